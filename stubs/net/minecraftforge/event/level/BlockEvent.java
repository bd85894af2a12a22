// Stand-in for Forge's BlockEvent (not Forge).
package net.minecraftforge.event.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge, the base event here holds no level, position or state.
 */
public class BlockEvent extends Event {
    public static class EntityPlaceEvent extends BlockEvent {
        private final Level level;
        private final BlockPos pos;
        private final BlockState placedBlock;
        private final Entity entity;

        /**
         * Forge's takes a block snapshot instead.
         */
        public EntityPlaceEvent(Level level, BlockPos pos, BlockState placedBlock, Entity entity) {
            this.level = level;
            this.pos = pos;
            this.placedBlock = placedBlock;
            this.entity = entity;
        }

        public Level getLevel() {
            return level;
        }

        public BlockPos getPos() {
            return pos;
        }

        public BlockState getPlacedBlock() {
            return placedBlock;
        }

        public Entity getEntity() {
            return entity;
        }
    }
}
