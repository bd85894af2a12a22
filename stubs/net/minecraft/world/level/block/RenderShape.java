// Stand-in for the game's RenderShape (not the game).
package net.minecraft.world.level.block;

public enum RenderShape {
    MODEL
}
