// Stand-in for the game (Minecraft 1.20.1): a text component.
package net.minecraft.network.chat;

public interface Component {
    String getString();
}
