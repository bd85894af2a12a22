// Stand-in for the game's Component (not the game): a translatable text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface Component {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(key);
    }

    /** The text shown: the key's entry in the language file, or the key itself. */
    String getString();

    /** The colour set with withStyle, null when none. */
    ChatFormatting getStyle();
}
