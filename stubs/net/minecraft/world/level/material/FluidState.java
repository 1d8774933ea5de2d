// Plain stand-in for Minecraft's FluidState: water or empty, with its falling flag and flow.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public record FluidState(boolean water, boolean falling, Vec3 flow) {
    public static final FluidState EMPTY = new FluidState(false, false, new Vec3(0, 0, 0));

    public boolean m_205070_(Object tag) { return water && tag == FluidTags.f_13131_; }
    public boolean m_61138_(Object property) { return water && property == FlowingFluid.f_75947_; }
    public boolean m_61143_(Object property) { return property == FlowingFluid.f_75947_ && falling; }
    /**
     * Level and pos are ignored and the fixed flow is returned, whereas Minecraft derives flow
     * from the surrounding fluid.
     */
    public Vec3 m_76179_(Level level, BlockPos pos) { return flow; }
}
