// Stand-in for the game's TagKey (not the game): a set of members.
package net.minecraft.tags;

import java.util.Set;

public class TagKey<T> {
    private final Set<T> members;

    @SafeVarargs
    public TagKey(T... members) {
        this.members = Set.of(members);
    }

    public boolean contains(T member) {
        return members.contains(member);
    }
}
