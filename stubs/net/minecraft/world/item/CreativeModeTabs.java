// Stand-in for the game's CreativeModeTabs (not the game): the keys of two of its tabs.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceLocation f_256788_ = new ResourceLocation("minecraft:building_blocks");
    public static final ResourceLocation f_256797_ = new ResourceLocation("minecraft:combat");
}
