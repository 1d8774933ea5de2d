/*
 * Checks that one travel call zeroes upward Y velocity for a player in falling water. It also
 * lists cases where the velocity must come through untouched: on the ground, on solid footing,
 * creative, spectator, riding, under an effect, in still water, moving down, and with the config
 * switched off.
 */
package com.selsaria.fallingwater.mixin;

import static host.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.function.Consumer;

import com.selsaria.fallingwater.config.FallingWaterConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class WaterfallResistanceTest {

    @Test
    void swimmingUpIntoFallingWaterIsCancelled() {
        // The whole column is falling water, so the feet block at 64 and the block below it are
        // both falling.
        assertEquals(0.0, travel(player(column(FALLING_WATER)), 0.1));
    }

    @Test
    void waterFlowingDownCountsOnlyOverFallingWaterOrNoWater() {
        // This is non-falling water whose flow points down. What decides each result is the fluid
        // in block 63, under the feet.
        Level level = column(new FluidState(true, false, new Vec3(0, -0.5, 0)));
        BlockPos below = new BlockPos(0, 63, 0);
        level.fluids.put(below, STILL_WATER);
        assertEquals(0.1, travel(player(level), 0.1));
        level.fluids.put(below, FALLING_WATER);
        assertEquals(0.0, travel(player(level), 0.1));
        // With the entry removed, block 63 reads as FluidState.EMPTY.
        level.fluids.remove(below);
        assertEquals(0.0, travel(player(level), 0.1));
    }

    @Test
    void otherCasesLeaveTheVelocityAlone() {
        // Each setup runs on a fresh player, so no two conditions combine. Map.of gives no order,
        // which does not matter here.
        Map<String, Consumer<Player>> cases = Map.of(
                "on the ground", player -> player.onGround = true,
                "on a solid block", player -> player.m_9236_().blocks.put(new BlockPos(0, 63, 0), new BlockState(true)),
                "creative", player -> player.creative = true,
                "spectator", player -> player.spectator = true,
                "riding", player -> player.passenger = true,
                "with the effect", player -> player.effects.put(MobEffects.f_19593_, new MobEffectInstance(MobEffects.f_19593_, 0)));
        cases.forEach((name, setUp) -> {
            Player player = player(column(FALLING_WATER));
            setUp.accept(player);
            assertEquals(0.1, travel(player, 0.1), name);
        });
        assertEquals(0.1, travel(player(column(STILL_WATER)), 0.1), "still water");
        // Only upward motion is cancelled, so -0.1 has to pass through.
        assertEquals(-0.1, travel(player(column(FALLING_WATER)), -0.1), "moving down");
        FallingWaterConfig.WATERFALL_ENABLED.set(false);
        try {
            assertEquals(0.1, travel(player(column(FALLING_WATER)), 0.1), "disabled");
        } finally {
            FallingWaterConfig.WATERFALL_ENABLED.set(true);
        }
    }
}
