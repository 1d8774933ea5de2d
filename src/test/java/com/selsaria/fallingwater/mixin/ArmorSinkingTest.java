/*
 * Checks the downward push that one travel call gives an armored player in water, measured against
 * a rule on the armor total. The rule is 0.005 per point, cut to 30% under 8 points and capped at
 * 0.08, with the speed floored at -0.5.
 */
package com.selsaria.fallingwater.mixin;

import static host.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import com.selsaria.fallingwater.config.FallingWaterConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

class ArmorSinkingTest {

    /**
     * The player starts in a full still-water column with the feet at 64, so the eyes are
     * submerged and only the armor and yVelocity vary.
     */
    static double sink(int[] armor, double yVelocity) {
        return travel(wear(player(column(STILL_WATER)), armor), yVelocity);
    }

    @Test
    void fullIronSinksByTheAtThresholdForce() {
        // 0.005 * 8 + 0.005 * (15 - 8)
        assertEquals(-0.075, sink(IRON, 0), 1e-9);
    }

    @Test
    void sinkForceRules() {
        assertEquals(-0.0105, sink(LEATHER, 0), 1e-9, "under the threshold: 0.005 * 7 * 0.3");
        assertEquals(-0.04, sink(new int[] {2, 2, 2, 2}, 0), 1e-9, "at the threshold: 0.005 * 8");
        assertEquals(-0.08, sink(new int[] {3, 6, 8, 3}, 0), 1e-9, "20 capped at twice 0.005 * 8");
        // -0.45 minus 0.075 is -0.525, which is past the floor, so -0.5 is expected.
        assertEquals(-0.5, sink(IRON, -0.45), 1e-9, "maxSinkSpeed");
    }

    @Test
    void noSinkingOnGroundBesideTheShoreOrDisabled() {
        Player grounded = wear(player(column(STILL_WATER)), IRON);
        grounded.onGround = true;
        assertEquals(0.0, travel(grounded, 0), "on the ground");

        // Water sits only in feet block 64. The eyes, at 64 + 1.62 = 65.62, are in dry block 65.
        Level shallow = new Level();
        shallow.fluids.put(new BlockPos(0, 64, 0), STILL_WATER);
        assertEquals(-0.075, travel(wear(player(shallow), IRON), 0), 1e-9, "eyes out of water, nothing solid beside");
        shallow.blocks.put(new BlockPos(1, 64, 0), new BlockState(true));
        assertEquals(0.0, travel(wear(player(shallow), IRON), 0), "eyes out of water beside a solid block");

        // The config value is static and shared by later tests, hence the reset in finally.
        FallingWaterConfig.SINKING_ENABLED.set(false);
        try {
            assertEquals(0.0, sink(IRON, 0), "disabled");
        } finally {
            FallingWaterConfig.SINKING_ENABLED.set(true);
        }
    }
}
