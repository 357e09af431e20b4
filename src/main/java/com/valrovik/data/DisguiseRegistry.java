/*
 * Reads the rule file from the Forge config folder with a lenient Gson and turns each enabled
 * entry into a DisguiseMapping keyed by its head item, resolving ids through the Forge registries.
 * load empties the set first and swaps in the new map only at the end, so an early return leaves
 * no rules; get and isRequireSneaking read the static state it leaves.
 */
package com.valrovik.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valrovik.ValroVik;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

/** The active rule set, loaded from config/valrovik.json and keyed by head item. */
public final class DisguiseRegistry {

    /** Lenient, so the file may carry the comments of the JSON5 layout. */
    private static final Gson GSON = new GsonBuilder().setLenient().create();

    private static Map<Item, DisguiseMapping> mappings = Map.of();
    /**
     * Only a parsed file sets it; a missing or unreadable file keeps the last value.
     */
    private static boolean requireSneaking = true;

    private DisguiseRegistry() {}

    /** Replaces the rule set with the file's; a missing or broken file leaves none. */
    public static void load() {
        mappings = Map.of();
        Path file = FMLPaths.CONFIGDIR.get().resolve("valrovik.json");
        if (!Files.exists(file)) {
            ValroVik.LOGGER.info("[ValroVik] 未找到 {}，没有伪装映射", file);
            return;
        }
        DisguiseFile data;
        try (Reader reader = Files.newBufferedReader(file)) {
            // Gson gives null for an empty file; requireNonNull turns that into an exception,
            // caught below like a parse error.
            data = Objects.requireNonNull(GSON.fromJson(reader, DisguiseFile.class), "empty file");
        } catch (IOException | RuntimeException e) {
            ValroVik.LOGGER.error("[ValroVik] 无法读取 {}，没有伪装映射", file, e);
            return;
        }

        Map<Item, DisguiseMapping> loaded = new HashMap<>();
        // With the top switch off no entry is read, but requireSneaking is still taken and the set
        // ends up empty.
        if (data.enabled) {
            for (DisguiseFile.Entry entry : data.mappings) {
                // A trailing comma in the lenient array reads as a null entry.
                if (entry == null || !entry.enabled) continue;
                Item head = lookup(ForgeRegistries.ITEMS, entry.head);
                EntityType<?> entity = lookup(ForgeRegistries.ENTITY_TYPES, entry.entity);
                // An unresolved head or entity drops the entry, while an unresolved sound or
                // main-hand item just becomes null in the mapping.
                if (head == null || entity == null) {
                    ValroVik.LOGGER.warn("[ValroVik] 跳过映射 {} -> {}", entry.head, entry.entity);
                    continue;
                }
                // A head listed twice keeps its last enabled entry.
                loaded.put(head, new DisguiseMapping(head, entity, entry.scale, entry.yOffset,
                        lookup(ForgeRegistries.SOUND_EVENTS, entry.ambientSound),
                        lookup(ForgeRegistries.SOUND_EVENTS, entry.hurtSound),
                        lookup(ForgeRegistries.SOUND_EVENTS, entry.deathSound),
                        lookup(ForgeRegistries.ITEMS, entry.mainHand),
                        entry.ambientIntervalTicks, entry.ambientIntervalJitterTicks,
                        entry.ambientInitialDelayTicks, entry.ambientVolume, entry.ambientPitch));
            }
        }
        requireSneaking = data.requireSneaking;
        mappings = loaded;
        ValroVik.LOGGER.info("[ValroVik] 已加载 {} 条伪装映射", loaded.size());
    }

    /** Null for an absent, malformed or unknown id; registries answer a default for an unknown id. */
    private static <V> V lookup(IForgeRegistry<V> registry, String id) {
        if (id == null) return null;
        // m_135820_ gives null for a malformed id instead of throwing.
        ResourceLocation key = ResourceLocation.m_135820_(id);
        if (key != null && registry.containsKey(key)) return registry.getValue(key);
        ValroVik.LOGGER.warn("[ValroVik] 未知的 ID: {}", id);
        return null;
    }

    public static DisguiseMapping get(Item head) {
        return mappings.get(head);
    }

    public static boolean isRequireSneaking() {
        return requireSneaking;
    }
}
