/*
 * Holds one resolved head-item-to-entity rule: the item, entity type, render scale and offset,
 * optional sounds, held item and ambient sound timing. A non-positive volume or pitch is replaced
 * with 1.0, and two methods draw randomized delays from the stored interval, jitter and initial
 * delay.
 */
package com.valrovik.data;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/** Resolved, runtime-ready view of one head→entity rule. */
public final class DisguiseMapping {

    public final Item headItem;
    public final EntityType<?> entityType;
    public final float scale;
    public final float yOffset;
    public final SoundEvent ambientSound;
    public final SoundEvent hurtSound;
    public final SoundEvent deathSound;
    public final Item mainHandItem;
    public final float ambientVolume;
    public final float ambientPitch;

    private final int ambientInterval;
    private final int ambientJitter;
    private final int ambientInitialDelay;

    public DisguiseMapping(Item headItem, EntityType<?> entityType, float scale, float yOffset,
                           SoundEvent ambientSound, SoundEvent hurtSound, SoundEvent deathSound,
                           Item mainHandItem,
                           int ambientInterval, int ambientJitter, int ambientInitialDelay,
                           float ambientVolume, float ambientPitch) {
        this.headItem = headItem;
        this.entityType = entityType;
        this.scale = scale;
        this.yOffset = yOffset;
        this.ambientSound = ambientSound;
        this.hurtSound = hurtSound;
        this.deathSound = deathSound;
        this.mainHandItem = mainHandItem;
        this.ambientInterval = ambientInterval;
        this.ambientJitter = ambientJitter;
        this.ambientInitialDelay = ambientInitialDelay;
        // A volume of 0 or -0.5 becomes 1.0, so a zero setting never silences the sound.
        this.ambientVolume = ambientVolume <= 0.0F ? 1.0F : ambientVolume;
        this.ambientPitch = ambientPitch <= 0.0F ? 1.0F : ambientPitch;
    }

    /** Computes the next ambient delay using the mapping's base interval + jitter. */
    public int nextAmbientDelay(RandomSource random) {
        int base = Math.max(1, ambientInterval);
        int jitter = Math.max(0, ambientJitter);
        // The interval is raised to at least 1 and jitter to at least 0, so a zero or negative
        // jitter returns the base alone with no random draw.
        return jitter > 0 ? base + random.m_188503_(jitter) : base;
    }

    /** Initial delay for the first ambient play, with half the jitter range. */
    public int nextInitialDelay(RandomSource random) {
        int base = Math.max(1, ambientInitialDelay);
        int jitter = Math.max(0, ambientJitter);
        // The random bound is half the jitter, floored to 1, so a jitter of 1 passes a bound of 1
        // rather than 0.
        return jitter > 0 ? base + random.m_188503_(Math.max(1, jitter / 2)) : base;
    }
}
