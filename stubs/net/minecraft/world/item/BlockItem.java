// Stand-in for the game's BlockItem (not the game): an item that places its block, and the game's placing flow.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block m_40614_() {
        return block;
    }

    protected boolean m_7429_(BlockPlaceContext context, BlockState state) {
        return context.level.m_7731_(context.pos, state, 11);
    }

    protected boolean m_7274_(BlockPos pos, Level level, Player player, ItemStack stack, BlockState state) {
        return false;
    }

    /**
     * The game placing the held stack: the block's default state is placed, the block entity
     * tag applied, EntityPlaceEvent posted while the stack is still in hand, then the stack
     * shrinks unless the player is creative.
     */
    public InteractionResult place(BlockPlaceContext context) {
        if (!m_7429_(context, block.defaultBlockState())) {
            return InteractionResult.FAIL;
        }
        BlockState placed = context.level.getBlockState(context.pos);
        ItemStack stack = context.m_43722_();
        m_7274_(context.pos, context.level, context.player, stack, placed);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(context.level, context.pos, placed, context.player));
        if (!context.player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        return InteractionResult.m_19078_(context.level.f_46443_);
    }
}
