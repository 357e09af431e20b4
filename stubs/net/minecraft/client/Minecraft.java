// Stand-in for the game (Minecraft 1.20.1): the one client, its level and its renderer.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final EntityRenderDispatcher renderer = new EntityRenderDispatcher();
    public ClientLevel f_91073_;
    public boolean paused;

    public static Minecraft m_91087_() { return INSTANCE; }

    public boolean m_91104_() { return paused; }

    public EntityRenderDispatcher m_91290_() { return renderer; }
}
