// Stand-in for Forge's FluidTank (not Forge): a tank of a capacity that says which fluids it takes.
package net.minecraftforge.fluids.capability.templates;

import net.minecraftforge.fluids.FluidStack;

public class FluidTank {
    public FluidTank(int capacity) {
    }

    public boolean isFluidValid(FluidStack stack) {
        return true;
    }
}
