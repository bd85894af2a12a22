/*
 * Tests the cao block item by building stacks with CaoBlockItem.createItemWithState and checking
 * what each stack does. A stack is either placed into a new level and read back from the block
 * state and block entity, or asked for its tooltip lines or its tint. The helpers place and
 * tooltip flatten these results into lists, so one assertEquals compares type, activation and both
 * amounts, or each tooltip line's text with its colour. Mod loading runs once, before any test.
 */
package com.evrolix.item;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evrolix.CaoMod;
import com.evrolix.block.CaoBlock;
import com.evrolix.block.CaoBlock.CaoType;
import com.evrolix.block.CaoBlockEntity;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CaoBlockItemTest {
    /**
     * One fixed spot is enough, since every placement gets a level of its own.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() throws Exception {
        // Runs once before any test, because the mod's suppliers and item colours used below are
        // only read inside the tests.
        ModLoader.load(Dist.CLIENT, Path.of("target", "config"));
    }

    private static ItemStack cao(CaoType type, boolean activated) {
        // Every tagged stack carries water 700 and milk 1500, so a placed block that shows other
        // amounts got them from somewhere other than the tag.
        return CaoBlockItem.createItemWithState(CaoMod.CAO_BLOCK.get(), activated, type, 700, 1500);
    }

    /** Gives the placed type, activation, water and milk. */
    private static List<Object> place(ItemStack stack) {
        // A new level on each call keeps an earlier placement from showing through.
        Level level = new Level(false, new ResourceLocation("minecraft:overworld"));
        Player player = new Player(level);
        // The stack has to be in the main hand, because the place context reads its stack from the
        // player's hand.
        player.m_21008_(MAIN_HAND, stack);
        ((CaoBlockItem) CaoMod.CAO_BLOCK_ITEM.get()).place(new BlockPlaceContext(player, MAIN_HAND, POS));
        var state = level.getBlockState(POS);
        var entity = (CaoBlockEntity) level.m_7702_(POS);
        // The order here (type, activated, water, milk) is the order every expected list uses.
        return List.of(state.m_61143_(CaoBlock.CAO_TYPE), state.m_61143_(CaoBlock.ACTIVATED),
                entity.getWaterAmount(), entity.getMilkAmount());
    }

    private static List<String> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, null, lines, null);
        // Each line becomes its text plus its colour name, for example "Water cao BLUE"; a line
        // with no colour would end in "null".
        return lines.stream().map(line -> line.getString() + " " + line.getStyle()).toList();
    }

    @Test
    void placingATaggedItemGivesTheBlockItsTypeAndAmounts() {
        assertEquals(List.of(CaoType.MILK, false, 700, 1500), place(cao(CaoType.MILK, false)));
    }

    @Test
    void placingKeepsActivationDefaultsToWaterAndMakesLavaFlaggedItemsLava() {
        int max = Integer.MAX_VALUE - 1;
        // An activated water cao comes back with both amounts at Integer.MAX_VALUE - 1, which is
        // 2147483646, not the 700 and 1500 in its tag.
        assertEquals(List.of(CaoType.WATER, true, max, max), place(cao(CaoType.WATER, true)));
        // A stack with no tag places a water cao that is not activated and holds nothing.
        assertEquals(List.of(CaoType.WATER, false, 0, 0), place(new ItemStack(CaoMod.CAO_BLOCK.get())));
        ItemStack flagged = new ItemStack(CaoMod.CAO_BLOCK.get());
        flagged.m_41784_().m_128379_("LavaCao", true);
        // Only type and activation are compared, since this stack's tag holds nothing but the
        // LavaCao flag.
        assertEquals(List.of(CaoType.LAVA, true), place(flagged).subList(0, 2));
    }

    @Test
    void theTooltipShowsTypeAndActivationInColourOrEmpty() {
        String[][] lines = { { "Water cao BLUE", "Activated AQUA" }, { "Lava cao RED", "Activated GOLD" },
                { "Milk cao WHITE", "Activated YELLOW" } };
        for (CaoType type : CaoType.values()) {
            // The rows are looked up by ordinal, so they must stay in the enum's order: WATER,
            // LAVA, MILK.
            String[] typeAndActivated = lines[type.ordinal()];
            assertEquals(List.of(typeAndActivated), tooltip(cao(type, true)));
            assertEquals(List.of(typeAndActivated[0], "Not activated GRAY"), tooltip(cao(type, false)));
        }
        assertEquals(List.of("Empty GRAY"), tooltip(new ItemStack(CaoMod.CAO_BLOCK.get())));
    }

    @Test
    void layerZeroIsTintedByTypeAndActivationOrGrayAndOtherLayersAreNot() {
        var colors = Minecraft.m_91087_().getItemColors();
        // The values come in pairs per type, inactive then active: for LAVA, ordinal 1, index 2
        // gives 0xCC3300 and index 3 gives 0xDD5500.
        int[] expected = { 0x0044CC, 0x3355FF, 0xCC3300, 0xDD5500, 0xEEEECC, 0xFFFFDD };
        for (CaoType type : CaoType.values()) {
            assertEquals(expected[type.ordinal() * 2], colors.getColor(cao(type, false), 0));
            assertEquals(expected[type.ordinal() * 2 + 1], colors.getColor(cao(type, true), 0));
        }
        assertEquals(0x888888, colors.getColor(new ItemStack(CaoMod.CAO_BLOCK.get()), 0));
        // Here -1 means no tint, so only layer 0 takes a colour.
        assertEquals(-1, colors.getColor(cao(CaoType.WATER, true), 1));
    }
}
