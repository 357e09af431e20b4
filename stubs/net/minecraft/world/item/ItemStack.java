// Stand-in for the game (Minecraft 1.20.1): a stack of one item; air makes it empty.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_);

    private final Item item;

    public ItemStack(ItemLike item) { this.item = (Item) item; }

    public Item m_41720_() { return item; }

    public boolean m_41619_() { return item == Items.f_41852_; }
}
