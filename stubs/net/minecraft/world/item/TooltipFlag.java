// Stand-in for the game's TooltipFlag (not the game): a type only.
package net.minecraft.world.item;

public interface TooltipFlag {
}
