// Stand-in for the game (Minecraft 1.20.1): equipment slots.
package net.minecraft.world.entity;

public enum EquipmentSlot { HEAD, MAINHAND }
