// Stand-in for the game's MutableComponent (not the game): a translatable text and its colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String key;
    private ChatFormatting style;

    MutableComponent(String key) {
        this.key = key;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        this.style = style;
        return this;
    }

    @Override
    public String getString() {
        return Language.get(key);
    }

    @Override
    public ChatFormatting getStyle() {
        return style;
    }
}
