// Stand-in for Fabric Loader's launcher (not served by Maven Central): applies the mods' mixins with sponge-mixin and starts the console game.
package stub.launch;

import com.google.gson.JsonElement;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;

import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class Knot {

    /** Loaded by the parent, so that the game and the mixins share them. */
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.", "com.google.", "com.llamalad7.", "stub.launch."};

    /** Defines every other class itself, with the mixins applied. */
    private static class TransformingClassLoader extends ClassLoader {

        private final IMixinTransformer transformer;

        TransformingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
            super(parent);
            this.transformer = transformer;
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            for (String prefix : PARENT_FIRST) if (name.startsWith(prefix)) return super.loadClass(name, resolve);
            synchronized (this.getClassLoadingLock(name)) {
                Class<?> loaded = this.findLoadedClass(name);
                if (loaded != null) return loaded;
                byte[] bytes;
                try (InputStream stream = this.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                    bytes = this.transformer.transformClassBytes(name, name, stream == null ? null : stream.readAllBytes());
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (bytes == null) return super.loadClass(name, resolve);
                return this.defineClass(name, bytes, 0, bytes.length);
            }
        }
    }

    public static void main(String[] args) throws Throwable {
        System.setProperty("mixin.service", MixinService.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (FabricLoader.ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            JsonElement configs = mod.getMetadata().json().get("mixins");
            // Each entry must be a plain string here; Fabric Loader also accepts objects with
            // config and environment fields and skips configs meant for the other side.
            if (configs != null) configs.getAsJsonArray().forEach(config -> Mixins.addConfiguration(config.getAsString()));
        }
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        IMixinTransformer transformer = service.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        service.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);

        ClassLoader loader = new TransformingClassLoader(Knot.class.getClassLoader(), transformer);
        Thread.currentThread().setContextClassLoader(loader);
        // The game starts from class_310's main, unlike Fabric Loader, which has its game provider
        // launch the game's own entry class.
        loader.loadClass("net.minecraft.class_310").getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
