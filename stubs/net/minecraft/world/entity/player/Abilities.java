// Stand-in for the game's Abilities (not the game).
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative: nothing is used up. */
    public boolean f_35937_;
}
