// Stand-in for the game (Minecraft 1.20.1, Forge 47): content, mod loader, client tick, frame, and the start.
package standin;

import com.mojang.blaze3d.vertex.PoseStack;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.Mod.EventBusSubscriber.Bus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.logging.log4j.core.config.Configurator;

public final class Game {
    public static final Item BEEF = item("beef"), CREEPER_HEAD = item("creeper_head"), ZOMBIE_HEAD = item("zombie_head"),
            CARVED_PUMPKIN = item("carved_pumpkin"), IRON_SWORD = item("iron_sword");
    public static final EntityType<LivingEntity> PIG = mob("pig"), ZOMBIE = mob("zombie");
    private static final MultiBufferSource BUFFERS = new MultiBufferSource() {};
    private static final int FULL_BRIGHT = 0xF000F0;
    private static final EnumMap<Bus, List<Method>> BUSES = new EnumMap<>(Bus.class);

    static {
        for (String sound : List.of("pig.ambient", "pig.hurt", "pig.death", "zombie.ambient", "zombie.hurt",
                "zombie.death", "creeper.primed", "creeper.hurt", "creeper.death")) {
            String id = "minecraft:entity." + sound;
            ForgeRegistries.SOUND_EVENTS.register(id, new SoundEvent(new ResourceLocation(id)));
        }
    }

    private Game() {}

    private static Item item(String name) {
        Item item = new Item();
        ForgeRegistries.ITEMS.register("minecraft:" + name, item);
        return item;
    }

    private static EntityType<LivingEntity> mob(String name) {
        EntityType<LivingEntity> type = new EntityType<>(LivingEntity::new);
        ForgeRegistries.ENTITY_TYPES.register("minecraft:" + name, type);
        return type;
    }

    /** Loads the mod beside META-INF/mods.toml on fresh buses: constructs it, registers subscribers, runs setup. */
    public static void load(Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        BUSES.put(Bus.MOD, new ArrayList<>());
        BUSES.put(Bus.FORGE, new ArrayList<>());
        Path root = Path.of(Game.class.getResource("/META-INF/mods.toml").toURI()).getParent().getParent();
        List<Path> files;
        try (var walk = Files.walk(root)) {
            files = walk.filter(file -> file.toString().endsWith(".class")).map(root::relativize).toList();
        }
        for (Path file : files) {
            String name = file.toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
            Class<?> type = Class.forName(name, false, Game.class.getClassLoader());
            if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers are registered only when their dist list includes CLIENT, so this stub
            // always loads the mod as a client would.
            if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            for (Method method : type.getDeclaredMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == 1) BUSES.get(subscriber.bus()).add(method);
            }
        }
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        post(Bus.MOD, setup);
        setup.work.forEach(Runnable::run);
    }

    /** Loads the mod and opens a level holding one sneaking player who wears head. */
    public static Player start(Path gameDir, Item head, RandomSource random) throws Exception {
        load(gameDir);
        ClientLevel level = new ClientLevel(random);
        Minecraft.m_91087_().f_91073_ = level;
        Player player = new Player(level, "Steve");
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(head));
        player.m_20260_(true);
        level.m_6907_().add(player);
        return player;
    }

    public static void tick() {
        post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        // Between the two phases only each player's f_19797_ goes up by one, and nothing else in
        // the level is ticked, unlike the game's client tick.
        Minecraft.m_91087_().f_91073_.m_6907_().forEach(player -> player.f_19797_++);
        post(Bus.FORGE, new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws each player of the level, unless its RenderPlayerEvent.Pre is canceled. */
    public static void frame() {
        Minecraft mc = Minecraft.m_91087_();
        for (Player player : mc.f_91073_.m_6907_()) {
            // Partial tick stays 1 and light stays full bright on every frame, unlike the game,
            // where both vary.
            var event = new RenderPlayerEvent.Pre(player, 1.0F, new PoseStack(), BUFFERS, FULL_BRIGHT);
            post(Bus.FORGE, event);
            if (!event.isCanceled()) {
                mc.m_91290_().m_114384_(player, 0, 0, 0, player.m_146908_(), 1.0F, event.getPoseStack(), BUFFERS, FULL_BRIGHT);
            }
        }
    }

    private static void post(Bus bus, Event event) {
        for (Method method : BUSES.get(bus)) {
            // Every matching listener is called even after one cancels the event, unlike Forge,
            // whose bus skips listeners not marked to receive canceled events.
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(null, event);
            } catch (ReflectiveOperationException e) {
                // A listener's exception is wrapped in IllegalStateException here, while Forge's
                // event bus passes it to its exception handler and rethrows it unchanged.
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    /** Usage: GAMEDIR HEAD_ITEM_ID. */
    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(org.apache.logging.log4j.Level.INFO);
        Item head = ForgeRegistries.ITEMS.getValue(new ResourceLocation(args[1]));
        Player player = start(Path.of(args[0]), head, new Random()::nextInt);
        List<ClientLevel.Sound> sounds = Minecraft.m_91087_().f_91073_.sounds;
        var draws = Minecraft.m_91087_().m_91290_().draws;
        String last = "";
        for (int tick = 1; tick <= 200; tick++) {
            if (tick == 100) player.m_21153_(12.0F);
            if (tick == 150) player.m_21153_(0.0F);
            sounds.clear();
            tick();
            for (ClientLevel.Sound s : sounds) {
                System.out.printf("tick %d sound %s volume %.2f pitch %.2f%n", tick, s.id(), s.volume(), s.pitch());
            }
            draws.clear();
            frame();
            var drawn = draws.get(0);
            String line = String.format("%s y %.2f scale %.2f", drawn.entity() instanceof Player ? "player"
                    : ForgeRegistries.ENTITY_TYPES.getKey(drawn.entity().m_6095_()), drawn.pose().m31(), drawn.pose().m11());
            if (drawn.entity() instanceof Creeper creeper) line += String.format(" swelling %.2f", creeper.m_32320_(1.0F));
            if (!line.equals(last)) System.out.printf("tick %d draws %s%n", tick, last = line);
        }
    }
}
