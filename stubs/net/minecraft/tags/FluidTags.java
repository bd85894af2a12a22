// Stand-in for the game's FluidTags (not the game): the water and lava tags.
package net.minecraft.tags;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class FluidTags {
    public static final TagKey<Fluid> f_13131_ = new TagKey<>(Fluids.f_76193_);
    public static final TagKey<Fluid> f_13132_ = new TagKey<>(Fluids.f_76195_);
}
