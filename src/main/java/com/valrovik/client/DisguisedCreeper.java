/*
 * Holds a swelling value set from outside and reports it back through the creeper's swelling
 * query.
 */
package com.valrovik.client;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

/**
 * 苦力怕替身：膨胀程度由 DisguiseRenderHandler 每帧设定，原版苦力怕渲染器据此膨胀。
 */
public class DisguisedCreeper extends Creeper {

    private float swelling;

    public DisguisedCreeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public void valrovik$setSwelling(float swelling) {
        this.swelling = swelling;
    }

    /**
     * partialTick is ignored, so the value is not blended between ticks.
     */
    @Override
    public float m_32320_(float partialTick) {
        return swelling;
    }
}
