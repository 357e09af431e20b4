package com.valrovik.util;

import com.valrovik.config.DisguiseConfig;
import com.valrovik.data.DisguiseMapping;
import com.valrovik.data.DisguiseRegistry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Resolves a player's active {@link DisguiseMapping} from their currently-worn
 * helmet and the current rule set.
 *
 * <p>The helmet lookup is cached per player for the configured number of
 * ticks. {@link #resolve(Player)} honours both the helmet and the
 * requireSneaking toggle.</p>
 */
public final class DisguiseHelper {

    /** Per-player last-resolved cache. */
    private static final Map<UUID, Cached> CACHE = new HashMap<>();

    private DisguiseHelper() {}

    /** Last-resolved cache entry. */
    private static final class Cached {
        final DisguiseMapping mapping; // may be null = no disguise
        /**
         * Player tick count when the entry was stored.
         */
        final int tick;
        Cached(DisguiseMapping m, int t) { mapping = m; tick = t; }
    }

    /**
     * Convenience: helmet lookup + sneak rule.
     *
     * @return the active mapping for {@code player}, or {@code null} if no
     *         disguise is in effect right now.
     */
    public static DisguiseMapping resolve(Player player) {
        if (player == null) return null;
        DisguiseMapping byHead = cachedByHead(player);
        // The sneak rule is checked after the cache, so it is read live on every call and never
        // cached.
        if (byHead == null) return null;
        if (DisguiseRegistry.isRequireSneaking() && !player.m_6047_()) return null;
        return byHead;
    }

    /** Cached version of {@link #resolveByHead}. Honours resolveCacheTicks config. */
    private static DisguiseMapping cachedByHead(Player player) {
        // Read on each call, so changes apply at once. A cached mapping can outlive disabling for
        // up to ttl ticks.
        int ttl = DisguiseConfig.resolveCacheTicks();
        if (ttl <= 0) return resolveByHead(player); // disabled cache

        UUID id = player.m_20148_();
        int now = player.f_19797_;
        Cached cached = CACHE.get(id);
        // The tick counter can restart (e.g. a new player entity), so an entry from a later tick is stale.
        if (cached != null && now >= cached.tick && (now - cached.tick) < ttl) {
            // Example: ttl 40 with an entry from tick 100, ticks 100–139 reuse it and tick 140
            // resolves again.
            return cached.mapping;
        }
        DisguiseMapping fresh = resolveByHead(player);
        // Null results are cached too, so a newly worn helmet can take up to ttl ticks to show.
        CACHE.put(id, new Cached(fresh, now));
        return fresh;
    }

    /**
     * Helmet lookup without the cache and without the sneak check.
     */
    public static DisguiseMapping resolveByHead(Player player) {
        if (player == null || !DisguiseConfig.isEnabled()) return null;
        ItemStack head = player.m_6844_(EquipmentSlot.HEAD);
        if (head.m_41619_()) return null;
        return DisguiseRegistry.get(head.m_41720_());
    }

    /** Drops cache entries for players not contained in {@code present}. */
    public static void prune(Collection<UUID> present) {
        // Entries are removed nowhere else; an empty collection clears the whole cache.
        Iterator<UUID> it = CACHE.keySet().iterator();
        while (it.hasNext()) {
            if (!present.contains(it.next())) it.remove();
        }
    }
}
