// Stand-in for Minecraft's LevelStorage (class_32): save folders under <gameDir>/saves.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;

public class class_32 {
    private final Path savesDir;

    class_32(Path savesDir) {
        this.savesDir = savesDir;
    }

    public boolean method_230(String name) { return Files.isDirectory(savesDir.resolve(name)); }

    Path folder(String name) { return savesDir.resolve(name); }
}
