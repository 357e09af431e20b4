package com.valrovik.client;

import com.valrovik.ValroVik;
import com.valrovik.data.DisguiseMapping;
import com.valrovik.util.DisguiseHelper;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 替身实体渲染：对有伪装映射的玩家取消原版渲染，改为渲染一个与玩家状态同步的怪物实体，
 * 按映射的 yOffset 与 scale 调整位置和大小。
 */
@Mod.EventBusSubscriber(modid = ValroVik.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DisguiseRenderHandler {

    private DisguiseRenderHandler() {}

    /**
     * One dummy per player UUID, reused across frames so the dummy keeps its own state between
     * renders.
     */
    private static final Map<UUID, Entity> DUMMIES = new HashMap<>();
    /**
     * Compared by identity: any new level object empties DUMMIES, since every dummy was
     * constructed against the old level.
     */
    private static ClientLevel cachedLevel;

    // 玩家渲染前：替换为替身怪物
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        DisguiseMapping mapping = DisguiseHelper.resolve(player);
        if (mapping == null) {
            // Dropping the dummy here means a later disguise starts from a freshly built entity.
            DUMMIES.remove(player.m_20148_());
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        // With no level there is nothing to build a dummy against, so the method returns before
        // cancelling and the vanilla render proceeds.
        if (mc.f_91073_ == null) return;
        // 切换世界后旧替身失效
        if (cachedLevel != mc.f_91073_) { cachedLevel = mc.f_91073_; DUMMIES.clear(); }
        Entity dummy = obtainDummy(player, mapping, mc);
        // If creation failed the event stays uncancelled, so the player is still drawn normally.
        if (dummy == null) return;

        // Cancelled only once a dummy exists, so the player is never left invisible.
        event.setCanceled(true);
        syncDummy(dummy, player, mapping);

        float pt = event.getPartialTick();
        // The yaw handed to the dispatcher is derived from the partial tick and the player's two
        // stored rotation fields.
        float entityYaw = Mth.m_14189_(pt, player.f_19859_, player.m_146908_());
        PoseStack poseStack = event.getPoseStack();
        MultiBufferSource bufferSource = event.getMultiBufferSource();
        int light = event.getPackedLight();
        EntityRenderDispatcher dispatcher = mc.m_91290_();

        poseStack.m_85836_();
        // Offset and scale are only applied when they differ from 0 and 1. The dummy is drawn at
        // 0,0,0 relative to the pose the event supplies for the player. The first and last
        // pose-stack calls must stay paired so these changes do not reach later rendering.
        if (mapping.yOffset != 0) poseStack.m_85837_(0, mapping.yOffset, 0);
        if (mapping.scale != 1.0f) poseStack.m_85841_(mapping.scale, mapping.scale, mapping.scale);
        dispatcher.m_114384_(dummy, 0, 0, 0, entityYaw, pt, poseStack, bufferSource, light);
        poseStack.m_85849_();
    }

    /**
     * Returns the cached dummy while its type still equals mapping.entityType, so switching
     * disguise type replaces the stale entity. Creepers get the DisguisedCreeper subclass so their
     * swelling can be set. Other types go through the type's factory, whose null result is logged
     * and returned.
     */
    private static Entity obtainDummy(Player player, DisguiseMapping mapping, Minecraft mc) {
        UUID uuid = player.m_20148_();
        Entity cached = DUMMIES.get(uuid);
        if (cached != null && cached.m_6095_() == mapping.entityType) return cached;
        Entity dummy = mapping.entityType == EntityType.f_20558_
                ? new DisguisedCreeper(EntityType.f_20558_, mc.f_91073_)
                : mapping.entityType.m_20615_(mc.f_91073_);
        if (dummy == null) {
            ValroVik.LOGGER.warn("[ValroVik] 无法创建替身实体: {}", mapping.entityType);
            return null;
        }
        dummy.m_20234_(player.m_19879_());
        DUMMIES.put(uuid, dummy);
        return dummy;
    }

    /**
     * Runs every frame before rendering, copying the player's current and previous positions and
     * rotations, motion, health and pose flags onto the dummy so it moves with the player.
     */
    private static void syncDummy(Entity dummy, Player player, DisguiseMapping mapping) {
        // newTick is true only on the first frame after the player's counter changes. The counter
        // is copied right after the comparison, so the guarded animation update further down runs
        // once per player tick however many frames are drawn.
        boolean newTick = dummy.f_19797_ != player.f_19797_;
        dummy.f_19797_ = player.f_19797_;
        dummy.m_20343_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        dummy.f_19854_ = player.f_19854_; dummy.f_19855_ = player.f_19855_; dummy.f_19856_ = player.f_19856_;
        dummy.m_146922_(player.m_146908_());  dummy.f_19859_ = player.f_19859_;
        dummy.m_146926_(player.m_146909_());  dummy.f_19860_ = player.f_19860_;
        dummy.m_20256_(player.m_20184_());
        dummy.m_6853_(player.m_20096_());
        dummy.m_20260_(false);
        dummy.m_6858_(player.m_20142_());
        dummy.m_20282_(player.m_6069_());
        dummy.m_6842_(false);
        if (dummy instanceof LivingEntity living) {
            living.f_20883_ = player.f_20883_; living.f_20884_ = player.f_20884_;
            living.f_20885_ = player.f_20885_; living.f_20886_ = player.f_20886_;
            living.f_20921_ = player.f_20921_; living.f_20920_ = player.f_20920_;
            living.f_20916_ = player.f_20916_; living.f_20919_ = player.f_20919_;
            living.m_21153_(player.m_21223_());
            if (newTick) living.f_267362_.m_267566_(player.f_267362_.m_267731_(), 1.0f);
            Item targetMainHand = mapping.mainHandItem;
            Item wornMainHand = living.m_21205_().m_41720_();
            // The item is only replaced when it differs from the target, with Items.f_41852_ as
            // the target when the mapping has none, so a new ItemStack is not created every frame.
            if (wornMainHand != (targetMainHand != null ? targetMainHand : Items.f_41852_)) {
                living.m_8061_(EquipmentSlot.MAINHAND,
                        targetMainHand != null ? new ItemStack(targetMainHand) : ItemStack.f_41583_);
            }
        }
        // Swelling follows the ambient-sound timing kept in DisguiseSoundHandler.
        if (dummy instanceof DisguisedCreeper disguisedCreeper) {
            int elapsed = DisguiseSoundHandler.ambientElapsed(player.m_20148_());
            disguisedCreeper.valrovik$setSwelling(computeCreeperSwelling(elapsed));
        }
    }

    // 环境音发出后 40 tick 内膨胀到最大，再 40 tick 回落
    private static float computeCreeperSwelling(int elapsed) {
        // The -1 that ambientElapsed returns before any ambient sound gives 0. For example, 20
        // gives 0.5, 40 gives 1.0, 60 gives 0.5, and anything above 80 gives 0.
        if (elapsed < 0) return 0.0f;
        if (elapsed <= 40) return elapsed / 40.0f;
        if (elapsed <= 80) return (80 - elapsed) / 40.0f;
        return 0.0f;
    }

    /**
     * Called from DisguiseSoundHandler once per client tick with the UUIDs of the players in the
     * level. It removes through the iterator so deleting while looping over DUMMIES is allowed.
     */
    public static void pruneAbsentPlayers(Collection<UUID> present) {
        Iterator<UUID> it = DUMMIES.keySet().iterator();
        while (it.hasNext()) {
            if (!present.contains(it.next())) it.remove();
        }
    }
}
