// Stand-in for the game's Level (not the game's world): blocks, block entities, fluids, entities,
// redstone power, sounds and explosions, by position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;

public class Level implements BlockGetter {
    public final boolean f_46443_;
    private final ResourceLocation dimensionType;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    public final Map<BlockPos, Fluid> fluids = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();
    /** Positions that give redstone power to their neighbours. */
    public final Set<BlockPos> powerSources = new HashSet<>();
    public final List<SoundEvent> sounds = new ArrayList<>();
    public final List<BlockPos> explosions = new ArrayList<>();

    public Level(boolean clientSide, ResourceLocation dimensionType) {
        this.f_46443_ = clientSide;
        this.dimensionType = dimensionType;
    }

    public boolean m_5776_() {
        return f_46443_;
    }

    public ResourceLocation m_220362_() {
        return dimensionType;
    }

    public BlockState getBlockState(BlockPos pos) {
        // An unset position gives null here, where the game gives an air state.
        return blocks.get(pos);
    }

    /**
     * The same block keeps its block entity, which gets the new state; another block drops the
     * old entity and, when it is an EntityBlock, gets a new one.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        // Flags are ignored: no neighbour updates or client sync, unlike the game.
        BlockState old = blocks.put(pos, state);
        if (old != null && old.m_60734_() == state.m_60734_() && blockEntities.containsKey(pos)) {
            blockEntities.get(pos).setBlockState(state);
        } else {
            removeBlockEntity(pos);
            if (state.m_60734_() instanceof EntityBlock block) {
                BlockEntity entity = block.m_142194_(pos, state);
                entity.f_58857_ = this;
                blockEntities.put(pos, entity);
            }
        }
        return true;
    }

    public void removeBlock(BlockPos pos) {
        blocks.remove(pos);
        removeBlockEntity(pos);
    }

    private void removeBlockEntity(BlockPos pos) {
        BlockEntity entity = blockEntities.remove(pos);
        if (entity != null) {
            entity.invalidateCaps();
        }
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only the event is recorded; player, position, source, volume and pitch are dropped and
        // nothing is played.
        sounds.add(sound);
    }

    public boolean m_276867_(BlockPos pos) {
        // Power is only a neighbour listed in powerSources; the game asks each neighbouring block
        // for its signal.
        for (Direction direction : Direction.values()) {
            if (powerSources.contains(pos.m_121945_(direction))) {
                return true;
            }
        }
        return false;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        // True even when a listener cancels the join event, where the game keeps the entity out
        // and returns false.
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }

    public FluidState m_6425_(BlockPos pos) {
        return new FluidState(fluids.get(pos));
    }

    /** Recorded only: nothing is destroyed. */
    public void m_255391_(Entity source, double x, double y, double z, float radius, boolean fire,
            ExplosionInteraction interaction) {
        explosions.add(BlockPos.containing(x, y, z));
    }

    /** Runs each block entity's ticker, as its block gives it. */
    public void tick() {
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            tick(entity);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tick(T entity) {
        BlockState state = entity.m_58900_();
        BlockEntityTicker<T> ticker = ((EntityBlock) state.m_60734_())
                .m_142354_(this, state, (BlockEntityType<T>) entity.getType());
        if (ticker != null) {
            ticker.tick(this, entity.f_58858_, state, entity);
        }
    }

    public enum ExplosionInteraction {
        NONE
    }
}
