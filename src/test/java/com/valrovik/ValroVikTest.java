/*
 * Exercises the mod end to end: each test writes the rule file into its own temporary game
 * directory, starts a level through Game, then steps Game.tick and Game.frame and checks the draws
 * the entity renderer records and the sounds the client level records. The Minecraft client is one
 * shared instance, so its draw list outlives a test and start clears it. Cases cover the client
 * config, rule loading, helmet resolution and its cache, dummy drawing, creeper swelling, ambient
 * timing, hurt and death sounds, and delay clamping.
 */
package com.valrovik;

import static org.junit.jupiter.api.Assertions.*;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.valrovik.client.DisguiseRenderHandler;
import com.valrovik.client.DisguiseSoundHandler;
import com.valrovik.client.DisguisedCreeper;
import com.valrovik.config.DisguiseConfig;
import com.valrovik.data.DisguiseMapping;
import com.valrovik.data.DisguiseRegistry;
import com.valrovik.util.DisguiseHelper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher.Draw;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.client.event.RenderPlayerEvent;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Game;

/** Each job through the stand-in game's loader, ticks and frames, with a game dir of the test's own. */
class ValroVikTest {

    /**
     * Five rules, one per case checked below: a pig with every field set, a creeper whose primed
     * hiss first comes after 10 ticks and then only every 1000, a zombie with nothing optional, a
     * disabled rule and one naming an unknown entity; the comments in it parse only because the
     * registry's Gson is lenient.
     */
    static final String MAPPINGS = """
            // Comments are allowed.
            { "mappings": [
              { "head": "minecraft:beef", "entity": "minecraft:pig", "yOffset": 0.5, "scale": 2.0,
                "mainHand": "minecraft:iron_sword", /* sounds */ "ambientSound": "minecraft:entity.pig.ambient",
                "hurtSound": "minecraft:entity.pig.hurt", "deathSound": "minecraft:entity.pig.death",
                "ambientInitialDelayTicks": 3, "ambientIntervalTicks": 5, "ambientVolume": 0.5, "ambientPitch": 1.5 },
              { "head": "minecraft:creeper_head", "entity": "minecraft:creeper", "ambientSound": "minecraft:entity.creeper.primed",
                "ambientInitialDelayTicks": 10, "ambientIntervalTicks": 1000, "ambientIntervalJitterTicks": -1 },
              { "head": "minecraft:zombie_head", "entity": "minecraft:zombie" },
              { "head": "minecraft:carved_pumpkin", "entity": "minecraft:pig", "enabled": false },
              { "head": "minecraft:iron_sword", "entity": "minecraft:unknown" } ] }""";

    /**
     * JUnit gives each test a new directory, so no config file carries over from another test.
     */
    @TempDir
    Path dir;

    /**
     * Taken from the one shared client, so the list keeps draws from earlier tests until it is
     * cleared.
     */
    final List<Draw> draws = Minecraft.m_91087_().m_91290_().draws;

    void write(String name, String text) throws Exception {
        // createDirectories succeeds when the folder already exists, so write can be called
        // repeatedly.
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config").resolve(name), text);
    }

    /** One sneaking player wearing head, in a level whose random source draws 0. */
    Player start(Item head) throws Exception {
        write("valrovik.json", MAPPINGS);
        draws.clear();
        // The random source answers 0 for every bound, so each jitter draw adds nothing and delays
        // are their base values.
        return Game.start(dir, head, bound -> 0);
    }

    List<String> sounds() {
        // Ids of the sounds the client level has recorded, in the order they were played.
        return Minecraft.m_91087_().f_91073_.sounds.stream().map(sound -> sound.id().toString()).toList();
    }

    @Test
    void clientConfigIsWrittenWithDefaultsAndRead() throws Exception {
        // No client file exists yet, so loading writes one with the defaults, which the parser
        // then reads back.
        Game.load(dir);
        Config written = new TomlParser().parse(Files.readString(dir.resolve("config/valrovik-client.toml")));
        assertEquals(List.of(true, false, 40), List.of(written.get("general.enabled"),
                written.get("general.debug"), written.get("general.resolveCacheTicks")));
        assertTrue(DisguiseConfig.isEnabled());
        // enabled = false is taken, but 500 fails the value's check, so resolveCacheTicks reads as
        // its default 40.
        write("valrovik-client.toml", "[general]\nenabled = false\nresolveCacheTicks = 500\n");
        Game.load(dir);
        assertFalse(DisguiseConfig.isEnabled());
        assertEquals(40, DisguiseConfig.resolveCacheTicks());
    }

    @Test
    void loadsEnabledEntriesWithKnownIds() throws Exception {
        start(Game.BEEF);
        DisguiseMapping pig = DisguiseRegistry.get(Game.BEEF);
        // The pig rule keeps its ids, yOffset 0.5, scale 2, and volume and pitch as written.
        assertEquals(List.of(Game.PIG, 0.5F, 2.0F, Game.IRON_SWORD, "minecraft:entity.pig.death", 0.5F, 1.5F),
                List.of(pig.entityType, pig.yOffset, pig.scale, pig.mainHandItem,
                        pig.deathSound.m_11660_().toString(), pig.ambientVolume, pig.ambientPitch));
        DisguiseMapping zombie = DisguiseRegistry.get(Game.ZOMBIE_HEAD);
        assertSame(Game.ZOMBIE, zombie.entityType);
        // Every optional field left out of the zombie rule resolves to null.
        assertTrue(zombie.ambientSound == null && zombie.hurtSound == null && zombie.deathSound == null && zombie.mainHandItem == null);
        // The rule with enabled false is skipped.
        assertNull(DisguiseRegistry.get(Game.CARVED_PUMPKIN));
        // Iron sword is a known item, but its rule names an unknown entity, so no mapping is made
        // for it.
        assertNull(DisguiseRegistry.get(Game.IRON_SWORD));
    }

    @Test
    void disabledOrBrokenFileLeavesNoMappings() throws Exception {
        // One file switched off at the top and one cut off mid-array; each is loaded after start
        // has loaded the full rules, so the test shows that a later load drops them.
        for (String file : List.of("{ enabled: false, mappings: [ { head: 'minecraft:beef', entity: 'minecraft:pig' } ] }", "{ mappings: [ {")) {
            start(Game.BEEF);
            write("valrovik.json", file);
            Game.load(dir);
            assertNull(DisguiseRegistry.get(Game.BEEF), file);
        }
    }

    @Test
    void resolvesHelmetWhileSneakingAndEnabledAfterTheCache() throws Exception {
        Player player = start(Items.f_41852_);
        // Air on the head resolves to no disguise.
        assertNull(DisguiseHelper.resolve(player));
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Game.BEEF));
        // The answer from tick 0 is kept through tick 39 and refreshed at tick 40, the default
        // resolveCacheTicks, so only then is the beef helmet seen.
        player.f_19797_ = 39;
        assertNull(DisguiseHelper.resolve(player));
        player.f_19797_ = 40;
        assertSame(Game.PIG, DisguiseHelper.resolve(player).entityType);
        // Releasing sneak removes the disguise at once, inside the cache window.
        player.m_20260_(false);
        assertNull(DisguiseHelper.resolve(player));
        player.m_20260_(true);
        // With a cache of 0 ticks the new helmet shows on the very next call.
        DisguiseConfig.RESOLVE_CACHE_TICKS.set(0);
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Game.ZOMBIE_HEAD));
        assertSame(Game.ZOMBIE, DisguiseHelper.resolve(player).entityType);
        // With the client switch off, resolving gives null whatever the helmet.
        DisguiseConfig.ENABLED.set(false);
        assertNull(DisguiseHelper.resolve(player));
    }

    @Test
    void drawsDisguisedPlayerAsItsDummy() throws Exception {
        Player player = start(Game.BEEF);
        Player plain = new Player(Minecraft.m_91087_().f_91073_, "Alex");
        Minecraft.m_91087_().f_91073_.m_6907_().add(plain);
        DisguiseConfig.RESOLVE_CACHE_TICKS.set(0);
        // One frame draws both players: the wearer as a pig moved up 0.5 and scaled by 2, holding
        // the rule's sword, then the plain player as itself.
        Game.frame();
        assertEquals(2, draws.size());
        assertSame(Game.PIG, draws.get(0).entity().m_6095_());
        assertEquals(new Matrix4f().translate(0, 0.5F, 0).scale(2), draws.get(0).pose());
        assertSame(Game.IRON_SWORD, ((LivingEntity) draws.get(0).entity()).m_21205_().m_41720_());
        assertSame(plain, draws.get(1).entity());
        // One step with target 0.5 and factor 1 takes the wearer's walk speed from 0 to 0.5 and
        // its position to 0.5.
        player.f_267362_.m_267566_(0.5F, 1.0F);
        Game.tick();
        Game.frame();
        Game.frame();
        // After one tick and two frames the dummy's position is 0.5, not 1.0, so frames must not
        // advance it again.
        assertEquals(0.5F, ((LivingEntity) draws.get(0).entity()).f_267362_.m_267756_());

        PoseStack poseStack = new PoseStack();
        // Partial tick 1.0, no buffers and light 0 are enough for the handler.
        RenderPlayerEvent.Pre event = new RenderPlayerEvent.Pre(player, 1.0F, poseStack, null, 0);
        DisguiseRenderHandler.onRenderPlayerPre(event);
        // The player's own draw is cancelled and the caller's pose stack comes back unchanged.
        assertTrue(event.isCanceled());
        assertEquals(new Matrix4f(), poseStack.pose());

        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(Game.CREEPER_HEAD));
        draws.clear();
        Game.frame();
        // With the cache at 0, switching to the creeper head makes the next dummy a
        // DisguisedCreeper.
        assertInstanceOf(DisguisedCreeper.class, draws.get(0).entity());
    }

    @Test
    void creeperSwellsOnlyAfterItsFirstHiss() throws Exception {
        Player player = start(Game.CREEPER_HEAD);
        for (int tick = 1; tick <= 30; tick++) {
            Game.tick();
            draws.clear();
            Game.frame();
            // Through tick 10, the rule's initial delay, the dummy stays unswollen.
            if (tick <= 10) assertEquals(0.0F, ((DisguisedCreeper) draws.get(0).entity()).m_32320_(1.0F), "tick " + tick);
        }
        // A single hiss in 30 ticks, since the next one is 1000 ticks away.
        assertEquals(List.of("minecraft:entity.creeper.primed"), sounds());
        // 20 ticks after that hiss the sound handler counts 20 and the swelling reads 0.5.
        assertEquals(20, DisguiseSoundHandler.ambientElapsed(player.m_20148_()));
        assertEquals(0.5F, ((DisguisedCreeper) draws.get(0).entity()).m_32320_(1.0F));
    }

    @Test
    void ambientSoundWaitsOutPauseThenDelayThenInterval() throws Exception {
        start(Game.BEEF);
        List<Integer> played = new ArrayList<>();
        for (int tick = 1; tick <= 34; tick++) {
            // Ticks 1 to 20 are paused and must not count.
            Minecraft.m_91087_().paused = tick <= 20;
            Game.tick();
            if (sounds().size() > played.size()) played.add(tick);
        }
        // After the pause the 3-tick initial delay covers ticks 21 to 23, so the first sound comes
        // at 24, then every 5 ticks at 29 and 34, each draw adding 0.
        assertEquals(List.of(24, 29, 34), played);
        var sound = Minecraft.m_91087_().f_91073_.sounds.get(0);
        // The first sound carries the rule's volume 0.5 and pitch 1.5.
        assertEquals(List.of(0.5F, 1.5F), List.of(sound.volume(), sound.pitch()));
    }

    @Test
    void hurtWhenHealthDropsAndDeathOnceByHelmet() throws Exception {
        Player player = start(Game.BEEF);
        // The first tick sees health 20; the drop to 15 before the next tick gives the hurt sound,
        // and the unchanged tick after it gives none.
        Game.tick();
        player.m_21153_(15.0F);
        Game.tick();
        Game.tick();
        // Sneaking is released before death, yet the death sound still plays, chosen by the
        // helmet, and only once across two ticks at 0 health.
        player.m_20260_(false);
        player.m_21153_(0.0F);
        Game.tick();
        Game.tick();
        assertEquals(List.of("minecraft:entity.pig.hurt", "minecraft:entity.pig.death"), sounds());
    }

    @Test
    void delaysClampAndDrawFromTheJitter() {
        // Any draw fails the test, so a fixed delay must not touch the random source.
        RandomSource never = bound -> fail("no random draw for a fixed delay");
        // Interval 0, jitter -5 and initial delay -2 must give both delays as 1 with no draw.
        DisguiseMapping fixed = new DisguiseMapping(null, null, 1, 0, null, null, null, null, 0, -5, -2, 1, 1);
        assertEquals(List.of(1, 1), List.of(fixed.nextAmbientDelay(never), fixed.nextInitialDelay(never)));
        // Answers bound - 1, the largest draw, so each delay shows its top value.
        RandomSource highest = bound -> bound - 1;
        DisguiseMapping jittered = new DisguiseMapping(null, null, 1, 0, null, null, null, null, 160, 80, 20, 1, 1);
        // 160 plus 79 means the ambient draw's bound is the jitter, 80; 20 plus 39 means the
        // initial draw's bound is 40.
        assertEquals(List.of(160 + 79, 20 + 39), List.of(jittered.nextAmbientDelay(highest), jittered.nextInitialDelay(highest)));
    }
}
