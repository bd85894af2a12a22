// Stand-in for the game's BlockBehaviour (not the game): the block properties, which hold nothing here.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    public static class Properties {
        public static Properties m_60926_(Block block) {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }
    }
}
