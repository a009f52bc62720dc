package s;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/** What the game shows as text: the menu's (drawn through TextCache) and the HUD's (the plain font). */
final class Shown {
    record Text(String text, int alpha, float scale) {
    }

    private Shown() {
    }

    /** Renders a host frame and returns the texts the open menu drew in it. */
    @SuppressWarnings("unchecked")
    static Set<String> menu() {
        try {
            // This is TextCache's private static map; its keys end with the text after two '|'
            // separators.
            Field field = TextCache.class.getDeclaredField("lastUsed");
            field.setAccessible(true);
            Map<String, Long> used = (Map<String, Long>) field.get(null);
            // The map is cleared so that only texts drawn in the frame below remain.
            used.clear();
            TestHost.HOST.renderFrame();
            // Limit 3 keeps any '|' inside the text itself.
            return used.keySet().stream().map(key -> key.split("\\|", 3)[2]).collect(Collectors.toSet());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the menu shows exactly this text in a new frame. */
    static boolean shows(String text) {
        return menu().contains(text);
    }

    /** Whether the menu shows a text starting so (wrapped texts come in lines). */
    static boolean inMenu(String start) {
        return menu().stream().anyMatch(text -> text.startsWith(start));
    }

    /** Runs the HUD elements the mod registered, as the host does each frame, and returns what they wrote. */
    static List<Text> hud() {
        List<Text> texts = new ArrayList<>();
        // A 1280×720 context records every string before drawing it.
        class_332 context = new class_332(TestHost.HOST.client(), new BufferedImage(1280, 720, BufferedImage.TYPE_INT_ARGB)) {
            @Override
            public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
                // Alpha is the color's top byte, and the scale is read from the matrix's m00.
                texts.add(new Text(text, color >>> 24, method_51448().m00()));
                return super.method_51433(font, text, x, y, color, shadow);
            }
        };
        for (HudElement element : HudElementRegistry.elements()) element.render(context, new class_9779(1f));
        return texts;
    }

    static List<String> hudLines() {
        return hud().stream().map(Text::text).toList();
    }

    /** Closes what is open, opens the menu with its key and clicks the tab unless the menu opened on it. */
    static MenuScreen tab(MenuScreen.Tab target) {
        // The menu is closed first, since with it open its key would close it instead.
        TestHost.HOST.client().method_1507(null);
        MenuScreen menu = TestHost.openMenu();
        try {
            // The open tab is found as the non-static Tab field, by type rather than name;
            // clickTab needs it to lay out the dock.
            for (Field field : MenuScreen.class.getDeclaredFields()) {
                if (field.getType() == target.getDeclaringClass() && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    var open = (MenuScreen.Tab) field.get(menu);
                    if (open != target) TestHost.clickTab(open, target);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return menu;
    }
}
