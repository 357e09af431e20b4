// Stand-in for the game (Minecraft 1.20.1): the client's level, its players and the sounds played in it.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public record Sound(ResourceLocation id, double x, double y, double z, float volume, float pitch) {}

    private final List<Player> players = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public ClientLevel(RandomSource random) { super(random); }

    public List<Player> m_6907_() { return players; }

    /**
     * Records the sound instead of playing it, and ignores source and delayed.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch, boolean delayed) {
        sounds.add(new Sound(sound.m_11660_(), x, y, z, volume, pitch));
    }
}
