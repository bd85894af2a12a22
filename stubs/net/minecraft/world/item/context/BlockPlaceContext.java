// Stand-in for the game's BlockPlaceContext (not the game): who places with which hand where.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    public final Player player;
    public final InteractionHand hand;
    public final Level level;
    public final BlockPos pos;

    /**
     * This stub uses the given pos directly, while the game works out the position from the
     * clicked block face.
     */
    public BlockPlaceContext(Player player, InteractionHand hand, BlockPos pos) {
        this.player = player;
        this.hand = hand;
        this.level = player.m_9236_();
        this.pos = pos;
    }

    public ItemStack m_43722_() {
        return player.m_21120_(hand);
    }
}
