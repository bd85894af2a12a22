// Stand-in for Forge's RegistryObject (not Forge): a registry entry, looked up by name.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final Registry<?> registry;
    private final ResourceLocation name;

    RegistryObject(Registry<?> registry, ResourceLocation name) {
        this.registry = registry;
        this.name = name;
    }

    /** Fails before the registry's turn at loading. */
    @SuppressWarnings("unchecked")
    public T get() {
        Object value = registry.getValue(name);
        if (value == null) {
            throw new IllegalStateException("Registry object not present: " + name);
        }
        return (T) value;
    }
}
