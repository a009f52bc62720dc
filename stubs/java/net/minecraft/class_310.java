// Stand-in for Minecraft's MinecraftClient (class_310): the client's state, its task queue and screen switching.
package net.minecraft;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_310 implements Executor {
    private static volatile class_310 instance;

    public class_1937 field_1687;
    public final class_315 field_1690;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773;
    public final class_309 field_1774 = new class_309();

    private final class_1041 window;
    private final class_1060 textureManager = new class_1060();
    private final class_1144 soundManager = new class_1144();
    private final class_374 toastManager = new class_374();
    private final class_32 levelStorage;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_320 session;
    private class_1132 server;
    private class_642 serverEntry;

    public class_310(Path gameDir, class_1041 window, String username) {
        this.window = window;
        this.session = new class_320(username);
        this.field_1690 = new class_315(gameDir.resolve("options.txt"));
        this.field_1773 = new class_757(this);
        this.levelStorage = new class_32(gameDir.resolve("saves"));
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    /** Queued; the host loop runs the queue on its own thread. */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Host: runs the tasks queued so far. */
    public void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            Runnable task = tasks.poll();
            if (task != null) task.run();
        }
    }

    public void method_1507(class_437 screen) {
        if (screen == null && field_1687 == null) screen = new class_442();
        if (field_1755 != null) field_1755.method_25432();
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, window.method_4486(), window.method_4502());
    }

    /** Host: enters a world (server null for multiplayer) and fires JOIN like the game's join packet would. */
    public void joinWorld(class_1937 world, class_746 player, class_642 entry, class_1132 integratedServer) {
        this.field_1687 = world;
        this.field_1724 = player;
        this.serverEntry = entry;
        this.server = integratedServer;
        method_1507(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_3944, new PacketSender() { }, this);
    }

    /** Host: leaves the world for the title screen. */
    public void disconnect() {
        field_1687 = null;
        field_1724 = null;
        server = null;
        serverEntry = null;
        method_1507(null);
    }

    public void setSession(class_320 session) { this.session = session; }

    public class_374 method_1566() { return toastManager; }

    public class_320 method_1548() { return session; }

    public class_1144 method_1483() { return soundManager; }

    public class_1060 method_1531() { return textureManager; }

    public class_1132 method_1576() { return server; }

    public class_642 method_1558() { return serverEntry; }

    public class_32 method_1586() { return levelStorage; }

    public class_7196 method_41735() { return new class_7196(this, levelStorage); }

    public class_1041 method_22683() { return window; }

    /**
     * A fixed 60, not a measured frame rate.
     */
    public int method_47599() { return 60; }
}
