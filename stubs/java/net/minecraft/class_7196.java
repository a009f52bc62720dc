// Stand-in for Minecraft's IntegratedServerLoader (class_7196): creates or opens a save (level.json keeps name, seed and flatness) and joins it.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;

public class class_7196 {
    private final class_310 client;
    private final class_32 storage;

    class_7196(class_310 client, class_32 storage) {
        this.client = client;
        this.storage = storage;
    }

    /** Opens an existing save; without one, onCancel runs. */
    public void method_57784(String name, Runnable onCancel) {
        if (!storage.method_230(name)) {
            onCancel.run();
            return;
        }
        try {
            JsonObject level = JsonParser.parseString(Files.readString(levelFile(name))).getAsJsonObject();
            start(level.get("levelName").getAsString(), level.get("seed").getAsLong(), level.get("flat").getAsBoolean());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void method_41895(String name, class_1940 info, class_5285 options, Function<class_7225.class_7874, class_7723> dimensions, class_437 parent) {
        // The preset gets an empty lookup here; Minecraft passes its loaded registries.
        boolean flat = dimensions.apply(new class_7225.class_7874()).flat();
        // Minecraft saves the level as NBT in level.dat; this stub keeps only these three fields
        // as JSON.
        JsonObject level = new JsonObject();
        level.addProperty("levelName", info.method_27339());
        level.addProperty("seed", options.method_28028());
        level.addProperty("flat", flat);
        try {
            Files.createDirectories(storage.folder(name));
            Files.writeString(levelFile(name), level.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        start(info.method_27339(), options.method_28028(), flat);
    }

    private Path levelFile(String name) { return storage.folder(name).resolve("level.json"); }

    /** Superflat ground tops out at y -61 (grass over dirt), a normal world's here at 64; the player spawns at 0, 0 on top. */
    private void start(String levelName, long seed, boolean flat) {
        class_3218 world = new class_3218(class_1937.field_25179, seed, flat ? -61 : 64, "grass_block", flat ? "dirt" : "stone");
        class_1132 server = new class_1132(levelName, world);
        class_746 player = new class_746(new class_634(client), 0.5, world.method_8624(class_2902.class_2903.field_13203, 0, 0), 0.5, 0, 0);
        client.joinWorld(world, player, null, server);
    }
}
