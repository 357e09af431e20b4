// Stand-in for the game (Minecraft 1.20.1): a level with its random source.
package net.minecraft.world.level;

import net.minecraft.util.RandomSource;

public class Level {
    public final RandomSource f_46441_;

    public Level(RandomSource random) { f_46441_ = random; }
}
