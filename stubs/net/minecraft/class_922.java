// Stand-in for Minecraft's LivingEntityRenderer (a host, not served): labels every living entity but the own player.
package net.minecraft;

public class class_922 extends class_897 {

    public boolean hasLabel(class_1309 entity, double distance) {
        // Only the own player is left out here; Minecraft also checks distance, invisibility,
        // teams and the hidden HUD.
        return entity != class_310.method_1551().field_1724;
    }
}
