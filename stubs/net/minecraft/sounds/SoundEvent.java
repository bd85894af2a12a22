// Stand-in for the game's SoundEvent (not the game): a sound, known by identity.
package net.minecraft.sounds;

public class SoundEvent {
}
