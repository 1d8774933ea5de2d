// Plain stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public boolean creative, spectator;
    public final ItemStack[] armor = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};

    public Player(Level level) { super(level); }
    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }
    public Iterable<ItemStack> m_6168_() { return Arrays.asList(armor); }
}
