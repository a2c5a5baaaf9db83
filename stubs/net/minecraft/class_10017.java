// Stand-in for Minecraft's EntityRenderState (a host, not served): what an entity is drawn from.
package net.minecraft;

public class class_10017 {
}
