// Stand-in for the game (Minecraft 1.20.1): the entity renderer, which records each draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;

public class EntityRenderDispatcher {
    public record Draw(Entity entity, Matrix4f pose) {}

    public final List<Draw> draws = new ArrayList<>();

    /**
     * Records entity and a pose copy; draws nothing and ignores x, y, z.
     */
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick,
                                             PoseStack poseStack, MultiBufferSource buffers, int light) {
        draws.add(new Draw(entity, new Matrix4f(poseStack.pose())));
    }
}
