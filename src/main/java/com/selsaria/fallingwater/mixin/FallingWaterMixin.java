package com.selsaria.fallingwater.mixin;

import com.selsaria.fallingwater.config.FallingWaterConfig;
import com.selsaria.fallingwater.util.ArmorWeightCompat;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class FallingWaterMixin {

    /**
     * Main entry point - applies both waterfall resistance and armor sinking.
     */
    @Inject(method = "travel", at = @At("HEAD"))
    private void fallingwater$applyWaterPhysics(Vec3 movementInput, CallbackInfo ci) {
        // Casting through Object is needed because the mixin class is not a subtype of
        // LivingEntity at compile time.
        LivingEntity self = (LivingEntity) (Object) this;

        // Only players are affected; every other LivingEntity passes through travel unchanged.
        if (!(self instanceof Player player)) {
            return;
        }

        // Only apply to players in water
        if (!self.m_20069_()) {
            return;
        }

        // Skip for creative/spectator mode
        if (player.m_7500_() || player.m_5833_()) {
            return;
        }

        // Skip if player is riding something
        if (player.m_20159_()) {
            return;
        }

        // Skip while the player has this effect active
        if (player.m_21023_(MobEffects.f_19593_)) {
            return;
        }

        // Only the Y component is changed; X and Z are written back as read.
        Vec3 velocity = self.m_20184_();
        double newYVel = velocity.f_82480_;
        boolean modified = false;

        // Apply waterfall resistance first (if velocity is upward)
        if (FallingWaterConfig.WATERFALL_ENABLED.get()) {
            // Waterfall runs first, so sinking works on its result: an upward speed cleared to 0
            // still has the sink force subtracted afterwards.
            double adjustedYVel = fallingwater$applyWaterfallResistance(player, newYVel);
            if (adjustedYVel != newYVel) {
                newYVel = adjustedYVel;
                modified = true;
            }
        }

        // Apply armor sinking (can affect velocity regardless of direction)
        if (FallingWaterConfig.SINKING_ENABLED.get()) {
            double adjustedYVel = fallingwater$applyArmorSinking(player, newYVel);
            if (adjustedYVel != newYVel) {
                newYVel = adjustedYVel;
                modified = true;
            }
        }

        // Apply combined modifications
        if (modified) {
            // Velocity is written only when a step changed it, by exact comparison. Because this
            // runs at the head of travel, the rest of travel works with the new value this tick.
            self.m_20334_(velocity.f_82479_, newYVel, velocity.f_82481_);
        }
    }

    /**
     * Applies waterfall resistance - prevents swimming up against downward water flow.
     */
    @Unique
    private double fallingwater$applyWaterfallResistance(Player player, double currentYVel) {
        // If standing on ground, waterfall resistance doesn't apply
        if (player.m_20096_()) {
            return currentYVel;
        }

        // Get the block below the player's feet
        BlockPos feetPos = player.m_20183_();
        BlockPos belowPos = feetPos.m_7495_();

        // If standing on a solid block, resistance shouldn't apply
        if (player.m_9236_().m_8055_(belowPos).m_280296_()) {
            return currentYVel;
        }

        // Find the strongest downward flow in the player's bounding box
        Vec3 strongestFlow = fallingwater$getStrongestDownwardFlowInBounds(player);

        // If no flow source found, skip waterfall resistance (but armor sinking still applies)
        if (strongestFlow == null) {
            return currentYVel;
        }

        // If water is flowing downward, cancel ALL upward velocity
        // Completely block the climb, not just a percentage
        // Only affect upward movement
        if (strongestFlow.f_82480_ < 0 && currentYVel > 0) {
            // Only upward speed is cleared; zero or downward speed is returned unchanged, so this
            // step never pushes the player down.
            return 0.0;
        }

        return currentYVel;
    }

    /**
     * Flow returned when falling water is found.
     * This is used instead of null to distinguish "no flow found" from "falling water found".
     */
    @Unique
    private static final Vec3 FALLING_WATER_FLOW = new Vec3(0, -1, 0);

    /**
     * Gets the strongest downward-flowing water that intersects with the entity's bounding box.
     *
     * <p>Checks all block positions within the entity's hitbox. If any of them holds falling
     * water, returns (0, -1, 0) immediately. Otherwise returns the flow with the strongest
     * downward component, counting only blocks whose block below is falling water or not
     * water at all.</p>
     *
     * @param entity the entity whose bounding box should be checked
     * @return the downward flow vector, or null if no downward flow was found
     */
    @Unique
    private Vec3 fallingwater$getStrongestDownwardFlowInBounds(LivingEntity entity) {
        Vec3 strongestFlow = null;
        // Starting at 0.0 means only flows with a negative Y component can be recorded.
        double strongestDownward = 0.0;

        AABB bounds = entity.m_20191_();

        // Check all block positions within the bounding box
        int minX = (int) Math.floor(bounds.f_82288_);
        int minY = (int) Math.floor(bounds.f_82289_);
        int minZ = (int) Math.floor(bounds.f_82290_);
        int maxX = (int) Math.floor(bounds.f_82291_);
        int maxY = (int) Math.floor(bounds.f_82292_);
        int maxZ = (int) Math.floor(bounds.f_82293_);

        // Bounds are inclusive on both ends: a box whose top is exactly 65.0 also scans blocks at
        // y = 65.
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    FluidState fluidState = entity.m_9236_().m_6425_(pos);

                    // Check for any water block
                    if (fluidState.m_205070_(FluidTags.f_13131_)) {
                        // If it's falling water, that's a waterfall!
                        // Return immediately
                        if (fluidState.m_61138_(FlowingFluid.f_75947_) && fluidState.m_61143_(FlowingFluid.f_75947_)) {
                            // One falling-water block anywhere in the box ends the scan, and its
                            // (0, -1, 0) always passes the caller's downward test.
                            return FALLING_WATER_FLOW; // (0, -1, 0)
                        }

                        // Otherwise it's not falling - get the actual flow direction
                        Vec3 flow = fluidState.m_76179_(entity.m_9236_(), pos);

                        // Track the strongest downward component we find
                        if (flow.f_82480_ < strongestDownward) {
                            // Only count this flow if the block BELOW is falling water or not water at all.
                            BlockPos belowPos = new BlockPos(x, y - 1, z);
                            FluidState belowFluid = entity.m_9236_().m_6425_(belowPos);
                            // True for water below that is not falling. Such flows are skipped, so
                            // only flows over non-water or over falling water count.
                            boolean belowIsNonFallingWater = belowFluid.m_205070_(FluidTags.f_13131_)
                                    && (!belowFluid.m_61138_(FlowingFluid.f_75947_)
                                        || !belowFluid.m_61143_(FlowingFluid.f_75947_));

                            if (!belowIsNonFallingWater) {
                                strongestDownward = flow.f_82480_;
                                strongestFlow = flow;
                            }
                        }
                    }
                }
            }
        }

        // Return the strongest downward flow found, or null if none was found
        return strongestFlow;
    }

    /**
     * Applies armor sinking.
     * Uses a linear drag under threshold for light sinking,
     * then a capped stronger force at or above threshold for full sinking.
     */
    @Unique
    private double fallingwater$applyArmorSinking(Player player, double currentYVel) {
        // Don't apply sinking if standing on solid ground
        if (player.m_20096_()) {
            return currentYVel;
        }

        // Check if player's eyes are in water
        double eyeY = player.m_20188_();
        BlockPos eyePos = BlockPos.m_274561_(player.m_20185_(), eyeY, player.m_20189_());
        // When the eyes are out of water and a solid block sits beside the feet, sinking is
        // skipped entirely, whatever the weight.
        if (!player.m_9236_().m_6425_(eyePos).m_205070_(FluidTags.f_13131_)) {
            // Eyes not in water - only apply sinking if not next to a solid block wall
            if (fallingwater$isNearSolidBlock(player)) {
                return currentYVel;
            }
        }

        // Get armor weight (either from Armor Weight mod or our own calculation)
        float weight = fallingwater$getArmorWeight(player);

        // No weight = no sinking
        if (weight <= 0) {
            return currentYVel;
        }

        float threshold = FallingWaterConfig.SINK_THRESHOLD.get().floatValue();
        double strength = FallingWaterConfig.SINK_STRENGTH.get();
        double sinkForce;

        // With defaults (threshold 8, strength 0.005), weight 4 gives 0.005 * 4 * 0.3 = 0.006.
        // Weight 12 gives 0.04 + 0.02 = 0.06, and weight 20 gives 0.10, capped to 0.08. Weight 7.9
        // gives about 0.012 against 0.04 at 8, so force jumps at the threshold.
        if (weight < threshold) {
            // Under threshold: linear light drag
            sinkForce = strength * weight * 0.3;
        } else {
            // At/above threshold: full sinking
            // Base sink force at threshold + additional force for the excess weight
            double baseForce = strength * threshold;
            double excessForce = strength * (weight - threshold);
            sinkForce = baseForce + excessForce;

            // Cap at twice the base force
            sinkForce = Math.min(sinkForce, baseForce * 2.0);
        }

        // Apply the sink force (negative because we're decreasing Y velocity)
        double newYVel = currentYVel - sinkForce;

        // Cap at maximum sink speed (always, for all weights)
        double maxSinkSpeed = FallingWaterConfig.MAX_SINK_SPEED.get();
        // This also raises a velocity already below the floor: with the default 0.5, -0.7 becomes
        // -0.5.
        newYVel = Math.max(newYVel, -maxSinkSpeed);

        return newYVel;
    }

    /**
     * Checks if player is adjacent to a solid block (for surface obstruction detection).
     */
    @Unique
    private boolean fallingwater$isNearSolidBlock(Player player) {
        // Only the ring of 8 neighbours at feet level is checked; blocks above or below are not
        // considered.
        BlockPos playerPos = player.m_20183_();

        // Check the 8 blocks around the player at feet level
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx == 0 && dz == 0) continue; // Skip the player's own position

                BlockPos checkPos = playerPos.m_7918_(dx, 0, dz);
                if (player.m_9236_().m_8055_(checkPos).m_280296_()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Gets the effective armor weight for sinking calculations.
     * Uses Armor Weight mod's encumbrance if available and configured, otherwise calculates directly.
     */
    @Unique
    private float fallingwater$getArmorWeight(Player player) {
        boolean useArmorWeightMod = FallingWaterConfig.USE_ARMOR_WEIGHT_MOD.get();

        // Once the integration is active, encumbrance alone decides: a player without the effect
        // gets weight 0 and no sinking, even in armor.
        if (useArmorWeightMod && ArmorWeightCompat.isLoaded()) {
            float encumbranceLevel = ArmorWeightCompat.getEncumbranceLevel(player);
            if (encumbranceLevel > 0) {
                // Convert encumbrance level to weight using configured multiplier
                float threshold = FallingWaterConfig.SINK_THRESHOLD.get().floatValue();
                float multiplier = FallingWaterConfig.ENCUMBRANCE_MULTIPLIER.get().floatValue();
                // The result is never below the threshold, so any encumbrance lands in the
                // full-sinking branch. With defaults, level 1 gives 8 + 3 = 11 and level 3 gives
                // 17.
                return threshold + (encumbranceLevel * multiplier);
            }
            // Using Armor Weight mod but no encumbrance effect - don't also calculate independently
            return 0.0f;
        }

        // Fallback to our own armor weight calculation
        return ArmorWeightCompat.calculateArmorWeight(player);
    }
}
