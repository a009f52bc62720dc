/*
 * Draws a tabbed menu that fills the window at its own scale, and sends mouse, wheel and key input
 * back to whatever the latest draw laid out. Each call of method_25394 clears the clickAreas and
 * scrollAreas lists and refills them while drawing. As a result, handleClick and method_25401
 * always test the geometry of the most recent frame, and clicks search that list from its end, so
 * areas added later act as the top layer. State that must outlive a frame is kept in fields:
 * scroll offsets and eased values keyed by string, the focused InputField, the pending hop, the
 * dragged scale and the waypoint edit buffers. Settings, waypoints and login state live in shared
 * static objects. Searches and farm requests run as futures whose results are applied on the
 * client thread through execute.
 */
package s;

import dev.velteren.VelterenClient;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import net.minecraft.class_1041;
import net.minecraft.class_1109;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_746;

import org.lwjgl.glfw.GLFW;

/**
 * Every coordinate in this class is in menu units, which are raw screen coordinates divided by
 * guiScale(). The draw call pushes that scale once and stores the mouse position divided by it,
 * and the click and wheel handlers divide their raw coordinates the same way. This lets the fixed
 * 1000×540 panel layout scale with the window while hit tests stay aligned.
 */
public class MenuScreen extends class_437 {
    // panel size in menu units
    private static final int PANEL_WIDTH = 1000;
    /**
     * drawColumnDivider draws a 538-unit line that starts one unit down: this height minus the two
     * outline rows. Changing this value means changing that length as well.
     */
    private static final int PANEL_HEIGHT = 540;
    /**
     * Applied on both sides of a column, which is where the recurring "width - 48" column widths
     * come from: 2 × 24.
     */
    private static final int SIDE_PADDING = 24;
    private static final int TOP_PADDING = 22;
    private static final int BOTTOM_PADDING = 18;
    // window width the menu scale is measured against
    private static final float BASE_WINDOW_WIDTH = 878.0F;
    // bounds for the user menu scale
    private static final float MIN_MENU_SCALE = 0.7F;
    /**
     * The slider in drawControls maps this 0.5 span onto a 150-unit track, and scaleAt rounds to
     * steps of 0.05, which gives eleven stops from 0.7 to 1.2.
     */
    private static final float MAX_MENU_SCALE = 1.2F;
    /**
     * Tints for farm rows whose id prefix has no item icon. drawFarmList picks one by row index
     * modulo the array length, so adjacent fallback icons get different tints.
     */
    private static final int[] FARM_ICON_COLORS = {-12976294, -10777345, -678620, -45730};
    /**
     * Static, so it outlives each screen instance. method_25432 writes the tab that was showing,
     * and the no-argument constructor opens on it next time.
     */
    private static Tab lastTab = Tab.LOCATOR;
    /**
     * Cleared at the start of each draw, filled during drawing, then read by handleClick. Order
     * matters, because the last area that contains the click wins.
     */
    private final List<ClickArea> clickAreas = new ArrayList<>();
    /**
     * Rebuilt each frame like clickAreas. method_25401 gives the wheel step to the first
     * registered area under the cursor.
     */
    private final List<ScrollArea> scrollAreas = new ArrayList<>();
    /**
     * First visible row index per list key ("gens", "found", "marks", "farms", "materials"). The
     * wheel handler changes it without bounds, and scrollOffset clamps it on the next draw. The
     * free farm and hologram views share the "materials" key, so an offset carries over between
     * them.
     */
    private final Map<String, Integer> scrollOffsets = new HashMap<>();
    /**
     * Current eased value per key for animate(), such as "dock.x", "dock.w" and one key per
     * switch. A key seen for the first time starts at its target, so nothing animates on first
     * show.
     */
    private final Map<String, Float> animatedValues = new HashMap<>();
    /**
     * Start time of the open slide-in. It is also the first tabOpenedAt, so the first tab's reveal
     * runs alongside it.
     */
    private final long openedAt = System.currentTimeMillis();
    /**
     * Each InputField takes a one-character regex and a length cap. Within this class the anarchy
     * field only gains digits through insert and loses characters through backspace, so its value
     * is empty or 1 to 4 digits and the Integer.parseInt in drawGenerationsTab cannot fail.
     */
    private final InputField anarchyInput = new InputField("[0-9]", 4);
    /**
     * Characters typed or pasted here are upper-cased before insert, so lower-case letters still
     * pass the pattern and are stored upper-case.
     */
    private final InputField keyInput = new InputField("[A-Za-z0-9-]", 24);
    /**
     * A null pattern accepts any printable character except the section sign; see
     * InputField.insert.
     */
    private final InputField waypointSearchInput = new InputField(null, 32);
    private final InputField waypointNameInput = new InputField(null, 32);
    /**
     * Nine characters with '-' allowed anywhere. The largest value, 999999999, still fits an int,
     * but text such as "1-2" passes the filter and is rejected later by parseInteger in
     * saveWaypoint.
     */
    private final InputField waypointXInput = new InputField("[0-9-]", 9);
    private final InputField waypointYInput = new InputField("[0-9-]", 4);
    private final InputField waypointZInput = new InputField("[0-9-]", 9);
    private Tab currentTab;
    private long tabOpenedAt;
    private float scaledMouseX;
    private float scaledMouseY;
    private InputField focusedInput;
    /**
     * Non-null while the hop confirmation dialog is up. The draw call then drops every other click
     * area, and handleKey sends every key to the dialog.
     */
    private Integer hopAnarchy;
    /**
     * True while the menu key row waits for a key press. handleKey takes the next key for the
     * binding, and a click on empty space or a tab switch cancels the wait.
     */
    private boolean awaitingMenuKey;
    /**
     * Non-null while the scale slider is held. drawControls moves it with the mouse each frame,
     * and the draw call copies it into menuScale once GLFW reports the left button released.
     * guiScale keeps reading the stored menuScale in the meantime, so the panel does not resize
     * and the track does not move under the cursor mid-drag.
     */
    private Float draggedScale;
    /**
     * Results of the last search, sorted nearest first. Entry 0 fills the big card and the rest go
     * in the scroll list.
     */
    private List<FoundStructure> foundStructures = List.of();
    private boolean searching;
    private String searchError;
    /**
     * Time of the last copy; the copy button shows its copied label for 1500 ms after it.
     */
    private long copiedAt;
    /**
     * Set by addTooltip during drawing, then read and reset by drawTooltip at the end of the same
     * frame. The last hovered target drawn wins.
     */
    private String hoveredTooltip;
    /**
     * The tooltip being timed and the time it first appeared. Any change of target restarts the
     * 400 ms delay.
     */
    private String shownTooltip;
    private long tooltipSince;
    /**
     * The waypoint open in the editor. editColor, editHidden and the four waypoint inputs hold
     * unsaved edits, which only reach it through saveWaypoint.
     */
    private Waypoint selectedWaypoint;
    private int editColor;
    private boolean editHidden;
    private String editError;
    /**
     * null until the first successful load. drawFarmList treats null, with no load running and no
     * error, as the cue to start one.
     */
    private List<StructureTemplate.Info> farmList;
    private boolean farmsLoading;
    private String farmsError;
    /**
     * Details of an open free farm, and the entry of a subscription-only one. The row click
     * handler sets one and clears the other, and drawFarmTab shows whichever is set; an active
     * hologram takes precedence over both.
     */
    private StructureTemplate openedFarm;
    private StructureTemplate.Info lockedFarm;
    /**
     * Radius in menu units of the outer radar ring. The chosen range in blocks maps onto it.
     */
    private static final float RADAR_RADIUS = 200.0F;
    /**
     * Range choices in blocks. They are drawn as buttons right to left, so the largest sits at the
     * panel's right edge.
     */
    private static final int[] RADAR_RANGES = {150, 300, 600};
    // compass direction abbreviations, clockwise from north
    private static final String[] COMPASS_POINTS = {"С", "СВ", "В", "ЮВ", "Ю",
            "ЮЗ", "З", "СЗ"};
    /**
     * Milliseconds for one full sweep turn. SWEEP_ANGLE is the width in degrees of the fading
     * trail painted behind the pointer line.
     */
    private static final float SWEEP_PERIOD = 5000.0F;
    private static final float SWEEP_ANGLE = 40.0F;
    /**
     * Created on first use and shared by every instance, so list rows and radar markers reuse one
     * item stack.
     */
    private static class_1799 deathIcon;

    /**
     * Reopens the menu on whichever tab was showing when the previous instance was removed.
     */
    public MenuScreen() { this(lastTab); }

    public MenuScreen(Tab tab) {
        super(class_2561.method_43470("Velteren"));
        // Sharing the start time makes the tab reveal and the open reveal finish together; the
        // draw call takes the smaller of the two.
        this.tabOpenedAt = this.openedAt;
        this.currentTab = tab;
    }

    @Override
    protected void method_25426() {
        // Refreshes the session when signed in, or checks on a pending link while linking. In the
        // logged-out state it does nothing.
        if (VelterenAuth.state == VelterenAuth.AuthState.LOGGED_IN) {
            VelterenAuth.refreshSession();
        } else if (VelterenAuth.state
                == VelterenAuth.AuthState.LINKING) {
            VelterenAuth.pollLinking();
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25432() {
        // Stores the shown tab for the next instance and persists settings. Radar range buttons,
        // locator chips and the settings switches change fields without calling save() themselves;
        // this call and the other saves in this class are what write those changes.
        lastTab = this.currentTab;
        VelterenMod.instance.save();
    }

    private float guiScale() {
        class_1041 window = this.field_22787.method_22683();
        // Clamped to [0.7, 1.2] regardless of what menuScale holds.
        float menuScale = Math.max(MIN_MENU_SCALE,
            Math.min(MAX_MENU_SCALE, VelterenMod.instance.menuScale));
        // Takes the smaller of the width-based scale and a cap that keeps the 1000-unit panel
        // within 94% of method_4489(). For example, method_4506() = 1756 with menuScale 1.0 gives
        // 2.0. If method_4489() = 1920 the cap is 1.805, so fitScale is 1.805, and dividing by
        // method_4495() = 2 returns about 0.90.
        float fitScale = Math.min(
            window.method_4506() / BASE_WINDOW_WIDTH * menuScale,
            window.method_4489() * 0.94f / PANEL_WIDTH
        );
        return (float) (fitScale / window.method_4495());
    }

    /**
     * Half-open box test on the mouse position stored by the last draw call. It matches
     * ClickArea.contains, so hover and click agree on edges.
     */
    private boolean isHovered(float x, float y, float width, float height) {
        return this.scaledMouseX >= x && this.scaledMouseY >= y
            && this.scaledMouseX < x + width && this.scaledMouseY < y + height;
    }

    private void addClickArea(float x, float y, float width, float height, Runnable action) {
        this.clickAreas.add(new ClickArea(x, y, width, height, action));
    }

    /**
     * Registers the list's wheel area and returns the index of the first visible row. The stored
     * offset is clamped into [0, maxValue] and written back, so extra wheel steps past either end
     * are discarded; a stored 7 with maxValue 3 becomes 3.
     */
    private int scrollOffset(String key, float x, float y, float width, float height, int maxValue) {
        this.scrollAreas.add(new ScrollArea(x, y, width, height, key));
        int count = Math.max(0, Math.min(this.scrollOffsets.getOrDefault(key, 0), maxValue));
        this.scrollOffsets.put(key, count);
        return count;
    }

    /**
     * Cubic ease-out from 0 to 1 over durationMs. At 160 ms into a 320 ms reveal, progress is 0.5
     * and the result is 1 - 0.5³ = 0.875. With animations off it returns 1 at once.
     */
    private static float easeOut(long startedAt, float durationMs) {
        if (!VelterenMod.instance.animations) return 1;
        float progress = Math.min(1, (System.currentTimeMillis() - startedAt) / durationMs);
        return 1 - (1 - progress) * (1 - progress) * (1 - progress);
    }

    /**
     * Moves the stored value 30% of the way to target on every call and snaps once within 0.01, so
     * the speed follows the frame rate. Going from 0 towards 1 it reads 0.3, 0.51, 0.657 and so
     * on. Without animations it jumps straight to target.
     */
    private float animate(String key, float target) {
        float current = this.animatedValues.getOrDefault(key, target);
        if (VelterenMod.instance.animations) current += (target - current) * 0.3f;
        else current = target;
        if (Math.abs(target - current) < 0.01f) current = target;
        this.animatedValues.put(key, current);
        return current;
    }

    /**
     * Selecting the shown tab returns early so its reveal does not replay. A real switch restarts
     * the reveal and drops key capture and input focus, because those controls belong to the old
     * tab.
     */
    private void selectTab(Tab tab) {
        if (tab == this.currentTab) return;
        this.currentTab = tab;
        this.tabOpenedAt = System.currentTimeMillis();
        this.awaitingMenuKey = false;
        this.focusedInput = null;
    }

    private static void drawText(
        class_332 context,
        String text,
        float x,
        float y,
        float size,
        int color
    ) {
        SmoothDraw.drawText(context, text, x, y, size, color, SmoothDraw.FontStyle.REGULAR);
    }

    private static void drawBoldText(
        class_332 context,
        String text,
        float x,
        float y,
        float size,
        int color
    ) {
        SmoothDraw.drawText(context, text, x, y, size, color, SmoothDraw.FontStyle.BOLD);
    }

    private static float textWidth(
        String text,
        float size,
        SmoothDraw.FontStyle style
    ) {
        return SmoothDraw.textWidth(text, size, style);
    }

    /**
     * Greedy word wrap on single spaces. The first word of a line is always taken, so a word wider
     * than width gets a line to itself instead of being split. Empty text yields no lines, and
     * drawWrapped then returns 0 height.
     */
    private static List<String> wrapLines(
        String text,
        float width,
        float size,
        SmoothDraw.FontStyle style
    ) {
        List<String> lines = new ArrayList<>();
        String currentLine = "";

        for (String word : text.split(" ")) {
            String candidate = currentLine.isEmpty() ? word : currentLine + " " + word;
            // currentLine is checked first, so the width of an empty line plus one word is never
            // tested against the limit.
            if (!currentLine.isEmpty() && textWidth(candidate, size, style) > width) {
                lines.add(currentLine);
                currentLine = word;
            } else {
                currentLine = candidate;
            }
        }

        if (!currentLine.isEmpty()) lines.add(currentLine);
        return lines;
    }

    private static float drawWrapped(
        class_332 context,
        String text,
        float x,
        float y,
        float width,
        float size,
        float lineHeight,
        int color
    ) {
        List<String> lines = wrapLines(text, width, size, SmoothDraw.FontStyle.REGULAR);
        for (int i = 0; i < lines.size(); i++) {
            drawText(context, lines.get(i), x, y + i * lineHeight, size, color);
        }
        // Height actually used. Callers add it to their y to stack the next element below the
        // text.
        return lines.size() * lineHeight;
    }

    /**
     * Splits text into single-style tokens for drawWords, dropping the empty pieces that doubled
     * spaces would produce.
     */
    private static List<Word> words(String text, SmoothDraw.FontStyle style, int color) {
        List<Word> tokens = new ArrayList<>();
        for (String word : text.split(" ")) {
            if (!word.isEmpty()) tokens.add(new Word(word, style, color));
        }
        return tokens;
    }

    private static float drawWords(
        class_332 context,
        List<Word> tokens,
        float x,
        float y,
        float width,
        float size,
        float lineHeight
    ) {
        // Tokens are placed one regular-font space apart, whatever their own style.
        float space = textWidth(" ", size, SmoothDraw.FontStyle.REGULAR);
        float lineWidth = 0;
        float lineY = 0;

        for (Word token : tokens) {
            float tokenWidth = textWidth(token.text(), size, token.style());
            // lineWidth already includes the space after the previous token, so a token wraps when
            // it plus that space would pass width. The first token of a line never wraps.
            if (lineWidth > 0 && lineWidth + tokenWidth > width) {
                lineWidth = 0;
                lineY += lineHeight;
            }
            SmoothDraw.drawText(
                context,
                token.text(),
                x + lineWidth,
                y + lineY,
                size,
                token.color(),
                token.style()
            );
            lineWidth += tokenWidth + space;
        }

        // Always at least one line height, even for an empty token list.
        return lineY + lineHeight;
    }

    /**
     * Draws one frame, and the order matters. The scrim covers the screen in raw coordinates. Then
     * the scale is pushed, the mouse converted and the click and scroll areas emptied. The header,
     * panel, tab content, dock, optional hop dialog and tooltip follow in that order, so later
     * ones sit on top both visually and for clicks. The slider drag commit comes after the final
     * pop.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25294(0, 0, this.field_22789, this.field_22790, Colors.SCRIM);

        // guiScale() is measured again on each call, so window resizes and a committed slider
        // value take effect on the next frame.
        float scale = guiScale();
        this.scaledMouseX = mouseX / scale;
        this.scaledMouseY = mouseY / scale;
        // Cleared before drawing so the lists hold exactly the controls of this frame. A click
        // between frames sees the full set from the last one.
        this.clickAreas.clear();
        this.scrollAreas.clear();

        float guiWidth = this.field_22789 / scale;
        float guiHeight = this.field_22790 / scale;
        // Centres the panel in menu units and lifts it 6 units, which leaves room for the dock 20
        // units under it.
        int panelX = Math.round((guiWidth - PANEL_WIDTH) / 2f);
        int panelY = Math.round((guiHeight - PANEL_HEIGHT) / 2f - 6);
        // Slide-in of up to 10 units that settles over 320 ms.
        float openReveal = easeOut(this.openedAt, 320);
        // Receives the effective pixel scale, scale × method_4495().
        TextCache.tick(scale * this.field_22787.method_22683().method_4495());
        SmoothDraw.pushScale(context, scale);
        SmoothDraw.translate(context, 0.0F, (1 - openReveal) * 10);
        drawHeader(context, panelX + PANEL_WIDTH / 2, panelY - 35);
        SmoothDraw.fillRoundedRect(context, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 22, Colors.BACKGROUND);
        SmoothDraw.fillSmoothRoundedRect(context, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT, 22, Colors.OUTLINE);
        // The smaller of the two reveals, so a tab switched during the open animation never runs
        // ahead of the panel.
        float tabReveal = Math.min(openReveal, easeOut(this.tabOpenedAt, 260));
        // Tab content is shifted separately from the panel frame; the pop right after the switch
        // undoes exactly this push.
        SmoothDraw.pushAt(context, 0.0F, (1 - tabReveal) * 10, 1.0F);
        switch (this.currentTab) {
            case GENERATIONS -> drawGenerationsTab(context, panelX, panelY);
            case LOCATOR -> drawLocatorTab(context, panelX, panelY);
            case WAYPOINTS -> drawWaypointsTab(context, panelX, panelY);
            case FARM -> drawFarmTab(context, panelX, panelY);
            case SETTINGS -> drawSettingsTab(context, panelX, panelY);
        }
        SmoothDraw.pop(context);
        // While the tab reveal runs, a panel-coloured overlay with alpha 1 - tabReveal lies over
        // the content, so the content fades in from the background colour. It is inset by one unit
        // so the outline stays visible.
        if (tabReveal < 1) {
            SmoothDraw.fillRoundedRect(
                context,
                panelX + 1,
                panelY + 1,
                PANEL_WIDTH - 2,
                PANEL_HEIGHT - 2,
                21,
                Colors.withAlpha(Colors.BACKGROUND, 1 - tabReveal)
            );
        }

        drawDock(context, panelX + PANEL_WIDTH / 2, panelY + PANEL_HEIGHT + 20);

        // Clearing the areas drawn so far makes the dialog modal. Only the dialog's own areas
        // remain, so the tabs, dock and panel controls under it cannot be clicked.
        if (this.hopAnarchy != null) {
            this.clickAreas.clear();
            drawHopDialog(context, panelX, panelY);
        }
        // Drawn last inside the scale push, so it sits on top of everything and can use the
        // panel-space mouse position.
        drawTooltip(context, guiWidth, guiHeight);
        SmoothDraw.pop(context);

        // The slider drag is tracked by polling the button state through GLFW, not by a release
        // event. Once the button is released, the dragged value becomes menuScale and guiScale
        // picks it up on the next frame.
        if (this.draggedScale != null
            && GLFW.glfwGetMouseButton(windowHandle(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_RELEASE) {
            VelterenMod.instance.menuScale = this.draggedScale;
            this.draggedScale = null;
        }
    }

    private long windowHandle() {
        return this.field_22787.method_22683().method_4490();
    }

    /**
     * Centres the logo, title and an optional update badge as one group: 32 units for the logo and
     * its gap, then the title, then 12 units and the badge. With a 90-unit title and a 100-unit
     * badge the group is 234 wide and starts 117 left of centerX.
     */
    private void drawHeader(class_332 context, int centerX, int y) {
        String updateText = UpdateChecker.required ? "Нужно обновить"
            : UpdateChecker.updateAvailable ? "Доступна " + UpdateChecker.getLatestLabel() : null;
        float titleWidth = textWidth("Velteren", 17, SmoothDraw.FontStyle.BOLD);
        // Badge text width plus 10 units of padding on each side.
        float badgeWidth = updateText == null ? 0
            : textWidth(updateText, 12, SmoothDraw.FontStyle.BOLD) + 20;
        float groupWidth = 32 + titleWidth + (updateText == null ? 0 : 12 + badgeWidth);
        float x = centerX - groupWidth / 2f;

        SmoothDraw.drawIcon(context, "logo", x, y - 11, 22.0F, Colors.ACCENT);
        drawBoldText(context, "Velteren", x + 32, y - 9, 17, Colors.TEXT);

        if (updateText != null) {
            float badgeX = x + 32 + titleWidth + 12;
            int badgeColor = UpdateChecker.required ? Colors.DANGER : Colors.ACCENT;
            SmoothDraw.fillRoundedRect(
                context,
                (int) badgeX,
                y - 11,
                (int) badgeWidth,
                22,
                11,
                Colors.withAlpha(
                    badgeColor,
                    UpdateChecker.hasDownloadUrl()
                        && isHovered(badgeX, y - 11, badgeWidth, 22.0F) ? 0.26f : 0.14f
                )
            );
            drawBoldText(context, updateText, badgeX + 10, y - 6, 12, badgeColor);
            // The badge is only clickable, and only brightens on hover, when a download URL
            // exists; otherwise it only informs.
            if (UpdateChecker.hasDownloadUrl()) {
                addClickArea(badgeX, y - 11, badgeWidth, 22.0F, UpdateChecker::openDownload);
            }
        }
    }

    /**
     * Lays the dock out as a rail: 5 units of padding at each end, 4 between tabs, 40 units per
     * collapsed tab, and icon plus title for the active one. With five tabs and a 60-unit active
     * title, the active tab is 37 + 60 + 11 = 108 and the rail is 10 + 16 + 108 + 160 = 294 units,
     * centred on centerX.
     */
    private void drawDock(class_332 context, int centerX, int y) {
        Tab[] tabs = Tab.values();
        float[] widths = new float[tabs.length];
        float total = 10 + 4 * (tabs.length - 1);
        for (int i = 0; i < tabs.length; i++) {
            widths[i] = tabs[i] == currentTab
                    ? 37.0F + textWidth(tabs[i].title, 13.0F,
                            SmoothDraw.FontStyle.REGULAR) + 11.0F
                    : 40.0F;
            total += widths[i];
        }

        int rail = Math.round(centerX - total / 2.0F);
        SmoothDraw.fillRoundedRect(context, rail, y, Math.round(total), 50, 16, Colors.DOCK);
        SmoothDraw.fillSmoothRoundedRect(context, rail, y, Math.round(total), 50, 16, Colors.OUTLINE);

        // the highlight slides and resizes towards the selected tab
        float offset = rail + 5;
        // The highlight's target position is stored relative to the rail, so only a change of tab
        // or of the active width animates it.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == currentTab) {
                float highlightX = animate("dock.x", offset - rail);
                float width = animate("dock.w", widths[i]);
                SmoothDraw.fillRoundedRect(context, Math.round(rail + highlightX), y + 5,
                        Math.round(width), 40, 11, Colors.SURFACE_HOVER);
            }
            offset += widths[i] + 4.0F;
        }

        // A second pass, so icons and titles are drawn over the highlight.
        float pos = rail + 5;
        for (int i = 0; i < tabs.length; i++) {
            Tab tab = tabs[i];
            boolean active = tab == currentTab;
            boolean hovered = isHovered(pos, y + 5, widths[i], 40);
            SmoothDraw.drawIcon(context, tab.icon, pos + 11.0F, y + 16,
                    18.0F, active ? Colors.ACCENT : hovered ? Colors.TEXT : Colors.TEXT_MUTED);
            if (active) {
                drawText(context, tab.title, pos + 37.0F, y + 18, 13.0F, Colors.TEXT);
            }
            // The active tab gets an area too; selectTab returns early for it.
            addClickArea(pos, y + 5, widths[i], 40, () -> selectTab(tab));
            if (!active) {
                // Only collapsed tabs get a tooltip, since the active one already shows its title.
                addTooltip(pos, y + 5, widths[i], 40, tab.title);
            }
            pos += widths[i] + 4.0F;
        }
    }

    /**
     * Widened 2 units on each side so row edge marks and outlines are not cut. Every caller ends
     * the clip with SmoothDraw.disableScissor after its loop.
     */
    private static void startClip(class_332 context, int x, int y, int width, int height) {
        SmoothDraw.enableScissor(context, x - 2, y, width + 4, height);
    }

    /**
     * 538 equals PANEL_HEIGHT minus 2, so the line starts one unit below the panel's top edge and
     * ends one above its bottom.
     */
    private static void drawColumnDivider(class_332 context, int x, int y) {
        SmoothDraw.fillRect(context, x, y + 1, 1, 538, Colors.OUTLINE);
    }

    private static void drawDivider(class_332 context, float x, float y, float width) {
        SmoothDraw.fillRect(context, Math.round(x), Math.round(y),
                Math.round(width), 1, Colors.OUTLINE);
    }

    /**
     * Fills, then outlines the same rounded rectangle.
     */
    private static void drawCard(class_332 context, float x, float y, float width, float height, int radius, int color) {
        SmoothDraw.fillRoundedRect(context, Math.round(x), Math.round(y),
                Math.round(width), Math.round(height), radius, color);
        SmoothDraw.fillSmoothRoundedRect(context, Math.round(x), Math.round(y),
                Math.round(width), Math.round(height), radius, Colors.OUTLINE);
    }

    private static void drawCaption(class_332 context, String text, float x, float y) {
        drawText(context, text, x, y, 12.5F, Colors.TEXT_MUTED);
    }

    /**
     * Centres an icon, a title and a wrapped body around a point 34 units above the middle of the
     * box. The title sits 42 units below the icon, and the body starts at 64 with 18 units per
     * line, wrapped to at most 300 units.
     */
    private static void drawEmptyState(class_332 context, String icon, String title, String body,
            float left, float top, float width, float height) {
        float center = top + height / 2 - 34;
        SmoothDraw.drawIcon(context, icon, left + width / 2 - 14.0F,
                center, 28.0F, Colors.TEXT_DIM);
        drawBoldText(context, title, left + (width - textWidth(title, 14.0F,
                SmoothDraw.FontStyle.BOLD)) / 2.0F, center + 42, 14.0F, Colors.TEXT_MUTED);
        List<String> lines = wrapLines(body, Math.min(width - 40.0F, 300.0F), 12.5F,
                SmoothDraw.FontStyle.REGULAR);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            drawText(context, line, left + (width - textWidth(line, 12.5F,
                    SmoothDraw.FontStyle.REGULAR)) / 2.0F, center + 64 + i * 18,
                    12.5F, Colors.TEXT_DIM);
        }
    }

    /**
     * Two columns. The left shows the generation of the current world and a lookup by anarchy
     * number; the right shows a scrollable table of all generations. Any anarchy number drawn here
     * is a click target that opens the hop dialog.
     */
    private void drawGenerationsTab(class_332 graphics, int panelLeft, int panelTop) {
        // Called on each draw of this tab; whatever it does between calls is up to
        // AnarchyGenerations.
        AnarchyGenerations.refresh();
        int padLeft = 24, padTop = 22, padRight = 24;
        int infoWidth = 620;

        // Left section: current generation
        int infoX = panelLeft;
        int infoY = panelTop;
        drawColumnDivider(graphics, infoX + infoWidth, infoY);

        int contentX = infoX + padLeft;
        int contentWidth = infoWidth - padLeft - padRight;
        int contentY = infoY + padTop;

        Integer anarchyId = AnarchyTracker.getAnarchyNumber();
        // The generation is looked up only while a world is loaded. With no world, gen stays null
        // and the fallback text is shown.
        AnarchyGenerations.Generation gen = this.field_22787.field_1687 == null ? null : AnarchyGenerations.findByHash(AnarchyTracker.getBiomeSeed());

        // Header
        drawBoldText(graphics,
             this.field_22787.field_1687 == null ? "Зайди на анархию" :
                  (anarchyId != null ? "Анархия-" + anarchyId :
                        (gen != null ? "Эта анархия" : "Анархия не определена")),
             contentX, contentY, 19.0f, Colors.TEXT);

        // Known generation: its number is drawn big, followed by a note saying whether other
        // anarchies share the same world. duplicates leaves out the current anarchy; when
        // anarchyId is null, equals against it is false for every id, so the whole generation
        // stays listed.
        if (gen != null) {
            // Known generation: its number and the other anarchies sharing the world
            List<Integer> duplicates = gen.anarchies().stream()
                 .filter(id -> !id.equals(anarchyId)).toList();

            float descY = contentY + 32;
            float descX = contentX;
            // The number starts 8 units before the end of the "№" glyph so the two read as one
            // mark. labelX repeats the same offsets and adds 20.
            float numberWidth = textWidth("№", 128.0f, SmoothDraw.FontStyle.BIG);
            SmoothDraw.drawText(graphics, "№", contentX - 6, descY, 128.0f, Colors.TEXT_DIM, SmoothDraw.FontStyle.BIG);
            SmoothDraw.drawText(graphics, String.valueOf(gen.number()), contentX - 6 + numberWidth - 8.0f,
                 descY, 128.0f, Colors.TEXT, SmoothDraw.FontStyle.BIG);

            float labelX = contentX - 6 + numberWidth - 8.0f
                 + textWidth(String.valueOf(gen.number()), 128.0f, SmoothDraw.FontStyle.BIG) + 20.0f;
            float labelWidth = contentX + contentWidth - labelX;

            List<Word> labelSegments = new ArrayList<>(words(
                 "Твоя генерация.", SmoothDraw.FontStyle.REGULAR, Colors.TEXT_MUTED));
            if (duplicates.isEmpty()) {
                labelSegments.addAll(words(
                     "Других анархий с этим миром сейчас нет.", SmoothDraw.FontStyle.REGULAR, Colors.TEXT_MUTED));
            } else {
                labelSegments.addAll(words(
                     "Тот же мир", SmoothDraw.FontStyle.BOLD, Colors.TEXT));
                labelSegments.addAll(words(
                     "ещё на " + anarchiesPhrase(duplicates.size()) + ": структуры и координаты совпадают.",
                     SmoothDraw.FontStyle.REGULAR, Colors.TEXT_MUTED));
            }

            // The label column is capped at 240 units even when more room is free.
            drawWords(graphics, labelSegments, labelX, descY + 30.0f,
                 Math.min(240.0f, labelWidth), 14.0f, 21.0f);

            if (!duplicates.isEmpty()) {
                // The buttons begin 132 units below the number's top, whatever height the label
                // took.
                float startY = descY + 132.0f;
                drawCaption(graphics, "Перейти на анархию с тем же миром, нажми номер",
                     contentX, startY);
                drawAnarchyButtons(graphics, contentX, startY + 22.0f, contentWidth, duplicates);
            }
        } else if (this.field_22787.field_1687 != null && !AnarchyGenerations.generations.isEmpty()) {
            // On spawn -- invite to /rtp
            float descY = contentY + 32;
            // Spawn case: a world is loaded and the table has entries, but the biome seed matched
            // no generation.
            float numberWidth = textWidth("№", 128.0f, SmoothDraw.FontStyle.BIG);
            SmoothDraw.drawText(graphics, "№", contentX - 6, descY, 128.0f, Colors.TEXT_DIM, SmoothDraw.FontStyle.BIG);
            SmoothDraw.drawText(graphics, "?", contentX - 6 + numberWidth - 8.0f,
                 descY, 128.0f, Colors.TEXT_MUTED, SmoothDraw.FontStyle.BIG);

            float labelX = contentX - 6 + numberWidth - 8.0f
                 + textWidth("?", 128.0f, SmoothDraw.FontStyle.BIG) + 24.0f;
            float labelWidth = contentX + contentWidth - labelX;

            List<Word> labelSegments = new ArrayList<>(words(
                 "Ты на спавне.", SmoothDraw.FontStyle.BOLD, Colors.TEXT));
            labelSegments.addAll(words(
                 "Чтобы узнать такие же анархии, сделай", SmoothDraw.FontStyle.REGULAR, Colors.TEXT_MUTED));
            // The returned height places the /rtp box 10 units below the last label line.
            float labelHeight = drawWords(graphics, labelSegments, labelX, descY + 26.0f,
                 Math.min(260.0f, labelWidth), 14.0f, 21.0f);

            // Text width plus 14 units of padding per side.
            float commandWidth = textWidth("/rtp", 16.0f, SmoothDraw.FontStyle.BOLD) + 28.0f;
            float highlightY = descY + 26.0f + labelHeight + 10.0f;
            drawAccentBox(graphics, labelX, highlightY, commandWidth, 34.0f, 10, false);
            drawBoldText(graphics, "/rtp", labelX + 14.0f, highlightY + 9.0f, 16.0f, Colors.ACCENT);
            drawText(graphics, "и мод сам покажет генерацию",
                 labelX + commandWidth + 12.0f, highlightY + 10.0f, 12.5f, Colors.TEXT_DIM);
        } else {
            // Fallback message
            String msg = this.field_22787.field_1687 == null
                 ? "Генерация определится сама, когда ты будешь на анархии."
                 : (AnarchyGenerations.error != null ? AnarchyGenerations.error : "Загружаем таблицу генераций…");
            // The fallback message covers three cases: no world, a table error, or the table still
            // loading.
            drawWrapped(graphics, msg, contentX, contentY + 36, contentWidth, 14.0f, 21.0f, Colors.TEXT_MUTED);
        }

        // Bottom: check another anarchy by number
        float secondY = infoY + PANEL_HEIGHT - BOTTOM_PADDING - 92;
        // The lookup card is 92 units high and sits flush with the panel's bottom padding.
        drawCard(graphics, contentX, secondY, contentWidth, 92.0f, 14, Colors.SURFACE);
        drawCaption(graphics, "Проверить другую анархию", contentX + 14, secondY + 14.0f);
        drawInput(graphics, anarchyInput, contentX + 14, secondY + 37.0f, 90.0f, 40.0f, "№", null);
        // Looked up on each draw as the user types; no button is involved.
        if (!anarchyInput.value.isEmpty()) {
            int id = Integer.parseInt(anarchyInput.value);
            AnarchyGenerations.Generation numberGen = AnarchyGenerations.findByAnarchy(id);
            float statusX = contentX + 14 + 90 + 12;
            float statusWidth = contentX + contentWidth - 14 - statusX;
            // Three outcomes: the number is not in the table, it is the only anarchy of its
            // generation, or it shares the generation with others, which are listed as hop
            // targets.
            if (numberGen == null) {
                drawText(graphics, "Нет в таблице", statusX, secondY + 51.0f, 13.5f, Colors.TEXT_DIM);
            } else if (numberGen.anarchies().size() == 1) {
                drawText(graphics, "Генерация №" + numberGen.number() + ": совпадений нет",
                     statusX, secondY + 51.0f, 13.5f, Colors.TEXT_MUTED);
            } else {
                List<Word> labels = new ArrayList<>(words("Генерация", SmoothDraw.FontStyle.REGULAR, Colors.TEXT_MUTED));
                labels.add(new Word("№" + numberGen.number() + ":", SmoothDraw.FontStyle.BOLD, Colors.TEXT));
                // The typed anarchy is left out of its own list.
                List<Integer> anarchyList = numberGen.anarchies().stream().filter(i -> i != id).toList();
                // Measure first, then draw vertically centred
                float halfHeight = layoutAnarchyList(graphics, statusX, 0.0f, statusWidth, labels, anarchyList,
                     13.5f, 18.0f, Colors.TEXT_MUTED, false) / 2.0f;
                // Measured first with draw false, which neither draws nor registers clicks, then
                // drawn centred on secondY + 57. Two 18-unit lines give a half-height of 18 and a
                // top of secondY + 36.
                layoutAnarchyList(graphics, statusX, secondY + 57.0f - halfHeight - 3.0f, statusWidth,
                     labels, anarchyList, 13.5f, 18.0f, Colors.TEXT_MUTED, true);
            }
        }

        // Right section: generation list
        int rightX = infoX + infoWidth + padLeft;
        // 1000 - 620 - 48 = 332 units.
        int rightWidth = PANEL_WIDTH - infoWidth - padLeft - padRight;
        drawBoldText(graphics, "Все генерации", rightX, contentY, 15.0f, Colors.TEXT);
        drawText(graphics, "Таблица обновляется после каждого вайпа", rightX, contentY + 22, 12.0f, Colors.TEXT_MUTED);

        float listY = contentY + 48;
        float listEndY = panelTop + PANEL_HEIGHT - BOTTOM_PADDING;
        List<AnarchyGenerations.Generation> gens = AnarchyGenerations.generations;
        // Offsets count whole generations. The largest is size - 1, so the last one can be
        // scrolled to the top.
        int scrollIndex = scrollOffset("gens", rightX, listY, rightWidth, listEndY - listY, Math.max(0, gens.size() - 1));

        startClip(graphics, rightX, Math.round(listY), rightWidth, Math.round(listEndY - listY));

        float itemY = listY;
        int idx = scrollIndex;
        // Rows are added until one starts past the list end; the row that overhangs is cut by the
        // clip.
        while (idx < gens.size() && itemY < listEndY) {
            AnarchyGenerations.Generation g = gens.get(idx);
            boolean isCurrent = gen != null && g.number() == gen.number();
            // Room for the numbers after a 44-unit column for the generation number and 12 units
            // of padding on each side.
            float innerWidth = rightWidth - 24 - 44;
            // Row height comes from a measuring pass over the numbers plus 16 units of padding, so
            // long lists make taller rows.
            float height = 16.0f + layoutAnarchyList(graphics, 0.0f, 0.0f, innerWidth, List.of(), g.anarchies(),
                 13.0f, 17.0f, 0, false);
            SmoothDraw.fillRoundedRect(graphics, rightX, Math.round(itemY),
                 rightWidth, Math.round(height), 12, isCurrent ? Colors.SURFACE_HOVER : Colors.SURFACE);
            if (isCurrent) {
                SmoothDraw.fillRect(graphics, rightX, Math.round(itemY) + 6, 2,
                     Math.round(height) - 12, Colors.ACCENT);
            }
            drawBoldText(graphics, String.valueOf(g.number()), rightX + 12, itemY + 9.0f, 13.0f,
                 isCurrent ? Colors.ACCENT : Colors.TEXT_MUTED);
            layoutAnarchyList(graphics, rightX + 12 + 44, itemY + 8.0f, innerWidth, List.of(), g.anarchies(),
                 13.0f, 17.0f, isCurrent ? Colors.TEXT : Colors.TEXT_MUTED, true);
            // 6 units between rows.
            itemY += height + 6.0f;
            idx++;
        }

        SmoothDraw.disableScissor(graphics);
    }

    // "on N anarchies" phrase in Russian
    private static String anarchiesPhrase(int count) {
        // Index 0 is empty because the only caller passes a non-empty list's size. Counts of 11
        // and up use the numeral with the plural form.
        String[] words = {"", "одной анархии", "двух анархиях", "трёх анархиях", "четырёх анархиях",
             "пяти анархиях", "шести анархиях", "семи анархиях", "восьми анархиях",
             "девяти анархиях", "десяти анархиях"};
        return count < words.length ? words[count] : count + " анархиях";
    }

    // Row of clickable anarchy number buttons, wrapping to new lines
    private void drawAnarchyButtons(class_332 graphics, float x, float y, float totalWidth, List<Integer> numbers) {
        // Buttons are at least 68 units wide and 42 high, 8 apart, with rows 50 units apart. The
        // first button of a row never wraps, so one wider than totalWidth overflows instead.
        float curX = 0.0f;
        float curY = 0.0f;
        for (int num : numbers) {
            String text = String.valueOf(num);
            float btnWidth = Math.max(68.0f, textWidth(text, 17.0f, SmoothDraw.FontStyle.BOLD) + 28.0f);
            if (curX > 0.0f && curX + btnWidth > totalWidth) {
                curX = 0.0f; curY += 50.0f;
            }
            boolean hovered = isHovered(x + curX, y + curY, btnWidth, 42.0f);
            SmoothDraw.fillRoundedRect(graphics, Math.round(x + curX), Math.round(y + curY),
                 Math.round(btnWidth), 42, 12, hovered ? Colors.SURFACE_HOVER : Colors.SURFACE);
            SmoothDraw.fillSmoothRoundedRect(graphics, Math.round(x + curX), Math.round(y + curY),
                 Math.round(btnWidth), 42, 12, hovered ? Colors.OUTLINE_STRONG : Colors.OUTLINE);
            drawBoldText(graphics, text,
                 x + curX + (btnWidth - textWidth(text, 17.0f, SmoothDraw.FontStyle.BOLD)) / 2.0f,
                 y + curY + 12.0f, 17.0f, Colors.TEXT);
            addClickArea(x + curX, y + curY, btnWidth, 42.0f, () -> offerHop(num));
            curX += btnWidth + 8.0f;
        }
    }

    // Lays out the text segments followed by the clickable anarchy numbers, wrapping at maxWidth.
    // Draws only when draw is true; returns the total height used.
    private float layoutAnarchyList(class_332 context, float x, float y, float maxWidth,
                               List<Word> segments, List<Integer> anarchies, float size,
                               float lineHeight, int anarchyColor, boolean draw) {
        // The leading segments are placed on the first line without wrapping; only the anarchy
        // numbers wrap.
        float spaceW = textWidth(" ", size, SmoothDraw.FontStyle.REGULAR);
        float lineX = 0, yy = 0;
        for (Word seg : segments) {
            if (draw) {
                SmoothDraw.drawText(context, seg.text(), x + lineX, y, size, seg.color(), seg.style());
            }
            lineX += textWidth(seg.text(), size, seg.style()) + spaceW;
        }
        for (int j = 0; j < anarchies.size(); j++) {
            int a = anarchies.get(j);
            String s = String.valueOf(a);
            // Commas follow every number except the last and count towards the wrap test, but only
            // the number itself is clickable.
            String comma = j < anarchies.size() - 1 ? "," : "";
            float nw = textWidth(s, size, SmoothDraw.FontStyle.REGULAR) +
                    textWidth(comma, size, SmoothDraw.FontStyle.REGULAR);
            if (lineX > 0 && lineX + nw > maxWidth) {
                lineX = 0;
                yy += lineHeight;
            }
            float nameW = textWidth(s, size, SmoothDraw.FontStyle.REGULAR);
            if (draw) {
                // The hit box is 1 unit wider than the number on each side and starts 3 units
                // above the text. Hovering colours the number with the accent.
                drawText(context, s, x + lineX, y + yy, size, isHovered(x + lineX - 1, y + yy - 3, nameW + 2, lineHeight) ? Colors.ACCENT : anarchyColor);
                drawText(context, comma, x + lineX + nameW, y + yy, size, Colors.TEXT_MUTED);
                addClickArea(x + lineX - 1, y + yy - 3, nameW + 2, lineHeight, () -> offerHop(a));
            }
            lineX += nw + spaceW;
        }
        // Height of all lines used; at least one line even with no numbers.
        return yy + lineHeight;
    }

    private void offerHop(int anarchy) {
        // The hop needs a player to send the command, so without one the click does nothing.
        if (field_22787.field_1724 != null) {
            hopAnarchy = anarchy;
        }
    }

    /**
     * Dims the panel and centres a 340×196 dialog. The backdrop area is added first and cancels.
     * The dialog's no-op area comes next, so clicks on the card but off its buttons hit it first
     * and are swallowed. The two buttons come last and win over both.
     */
    private void drawHopDialog(class_332 context, int screenX, int screenY) {
        int anarchy = hopAnarchy;
        // Corner radius 22 matches the panel's.
        SmoothDraw.fillRoundedRect(context, screenX, screenY, PANEL_WIDTH, PANEL_HEIGHT, TOP_PADDING, -1207695342);
        addClickArea(screenX, screenY, PANEL_WIDTH, PANEL_HEIGHT, () -> hopAnarchy = null);

        int w = 340, h = 196;
        int x = screenX + (PANEL_WIDTH - w) / 2;
        int y = screenY + (PANEL_HEIGHT - h) / 2;
        SmoothDraw.fillRoundedRect(context, x, y, w, h, 18, Colors.BACKGROUND);
        SmoothDraw.fillSmoothRoundedRect(context, x, y, w, h, 18, Colors.OUTLINE);
        addClickArea(x, y, w, h, () -> {/* swallow */});
        drawCenteredText(context, "Перейти на анархию", x + w / 2f, y + 24, 13, Colors.TEXT_MUTED, SmoothDraw.FontStyle.REGULAR);
        drawCenteredText(context, String.valueOf(anarchy), x + w / 2f, y + 46, 44, Colors.TEXT, SmoothDraw.FontStyle.BIG);

        String c0 = "Мод отправит команду ";
        // The lead-in text and the bold command are measured together, so the two-part line is
        // centred as one.
        float lx = x + (w - (textWidth(c0, 13, SmoothDraw.FontStyle.REGULAR) +
                textWidth("/anarchy " + anarchy, 13, SmoothDraw.FontStyle.BOLD))) / 2f;
        drawText(context, c0, lx, y + 104, 13, Colors.TEXT_MUTED);
        drawBoldText(context, "/anarchy " + anarchy, lx + textWidth(c0, 13, SmoothDraw.FontStyle.REGULAR), y + 104, 13, Colors.TEXT);
        // (340 - 44 - 8) / 2 = 144 units per button.
        int pad = 22, buttonWidth = (w - pad * 2 - 8) / 2;
        drawButton(context, x + pad, y + h - pad - 40, buttonWidth, 40, "Нет", null, ButtonStyle.GHOST, true, () -> hopAnarchy = null);
        drawButton(context, x + pad + buttonWidth + 8, y + h - pad - 40, buttonWidth, 40, "Перейти", null, ButtonStyle.MAIN, true, () -> hopTo(anarchy));
    }

    private static void drawCenteredText(class_332 context, String text, float centerX, float y, float size,
                                         int color, SmoothDraw.FontStyle style) {
        SmoothDraw.drawText(context, text, centerX - textWidth(text, size, style) / 2, y, size, color, style);
    }

    /**
     * Clears the dialog and closes the screen before sending. It then passes "anarchy N", without
     * the leading slash the dialog shows, to method_45730.
     */
    private void hopTo(int anarchy) {
        hopAnarchy = null;
        method_25419();
        if (field_22787.field_1724 != null) {
            field_22787.field_1724.field_3944.method_45730("anarchy " + anarchy);
        }
    }

    /**
     * The radar takes the left 560 units. On the right come structure type chips, then either an
     * empty state or the nearest-structure card with the remaining hits, and a daily search
     * counter at the bottom.
     */
    private void drawLocatorTab(class_332 context, int screenX, int screenY) {
        int mapWidth = 560;
        drawColumnDivider(context, screenX + mapWidth, screenY);
        drawRadar(context, screenX, screenY, mapWidth);

        // rw is 1000 - 560 - 48 = 392.
        int rx = screenX + mapWidth + SIDE_PADDING, rw = PANEL_WIDTH - mapWidth - 48, ry = screenY + TOP_PADDING;
        float cx = rx;
        // Chips flow in one row and do not wrap, so their total width depends only on the number
        // of types and their names.
        for (StructureType type : StructureType.values()) {
            boolean enabled = VelterenMod.instance.locatorTypes.contains(type.name());
            float w = 32 + textWidth(type.plural, 12.5f, SmoothDraw.FontStyle.REGULAR) + 10;
            boolean hovered = isHovered(cx, ry, w, 30);
            if (enabled) {
                drawAccentBox(context, cx, ry, w, 30, 10, false);
            } else {
                SmoothDraw.fillRoundedRect(context, Math.round(cx), ry, Math.round(w), 30, 10, hovered ? Colors.SURFACE_HOVER : Colors.SURFACE);
                SmoothDraw.fillSmoothRoundedRect(context, Math.round(cx), ry, Math.round(w), 30, 10, Colors.OUTLINE);
            }
            SmoothDraw.drawItem(context, type.icon(), cx + 9, ry + 7, 16);
            drawText(context, type.plural, cx + 32, ry + 8.5f, 12.5f, enabled ? Colors.TEXT : Colors.TEXT_MUTED);
            // Toggles membership: remove returns false when the name was absent, and the name is
            // then added.
            addClickArea(cx, ry, w, 30, () -> {
                if (!VelterenMod.instance.locatorTypes.remove(type.name())) {
                    VelterenMod.instance.locatorTypes.add(type.name());
                }
            });
            addTooltip(cx, ry, w, 30, enabled ? "Не искать " + type.plural.toLowerCase(Locale.ROOT) :
                    "Искать " + type.plural.toLowerCase(Locale.ROOT));
            cx += w + 6;
        }

        // bottom is the y of the counter line; list content ends 14 units above it.
        float y = ry + 46, bottom = screenY + PANEL_HEIGHT - BOTTOM_PADDING - 10;
        class_746 player = field_22787.field_1724;
        // Disabled without a player, while a search runs, or with no type chosen. The label states
        // the first of these reasons that holds.
        boolean canSearch = player != null && !searching &&
                !VelterenMod.instance.locatorTypes.isEmpty();
        String searchText = searching ? "Ищем…" :
                player == null ? "Зайди в мир" :
                        VelterenMod.instance.locatorTypes.isEmpty() ? "Выбери, что искать" :
                                foundStructures.isEmpty() ? "Найти ближайшие" : "Искать снова";
        float height = bottom - 14;

        if (searchError != null) {
            drawText(context,
                    SmoothDraw.trimToWidth(searchError, rw, 12.5f, SmoothDraw.FontStyle.REGULAR),
                    rx, bottom - 26, 12.5f, Colors.DANGER);
            // The error line takes 22 units away from the list above it.
            height -= 22;
        }

        if (foundStructures.isEmpty()) {
            // The search button sits 40 units above the list's end, and the empty state fills the
            // space over it.
            float bh = height - 40;
            drawEmptyState(context, "tab_locator", "Здесь появится ближайшая структура",
                    "Выбери, что искать, и нажми «Найти ближайшие». Метки сразу встанут в мире.", rx, y, rw, bh - y);
            drawButton(context, rx, bh, rw, 40, searchText, "tab_locator", ButtonStyle.MAIN, canSearch, this::search);
        } else {
            FoundStructure best = foundStructures.get(0);

            // 226 is the card height drawn by drawNearestCard; 16 units of gap follow it.
            drawNearestCard(context, best, rx, y, rw, searchText, canSearch);
            y += 226 + 16;
            drawCaption(context, "Ещё рядом", rx, y);
            String clear = "Убрать метки";
            float clw = textWidth(clear, 12.5f, SmoothDraw.FontStyle.REGULAR);
            drawText(context, clear, rx + rw - clw, y, 12.5f, isHovered(rx + rw - clw, y - 4, clw, 22) ? Colors.TEXT : Colors.TEXT_MUTED);
            // Removes only waypoints of the current world whose source names a structure type, so
            // user marks and death marks stay. The found list and the error are cleared too.
            addClickArea(rx + rw - clw, y - 4, clw, 22, () -> {
                VelterenMod.instance.waypoints.removeIf(waypoint -> waypoint.source != null
                        && StructureType.fromName(waypoint.source) != null && waypoint.isCurrent());
                foundStructures = List.of();
                searchError = null;
            });
            addTooltip(rx + rw - clw, y - 4, clw, 22, "Удалить метки, которые поставил локатор");
            y += 22;

            // Skips entry 0, which the card already shows.
            List<FoundStructure> rest = foundStructures.subList(1, foundStructures.size());
            int scrollIndex = scrollOffset("found", rx, y, rw, height - y, Math.max(0, rest.size() - 1));
            startClip(context, rx, Math.round(y), rw, Math.round(height - y));
            // 35-unit rows. The list arrow turns by relativeAngle, so it points relative to where
            // the player faces.
            for (int j = scrollIndex; j < rest.size() && y < height; j++, y += 35) {
                FoundStructure wp = rest.get(j);
                SmoothDraw.drawItem(context, wp.type().icon(), rx, y + 8, 18);
                drawText(context, wp.name(), rx + 28, y + 10, 13.5f, Colors.TEXT);
                String position = distanceTo(wp.x(), wp.z()) + " м";
                drawBoldText(context, position,
                        rx + rw - 30 - textWidth(position, 13.5f, SmoothDraw.FontStyle.BOLD), y + 10, 13.5f, Colors.TEXT);
                SmoothDraw.drawIcon(context, "arrow", rx + rw - 20, y + 9, 16, Colors.TEXT, relativeAngle(wp.x(), wp.z()));
                if (j < rest.size() - 1) {
                    drawDivider(context, rx, y + 34, rw);
                }
            }
            SmoothDraw.disableScissor(context);
        }

        // Drawn only when the usage text parses as "a / b". The bar fills a / b of its width, at
        // least 4 units once above zero. It is capped at full when a exceeds b and stays empty
        // when b is 0.
        int[] stats = searchUsage();
        if (stats != null) {
            String tl = "Поисков сегодня " + stats[0] + " из " + stats[1];
            drawText(context, tl, rx, bottom - 3, 12, Colors.TEXT_DIM);
            float barX = rx + textWidth(tl, 12, SmoothDraw.FontStyle.REGULAR) + 10;
            float barW = rx + rw - barX;
            SmoothDraw.fillRoundedRect(context, Math.round(barX), Math.round(bottom + 1), Math.round(barW), 4, 2, 0x0FFFFFFF);
            float fill = stats[1] == 0 ? 0f : Math.min(1f, (float) stats[0] / stats[1]);
            if (fill > 0) {
                SmoothDraw.fillRoundedRect(context, Math.round(barX), Math.round(bottom + 1), Math.max(4, Math.round(barW * fill)), 4, 2, Colors.ACCENT);
            }
        }
    }

    // Card with the position's name, coordinates, distance, direction and action buttons
    private void drawNearestCard(class_332 context, FoundStructure position, float x, float y, float width,
                                       String locatorLabel, boolean locatorAvailable) {
        // Fixed 226-unit height, which drawLocatorTab relies on for spacing.
        drawCard(context, x, y, width, 226f, 18, Colors.SURFACE);
        SmoothDraw.fillRoundedRect(
                context, Math.round(x + 18), Math.round(y + 18), 42, 42, 12, Colors.SURFACE_HOVER);
        SmoothDraw.drawItem(
                context,
                position.type().icon(),
                x + 18 + 9,
                y + 18 + 9,
                24f
        );
        drawBoldText(context, position.name(), x + 72, y + 22, 17f, Colors.TEXT);
        // Y is left out for surface hits, and an accuracy percentage is appended when the hit
        // carries one.
        drawText(
                context,
                (position.y() == null
                        ? position.x() + " / " + position.z()
                        : position.x() + " / " + position.y() + " / "
                        + position.z())
                + (position.accuracy() == null ? ""
                        : ", точность " + position.accuracy() + "%"),
                x + 72,
                y + 44,
                12.5f,
                Colors.TEXT_MUTED
        );

        // distanceTo rounds to whole blocks; without a player it reads -1.
        String distanceText = String.valueOf(
                distanceTo(position.x(), position.z()));
        SmoothDraw.drawText(
                context, distanceText, x + 18, y + 84, 54f, Colors.TEXT,
                SmoothDraw.FontStyle.BIG);
        drawText(
                context, "м",
                x + 18 + textWidth(distanceText, 54f, SmoothDraw.FontStyle.BIG) + 6,
                y + 110, 20f, Colors.TEXT_MUTED);

        // The compass circle has radius 34. It sits 18 units from the right edge, centred 114
        // units below the card top.
        float compassCenterX = x + width - 18 - 34;
        float compassCenterY = y + 76 + 38;
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(compassCenterX - 34),
                Math.round(compassCenterY - 34),
                68,
                68,
                34,
                Colors.withAlpha(Colors.ACCENT, 0.05f));
        SmoothDraw.drawArc(
                context,
                compassCenterX,
                compassCenterY,
                36f,
                34f,
                1f,
                Colors.withAlpha(Colors.ACCENT, 0.18f));
        SmoothDraw.drawArc(
                context,
                compassCenterX,
                compassCenterY,
                34f,
                32.5f,
                1f,
                Colors.ACCENT);
        // The north letter is fixed at the top, so this arrow uses the absolute bearing. The list
        // arrows, by contrast, use the angle relative to facing.
        drawCenteredText(context, "\u0421", compassCenterX, compassCenterY - 27, 10f, Colors.TEXT,
                SmoothDraw.FontStyle.BOLD);
        SmoothDraw.drawIcon(
                context, "arrow", compassCenterX - 11, compassCenterY - 11, 22f, Colors.ACCENT,
                bearing(position.x(), position.z()));
        // The abbreviation below the arrow names the same bearing rounded to 45°.
        drawCenteredText(
                context, compassPoint(position.x(), position.z()),
                compassCenterX, compassCenterY + 15, 10f, Colors.TEXT, SmoothDraw.FontStyle.BOLD);

        float buttonGap = 10;
        // Two equal buttons with 18-unit margins and a 10-unit gap.
        float buttonWidth = (width - 36 - buttonGap) / 2f;
        float buttonY = y + 226 - 18 - 40;
        drawButton(
                context, x + 18, buttonY, buttonWidth, 40f, locatorLabel, "tab_locator",
                ButtonStyle.MAIN, locatorAvailable, this::search);
        drawButton(
                context, x + 18 + buttonWidth + buttonGap, buttonY, buttonWidth, 40f,
                System.currentTimeMillis() - copiedAt < 1500L ? "Скопировано" : "Координаты", "copy",
                ButtonStyle.GHOST, true, () -> {
                    // Writes "x y z", or "x z" for surface hits, through field_1774.method_1455.
                    // The paste branch in handleKey reads from the same field_1774.
                    field_22787.field_1774.method_1455(position.y() == null
                            ? position.x() + " " + position.z()
                            : position.x() + " " + position.y() + " "
                            + position.z());
                    copiedAt = System.currentTimeMillis();
                });
        addTooltip(
                x + 18 + buttonWidth + buttonGap, buttonY, buttonWidth, 40f,
                "Скопировать координаты в буфер");
    }

    // Radar panel: compass strip, radar with waypoints, server label and range buttons
    private void drawRadar(class_332 context, int x, int y, int width) {
        class_746 player = field_22787.field_1724;
        // Adds 180 to the rotation and wraps the result into [0, 360), negatives included: -90
        // gives 90 and 370 gives 190. This heading goes to the compass strip; the marker loop uses
        // relativeAngle instead.
        float yaw = player == null
                ? 0 : (((player.method_36454() + 180) % 360) + 360) % 360;
        // centerY is 286 units below the panel top, which leaves room for the compass strip above
        // the 200-unit rings.
        float centerX = x + width / 2f;
        float centerY = y + 286;

        // The first search result is ringed on the radar when its waypoint is present.
        FoundStructure locatorTarget = player == null || foundStructures.isEmpty()
                ? null : foundStructures.get(0);

        drawCompassStrip(context, centerX, y + 18, yaw);
        // The static radar face is painted into a cached 420×420 image: the 200-unit radius plus
        // 10 units of margin for the outline glow.
        PaintCache.draw(
                context, "radar", centerX - 210, centerY - 210, 420f, 420f, 0f,
                MenuScreen::paintRadar);

        // NaN means "no sweep", which turns off the marker glow further down.
        float sweepStart = Float.NaN;
        if (VelterenMod.instance.animations) {
            // Runs from 0 to 360 degrees over each 5000 ms. sweepStart adds SWEEP_ANGLE to reach
            // the pointer line, which paintSweep draws at the sector's 40° edge.
            float sweepAngle = System.currentTimeMillis() % 5000L / SWEEP_PERIOD * 360;
            PaintCache.draw(
                    context, "radar_sweep", centerX - 210, centerY - 210, 420f, 420f, sweepAngle,
                    MenuScreen::paintSweep);
            sweepStart = sweepAngle + SWEEP_ANGLE;
        }

        int range = VelterenMod.instance.radarRange;
        // Labels the rings at 2/6, 4/6 and 6/6 of the radius; with range 300 they read 100, 200
        // and 300 m. The outermost label goes inside its ring and the others above theirs.
        for (int step = 2; step <= 6; step += 2) {
            float radiusPx = RADAR_RADIUS * step / 6;
            int distanceValue = range * step / 6;
            drawText(
                    context, distanceValue + " м", centerX + 5,
                    step == 6 ? centerY - radiusPx + 6 : centerY - radiusPx - 13, 10f, Colors.TEXT_MUTED);
        }

        if (player != null) {
            // With range 150 each block is 1.33 units, so a waypoint 120 blocks away is drawn 160
            // units out. Past 190 units a marker is pinned to that radius and drawn as a faded
            // diamond.
            float pixelsPerBlock = RADAR_RADIUS / range;
            float maxRadius = 190;
            for (Waypoint waypoint : VelterenMod.instance.waypoints) {
                // Hidden waypoints and waypoints of other worlds are skipped.
                if (waypoint.hidden || !waypoint.isCurrent()) continue;
                float dist = distanceTo(waypoint.x, waypoint.z) * pixelsPerBlock;
                boolean offscreen = dist > maxRadius;
                dist = Math.min(dist, maxRadius);
                float angle = relativeAngle(waypoint.x, waypoint.z);
                // relativeAngle is 0 straight ahead, so sin gives the x offset and -cos the upward
                // y offset; the map turns with the player.
                float markerX = centerX + (float) Math.sin(Math.toRadians(angle)) * dist;
                float markerY = centerY - (float) Math.cos(Math.toRadians(angle)) * dist;
                int pinColor = waypoint.color | 0xFF000000;
                if (offscreen) {
                    SmoothDraw.drawDiamond(
                            context, markerX, markerY, 7,
                            Colors.withAlpha(pinColor, 0.55f));
                    continue;
                }

                // Ring that fades out behind the sweep line
                if (!Float.isNaN(sweepStart)) {
                    // Degrees the sweep's leading line has travelled past the marker, wrapped into
                    // [0, 360). Within 90° the ring grows from 12 to 22 units and fades. For
                    // example, sweepStart 130 and angle 100 give lag 30, glow 0.33, a radius of
                    // about 15.3 and alpha 0.4.
                    float sweepLag = ((sweepStart - angle) % 360 + 360) % 360;
                    if (sweepLag < 90) {
                        float glow = sweepLag / 90;
                        SmoothDraw.drawArc(
                                context, markerX, markerY, 12 + glow * 10, 11 + glow * 10, 1f,
                                Colors.withAlpha(Colors.ACCENT, 0.6f * (1 - glow)));
                    }
                }

                // The locator target is matched by coordinates and name, because FoundStructure
                // and Waypoint are separate objects.
                boolean active = locatorTarget != null && waypoint.x == locatorTarget.x()
                        && waypoint.z == locatorTarget.z()
                        && waypoint.name.equals(locatorTarget.name());
                if (active) {
                    SmoothDraw.drawArc(
                            context, markerX, markerY, 21f, 18f, 1f,
                            Colors.withAlpha(Colors.ACCENT, 0.2f));
                    SmoothDraw.drawArc(
                            context, markerX, markerY, 18f, 16.5f, 1f, Colors.ACCENT);
                }
                SmoothDraw.fillRoundedRect(
                        context, Math.round(markerX - 12), Math.round(markerY - 12), 24, 24, 12,
                        486539263);
                drawWaypointIcon(
                        context, waypoint, markerX - 9, markerY - 9, 18f);

                // The short label is preferred over the name and cut at 90 units.
                String labelText = SmoothDraw.trimToWidth(
                        waypoint.label != null ? waypoint.label : waypoint.name,
                        90f, 11.5f, SmoothDraw.FontStyle.BOLD);
                float labelWidth = textWidth(
                        labelText, 11.5f, SmoothDraw.FontStyle.BOLD);
                float labelGap = active ? 21 : 15;
                // Labels go right of the marker unless it lies more than 110 units right of
                // centre; there they flip left to stay inside the panel.
                boolean placeRight = markerX <= centerX + 110;
                drawBoldText(
                        context, labelText,
                        placeRight ? markerX + labelGap : markerX - labelGap - labelWidth,
                        markerY - 7, 11.5f, Colors.TEXT);
            }
        }

        // The player arrow is a fixed upward image at the centre, because the map itself turns
        // with the player.
        PaintCache.draw(
                context, "radar_player", centerX - 16, centerY - 19, 32f, 34f, 0f,
                MenuScreen::paintPlayerArrow);

        Integer anarchy = AnarchyTracker.getAnarchyNumber();
        String archiveLabel = anarchy == null
                ? "Анархия не определена"
                : "Анархия-" + anarchy;
        drawBoldText(
                context, archiveLabel, x + 24, y + PANEL_HEIGHT - BOTTOM_PADDING - 36, 16f, Colors.TEXT);
        drawText(
                context, radarWorldLabel(), x + 24, y + PANEL_HEIGHT - BOTTOM_PADDING - 15, 12f, Colors.TEXT_MUTED);

        // Range buttons are laid out right to left
        float buttonRight = x + width - 22;
        // Walking from the largest range backwards, and moving buttonRight left by each width plus
        // 6, right-aligns the row without measuring it first.
        for (int index = RADAR_RANGES.length - 1; index >= 0; index--) {
            int value = RADAR_RANGES[index];
            String label = value + " м";
            float buttonWidth = textWidth(label, 12f, SmoothDraw.FontStyle.REGULAR)
                    + 20;
            float buttonHeight = 27;
            float buttonY = y + PANEL_HEIGHT - BOTTOM_PADDING - 27;
            float buttonX = buttonRight - buttonWidth;
            boolean selected = VelterenMod.instance.radarRange == value;
            if (selected) {
                drawAccentBox(context, buttonX, buttonY, buttonWidth, buttonHeight, 8, false);
            } else {
                SmoothDraw.fillRoundedRect(
                        context, Math.round(buttonX), Math.round(buttonY),
                        Math.round(buttonWidth), 27, 8,
                        isHovered(buttonX, buttonY, buttonWidth, buttonHeight) ? Colors.SURFACE_HOVER : Colors.SURFACE);
                SmoothDraw.fillSmoothRoundedRect(
                        context, Math.round(buttonX), Math.round(buttonY),
                        Math.round(buttonWidth), 27, 8, Colors.OUTLINE);
            }
            drawText(
                    context, label, buttonX + 10, buttonY + 7, 12f, selected ? Colors.TEXT : Colors.TEXT_MUTED);
            // Sets the range in memory; the radar rescales on the next frame.
            addClickArea(
                    buttonX, buttonY, buttonWidth, buttonHeight,
                    () -> VelterenMod.instance.radarRange = value);
            addTooltip(
                    buttonX, buttonY, buttonWidth, buttonHeight, "Радиус радара " + value + " блоков");
            buttonRight = buttonX - 6;
        }
    }

    // Horizontal compass strip with the current heading below it
    private void drawCompassStrip(class_332 context, float centerX, float top, float heading) {
        // 500 / 225 ≈ 2.22 units per degree. Ticks further than 225 units from centre are hidden,
        // so about ±101° of heading is visible.
        float spread = 500f / 225;
        float visibleRange = 225;
        // 32 ticks 11.25° apart. Even ones are longer, and every fourth one (each 45°) gets a
        // COMPASS_POINTS label, at index step / 4 from 0 to 7.
        for (int step = 0; step < 32; step++) {
            // Wrapped so the tick nearest the heading lands nearest the centre on whichever side
            // of 0/360 it lies; heading 350 puts step 0 at +10° rather than -350°.
            float offset = wrapDegrees(step * 11.25f - heading);
            float screenOffset = offset * spread;
            if (Math.abs(screenOffset) >= visibleRange) continue;
            // Full opacity except in the outer 15% of the visible range (33.75 units), where ticks
            // and labels fade to nothing at the edge.
            float fade = Math.min(1, (visibleRange - Math.abs(screenOffset)) / (visibleRange * 0.15f));
            boolean cardinal = step % 2 == 0;
            SmoothDraw.fillRect(
                    context, Math.round(centerX + screenOffset), Math.round(top + (cardinal ? 21 : 24)), 1,
                    cardinal ? 9 : 6,
                    Colors.withAlpha(-1, (cardinal ? 0.55f : 0.3f) * fade));
            if (step % 4 == 0) {
                drawCenteredText(
                        context, COMPASS_POINTS[step / 4], centerX + screenOffset, top + 2, 12f,
                        Colors.withAlpha(Colors.TEXT, fade),
                        SmoothDraw.FontStyle.BOLD);
            }
        }

        // Rounding before the modulo keeps 359.6 from showing as 360°.
        String headingText = Math.round(heading) % 360 + "°";
        float headingWidth = textWidth(headingText, 13f, SmoothDraw.FontStyle.BOLD);
        float arrowWidth = 9;
        float totalWidth = arrowWidth + 4 + headingWidth;
        float startX = centerX - totalWidth / 2f;
        SmoothDraw.drawIcon(
                context, "arrow", startX, top + 36, 9f, Colors.ACCENT);
        drawBoldText(
                context, headingText, startX + arrowWidth + 4, top + 33, 13f, Colors.ACCENT);
    }

    // Wraps an angle into [-180, 180)
    private static float wrapDegrees(float angle) {
        // The first % brings any input into (-360, 360), +540 makes it positive, and the second %
        // with -180 lands in [-180, 180). So 190 gives -170 and -190 gives 170.
        return (angle % 360 + 540) % 360 - 180;
    }

    /**
     * Uses only the low 24 RGB bits of rgb; alpha from 0 to 1 is scaled to 0 to 255.
     */
    private static Color awtColor(int rgb, float alpha) {
        return new Color(
                rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, Math.round(alpha * 255));
    }

    // Radar background: filled disc, range rings, cross lines and a glowing outline
    private static void paintRadar(
            Graphics2D graphics, BufferedImage buffer, float scale) {
        // Draws around the image centre; the image is 420 units square, as given at the PaintCache
        // call.
        graphics.translate(210, 210);
        Ellipse2D.Float outline = new Ellipse2D.Float(-200, -200, 400, 400);
        graphics.setColor(awtColor(395271, 1f));
        graphics.fill(outline);

        graphics.setStroke(new BasicStroke(1));
        graphics.setColor(awtColor(16777215, 0.08f));
        // Five inner rings at 1/6 to 5/6 of the radius; the sixth ring is the outline itself.
        for (int step = 1; step <= 5; step++) {
            float radius = RADAR_RADIUS * step / 6;
            graphics.draw(new Ellipse2D.Float(-radius, -radius, radius * 2, radius * 2));
        }
        graphics.draw(new Line2D.Float(-200, 0, 200, 0));
        graphics.draw(new Line2D.Float(0, -200, 0, 200));

        // Four strokes, from wide and faint to thin and bright, along the outline give the glow.
        for (float[] pass : new float[][]{
                {9, 0.05f}, {5, 0.10f}, {3, 0.20f}, {1.5f, 0.85f}}) {
            graphics.setStroke(new BasicStroke(pass[0]));
            graphics.setColor(awtColor(Colors.ACCENT, pass[1]));
            graphics.draw(outline);
        }
    }

    // Radar sweep: a 40° sector fading in towards its edge, then the pointer line and its tip
    private static void paintSweep(Graphics2D g, BufferedImage image, float scale) {
        // Assumes a square image: width is used for both loops and for the centre.
        int width = image.getWidth();
        // #39FF5A
        int rgb = 0x39FF5A;
        float center = width / 2.0F;
        // The per-pixel loop runs in image pixels, so the radius is scaled. The line and tip below
        // are drawn through g in menu units.
        float radius = RADAR_RADIUS * scale;

        for (int py = 0; py < width; py++) {
            for (int px = 0; px < width; px++) {
                float dx = px + 0.5F - center;
                float dy = py + 0.5F - center;
                float distance = (float) Math.hypot(dx, dy);

                if (distance > radius) {
                    continue;
                }

                // atan2(dx, -dy) measures degrees clockwise from straight up, so the sector runs
                // from 12 o'clock to 40° clockwise.
                double toDegrees = Math.toDegrees(Math.atan2(dx, -dy));

                if (toDegrees < 0 || toDegrees > SWEEP_ANGLE) {
                    continue;
                }

                float t = (float) (toDegrees / SWEEP_ANGLE);
                // Alpha rises with t² towards the 40° edge, up to 30% at most, and min(1, radius -
                // distance) softens the outermost pixel. At t = 0.5 the alpha is 0.3 × 0.25 × 255
                // ≈ 19. Pixels are written straight into the image, not through g.
                image.setRGB(px, py, Math.round(0.3F * t * t * Math.min(1, radius - distance) * 255) << 24 | rgb);
            }
        }

        g.translate(210, 210);
        // Tip of the pointer line on the 40° edge, 200 units out: about (128.6, -153.2).
        float tipX = (float) Math.sin(Math.toRadians(SWEEP_ANGLE)) * 200;
        float tipY = (float) -Math.cos(Math.toRadians(SWEEP_ANGLE)) * 200;
        g.setStroke(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.setColor(awtColor(Colors.ACCENT, 0.18F));
        g.draw(new Line2D.Float(0, 0, tipX, tipY));
        g.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.setColor(awtColor(Colors.ACCENT, 1F));
        g.draw(new Line2D.Float(0, 0, tipX, tipY));
        g.setColor(awtColor(Colors.ACCENT, 0.25F));
        g.fill(new Ellipse2D.Float(tipX - 8, tipY - 8, 16, 16));
        g.setColor(awtColor(Colors.ACCENT, 1F));
        g.fill(new Ellipse2D.Float(tipX - 4, tipY - 4, 8, 8));
    }

    // Arrow icon with a soft glow
    private static void paintPlayerArrow(Graphics2D g, BufferedImage image, float scale) {
        // Centre of the 32×34 image. The arrow spans -13 to 10 vertically and ±9 across, which
        // leaves room for the 8-unit glow stroke.
        g.translate(16, 19);

        Path2D.Float arrow = new Path2D.Float();
        arrow.moveTo(0, -13);
        arrow.lineTo(9, 10);
        arrow.lineTo(0, 5);
        arrow.lineTo(-9, 10);
        arrow.closePath();

        // Two wide translucent strokes under the solid fill form the glow.
        for (float[] fs : new float[][]{{8, 0.08F}, {4, 0.2F}}) {
            g.setStroke(new BasicStroke(fs[0], BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(awtColor(Colors.ACCENT, fs[1]));
            g.draw(arrow);
        }

        g.setColor(awtColor(Colors.ACCENT, 1F));
        g.fill(arrow);
    }

    // Reads the two numbers of an "a / b" counter text, or null if it has another form
    private static int[] searchUsage() {
        // "3 / 10" gives {3, 10}. An empty string splits into one part and gives null, as does a
        // non-number on either side.
        String[] parts = VelterenAuth.usage.split(" / ");

        if (parts.length != 2) {
            return null;
        }

        try {
            return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String radarWorldLabel() {
        AnarchyGenerations.refresh();
        // A StructureLocator provider is labelled as demo data, checked before login.
        if (VelterenClient.structures instanceof StructureLocator) {
            return "Демо-данные";
        }
        if (VelterenAuth.state != VelterenAuth.AuthState.LOGGED_IN) {
            return "Нужен вход: раздел «Настройки»";
        }
        AnarchyGenerations.Generation generation = AnarchyGenerations.findByHash(AnarchyTracker.getBiomeSeed());
        if (generation == null) {
            return "Генерация не определена";
        }
        // Counts the other anarchies sharing this world. The suffix uses the singular when others
        // ends in 1 but not in 11, so 1 and 21 take it while 11 and 5 do not.
        int others = generation.anarchies().size() - 1;
        if (others <= 0) {
            return "Генерация №" + generation.number();
        }
        return "Генерация №" + generation.number()
                + ", мир с " + others + (others % 10 == 1 && others % 100 != 11 ? " другой анархией" : " другими анархиями");
    }

    // Runs every enabled locator around the player and replaces the locator waypoints of this world
    private void search() {
        // Needs both a player and a loaded world.
        class_746 player = field_22787.field_1724;
        if (player == null || field_22787.field_1687 == null) {
            return;
        }
        // Enabled types in enum order. The futures list follows the same order, so index i of each
        // refers to the same type.
        List<StructureType> types = new ArrayList<>();
        for (StructureType type : StructureType.values()) {
            if (VelterenMod.instance.locatorTypes.contains(type.name())) {
                types.add(type);
            }
        }
        // One request per type from the player's block position, read once now; the player may
        // move before the results arrive.
        List<CompletableFuture<List<StructureProvider.Entry>>> futures = types.stream()
                .map(type -> VelterenClient.structures.search(type, player.method_31477(),
                        player.method_31478(), player.method_31479())).toList();
        // searching keeps the button disabled until the callback clears it.
        searching = true;
        searchError = null;
        // allOf completes once every future has, and completes exceptionally if any failed.
        // whenComplete runs on whatever thread finished it, so every change to fields and
        // waypoints is handed to the client thread through execute.
        CompletableFuture.allOf(futures.toArray(n -> new CompletableFuture[n])).whenComplete((v, e) -> field_22787.execute(() -> {
            searching = false;
            List<FoundStructure> found = new ArrayList<>();
            for (int index = 0; index < types.size(); index++) {
                StructureType type = types.get(index);
                CompletableFuture<List<StructureProvider.Entry>> future = futures.get(index);
                // Types that failed keep their old waypoints. isCompletedExceptionally is checked
                // first so join cannot throw.
                if (!future.isCompletedExceptionally()) {
                    List<StructureProvider.Entry> hits = future.join();
                    // A successful type replaces its own waypoints in the current world, even when
                    // it now returns none.
                    VelterenMod.instance.waypoints.removeIf(existing -> type.name()
                            .equals(existing.source) && existing.isCurrent());
                    int number = 1;
                    for (StructureProvider.Entry hit : hits) {
                        // Named "<singular> N", with N counting from 1 per type. A missing Y is
                        // stored as 0 with onSurface set.
                        Waypoint waypoint = Waypoint.create(type.singular + " " + number, hit.x(),
                                hit.y() == null ? 0 : hit.y(),
                                hit.z(), type.color, type.name());
                        waypoint.label = type.shortName + " " + number;
                        waypoint.onSurface = hit.y() == null;
                        VelterenMod.instance.waypoints.add(waypoint);
                        found.add(new FoundStructure(type, waypoint.name, hit.x(),
                                hit.y(), hit.z(), hit.extra()));
                        number++;
                    }
                }
            }
            // Shows a failure's message if there was one; types that succeeded still show their
            // results.
            if (e != null) {
                searchError = failureMessage(e, "Не удалось выполнить поиск");
            }
            // Nearest first
            found.sort((a, b) -> Integer.compare(distanceTo(a.x(),
                    a.z()), distanceTo(b.x(), b.z())));
            // Replacing the list makes entry 0 the nearest hit of any type.
            foundStructures = found;
            if (!found.isEmpty()) {
                // Feedback sound only when something was found.
                playSound(class_3417.field_14622, 1.6F, 0.5F);
            }
            // Reset so the new list starts at its top.
            scrollOffsets.remove("found");
            VelterenMod.instance.save();
            // Refreshes the session after every search, whether it succeeded or not.
            VelterenAuth.refreshSession();
        }));
    }

    /**
     * The left column lists this world's waypoints with a filter and an add button. The right
     * column edits the selected one or shows a hint.
     */
    private void drawWaypointsTab(class_332 graphics, int x, int y) {
        int listWidth = 400;
        drawColumnDivider(graphics, x + listWidth, y);
        int left = x + SIDE_PADDING;
        int width = listWidth - 48;
        int top = y + TOP_PADDING;
        drawBoldText(graphics, "Метки", left, top, 19.0F, Colors.TEXT);
        drawText(graphics,
                "Только этого мира: у каждой анархии свои", left, top + 27,
                12.5F, Colors.TEXT_MUTED);
        class_746 player = field_22787.field_1724;
        drawInput(graphics, waypointSearchInput, left, top + 52, width - 48, 40.0F, "Найти метку", null);
        // Adds a mark at the player's block position named "Метка N", where N is one more than the
        // number of marks in this world, so names can repeat after deletions. It is saved and
        // opened in the editor straight away.
        drawButton(graphics, left + width - 40, top + 52, 40.0F, 40.0F, null, "plus", ButtonStyle.MAIN,
                player != null, () -> {
                    Waypoint waypoint = Waypoint.create("Метка "
                            + ((int)VelterenMod.instance.waypoints.stream()
                            .filter(Waypoint::isCurrent).count() + 1), player.method_31477(),
                            player.method_31478(), player.method_31479(), Colors.ACCENT, null);
                    VelterenMod.instance.waypoints.add(waypoint);
                    VelterenMod.instance.save();
                    selectWaypoint(waypoint);
                });
        // Only waypoints of the current world are shown; the + button is disabled without a
        // player.
        List<Waypoint> waypoints = VelterenMod.instance.waypoints.stream()
                .filter(Waypoint::isCurrent).toList();
        // Drops the selection when its waypoint was removed or belongs to another world, so the
        // editor only ever edits a listed mark.
        if (selectedWaypoint != null && !waypoints.contains(selectedWaypoint)) {
            selectedWaypoint = null;
        }
        String query = waypointSearchInput.value.toLowerCase(Locale.ROOT);
        // Case-insensitive substring match on the name; an empty query matches every mark.
        List<Waypoint> shown = waypoints.stream().filter(w -> w.name.toLowerCase(Locale.ROOT).contains(query)).toList();
        float rowY = top + 104;
        // The list runs to 18 units above the panel bottom (540 - 24 + 6 = 522).
        float bottom = y + PANEL_HEIGHT - SIDE_PADDING + 6;
        // One of three hints: no world, no marks, or no match.
        if (shown.isEmpty()) {
            drawWrapped(graphics,
                    field_22787.field_1687 == null
                            ? "Зайди в мир, чтобы увидеть его метки."
                            : waypoints.isEmpty()
                            ? "Меток пока нет. «+» ставит метку там, где ты стоишь."
                            : "Ничего не найдено.",
                    left, rowY + 4.0F, width, 12.5F, 18.0F, Colors.TEXT_DIM);
        }
        int first = scrollOffset("marks", left, rowY, width, bottom - rowY, Math.max(0, shown.size() - 1));
        startClip(graphics, left, Math.round(rowY), width, Math.round(bottom - rowY));
        int index = first;
        // 52-unit rows with 6-unit gaps.
        for (; index < shown.size() && rowY < bottom; rowY += 58, index++) {
            Waypoint waypoint = shown.get(index);
            boolean selected = waypoint == selectedWaypoint;
            boolean hovered = isHovered(left, rowY, width, 52.0F);
            SmoothDraw.fillRoundedRect(graphics, left, Math.round(rowY), width, 52, 13, !selected && !hovered ? Colors.SURFACE : Colors.SURFACE_HOVER);
            if (selected) {
                SmoothDraw.fillRect(graphics, left, Math.round(rowY) + 8, 2, 36, Colors.ACCENT);
            }
            SmoothDraw.fillRoundedRect(graphics, left + 11, Math.round(rowY + 9.0F), 34, 34, 10, Colors.withAlpha(waypoint.color, 0.16F));
            drawWaypointIcon(graphics, waypoint, left + 11 + 9, rowY + 9.0F + 9.0F, 16.0F);
            // distanceTo returns -1 without a player, so the column stays empty in that case.
            String distance = distanceTo(waypoint.x, waypoint.z) < 0 ? "" : distanceTo(waypoint.x, waypoint.z) + " м";
            float distanceWidth = textWidth(distance, 13.0F, SmoothDraw.FontStyle.BOLD);
            drawBoldText(graphics,
                    SmoothDraw.trimToWidth(waypoint.name, width - 57 - distanceWidth - 20.0F, 14.0F, SmoothDraw.FontStyle.BOLD), left + 57,
                    rowY + 11.0F, 14.0F, waypoint.hidden ? Colors.TEXT_MUTED : Colors.TEXT);
            // Suffix by priority: hidden, death place, locator mark, or nothing.
            drawText(graphics,
                    SmoothDraw.trimToWidth(waypoint.coordsText() + (waypoint.hidden
                            ? ", скрыта"
                            : "death".equals(waypoint.source) ? ", место смерти"
                                : StructureType.fromName(waypoint.source) != null
                                ? ", от локатора" : ""), width - 57 - distanceWidth - 20.0F, 12.0F, SmoothDraw.FontStyle.REGULAR),
                    left + 57, rowY + 29.0F, 12.0F, Colors.TEXT_MUTED);
            drawBoldText(graphics, distance, left + width - 11 - distanceWidth, rowY + 11.0F, 13.0F, Colors.TEXT);
            String position = compassPoint(waypoint.x, waypoint.z);
            drawText(graphics, position,
                    left + width - 11 - textWidth(position, 11.5F, SmoothDraw.FontStyle.REGULAR),
                    rowY + 29.0F, 11.5F, Colors.TEXT_DIM);
            // Clicking anywhere on the row selects the waypoint, which also reloads the edit
            // buffers.
            addClickArea(left, rowY, width, 52.0F, () -> selectWaypoint(waypoint));
        }
        SmoothDraw.disableScissor(graphics);
        // Right column: editor of the selected waypoint, or a hint when none is selected
        int editorX = x + listWidth + 24;
        int editorWidth = PANEL_WIDTH - listWidth - 48;
        // With nothing selected, the hint is centred on the full panel height.
        if (selectedWaypoint == null) {
            drawEmptyState(graphics, "tab_waypoints", "Выбери метку слева",
                    "Здесь можно переименовать её, поправить координаты, цвет или спрятать из мира.",
                    editorX, y, editorWidth, PANEL_HEIGHT);
            return;
        }
        drawWaypointEditor(graphics, editorX, top, editorWidth, y + PANEL_HEIGHT - SIDE_PADDING + 6);
    }

    /**
     * Copies the waypoint into the edit buffers. A surface waypoint gets an empty Y field, which
     * saveWaypoint reads back as on-surface.
     */
    private void selectWaypoint(Waypoint waypoint) {
        selectedWaypoint = waypoint;
        waypointNameInput.value = waypoint.name;
        waypointXInput.value = String.valueOf(waypoint.x);
        waypointYInput.value = waypoint.onSurface ? "" : String.valueOf(waypoint.y);
        waypointZInput.value = String.valueOf(waypoint.z);
        editColor = waypoint.color;
        editHidden = waypoint.hidden;
        editError = null;
        focusedInput = null;
    }

    private static void drawWaypointIcon(class_332 context, Waypoint waypoint, float x, float y, float size) {
        // Icon by source: a structure type's item, the item for death marks, or else a pin tinted
        // with the waypoint's colour forced opaque.
        StructureType source = StructureType.fromName(waypoint.source);
        if (source != null) {
            SmoothDraw.drawItem(context, source.icon(), x, y, size);
        } else if ("death".equals(waypoint.source)) {
            if (deathIcon == null) {
                deathIcon = new class_1799(class_1802.field_8398);
            }
            SmoothDraw.drawItem(context, deathIcon, x, y, size);
        } else {
            SmoothDraw.drawIcon(context, "pin", x, y, size, waypoint.color | 0xFF000000);
        }
    }

    private void drawWaypointEditor(class_332 context, int x, int y, int width, int bottom) {
        // The title follows the name field live and falls back to a default while the field is
        // blank.
        drawBoldText(context, SmoothDraw.trimToWidth(waypointNameInput.value.isBlank() ? "Метка" : waypointNameInput.value, width, 16.0F, SmoothDraw.FontStyle.BOLD), x, y, 16.0F, Colors.TEXT);
        drawCaption(context, "Название", x, y + 32);
        drawInput(context, waypointNameInput, x, y + 54, width, 40.0F, "Название метки", null);

        drawCaption(context, "Координаты", x, y + 110);
        // Three equal fields with two 8-unit gaps.
        float coordWidth = (width - 16) / 3F;
        drawInput(context, waypointXInput, x, y + 132, coordWidth, 40.0F, "", "X");
        // The Y placeholder stands for the surface, the state an empty Y is saved as.
        drawInput(context, waypointYInput, x + coordWidth + 8.0F, y + 132, coordWidth, 40.0F, "земля", "Y");
        drawInput(context, waypointZInput, x + 2.0F * (coordWidth + 8.0F), y + 132, coordWidth, 40.0F, "", "Z");

        drawCaption(context, "Цвет", x, y + 188);
        // Swatches sit 38 units apart. The chosen one gets a ring, made of a larger text-coloured
        // rectangle under a background-coloured one.
        for (int index = 0; index < Colors.PALETTE.length; index++) {
            int swatch = Colors.PALETTE[index];
            int swatchX = x + index * 38;
            int swatchY = y + 210;
            if (swatch == editColor) {
                SmoothDraw.fillRoundedRect(context, swatchX - 3, swatchY - 3, 36, 36, 12, Colors.TEXT);
                SmoothDraw.fillRoundedRect(context, swatchX - 2, swatchY - 2, 34, 34, 11, Colors.BACKGROUND);
            }
            SmoothDraw.fillRoundedRect(context, swatchX, swatchY, 30, 30, 9, swatch);
            addClickArea(swatchX, swatchY, 30.0F, 30.0F, () -> editColor = swatch);
        }

        float toggleY = y + 262;
        drawDivider(context, x, toggleY, width);
        drawText(context, "Показывать в мире", x, toggleY + 14.0F, 14.0F, Colors.TEXT);
        drawText(context, "Плашка над точкой и расстояние", x, toggleY + 33.0F, 12.0F, Colors.TEXT_MUTED);
        // The switch shows visibility, the inverse of editHidden; the whole 56-unit row toggles
        // it.
        drawSwitch(context, "mark.show", x + width - 38, toggleY + 19.0F, !editHidden);
        addClickArea(x, toggleY, width, 56.0F, () -> editHidden = !editHidden);

        if (editError != null) {
            drawText(context, editError, x, bottom - 40 - 26, 12.5F, Colors.DANGER);
        }
        // Deleting acts at once and is saved; the unsaved edits are discarded with the selection.
        drawButton(context, x, bottom - 40, 96.0F, 40.0F, "Удалить", null, ButtonStyle.DANGER, true, () -> {
            VelterenMod.instance.waypoints.remove(selectedWaypoint);
            VelterenMod.instance.save();
            selectedWaypoint = null;
        });
        // Saving applies the buffers. Until then the list and radar show the old values.
        drawButton(context, x + 104, bottom - 40, width - 104, 40.0F, "Сохранить", null, ButtonStyle.MAIN, true, this::saveWaypoint);
    }

    /**
     * Validates the three coordinate fields, then writes name, position, colour and visibility
     * into the selected waypoint and saves. A blank name keeps the old one. A changed name drops
     * the short label so displays use the new name.
     */
    private void saveWaypoint() {
        Integer xValue = parseInteger(waypointXInput.value);
        Integer zValue = parseInteger(waypointZInput.value);
        Integer yValue = parseInteger(waypointYInput.value);
        // An empty Y field is allowed and means the waypoint sits on the surface.
        if (xValue == null || zValue == null || !waypointYInput.value.isBlank() && yValue == null) {
            editError = "Координаты — целые числа";
            return;
        }

        Waypoint waypoint = selectedWaypoint;
        String name = waypointNameInput.value.isBlank() ? waypoint.name : waypointNameInput.value.trim();
        if (!name.equals(waypoint.name)) {
            waypoint.label = null;
        }
        waypoint.name = name;
        waypoint.x = xValue;
        waypoint.z = zValue;
        // An empty Y marks the waypoint as on the surface and leaves its stored y unchanged; a
        // number clears that flag and replaces y. For example, X "12", Y "" and Z "-40" set x to
        // 12, z to -40 and onSurface to true.
        waypoint.onSurface = yValue == null;
        if (yValue != null) {
            waypoint.y = yValue;
        }
        waypoint.color = editColor;
        waypoint.hidden = editHidden;
        VelterenMod.instance.save();
        // Reselecting reloads the buffers from the saved values, so a trimmed name shows trimmed
        // and the error clears.
        selectWaypoint(waypoint);
    }

    /**
     * Parses trimmed text; returns null for empty, malformed or out-of-range text.
     */
    private static Integer parseInteger(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void drawFarmTab(class_332 context, int x, int y) {
        // A 340-unit sidebar holds the farm list; the rest of the panel shows one of four views.
        int sidebarWidth = 340;
        drawColumnDivider(context, x + sidebarWidth, y);

        int contentX = x + SIDE_PADDING;
        int contentWidth = sidebarWidth - 48;
        int contentY = y + TOP_PADDING;
        drawBoldText(context, "ФармХелпер", contentX, contentY, 19.0F, Colors.TEXT);
        drawText(context, "Голограммы ферм: строй по подсказкам", contentX, contentY + 27, 12.5F, Colors.TEXT_MUTED);

        drawFarmList(context, contentX, contentY + 52, contentWidth, y + PANEL_HEIGHT - BOTTOM_PADDING);

        int panelX = x + sidebarWidth + SIDE_PADDING;
        int panelWidth = PANEL_WIDTH - sidebarWidth - 48;
        // A bottom y, not a height; the detail views use it as their bottom.
        int panelHeight = y + PANEL_HEIGHT - BOTTOM_PADDING;
        // An active hologram takes precedence over an opened or locked farm.
        if (SchematicHelper.isActive()) {
            drawHologramPanel(context, panelX, contentY, panelWidth, panelHeight);
        } else if (openedFarm != null) {
            drawFreeFarm(context, panelX, contentY, panelWidth, panelHeight);
        } else if (lockedFarm != null) {
            drawLockedFarm(context, panelX, contentY, panelWidth, panelHeight);
        } else {
            drawEmptyState(context, "tab_farm", "Выбери ферму слева",
                    "Покажем, сколько каких блоков нужно, и поставим голограмму в мир.",
                    panelX, y, panelWidth, PANEL_HEIGHT);
        }
    }

    // Farm list: error, loading and empty states, then the scrollable rows
    private void drawFarmList(class_332 graphics, int x, float y, int width, int bottom) {
        // Starts the first load lazily from the draw, and only when nothing is loaded, loading or
        // failed.
        if (farmList == null && !farmsLoading && farmsError == null) {
            loadFarms();
        }

        // An error replaces the list with the message and a retry button placed under it; retry is
        // disabled while a load runs.
        if (farmsError != null) {
            drawButton(graphics, x, y + drawWrapped(graphics, farmsError, x, y + 4.0F, width, 12.5F, 18.0F, Colors.DANGER) + 14.0F, 120.0F, 36.0F, "Повторить", null, ButtonStyle.GHOST, !farmsLoading, this::loadFarms);
            return;
        }
        if (farmList == null) {
            drawText(graphics, "Загружаем…", x, y + 4.0F, 12.5F, Colors.TEXT_DIM);
            return;
        }
        if (farmList.isEmpty()) {
            drawText(graphics, "Ферм пока нет.", x, y + 4.0F, 12.5F, Colors.TEXT_DIM);
            return;
        }

        // The row to highlight: the active hologram's schematic, else the opened farm, else the
        // locked one.
        String currentFarmId = SchematicHelper.isActive() ? SchematicHelper.schematic.id : openedFarm != null ? openedFarm.id : lockedFarm != null ? lockedFarm.id() : null;
        int firstVisible = scrollOffset("farms", x, y, width, bottom - y, Math.max(0, farmList.size() - 1));

        startClip(graphics, x, Math.round(y), width, Math.round(bottom - y));

        // 72-unit rows with 8-unit gaps.
        for (int index = firstVisible; index < farmList.size() && y < bottom; y += 80.0F, index++) {
            StructureTemplate.Info entry = farmList.get(index);
            boolean isCurrentFarm = entry.id().equals(currentFarmId);
            boolean hovered = isHovered(x, y, width, 72.0F);

            SmoothDraw.fillRoundedRect(graphics, x, Math.round(y), width, 72, 14, !isCurrentFarm && !hovered ? Colors.SURFACE : Colors.SURFACE_HOVER);

            if (isCurrentFarm) {
                SmoothDraw.fillRect(graphics, x, Math.round(y) + 10, 2, 52, Colors.ACCENT);
            }

            SmoothDraw.fillRoundedRect(graphics, x + 10, Math.round(y + 10.0F), 52, 52, 12, !isCurrentFarm && !hovered ? Colors.SURFACE_HOVER : Colors.SURFACE);

            // An item icon when the id prefix is known, otherwise a tinted farm icon.
            class_1799 icon = farmIcon(entry.id());
            if (icon != null) {
                SmoothDraw.drawItem(graphics, icon, x + 10 + 10, y + 10.0F + 10.0F, 32.0F);
            } else {
                SmoothDraw.drawIcon(graphics, "tab_farm", x + 10 + 11, y + 10.0F + 11.0F, 30.0F, FARM_ICON_COLORS[index % FARM_ICON_COLORS.length]);
            }

            // Free wins over locked when both are set; other farms get no badge.
            String badge = entry.free() ? "бесплатно" : entry.locked() ? "подписка" : null;
            float badgeWidth = badge == null ? 0.0F : textWidth(badge, 11.0F, SmoothDraw.FontStyle.BOLD) + 14.0F;

            if (badge != null) {
                float badgeX = x + width - 10 - badgeWidth;
                float badgeY = y + 12.0F;
                if (entry.free()) {
                    SmoothDraw.fillRoundedRect(graphics, Math.round(badgeX), Math.round(badgeY), Math.round(badgeWidth), 20, 10, Colors.withAlpha(Colors.ACCENT, 0.14F));
                } else {
                    SmoothDraw.fillSmoothRoundedRect(graphics, Math.round(badgeX), Math.round(badgeY), Math.round(badgeWidth), 20, 10, Colors.OUTLINE_STRONG);
                }
                drawBoldText(graphics, badge, badgeX + 7.0F, badgeY + 4.0F, 11.0F, entry.free() ? Colors.ACCENT : Colors.TEXT_DIM);
            }

            // The name gets the width left after the 74-unit icon column, the badge and 8 more
            // units.
            float nameWidth = width - 84 - badgeWidth - 8.0F;
            drawBoldText(graphics, SmoothDraw.trimToWidth(entry.name(), nameWidth, 14.0F, SmoothDraw.FontStyle.BOLD), x + 74, y + 21.0F, 14.0F, entry.locked() ? Colors.TEXT_MUTED : Colors.TEXT);
            drawText(graphics, entry.sizeX() + "×" + entry.sizeY() + "×" + entry.sizeZ() + ", " + entry.blockCount() + " " + plural(entry.blockCount(), "блок", "блока", "блоков"), x + 74, y + 40.0F, 12.0F, Colors.TEXT_MUTED);

            // Rows cannot be clicked while a hologram is active, so the sidebar cannot change the
            // farm under it.
            if (!SchematicHelper.isActive()) {
                addClickArea(x, y, width, 72.0F, () -> {
                    // A locked farm only opens the info view. A free one is fetched and opens when
                    // it arrives.
                    if (entry.locked()) {
                        openedFarm = null;
                        lockedFarm = entry;
                    } else {
                        lockedFarm = null;
                        openFarm(entry.id());
                    }
                });
            }
        }

        SmoothDraw.disableScissor(graphics);
    }

    // Draws a wrapped note block with an accent bar; returns the height used, or 0 without a note
    private static float drawNote(class_332 graphics, String note, float x, float y, float width) {
        // null and empty notes take no space, so callers can add the result unconditionally.
        if (note == null || note.isEmpty()) {
            return 0.0F;
        }
        float textWidth = width - 34.0F;
        List<String> lines = wrapLines(note, textWidth, 12.5F, SmoothDraw.FontStyle.REGULAR);
        // 10 units of padding top and bottom plus 18 per line. Two lines give 56, and the returned
        // value adds a 14-unit gap: 70.
        float blockHeight = 20 + lines.size() * 18;
        // The same value as one entry of FARM_ICON_COLORS.
        int accent = -678620;
        SmoothDraw.fillRoundedRect(graphics, Math.round(x), Math.round(y), Math.round(width), Math.round(blockHeight), 12, Colors.withAlpha(accent, 0.08F));
        SmoothDraw.fillRect(graphics, Math.round(x) + 10, Math.round(y) + 10, 2, Math.round(blockHeight) - 20, accent);

        for (int i = 0; i < lines.size(); i++) {
            drawText(graphics, lines.get(i), x + 22.0F, y + 10.0F + i * 18, 12.5F, Colors.TEXT);
        }

        return blockHeight + 14.0F;
    }

    // Item icon for a farm, chosen by the id prefix before the first '-' or '_'
    private static class_1799 farmIcon(String id) {
        // The text before the first '-' or '_'. "skeleton_farm" gives "skeleton", and an id with
        // neither character gives the whole id.
        String category = id.split("[-_]")[0];
        class_1792 item = switch (category) {
            case "creeper" -> class_1802.field_8054;
            case "zombie" -> class_1802.field_8511;
            case "skeleton", "stray" -> class_1802.field_8606;
            case "blaze" -> class_1802.field_8894;
            case "magma" -> class_1802.field_8135;
            case "shulker" -> class_1802.field_8815;
            case "scute" -> class_1802.field_47830;
            default -> null;
        };
        return item == null ? null : new class_1799(item);
    }

    // Detail view of a subscription-only farm
    private void drawLockedFarm(class_332 graphics, int x, int y, int width, int bottom) {
        StructureTemplate.Info entry = lockedFarm;
        drawBoldText(graphics, SmoothDraw.trimToWidth(entry.name(), width, 17.0F, SmoothDraw.FontStyle.BOLD), x, y, 17.0F, Colors.TEXT);
        drawText(graphics, "Полная ферма — по подписке на мод", x, y + 25, 12.5F, Colors.TEXT_MUTED);

        // Two stat boxes share the width with a 10-unit gap.
        float halfWidth = (width - 10) / 2.0F;
        drawStatBox(graphics, x, y + 50, halfWidth, entry.sizeX() + "×" + entry.sizeY() + "×" + entry.sizeZ(), "размер", Colors.TEXT);
        drawStatBox(graphics, x + halfWidth + 10.0F, y + 50, halfWidth, String.valueOf(entry.blockCount()), plural(entry.blockCount(), "блок", "блока", "блоков"), Colors.TEXT);

        // The body text starts 14 units under the stat row, or under the note when there is one.
        float noteY = y + 136 + drawNote(graphics, entry.note(), x, y + 122, width);
        drawWrapped(graphics, "Бесплатные фермы с меткой «бесплатно» открыты всем. Полные версии с голограммой и списком материалов открываются с подпиской на мод: 1, 3 или 6 месяцев.", x, noteY, width, 12.5F, 19.0F, Colors.TEXT_MUTED);

        // The buy button only appears when a purchase URL is known; otherwise its space stays
        // empty.
        if (VelterenAuth.buyUrl != null) {
            drawButton(graphics, x, bottom - 40, width - 8 - 110, 40.0F, "Купить подписку", null, ButtonStyle.MAIN, true, VelterenAuth::openBuyUrl);
        }

        drawButton(graphics, x + width - 110, bottom - 40, 110.0F, 40.0F, "Закрыть", null, ButtonStyle.GHOST, true, () -> lockedFarm = null);
    }

    // Detail view of a free farm: sizes, material counts and the hologram button
    private void drawFreeFarm(class_332 graphics, int x, int y, int width, int bottom) {
        StructureTemplate farm = openedFarm;
        drawBoldText(graphics, SmoothDraw.trimToWidth(farm.name, width, 17.0F, SmoothDraw.FontStyle.BOLD), x, y, 17.0F, Colors.TEXT);
        drawText(graphics, "Проверь материалы и ставь голограмму", x, y + 25, 12.5F, Colors.TEXT_MUTED);

        // Counts are rebuilt on every draw. Insertion order keeps first-seen order for rows with
        // equal totals, since List.sort is stable.
        Map<class_2248, int[]> perBlock = new LinkedHashMap<>();
        int totalBlocks = 0;

        for (int i = 0; i < farm.blocks.length; i++) {
            // Block values index the palette as unsigned shorts, so indices run from 0 to 65535;
            // null palette entries are not counted.
            class_2680 state = farm.palette[Short.toUnsignedInt(farm.blocks[i])];
            if (state != null) {
                // Counts go in slot 1, the total column of drawMaterials; slot 0 stays 0 here.
                perBlock.computeIfAbsent(state.method_26204(), key -> new int[2])[1]++;
                totalBlocks++;
            }
        }

        float thirdWidth = (width - 20) / 3.0F;
        drawStatBox(graphics, x, y + 50, thirdWidth, farm.sizeX + "×" + farm.sizeY + "×" + farm.sizeZ, "размер", Colors.TEXT);
        drawStatBox(graphics, x + thirdWidth + 10.0F, y + 50, thirdWidth, String.valueOf(totalBlocks), plural(totalBlocks, "блок", "блока", "блоков"), Colors.TEXT);
        drawStatBox(graphics, x + 2.0F * (thirdWidth + 10.0F), y + 50, thirdWidth, String.valueOf(perBlock.size()), "материалов", Colors.TEXT);

        // The materials list starts under the note, and its height runs to 12 units above the
        // buttons.
        float noteY = y + 124 + drawNote(graphics, farm.note, x, y + 122, width);
        drawCaption(graphics, "Материалы", x, noteY);
        drawMaterials(graphics, x, noteY + 22.0F, width, bottom - 40 - 12 - (noteY + 22.0F), perBlock, false);

        // The hologram can only be placed while a player is in a world
        boolean inWorld = field_22787.field_1724 != null;
        // Starts the hologram with this farm and closes the screen; the button is disabled without
        // a player.
        drawButton(graphics, x, bottom - 40, width - 8 - 110, 40.0F, inWorld ? "Поставить голограмму" : "Зайди в мир", "tab_farm", ButtonStyle.MAIN, inWorld, () -> {
            SchematicHelper.start(openedFarm);
            method_25419();
        });

        drawButton(graphics, x + width - 110, bottom - 40, 110.0F, 40.0F, "Закрыть", null, ButtonStyle.GHOST, true, () -> openedFarm = null);
    }

    // Loads the farm list; a failure is shown with a retry button
    private void loadFarms() {
        // Sets loading and clears the error before the request, so the list view shows loading and
        // the retry button is disabled.
        farmsLoading = true;
        farmsError = null;
        // Results are applied on the client thread. A failure leaves farmList as it was and sets
        // farmsError.
        FarmApi.fetchFarms().whenComplete((farms, e) -> field_22787.execute(() -> {
            farmsLoading = false;
            if (e != null) {
                farmsError = failureMessage(e, "Не удалось загрузить фермы");
            } else {
                farmList = farms;
            }
        }));
    }

    // The text for a failed request: a provider's own message, else the fallback
    private static String failureMessage(Throwable failure, String fallback) {
        // Future chains can wrap the real failure in a CompletionException, so its cause is
        // checked.
        Throwable cause = failure instanceof CompletionException && failure.getCause() != null ? failure.getCause() : failure;
        // Only LoadException messages are shown to the user; any other failure shows the fallback.
        return cause instanceof StructureProvider.LoadException ? cause.getMessage() : fallback;
    }

    // Fetches a free farm's schematic and opens it in the detail view
    private void openFarm(String id) {
        // No loading flag is set here. A failure is written to farmsError, which switches the
        // sidebar to the error view with its retry button.
        FarmApi.fetchFarm(id).whenComplete((farm, e) -> field_22787.execute(() -> {
            if (e != null) {
                farmsError = failureMessage(e, "Не удалось открыть ферму");
            } else {
                openedFarm = farm;
            }
        }));
    }

    // Panel of the active hologram: layer, accuracy, the materials still to place and its removal
    private void drawHologramPanel(class_332 graphics, int x, int y, int width, int bottom) {
        // Reads the shared hologram state from SchematicHelper on every draw.
        drawBoldText(graphics, SmoothDraw.trimToWidth(SchematicHelper.schematic.name, width, 17.0F, SmoothDraw.FontStyle.BOLD), x, y, 17.0F, Colors.TEXT);
        drawText(graphics, SchematicHelper.paused ? "Голограмма следует за взглядом" : "Голограмма стоит в мире", x, y + 25, 12.5F, Colors.TEXT_MUTED);

        // Sums the remaining counts (slot 0) over all materials.
        int remaining = 0;
        for (int[] count : SchematicHelper.blockCounts.values()) {
            remaining += count[0];
        }
        // A layer past the last one counts as built.
        boolean built = SchematicHelper.currentLayer >= SchematicHelper.layerCount;
        float thirdWidth = (width - 20) / 3.0F;
        // currentLayer is zero-based and shown plus one, so layer 0 of 5 reads "1 из 5".
        drawStatBox(graphics, x, y + 50, thirdWidth, built ? "готово" : SchematicHelper.currentLayer + 1 + " из " + SchematicHelper.layerCount, "слой", Colors.TEXT);
        drawStatBox(graphics, x + thirdWidth + 10.0F, y + 50, thirdWidth, SchematicHelper.getAccuracy() + "%", "точность", Colors.ACCENT);
        drawStatBox(graphics, x + 2.0F * (thirdWidth + 10.0F), y + 50, thirdWidth, String.valueOf(remaining), "осталось " + plural(remaining, "блок", "блока", "блоков"), Colors.TEXT);

        drawCaption(graphics, "Материалы", x, y + 124);
        // Passes remaining = true, so rows show "left / total" and dim at zero.
        drawMaterials(graphics, x, y + 146.0F, width, bottom - 40 - 12 - (y + 146.0F), SchematicHelper.blockCounts, true);
        // Removes the hologram. The tab falls back to the other views once
        // SchematicHelper.isActive() is false.
        drawButton(graphics, x, bottom - 40, width, 40.0F, "Убрать голограмму", null, ButtonStyle.DANGER, true, SchematicHelper::reset);
    }

    // Box with a big value and a caption under it
    private static void drawStatBox(class_332 graphics, float x, float y, float width, String value, String label, int color) {
        drawCard(graphics, x, y, width, 62.0F, 14, Colors.SURFACE);
        drawBoldText(graphics, value, x + 16.0F, y + 12.0F, 21.0F, color);
        drawText(graphics, label, x + 16.0F, y + 39.0F, 12.0F, Colors.TEXT_MUTED);
    }

    // Scrollable materials list, most needed first; counts are {remaining, total}, and with
    // remaining set a row reads "left / total" and is dimmed once nothing is left
    private void drawMaterials(class_332 graphics, float x, float y, float width, float height, Map<class_2248, int[]> counts, boolean remaining) {
        // Sorts a copy in descending order by the column shown (remaining in hologram mode, total
        // otherwise), leaving the map untouched.
        int column = remaining ? 0 : 1;
        List<Map.Entry<class_2248, int[]>> rows = new ArrayList<>(counts.entrySet());
        rows.sort((a, b) -> Integer.compare(b.getValue()[column], a.getValue()[column]));
        // The "materials" key is shared between the free farm view and the hologram view.
        int first = scrollOffset("materials", x, y, width, height, Math.max(0, rows.size() - 1));
        startClip(graphics, Math.round(x), Math.round(y), Math.round(width), Math.round(height));
        float rowY = y;
        for (int index = first; index < rows.size() && rowY < y + height; index++, rowY += 30.0F) {
            int[] count = rows.get(index).getValue();
            int color = remaining && count[0] == 0 ? Colors.TEXT_DIM : Colors.TEXT;
            String amount = remaining ? count[0] + " / " + count[1] : String.valueOf(count[1]);
            float amountWidth = textWidth(amount, 13.0F, SmoothDraw.FontStyle.BOLD);
            drawText(graphics, SmoothDraw.trimToWidth(rows.get(index).getKey().method_9518().getString(), width - amountWidth - 16.0F, 13.0F, SmoothDraw.FontStyle.REGULAR), x, rowY + 7.0F, 13.0F, color);
            drawBoldText(graphics, amount, x + width - amountWidth, rowY + 7.0F, 13.0F, color);
            if (index < rows.size() - 1) {
                drawDivider(graphics, x, rowY + 29.0F, width);
            }
        }
        SmoothDraw.disableScissor(graphics);
    }

    // Russian plural form: 1 блок, 3 блока, 5 блоков
    private static String plural(int count, String one, String few, String many) {
        // Uses the last one and two digits: 21 gives "блок", 22 gives "блока", and 11 to 14, 25
        // and 112 give "блоков". Negatives use their absolute value.
        int units = Math.abs(count) % 10;
        int tens = Math.abs(count) % 100;
        if (units == 1 && tens != 11) return one;
        if (units >= 2 && units <= 4 && (tens < 12 || tens > 14)) return few;
        return many;
    }

    // Settings tab: the account on the left, controls and looks on the right
    private void drawSettingsTab(class_332 context, int x, int y) {
        // A 560-unit account column; the controls take the remaining 392 units.
        int accountWidth = 560;
        drawColumnDivider(context, x + accountWidth, y);
        int left = x + SIDE_PADDING;
        int top = y + TOP_PADDING;
        int bottom = y + PANEL_HEIGHT - BOTTOM_PADDING;
        // One view per login state.
        switch (VelterenAuth.state) {
            case LOGGED_IN -> drawAccount(context, left, top, accountWidth - 48, bottom);
            case LINKING -> drawLinking(context, left, top, accountWidth - 48, bottom);
            case LOGGED_OUT -> drawLoggedOut(context, left, top, accountWidth - 48);
        }
        drawControls(context, x + accountWidth + SIDE_PADDING, top, PANEL_WIDTH - accountWidth - 48);
    }

    /** Account: Telegram card, subscription status, daily searches, key activation, logout and purchase. */
    private void drawAccount(class_332 g, int x, int y, int w, int bottom) {
        drawBoldText(g, "Аккаунт", x, y, 19.0F, Colors.TEXT);
        // null when the usage text does not parse, which also hides the counter row and shrinks
        // the card to 80 units.
        int[] stats = searchUsage();
        float cardY = y + 40;
        float cardH = stats == null ? 80.0F : 152.0F;
        drawCard(g, x, cardY, w, cardH, 18, Colors.SURFACE);
        SmoothDraw.fillRoundedRect(g, x + 18, Math.round(cardY + 18.0F), 44, 44, 22, Colors.TELEGRAM);
        SmoothDraw.drawIcon(g, "telegram", x + 18 + 11, cardY + 18.0F + 11.0F, 22.0F, -1);

        // Three cases: no access, access without an expiry, or access with its expiry text.
        String subStatus = !VelterenAuth.hasAccess ? "Нет подписки"
                : VelterenAuth.expiry.isEmpty() ? "Доступ открыт"
                : "До " + VelterenAuth.expiry;
        int subColor = VelterenAuth.hasAccess ? Colors.SUCCESS : Colors.DANGER;
        float subW = textWidth(subStatus, 12.0F, SmoothDraw.FontStyle.BOLD) + 20.0F;
        SmoothDraw.fillRoundedRect(g, Math.round(x + w - 18 - subW), Math.round(cardY + 29.0F),
                Math.round(subW), 22, 11, Colors.withAlpha(subColor, 0.14F));
        drawBoldText(g, subStatus, x + w - 18 - subW + 10.0F, cardY + 34.0F, 12.0F, subColor);

        // Player name, shortened to fit left of the status chip.
        drawBoldText(g, SmoothDraw.trimToWidth(field_22787.method_1548().method_1676(),
                w - 74 - subW - 30.0F, 16.0F, SmoothDraw.FontStyle.BOLD), x + 74,
                cardY + 22.0F, 16.0F, Colors.TEXT);
        drawText(g, "Вход через Telegram, этот ПК", x + 74, cardY + 44.0F, 12.5F, Colors.TEXT_MUTED);

        if (stats != null) {
            float rowY = cardY + 78.0F;
            drawCard(g, x + 18, rowY, w - 36, 56.0F, 13, Colors.SURFACE);
            drawBoldText(g, stats[0] + " / " + stats[1], x + 30, rowY + 11.0F, 21.0F, Colors.TEXT);
            drawText(g, "поисков сегодня", x + 30, rowY + 37.0F, 12.0F, Colors.TEXT_MUTED);
        }

        // The key section starts 20 units under the card, whichever height the card has.
        float codeY = cardY + cardH + 20.0F;
        drawCaption(g, "Есть ключ от ютубера или с FunPay?", x, codeY);
        drawInput(g, keyInput, x, codeY + 22.0F, w - 8 - 128, 40.0F,
                "XXXX-XXXX-XXXX-XXXX", null);
        // Enabled only with a non-blank key and no activation already running.
        drawButton(g, x + w - 128, codeY + 22.0F, 128.0F, 40.0F,
                VelterenAuth.activating ? "Проверяем…" : "Активировать", null,
                ButtonStyle.GHOST,
                !keyInput.value.isBlank() && !VelterenAuth.activating,
                this::activateKey);

        // The status message is muted while activating and shown as an error otherwise.
        if (!VelterenAuth.statusMessage.isEmpty()) {
            drawWrapped(g, VelterenAuth.statusMessage, x, codeY + 74.0F, w, 12.5F,
                    18.0F, VelterenAuth.activating ? Colors.TEXT_MUTED : Colors.DANGER);
        }
        drawButton(g, x, bottom - 40, 90.0F, 40.0F, "Выйти", null, ButtonStyle.GHOST, true,
                VelterenAuth::logout);
        // The purchase button appears only without access and with a known URL.
        if (!VelterenAuth.hasAccess && VelterenAuth.buyUrl != null) {
            drawButton(g, x + 98, bottom - 40, w - 98, 40.0F,
                    "Купить подписку", null, ButtonStyle.MAIN, true,
                    VelterenAuth::openBuyUrl);
        }
    }

    /** Logged-out view: login via the site or via Telegram. */
    private void drawLoggedOut(class_332 g, int x, int y, int w) {
        // Content starts 115 units down, and each block is placed below the height the previous
        // one returned.
        float topY = y + 115.0F;
        drawBoldText(g, "Войди в аккаунт Corvex", x, topY, 26.0F, Colors.TEXT);
        float textY = topY + 44.0F;
        float nextY = drawLoginSteps(g, x, textY + drawWrapped(g,
                "Аккаунт с сайта corvex.example: почта, Google или Telegram. " +
                "Доступ открывает подписка или ключ.",
                x, textY, Math.min(w, 360), 14.5F, 22.0F, Colors.TEXT_MUTED) + 22.0F, w, true);

        // The two buttons are each at most 220 units wide.
        int primaryW = Math.min(220, (w - 8) / 2);
        drawButton(g, x, nextY + 10.0F, primaryW, 40.0F, "Войти через сайт", null,
                ButtonStyle.MAIN, true, VelterenAuth::startLoginAndOpenSite);
        drawButton(g, x + primaryW + 8, nextY + 10.0F, Math.min(220, w - primaryW - 8), 40.0F,
                "Через Telegram", "telegram", ButtonStyle.GHOST, true,
                VelterenAuth::startLogin);
        if (!VelterenAuth.statusMessage.isEmpty()) {
            drawWrapped(g, VelterenAuth.statusMessage, x, nextY + 64.0F, w, 12.5F,
                    18.0F, Colors.DANGER);
        }
    }

    /** Numbered login steps for the site or the bot flow; returns the y below them. */
    private static float drawLoginSteps(class_332 g, float x, float y, float w, boolean webFlow) {
        // Three steps for either the site flow or the bot flow; each takes 38 units.
        String[] steps = webFlow
                ? new String[]{"Откроется сайт — войди или зарегистрируйся",
                "Проверь, что на сайте такой же код",
                "Нажми «Подтвердить вход», мод войдёт сам"}
                : new String[]{"Наведи камеру телефона на QR-код",
                "Проверь, что в боте такой же код",
                "Нажми «Подтвердить», мод войдёт сам"};
        for (int i = 0; i < steps.length; i++) {
            SmoothDraw.fillRoundedRect(g, Math.round(x), Math.round(y), 26, 26, 13,
                    Colors.withAlpha(Colors.ACCENT, 0.14F));
            drawCenteredText(g, String.valueOf(i + 1), x + 13.0F, y + 8.0F, 12.0F, Colors.ACCENT,
                    SmoothDraw.FontStyle.BOLD);
            drawText(g, SmoothDraw.trimToWidth(steps[i], w - 38.0F, 13.5F,
                    SmoothDraw.FontStyle.REGULAR), x + 38.0F, y + 7.0F, 13.5F, Colors.TEXT);
            y += 38.0F;
        }
        return y;
    }

    /** Pending login: QR code when available, link code, steps and the site/bot/cancel buttons. */
    private void drawLinking(class_332 g, int scrX, int scrY, int panelW, int bottom) {
        // The flow that was started decides the title, which URL becomes the QR code and which
        // button is the main one.
        boolean webFlow = VelterenAuth.openSiteAfterLink;
        drawBoldText(g, webFlow ? "Подтверди вход на сайте" : "Войди через Telegram", scrX, scrY,
                19.0F, Colors.TEXT);

        int qrSize = 170;
        int contentY = scrY + 46;
        String qr = webFlow ? VelterenAuth.siteUrl : VelterenAuth.botUrl;
        boolean qrShown = qr != null;
        if (qrShown) {
            SmoothDraw.fillRoundedRect(g, scrX, contentY, qrSize, qrSize, 16, -1);
            // qrShown ends up true only when a URL exists and the renderer reports success. The
            // white background is drawn first in either case.
            qrShown = QrRenderer.draw(g, qr, scrX + 8, contentY + 8, qrSize - 16);
        }

        // Without a QR code, the code column starts at the left edge.
        float codeX = qrShown ? (float) (scrX + qrSize + 24) : scrX;
        float textW = scrX + panelW - codeX;
        SmoothDraw.drawText(g, VelterenAuth.formatCode(), codeX,
                contentY + 6, 30.0F, Colors.TEXT, SmoothDraw.FontStyle.BIG);
        // Pulses between 0.2 and 1.0 alpha with a period of 2π × 220 ms, about 1.38 s; it stays
        // steady without animations.
        float pulse = VelterenMod.instance.animations
                ? 0.6F + 0.4F * (float) Math.sin(System.currentTimeMillis() / 220.0) : 1.0F;
        SmoothDraw.fillRoundedRect(g, Math.round(codeX), Math.round(contentY + 54), 8, 8, 4,
                Colors.withAlpha(Colors.ACCENT, pulse));
        drawText(g, VelterenAuth.siteUrl != null
                ? "Ждём подтверждения на сайте или в боте"
                : "Ждём подтверждения в боте", codeX + 16.0F, contentY + 51, 13.0F, Colors.TEXT_MUTED);
        // Without a QR code the bot command is spelled out.
        if (!qrShown && !webFlow) {
            drawWrapped(g, "Отправь боту: /link " + VelterenAuth.formatCode(),
                    codeX, contentY + 76, textW, 13.0F, 18.0F, Colors.TEXT);
        }
        drawLoginSteps(g, scrX, contentY + qrSize + 28, panelW, webFlow);

        // With a site URL, the site and bot buttons split the width left of the 100-unit cancel
        // button: panelW 512 gives 198 each with 8-unit gaps. Without one, the bot button takes
        // 404.
        int siteW = VelterenAuth.siteUrl != null ? (panelW - 16 - 100) / 2 : 0;
        int gap = siteW > 0 ? 8 : 0;
        int botW = panelW - 8 - 100 - siteW - gap;
        if (siteW > 0) {
            drawButton(g, scrX, bottom - 40, siteW, 40.0F, "Открыть сайт", null,
                    webFlow ? ButtonStyle.MAIN : ButtonStyle.GHOST, true,
                    VelterenAuth::openSiteUrl);
        }
        drawButton(g, scrX + siteW + gap, bottom - 40, botW, 40.0F,
                siteW > 0 ? "Открыть бота" : "Открыть бота на этом ПК", "telegram",
                webFlow ? ButtonStyle.GHOST : ButtonStyle.MAIN,
                VelterenAuth.botUrl != null, VelterenAuth::openBotUrl);
        drawButton(g, scrX + panelW - 100, bottom - 40, 100.0F, 40.0F, "Отмена", null,
                ButtonStyle.GHOST, true, VelterenAuth::resetLinking);
    }

    /**
     * Clears focus so further typing does not go into the key field during activation.
     */
    private void activateKey() {
        focusedInput = null;
        VelterenAuth.activateKey(keyInput.value.trim());
    }

    private void drawControls(class_332 context, int x, int y, int width) {
        drawBoldText(context, "Управление и вид", x, y, 16.0F, Colors.TEXT);
        y += 30;

        class_304 binding = VelterenClient.menuKey;
        // While capturing, the row prompts for a key. Otherwise it shows the bound key, or the
        // unassigned text when method_1415() is true.
        String keyLabel = awaitingMenuKey
                ? "Нажми клавишу…"
                : (binding.method_1415() ? "Не назначена" : binding.method_16007().getString());
        // Each setting row is 58 units tall and returns its bottom; controls placed in it subtract
        // 58 to get back to its top.
        float rowBottom = drawSettingRow(
                context,
                x,
                y,
                width,
                "Клавиша меню",
                awaitingMenuKey ? "Esc — отмена, Backspace — сбросить" : "Свободная клавиша, чтобы не мешать другим клиентам",
                true
        );
        float keyWidth = textWidth(keyLabel, 13.0F, SmoothDraw.FontStyle.BOLD) + 24.0F;
        float keyX = x + width - keyWidth;
        float keyY = rowBottom - 58.0F + 15.0F;
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(keyX),
                Math.round(keyY),
                Math.round(keyWidth),
                28,
                9,
                awaitingMenuKey ? Colors.withAlpha(Colors.ACCENT, 0.14F) : 268435455
        );
        SmoothDraw.fillSmoothRoundedRect(
                context,
                Math.round(keyX),
                Math.round(keyY),
                Math.round(keyWidth),
                28,
                9,
                awaitingMenuKey ? Colors.ACCENT : Colors.OUTLINE
        );
        drawBoldText(context, keyLabel, keyX + 12.0F, keyY + 8.0F, 13.0F, binding.method_1415() && !awaitingMenuKey ? Colors.TEXT_MUTED : Colors.TEXT);
        // A click starts key capture, and handleKey takes the next key.
        addClickArea(keyX, keyY, keyWidth, 28.0F, () -> awaitingMenuKey = true);
        y = (int) rowBottom;

        // The dragged value is shown while dragging, so the percentage and the knob follow the
        // mouse.
        float displayScale = draggedScale != null ? draggedScale : VelterenMod.instance.menuScale;
        rowBottom = drawSettingRow(
                context,
                x,
                y,
                width,
                "Размер меню",
                Math.round(displayScale * 100.0F) + "%",
                true
        );
        float trackX = x + width - 150;
        float trackY = rowBottom - 58.0F + 27.0F;
        // Position along the track. A scale of 0.95 gives (0.95 - 0.7) / 0.5 = 0.5, which means 75
        // units of fill with the knob centred there.
        float fill = (displayScale - MIN_MENU_SCALE) / (MAX_MENU_SCALE - MIN_MENU_SCALE);
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(trackX),
                Math.round(trackY),
                150,
                4,
                2,
                Colors.OUTLINE
        );
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(trackX),
                Math.round(trackY),
                Math.max(4, Math.round(150.0F * fill)),
                4,
                2,
                Colors.ACCENT
        );
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(trackX + 150.0F * fill - 8.0F),
                Math.round(trackY - 6.0F),
                16,
                16,
                8,
                Colors.TEXT
        );

        // While dragging, the scale follows the mouse
        if (draggedScale != null) {
            // Follows the mouse each frame while the slider is held. The drag starts from the
            // click area below and ends in the draw call when the button is released.
            draggedScale = scaleAt(trackX);
        }
        // The hit area is 20 units wider and 28 tall around the 4-unit track, so the knob is easy
        // to grab.
        addClickArea(trackX - 10.0F, trackY - 12.0F, 170.0F, 28.0F, () -> draggedScale = scaleAt(trackX));

        y = (int) rowBottom;

        rowBottom = drawSettingRow(
                context,
                x,
                y,
                width,
                "Метки в мире",
                "Плашки над точками",
                true
        );
        // The switch row is passed the row bottom just returned; drawToggleRow works back from it
        // to the row's top.
        drawToggleRow(
                context,
                x,
                rowBottom,
                width,
                "set.show",
                VelterenMod.instance.showWaypoints,
                () -> VelterenMod.instance.showWaypoints = !VelterenMod.instance.showWaypoints
        );
        y = (int) rowBottom;

        rowBottom = drawSettingRow(
                context,
                x,
                y,
                width,
                "Расстояние на метках",
                null,
                true
        );
        drawToggleRow(
                context,
                x,
                rowBottom,
                width,
                "set.dist",
                VelterenMod.instance.showDistance,
                () -> VelterenMod.instance.showDistance = !VelterenMod.instance.showDistance
        );
        y = (int) rowBottom;

        rowBottom = drawSettingRow(
                context,
                x,
                y,
                width,
                "Анимации",
                "Плавные переходы меню",
                true
        );
        drawToggleRow(
                context,
                x,
                rowBottom,
                width,
                "set.anim",
                VelterenMod.instance.animations,
                () -> VelterenMod.instance.animations = !VelterenMod.instance.animations
        );
        y = (int) rowBottom;

        rowBottom = drawSettingRow(
                context,
                x,
                y,
                width,
                "Версия",
                "Velteren " + VelterenMod.VERSION + ", Minecraft " + VelterenMod.MC_VERSION,
                false
        );
        // Three states: update required, update available, or up to date.
        String updateLabel = UpdateChecker.required
                ? "нужно обновить"
                : (UpdateChecker.updateAvailable
                ? "доступна " + UpdateChecker.getLatestLabel()
                : "актуальная");
        int updateColor = UpdateChecker.required
                ? Colors.DANGER
                : (UpdateChecker.updateAvailable ? Colors.ACCENT : Colors.SUCCESS);
        float updateWidth = textWidth(updateLabel, 13.0F, SmoothDraw.FontStyle.BOLD) + 24.0F;
        float updateX = x + width - updateWidth;
        float updateY = rowBottom - 58.0F + 15.0F;
        // Clickable, and brightened on hover, only with an available update and a download URL.
        boolean clickableUpdate = UpdateChecker.updateAvailable
                && UpdateChecker.hasDownloadUrl()
                && isHovered(updateX, updateY, updateWidth, 28.0F);
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(updateX),
                Math.round(updateY),
                Math.round(updateWidth),
                28,
                9,
                clickableUpdate ? 536870911 : 268435455
        );
        SmoothDraw.fillSmoothRoundedRect(
                context,
                Math.round(updateX),
                Math.round(updateY),
                Math.round(updateWidth),
                28,
                9,
                Colors.OUTLINE
        );
        drawBoldText(context, updateLabel, updateX + 12.0F, updateY + 8.0F, 13.0F, updateColor);
        if (UpdateChecker.updateAvailable && UpdateChecker.hasDownloadUrl()) {
            addClickArea(updateX, updateY, updateWidth, 28.0F, UpdateChecker::openDownload);
        }
    }

    // Maps the mouse position on the slider track to a scale between 0.7 and 1.2 in steps of 0.05
    private float scaleAt(float trackX) {
        // A mouse 75 units into the track gives 0.7 + 0.5 × 0.5 = 0.95. Past either end the value
        // clamps to 0.7 or 1.2.
        float raw = MIN_MENU_SCALE + (scaledMouseX - trackX) / 150.0F * (MAX_MENU_SCALE - MIN_MENU_SCALE);
        float clamped = Math.max(MIN_MENU_SCALE, Math.min(MAX_MENU_SCALE, raw));
        // Rounding x·20 snaps to steps of 0.05, so 0.93 becomes 0.95.
        return Math.round(clamped * 20.0F) / 20.0F;
    }

    /**
     * Title at +14, optional subtitle at +33, divider at +57. Returns y + 58, the next row's top.
     */
    private static float drawSettingRow(class_332 context, float x, float y, float width, String title, String subtitle, boolean divider) {
        drawText(context, title, x, y + 14.0F, 14.0F, Colors.TEXT);
        if (subtitle != null) {
            drawText(context, subtitle, x, y + 33.0F, 12.0F, Colors.TEXT_MUTED);
        }
        if (divider) {
            drawDivider(context, x, y + 57.0F, width);
        }
        return y + 58.0F;
    }

    /**
     * Takes the row's bottom, not its top. The switch goes 18 units below the top, and the whole
     * 57-unit row above the divider is the click target.
     */
    private void drawToggleRow(class_332 context, float x, float y, float width, String key, boolean enabled, Runnable onClick) {
        float toggleX = x + width - 38.0F;
        float toggleY = y - 58.0F + 18.0F;
        drawSwitch(context, key, toggleX, toggleY, enabled);
        addClickArea(x, y - 58.0F, width, 57.0F, onClick);
    }

    /**
     * The accent button look. lifted doubles the fill alpha from 0.08 to 0.16, and drawButton sets
     * it on hover.
     */
    private static void drawAccentBox(class_332 context, float x, float y, float width, float height, int radius, boolean lifted) {
        int px = Math.round(x);
        int py = Math.round(y);
        int pw = Math.round(width);
        int ph = Math.round(height);

        // Soft glow: three outlines that grow fainter outwards
        for (int spread = 3; spread >= 1; spread--) {
            // Outer outlines come first, with alpha 0.16 / spread: about 0.053, then 0.08, then
            // 0.16 nearest the box.
            SmoothDraw.fillSmoothRoundedRect(
                    context,
                    px - spread,
                    py - spread,
                    pw + 2 * spread,
                    ph + 2 * spread,
                    radius + spread,
                    Colors.withAlpha(Colors.ACCENT, 0.16F / spread)
            );
        }

        SmoothDraw.fillRoundedRect(context, px, py, pw, ph, radius, Colors.withAlpha(Colors.ACCENT, lifted ? 0.16F : 0.08F));
        SmoothDraw.fillSmoothRoundedRect(context, px, py, pw, ph, radius, Colors.ACCENT);
    }

    /**
     * Records the tooltip only when hovered; the last such call in draw order wins.
     */
    private void addTooltip(float x, float y, float width, float height, String text) {
        if (isHovered(x, y, width, height)) {
            hoveredTooltip = text;
        }
    }

    // Shows the tooltip once the same target has been hovered for 400 ms, then fades it in
    private void drawTooltip(class_332 context, float width, float height) {
        // Taken and reset each frame, so moving off every target clears it on the next frame and
        // restarts the timer.
        String tooltip = hoveredTooltip;
        hoveredTooltip = null;

        if (tooltip == null || !tooltip.equals(shownTooltip)) {
            shownTooltip = tooltip;
            tooltipSince = System.currentTimeMillis();
            return;
        }

        long stayFor = System.currentTimeMillis() - tooltipSince;
        if (stayFor < 400L) {
            return;
        }

        // Fades in over 120 ms after the 400 ms delay.
        float alpha = Math.min(1.0F, (stayFor - 400L) / 120.0F);
        float tipWidth = textWidth(tooltip, 12.0F, SmoothDraw.FontStyle.REGULAR) + 20.0F;
        float tipHeight = 28.0F;
        // Offset from the cursor and pulled back from the right edge with an 8-unit margin. Near
        // the bottom it flips above the cursor.
        float tipX = Math.min(scaledMouseX + 12.0F, width - tipWidth - 8.0F);
        float tipY = scaledMouseY + 18.0F + tipHeight > height - 8.0F
                ? scaledMouseY - tipHeight - 8.0F
                : scaledMouseY + 18.0F;

        SmoothDraw.fillRoundedRect(
                context,
                Math.round(tipX),
                Math.round(tipY),
                Math.round(tipWidth),
                Math.round(tipHeight),
                8,
                Colors.withAlpha(Colors.SURFACE_HOVER, alpha)
        );
        SmoothDraw.fillSmoothRoundedRect(
                context,
                Math.round(tipX),
                Math.round(tipY),
                Math.round(tipWidth),
                Math.round(tipHeight),
                8,
                Colors.withAlpha(Colors.OUTLINE_STRONG, alpha)
        );
        drawText(context, tooltip, tipX + 10.0F, tipY + 8.0F, 12.0F, Colors.withAlpha(Colors.TEXT, alpha));
    }

    /**
     * Plays a one-off UI sound through method_1483().
     */
    private void playSound(class_6880<class_3414> sound, float pitch, float volume) {
        field_22787.method_1483().method_4873(class_1109.method_4757(sound.comp_349(), pitch, volume));
    }

    private void drawSwitch(class_332 context, String key, float x, float y, boolean enabled) {
        // The knob slides 16 units, between x + 3 and x + 19, via animate under the given key. The
        // track and knob colours change at once.
        float progress = animate(key, enabled ? 1.0F : 0.0F);
        SmoothDraw.fillRoundedRect(context, Math.round(x), Math.round(y), 38, 22, 11, enabled ? Colors.ACCENT : Colors.OUTLINE);
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(x + 3.0F + progress * 16.0F),
                Math.round(y + 3.0F),
                16,
                16,
                8,
                enabled ? Colors.ON_ACCENT : Colors.TEXT_MUTED
        );
    }

    /**
     * Draws a button and registers its click only when enabled, so a disabled button cannot be
     * clicked and shows no hover.
     */
    private void drawButton(class_332 context, float x, float y, float width, float height, String label, String icon, ButtonStyle style, boolean enabled, Runnable onClick) {
        boolean hovered = enabled && isHovered(x, y, width, height);
        int px = Math.round(x);
        int py = Math.round(y);
        int pw = Math.round(width);
        int ph = Math.round(height);

        int textColor;
        // Enabled MAIN buttons are accent boxes. Disabled MAIN buttons fall through to the outline
        // look with dim text.
        if (style == ButtonStyle.MAIN && enabled) {
            drawAccentBox(context, x, y, width, height, 11, hovered);
            textColor = Colors.ACCENT;
        } else {
            if (hovered) {
                SmoothDraw.fillRoundedRect(context, px, py, pw, ph, 11, 234881023);
            }
            SmoothDraw.fillSmoothRoundedRect(context, px, py, pw, ph, 11, Colors.OUTLINE);
            textColor = !enabled ? Colors.TEXT_DIM : (style == ButtonStyle.DANGER ? Colors.DANGER : Colors.TEXT);
        }

        float iconSize = 15.0F;
        // The 7-unit gap exists only when both an icon and a label are present; the pair is
        // centred as one block.
        float iconGap = (icon == null || label == null) ? 0.0F : 7.0F;
        float labelWidth = label == null ? 0.0F : textWidth(label, 13.5F, SmoothDraw.FontStyle.BOLD);
        float startX = x + (width - ((icon == null ? 0.0F : iconSize) + iconGap + labelWidth)) / 2.0F;

        if (icon != null) {
            SmoothDraw.drawIcon(context, icon, startX, y + (height - iconSize) / 2.0F, iconSize, textColor);
            startX += iconSize + iconGap;
        }

        if (label != null) {
            drawBoldText(context, label, startX, y + (height - 13.5F) / 2.0F, 13.5F, textColor);
        }

        if (enabled) {
            addClickArea(x, y, width, height, onClick);
        }
    }

    /**
     * Draws a field and makes the whole box a focus target. With a prefix, the letter sits at the
     * left and the value or placeholder is right-aligned.
     */
    private void drawInput(class_332 context, InputField target, float x, float y, float width, float height, String placeholder, String prefix) {
        // Focus is compared by reference. handleClick clears it on every click, and this area sets
        // it again when the click lands here.
        boolean focused = focusedInput == target;
        int px = Math.round(x);
        int py = Math.round(y);
        int pw = Math.round(width);
        int ph = Math.round(height);

        SmoothDraw.fillRoundedRect(context, px, py, pw, ph, 11, Colors.FIELD);
        SmoothDraw.fillSmoothRoundedRect(context, px, py, pw, ph, 11, focused ? Colors.withAlpha(Colors.ACCENT, 0.7F) : Colors.OUTLINE);

        float textY = y + (height - 14.0F) / 2.0F;
        // Cursor blinks every 500 ms
        boolean cursorVisible = focused && System.currentTimeMillis() / 500L % 2L == 0L;

        if (prefix != null) {
            drawText(context, prefix, x + 14.0F, textY + 1.0F, 12.0F, Colors.TEXT_DIM);
        }

        // The placeholder shows only when the field is empty and not focused, so focusing an empty
        // field shows the cursor instead.
        if (target.value.isEmpty() && !focused) {
            if (prefix != null) {
                drawText(context, placeholder, x + width - 14.0F - textWidth(placeholder, 14.0F, SmoothDraw.FontStyle.REGULAR), textY, 14.0F, Colors.TEXT_DIM);
            } else {
                drawText(context, placeholder, x + 14.0F, textY, 14.0F, Colors.TEXT_DIM);
            }
        } else {
            String value = target.value;
            // 14 units of padding on each side, plus 20 for the prefix letter.
            float available = width - 28.0F - (prefix != null ? 20 : 0);

            // Drop leading characters until the text fits
            while (textWidth(value, 14.0F, SmoothDraw.FontStyle.REGULAR) > available && !value.isEmpty()) {
                value = value.substring(1);
            }

            // Dropping leading characters keeps the end of a long value in view, where the cursor
            // is.
            float textX = prefix != null
                    ? x + width - 14.0F - textWidth(value, 14.0F, SmoothDraw.FontStyle.REGULAR) - 4.0F
                    : x + 14.0F;

            drawText(context, value, textX, textY, 14.0F, Colors.TEXT);
            if (cursorVisible) {
                SmoothDraw.fillRect(context, Math.round(textX + textWidth(value, 14.0F, SmoothDraw.FontStyle.REGULAR) + 1.0F), Math.round(textY - 1.0F), 1, 16, Colors.ACCENT);
            }
        }

        addClickArea(x, y, width, height, () -> focusedInput = target);
    }

    /**
     * Horizontal distance in whole blocks from the player to the centre of block (x, z), ignoring
     * height; -1 without a player. Target (10, 0) with the player at (0.5, 0.5) gives hypot(10, 0)
     * = 10.
     */
    private int distanceTo(int x, int z) {
        class_746 player = field_22787.field_1724;
        if (player == null) {
            return -1;
        }
        return (int) Math.round(Math.hypot(x + 0.5 - player.method_23317(), z + 0.5 - player.method_23321()));
    }

    private float relativeAngle(int targetX, int targetZ) {
        class_746 player = field_22787.field_1724;
        if (player == null) {
            return 0.0f;
        }
        // atan2(-dx, dz) is 0 for a target along +Z and 90 for one along -X. Subtracting the
        // rotation from method_36454() then gives the angle off the facing direction, so a target
        // straight along +Z with rotation 0 gives 0.
        double angle = Math.atan2(-(targetX + 0.5 - player.method_23317()), targetZ + 0.5 - player.method_23321());
        // Wrap the difference to the player's yaw into [-180, 180)
        return (float) (((Math.toDegrees(angle) - player.method_36454()) % 360.0 + 540.0) % 360.0 - 180.0);
    }

    /**
     * Absolute compass bearing in [0, 360): 0 for a target towards -Z, 90 towards +X and 180
     * towards +Z.
     */
    private float bearing(int targetX, int targetZ) {
        class_746 player = field_22787.field_1724;
        if (player == null) {
            return 0.0f;
        }
        double angle = Math.atan2(targetX + 0.5 - player.method_23317(), -(targetZ + 0.5 - player.method_23321()));
        double degrees = Math.toDegrees(angle) % 360.0;
        // Java's % keeps the sign, so adding 360 and taking the remainder again maps -30 to 330.
        return (float)((degrees + 360.0) % 360.0);
    }

    private String compassPoint(int targetX, int targetZ) {
        if (field_22787.field_1724 == null) {
            return "";
        }
        // Rounds to the nearest 45° sector, and % 8 folds 360° back onto the first point. So 350
        // gives round(7.78) = 8, which becomes 0, and 100 gives 2.
        return COMPASS_POINTS[Math.round(this.bearing(targetX, targetZ) / 45.0f) % COMPASS_POINTS.length];
    }

    /**
     * Converts to menu units with the current scale and tests the areas registered by the last
     * draw.
     */
    private boolean handleClick(double mouseX, double mouseY, int button) {
        double mx = mouseX / this.guiScale();
        double my = mouseY / this.guiScale();
        // Every click first drops focus; a click on a field sets it again through that field's
        // area.
        this.focusedInput = null;
        // Clicks with other buttons are consumed without action.
        if (button != 0) {
            return true;
        }
        // Topmost click areas are added last, so search from the end
        for (int i = this.clickAreas.size() - 1; i >= 0; --i) {
            if (!this.clickAreas.get(i).contains(mx, my)) continue;
            this.playSound(class_3417.field_15015, 1.0f, 0.25f);
            // The sound plays before the action, and only the topmost matching area runs.
            this.clickAreas.get(i).action().run();
            return true;
        }
        // A click on empty space cancels key capture.
        this.awaitingMenuKey = false;
        return true;
    }

    private boolean handleKey(int key, int scanCode, int modifiers) {
        // While the hop dialog is up it takes every key: 256 cancels, 257 confirms, and any other
        // key is swallowed.
        if (this.hopAnarchy != null) {
            if (key == 256) {
                this.hopAnarchy = null;
            } else if (key == 257) {
                this.hopTo(this.hopAnarchy);
            }
            return true;
        }
        // Capture consumes the next key. 256 leaves the binding unchanged, and any other key is
        // bound.
        if (this.awaitingMenuKey) {
            this.awaitingMenuKey = false;
            if (key == 256) {
                return true;
            }
            // Backspace clears the menu key binding
            class_3675.class_306 bound = key == 259 ? class_3675.field_16237 : toKey(key, scanCode, modifiers);
            VelterenClient.menuKey.method_1422(bound);
            class_304.method_1426();
            this.field_22787.field_1690.method_1640();
            return true;
        }
        // A focused field takes every key, so the menu key cannot close the screen while typing.
        // 259 deletes the last character, 256 drops focus, 257 drops focus and submits, and the
        // paste shortcut inserts the clipboard text.
        if (this.focusedInput != null) {
            InputField input = this.focusedInput;
            if (key == 259 && !input.value.isEmpty()) {
                input.value = input.value.substring(0, input.value.length() - 1);
            } else if (key == 256) {
                this.focusedInput = null;
            } else if (key == 257) {
                // Submitting runs key activation from the key field, or saves the waypoint from
                // any of its four fields. In the search and anarchy fields it only unfocuses.
                this.focusedInput = null;
                if (input == this.keyInput && !input.value.isBlank()) {
                    this.activateKey();
                } else if (input == this.waypointNameInput || input == this.waypointXInput || input == this.waypointYInput || input == this.waypointZInput) {
                    this.saveWaypoint();
                }
            } else if (key == 86 && (modifiers & 2) != 0) {
                // Ctrl+V pastes from the clipboard
                String clip = this.field_22787.field_1774.method_1460();
                // Pasted text goes through the same per-character filter as typing, upper-cased
                // for the key field.
                input.insert(input == this.keyInput ? clip.toUpperCase(Locale.ROOT) : clip);
            }
            return true;
        }
        // Reached only with no dialog, no capture and no focus; the menu key then closes the menu.
        if (MenuScreen.isMenuKey(key, scanCode, modifiers)) {
            this.method_25419();
            return true;
        }
        return false;
    }

    /**
     * Returns false when no field is focused, so the event goes on to other handlers.
     */
    private boolean typeText(String text) {
        if (this.focusedInput == null) {
            return false;
        }
        this.focusedInput.insert(this.focusedInput == this.keyInput ? text.toUpperCase(Locale.ROOT) : text);
        return true;
    }

    /**
     * Gives one row per event to the first registered area under the cursor, whatever the wheel
     * amount; a positive vertical value lowers the offset by 1. Bounds are applied by scrollOffset
     * on the next draw. Returns true even outside any list.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        float scale = this.guiScale();
        float scaleX = (float) (mouseX / scale);
        float scaleY = (float) (mouseY / scale);
        for (ScrollArea slot : this.scrollAreas) {
            if (!(scaleX >= slot.x()) || !(scaleY >= slot.y()) || !(scaleX < slot.x() + slot.width()) || !(scaleY < slot.y() + slot.height())) continue;
            // merge adds to the stored value, starting from -1 or 1 for a key not yet stored.
            this.scrollOffsets.merge(slot.key(), -((int)Math.signum(vertical)), Integer::sum);
            break;
        }
        return true;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        return this.handleClick(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // super is consulted only when handleKey did not consume the key.
        return this.handleKey(input.comp_4795(), input.comp_4796(), input.comp_4797()) || super.method_25404(input);
    }

    public boolean method_25400(class_11905 input) {
        return this.typeText(input.method_74226());
    }

    private static boolean isMenuKey(int key, int scanCode, int modifiers) {
        return VelterenClient.menuKey.method_1417(new class_11908(key, scanCode, modifiers));
    }

    private static class_3675.class_306 toKey(int key, int scanCode, int modifiers) {
        return class_3675.method_15985(new class_11908(key, scanCode, modifiers));
    }

    /**
     * Declaration order is the dock order, left to right.
     */
    public enum Tab {
        GENERATIONS("Генерации", "tab_generations"),
        LOCATOR("Локатор", "tab_locator"),
        WAYPOINTS("Метки", "tab_waypoints"),
        FARM("ФармХелпер", "tab_farm"),
        SETTINGS("Настройки", "tab_settings");

        final String title;
        final String icon;

        Tab(String title, String key) {
            this.title = title;
            this.icon = key;
        }
    }

    /**
     * One clickable rectangle in menu units with its action. contains uses the same half-open
     * bounds as isHovered.
     */
    record ClickArea(float x, float y, float width,
            float height, Runnable action) {
        boolean contains(double mouseX, double mouseY) {
            return mouseX >= this.x && mouseY >= this.y
                && mouseX < this.x + this.width
                && mouseY < this.y + this.height;
        }
    }

    /**
     * A wheel target rectangle and the scrollOffsets key it changes.
     */
    record ScrollArea(float x, float y, float width,
            float height, String key) {
    }

    /**
     * A search hit. y null means the surface, and accuracy is the percentage shown on the card,
     * taken from the entry's extra value.
     */
    record FoundStructure(StructureType type, String name,
            int x, Integer y, int z,
            Integer accuracy) {
    }

    /**
     * One wrapped token with its own style and colour, used by drawWords and layoutAnarchyList.
     */
    record Word(String text,
            SmoothDraw.FontStyle style, int color) {
    }

    /**
     * MAIN is an accent box when enabled, GHOST an outline, and DANGER an outline with
     * danger-coloured text.
     */
    enum ButtonStyle {
        MAIN,
        GHOST,
        DANGER
    }

    /**
     * Text buffer for one input. value is changed only by insert, by the backspace branch in
     * handleKey and by direct assignment in selectWaypoint.
     */
    static final class InputField {
        /**
         * Regex matched against one character at a time as a whole match; null allows any
         * printable character except the section sign.
         */
        final String pattern;
        final int maxLength;
        String value = "";

        InputField(String pattern, int maxLength) {
            this.pattern = pattern;
            this.maxLength = maxLength;
        }

        /**
         * Filters each character on its own: rejected characters are skipped and the rest kept,
         * and once maxLength is reached the remainder is dropped. For example, "ab c" typed into
         * keyInput arrives as "AB C" and stores "ABC", because the space fails the pattern.
         */
        void insert(String chars) {
            for (int i = 0; i < chars.length(); ++i) {
                String ch = String.valueOf(chars.charAt(i));
                // Without a pattern, any printable character except the formatting sign is allowed
                boolean allowed = this.pattern == null ? (ch.charAt(0) >= 32 && ch.charAt(0) != 127 && !ch.equals("\u00a7")) : ch.matches(this.pattern);
                if (!allowed || this.value.length() >= this.maxLength) continue;
                this.value = this.value + ch;
            }
        }
    }
}
