// Stand-in for the game (Minecraft 1.20.1): an entity's id, position, rotation, motion and flags.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int nextId;

    private final EntityType<?> type;
    private final UUID uuid = UUID.randomUUID();
    private int id = ++nextId;
    public int f_19797_;
    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private float yaw, pitch;
    public float f_19859_, f_19860_;
    private Vec3 motion = new Vec3(0, 0, 0);
    private boolean onGround, shiftKeyDown, sprinting, swimming, invisible;

    /**
     * The level argument is dropped, unlike the game, where an entity keeps its level.
     */
    public Entity(EntityType<?> type, Level level) { this.type = type; }

    public UUID m_20148_() { return uuid; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public EntityType<?> m_6095_() { return type; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public void m_20343_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public float m_146908_() { return yaw; }
    public void m_146922_(float yaw) { this.yaw = yaw; }
    public float m_146909_() { return pitch; }
    public void m_146926_(float pitch) { this.pitch = pitch; }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public void m_20260_(boolean down) { shiftKeyDown = down; }
    public boolean m_6047_() { return shiftKeyDown; }
    public boolean m_20142_() { return sprinting; }
    public void m_6858_(boolean sprinting) { this.sprinting = sprinting; }
    public boolean m_6069_() { return swimming; }
    public void m_20282_(boolean swimming) { this.swimming = swimming; }
    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    /**
     * A fixed name, unlike the game, which names an entity by its type or custom name.
     */
    public Component m_7755_() { return () -> "entity"; }
}
