// Plain stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(null);

    /**
     * Minecraft's also counts air or a zero count as empty.
     */
    public boolean m_41619_() { return item == null; }
    public Item m_41720_() { return item; }
}
