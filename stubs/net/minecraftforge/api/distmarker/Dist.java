// Stand-in for Forge's Dist (not Forge): which side is running.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
