// Stand-in for the game's BuiltinDimensionTypes (not the game).
package net.minecraft.world.level.dimension;

import net.minecraft.resources.ResourceLocation;

public class BuiltinDimensionTypes {
    public static final ResourceLocation f_223539_ = new ResourceLocation("minecraft:the_nether");
}
