// Stand-in for the game's client (not a client): the one instance and its item colours.
package net.minecraft.client;

import net.minecraft.client.color.item.ItemColors;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final ItemColors itemColors = new ItemColors();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public ItemColors getItemColors() {
        return itemColors;
    }
}
