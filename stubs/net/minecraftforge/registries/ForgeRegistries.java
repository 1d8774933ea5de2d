// Plain stand-in for Forge's ForgeRegistries: the entries the host registered.
package net.minecraftforge.registries;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;

public class ForgeRegistries {
    /**
     * Freely writable here; Forge freezes registries after registration.
     */
    public static final Registry<MobEffect> MOB_EFFECTS = new Registry<>();

    public static class Registry<V> extends HashMap<ResourceLocation, V> {
        public V getValue(ResourceLocation key) { return get(key); }
    }
}
