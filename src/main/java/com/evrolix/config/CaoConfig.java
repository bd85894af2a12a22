/*
 * Builds one Forge config spec with a "cao_features" section holding three feature toggles, all
 * defaulting to true, and a per-attempt fluid output amount in mB. The static block must push,
 * define, pop and then build in that order, because SPEC is built from whatever the builder holds
 * at that moment.
 */
package com.evrolix.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class CaoConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLE_TRASH_CAN;
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFINITE_WATER;
    public static final ForgeConfigSpec.BooleanValue ENABLE_INFINITE_LAVA;
    public static final ForgeConfigSpec.IntValue FLUID_OUTPUT_AMOUNT;

    static {
        BUILDER.push("cao_features");

        ENABLE_TRASH_CAN = BUILDER.comment("是否启用垃圾桶功能.")
                .define("enableTrashCan", true);

        ENABLE_INFINITE_WATER = BUILDER.comment("是否可用两桶水将空槽激活成无限水槽")
                .define("enableInfiniteWater", true);

        ENABLE_INFINITE_LAVA = BUILDER.comment("是否能通过将空槽扔入下界的岩浆中来获得无限岩浆槽")
                .define("enableInfiniteLava", true);

        // The default is Integer.MAX_VALUE - 1 within the allowed range 0 to Integer.MAX_VALUE, so
        // zero is an accepted setting.
        FLUID_OUTPUT_AMOUNT = BUILDER.comment("每次尝试向相邻方块输出的流体数量 (mB).")
                .defineInRange("fluidOutputAmount", Integer.MAX_VALUE - 1, 0, Integer.MAX_VALUE);

        BUILDER.pop();

        SPEC = BUILDER.build();
    }
}
