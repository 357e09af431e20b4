// Stand-in for the game (Forge 47): the game's folders; the game dir is the working directory until set.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    private static Path gameDir = Path.of("").toAbsolutePath();

    public Path get() { return gameDir.resolve("config"); }

    public static void loadAbsolutePaths(Path gameDir) { FMLPaths.gameDir = gameDir.toAbsolutePath(); }
}
