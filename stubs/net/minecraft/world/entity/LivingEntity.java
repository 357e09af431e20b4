// Stand-in for the game (Minecraft 1.20.1): a living entity's body, health, animation and equipment.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20883_, f_20884_, f_20885_, f_20886_, f_20921_, f_20920_;
    public int f_20916_, f_20919_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private float health = 20.0F;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    public LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public float m_21223_() { return health; }
    /**
     * Stores health as given; the game clamps it between 0 and the maximum health.
     */
    public void m_21153_(float health) { this.health = health; }

    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
}
