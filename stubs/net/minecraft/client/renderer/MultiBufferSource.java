// Stand-in for the game (Minecraft 1.20.1): the buffers a draw writes to.
package net.minecraft.client.renderer;

public interface MultiBufferSource {}
