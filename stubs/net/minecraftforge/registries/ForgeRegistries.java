// Stand-in for the game (Forge 47): the game's registries; items answer air for an unknown id, as the game's do.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new Registry<>(Items.f_41852_);
    /**
     * An unknown id gives null here, unlike the game's entity type registry, which falls back to
     * its default of minecraft:pig.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new Registry<>(null);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new Registry<>(null);

    static {
        ITEMS.register("minecraft:air", Items.f_41852_);
        ENTITY_TYPES.register("minecraft:creeper", EntityType.f_20558_);
    }

    private static final class Registry<V> implements IForgeRegistry<V> {
        private final Map<ResourceLocation, V> entries = new HashMap<>();
        private final V defaultValue;

        Registry(V defaultValue) { this.defaultValue = defaultValue; }

        public boolean containsKey(ResourceLocation key) { return entries.containsKey(key); }

        public V getValue(ResourceLocation key) { return entries.getOrDefault(key, defaultValue); }

        public ResourceLocation getKey(V value) {
            return entries.keySet().stream().filter(k -> entries.get(k) == value).findFirst().orElse(null);
        }

        public void register(String key, V value) { entries.put(new ResourceLocation(key), value); }
    }
}
