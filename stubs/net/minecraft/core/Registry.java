// Stand-in for the game's registries and Forge's IForgeRegistry (not the game): entries by name.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    /** Filled at the registry stage of loading, in registration order. */
    public final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    /** Null when nothing is registered under the name. */
    public T getValue(ResourceLocation name) {
        return entries.get(name);
    }
}
