// Stand-in for Forge's ForgeMod (not Forge): the milk fluid, registered when a mod asks for it.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.registries.ForgeRegistries;

public class ForgeMod {
    public static void enableMilkFluid() {
        ForgeRegistries.FLUIDS.entries.putIfAbsent(new ResourceLocation("minecraft:milk"), new Fluid());
    }
}
