// Stand-in for craftscore's ListenerRegistry (not served by Maven Central): calls each @EventHandler method whose parameter takes the event.
package de.craftsblock.craftscore.event;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerRegistry {

    private record Handler(ListenerAdapter listener, Method method) {
    }

    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public void register(ListenerAdapter listener) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                this.handlers.add(new Handler(listener, method));
    }

    public void call(Event event) {
        for (Handler handler : this.handlers) {
            if (!handler.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method().invoke(handler.listener(), event);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
            }
        }
    }
}
