// Stand-in for the game's ChatFormatting (not the game): the text colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    RED, GOLD, GRAY, WHITE, YELLOW, BLUE, AQUA
}
