/*
 * Declares the mod's common Forge config. A static initializer builds one spec with three sections
 * (waterfall, sinking and integration) and exposes each setting as a static value handle that
 * other code reads with get(). Each push opens a named section that holds the defines that follow
 * until the matching pop, so a define placed between the wrong pair lands under a different key
 * path. The spec is built last, after every value is defined.
 */
package com.selsaria.fallingwater.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class FallingWaterConfig {

    /**
     * Assigned only once the builder has finished, so it must stay the final statement of the
     * static block.
     */
    public static final ForgeConfigSpec COMMON_CONFIG;

    // Waterfall settings
    public static final ForgeConfigSpec.BooleanValue WATERFALL_ENABLED;
    public static final ForgeConfigSpec.DoubleValue FLOW_RESISTANCE;

    // Armor weight sinking settings
    public static final ForgeConfigSpec.BooleanValue SINKING_ENABLED;
    public static final ForgeConfigSpec.DoubleValue SINK_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue SINK_STRENGTH;
    public static final ForgeConfigSpec.DoubleValue MAX_SINK_SPEED;
    public static final ForgeConfigSpec.DoubleValue ENCUMBRANCE_MULTIPLIER;
    public static final ForgeConfigSpec.BooleanValue USE_ARMOR_WEIGHT_MOD;

    static {
        // The builder is local and is discarded after build(), so any new setting has to be
        // defined here before the build call.
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // Section names become the prefix of each key, so the waterfall "enabled" key does not
        // clash with the sinking "enabled" key.
        builder.comment("Waterfall Resistance Settings")
               .push("waterfall");

        WATERFALL_ENABLED = builder
                .comment("Enable waterfall resistance - prevents swimming up against downward water flow")
                .define("enabled", true);

        FLOW_RESISTANCE = builder
                .comment("How strongly downward flow resists upward swimming (0.0 = no resistance, 2.0 = very strong)")
                .defineInRange("flowResistance", 1.0, 0.0, 2.0);

        // Closes the waterfall section; without it the sinking section would nest inside it.
        builder.pop();

        builder.comment("Armor Sinking Settings")
               .push("sinking");

        SINKING_ENABLED = builder
                .comment("Enable armor sinking - heavy armor causes players to sink in water")
                .define("enabled", true);

        // Also serves as the base weight when encumbrance is converted, so raising it raises every
        // encumbrance-derived weight.
        SINK_THRESHOLD = builder
                .comment("Armor weight threshold for full sinking effect",
                         "Values: Full leather = 7, Full chain = 12, Full iron = 15, Full diamond/netherite = 20",
                         "Below threshold: light drag (quadratic curve), can still surface",
                         "At/above threshold: full sinking, cannot surface")
                .defineInRange("sinkThreshold", 8.0, 0.0, 50.0);

        SINK_STRENGTH = builder
                .comment("Base sink force multiplier",
                         "Below threshold: force = strength * 0.5 * weight",
                         "At/above threshold: force = strength * threshold + diminishing returns for excess weight")
                .defineInRange("sinkStrength", 0.005, 0.001, 0.05);

        MAX_SINK_SPEED = builder
                .comment("Maximum sinking speed in blocks per tick")
                .defineInRange("maxSinkSpeed", 0.5, 0.1, 1.0);

        // With the default threshold of 8 and multiplier of 3, encumbrance level 2 gives 8 + 2 × 3
        // = 14.
        ENCUMBRANCE_MULTIPLIER = builder
                .comment("Weight added per encumbrance level when Armor Weight mod is active",
                         "Total weight = threshold + (encumbrance level * this value)")
                .defineInRange("encumbranceSinkMultiplier", 3.0, 1.0, 10.0);

        builder.pop();

        builder.comment("Mod Integration Settings")
               .push("integration");

        USE_ARMOR_WEIGHT_MOD = builder
                .comment("Use Armor Weight mod's encumbrance effect for sinking calculation if available")
                .define("useArmorWeightMod", true);

        builder.pop();

        COMMON_CONFIG = builder.build();
    }
}
