// Stand-in for the game's ServerLevel (not the game): a server-side level that finds entities by UUID.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(ResourceLocation dimensionType) {
        super(false, dimensionType);
    }

    public Entity m_8791_(UUID id) {
        for (Entity entity : entities) {
            if (entity.m_20148_().equals(id)) {
                return entity;
            }
        }
        return null;
    }
}
