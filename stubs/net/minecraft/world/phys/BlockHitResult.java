// Stand-in for the game's BlockHitResult (not the game): a type only.
package net.minecraft.world.phys;

public class BlockHitResult {
}
