/*
 * Checks ArmorWeightCompat through the sinking force. With the armorweight mod and its encumbrance
 * effect registered, the effect's level replaces the armor total. When the effect is missing from
 * the registry, or the integration is off, the armor total is used.
 */
package com.selsaria.fallingwater.util;

import static host.Example.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import com.selsaria.fallingwater.config.FallingWaterConfig;

import host.MixinHost;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ArmorWeightCompatTest {

    /**
     * One shared instance is used because effect maps key on it, and MobEffect here has no equals
     * of its own.
     */
    static final MobEffect ENCUMBRANCE = new MobEffect();

    /**
     * Resets the static mod list, registry and config, then posts common setup again so
     * ArmorWeightCompat re-reads the empty state before the next test.
     */
    @AfterEach
    void unloadArmorWeight() {
        ModList.get().mods.clear();
        ForgeRegistries.MOB_EFFECTS.clear();
        FallingWaterConfig.USE_ARMOR_WEIGHT_MOD.set(true);
        MixinHost.commonSetup();
    }

    /**
     * Registrations have to come before the common setup post, since ArmorWeightCompat looks them
     * up only when it runs.
     */
    static void loadArmorWeight(boolean withEffect) {
        ModList.get().mods.add("armorweight");
        if (withEffect) {
            ForgeRegistries.MOB_EFFECTS.put(new ResourceLocation("armorweight", "encumbrance"), ENCUMBRANCE);
        }
        MixinHost.commonSetup();
    }

    /** A player in still water in full iron (15), with encumbrance II. */
    static Player encumbered() {
        Player player = wear(player(column(STILL_WATER)), IRON);
        player.effects.put(ENCUMBRANCE, new MobEffectInstance(ENCUMBRANCE, 1));
        return player;
    }

    @Test
    void encumbranceLevelSetsTheWeight() {
        loadArmorWeight(true);
        // 8 + 2 * 3 = 14: 0.005 * 8 + 0.005 * 6
        assertEquals(-0.07, travel(encumbered(), 0), 1e-9);
    }

    @Test
    void withoutTheEffectNoSinkingAndWithTheIntegrationOffTheArmorSum() {
        // The mod is loaded but the player has no encumbrance, so full iron is expected not to
        // sink at all.
        loadArmorWeight(true);
        assertEquals(0.0, travel(wear(player(column(STILL_WATER)), IRON), 0));
        FallingWaterConfig.USE_ARMOR_WEIGHT_MOD.set(false);
        assertEquals(-0.075, travel(encumbered(), 0), 1e-9);
    }

    @Test
    void effectNotRegisteredWarnsAndFallsBackToTheArmorSum() {
        // System.err is swapped only around setup and restored in finally, so a failed setup
        // cannot leave it redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            loadArmorWeight(false);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("Armor Weight mod detected but encumbrance effect not found"), log::toString);
        assertEquals(-0.075, travel(encumbered(), 0), 1e-9);
    }
}
