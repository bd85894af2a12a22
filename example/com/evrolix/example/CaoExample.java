/*
 * Loads the mod on the client side with settings from the config directory, then prints the class
 * registered under cao:cao in the block and item registries, whether a block entity type exists
 * there, the display name of the cao:cao_tab tab and one line for each stack that tab lists.
 */
package com.evrolix.example;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Starts the mod as the game's client would, through the stand-in loader in stubs/ (config from
 * ./config), and prints what it registered and what its creative tab lists.
 */
public class CaoExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT, Path.of("config"));

        ResourceLocation cao = new ResourceLocation("cao:cao");
        System.out.println("block " + cao + ": " + ForgeRegistries.BLOCKS.getValue(cao).getClass().getSimpleName());
        System.out.println("item " + cao + ": " + ForgeRegistries.ITEMS.getValue(cao).getClass().getSimpleName());
        // Only presence is printed for the block entity type, as true or false.
        System.out.println("block entity type " + cao + ": " + (ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(cao) != null));

        ResourceLocation tab = new ResourceLocation("cao:cao_tab");
        System.out.println("tab " + tab + ": " + Registries.f_279569_.getValue(tab).getDisplayName().getString());
        // TAB_CONTENTS is filled by ModLoader.load, so this loop needs the load above to have run.
        for (ItemStack stack : ModLoader.TAB_CONTENTS.get(tab)) {
            List<Component> tooltip = new ArrayList<>();
            stack.m_41720_().m_7373_(stack, null, tooltip, null);
            List<String> lines = new ArrayList<>();
            tooltip.forEach(line -> lines.add(line.getString()));
            // Every line starts with the same text for block.cao.cao, followed by that stack's
            // tooltip lines joined with a slash.
            System.out.println("  " + Component.m_237115_("block.cao.cao").getString() + ": " + String.join(" / ", lines));
        }
    }
}
