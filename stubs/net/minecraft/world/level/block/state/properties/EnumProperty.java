// Stand-in for the game's EnumProperty (not the game).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.util.StringRepresentable;

public class EnumProperty<T extends Enum<T> & StringRepresentable> extends Property<T> {
    private EnumProperty(List<T> values) {
        super(values);
    }

    public static <T extends Enum<T> & StringRepresentable> EnumProperty<T> m_61587_(String name, Class<T> type) {
        // The name is dropped; the game's property keeps it.
        return new EnumProperty<>(List.of(type.getEnumConstants()));
    }
}
