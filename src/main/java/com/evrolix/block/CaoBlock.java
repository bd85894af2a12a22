/*
 * Defines a full-cube block whose state holds an ACTIVATED flag and a CAO_TYPE, backed by a
 * CaoBlockEntity whose water and milk amounts are read through getters and which ticks through the
 * ticker supplied here. The interaction method reads the state and two CaoConfig switches and
 * takes one path: a trash branch that consumes the held item, a pour of Items.f_42447_ that adds
 * 1000 to the entity and sets ACTIVATED at 2000, or, on an active block, an exchange of
 * Items.f_42446_ for the item matching the type. The signal method and the player-break drop read
 * the same entity amounts, and the drop rebuilds a stack through CaoBlockItem.createItemWithState.
 */
package com.evrolix.block;

import com.evrolix.CaoMod;
import com.evrolix.config.CaoConfig;
import com.evrolix.item.CaoBlockItem;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * CAO 方块 - 拓展了容器功能的特殊方块
 * 
 * 功能：
 * - 可以装水、岩浆或牛奶
 * - 水量达到 2000mB 时激活
 * - 激活后可用空桶取出对应液体
 * - 可选的垃圾桶功能（需开启配置）
 */
public class CaoBlock extends Block implements EntityBlock {
    /**
     * Within this class only the pour branch sets this to true and nothing sets it back to false;
     * every exchange branch and the signal level depend on it.
     */
    public static final BooleanProperty ACTIVATED = BooleanProperty.m_61465_("activated");
    /**
     * Nothing in this class writes it except the default state, which picks WATER.
     */
    public static final EnumProperty<CaoType> CAO_TYPE = EnumProperty.m_61587_("cao_type", CaoType.class);
    
    /**
     * A full 0 to 16 cube on every axis, returned by m_5940_ for every state.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(0, 0, 0, 16, 16, 16);
    
    /**
     * The default is inactive WATER, so while ENABLE_TRASH_CAN is on, a block in this state acts
     * as a trash can whenever level.m_276867_(pos) holds.
     */
    public CaoBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(ACTIVATED, false)
                .m_61124_(CAO_TYPE, CaoType.WATER));
    }
    
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be added here for the m_61124_ and m_61143_ calls in this class to
        // work on them.
        builder.m_61104_(ACTIVATED, CAO_TYPE);
    }
    
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
    
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }
    
    /**
     * Checks run in a fixed order: the trash branch first, then one branch per CAO_TYPE, with PASS
     * for anything unmatched. Every handled branch returns
     * InteractionResult.m_19078_(level.f_46443_) on both sides, but items, amounts, state and
     * sounds change only when level.f_46443_ is false.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, 
            InteractionHand hand, BlockHitResult hit) {
        ItemStack heldItem = player.m_21120_(hand);
        
        boolean isActivated = state.m_61143_(ACTIVATED);
        CaoType caoType = state.m_61143_(CAO_TYPE);
        
        // 垃圾桶功能：未激活的水类型方块在满足条件时右键销毁一个手持物品
        if (CaoConfig.ENABLE_TRASH_CAN.get() && !isActivated && caoType == CaoType.WATER
                && level.m_276867_(pos)) {
            // One item is taken only when player.m_150110_().f_35937_ is false, yet the early
            // return happens in every case, so while this branch applies an inactive water block
            // never reaches the pour logic.
            if (!level.f_46443_ && !player.m_150110_().f_35937_) {
                // 服务端：只在非创造模式消耗物品
                heldItem.m_41774_(1);
            }
            
            return InteractionResult.m_19078_(level.f_46443_);
        }
        
        if (caoType == CaoType.WATER) {
            // 检查是否启用无限水功能
            if (CaoConfig.ENABLE_INFINITE_WATER.get()) {
                // 用水桶向方块倒水
                if (heldItem.m_41720_() == Items.f_42447_) {
                    // Pouring onto an active block only plays a sound; the entity's amount is left
                    // as it is.
                    if (isActivated) {
                        if (!level.f_46443_) {
                            level.m_5594_(null, pos, SoundEvents.f_11780_, SoundSource.BLOCKS, 0.3f, 1.5f);
                        }
                        return InteractionResult.m_19078_(level.f_46443_);
                    }
                    
                    // 获取方块实体，未满时才倒入
                    BlockEntity blockEntity = level.m_7702_(pos);
                    // Example: from 0 the first pour gives 1000 and leaves the block inactive, and
                    // the second gives 2000 and sets ACTIVATED. An inactive block with 2000 or
                    // more already stored, or with no CaoBlockEntity, skips this branch and ends
                    // in PASS.
                    if (blockEntity instanceof CaoBlockEntity caoBlockEntity
                            && caoBlockEntity.getWaterAmount() < 2000) {
                        // 服务端执行实际操作
                        if (!level.f_46443_) {
                            // 添加 1000mB 的水
                            caoBlockEntity.addWater(1000);
                            
                            // 拿走水桶，给空桶
                            if (!player.m_150110_().f_35937_) {
                                // The whole hand slot is replaced by a single Items.f_42446_,
                                // whatever count it held.
                                player.m_21008_(hand, new ItemStack(Items.f_42446_));
                            }
                            
                            // 播放倒水的声音
                            level.m_5594_(null, pos, SoundEvents.f_11778_, SoundSource.BLOCKS, 1.0F, 1.0F);
                            
                            // 如果刚刚填满，设置激活状态
                            if (caoBlockEntity.getWaterAmount() >= 2000) {
                                // Only ACTIVATED changes; CAO_TYPE is kept from the state read at
                                // the start of the call.
                                level.m_7731_(pos, state.m_61124_(ACTIVATED, true), 3);
                                // 播放激活音效
                                level.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, 1.0F);
                            }
                        }
                        
                        return InteractionResult.m_19078_(level.f_46443_);
                    }
                } else if (heldItem.m_41720_() == Items.f_42446_ && isActivated) {
                    // 只在服务端执行逻辑操作
                    if (!level.f_46443_) {
                        // The entity's amount is never read or lowered here, so an active block
                        // hands out Items.f_42447_ any number of times. After m_41774_(1), if the
                        // held stack passes m_41619_ the new stack takes the hand slot; otherwise
                        // m_36054_ tries the inventory, and if it returns false the stack goes to
                        // m_36176_. When f_35937_ is set, only the sound plays.
                        if (!player.m_150110_().f_35937_) {
                            heldItem.m_41774_(1);
                            ItemStack waterBucket = new ItemStack(Items.f_42447_);
                            if (heldItem.m_41619_()) {
                                player.m_21008_(hand, waterBucket);
                            } else if (!player.m_150109_().m_36054_(waterBucket)) {
                                player.m_36176_(waterBucket, false);
                            }
                        }
                        // 播放取水的声音
                        level.m_5594_(null, pos, SoundEvents.f_11781_, SoundSource.BLOCKS, 1.0F, 1.0F);
                    }
                    return InteractionResult.m_19078_(level.f_46443_);
                }
            }
        } else if (caoType == CaoType.LAVA) {
            // This branch ignores ENABLE_INFINITE_WATER and has no pour step: holding
            // Items.f_42448_ only plays a sound, whether or not the block is active.
            if (heldItem.m_41720_() == Items.f_42448_) {
                if (!level.f_46443_) {
                    level.m_5594_(null, pos, SoundEvents.f_11780_, SoundSource.BLOCKS, 0.3f, 1.5f);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            } else if (heldItem.m_41720_() == Items.f_42446_ && state.m_61143_(ACTIVATED)) {
                // 岩浆模式也支持用空桶取液体
                if (!level.f_46443_) {
                    
                    // Same exchange as the water branch, handing out Items.f_42448_ without
                    // consulting the block entity.
                    if (!player.m_150110_().f_35937_) {
                        heldItem.m_41774_(1);
                        ItemStack lavaBucket = new ItemStack(Items.f_42448_);
                        if (heldItem.m_41619_()) {
                            player.m_21008_(hand, lavaBucket);
                        } else if (!player.m_150109_().m_36054_(lavaBucket)) {
                            player.m_36176_(lavaBucket, false);
                        }
                    }
                    // 播放取岩浆的声音
                    level.m_5594_(null, pos, SoundEvents.f_11783_, SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        } else if (caoType == CaoType.MILK) {
            // Milk supports only the exchange on an active block; any other held item falls
            // through to PASS.
            if (heldItem.m_41720_() == Items.f_42446_ && isActivated) {
                // 只在服务端执行逻辑操作
                if (!level.f_46443_) {
                    
                    if (!player.m_150110_().f_35937_) {
                        heldItem.m_41774_(1);
                        ItemStack milkBucket = new ItemStack(Items.f_42455_);
                        if (heldItem.m_41619_()) {
                            player.m_21008_(hand, milkBucket);
                        } else if (!player.m_150109_().m_36054_(milkBucket)) {
                            player.m_36176_(milkBucket, false);
                        }
                    }
                    // 播放取牛奶的声音
                    level.m_5594_(null, pos, SoundEvents.f_11781_, SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        
        // Also reached by every water block while ENABLE_INFINITE_WATER is off and the trash
        // branch does not apply.
        return InteractionResult.PASS;
    }
    
    @Override
    public boolean m_7278_(BlockState state) {
        return true;
    }
    
    /**
     * Returns 15 when active; otherwise it returns water / 150 in integer division, capped at 14.
     * For example, 1000 gives 6, 1999 gives 13, and 2100 or more gives 14. Milk is ignored, and
     * with no CaoBlockEntity at pos the result is 0.
     */
    @Override
    public int m_6782_(BlockState state, Level level, BlockPos pos) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof CaoBlockEntity caoBlockEntity) {
            if (state.m_61143_(ACTIVATED)) {
                return 15; // 激活时输出最大信号
            }
            // 未激活时根据水量输出信号，最多 14
            return Math.min(14, caoBlockEntity.getWaterAmount() / 150);
        }
        return 0;
    }
    
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CaoBlockEntity(pos, state);
    }
    
    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, 
            BlockEntityType<T> blockEntityType) {
        // A ticker is returned only when the requested type is CAO_BLOCK_ENTITY, which is what the
        // unchecked cast of be depends on; for any other type null means no ticking. The level
        // side is not checked, so client and server levels both tick.
        return blockEntityType == CaoMod.CAO_BLOCK_ENTITY.get() 
                ? (lvl, pos, st, be) -> CaoBlockEntity.tick(lvl, pos, st, (CaoBlockEntity) be)
                : null;
    }
    
    /**
     * State and entity data are read before the super call, which removes the block and its
     * entity. The stateful item drops at the block center when the player can harvest the block,
     * and creative players get no drop.
     */
    @Override
    public boolean onDestroyedByPlayer(BlockState state, Level level, BlockPos pos, Player player, 
            boolean willHarvest, FluidState fluid) {
        // 非创造模式下手动掉落保存了状态的物品
        if (!level.f_46443_ && !player.m_7500_() && willHarvest) {
            // 获取方块的状态信息
            boolean activated = state.m_61143_(ACTIVATED);
            CaoType caoType = state.m_61143_(CAO_TYPE);
            
            // 获取方块实体数据
            int waterAmount = 0;
            // If no CaoBlockEntity is found both amounts stay 0, so the drop keeps type and
            // activation but no stored amounts.
            int milkAmount = 0;
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof CaoBlockEntity caoBlockEntity) {
                waterAmount = caoBlockEntity.getWaterAmount();
                milkAmount = caoBlockEntity.getMilkAmount();
            }
            
            // 创建带有状态的物品
            ItemStack stack = CaoBlockItem.createItemWithState(
                this, activated, caoType, waterAmount, milkAmount
            );
            
            // 生成掉落物
            ItemEntity itemEntity = new ItemEntity(level, 
                pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack);
            level.m_7967_(itemEntity);
        }
        
        return super.onDestroyedByPlayer(state, level, pos, player, willHarvest, fluid);
    }
    
    /**
     * CAO 类型枚举
     */
    public enum CaoType implements StringRepresentable {
        /**
         * CAO_TYPE takes its value names from these strings through m_7912_, and the client tint
         * in CaoMod matches "lava" and "milk" literally, so a rename affects both.
         */
        WATER("water"),
        LAVA("lava"),
        MILK("milk");
        
        private final String name;
        
        CaoType(String name) {
            this.name = name;
        }
        
        @Override
        public String m_7912_() {
            return name;
        }
    }
}
