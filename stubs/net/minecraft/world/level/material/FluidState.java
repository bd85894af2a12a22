// Stand-in for the game's FluidState (not the game): the fluid at a position, null for none.
package net.minecraft.world.level.material;

public record FluidState(Fluid m_76152_) {
}
