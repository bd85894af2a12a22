/*
 * When an entity places a CaoBlock, finds the stack it placed from, and if that stack marks a lava
 * cao, rewrites the placed state to LAVA and activated, then converts the block entity. The state
 * must be set before the block entity is fetched.
 */
package com.evrolix.event;

import com.evrolix.block.CaoBlock;
import com.evrolix.block.CaoBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "cao")
public class CaoPlaceEvent {
    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        Level level = (Level) event.getLevel();
        // Returns early when m_5776_() is true.
        if (level.m_5776_()) return;

        BlockPos pos = event.getPos();
        BlockState state = event.getPlacedBlock();

        if (state.m_60734_() instanceof CaoBlock) {
            ItemStack stack = null;
            // The main-hand stack is taken if its item is a BlockItem, otherwise the off-hand one;
            // a placer that is not a LivingEntity leaves stack null and nothing changes.
            if (event.getEntity() instanceof LivingEntity livingEntity) {
                if (livingEntity.m_21205_().m_41720_() instanceof BlockItem) {
                    stack = livingEntity.m_21205_();
                } else if (livingEntity.m_21206_().m_41720_() instanceof BlockItem) {
                    stack = livingEntity.m_21206_();
                }
            }

            if (stack != null && stack.m_41782_()) {
                // Either CaoType "lava" together with Activated, or the LavaCao flag set in
                // CaoEvents, qualifies the stack.
                boolean isLavaType = "lava".equals(stack.m_41783_().m_128461_("CaoType")) && stack.m_41783_().m_128471_("Activated");
                boolean hasLavaTag = stack.m_41783_().m_128471_("LavaCao");

                if (isLavaType || hasLavaTag) {
                    // Flag 3 combines a block update with sending the change to clients.
                    level.m_7731_(pos,
                            state.m_61124_(CaoBlock.CAO_TYPE, CaoBlock.CaoType.LAVA).m_61124_(CaoBlock.ACTIVATED, true),
                            3);

                    // The block entity is looked up after the state change and is converted only
                    // if it is a CaoBlockEntity.
                    BlockEntity blockEntity = level.m_7702_(pos);
                    if (blockEntity instanceof CaoBlockEntity caoEntity) {
                        caoEntity.convertToLava();
                    }
                }
            }
        }
    }
}
