// Stand-in for the game (Forge 47): the sides a mod can run on.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
