// Stand-in for the game's VoxelShape (not the game): a type only.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
