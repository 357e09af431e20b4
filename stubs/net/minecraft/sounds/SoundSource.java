// Stand-in for the game (Minecraft 1.20.1): sound categories.
package net.minecraft.sounds;

public enum SoundSource { NEUTRAL }
