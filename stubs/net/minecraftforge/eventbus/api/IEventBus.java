// Stand-in for Forge's IEventBus (not Forge).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** A Class: its static @SubscribeEvent methods; an object: its instance ones. Once per target. */
    void register(Object target);

    /** Hands the event to each listener of its type; true when it ends canceled. */
    boolean post(Event event);
}
