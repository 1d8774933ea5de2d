package com.selsaria.fallingwater.util;

import com.selsaria.fallingwater.FallingWater;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Compatibility layer for the Armor Weight mod.
 * Uses the encumbrance effect as a proxy for armor weight without adding a dependency.
 */
public class ArmorWeightCompat {

    /**
     * Stays false until init runs, so callers use calculateArmorWeight until then.
     */
    private static boolean armorWeightLoaded = false;
    private static MobEffect encumbranceEffect = null;

    public static void init() {
        armorWeightLoaded = ModList.get().isLoaded("armorweight");

        // The effect is looked up once here. A missing entry or a failure disables the integration
        // until init runs again, rather than being retried each tick.
        if (armorWeightLoaded) {
            try {
                encumbranceEffect = ForgeRegistries.MOB_EFFECTS.getValue(
                    new ResourceLocation("armorweight", "encumbrance")
                );
                if (encumbranceEffect == null) {
                    FallingWater.LOGGER.warn("Armor Weight mod detected but encumbrance effect not found");
                    // Cleared so isLoaded reports false and sinking falls back to the armor
                    // calculation instead of reading a missing effect.
                    armorWeightLoaded = false;
                }
            } catch (Exception e) {
                FallingWater.LOGGER.warn("Failed to get Armor Weight encumbrance effect", e);
                armorWeightLoaded = false;
            }
        }
    }

    public static boolean isLoaded() {
        return armorWeightLoaded;
    }

    /**
     * Gets the encumbrance level from Armor Weight mod.
     * Returns the effect amplifier + 1, or 0 if the player doesn't have the effect.
     */
    public static float getEncumbranceLevel(Player player) {
        if (!armorWeightLoaded || encumbranceEffect == null) {
            return 0;
        }

        MobEffectInstance effect = player.m_21124_(encumbranceEffect);
        if (effect == null) {
            return 0;
        }

        // Amplifier n maps to level n + 1
        return effect.m_19564_() + 1;
    }

    /**
     * Calculates total armor weight based on equipped armor.
     * Used when the Armor Weight mod integration is unavailable or disabled.
     */
    public static float calculateArmorWeight(Player player) {
        // Sums every slot in the player's list. Empty stacks and non-armor items add nothing, so a
        // player without armor gets 0 and does not sink.
        float totalWeight = 0;

        for (ItemStack stack : player.m_6168_()) {
            if (stack.m_41619_()) continue;

            if (stack.m_41720_() instanceof ArmorItem armor) {
                // Use Minecraft's built-in armor values as weight estimate
                totalWeight += armor.m_40404_();
            }
        }

        return totalWeight;
    }
}
