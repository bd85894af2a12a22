/*
 * Item form of the cao block that carries its state in the stack's tag. createItemWithState writes
 * the activation flag, type, water and milk amounts and a model number. Placement reads the type
 * and activation back into the block state, the tooltip shows them, and after placement the whole
 * tag is handed to the block entity at that position. On read, the type strings "lava" and "milk"
 * are matched literally, and any other value falls back to WATER, except that an empty string
 * during placement leaves the state unchanged.
 */
package com.evrolix.item;

import com.evrolix.block.CaoBlock;
import com.evrolix.block.CaoBlock.CaoType;
import com.evrolix.block.CaoBlockEntity;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * 洒具方块物品类
 * <p>
 * 作为洒具方块的物品形态，支持NBT数据存储，
 * 可完整保存洒具实体中的所有数据，包括激活状态、类型和存储量。
 */
public class CaoBlockItem extends BlockItem {

    /**
     * 构造函数
     *
     * @param block 方块
     * @param properties 物品属性
     */
    public CaoBlockItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    /**
     * 创建带有洒具数据的物品堆
     *
     * @param block 方块
     * @param activated 是否激活
     * @param caoType 洒具类型
     * @param waterAmount 水量
     * @param milkAmount 牛奶量
     * @return 带数据的物品堆
     */
    public static ItemStack createItemWithState(Block block, boolean activated, CaoType caoType, int waterAmount, int milkAmount) {
        ItemStack stack = new ItemStack(block);
        // Every key below goes into the same tag that the placement and tooltip methods read back,
        // so renaming a key here breaks both.
        CompoundTag tag = stack.m_41784_();

        // 保存洒具数据到NBT
        tag.m_128379_("Activated", activated);
        tag.m_128359_("CaoType", caoType.m_7912_());
        tag.m_128405_("WaterAmount", waterAmount);
        tag.m_128405_("MilkAmount", milkAmount);

        // 根据洒具类型专门设置自定义模型数据，使用不同模型贴图
        int modelData = 0;

        // 水型洒具
        if (caoType == CaoType.WATER) {
            modelData = activated ? 1 : 0; // 水型激活状态使用不同模型
        }
        // 岩浆型洒具
        else if (caoType == CaoType.LAVA) {
            modelData = activated ? 3 : 2;
            // LavaCao and MilkCao are only extra markers; the read paths in this class decide the
            // type from CaoType alone.
            tag.m_128379_("LavaCao", true);
        }
        else if (caoType == CaoType.MILK) {
            modelData = 4; // 牛奶型使用模型ID 4
            tag.m_128379_("MilkCao", true);
        }

        // Worked mapping: WATER gives 0 when inactive or 1 when active, LAVA gives 2 or 3, and
        // MILK is always 4. A value of 0 skips the CustomModelData key entirely, so an inactive
        // water item keeps the default model.
        if (modelData > 0) {
            tag.m_128405_("CustomModelData", modelData);
        }

        return stack;
    }

    /**
     * 从物品数据放置方块时处理状态
     *
     * @param context 放置上下文
     * @param state 方块状态
     * @return 是否成功放置
     */
    @Override
    protected boolean m_7429_(BlockPlaceContext context, BlockState state) {
        ItemStack stack = context.m_43722_();

        // 如果物品有NBT数据，应用到即将放置的方块
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            boolean activated = tag.m_128471_("Activated");
            String caoTypeString = tag.m_128461_("CaoType");

            // 处理空字符串的情况
            if (!caoTypeString.isEmpty()) {
                // An empty type string leaves the block state untouched and ignores Activated as
                // well. A non-empty but unrecognised string, such as a misspelt type, becomes
                // WATER.
                CaoType caoType = CaoType.WATER; // 默认值
                if ("lava".equals(caoTypeString)) {
                    caoType = CaoType.LAVA;
                } else if ("milk".equals(caoTypeString)) {
                    caoType = CaoType.MILK;
                }
                // Both properties are set on the state that super then places, so the placed block
                // already shows the stored type and activation before the block entity receives
                // its data.
                state = state.m_61124_(CaoBlock.ACTIVATED, activated)
                             .m_61124_(CaoBlock.CAO_TYPE, caoType);
            }
        }

        return super.m_7429_(context, state);
    }

    /**
     * 添加物品提示文本
     *
     * @param stack 物品堆
     * @param level 世界
     * @param tooltip 提示列表
     * @param flag 提示标志
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        // A stack with no tag at all gets only the single empty line below.
        if (stack.m_41782_()) {
            CompoundTag tag = stack.m_41783_();
            boolean activated = tag.m_128471_("Activated");
            String caoTypeString = tag.m_128461_("CaoType");

            // 处理无效的caoTypeString，默认为WATER
            CaoType caoType = CaoType.WATER;
            if ("lava".equals(caoTypeString)) {
                caoType = CaoType.LAVA;
            } else if ("milk".equals(caoTypeString)) {
                caoType = CaoType.MILK;
            }

            // 根据洒具类型显示不同的提示
            if (caoType == CaoType.LAVA) {
                // Each type has its own colour for the name line and for the activated line, while
                // the not-activated line is gray for all three types.
                tooltip.add(Component.m_237115_("tooltip.cao.lava_cao").m_130940_(ChatFormatting.RED));
                if (activated) {
                    tooltip.add(Component.m_237115_("tooltip.cao.activated").m_130940_(ChatFormatting.GOLD));
                } else {
                    tooltip.add(Component.m_237115_("tooltip.cao.not_activated").m_130940_(ChatFormatting.GRAY));
                }
            } else if (caoType == CaoType.MILK) {
                tooltip.add(Component.m_237115_("tooltip.cao.milk_cao").m_130940_(ChatFormatting.WHITE));
                if (activated) {
                    tooltip.add(Component.m_237115_("tooltip.cao.activated").m_130940_(ChatFormatting.YELLOW));
                } else {
                    tooltip.add(Component.m_237115_("tooltip.cao.not_activated").m_130940_(ChatFormatting.GRAY));
                }
            } else {
                tooltip.add(Component.m_237115_("tooltip.cao.water_cao").m_130940_(ChatFormatting.BLUE));
                if (activated) {
                    tooltip.add(Component.m_237115_("tooltip.cao.activated").m_130940_(ChatFormatting.AQUA));
                } else {
                    tooltip.add(Component.m_237115_("tooltip.cao.not_activated").m_130940_(ChatFormatting.GRAY));
                }
            }
        } else {
            // 处理没有NBT数据的物品
            tooltip.add(Component.m_237115_("tooltip.cao.empty").m_130940_(ChatFormatting.GRAY));
        }
    }

    /**
     * 从物品NBT设置洒具方块实体数据
     *
     * @param pos 放置位置
     * @param level 世界
     * @param player 玩家
     * @param stack 物品堆
     * @param state 方块状态
     * @return 始终返回true
     */
    @Override
    public boolean m_7274_(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) {
        // 仅在服务器端应用NBT到方块实体
        if (!level.f_46443_) {
            // The block entity is looked up at pos, so this has to run after the block has been
            // set. If no block entity or a different kind is there, nothing is applied.
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof CaoBlockEntity caoBlockEntity) {
                // 应用方块实体NBT数据
                if (stack.m_41782_()) {
                    // The whole item tag, including WaterAmount, MilkAmount and the model and
                    // marker keys, is handed over as the block entity's data.
                    caoBlockEntity.m_142466_(stack.m_41783_());
                    // 标记数据已更改
                    caoBlockEntity.m_6596_();
                }
            }
        }
        // True is returned even when no tag was applied or when running on the client.
        return true;
    }
}
