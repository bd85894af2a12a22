// Stand-in for the game's Player (not the game): hands, abilities, inventory and the last message shown.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.item.ItemTossEvent;

public class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    public Component lastMessage;

    public Player(Level level) {
        super(level, 0.5, 0, 0.5);
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public boolean m_36356_(ItemStack stack) {
        return inventory.m_36054_(stack);
    }

    /** Throws the stack out at the player and posts ItemTossEvent, as the game does. */
    public ItemEntity m_36176_(ItemStack stack, boolean withThrowerName) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().m_7967_(item);
        MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this));
        return item;
    }

    public boolean m_7500_() {
        return abilities.f_35937_;
    }

    public void m_5661_(Component message, boolean actionBar) {
        lastMessage = message;
    }
}
