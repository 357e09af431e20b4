// Stand-in for the game (Minecraft 1.20.1): a source of random numbers.
package net.minecraft.util;

public interface RandomSource {
    /** A number from 0 to bound - 1. */
    int m_188503_(int bound);
}
