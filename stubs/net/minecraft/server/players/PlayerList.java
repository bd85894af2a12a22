// Stand-in for the game's PlayerList (not the game): the players online.
package net.minecraft.server.players;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final Map<UUID, ServerPlayer> players = new HashMap<>();

    /** A player logs in. */
    public void add(ServerPlayer player) {
        players.put(player.m_20148_(), player);
    }

    public ServerPlayer m_11259_(UUID id) {
        return players.get(id);
    }
}
