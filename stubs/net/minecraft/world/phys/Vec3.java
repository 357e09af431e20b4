// Stand-in for the game (Minecraft 1.20.1): a vector.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {}
