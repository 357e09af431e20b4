// Stand-in for the game (Minecraft 1.20.1): the state of a walking animation.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speed, position;

    public float m_267731_() { return speed; }

    public float m_267756_() { return position; }

    public void m_267566_(float target, float factor) {
        speed += (target - speed) * factor;
        position += speed;
    }
}
