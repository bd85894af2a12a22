/*
 * Checks the mod after one client-side ModLoader.load with settings under target/config. It checks
 * that the objects CaoMod holds are the ones the Forge registries return for cao:cao, and which
 * stacks each creative tab lists. It checks that CaoConfig.SPEC writes a default file, reads
 * values back and falls back to defaults for missing or out-of-range values, and that each listed
 * text key has a translation. CaoConfig values are static and shared across tests, so the config
 * test reloads defaults before it returns.
 */
package com.evrolix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrolix.config.CaoConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CaoModTest {
    private static final ResourceLocation CAO = new ResourceLocation("cao:cao");

    /** Loads the mod through the stand-in loader as the client, once for all tests. */
    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(Dist.CLIENT, Path.of("target", "config"));
    }

    @Test
    void loadingRegistersTheCaoAndFillsTheTabs() {
        assertSame(CaoMod.CAO_BLOCK.get(), ForgeRegistries.BLOCKS.getValue(CAO));
        assertSame(CaoMod.CAO_BLOCK_ITEM.get(), ForgeRegistries.ITEMS.getValue(CAO));
        assertSame(CaoMod.CAO_BLOCK_ENTITY.get(), ForgeRegistries.BLOCK_ENTITY_TYPES.getValue(CAO));

        List<ItemStack> tab = ModLoader.TAB_CONTENTS.get(new ResourceLocation("cao:cao_tab"));
        // The cao tab has four stacks in this order: the plain block item with no tag, then one
        // activated stack each for water, lava and milk.
        assertEquals(4, tab.size());
        assertSame(CaoMod.CAO_BLOCK_ITEM.get(), tab.get(0).m_41720_());
        assertEquals(false, tab.get(0).m_41782_());
        String[] types = { "water", "lava", "milk" };
        for (int i = 0; i < 3; i++) {
            assertEquals(types[i], tab.get(i + 1).m_41783_().m_128461_("CaoType"));
            assertTrue(tab.get(i + 1).m_41783_().m_128471_("Activated"));
        }
        // The milk stack at index 3 stores 2147483646, which is Integer.MAX_VALUE - 1 and the same
        // number the default file writes for fluidOutputAmount.
        assertEquals(2147483646, tab.get(3).m_41783_().m_128451_("MilkAmount"));

        assertSame(CaoMod.CAO_BLOCK_ITEM.get(), ModLoader.TAB_CONTENTS.get(CreativeModeTabs.f_256788_).get(0).m_41720_());
        assertTrue(ModLoader.TAB_CONTENTS.get(CreativeModeTabs.f_256797_).isEmpty());
    }

    @Test
    void theConfigFileSetsWhatCaoConfigReads(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("cao-common.toml");
        try {
            // SPEC.load on a path with no file creates the file with default values, and the
            // assertions then read it as plain text.
            CaoConfig.SPEC.load(file);
            String written = Files.readString(file);
            assertTrue(written.contains("[cao_features]"));
            assertTrue(written.contains("enableTrashCan = true"));
            assertTrue(written.contains("fluidOutputAmount = 2147483646"));

            // This file leaves out the infinite water option, which still reads as its default
            // true after loading.
            Files.writeString(file, "[cao_features]\nenableTrashCan = false\nfluidOutputAmount = 500\n");
            CaoConfig.SPEC.load(file);
            assertFalse(CaoConfig.ENABLE_TRASH_CAN.get());
            assertEquals(500, CaoConfig.FLUID_OUTPUT_AMOUNT.get());
            assertTrue(CaoConfig.ENABLE_INFINITE_WATER.get());

            // -1 is out of range, so 2147483646 comes back; the trash can option is absent here
            // and returns to true instead of keeping the false loaded before.
            Files.writeString(file, "[cao_features]\nfluidOutputAmount = -1\n");
            CaoConfig.SPEC.load(file);
            assertEquals(2147483646, CaoConfig.FLUID_OUTPUT_AMOUNT.get());
            assertTrue(CaoConfig.ENABLE_TRASH_CAN.get());
        } finally {
            // Loading a new file restores the defaults even if an assertion above failed, so later
            // tests see default values.
            CaoConfig.SPEC.load(dir.resolve("defaults.toml"));
        }
    }

    @Test
    void everyTextTheModShowsIsInTheLanguageFile() {
        assertEquals("Cao", Registries.f_279569_.getValue(new ResourceLocation("cao:cao_tab")).getDisplayName().getString());
        for (String key : List.of("tooltip.cao.water_cao", "tooltip.cao.lava_cao", "tooltip.cao.milk_cao",
                "tooltip.cao.activated", "tooltip.cao.not_activated", "tooltip.cao.empty", "item.cao.milk_cao.activated")) {
            // Getting the key itself back counts as a missing translation.
            assertNotEquals(key, Component.m_237115_(key).getString());
        }
    }
}
