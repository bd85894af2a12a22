// Stand-in for the game's server (not a server): an overworld and a nether, the players, the tick count.
package net.minecraft.server;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.dimension.BuiltinDimensionTypes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStartingEvent;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel(new ResourceLocation("minecraft:overworld"));
    public final ServerLevel nether = new ServerLevel(BuiltinDimensionTypes.f_223539_);
    private final PlayerList playerList = new PlayerList();
    private int tickCount;

    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }

    public int m_129921_() {
        return tickCount;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld, nether);
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** One server tick: counts up, posts START, ticks each level, posts END. */
    public void tick() {
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : m_129785_()) {
            level.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
