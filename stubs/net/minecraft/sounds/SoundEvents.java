// Stand-in for the game's SoundEvents (not the game): the sounds the mod plays.
package net.minecraft.sounds;

public class SoundEvents {
    public static final SoundEvent f_11701_ = new SoundEvent();
    public static final SoundEvent f_11705_ = new SoundEvent();
    public static final SoundEvent f_11778_ = new SoundEvent();
    public static final SoundEvent f_11780_ = new SoundEvent();
    public static final SoundEvent f_11781_ = new SoundEvent();
    public static final SoundEvent f_11783_ = new SoundEvent();
    public static final SoundEvent f_11887_ = new SoundEvent();
}
