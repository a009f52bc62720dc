// Stand-in for Minecraft's GameOptions (class_315): hudHidden and the key bindings, saved to options.txt as key_<translationKey>:<code>.
package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_315 {
    public boolean field_1842;
    /** Every registered key binding (Fabric's helper adds the mod's here). */
    public final List<class_304> allKeys = new ArrayList<>();
    private final Path file;

    class_315(Path file) {
        this.file = file;
    }

    public void method_1640() {
        List<String> lines = new ArrayList<>();
        // Saved as numeric codes; the game's options.txt names keys by translation key, such as
        // key.keyboard.a.
        for (class_304 key : allKeys) lines.add("key_" + key.method_1431() + ":" + key.boundKey().method_1444());
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void method_1636() {
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file)) {
                int colon = line.lastIndexOf(':');
                if (!line.startsWith("key_") || colon < 0 || !line.substring(colon + 1).trim().matches("-?\\d+")) continue;
                String id = line.substring(4, colon);
                for (class_304 key : allKeys) {
                    if (key.method_1431().equals(id)) key.method_1422(class_3675.class_307.field_1668.method_1447(Integer.parseInt(line.substring(colon + 1).trim())));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        class_304.method_1426();
    }
}
