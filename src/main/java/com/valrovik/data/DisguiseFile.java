package com.valrovik.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Mirrors the JSON5 layout of the disguise mappings file.
 *
 * <pre>{@code
 * {
 *   "enabled": true,
 *   "requireSneaking": true,
 *   "mappings": [
 *     {
 *       "head": "minecraft:beef",
 *       "entity": "minecraft:pig",
 *
 *       // Optional sound registry IDs.
 *       "ambientSound": "minecraft:music_disc.cat",
 *       "hurtSound":    "minecraft:music_disc.cat",
 *       "deathSound":   "minecraft:music_disc.cat",
 *
 *       // Ambient timing in ticks (20 = ~1 second).
 *       "ambientIntervalTicks": 4400,
 *       "ambientIntervalJitterTicks": 100,
 *       "ambientInitialDelayTicks": 20,
 *       "ambientVolume": 1.0,
 *       "ambientPitch": 1.0
 *     }
 *   ]
 * }
 * }</pre>
 */
public class DisguiseFile {

    public boolean enabled = true;
    public boolean requireSneaking = true;
    public List<Entry> mappings = new ArrayList<>();

    /**
     * Initializers give each entry's defaults; the ambient ones (160 ticks ≈ 8 s, jitter 80 ≈ 4 s)
     * differ from the example above.
     */
    public static class Entry {
        public String head;
        public String entity;
        public boolean enabled = true;
        public float scale = 1.0F;
        public float yOffset = 0.0F;
        public String ambientSound;
        public String hurtSound;
        public String deathSound;
        public String mainHand;
        public int    ambientIntervalTicks = 160;
        public int    ambientIntervalJitterTicks = 80;
        /**
         * Volume or pitch at or below 0 is replaced by 1.0 in DisguiseMapping.
         */
        public float  ambientVolume = 1.0F;
        public float  ambientPitch  = 1.0F;
        /**
         * The first ambient play uses this base with half the jitter range.
         */
        public int    ambientInitialDelayTicks = 20;
    }
}
