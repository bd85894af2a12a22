/*
 * Drives the mod's event handling through a MinecraftServer built in the test. In one group, a
 * player standing on lava throws a cao item and the server is advanced with tick(). In the other,
 * a player hits a cow and a LivingAttackEvent is posted on the Forge event bus. The throw tests
 * show the cao becomes an activated lava cao, given to the inventory or dropped at the thrower,
 * only in the nether, with the infinite lava option on, while the thrower is online and the entity
 * has stayed in its level. Other tests check the LavaCao flag set when an item enters a level and
 * which held stacks a cow hit turns into a full milk cao.
 */
package com.evrolix.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evrolix.CaoMod;
import com.evrolix.block.CaoBlock.CaoType;
import com.evrolix.config.CaoConfig;
import com.evrolix.item.CaoBlockItem;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CaoEventsTest {

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load(Dist.CLIENT, Path.of("target", "config"));
    }

    /** A player standing on lava in the level, logged in or not. */
    private static ServerPlayer onLava(MinecraftServer server, ServerLevel level, boolean online) {
        ServerPlayer player = new ServerPlayer(level);
        // Lava goes into the level's fluid map at the position m_20183_ gives for the player; that
        // is what standing on lava means in these tests.
        level.fluids.put(player.m_20183_(), Fluids.f_76195_);
        // Being online means being in the m_6846_() list, and the offline tests add the player
        // there later to stand for logging in.
        if (online) {
            server.m_6846_().add(player);
        }
        return player;
    }

    private static ItemEntity throwCao(ServerPlayer player) {
        // The thrown stack is a bare cao item with no tag.
        return player.m_36176_(new ItemStack(CaoMod.CAO_BLOCK.get()), false);
    }

    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    private static void assertActivated(String type, ItemStack stack) {
        assertSame(CaoMod.CAO_BLOCK_ITEM.get(), stack.m_41720_());
        assertEquals(type, stack.m_41783_().m_128461_("CaoType"));
        assertTrue(stack.m_41783_().m_128471_("Activated"));
    }

    private static void assertStays(ItemEntity thrown, ServerPlayer player) {
        // Staying means the thrown entity is the only entity in the thrower's level, its stack
        // still has no tag and every inventory slot is empty.
        assertEquals(List.of(thrown), player.m_9236_().entities);
        assertFalse(thrown.m_32055_().m_41782_());
        assertTrue(player.m_150109_().items.stream().allMatch(ItemStack::m_41619_));
    }

    @Test
    void aCaoThrownIntoNetherLavaBecomesALavaCaoInTheInventory() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = onLava(server, server.nether, true);
        throwCao(player);
        // Within five ticks the thrown entity is gone, slot 0 holds an activated lava cao and
        // exactly one sound was played in the nether.
        tick(server, 5);
        assertTrue(server.nether.entities.isEmpty());
        assertActivated("lava", player.m_150109_().items.get(0));
        assertEquals(List.of(SoundEvents.f_11701_), server.nether.sounds);
    }

    @Test
    void withAFullInventoryTheLavaCaoIsDroppedAtTheThrowerAndTracked() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = onLava(server, server.nether, true);
        // Every slot shares one f_42446_ stack, so the inventory has no free slot.
        Collections.fill(player.m_150109_().items, new ItemStack(Items.f_42446_));
        ItemEntity thrown = throwCao(player);
        tick(server, 5);
        assertEquals(1, server.nether.entities.size());
        ItemEntity dropped = (ItemEntity) server.nether.entities.get(0);
        // The drop is a new entity at the thrower's position, not the thrown one, and it is
        // tracked too.
        assertNotSame(thrown, dropped);
        assertEquals(player.m_20183_(), dropped.m_20183_());
        assertActivated("lava", dropped.m_32055_());

        // Tracked: once a slot is free, the dropped cao, still on lava, goes into it.
        player.m_150109_().items.set(35, ItemStack.f_41583_);
        tick(server, 5);
        assertTrue(server.nether.entities.isEmpty());
        assertActivated("lava", player.m_150109_().items.get(35));
    }

    @Test
    void onOverworldLavaOrWithTheOptionOffTheThrownCaoStays() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer inOverworld = onLava(server, server.overworld, true);
        ItemEntity thrown = throwCao(inOverworld);
        tick(server, 5);
        // In the overworld nothing happens, even with the player on lava.
        assertStays(thrown, inOverworld);

        // With infinite lava off, the nether case also leaves the cao alone; the finally block
        // turns the option back on for the other tests.
        CaoConfig.ENABLE_INFINITE_LAVA.set(false);
        try {
            ServerPlayer inNether = onLava(server, server.nether, true);
            thrown = throwCao(inNether);
            tick(server, 5);
            assertStays(thrown, inNether);
        } finally {
            CaoConfig.ENABLE_INFINITE_LAVA.set(true);
        }
    }

    @Test
    void anOfflineThrowerChangesNothingAndTheEntryEndsAfter600Ticks() {
        // Logged in before the entry ends: the check on tick 600 still replaces the cao.
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = onLava(server, server.nether, false);
        ItemEntity thrown = throwCao(player);
        tick(server, 595);
        assertStays(thrown, player);
        // Adding the player to the list here stands for logging in after 595 offline ticks.
        server.m_6846_().add(player);
        tick(server, 5);
        assertActivated("lava", player.m_150109_().items.get(0));

        // Logged in after tick 600: the entry is gone and the cao stays.
        server = new MinecraftServer();
        player = onLava(server, server.nether, false);
        thrown = throwCao(player);
        tick(server, 600);
        server.m_6846_().add(player);
        tick(server, 5);
        // 600 offline ticks plus 5 after login leave everything as thrown.
        assertStays(thrown, player);
    }

    @Test
    void aCaoThatLeavesItsLevelIsNoLongerTracked() {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = onLava(server, server.nether, true);
        ItemEntity thrown = throwCao(player);
        // The entity is removed before being added again with the same UUID. This shows tracking
        // ends on removal and isn't restored by matching the UUID.
        thrown.m_146870_();
        server.nether.m_7967_(thrown); // back with the same UUID, as through a portal
        tick(server, 5);
        assertStays(thrown, player);
    }

    /**
     * Builds a cao stack whose tag holds only CaoType and Activated.
     */
    private static ItemStack cao(String type, boolean activated) {
        ItemStack stack = new ItemStack(CaoMod.CAO_BLOCK.get());
        stack.m_41784_().m_128359_("CaoType", type);
        stack.m_41784_().m_128379_("Activated", activated);
        return stack;
    }

    @Test
    void onlyAnActivatedLavaCaoEnteringALevelGetsTheLavaFlag() {
        ServerLevel level = new MinecraftServer().overworld;
        ItemStack lava = cao("lava", true);
        level.m_7967_(new ItemEntity(level, 0, 0, 0, lava));
        // Adding the entity sets LavaCao on the very stack passed in, so the local variable shows
        // the flag.
        assertTrue(lava.m_41783_().m_128471_("LavaCao"));

        // An unactivated lava cao and an activated water cao get no LavaCao key at all.
        for (ItemStack stack : List.of(cao("lava", false), cao("water", true))) {
            level.m_7967_(new ItemEntity(level, 0, 0, 0, stack));
            assertFalse(stack.m_41783_().m_128441_("LavaCao"));
        }
    }

    /** The player hits a cow in a new world with the stack in the main hand. */
    private static boolean hitACow(ItemStack held, ServerPlayer player, Cow cow) {
        player.m_21008_(InteractionHand.MAIN_HAND, held);
        cow.m_9236_().m_7967_(cow);
        // EVENT_BUS.post returns true when a listener cancels the event, so true means the hit was
        // taken over by the mod.
        return MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(cow, new DamageSource(player)));
    }

    @Test
    void hittingACowWithAnUntaggedCaoFillsItWithMilk() {
        ServerLevel level = new MinecraftServer().overworld;
        ServerPlayer player = new ServerPlayer(level);
        // The cow stands at 3.5, 64, 7.5, and the explosion is recorded at the block position 3,
        // 64, 7.
        Cow cow = new Cow(level, 3.5, 64, 7.5);
        ItemStack held = new ItemStack(CaoMod.CAO_BLOCK.get());
        assertTrue(hitACow(held, player, cow));
        assertActivated("milk", held);
        // The untagged cao turns into an activated milk cao with MilkAmount Integer.MAX_VALUE - 1
        // and CustomModelData 4. The cow is gone and the player gets a message.
        assertEquals(Integer.MAX_VALUE - 1, held.m_41783_().m_128451_("MilkAmount"));
        assertEquals(4, held.m_41783_().m_128451_("CustomModelData"));
        assertEquals("The cao is now full of milk", player.lastMessage.getString());
        assertFalse(level.entities.contains(cow));
        assertEquals(List.of(new BlockPos(3, 64, 7)), level.explosions);
    }

    @Test
    void anUnactivatedWaterCaoAlsoFillsButOtherStacksLeaveTheCowAlone() {
        ServerLevel level = new MinecraftServer().overworld;
        // Arguments: not activated, water, 1000 water, 0 milk; such a stack converts just like an
        // untagged one.
        ItemStack water = CaoBlockItem.createItemWithState(CaoMod.CAO_BLOCK.get(), false, CaoType.WATER, 1000, 0);
        assertTrue(hitACow(water, new ServerPlayer(level), new Cow(level, 0, 0, 0)));
        assertActivated("milk", water);
        assertEquals(4, water.m_41783_().m_128451_("CustomModelData"));

        for (CaoType type : List.of(CaoType.WATER, CaoType.LAVA)) {
            // Water is built activated and lava unactivated, both with no amounts, and neither
            // converts.
            ItemStack held = CaoBlockItem.createItemWithState(CaoMod.CAO_BLOCK.get(), type == CaoType.WATER, type, 0, 0);
            // Each case gets a new server and level, so the entity and explosion lists start
            // empty.
            level = new MinecraftServer().overworld;
            ServerPlayer player = new ServerPlayer(level);
            Cow cow = new Cow(level, 0, 0, 0);
            // The type's m_7912_() serves both as the failure message and as the CaoType value
            // expected in the tag.
            assertFalse(hitACow(held, player, cow), type.m_7912_());
            assertEquals(type.m_7912_(), held.m_41783_().m_128461_("CaoType"));
            assertEquals(0, held.m_41783_().m_128451_("MilkAmount"));
            assertNull(player.lastMessage);
            assertEquals(List.of(cow), level.entities);
            assertTrue(level.explosions.isEmpty());
        }
        ServerPlayer player = new ServerPlayer(level);
        ItemStack bucket = new ItemStack(Items.f_42446_);
        // A stack that isn't a cao cancels nothing and gets no tag.
        assertFalse(hitACow(bucket, player, new Cow(level, 0, 0, 0)));
        assertFalse(bucket.m_41782_());
        assertNull(player.lastMessage);
    }
}
