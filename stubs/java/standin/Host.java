// The stand-in game loop (this is not Minecraft): starts the stand-in loader, client and mod, then ticks, renders frames and feeds input the way the game would.
package standin;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_1132;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_1940;
import net.minecraft.class_2259;
import net.minecraft.class_2338;
import net.minecraft.class_2902;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5285;
import net.minecraft.class_5317;
import net.minecraft.class_5321;
import net.minecraft.class_634;
import net.minecraft.class_642;
import net.minecraft.class_746;
import net.minecraft.class_7712;
import net.minecraft.class_7923;
import net.minecraft.class_9779;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;

public final class Host {
    public static final String MINECRAFT_VERSION = "1.21.11";
    private final class_310 client;
    private double mouseX;
    private double mouseY;
    private long worldQuads;

    private Host(class_310 client) {
        this.client = client;
    }

    /** Loader (config dir first), client with a 1280x720 window at GUI scale 2, the mod's entrypoints, saved options, title screen. */
    public static Host start(Path gameDir) {
        FabricLoader loader = FabricLoader.start(gameDir, MINECRAFT_VERSION);
        class_310 client = new class_310(gameDir, new class_1041(1280, 720, 2), "Steve");
        loader.invokeClientEntrypoints();
        client.field_1690.method_1636();
        client.method_1507(null);
        return new Host(client);
    }

    public class_310 client() { return client; }

    public void setUsername(String name) { client.setSession(new class_320(name)); }

    /** A multiplayer world to join; every setter returns the spec. */
    public static World world() { return new World(); }

    public static final class World {
        private String address = "play.example.net";
        private String sidebarTitle;
        private final List<String[]> lines = new ArrayList<>();
        private long seed;
        private String dimension = "overworld";
        private int ground = 64;
        private String topBlock;
        private double x = 0.5;
        private Double y;
        private double z = 0.5;
        private float yaw;
        private float pitch;

        public World address(String address) { this.address = address; return this; }

        /** Sidebar titled "Анархия-N"; null for no sidebar. */
        public World anarchy(Integer number) { this.sidebarTitle = number == null ? null : "Анархия-" + number; return this; }

        public World sidebar(String title) { this.sidebarTitle = title; return this; }

        /** A sidebar line, shown as prefix + owner + suffix (prefix and suffix may be null). */
        public World line(String prefix, String owner, String suffix) { lines.add(new String[] {prefix, owner, suffix}); return this; }

        public World seed(long seed) { this.seed = seed; return this; }

        /** "overworld", "the_nether" or "the_end". */
        public World dimension(String dimension) { this.dimension = dimension; return this; }

        /** Y of the top ground block. */
        public World ground(int y) { this.ground = y; return this; }

        public World topBlock(String blockId) { this.topBlock = blockId; return this; }

        /** Player position; without it the player stands on the ground at 0.5, 0.5. */
        public World at(double x, double y, double z) { this.x = x; this.y = y; this.z = z; return this; }

        /** Player on top of the ground (or blocks) at x, z. */
        public World at(double x, double z) { this.x = x; this.y = null; this.z = z; return this; }

        public World look(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; return this; }
    }

    public void join(World spec) {
        class_5321<class_1937> key = switch (spec.dimension) {
            case "overworld", "minecraft:overworld" -> class_1937.field_25179;
            case "the_nether", "minecraft:the_nether" -> class_1937.field_25180;
            case "the_end", "minecraft:the_end" -> class_1937.field_25181;
            default -> throw new IllegalArgumentException("unknown dimension " + spec.dimension);
        };
        String filler = key == class_1937.field_25180 ? "netherrack" : "stone";
        String top = spec.topBlock != null ? spec.topBlock.replace("minecraft:", "") : key == class_1937.field_25179 ? "grass_block" : filler;
        class_1937 world = new class_1937(key, spec.seed, spec.ground, top, filler);
        world.method_8428().setSidebar(spec.sidebarTitle);
        for (String[] line : spec.lines) world.method_8428().addSidebarLine(line[0], line[1], line[2]);
        double y = spec.y != null ? spec.y : world.method_8624(class_2902.class_2903.field_13203, (int) Math.floor(spec.x), (int) Math.floor(spec.z));
        class_746 player = new class_746(new class_634(client), spec.x, y, spec.z, spec.yaw, spec.pitch);
        client.joinWorld(world, player, new class_642(spec.address), null);
    }

    /** Opens the save, or creates a normal world (seed 0) under that name, through the game's integrated server loader. */
    public void openSingleplayer(String name) {
        if (client.method_1586().method_230(name)) {
            client.method_41735().method_57784(name, () -> { });
            return;
        }
        class_1940 info = new class_1940(name, class_1934.field_9220, false, class_1267.field_5801, true,
                new class_1928(class_7712.field_40260.comp_1011()), class_7712.field_40260);
        client.method_41735().method_41895(name, info, new class_5285(0L, true, false), class_5317::method_41598, client.field_1755);
    }

    public void leave() { client.disconnect(); }

    /** Each tick: queued client tasks, world time (held while a pausing screen is open in singleplayer), END_CLIENT_TICK, server tasks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            client.runTasks();
            class_1132 server = client.method_1576();
            boolean paused = server != null && client.field_1755 != null && client.field_1755.method_25421();
            if (client.field_1687 != null && !paused) client.field_1687.setTime(client.field_1687.method_75260() + 1);
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            if (client.method_1576() != null) client.method_1576().runTasks();
        }
    }

    /** Keeps ticking (with short sleeps, so answers from other threads can arrive) until the condition holds or the time is up. */
    public boolean waitFor(BooleanSupplier condition, Duration timeout) {
        long deadline = System.nanoTime() + timeout.toNanos();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) return false;
            tick(1);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
        return true;
    }

    public void press(int glfwKey) { press(glfwKey, 0); }

    /** To the open screen if any, else one press for every key binding on that key. */
    public void press(int glfwKey, int modifiers) {
        if (client.field_1755 != null) client.field_1755.method_25404(new class_11908(glfwKey, 0, modifiers));
        else class_304.method_1420(class_3675.class_307.field_1668.method_1447(glfwKey));
    }

    public void pressBinding(String translationKey) { binding(translationKey).press(); }

    /** Like the controls screen: set, update the key map, write the options. */
    public void bind(String translationKey, int glfwKey) {
        binding(translationKey).method_1422(class_3675.method_15985(new class_11908(glfwKey, 0, 0)));
        class_304.method_1426();
        client.field_1690.method_1640();
    }

    private class_304 binding(String translationKey) {
        return client.field_1690.allKeys.stream().filter(k -> k.method_1431().equals(translationKey)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no key binding " + translationKey));
    }

    /** Screen pixels of the saved frame; the game hands screens GUI pixels (divided by the GUI scale). */
    public void mouse(double x, double y) {
        double scale = client.method_22683().method_4495();
        mouseX = x / scale;
        mouseY = y / scale;
    }

    public void click(double x, double y) {
        mouse(x, y);
        renderFrame();
        if (client.field_1755 != null) client.field_1755.method_25402(new class_11909(mouseX, mouseY, 0), false);
    }

    public void scroll(double x, double y, double amount) {
        mouse(x, y);
        if (client.field_1755 != null) client.field_1755.method_25401(mouseX, mouseY, 0, amount);
    }

    public void type(String text) {
        text.codePoints().forEach(cp -> {
            if (client.field_1755 != null) client.field_1755.method_25400(new class_11905(cp, 0));
        });
    }

    public void setBlock(int x, int y, int z, String state) {
        try {
            currentWorld().method_8652(new class_2338(x, y, z), class_2259.method_41957(class_7923.field_41175, state, false).comp_622(), 3);
        } catch (CommandSyntaxException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    public void movePlayer(double x, double y, double z) { player().method_5814(x, y, z); }

    public void turnPlayer(float yaw, float pitch) {
        player().method_36456(yaw);
        player().method_36457(pitch);
    }

    public void die() { player().setDead(true); }

    public void respawn() { player().setDead(false); }

    public void rightClick() {
        Printed.print("[host] right click: the stand-in applies no mixin, so MinecraftUseItemMixin never runs at method_1583 (doItemUse); the grab key calls the same hologram methods");
    }

    /** World render event (counted, not drawn), HUD elements in order unless hidden, then the open screen. */
    public BufferedImage renderFrame() {
        class_1041 window = client.method_22683();
        BufferedImage image = new BufferedImage(window.method_4489(), window.method_4506(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D background = image.createGraphics();
        background.setColor(new java.awt.Color(client.field_1687 != null ? 0xFF7EA6E0 : 0xFF000000, true));
        background.fillRect(0, 0, image.getWidth(), image.getHeight());
        background.dispose();
        worldQuads = 0;
        if (client.field_1687 != null && client.field_1724 != null) {
            class_4587 matrices = new class_4587();
            class_4597 consumers = new class_4597();
            WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext() {
                @Override public class_4587 matrices() { return matrices; }

                @Override public class_4597 consumers() { return consumers; }
            });
            worldQuads = consumers.quads();
        }
        class_332 context = new class_332(client, image);
        class_9779 tickCounter = new class_9779(1f);
        if (client.field_1687 != null && !client.field_1690.field_1842) {
            for (HudElement element : HudElementRegistry.elements()) element.render(context, tickCounter);
        }
        class_437 screen = client.field_1755;
        if (screen != null) screen.method_25394(context, (int) mouseX, (int) mouseY, 1f);
        return image;
    }

    public BufferedImage renderFrame(Path png) {
        BufferedImage image = renderFrame();
        try {
            if (png.toAbsolutePath().getParent() != null) Files.createDirectories(png.toAbsolutePath().getParent());
            ImageIO.write(image, "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return image;
    }

    public long worldQuads() { return worldQuads; }

    public List<String> log() { return Printed.lines(); }

    private class_1937 currentWorld() {
        if (client.field_1687 == null) throw new IllegalStateException("not in a world");
        return client.field_1687;
    }

    private class_746 player() {
        if (client.field_1724 == null) throw new IllegalStateException("not in a world");
        return client.field_1724;
    }
}
