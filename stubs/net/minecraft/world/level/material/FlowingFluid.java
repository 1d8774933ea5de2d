// Plain stand-in for Minecraft's FlowingFluid.
package net.minecraft.world.level.material;

public class FlowingFluid {
    public static final Object f_75947_ = "falling";
}
