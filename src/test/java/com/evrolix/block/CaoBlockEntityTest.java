/*
 * Exercises the cao block entity's fluid, item and energy capabilities in levels built directly,
 * after one client-side ModLoader.load. Helpers set a cao block state at a position, load an
 * Activated tag into its entity when asked, and fetch the fluid handler from the UP side. Each
 * test then fills, drains, inserts or ticks and checks the stored amount or the ACTIVATED
 * property. The cases cover the activation threshold, which fluids each type counts, unlimited
 * flow once activated, power sources, client-side levels, output to neighbours, save and load, and
 * handlers after removal.
 */
package com.evrolix.block;

import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.EXECUTE;
import static net.minecraftforge.fluids.capability.IFluidHandler.FluidAction.SIMULATE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.evrolix.CaoMod;
import com.evrolix.block.CaoBlock.CaoType;
import com.evrolix.config.CaoConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.capability.IFluidHandler;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CaoBlockEntityTest {
    /**
     * FULL, Integer.MAX_VALUE - 1, is the amount an activated tank reports and the most one drain
     * returns.
     */
    private static final int FULL = Integer.MAX_VALUE - 1;
    private static final Fluid WATER = Fluids.f_76193_, LAVA = Fluids.f_76195_;
    private static final BlockPos POS = new BlockPos(0, 64, 0), EAST = new BlockPos(1, 64, 0);
    private static final ResourceLocation OVERWORLD = new ResourceLocation("minecraft:overworld");
    private static Fluid milk;
    /**
     * JUnit makes a new instance for each test method by default, so every test starts with its
     * own empty non-client level.
     */
    private final Level level = new Level(false, OVERWORLD);

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(Dist.CLIENT, Path.of("target", "config"));
        // Looked up only after ModLoader.load has run, which is why milk is a plain static field
        // rather than a static final one.
        milk = ForgeRegistries.FLUIDS.getValue(new ResourceLocation("minecraft:milk"));
    }

    /** Places a cao; an activated one gets its entity loaded from the item's tag, as placing does. */
    private static CaoBlockEntity place(Level level, BlockPos pos, CaoType type, boolean activated) {
        level.m_7731_(pos, CaoMod.CAO_BLOCK.get().defaultBlockState()
                .m_61124_(CaoBlock.CAO_TYPE, type).m_61124_(CaoBlock.ACTIVATED, activated), 3);
        CaoBlockEntity cao = (CaoBlockEntity) level.m_7702_(pos);
        if (activated) {
            // The tag carries only Activated, so the entity starts with no stored amounts.
            CompoundTag tag = new CompoundTag();
            tag.m_128379_("Activated", true);
            cao.m_142466_(tag);
        }
        return cao;
    }

    private static IFluidHandler tank(Level level, BlockPos pos) {
        // Every fluid test uses the UP face; orElseThrow fails the test if the entity offers no
        // fluid handler there.
        return level.m_7702_(pos).getCapability(ForgeCapabilities.FLUID_HANDLER, Direction.UP).resolve().orElseThrow();
    }

    private IFluidHandler tank(BlockPos pos, CaoType type, boolean activated) {
        place(level, pos, type, activated);
        return tank(level, pos);
    }

    private static FluidStack of(Fluid fluid, int amount) {
        return new FluidStack(fluid, amount);
    }

    private static int amount(IFluidHandler tank) {
        return tank.getFluidInTank(0).getAmount();
    }

    private boolean activated(BlockPos pos) {
        return level.getBlockState(pos).m_61143_(CaoBlock.ACTIVATED);
    }

    @Test
    void pipesFillWaterByCountUntilItActivatesAt2000() {
        IFluidHandler tank = tank(POS, CaoType.WATER, false);
        // Worked threshold: the first 1000 leaves 1000 stored and the block unactivated. The
        // second 1000 brings the total to 2000, and the tank then reports FULL and the state turns
        // ACTIVATED.
        assertEquals(1000, tank.fill(of(WATER, 1000), EXECUTE));
        assertEquals(1000, amount(tank));
        assertFalse(activated(POS));
        assertEquals(1000, tank.fill(of(WATER, 1000), EXECUTE));
        assertEquals(FULL, amount(tank));
        assertTrue(activated(POS));
    }

    @Test
    void unactivatedCaosCountOnlyTheirOwnFluidAndLavaRefuses() {
        IFluidHandler water = tank(POS, CaoType.WATER, false);
        // SIMULATE reports the 1500 it would take without storing it, and lava is refused
        // outright, so the amount is still 0.
        assertEquals(1500, water.fill(of(WATER, 1500), SIMULATE));
        assertEquals(0, water.fill(of(LAVA, 1000), EXECUTE));
        assertEquals(0, amount(water));
        water.fill(of(WATER, 1500), EXECUTE);
        // With 1500 stored, a drain of 1000 by amount returns 1000. A drain asking 1000 by stack
        // finds only 500 left, returns 500 and empties the tank.
        assertEquals(1000, water.drain(1000, EXECUTE).getAmount());
        assertEquals(500, water.drain(of(WATER, 1000), EXECUTE).getAmount());
        assertEquals(0, amount(water));

        IFluidHandler milkTank = tank(new BlockPos(5, 64, 0), CaoType.MILK, false);
        // A milk cao counts only milk: water is refused, 700 milk goes in, then 500 and the
        // remaining 200 come out as milk.
        assertEquals(0, milkTank.fill(of(WATER, 1000), EXECUTE));
        assertEquals(700, milkTank.fill(of(milk, 700), EXECUTE));
        assertEquals(500, milkTank.drain(500, EXECUTE).getAmount());
        FluidStack rest = milkTank.drain(of(milk, 1000), EXECUTE);
        assertSame(milk, rest.getFluid());
        assertEquals(200, rest.getAmount());
        assertEquals(0, amount(milkTank));

        // An unactivated lava cao takes nothing, even lava.
        assertEquals(0, tank(new BlockPos(10, 64, 0), CaoType.LAVA, false).fill(of(LAVA, 1000), EXECUTE));
    }

    @Test
    void activatedCaosTakeAnyOfferAndGiveWithoutLimit() {
        CaoType[] types = { CaoType.WATER, CaoType.LAVA, CaoType.MILK };
        Fluid[] fluids = { WATER, LAVA, milk };
        for (int i = 0; i < 3; i++) {
            IFluidHandler tank = tank(new BlockPos(5 * i, 64, 0), types[i], true);
            // Activated tanks accept an offer of Integer.MAX_VALUE in full. Drains asking FULL and
            // Integer.MAX_VALUE each still return FULL of the cao's own fluid, so draining doesn't
            // empty them.
            assertEquals(Integer.MAX_VALUE, tank.fill(of(fluids[i], Integer.MAX_VALUE), EXECUTE));
            assertEquals(FULL, tank.drain(of(fluids[i], FULL), EXECUTE).getAmount());
            FluidStack drained = tank.drain(Integer.MAX_VALUE, EXECUTE);
            assertSame(fluids[i], drained.getFluid());
            assertEquals(FULL, drained.getAmount());
        }
    }

    @Test
    void poweredWaterCaoSwallowsAnyFluidAndTheClientSideMovesNothing() {
        IFluidHandler tank = tank(POS, CaoType.WATER, false);
        // A power source at the east neighbour powers the cao, which then takes 1000 lava, a fluid
        // it would otherwise refuse, and stores none of it.
        level.powerSources.add(EAST);
        assertEquals(1000, tank.fill(of(LAVA, 1000), EXECUTE));
        assertEquals(0, amount(tank));

        Level client = new Level(true, OVERWORLD);
        place(client, POS, CaoType.WATER, true);
        IFluidHandler onClient = tank(client, POS);
        // On a client-side level even an activated cao fills and drains zero in every form.
        assertEquals(0, onClient.fill(of(WATER, 1000), EXECUTE));
        assertEquals(0, onClient.drain(1000, EXECUTE).getAmount());
        assertEquals(0, onClient.drain(of(WATER, 1000), EXECUTE).getAmount());
    }

    @Test
    void hopperItemsVanishOnlyWhilePoweredAndNothingComesOut() {
        var hopper = place(level, POS, CaoType.WATER, false)
                .getCapability(ForgeCapabilities.ITEM_HANDLER, Direction.UP).resolve().orElseThrow();
        ItemStack stack = new ItemStack(Items.f_42446_, 5);
        // Unpowered, insertItem hands back the very same stack with its count of 5, so nothing is
        // taken.
        assertSame(stack, hopper.insertItem(0, stack, false));
        assertEquals(5, stack.getCount());
        level.powerSources.add(EAST);
        // Powered, the whole stack is accepted and nothing is kept to extract.
        assertTrue(hopper.insertItem(0, stack, false).m_41619_());
        assertTrue(hopper.extractItem(0, 64, false).m_41619_());
    }

    @Test
    void energyOfferedIsTakenButNeitherStoredNorGiven() {
        var cable = place(level, POS, CaoType.WATER, false)
                .getCapability(ForgeCapabilities.ENERGY, Direction.UP).resolve().orElseThrow();
        // The 1000 offered is reported as received, yet extraction gives 0, so nothing is stored.
        assertEquals(1000, cable.receiveEnergy(1000, false));
        assertEquals(0, cable.extractEnergy(1000, false));
    }

    @Test
    void aTickFillsANeighbourUntilItActivates() {
        place(level, POS, CaoType.WATER, true);
        place(level, EAST, CaoType.WATER, false);
        // A single level tick moves enough water from the activated cao at POS into its
        // unactivated east neighbour to activate it.
        level.tick();
        assertTrue(activated(EAST));
    }

    @Test
    void activatedCaosOfferTheConfiguredAmountOfTheirFluidAndOthersNothing() {
        int before = CaoConfig.FLUID_OUTPUT_AMOUNT.get();
        // Worked output: at 300 per tick, two ticks leave 600 in EAST and 600 in the milk cao's
        // neighbour at z 1. The cao at x 2 touches only the unactivated EAST and gets nothing.
        CaoConfig.FLUID_OUTPUT_AMOUNT.set(300);
        try {
            place(level, POS, CaoType.WATER, true);
            IFluidHandler east = tank(EAST, CaoType.WATER, false);
            IFluidHandler beyond = tank(new BlockPos(2, 64, 0), CaoType.WATER, false);
            place(level, new BlockPos(10, 64, 0), CaoType.MILK, true);
            IFluidHandler milkTank = tank(new BlockPos(10, 64, 1), CaoType.MILK, false);
            level.tick();
            level.tick();
            assertEquals(600, amount(east));
            assertEquals(0, amount(beyond));
            assertEquals(600, amount(milkTank));
        } finally {
            // FLUID_OUTPUT_AMOUNT is global, so the previous value is put back for later tests.
            CaoConfig.FLUID_OUTPUT_AMOUNT.set(before);
        }
    }

    @Test
    void amountsAndActivationSurviveSaveAndLoad() {
        BlockPos[] at = { POS, new BlockPos(5, 64, 0), new BlockPos(10, 64, 0) };
        tank(at[0], CaoType.WATER, false).fill(of(WATER, 1500), EXECUTE);
        tank(at[1], CaoType.MILK, false).fill(of(milk, 700), EXECUTE);
        // 2000 water activates this third cao before it is saved.
        tank(at[2], CaoType.WATER, false).fill(of(WATER, 2000), EXECUTE);
        Level loaded = new Level(false, OVERWORLD);
        for (BlockPos pos : at) {
            loaded.m_7731_(pos, level.getBlockState(pos), 3);
            // Copying the block state and loading each entity's save() into a fresh level
            // reproduces saving and reloading the world.
            loaded.m_7702_(pos).m_142466_(level.m_7702_(pos).save());
        }
        assertEquals(1500, amount(tank(loaded, at[0])));
        assertEquals(700, amount(tank(loaded, at[1])));
        assertEquals(1000, tank(loaded, at[2]).fill(of(WATER, 1000), EXECUTE));
    }

    @Test
    void handlersTakenBeforeRemovalStopAnswering() {
        CaoBlockEntity cao = place(level, POS, CaoType.WATER, false);
        // Handlers are fetched with a null side and kept across removeBlock. After removal, the
        // same objects must resolve to empty.
        var caps = List.of(cao.getCapability(ForgeCapabilities.FLUID_HANDLER, null),
                cao.getCapability(ForgeCapabilities.ITEM_HANDLER, null), cao.getCapability(ForgeCapabilities.ENERGY, null));
        caps.forEach(cap -> assertTrue(cap.resolve().isPresent()));
        level.removeBlock(POS);
        caps.forEach(cap -> assertTrue(cap.resolve().isEmpty()));
    }
}
