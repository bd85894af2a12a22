// Stand-in for the game's ItemColor (not the game): the tint of one layer of a stack.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
