/*
 * Builds a Forge config spec with an enabled flag, a debug flag and a cache tick count under a
 * general section, and offers accessors that report off or zero until the spec is loaded.
 */
package com.valrovik.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Global client-config settings.
 */
public final class DisguiseConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue ENABLED;
    public static final ForgeConfigSpec.BooleanValue DEBUG;
    public static final ForgeConfigSpec.IntValue     RESOLVE_CACHE_TICKS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        b.push("general");
        ENABLED  = b.define("enabled", true);
        DEBUG    = b.define("debug", false);
        RESOLVE_CACHE_TICKS = b.defineInRange(
                "resolveCacheTicks", 40, 0, 200);
        b.pop();
        SPEC = b.build();
    }

    private DisguiseConfig() {}

    public static boolean isEnabled() {
        return SPEC.isLoaded() && ENABLED.get();
    }

    public static boolean isDebug() {
        return SPEC.isLoaded() && DEBUG.get();
    }

    public static int resolveCacheTicks() {
        // Returning 0 before load makes the helper's cached lookup skip its cache.
        return SPEC.isLoaded() ? RESOLVE_CACHE_TICKS.get() : 0;
    }
}
