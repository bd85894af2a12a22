/*
 * Tests what right-clicking a cao does with the held stack, what its comparator output is and what
 * breaking it drops. Each test calls the block's methods directly on a level holding a single cao
 * at POS. The cao helper builds the level, player sets creative mode, and click puts a stack in
 * the main hand and asserts the result. The comparator helper reads m_6782_, and breakCao destroys
 * the block and returns the dropped item's tag. CaoConfig options switched off in a test are set
 * back to true in finally blocks because the values are shared by all tests.
 */
package com.evrolix.block;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionResult.CONSUME;
import static net.minecraft.world.InteractionResult.PASS;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrolix.CaoMod;
import com.evrolix.block.CaoBlock.CaoType;
import com.evrolix.config.CaoConfig;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CaoBlockTest {
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    /**
     * Indexed by CaoType ordinal, so the order must follow the enum's constants. Each entry is the
     * item an empty click should hand back for that type.
     */
    private static final Item[] FILLED = { Items.f_42447_, Items.f_42448_, Items.f_42455_ };

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(Dist.CLIENT, Path.of("target", "config"));
    }

    private static Level cao(boolean client, CaoType type, boolean activated) {
        Level level = new Level(client, new ResourceLocation("minecraft:overworld"));
        level.m_7731_(POS, CaoMod.CAO_BLOCK.get().defaultBlockState().m_61124_(CaoBlock.CAO_TYPE, type)
                .m_61124_(CaoBlock.ACTIVATED, activated), 3);
        return level;
    }

    private static Player player(Level level, boolean creative) {
        Player player = new Player(level);
        player.m_150110_().f_35937_ = creative;
        return player;
    }

    /** The player right-clicks the cao holding the stack. */
    private static Player click(Level level, Player player, ItemStack held, InteractionResult expected) {
        player.m_21008_(MAIN_HAND, held);
        assertEquals(expected, CaoMod.CAO_BLOCK.get().m_6227_(level.getBlockState(POS), level, POS, player, MAIN_HAND, null));
        return player;
    }

    private static int comparator(Level level) {
        return CaoMod.CAO_BLOCK.get().m_6782_(level.getBlockState(POS), level, POS);
    }

    /** Gives the tag of the dropped item, null when none. */
    private static CompoundTag breakCao(Level level, boolean creative) {
        assertTrue(CaoMod.CAO_BLOCK.get().onDestroyedByPlayer(level.getBlockState(POS), level, POS,
                player(level, creative), true, null));
        // A destroyed block leaves a null state at POS in this level.
        assertNull(level.getBlockState(POS));
        // Only the first entity is read, so a level used here should have no entities before the
        // break.
        return level.entities.isEmpty() ? null : ((ItemEntity) level.entities.get(0)).m_32055_().m_41783_();
    }

    @Test
    void twoWaterBucketsActivateTheCao() {
        Level level = cao(false, CaoType.WATER, false);
        for (int i = 0; i < 2; i++) {
            // Each click uses a new non-creative player whose held stack turns into f_42446_;
            // after the second pour the block is ACTIVATED.
            Player player = click(level, player(level, false), new ItemStack(Items.f_42447_), CONSUME);
            assertSame(Items.f_42446_, player.m_21205_().m_41720_());
        }
        assertTrue(level.getBlockState(POS).m_61143_(CaoBlock.ACTIVATED));
    }

    @Test
    void pourKeepsTheBucketForCreativeOrActivatedAndSkipsClientOrOff() {
        ItemStack bucket = new ItemStack(Items.f_42447_);
        Level level = cao(false, CaoType.WATER, false);
        // A creative player keeps the very same stack, yet the pour still counts: the comparator
        // then reads 6.
        assertSame(bucket, click(level, player(level, true), bucket, CONSUME).m_21205_());
        assertEquals(6, comparator(level));
        Level activated = cao(false, CaoType.WATER, true);
        // An activated cao of either type also leaves the held stack untouched.
        assertSame(bucket, click(activated, player(activated, false), bucket, CONSUME).m_21205_());
        Level lava = cao(false, CaoType.LAVA, true);
        ItemStack lavaBucket = new ItemStack(Items.f_42448_);
        assertSame(lavaBucket, click(lava, player(lava, false), lavaBucket, CONSUME).m_21205_());
        Level client = cao(true, CaoType.WATER, false);
        // On a client-side level the click reports SUCCESS but stores nothing, so the comparator
        // stays 0.
        click(client, player(client, false), bucket, SUCCESS);
        assertEquals(0, comparator(client));
        CaoConfig.ENABLE_INFINITE_WATER.set(false);
        try {
            // With infinite water off, the same click on the server level passes.
            click(level, player(level, false), bucket, PASS);
        } finally {
            CaoConfig.ENABLE_INFINITE_WATER.set(true);
        }
    }

    @Test
    void anEmptyBucketTakesTheFluidIntoTheHandThenTheInventoryThenTheGround() {
        for (CaoType type : CaoType.values()) {
            Item filled = FILLED[type.ordinal()];
            Level level = cao(false, type, true);
            // The first click replaces the single stack in hand with the filled item. The second
            // click, holding two, puts the filled item in inventory slot 0.
            Player player = click(level, player(level, false), new ItemStack(Items.f_42446_), CONSUME);
            assertSame(filled, player.m_21205_().m_41720_());
            click(level, player, new ItemStack(Items.f_42446_, 2), CONSUME);
            assertSame(filled, player.m_150109_().items.get(0).m_41720_());
            // Collections.fill puts one shared stack in every slot, so the next filled item has no
            // room and is dropped as an ItemEntity.
            Collections.fill(player.m_150109_().items, new ItemStack(Items.f_42446_));
            click(level, player, new ItemStack(Items.f_42446_, 2), CONSUME);
            assertSame(filled, ((ItemEntity) level.entities.get(0)).m_32055_().m_41720_());
            Level unactivated = cao(false, type, false);
            // An unactivated cao of the same type gives nothing and passes.
            click(unactivated, player(unactivated, false), new ItemStack(Items.f_42446_), PASS);
        }
    }

    @Test
    void aPoweredCaoDestroysOneHeldItemUnlessCreativeOrOff() {
        Level level = cao(false, CaoType.WATER, false);
        ItemStack stack = new ItemStack(Items.f_42455_, 3);
        // Unpowered, the click passes; a power source is then added directly above POS.
        click(level, player(level, false), stack, PASS);
        level.powerSources.add(new BlockPos(0, 65, 0));
        // The creative click returns CONSUME but the count stays 3; the survival click takes one,
        // 3 to 2.
        click(level, player(level, true), stack, CONSUME);
        assertEquals(3, stack.getCount());
        click(level, player(level, false), stack, CONSUME);
        assertEquals(2, stack.getCount());
        CaoConfig.ENABLE_TRASH_CAN.set(false);
        try {
            // With the trash can option off, a powered cao lets the click pass.
            click(level, player(level, false), stack, PASS);
        } finally {
            CaoConfig.ENABLE_TRASH_CAN.set(true);
        }
    }

    @Test
    void theComparatorGivesWaterOver150And15WhenActivated() {
        Level level = cao(false, CaoType.WATER, false);
        click(level, player(level, false), new ItemStack(Items.f_42447_), CONSUME);
        assertEquals(6, comparator(level));
        ((CaoBlockEntity) level.m_7702_(POS)).addWater(999);
        // Worked numbers: 1000 water gives 1000 / 150 = 6 in integer division, and adding 999
        // gives 1999 / 150 = 13. The next pour makes 2999, past 2000, so the cao activates and
        // reads 15.
        assertEquals(13, comparator(level));
        click(level, player(level, false), new ItemStack(Items.f_42447_), CONSUME);
        assertEquals(15, comparator(level));
    }

    @Test
    void breakingDropsTheCaoWithItsStateExceptInCreative() {
        Level level = cao(false, CaoType.WATER, false);
        click(level, player(level, false), new ItemStack(Items.f_42447_), CONSUME);
        // One pour, then a survival break, drops a tag with Activated false, CaoType water,
        // WaterAmount 1000 and MilkAmount 0.
        CompoundTag tag = breakCao(level, false);
        assertEquals(List.of(false, "water", 1000, 0), List.of(tag.m_128471_("Activated"),
                tag.m_128461_("CaoType"), tag.m_128451_("WaterAmount"), tag.m_128451_("MilkAmount")));
        Level milk = cao(false, CaoType.MILK, false);
        ((CaoBlockEntity) milk.m_7702_(POS)).addMilk(2000);
        // addMilk(2000) reaches the threshold, so the drop is an activated milk cao holding
        // Integer.MAX_VALUE - 1.
        tag = breakCao(milk, false);
        assertEquals(List.of(true, "milk", Integer.MAX_VALUE - 1), List.of(tag.m_128471_("Activated"),
                tag.m_128461_("CaoType"), tag.m_128451_("MilkAmount")));
        // A creative break drops nothing, so breakCao returns null.
        assertNull(breakCao(cao(false, CaoType.LAVA, true), true));
    }
}
