// Plain stand-in for Minecraft's MobEffectInstance.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int amplifier) {

    public int m_19564_() { return amplifier; }
}
