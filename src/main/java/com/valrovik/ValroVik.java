/*
 * Mod entry point for the client-side monster disguise. The constructor registers the client
 * config spec under a fixed file name, and client setup queues the loading of the disguise mapping
 * table.
 */
package com.valrovik;

import com.valrovik.config.DisguiseConfig;
import com.valrovik.data.DisguiseRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * ValroVik — 怪物伪装。注册客户端配置，并在客户端初始化时加载伪装映射表。
 */
@Mod(ValroVik.MODID)
@Mod.EventBusSubscriber(modid = ValroVik.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ValroVik {

    public static final String MODID = "valrovik";
    public static final Logger LOGGER = LogManager.getLogger("ValroVik");

    public ValroVik() {
        // The spec is registered as CLIENT type, so its values are client-side only.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT,
                DisguiseConfig.SPEC, "valrovik-client.toml");
    }

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers DisguiseRegistry.load to a queued task, so the log line below can
        // print before the table has actually been loaded.
        event.enqueueWork(DisguiseRegistry::load);
        LOGGER.info("[ValroVik] 怪物伪装已加载。映射表见 config/valrovik.json");
    }
}
