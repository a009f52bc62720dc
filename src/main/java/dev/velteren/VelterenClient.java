/*
 * Sets up the client side: it loads the stored state into VelterenMod.instance, picks the
 * structure source, loads the token and calls the update check, then registers ten key bindings,
 * two HUD layers, a world-render hook, a tick handler and a join handler. At the end of each tick
 * the handler advances SchematicHelper, turns queued hologram key presses into hologram actions,
 * records a death as a waypoint and opens MenuScreen on a menu key press. On join it refreshes the
 * session, passes the client to UpdateChecker and may show a notice about the menu key. The static
 * bindings and the deathRecorded flag are the state these handlers share.
 */
package dev.velteren;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_370;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

import s.AnarchyLocator;
import s.Colors;
import s.DevMode;
import s.HoloHud;
import s.HologramRenderer;
import s.MenuScreen;
import s.SchematicHelper;
import s.StreakConfig;
import s.StructureLocator;
import s.StructureProvider;
import s.UpdateChecker;
import s.VelterenAuth;
import s.VelterenMod;
import s.Waypoint;
import s.WaypointRenderer;

public class VelterenClient implements ClientModInitializer {
    /**
     * Each binding is assigned in onInitializeClient and stays null until that runs; the tick
     * handler reads them on every tick.
     */
    public static class_304 menuKey;
    public static class_304 holoRotate;
    public static class_304 holoMirror;
    public static class_304 holoGrab;
    public static class_304 holoForward;
    public static class_304 holoBack;
    public static class_304 holoLeft;
    public static class_304 holoRight;
    public static class_304 holoUp;
    public static class_304 holoDown;
    /**
     * Set once in onInitializeClient from the VELTEREN_DEMO check; null before that.
     */
    public static StructureProvider structures;

    /** Чтобы точка смерти записывалась один раз за смерть. */
    private static boolean deathRecorded = false;

    @Override
    public void onInitializeClient() {
        // The store is loaded before any tick, HUD or join handler can touch
        // VelterenMod.instance.
        VelterenMod.instance = StreakConfig.load();
        // VELTEREN_DEMO включает демо-источник структур вместо живого.
        structures = System.getenv("VELTEREN_DEMO") != null ? new StructureLocator() : new AnarchyLocator();
        VelterenAuth.loadToken();
        UpdateChecker.check();

        // One category, built from the identifier velteren:main, is shared by all ten bindings
        // registered below.
        class_304.class_11900 category = class_304.class_11900.method_74698(class_2960.method_60655("velteren", "main"));
        // Клавиша меню по умолчанию не назначена.
        menuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.velteren.menu",
                class_3675.class_307.field_1668,
                class_3675.field_16237.method_1444(),
                category
        ));

        holoRotate  = key("rotate", GLFW.GLFW_KEY_R, category);
        holoMirror  = key("mirror", GLFW.GLFW_KEY_M, category);
        holoGrab    = key("grab", GLFW.GLFW_KEY_G, category);
        holoForward = key("forward", GLFW.GLFW_KEY_UP, category);
        holoBack    = key("back", GLFW.GLFW_KEY_DOWN, category);
        holoLeft    = key("left", GLFW.GLFW_KEY_LEFT, category);
        holoRight   = key("right", GLFW.GLFW_KEY_RIGHT, category);
        holoUp      = key("up", GLFW.GLFW_KEY_PAGE_UP, category);
        holoDown    = key("down", GLFW.GLFW_KEY_PAGE_DOWN, category);

        // The waypoint layer is appended first and the HoloHud layer after it, so HoloHud comes
        // later in the HUD order.
        HudElementRegistry.addLast(
                class_2960.method_60655("velteren", "waypoints"),
                WaypointRenderer::render);

        HudElementRegistry.addLast(
                class_2960.method_60655("velteren", "farm"),
                HoloHud::render);

        // The hologram itself is drawn in the world pass after entities, apart from the two HUD
        // layers.
        WorldRenderEvents.AFTER_ENTITIES.register(HologramRenderer::render);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The world check keeps SchematicHelper.tick from running while a schematic is active
            // but no world is loaded.
            if (SchematicHelper.isActive() && client.field_1687 != null) {
                SchematicHelper.tick();
            }
            handleHologramKeys(client);
            recordDeath(client);
            // The loop drains every queued press in one tick, and a press made while any screen is
            // open is consumed and ignored, so it cannot open the menu later.
            while (menuKey.method_1436()) {
                if (client.field_1755 == null) {
                    client.method_1507(new MenuScreen());
                }
            }
        });

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            VelterenAuth.refreshSession();
            UpdateChecker.notifyIfNeeded(client);
            // Checked on every join, so the notice comes back on each join for as long as
            // method_1415 holds for the menu key, which has no key by default.
            if (menuKey.method_1415()) {
                class_370.method_27024(
                        client.method_1566(),
                        class_370.class_9037.field_47588,
                        class_2561.method_43470("Velteren"),
                        class_2561.method_43470("Назначьте клавишу меню: Настройки → Управление")
                );
            }
        });

        // Started last, after every binding and handler above is registered.
        DevMode.start();
    }

    /**
     * Builds the translation key "key.velteren.hologram." plus the name, for example "rotate" gives
     * "key.velteren.hologram.rotate".
     */
    private static class_304 key(String name, int keyCode, class_304.class_11900 category) {
        // Hologram bindings use the same input type as menuKey and differ only in their default
        // key code.
        return KeyBindingHelper.registerKeyBinding(new class_304(
                "key.velteren.hologram." + name, class_3675.class_307.field_1668, keyCode, category));
    }

    /**
     * Записывает смерть как точку, один раз на смерть; перед этим убирает
     * устаревшие точки смерти.
     */
    private static void recordDeath(class_310 client) {
        // A missing or living player resets the flag, so the next death records again. While the
        // player stays dead over many ticks, only the first dead tick gets past the check below:
        // dead from tick 100 until a respawn at tick 160 writes one waypoint, at tick 100.
        class_746 player = client.field_1724;
        if (player == null || !player.method_29504()) {
            deathRecorded = false;
            return;
        }
        if (deathRecorded) return;
        deathRecorded = true;

        // Pruning runs only when a new death is recorded and removes only expired points whose
        // source is "death"; points from any other source stay.
        VelterenMod.instance.waypoints.removeIf(w -> "death".equals(w.source) && w.isExpired());
        // The name carries the local time in 24-hour form, so a death at 21:07 gives "Смерть
        // 21:07"; the source "death" is what the pruning above matches on.
        Waypoint death = Waypoint.create("Смерть " + LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")),
                player.method_31477(), player.method_31478(), player.method_31479(), Colors.DANGER, "death");
        // The label keeps only the word, without the time that the name carries.
        death.label = "Смерть";
        VelterenMod.instance.waypoints.add(death);
        // The store is saved at once after the list changes.
        VelterenMod.instance.save();
    }

    private static void handleHologramKeys(class_310 client) {
        // All four conditions must hold for any hologram action. With a screen open or no player,
        // the loops below still drain the presses but do nothing, so presses cannot pile up and
        // fire later.
        boolean active = SchematicHelper.isActive() && SchematicHelper.isActiveHere()
                && client.field_1755 == null && client.field_1724 != null;
        // While paused, updatePosition runs on every active tick, before any key press of this
        // tick is applied.
        if (active && SchematicHelper.paused) SchematicHelper.updatePosition();
        while (holoRotate.method_1436()) {
            if (active) SchematicHelper.rotate();
        }
        while (holoMirror.method_1436()) {
            if (active) SchematicHelper.mirror();
        }
        // Each press toggles the paused state, so two presses in one tick pause and then resume
        // again; resume gets the world time value from method_75260, the same value the use-item
        // mixin passes.
        while (holoGrab.method_1436()) {
            if (active) {
                if (SchematicHelper.paused) {
                    SchematicHelper.resume(client.field_1687.method_75260());
                } else {
                    SchematicHelper.pause();
                }
            }
        }
        // Vertical shifts apply whether or not the hologram is paused.
        while (holoUp.method_1436()) {
            if (active) SchematicHelper.shift(0, 1, 0);
        }
        while (holoDown.method_1436()) {
            if (active) SchematicHelper.shift(0, -1, 0);
        }
        // Горизонтальный сдвиг работает только для неприкреплённой голограммы.
        boolean free = active && !SchematicHelper.paused;
        // Forward and back move the first relative axis by +1 and -1; left and right move the
        // second axis by -1 and +1.
        while (holoForward.method_1436()) {
            if (free) SchematicHelper.shiftRelative(1, 0, 0);
        }
        while (holoBack.method_1436()) {
            if (free) SchematicHelper.shiftRelative(-1, 0, 0);
        }
        while (holoLeft.method_1436()) {
            if (free) SchematicHelper.shiftRelative(0, -1, 0);
        }
        while (holoRight.method_1436()) {
            if (free) SchematicHelper.shiftRelative(0, 1, 0);
        }
    }
}
