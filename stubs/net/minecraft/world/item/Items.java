// Stand-in for the game's Items (not the game): the buckets.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42446_ = new Item(new Item.Properties());
    public static final Item f_42447_ = new Item(new Item.Properties());
    public static final Item f_42448_ = new Item(new Item.Properties());
    public static final Item f_42455_ = new Item(new Item.Properties());
}
