// Stand-in for the game (Minecraft 1.20.1): a creeper, which does not swell by itself here.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Creeper extends LivingEntity {
    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    /** How far it has swollen, 0 to 1. */
    public float m_32320_(float partialTick) { return 0.0F; }
}
