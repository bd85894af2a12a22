// Stand-in for the game's Fluid (not the game): a fluid, known by identity.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class Fluid {
    public boolean m_205067_(TagKey<Fluid> tag) {
        return tag.contains(this);
    }
}
