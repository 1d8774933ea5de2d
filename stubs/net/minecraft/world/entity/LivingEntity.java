// Plain stand-in for Minecraft's LivingEntity, with the Entity members the mod calls.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LivingEntity {
    private final Level level;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    public double x, y, z;
    public boolean onGround, passenger;
    public final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    public LivingEntity(Level level) { this.level = level; }
    public Level m_9236_() { return level; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20334_(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public double m_20185_() { return x; }
    public double m_20189_() { return z; }
    public double m_20188_() { return m_20191_().f_82289_ + 1.62; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public boolean m_20096_() { return onGround; }
    public boolean m_20159_() { return passenger; }
    /**
     * Only the feet block counts here; Minecraft's tracks water over the whole box.
     */
    public boolean m_20069_() { return level.m_6425_(m_20183_()).m_205070_(FluidTags.f_13131_); }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    /** travel: the mod's mixin injects at its head; the host's own movement is not modelled. */
    public void m_7023_(Vec3 movementInput) {}
}
