// Stand-in for the game's MapColor (not the game).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283864_ = new MapColor();
}
