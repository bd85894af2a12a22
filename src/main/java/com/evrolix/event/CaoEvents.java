/*
 * Server-side Forge event handlers that watch dropped and held cao items. A toss of any item whose
 * block is a CaoBlock starts tracking its entity UUID against the tossing player's UUID, with an
 * age counter kept in a second map. At the end of each server tick, ages are raised and stale
 * entries are dropped. Every fifth tick, tracked entities are looked up and may be replaced by an
 * activated LAVA stack given to the owner. Leaving a level ends tracking, joining a level may add
 * a LavaCao flag, and attacking a cow with a cao item turns the stack into an activated milk cao.
 */
package com.evrolix.event;

import com.evrolix.CaoMod;
import com.evrolix.block.CaoBlock;
import com.evrolix.config.CaoConfig;
import com.evrolix.item.CaoBlockItem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cao")

public class CaoEvents {

    /**
     * Maps each tracked item entity's UUID to its owner's UUID. Entries are added on toss or when
     * a replacement stack is dropped, and removed on expiry, on conversion, or when the entity
     * leaves a level.
     */
    private static final Map<UUID, UUID> trackedCaos = new HashMap<>();
    /**
     * The lava scan in onServerTick only runs on ticks where m_129921_() of the server is a
     * multiple of this value.
     */
    private static final int CHECK_INTERVAL = 5;
    /**
     * An entry whose counter goes past 600 is dropped from both maps, so an item is watched for
     * about 601 tick ends.
     */
    private static final int MAX_TRACKING_TIME = 600;
    /**
     * Age counter per tracked UUID, raised once per tick end; it decides expiry for trackedCaos.
     */
    private static final Map<UUID, Integer> trackingTimes = new HashMap<>();
    private static final Map<UUID, Boolean> knownLavaCaos = new HashMap<>();

    /**
     * 当物品被投掷时，检查并记录所有槽物品实体。
     */

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        ItemEntity itemEntity = event.getEntity();
        ItemStack itemStack = itemEntity.m_32055_();
        Block block = Block.m_49814_(itemStack.m_41720_());
        // Only items whose block is a CaoBlock are tracked, and each toss starts the counter at 0.
        if (block instanceof CaoBlock) {
            UUID entityId = itemEntity.m_20148_();
            UUID playerUUID = event.getPlayer().m_20148_();
            trackedCaos.put(entityId, playerUUID);
            trackingTimes.put(entityId, 0);
        }
    }

    /**
     * 在每个服务器 tick 结束后被调用。
     * 用于全局检查所有被追踪的槽实体，并管理其追踪时间。
     */

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in both START and END phases; without this guard every entry would age
        // twice per tick.
        if (event.phase != TickEvent.Phase.END) return;

        // removeIf updates the counter in place and removes the same key from trackedCaos in one
        // pass, keeping both maps aligned: a counter of 600 becomes 601, exceeds 600, and the
        // entry goes.
        trackingTimes.entrySet().removeIf(trackingEntry -> {
            trackingEntry.setValue(trackingEntry.getValue() + 1);
            if (trackingEntry.getValue() > MAX_TRACKING_TIME) {
                trackedCaos.remove(trackingEntry.getKey());
                return true;
            }
            return false;
        });

        if(event.getServer().m_129921_() % CHECK_INTERVAL != 0) return;

        // Iterates over a copy because the body removes the current key and may add a new one,
        // which would break iteration over the live map.
        for (Map.Entry<UUID, UUID> entry : new HashMap<>(trackedCaos).entrySet()) {
            UUID caoUUID = entry.getKey();
            UUID playerUUID = entry.getValue();
            // The entity's level isn't stored, so every level is searched by UUID; a successful
            // conversion breaks out of this search.
            for (ServerLevel level : event.getServer().m_129785_()) {
                Entity entity = level.m_8791_(caoUUID);
                if(entity instanceof ItemEntity itemEntity) {
                    ItemStack itemStack = itemEntity.m_32055_();
                    Block block = Block.m_49814_(itemStack.m_41720_());
                    if (block instanceof CaoBlock) {
                        boolean isInNether = level.m_220362_().equals(BuiltinDimensionTypes.f_223539_);
                        BlockPos pos = itemEntity.m_20183_();
                        boolean inLava = level.m_6425_(pos).m_76152_() == Fluids.f_76195_;

                        // Conversion needs the config toggle, a dimension type equal to f_223539_,
                        // and Fluids.f_76195_ at the item's block position. If no player is found
                        // for the owner UUID, nothing happens and the entry waits for expiry.
                        if (CaoConfig.ENABLE_INFINITE_LAVA.get() && isInNether && inLava) {
                            ServerPlayer player = event.getServer().m_6846_().m_11259_(playerUUID);
                            if (player != null) {
                                itemEntity.m_146870_();
                                // The new stack is activated, typed LAVA, given Integer.MAX_VALUE
                                // - 1 as its amount, and passed 0 as the last argument.
                                ItemStack lavaStack = CaoBlockItem.createItemWithState(
                                        CaoMod.CAO_BLOCK.get(), true, CaoBlock.CaoType.LAVA,
                                        Integer.MAX_VALUE - 1, 0);

                                // When m_36356_ returns false, the stack is dropped at the
                                // player's position in the player's level and tracked under the
                                // same owner.
                                if (!player.m_36356_(lavaStack)) {
                                    ItemEntity newItemEntity = new ItemEntity(
                                            player.m_9236_(),
                                            player.m_20185_(), player.m_20186_(), player.m_20189_(),
                                            lavaStack
                                    );
                                    player.m_9236_().m_7967_(newItemEntity);
                                    trackedCaos.put(newItemEntity.m_20148_(), playerUUID);
                                    trackingTimes.put(newItemEntity.m_20148_(), 0);
                                }
                                player.m_9236_().m_5594_(null, player.m_20183_(),
                                        SoundEvents.f_11701_, SoundSource.PLAYERS, 1.0F, 0.5F);
                                // Removes the converted entity from both maps before leaving the
                                // level search.
                                trackedCaos.remove(caoUUID);
                                trackingTimes.remove(caoUUID);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        Level level = event.getLevel();
        Entity entity = event.getEntity();
        // Returns early when m_5776_() is true or when the entity is not an item entity.
        if (level.m_5776_() || !(entity instanceof ItemEntity itemEntity)) return;

        ItemStack itemStack = itemEntity.m_32055_();
        // The flag is written only for a tagged stack with CaoType "lava" and Activated true;
        // CaoPlaceEvent accepts LavaCao as a lava marker on placement.
        if (Block.m_49814_(itemStack.m_41720_()) instanceof CaoBlock
                && itemStack.m_41782_()
                && itemStack.m_41783_().m_128441_("CaoType")
                && "lava".equals(itemStack.m_41783_().m_128461_("CaoType"))
                && itemStack.m_41783_().m_128471_("Activated")) {
            itemStack.m_41783_().m_128379_("LavaCao", true);
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        Entity entity = event.getEntity();
        // Every item entity leaving a level is removed from both maps, which does nothing for
        // UUIDs that were never tracked.
        if (entity instanceof ItemEntity) {
            UUID entityId = entity.m_20148_();
            trackedCaos.remove(entityId);
            trackingTimes.remove(entityId);
        }
    }

    @SubscribeEvent
    public static void onAttackCow(LivingAttackEvent event) {
        LivingEntity entity = event.getEntity();

        if (entity instanceof Cow) {
            Entity attacker = event.getSource().m_7639_();
            if (attacker instanceof Player player) {
                ItemStack itemStack = player.m_21205_();

                // Acts only when the attacker from m_7639_ is a player whose m_21205_ stack is a
                // BlockItem of a CaoBlock.
                if (itemStack.m_41720_() instanceof BlockItem blockItem &&
                        blockItem.m_40614_() instanceof CaoBlock) {

                    // A tagged stack converts only if it is not Activated and its CaoType is
                    // absent, empty or "water". An untagged stack always gets a fresh tag in the
                    // else branch. Both branches write the same four entries, send the same
                    // message, call m_146870_ and m_255391_ on the cow, and cancel the attack.
                    if (itemStack.m_41782_()) {
                        CompoundTag tag = itemStack.m_41783_();
                        boolean activated = tag.m_128471_("Activated");
                        String caoTypeString = tag.m_128461_("CaoType");

                        if (!activated && (!tag.m_128441_("CaoType") || "water".equals(caoTypeString) || caoTypeString.isEmpty())) {
                            tag.m_128379_("Activated", true);
                            tag.m_128359_("CaoType", "milk");
                            tag.m_128405_("MilkAmount", Integer.MAX_VALUE - 1);
                            tag.m_128405_("CustomModelData", 4);
                            itemStack.m_41751_(tag);
                            player.m_5661_(Component.m_237115_("item.cao.milk_cao.activated"), true);
                            entity.m_146870_();
                            entity.m_9236_().m_255391_(
                                    null,
                                    entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                    1.0f,
                                    false,
                                    Level.ExplosionInteraction.NONE
                            );
                            // Cancelling the attack event keeps the attack from being applied to
                            // the cow.
                            event.setCanceled(true);
                        }
                    } else {
                        CompoundTag tag = new CompoundTag();
                        tag.m_128379_("Activated", true);
                        tag.m_128359_("CaoType", "milk");
                        tag.m_128405_("MilkAmount", Integer.MAX_VALUE - 1);
                        tag.m_128405_("CustomModelData", 4);
                        itemStack.m_41751_(tag);
                        player.m_5661_(
                                Component.m_237115_("item.cao.milk_cao.activated"),
                                true
                        );
                        entity.m_146870_();
                        entity.m_9236_().m_255391_(
                                null,
                                entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                                1.0f,
                                false,
                                Level.ExplosionInteraction.NONE
                        );
                        event.setCanceled(true);
                    }
                }
            }
        }
    }
}
