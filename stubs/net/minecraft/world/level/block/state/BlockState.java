// Plain stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

public record BlockState(boolean solid) {
    public static final BlockState AIR = new BlockState(false);

    public boolean m_280296_() { return solid; }
}
