// Stand-in for the game (Minecraft 1.20.1): a sound event and its id.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvent {
    private final ResourceLocation id;

    public SoundEvent(ResourceLocation id) { this.id = id; }

    public ResourceLocation m_11660_() { return id; }
}
