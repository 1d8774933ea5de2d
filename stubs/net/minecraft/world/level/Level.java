// Plain stand-in for Minecraft's Level: the fluid and block states the host placed, empty and air elsewhere.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class Level {
    public final Map<BlockPos, FluidState> fluids = new HashMap<>();
    public final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public FluidState m_6425_(BlockPos pos) { return fluids.getOrDefault(pos, FluidState.EMPTY); }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }
}
