// The example: does Minecraft's part once the host started the mod, and prints its effect on a player's Y velocity.
package host;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;

public class Example {
    public static final FluidState FALLING_WATER = new FluidState(true, true, new Vec3(0, -1, 0));
    public static final FluidState STILL_WATER = new FluidState(true, false, new Vec3(0, 0, 0));
    // Armor defense per slot: boots, leggings, chestplate, helmet
    public static final int[] IRON = {2, 5, 6, 2}, LEATHER = {1, 2, 3, 1};

    public static void run() {
        MixinHost.commonSetup();
        Level waterfall = column(FALLING_WATER), pool = column(STILL_WATER);
        print("Swimming up inside a waterfall", player(waterfall), 0.1);
        print("Swimming up in still water", player(pool), 0.1);
        print("Full iron armor in still water", wear(player(pool), IRON), 0);
        print("Full leather armor in still water", wear(player(pool), LEATHER), 0);

        // Launched again beside the Armor Weight mod and its effect
        MobEffect encumbrance = new MobEffect();
        ModList.get().mods.add("armorweight");
        ForgeRegistries.MOB_EFFECTS.put(new ResourceLocation("armorweight", "encumbrance"), encumbrance);
        MixinHost.commonSetup();
        Player encumbered = player(pool);
        encumbered.effects.put(encumbrance, new MobEffectInstance(encumbrance, 0));
        print("Armor Weight's encumbrance I in still water", encumbered, 0);
    }

    /** A level with a column of the given water at x = 0, z = 0, from y = 60 to 69. */
    public static Level column(FluidState water) {
        Level level = new Level();
        for (int y = 60; y < 70; y++) {
            level.fluids.put(new BlockPos(0, y, 0), water);
        }
        return level;
    }

    /** A player in the middle of the column, feet at y = 64. */
    public static Player player(Level level) {
        Player player = new Player(level);
        player.x = player.z = 0.5;
        player.y = 64;
        return player;
    }

    public static Player wear(Player player, int[] defense) {
        for (int slot = 0; slot < 4; slot++) {
            player.armor[slot] = new ItemStack(new ArmorItem(defense[slot]));
        }
        return player;
    }

    /** Sets the player's Y velocity, runs one travel and returns the Y velocity after it. */
    public static double travel(Player player, double yVelocity) {
        player.m_20334_(0, yVelocity, 0);
        player.m_7023_(new Vec3(0, 0, 0));
        return player.m_20184_().f_82480_;
    }

    private static void print(String title, Player player, double yVelocity) {
        System.out.printf("%s: Y velocity %.4f -> %.4f%n", title, yVelocity, travel(player, yVelocity));
    }
}
