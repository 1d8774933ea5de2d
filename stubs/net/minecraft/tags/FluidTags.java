// Plain stand-in for Minecraft's FluidTags.
package net.minecraft.tags;

public class FluidTags {
    public static final Object f_13131_ = "water";
}
