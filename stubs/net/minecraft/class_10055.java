// Stand-in for Minecraft's PlayerEntityRenderState (a host, not served): a player's entity id and the text drawn below its name.
package net.minecraft;

public class class_10055 extends class_10017 {

    public class_2561 field_53525;
    public int field_53528;
}
