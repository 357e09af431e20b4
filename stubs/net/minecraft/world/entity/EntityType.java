// Stand-in for the game (Minecraft 1.20.1): an entity type and its factory.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

/**
 * Creates straight through the factory, skipping the game's feature check.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<Creeper> f_20558_ = new EntityType<>(Creeper::new);

    private final BiFunction<EntityType<T>, Level, T> factory;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory) { this.factory = factory; }

    public T m_20615_(Level level) { return factory.apply(this, level); }
}
