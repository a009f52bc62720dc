// Stand-in for Fabric Loader (FabricLoader): reads every fabric.mod.json on the classpath, answers config dir and mod versions, runs client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.metadata.ModMetadata;

public final class FabricLoader {
    private static FabricLoader instance;
    private final Path gameDir;
    private final Map<String, Mod> mods = new LinkedHashMap<>();
    private final List<String> clientEntrypoints = new ArrayList<>();

    private FabricLoader(Path gameDir) {
        this.gameDir = gameDir;
    }

    public static FabricLoader getInstance() {
        // This throws until start has run, whereas Fabric's loader instance always exists once the
        // game runs.
        if (instance == null) throw new IllegalStateException("the stand-in loader has not been started");
        return instance;
    }

    /** Host: makes <gameDir>/config, registers Minecraft and every mod whose fabric.mod.json is on the classpath. */
    public static FabricLoader start(Path gameDir, String minecraftVersion) {
        FabricLoader loader = new FabricLoader(gameDir);
        loader.mods.put("minecraft", new Mod("minecraft", minecraftVersion));
        try {
            Files.createDirectories(loader.getConfigDir());
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    JsonObject json = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    String id = json.get("id").getAsString();
                    loader.mods.put(id, new Mod(id, json.get("version").getAsString()));
                    JsonObject entrypoints = json.getAsJsonObject("entrypoints");
                    if (entrypoints != null && entrypoints.has("client")) {
                        for (JsonElement entry : entrypoints.getAsJsonArray("client")) {
                            // An object entry's adapter is ignored, whereas Fabric hands the value
                            // to that language adapter.
                            loader.clientEntrypoints.add(entry.isJsonObject() ? entry.getAsJsonObject().get("value").getAsString() : entry.getAsString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        instance = loader;
        return loader;
    }

    /** Host: creates each client entrypoint by reflection and calls onInitializeClient, in file order. */
    public void invokeClientEntrypoints() {
        for (String className : clientEntrypoints) {
            try {
                ((ClientModInitializer) Class.forName(className).getDeclaredConstructor().newInstance()).onInitializeClient();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("could not create entrypoint " + className, e);
            }
        }
    }

    public Path getConfigDir() { return gameDir.resolve("config"); }

    public Optional<ModContainer> getModContainer(String id) { return Optional.ofNullable(mods.get(id)); }

    private record Mod(String id, String version) implements ModContainer, ModMetadata, Version {
        @Override public ModMetadata getMetadata() { return this; }

        @Override public String getId() { return id; }

        @Override public Version getVersion() { return this; }

        @Override public String getFriendlyString() { return version; }
    }
}
