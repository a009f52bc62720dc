package s;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1132;
import net.minecraft.class_1267;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1940;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_442;
import net.minecraft.class_5285;
import net.minecraft.class_5317;
import net.minecraft.class_5321;
import net.minecraft.class_7712;

/**
 * Development shortcuts, activated only via the VELTEREN_DEV / VELTEREN_DEV_* environment
 * variables. Nothing is registered when VELTEREN_DEV is not set.
 *
 *   VELTEREN_DEV=menu         - open our main menu as soon as the title screen is shown
 *   VELTEREN_DEV=other value  - open (or create) the dev world from the title screen
 *   VELTEREN_DEV_TAB=LOCATOR  - tab to open the menu with
 *   VELTEREN_DEV_FLAT=1       - use a superflat dev world
 *   VELTEREN_DEV_PITCH=30     - camera pitch after entering the world
 *   VELTEREN_DEV_HEIGHT=7     - camera height above the player in the flat world
 *   VELTEREN_DEV_HASH=ab      - fixed hash value
 *   VELTEREN_DEV_FARM=PATH    - after entering the world, load a farm from the export JSON
 *   VELTEREN_DEV_BUILT=3      - place the farm's blocks below this height above its origin
 */
public final class DevMode {
    private DevMode() {
    }

    private static final boolean flat = System.getenv("VELTEREN_DEV_FLAT") != null;
    // name of the dev world
    private static final String worldName = flat ? "velteren-flat" : "velteren-dev";

    private static boolean menuOpened;
    private static class_2338 devOrigin; // where a loaded farm gets moved to in the flat world
    private static int tickCount;

    public static void start() {
        String mode = System.getenv("VELTEREN_DEV");
        if (mode == null) return;
        String tabName = System.getenv("VELTEREN_DEV_TAB");
        MenuScreen.Tab tab = tabName == null
                ? null : MenuScreen.Tab.valueOf(tabName);
        VelterenMod.LOGGER.info("VELTEREN_DEV mode={} tab={}", mode, tab);
        // Only the dev path sets these; without VELTEREN_DEV they keep whatever values they had.
        AnarchyTracker.cachedAnarchyNumber = 104;
        AnarchyTracker.cachedSeed = System.getenv("VELTEREN_DEV_HASH");

        ClientTickEvents.END_CLIENT_TICK.register((class_310 client) -> {
            if (mode.equals("menu")) {
                // The flag makes this fire once; without it every tick on the title screen would
                // reopen the menu.
                if (!menuOpened && client.field_1755 instanceof class_442) {
                    menuOpened = true;
                    client.method_1507(new MenuScreen(tab != null
                            ? tab : MenuScreen.Tab.LOCATOR));
                }
                return;
            }
            // on the title screen - open or create the world, as soon as the title screen has opened
            if (!menuOpened && client.field_1755 instanceof class_442 title) {
                menuOpened = true;
                openScreen(client, title);
            }
            // The counter starts once a player exists with no screen open, then keeps counting
            // even if a screen opens later, so the timed steps below stay in order.
            if ((client.field_1724 != null && client.field_1755 == null) || tickCount > 0) {
                tickCount++;
            }
            // runs once, 60 ticks after entering the world
            if (tickCount == 60) {
                // reset the yaw and set the pitch
                client.field_1724.method_36456(0);
                // pitch from VELTEREN_DEV_PITCH; default 10
                String pitchEnv = System.getenv("VELTEREN_DEV_PITCH");
                // Float.parseFloat throws on a malformed value, which would end this tick's
                // handler before the waypoint and farm steps.
                client.field_1724.method_36457(pitchEnv != null ? Float.parseFloat(pitchEnv) : 10);
                // sweep leftovers from previous runs so the list doesn't accumulate dev waypoints
                VelterenMod.instance.waypoints.removeIf(wp -> "dev".equals(wp.source));
                if (!flat) {
                    // no dev waypoint in the flat world
                    VelterenMod.instance.waypoints.add(Waypoint.create(
                            "Ферма ифритов", client.field_1724.method_31477(),
                            client.field_1724.method_31478() + 2,
                            client.field_1724.method_31479() + 25, Colors.ACCENT, "dev"));
                }
                if (flat) {
                    // noon and flying
                    client.field_1724.field_3944.method_45730("time set noon");
                    client.field_1724.method_31549().field_7479 = true;
                    client.field_1724.method_7355(); // send the changed abilities
                    // lift the camera above the player and tilt it down;
                    // remember the origin the farm will be moved to
                    int baseX = client.field_1724.method_31477();
                    int baseY = client.field_1724.method_31478();
                    int baseZ = client.field_1724.method_31479();
                    // The farm origin sits 10 blocks toward negative X and 8 toward positive Z
                    // from the player, at the player's Y.
                    devOrigin = new class_2338(baseX - 10, baseY, baseZ + 8);
                    // The teleport goes to the block center (+0.5) at the player's Y plus
                    // VELTEREN_DEV_HEIGHT, with yaw 0 and pitch from VELTEREN_DEV_PITCH. Here the
                    // default pitch is 40, while the rotation at tick 60 defaults to 10.
                    client.field_1724.field_3944.method_45730("tp @s " + (baseX + 0.5) + " "
                            + (baseY + Integer.parseInt(System.getenv().getOrDefault("VELTEREN_DEV_HEIGHT", "7"))) + " "
                            + (baseZ + 0.5) + " 0 " + System.getenv().getOrDefault("VELTEREN_DEV_PITCH", "40"));
                }
                // VELTEREN_DEV_FARM - load the farm from the export JSON
                String farmPath = System.getenv("VELTEREN_DEV_FARM");
                // In the flat world the farm waits until tick 75, so devOrigin is set and the
                // teleport has run before the farm is moved.
                if (farmPath != null && !flat) loadFarm(client, farmPath);
                // the flat world reports READY later, in the branch below
                if (!flat) VelterenMod.LOGGER.info("VELTEREN_DEV_READY");
            }
            // the flat world: load the farm after the teleport
            if (flat && tickCount == 75) {
                String farmPath = System.getenv("VELTEREN_DEV_FARM");
                if (farmPath != null) loadFarm(client, farmPath);
                VelterenMod.LOGGER.info("VELTEREN_DEV_READY");
            }
            // every 40 ticks while a farm is loaded: log FPS and average render/tick times, then reset the counters
            if (System.getenv("VELTEREN_DEV_FARM") != null && tickCount > 60 && (tickCount % 40) == 0) {
                // Clamped to 1 so the per-frame average never divides by zero when no frames were
                // counted.
                long frames = Math.max(1L, HologramRenderer.frames);
                VelterenMod.LOGGER.info(
                        "VELTEREN_DEV_FPS {} entries={} layer={} visible={} "
                                + "render={}ms/frame tick={}ms/tick",
                        client.method_47599(),
                        SchematicHelper.blocks.size(),
                        SchematicHelper.currentLayer,
                        SchematicHelper.activeBlocks.size(),
                        String.format("%.2f", HologramRenderer.totalNanos / 1_000_000.0 / frames),
                        String.format("%.2f", SchematicHelper.totalNanos / 1_000_000.0 / 40));
                HologramRenderer.totalNanos = 0L;
                HologramRenderer.frames = 0L;
                SchematicHelper.totalNanos = 0L;
            }
            // Opens the requested tab 20 ticks after the world setup, once the flat-world farm at
            // tick 75 has been loaded.
            if (tickCount == 80 && tab != null) {
                client.method_1507(new MenuScreen(tab));
            }
        });
    }

    /**
     * Loads the farm from the export JSON, moves it to the dev origin if one is set and
     * optionally places its blocks (VELTEREN_DEV_BUILT).
     */
    private static void loadFarm(class_310 client, String path) {
        try {
            SchematicHelper.start(
                    StructureTemplate.load(JsonParser.parseString(Files.readString(Path.of(path)))
                            .getAsJsonObject()));
            // Runs after the farm is parsed; devOrigin is only set in the flat world, so elsewhere
            // the farm keeps its exported position.
            SchematicHelper.resume(client.field_1687.method_75260());
            // move the farm so its origin lands on the dev origin
            if (devOrigin != null) {
                class_2338 origin = SchematicHelper.origin;
                // The shift is devOrigin minus the farm origin on each axis. For example, an
                // origin at (5, 64, 0) and a devOrigin at (0, 70, 8) move it by (-5, 6, 8).
                SchematicHelper.shift(devOrigin.method_10263() - origin.method_10263(),
                        devOrigin.method_10264() - origin.method_10264(), devOrigin.method_10260() - origin.method_10260());
            }
            String built = System.getenv("VELTEREN_DEV_BUILT");
            if (built != null) setBlocksBelow(client, Integer.parseInt(built));
        } catch (IOException e) {
            // Only read failures are caught; JSON errors or a bad VELTEREN_DEV_BUILT number
            // propagate out of the tick handler.
            VelterenMod.LOGGER.error("VELTEREN_DEV_FARM", e);
        }
    }

    // place the farm's blocks that lie below the given height above its origin
    private static void setBlocksBelow(class_310 client, int height) {
        class_1132 server = client.method_1576();
        // This applies only to an integrated server; on a remote server nothing is placed.
        if (server == null) return;
        // the height is measured from the farm's origin, not from the player
        int originY = SchematicHelper.origin.method_10264();
        List<SchematicHelper.GhostBlock> list = SchematicHelper.blocks.stream()
                .filter(e -> e.pos.method_10264() - originY < height).toList();
        class_5321<net.minecraft.class_1937> levelKey = client.field_1687.method_27983();
        // set the blocks on the server thread
        server.execute(() -> {
            class_3218 level = server.method_3847(levelKey);
            // Flag 2 sends the block change to clients.
            for (SchematicHelper.GhostBlock e : list) level.method_8652(e.pos, e.state, 2);
        });
    }

    // opens the dev world if it exists, otherwise creates it (flat or default preset)
    private static void openScreen(class_310 client, class_442 screen) {
        // If the world already exists it is loaded, and the title screen is the screen to return
        // to.
        if (client.method_1586().method_230(worldName)) {
            client.method_41735().method_57784(worldName, () -> client.method_1507(screen));
            return;
        }
        class_1940 levelInfo = new class_1940(worldName, class_1934.field_9220,
                false, class_1267.field_5801, true, new class_1928(class_7712.field_40260.comp_1011()),
                class_7712.field_40260);
        client.method_41735().method_41895(worldName, levelInfo,
                new class_5285(42L, true, false),
                flat ? class_5317::method_64225 : class_5317::method_41598, screen);
    }
}
