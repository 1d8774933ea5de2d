/*
 * Forge constructs this class as the mod. The constructor registers the common config spec and
 * subscribes commonSetup to the mod event bus, and each common setup post then runs
 * ArmorWeightCompat.init.
 */
package com.selsaria.fallingwater;

import com.selsaria.fallingwater.config.FallingWaterConfig;
import com.selsaria.fallingwater.util.ArmorWeightCompat;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(FallingWater.MOD_ID)
public class FallingWater {

    public static final String MOD_ID = "fallingwater";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public FallingWater() {
        // FallingWaterTest reads this exact spec object back from the loading context under
        // COMMON, so it has to be registered here.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, FallingWaterConfig.COMMON_CONFIG);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // Another mod's registry entries exist only from common setup on
        ArmorWeightCompat.init();
    }
}
