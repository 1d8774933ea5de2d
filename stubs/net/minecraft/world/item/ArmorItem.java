// Plain stand-in for Minecraft's ArmorItem.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    private final int defense;

    public ArmorItem(int defense) { this.defense = defense; }
    public int m_40404_() { return defense; }
}
