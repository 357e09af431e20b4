// Stand-in for the game (Minecraft 1.20.1): an item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {}
