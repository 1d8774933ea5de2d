/*
 * Runs after the host has started. It checks that the mod's constructor registered the same spec
 * under COMMON, and that Mixin merged a method ending in fallingwater$applyWaterPhysics into
 * LivingEntity.
 */
package com.selsaria.fallingwater;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import com.selsaria.fallingwater.config.FallingWaterConfig;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.Test;

class FallingWaterTest {

    @Test
    void forgeLoadsTheModAndTheMixinOnLivingEntity() {
        assertSame(FallingWaterConfig.COMMON_CONFIG, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        // The name is matched by its ending, so any prefix on the merged method's name still
        // passes.
        assertTrue(Arrays.stream(LivingEntity.class.getDeclaredMethods())
                .anyMatch(method -> method.getName().endsWith("fallingwater$applyWaterPhysics")));
    }
}
