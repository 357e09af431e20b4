/*
 * Plays each disguised player's mapped sounds at that player's position, once per client tick in
 * the END phase, over every player in the client level. Per-player state sits in static maps keyed
 * by UUID: last health to detect hurt, a dead flag so the death sound fires once, a countdown to
 * the next ambient sound, and ticks elapsed since that sound, which DisguiseRenderHandler reads
 * for creeper swelling. Each tick ends by pruning entries for players no longer present, here, in
 * DisguiseRenderHandler and in DisguiseHelper.
 */
package com.valrovik.client;

import com.valrovik.ValroVik;
import com.valrovik.config.DisguiseConfig;
import com.valrovik.data.DisguiseMapping;
import com.valrovik.util.DisguiseHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 客户端伪装音效：按血量下降播受击音，血量归零时播死亡音，并按计时播环境音。
 */
@Mod.EventBusSubscriber(modid = ValroVik.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DisguiseSoundHandler {

    private DisguiseSoundHandler() {}

    /**
     * Ticks left until the next ambient sound; a missing entry makes the next tick draw a first
     * delay from nextInitialDelay.
     */
    private static final Map<UUID, Integer> AMBIENT_TIMERS = new HashMap<>();
    private static final Map<UUID, Float> LAST_HEALTH = new HashMap<>();
    private static final Map<UUID, Boolean> DEAD_STATE = new HashMap<>();
    /** 每个玩家自上次环境音发出以来经过的 tick 数，用于苦力怕膨胀动画 */
    private static final Map<UUID, Integer> AMBIENT_ELAPSED = new HashMap<>();
    /**
     * Rebuilt every tick with the UUIDs seen in the level and passed to both pruning calls at the
     * end.
     */
    private static final Set<UUID> PRESENT = new HashSet<>();

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // While paused all state is kept, so countdowns resume where they stopped; with no level
        // the timer, health and dead maps are emptied.
        if (level == null || mc.m_91104_()) {
            if (level == null) {
                AMBIENT_TIMERS.clear();
                LAST_HEALTH.clear();
                DEAD_STATE.clear();
            }
            return;
        }

        PRESENT.clear();
        for (Player player : level.m_6907_()) {
            UUID uuid = player.m_20148_();
            PRESENT.add(uuid);
            DisguiseMapping mapping = DisguiseHelper.resolve(player);

            float currentHealth = player.m_21223_();
            // put returns the old value, so previous is null on a player's first tick and no hurt
            // sound plays for that first reading.
            Float previous = LAST_HEALTH.put(uuid, currentHealth);
            // 血量下降时播受击音
            if (mapping != null && mapping.hurtSound != null
                    && previous != null && currentHealth < previous - 0.01f) {
                // The 0.01 margin ignores tiny drops: 20.0 to 19.995 plays nothing, while 20.0 to
                // 19.0 plays the hurt sound.
                play(level, player, mapping.hurtSound, 0.9f, 1.0f);
            }

            // 死亡音：血量刚降到 0 时触发一次，按头部装备对应的映射选择
            boolean deadNow = currentHealth <= 0.0f;
            // Fires only on the tick health first reaches 0 or below. The flag written afterwards
            // suppresses later ticks at 0 until health rises again. The death mapping comes from
            // resolveByHead, not from the mapping used for the other sounds.
            if (deadNow && !Boolean.TRUE.equals(DEAD_STATE.get(uuid))) {
                DisguiseMapping deathMapping = DisguiseHelper.resolveByHead(player);
                if (deathMapping != null && deathMapping.deathSound != null) {
                    play(level, player, deathMapping.deathSound, 1.0f, 1.0f);
                    if (DisguiseConfig.isDebug()) {
                        ValroVik.LOGGER.info("[ValroVik] 死亡音 {} 由 {} 发出",
                                deathMapping.deathSound.m_11660_(), player.m_7755_().getString());
                    }
                }
            }
            DEAD_STATE.put(uuid, deadNow);

            // Dropping both entries means a later ambient mapping starts from an initial delay and
            // swelling reads -1 again.
            if (mapping == null || mapping.ambientSound == null) {
                AMBIENT_TIMERS.remove(uuid);
                AMBIENT_ELAPSED.remove(uuid);
                continue;
            }
            Integer stored = AMBIENT_TIMERS.get(uuid);
            int timer = stored != null ? stored : mapping.nextInitialDelay(level.f_46441_);
            // With a delay d from nextAmbientDelay, the value d-1 is stored and one is subtracted
            // each tick. For d = 3 the stored values are 2, 1, 0, so the next sound plays three
            // ticks after this one.
            if (timer <= 0) {
                play(level, player, mapping.ambientSound, mapping.ambientVolume, mapping.ambientPitch);
                if (DisguiseConfig.isDebug()) {
                    ValroVik.LOGGER.info("[ValroVik] 环境音 {} 由 {} 发出",
                            mapping.ambientSound.m_11660_(), player.m_7755_().getString());
                }
                timer = mapping.nextAmbientDelay(level.f_46441_);
                AMBIENT_ELAPSED.put(uuid, 0); // 环境音刚发出，重新计时
            }
            AMBIENT_TIMERS.put(uuid, timer - 1);
            // Counts only after a first ambient sound. The reset to 0 and this increment happen in
            // the same tick, so DisguiseRenderHandler reads 1 on the tick the sound plays.
            AMBIENT_ELAPSED.computeIfPresent(uuid, (k, v) -> v + 1);
        }
        // 清理已不在世界中的玩家条目，避免无限累积
        AMBIENT_TIMERS.keySet().removeIf(k -> !PRESENT.contains(k));
        AMBIENT_ELAPSED.keySet().removeIf(k -> !PRESENT.contains(k));
        LAST_HEALTH.keySet().removeIf(k -> !PRESENT.contains(k));
        DEAD_STATE.keySet().removeIf(k -> !PRESENT.contains(k));
        // Dummies and DisguiseHelper state are pruned against the same player set.
        DisguiseRenderHandler.pruneAbsentPlayers(PRESENT);
        DisguiseHelper.prune(PRESENT);
    }

    /**
     * 返回该玩家自上次环境音发出以来的 tick 数；从未发出则返回 -1。
     */
    public static int ambientElapsed(UUID uuid) {
        Integer value = AMBIENT_ELAPSED.get(uuid);
        return value == null ? -1 : value;
    }

    private static void play(ClientLevel level, Player player, SoundEvent sound,
                             float volume, float pitch) {
        // The sound is placed at the player's coordinates with y raised by 1.0, in the NEUTRAL
        // sound category.
        level.m_7785_(player.m_20185_(), player.m_20186_() + 1.0, player.m_20189_(),
                sound, SoundSource.NEUTRAL, volume, pitch, false);
    }
}
