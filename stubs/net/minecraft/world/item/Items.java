// Stand-in for the game (Minecraft 1.20.1): the items the stand-in has.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item();
}
