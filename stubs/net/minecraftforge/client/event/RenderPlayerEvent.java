// Stand-in for the game (Forge 47): posted when a player is about to be drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {

    /** Cancel it to keep the player from being drawn. */
    public static class Pre extends RenderPlayerEvent {
        private final Player player;
        private final float partialTick;
        private final PoseStack poseStack;
        private final MultiBufferSource buffers;
        private final int light;

        /**
         * Takes no renderer, unlike Forge's Pre, whose constructor and getRenderer carry the
         * player renderer.
         */
        public Pre(Player player, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
            this.player = player;
            this.partialTick = partialTick;
            this.poseStack = poseStack;
            this.buffers = buffers;
            this.light = light;
        }

        public Player getEntity() { return player; }
        public float getPartialTick() { return partialTick; }
        public PoseStack getPoseStack() { return poseStack; }
        public MultiBufferSource getMultiBufferSource() { return buffers; }
        public int getPackedLight() { return light; }
    }
}
