// Stand-in for the game's StringRepresentable (not the game).
package net.minecraft.util;

public interface StringRepresentable {
    String m_7912_();
}
