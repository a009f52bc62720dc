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

public class _IlI11Ill1IIIlII11III extends class_437 {
    // panel size in menu units
    private static final int _1lIII11I1111I1lllI11_3 = 1000;
    private static final int _IllIIIIIlIlII1l1lI1I = 540;
    private static final int _11lIl1IIl1111IIIIIll = 24;
    private static final int _lll1ll1lIlllIl11lI1I = 22;
    private static final int _ll111lllI1l1ll1lII1l_2 = 18;
    // window width the menu scale is measured against
    private static final float _l1II111l111l1IIll1ll_2 = 878.0F;
    // bounds for the user menu scale
    private static final float _lIIlIIlIIllIII11IlI1_2 = 0.7F;
    private static final float _II11IIIIIIlI111ll1Il_2 = 1.2F;
    private static final int[] _I11l1II1111llIIII111 = {-12976294, -10777345, -678620, -45730};
    private static _l1II111l111l1IIll1ll _111lII1I1I1lI1IlllII = _l1II111l111l1IIll1ll.LOCATOR;
    private final List<_IllIIIIIlIlII1l1lI1I> _I111lllI11IIll11Ill1_2 = new ArrayList<>();
    private final List<_11lIl1IIl1111IIIIIll> _Ill11IIllIII1lI11lII_2 = new ArrayList<>();
    private final Map<String, Integer> _l1IlIIIlI1IlIIll1ll1 = new HashMap<>();
    private final Map<String, Float> _llI11lIIlII11IIII1lI_2 = new HashMap<>();
    private final long _1lll11lI11lI11IllllI = System.currentTimeMillis();
    private final _1lIII11I1111I1lllI11 _11I1lIlI1I1IIlIll1lI_2 = new _1lIII11I1111I1lllI11("[0-9]", 4);
    private final _1lIII11I1111I1lllI11 _IIl1IIIlI1l1I1l11I11_2 = new _1lIII11I1111I1lllI11("[A-Za-z0-9-]", 24);
    private final _1lIII11I1111I1lllI11 _1lIlIIlll1IlII1l1II1_2 = new _1lIII11I1111I1lllI11(null, 32);
    private final _1lIII11I1111I1lllI11 _l1l1llI1IIIl1llIIIl1 = new _1lIII11I1111I1lllI11(null, 32);
    private final _1lIII11I1111I1lllI11 _llII1Ill1l11Illl11II = new _1lIII11I1111I1lllI11("[0-9-]", 9);
    private final _1lIII11I1111I1lllI11 _11l1lIl11IlIlI11lIl1_2 = new _1lIII11I1111I1lllI11("[0-9-]", 4);
    private final _1lIII11I1111I1lllI11 _IIlIIlI1IIll1I11ll1I_2 = new _1lIII11I1111I1lllI11("[0-9-]", 9);
    private _l1II111l111l1IIll1ll _1IlI1l1IlI1lI1II1lll;
    private long _IIl1lII1llI11lIII1l1;
    private float _l1111III1lll1lII11I1;
    private float _1111Il11ll1IIl1lIlll;
    private _1lIII11I1111I1lllI11 _IlI11Ill1IIIlII11III_2;
    private Integer _1IIII11II11Il1l11lIl_2;
    private boolean _11IlIllIll11lllI1II1;
    private Float _111IlI1Il11llIIIlIl1;
    private List<_lll1ll1lIlllIl11lI1I> _I1I1I11Il1llI1111l1l = List.of();
    private boolean _II1lllll1IIl11I1lIl1;
    private String _1IIlI1111lIIl1111l11;
    private long _IlIII1ll1IllIl1ll1l1;
    private String _1l1I1I1IlII1III11ll1;
    private String _l11l1l1l1Il1lllIlIll;
    private long _1I1lIlI1II11IIIll1ll;
    private Waypoint _1Ill1I1lIl1I1l1lII11;
    private int _1ll1I11IlIIIII1l1Ill;
    private boolean _I1ll1I1llIlI1I1lI1I1;
    private String _1111l11II111I1111l1I;
    private List<StructureTemplate.Info> _IIlIl1I11llI111l1I11;
    private boolean _l1II1l1Il1ll1l1lIIII;
    private String _IllIl11l1II1l1l11lIl;
    private StructureTemplate _l1lllllI1I1I1lIl1Il1;
    private StructureTemplate.Info _llllII1I1l11IIIl1IlI;
    private static final float _IIll1I11ll1lIl1lI1Il = 200.0F;
    private static final int[] _lI1l1llllII1I11lII1l = {150, 300, 600};
    // compass direction abbreviations, clockwise from north
    private static final String[] _1l11l1IllI1I1lIlIl11 = {"С", "СВ", "В", "ЮВ", "Ю",
            "ЮЗ", "З", "СЗ"};
    private static final float _1IlIl111I1lIIIl1lIll = 5000.0F;
    private static final float _1l11llll1111lIIl1l1l = 40.0F;
    private static class_1799 _ll1l1l111lI1ll1IIIII;

    public _IlI11Ill1IIIlII11III() { this(_111lII1I1I1lI1IlllII); }

    public _IlI11Ill1IIIlII11III(_l1II111l111l1IIll1ll tab) {
        super(class_2561.method_43470("Velteren"));
        this._IIl1lII1llI11lIII1l1 = this._1lll11lI11lI11IllllI;
        this._1IlI1l1IlI1lI1II1lll = tab;
    }

    @Override
    protected void method_25426() {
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
        _111lII1I1I1lI1IlllII = this._1IlI1l1IlI1lI1II1lll;
        VelterenMod.instance.save();
    }

    private float _1lIII11I1111I1lllI11() {
        class_1041 window = this.field_22787.method_22683();
        float menuScale = Math.max(_lIIlIIlIIllIII11IlI1_2,
            Math.min(_II11IIIIIIlI111ll1Il_2, VelterenMod.instance.menuScale));
        float fitScale = Math.min(
            window.method_4506() / _l1II111l111l1IIll1ll_2 * menuScale,
            window.method_4489() * 0.94f / _1lIII11I1111I1lllI11_3
        );
        return (float) (fitScale / window.method_4495());
    }

    private boolean _1lIII11I1111I1lllI11(float x, float y, float width, float height) {
        return this._l1111III1lll1lII11I1 >= x && this._1111Il11ll1IIl1lIlll >= y
            && this._l1111III1lll1lII11I1 < x + width && this._1111Il11ll1IIl1lIlll < y + height;
    }

    private void _1lIII11I1111I1lllI11(float x, float y, float width, float height, Runnable action) {
        this._I111lllI11IIll11Ill1_2.add(new _IllIIIIIlIlII1l1lI1I(x, y, width, height, action));
    }

    private int _1lIII11I1111I1lllI11(String key, float x, float y, float width, float height, int maxValue) {
        this._Ill11IIllIII1lI11lII_2.add(new _11lIl1IIl1111IIIIIll(x, y, width, height, key));
        int count = Math.max(0, Math.min(this._l1IlIIIlI1IlIIll1ll1.getOrDefault(key, 0), maxValue));
        this._l1IlIIIlI1IlIIll1ll1.put(key, count);
        return count;
    }

    private static float _1lIII11I1111I1lllI11(long startedAt, float durationMs) {
        if (!VelterenMod.instance.animations) return 1;
        float progress = Math.min(1, (System.currentTimeMillis() - startedAt) / durationMs);
        return 1 - (1 - progress) * (1 - progress) * (1 - progress);
    }

    private float _1lIII11I1111I1lllI11(String key, float target) {
        float current = this._llI11lIIlII11IIII1lI_2.getOrDefault(key, target);
        if (VelterenMod.instance.animations) current += (target - current) * 0.3f;
        else current = target;
        if (Math.abs(target - current) < 0.01f) current = target;
        this._llI11lIIlII11IIII1lI_2.put(key, current);
        return current;
    }

    private void _1lIII11I1111I1lllI11(_l1II111l111l1IIll1ll tab) {
        if (tab == this._1IlI1l1IlI1lI1II1lll) return;
        this._1IlI1l1IlI1lI1II1lll = tab;
        this._IIl1lII1llI11lIII1l1 = System.currentTimeMillis();
        this._11IlIllIll11lllI1II1 = false;
        this._IlI11Ill1IIIlII11III_2 = null;
    }

    private static void _1lIII11I1111I1lllI11(
        class_332 context,
        String text,
        float x,
        float y,
        float size,
        int color
    ) {
        SmoothDraw.drawText(context, text, x, y, size, color, SmoothDraw.FontStyle.REGULAR);
    }

    private static void _IllIIIIIlIlII1l1lI1I(
        class_332 context,
        String text,
        float x,
        float y,
        float size,
        int color
    ) {
        SmoothDraw.drawText(context, text, x, y, size, color, SmoothDraw.FontStyle.BOLD);
    }

    private static float _1lIII11I1111I1lllI11(
        String text,
        float size,
        SmoothDraw.FontStyle style
    ) {
        return SmoothDraw.textWidth(text, size, style);
    }

    private static List<String> _1lIII11I1111I1lllI11(
        String text,
        float width,
        float size,
        SmoothDraw.FontStyle style
    ) {
        List<String> lines = new ArrayList<>();
        String currentLine = "";

        for (String word : text.split(" ")) {
            String candidate = currentLine.isEmpty() ? word : currentLine + " " + word;
            if (!currentLine.isEmpty() && _1lIII11I1111I1lllI11(candidate, size, style) > width) {
                lines.add(currentLine);
                currentLine = word;
            } else {
                currentLine = candidate;
            }
        }

        if (!currentLine.isEmpty()) lines.add(currentLine);
        return lines;
    }

    private static float _1lIII11I1111I1lllI11(
        class_332 context,
        String text,
        float x,
        float y,
        float width,
        float size,
        float lineHeight,
        int color
    ) {
        List<String> lines = _1lIII11I1111I1lllI11(text, width, size, SmoothDraw.FontStyle.REGULAR);
        for (int i = 0; i < lines.size(); i++) {
            _1lIII11I1111I1lllI11(context, lines.get(i), x, y + i * lineHeight, size, color);
        }
        return lines.size() * lineHeight;
    }

    private static List<_lIIlIIlIIllIII11IlI1> _1lIII11I1111I1lllI11(String text, SmoothDraw.FontStyle style, int color) {
        List<_lIIlIIlIIllIII11IlI1> tokens = new ArrayList<>();
        for (String word : text.split(" ")) {
            if (!word.isEmpty()) tokens.add(new _lIIlIIlIIllIII11IlI1(word, style, color));
        }
        return tokens;
    }

    private static float _1lIII11I1111I1lllI11(
        class_332 context,
        List<_lIIlIIlIIllIII11IlI1> tokens,
        float x,
        float y,
        float width,
        float size,
        float lineHeight
    ) {
        float space = _1lIII11I1111I1lllI11(" ", size, SmoothDraw.FontStyle.REGULAR);
        float lineWidth = 0;
        float lineY = 0;

        for (_lIIlIIlIIllIII11IlI1 token : tokens) {
            float tokenWidth = _1lIII11I1111I1lllI11(token._1lIII11I1111I1lllI11(), size, token._IllIIIIIlIlII1l1lI1I());
            if (lineWidth > 0 && lineWidth + tokenWidth > width) {
                lineWidth = 0;
                lineY += lineHeight;
            }
            SmoothDraw.drawText(
                context,
                token._1lIII11I1111I1lllI11(),
                x + lineWidth,
                y + lineY,
                size,
                token._11lIl1IIl1111IIIIIll(),
                token._IllIIIIIlIlII1l1lI1I()
            );
            lineWidth += tokenWidth + space;
        }

        return lineY + lineHeight;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_25294(0, 0, this.field_22789, this.field_22790, -1945827578);

        float scale = _1lIII11I1111I1lllI11();
        this._l1111III1lll1lII11I1 = mouseX / scale;
        this._1111Il11ll1IIl1lIlll = mouseY / scale;
        this._I111lllI11IIll11Ill1_2.clear();
        this._Ill11IIllIII1lI11lII_2.clear();

        float guiWidth = this.field_22789 / scale;
        float guiHeight = this.field_22790 / scale;
        int panelX = Math.round((guiWidth - _1lIII11I1111I1lllI11_3) / 2f);
        int panelY = Math.round((guiHeight - _IllIIIIIlIlII1l1lI1I) / 2f - 6);
        float openReveal = _1lIII11I1111I1lllI11(this._1lll11lI11lI11IllllI, 320);
        TextCache.tick(scale * this.field_22787.method_22683().method_4495());
        SmoothDraw.pushScale(context, scale);
        SmoothDraw.translate(context, 0.0F, (1 - openReveal) * 10);
        _1lIII11I1111I1lllI11(context, panelX + _1lIII11I1111I1lllI11_3 / 2, panelY - 35);
        SmoothDraw.fillRoundedRect(context, panelX, panelY, _1lIII11I1111I1lllI11_3, _IllIIIIIlIlII1l1lI1I, 22, -16118773);
        SmoothDraw.fillSmoothRoundedRect(context, panelX, panelY, _1lIII11I1111I1lllI11_3, _IllIIIIIlIlII1l1lI1I, 22, 352321535);
        float tabReveal = Math.min(openReveal, _1lIII11I1111I1lllI11(this._IIl1lII1llI11lIII1l1, 260));
        SmoothDraw.pushAt(context, 0.0F, (1 - tabReveal) * 10, 1.0F);
        switch (this._1IlI1l1IlI1lI1II1lll) {
            case GENERATIONS -> _lll1ll1lIlllIl11lI1I(context, panelX, panelY);
            case LOCATOR -> _l1II111l111l1IIll1ll(context, panelX, panelY);
            case WAYPOINTS -> _lIIlIIlIIllIII11IlI1(context, panelX, panelY);
            case FARM -> _II11IIIIIIlI111ll1Il(context, panelX, panelY);
            case SETTINGS -> _I11l1II1111llIIII111(context, panelX, panelY);
        }
        SmoothDraw.pop(context);
        if (tabReveal < 1) {
            SmoothDraw.fillRoundedRect(
                context,
                panelX + 1,
                panelY + 1,
                _1lIII11I1111I1lllI11_3 - 2,
                _IllIIIIIlIlII1l1lI1I - 2,
                21,
                Colors.withAlpha(-16118773, 1 - tabReveal)
            );
        }

        _IllIIIIIlIlII1l1lI1I(context, panelX + _1lIII11I1111I1lllI11_3 / 2, panelY + _IllIIIIIlIlII1l1lI1I + 20);

        if (this._1IIII11II11Il1l11lIl_2 != null) {
            this._I111lllI11IIll11Ill1_2.clear();
            _ll111lllI1l1ll1lII1l(context, panelX, panelY);
        }
        _1lIII11I1111I1lllI11(context, guiWidth, guiHeight);
        SmoothDraw.pop(context);

        if (this._111IlI1Il11llIIIlIl1 != null
            && GLFW.glfwGetMouseButton(_IllIIIIIlIlII1l1lI1I(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_RELEASE) {
            VelterenMod.instance.menuScale = this._111IlI1Il11llIIIlIl1;
            this._111IlI1Il11llIIIlIl1 = null;
        }
    }

    private long _IllIIIIIlIlII1l1lI1I() {
        return this.field_22787.method_22683().method_4490();
    }

    private void _1lIII11I1111I1lllI11(class_332 context, int centerX, int y) {
        String updateText = UpdateChecker.required ? "Нужно обновить"
            : UpdateChecker.updateAvailable ? "Доступна " + UpdateChecker.getLatestLabel() : null;
        float titleWidth = _1lIII11I1111I1lllI11("Velteren", 17, SmoothDraw.FontStyle.BOLD);
        float badgeWidth = updateText == null ? 0
            : _1lIII11I1111I1lllI11(updateText, 12, SmoothDraw.FontStyle.BOLD) + 20;
        float groupWidth = 32 + titleWidth + (updateText == null ? 0 : 12 + badgeWidth);
        float x = centerX - groupWidth / 2f;

        SmoothDraw.drawIcon(context, "logo", x, y - 11, 22.0F, -12976294);
        _IllIIIIIlIlII1l1lI1I(context, "Velteren", x + 32, y - 9, 17, -920334);

        if (updateText != null) {
            float badgeX = x + 32 + titleWidth + 12;
            int badgeColor = UpdateChecker.required ? -45730 : -12976294;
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
                        && _1lIII11I1111I1lllI11(badgeX, y - 11, badgeWidth, 22.0F) ? 0.26f : 0.14f
                )
            );
            _IllIIIIIlIlII1l1lI1I(context, updateText, badgeX + 10, y - 6, 12, badgeColor);
            if (UpdateChecker.hasDownloadUrl()) {
                _1lIII11I1111I1lllI11(badgeX, y - 11, badgeWidth, 22.0F, UpdateChecker::openDownload);
            }
        }
    }

    private void _IllIIIIIlIlII1l1lI1I(class_332 context, int centerX, int y) {
        _l1II111l111l1IIll1ll[] tabs = _l1II111l111l1IIll1ll.values();
        float[] widths = new float[tabs.length];
        float total = 10 + 4 * (tabs.length - 1);
        for (int i = 0; i < tabs.length; i++) {
            widths[i] = tabs[i] == _1IlI1l1IlI1lI1II1lll
                    ? 37.0F + _1lIII11I1111I1lllI11(tabs[i]._l1II111l111l1IIll1ll, 13.0F,
                            SmoothDraw.FontStyle.REGULAR) + 11.0F
                    : 40.0F;
            total += widths[i];
        }

        int rail = Math.round(centerX - total / 2.0F);
        SmoothDraw.fillRoundedRect(context, rail, y, Math.round(total), 50, 16, -351663093);
        SmoothDraw.fillSmoothRoundedRect(context, rail, y, Math.round(total), 50, 16, 352321535);

        // the highlight slides and resizes towards the selected tab
        float offset = rail + 5;
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == _1IlI1l1IlI1lI1II1lll) {
                float find = _1lIII11I1111I1lllI11("dock.x", offset - rail);
                float width = _1lIII11I1111I1lllI11("dock.w", widths[i]);
                SmoothDraw.fillRoundedRect(context, Math.round(rail + find), y + 5,
                        Math.round(width), 40, 11, -15262951);
            }
            offset += widths[i] + 4.0F;
        }

        float pos = rail + 5;
        for (int i = 0; i < tabs.length; i++) {
            _l1II111l111l1IIll1ll tab = tabs[i];
            boolean active = tab == _1IlI1l1IlI1lI1II1lll;
            boolean hovered = _1lIII11I1111I1lllI11(pos, y + 5, widths[i], 40);
            SmoothDraw.drawIcon(context, tab._lIIlIIlIIllIII11IlI1, pos + 11.0F, y + 16,
                    18.0F, active ? -12976294 : hovered ? -920334 : -7432559);
            if (active) {
                _1lIII11I1111I1lllI11(context, tab._l1II111l111l1IIll1ll, pos + 37.0F, y + 18, 13.0F, -920334);
            }
            _1lIII11I1111I1lllI11(pos, y + 5, widths[i], 40, () -> _1lIII11I1111I1lllI11(tab));
            if (!active) {
                _1lIII11I1111I1lllI11(pos, y + 5, widths[i], 40, tab._l1II111l111l1IIll1ll);
            }
            pos += widths[i] + 4.0F;
        }
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, int x, int y, int width, int color) {
        SmoothDraw.enableScissor(context, x - 2, y, width + 4, color);
    }

    private static void _11lIl1IIl1111IIIIIll(class_332 context, int x, int y) {
        SmoothDraw.fillRect(context, x, y + 1, 1, 538, 352321535);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, float t, float x, float y) {
        SmoothDraw.fillRect(context, Math.round(t), Math.round(x),
                Math.round(y), 1, 352321535);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, float t, float x, float y, float w, int h, int color) {
        SmoothDraw.fillRoundedRect(context, Math.round(t), Math.round(x),
                Math.round(y), Math.round(w), h, color);
        SmoothDraw.fillSmoothRoundedRect(context, Math.round(t), Math.round(x),
                Math.round(y), Math.round(w), h, 352321535);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, String text, float x, float y) {
        _1lIII11I1111I1lllI11(context, text, x, y, 12.5F, -7432559);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, String title, String text, String body,
            float left, float top, float width, float height) {
        float center = top + height / 2 - 34;
        SmoothDraw.drawIcon(context, title, left + width / 2 - 14.0F,
                center, 28.0F, -10919588);
        _IllIIIIIlIlII1l1lI1I(context, text, left + (width - _1lIII11I1111I1lllI11(text, 14.0F,
                SmoothDraw.FontStyle.BOLD)) / 2.0F, center + 42, 14.0F, -7432559);
        List lines = _1lIII11I1111I1lllI11(body, Math.min(width - 40.0F, 300.0F), 12.5F,
                SmoothDraw.FontStyle.REGULAR);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            _1lIII11I1111I1lllI11(context, line, left + (width - _1lIII11I1111I1lllI11(line, 12.5F,
                    SmoothDraw.FontStyle.REGULAR)) / 2.0F, center + 64 + i * 18,
                    12.5F, -10919588);
        }
    }

    private void _lll1ll1lIlllIl11lI1I(class_332 graphics, int panelLeft, int panelTop) {
        AnarchyGenerations.refresh();
        int padLeft = 24, padTop = 22, padRight = 24;
        int infoWidth = 620;

        // Left section: current generation
        int infoX = panelLeft;
        int infoY = panelTop;
        _11lIl1IIl1111IIIIIll(graphics, infoX + infoWidth, infoY);

        int contentX = infoX + padLeft;
        int contentWidth = infoWidth - padLeft - padRight;
        int contentY = infoY + padTop;

        Integer anarchyId = AnarchyTracker.getAnarchyNumber();
        AnarchyGenerations.Generation gen = this.field_22787.field_1687 == null ? null : AnarchyGenerations.findByHash(AnarchyTracker.getBiomeSeed());

        // Header
        _IllIIIIIlIlII1l1lI1I(graphics,
             this.field_22787.field_1687 == null ? "Зайди на анархию" :
                  (anarchyId != null ? "Анархия-" + anarchyId :
                        (gen != null ? "Эта анархия" : "Анархия не определена")),
             contentX, contentY, 19.0f, -920334);

        if (gen != null) {
            // Known generation: its number and the other anarchies sharing the world
            List<Integer> duplicates = gen.anarchies().stream()
                 .filter(id -> !id.equals(anarchyId)).toList();

            float descY = contentY + 32;
            float descX = contentX;
            float numberWidth = _1lIII11I1111I1lllI11("№", 128.0f, SmoothDraw.FontStyle.BIG);
            SmoothDraw.drawText(graphics, "№", contentX - 6, descY, 128.0f, -10919588, SmoothDraw.FontStyle.BIG);
            SmoothDraw.drawText(graphics, String.valueOf(gen.number()), contentX - 6 + numberWidth - 8.0f,
                 descY, 128.0f, -920334, SmoothDraw.FontStyle.BIG);

            float labelX = contentX - 6 + numberWidth - 8.0f
                 + _1lIII11I1111I1lllI11(String.valueOf(gen.number()), 128.0f, SmoothDraw.FontStyle.BIG) + 20.0f;
            float labelWidth = contentX + contentWidth - labelX;

            List<_lIIlIIlIIllIII11IlI1> labelSegments = new ArrayList<>(_1lIII11I1111I1lllI11(
                 "Твоя генерация.", SmoothDraw.FontStyle.REGULAR, -7432559));
            if (duplicates.isEmpty()) {
                labelSegments.addAll(_1lIII11I1111I1lllI11(
                     "Других анархий с этим миром сейчас нет.", SmoothDraw.FontStyle.REGULAR, -7432559));
            } else {
                labelSegments.addAll(_1lIII11I1111I1lllI11(
                     "Тот же мир", SmoothDraw.FontStyle.BOLD, -920334));
                labelSegments.addAll(_1lIII11I1111I1lllI11(
                     "ещё на " + _1lIII11I1111I1lllI11(duplicates.size()) + ": структуры и координаты совпадают.",
                     SmoothDraw.FontStyle.REGULAR, -7432559));
            }

            _1lIII11I1111I1lllI11(graphics, labelSegments, labelX, descY + 30.0f,
                 Math.min(240.0f, labelWidth), 14.0f, 21.0f);

            if (!duplicates.isEmpty()) {
                float startY = descY + 132.0f;
                _1lIII11I1111I1lllI11(graphics, "Перейти на анархию с тем же миром, нажми номер",
                     contentX, startY);
                _1lIII11I1111I1lllI11(graphics, contentX, startY + 22.0f, contentWidth, duplicates);
            }
        } else if (this.field_22787.field_1687 != null && !AnarchyGenerations.generations.isEmpty()) {
            // On spawn -- invite to /rtp
            float descY = contentY + 32;
            float numberWidth = _1lIII11I1111I1lllI11("№", 128.0f, SmoothDraw.FontStyle.BIG);
            SmoothDraw.drawText(graphics, "№", contentX - 6, descY, 128.0f, -10919588, SmoothDraw.FontStyle.BIG);
            SmoothDraw.drawText(graphics, "?", contentX - 6 + numberWidth - 8.0f,
                 descY, 128.0f, -7432559, SmoothDraw.FontStyle.BIG);

            float labelX = contentX - 6 + numberWidth - 8.0f
                 + _1lIII11I1111I1lllI11("?", 128.0f, SmoothDraw.FontStyle.BIG) + 24.0f;
            float labelWidth = contentX + contentWidth - labelX;

            List<_lIIlIIlIIllIII11IlI1> labelSegments = new ArrayList<>(_1lIII11I1111I1lllI11(
                 "Ты на спавне.", SmoothDraw.FontStyle.BOLD, -920334));
            labelSegments.addAll(_1lIII11I1111I1lllI11(
                 "Чтобы узнать такие же анархии, сделай", SmoothDraw.FontStyle.REGULAR, -7432559));
            float labelHeight = _1lIII11I1111I1lllI11(graphics, labelSegments, labelX, descY + 26.0f,
                 Math.min(260.0f, labelWidth), 14.0f, 21.0f);

            float commandWidth = _1lIII11I1111I1lllI11("/rtp", 16.0f, SmoothDraw.FontStyle.BOLD) + 28.0f;
            float highlightY = descY + 26.0f + labelHeight + 10.0f;
            _1lIII11I1111I1lllI11(graphics, labelX, highlightY, commandWidth, 34.0f, 10, false);
            _IllIIIIIlIlII1l1lI1I(graphics, "/rtp", labelX + 14.0f, highlightY + 9.0f, 16.0f, -12976294);
            _1lIII11I1111I1lllI11(graphics, "и мод сам покажет генерацию",
                 labelX + commandWidth + 12.0f, highlightY + 10.0f, 12.5f, -10919588);
        } else {
            // Fallback message
            String msg = this.field_22787.field_1687 == null
                 ? "Генерация определится сама, когда ты будешь на анархии."
                 : (AnarchyGenerations.error != null ? AnarchyGenerations.error : "Загружаем таблицу генераций…");
            _1lIII11I1111I1lllI11(graphics, msg, contentX, contentY + 36, contentWidth, 14.0f, 21.0f, -7432559);
        }

        // Bottom: check another anarchy by number
        float secondY = infoY + 540 - 18 - 92;
        _1lIII11I1111I1lllI11(graphics, contentX, secondY, contentWidth, 92.0f, 14, -15657965);
        _1lIII11I1111I1lllI11(graphics, "Проверить другую анархию", contentX + 14, secondY + 14.0f);
        _1lIII11I1111I1lllI11(graphics, _11I1lIlI1I1IIlIll1lI_2, contentX + 14, secondY + 37.0f, 90.0f, 40.0f, "№", null);
        if (!_11I1lIlI1I1IIlIll1lI_2._11lIl1IIl1111IIIIIll.isEmpty()) {
            int id = Integer.parseInt(_11I1lIlI1I1IIlIll1lI_2._11lIl1IIl1111IIIIIll);
            AnarchyGenerations.Generation numberGen = AnarchyGenerations.findByAnarchy(id);
            float statusX = contentX + 14 + 90 + 12;
            float statusWidth = contentX + contentWidth - 14 - statusX;
            if (numberGen == null) {
                _1lIII11I1111I1lllI11(graphics, "Нет в таблице", statusX, secondY + 51.0f, 13.5f, -10919588);
            } else if (numberGen.anarchies().size() == 1) {
                _1lIII11I1111I1lllI11(graphics, "Генерация №" + numberGen.number() + ": совпадений нет",
                     statusX, secondY + 51.0f, 13.5f, -7432559);
            } else {
                List<_lIIlIIlIIllIII11IlI1> labels = new ArrayList<>(_1lIII11I1111I1lllI11("Генерация", SmoothDraw.FontStyle.REGULAR, -7432559));
                labels.add(new _lIIlIIlIIllIII11IlI1("№" + numberGen.number() + ":", SmoothDraw.FontStyle.BOLD, -920334));
                List<Integer> anarchyList = numberGen.anarchies().stream().filter(i -> i != id).toList();
                // Measure first, then draw vertically centred
                float halfHeight = _1lIII11I1111I1lllI11(graphics, statusX, 0.0f, statusWidth, labels, anarchyList,
                     13.5f, 18.0f, -7432559, false) / 2.0f;
                _1lIII11I1111I1lllI11(graphics, statusX, secondY + 57.0f - halfHeight - 3.0f, statusWidth,
                     labels, anarchyList, 13.5f, 18.0f, -7432559, true);
            }
        }

        // Right section: generation list
        int rightX = infoX + infoWidth + padLeft;
        int rightWidth = 1000 - infoWidth - padLeft - padRight;
        _IllIIIIIlIlII1l1lI1I(graphics, "Все генерации", rightX, contentY, 15.0f, -920334);
        _1lIII11I1111I1lllI11(graphics, "Таблица обновляется после каждого вайпа", rightX, contentY + 22, 12.0f, -7432559);

        float listY = contentY + 48;
        float listEndY = panelTop + 540 - 18;
        List<AnarchyGenerations.Generation> gens = AnarchyGenerations.generations;
        int scrollIndex = _1lIII11I1111I1lllI11("gens", rightX, listY, rightWidth, listEndY - listY, Math.max(0, gens.size() - 1));

        _1lIII11I1111I1lllI11(graphics, rightX, Math.round(listY), rightWidth, Math.round(listEndY - listY));

        float itemHeight = listY;
        int idx = scrollIndex;
        while (idx < gens.size() && itemHeight < listEndY) {
            AnarchyGenerations.Generation g = gens.get(idx);
            boolean isCurrent = gen != null && g.number() == gen.number();
            float innerWidth = rightWidth - 24 - 44;
            float height = 16.0f + _1lIII11I1111I1lllI11(graphics, 0.0f, 0.0f, innerWidth, List.of(), g.anarchies(),
                 13.0f, 17.0f, 0, false);
            SmoothDraw.fillRoundedRect(graphics, rightX, Math.round(itemHeight),
                 rightWidth, Math.round(height), 12, isCurrent ? -15262951 : -15657965);
            if (isCurrent) {
                SmoothDraw.fillRect(graphics, rightX, Math.round(itemHeight) + 6, 2,
                     Math.round(height) - 12, -12976294);
            }
            _IllIIIIIlIlII1l1lI1I(graphics, String.valueOf(g.number()), rightX + 12, itemHeight + 9.0f, 13.0f,
                 isCurrent ? -12976294 : -7432559);
            _1lIII11I1111I1lllI11(graphics, rightX + 12 + 44, itemHeight + 8.0f, innerWidth, List.of(), g.anarchies(),
                 13.0f, 17.0f, isCurrent ? -920334 : -7432559, true);
            itemHeight += height + 6.0f;
            idx++;
        }

        SmoothDraw.disableScissor(graphics);
    }

    // "on N anarchies" phrase in Russian
    private static String _1lIII11I1111I1lllI11(int count) {
        String[] words = {"", "одной анархии", "двух анархиях", "трёх анархиях", "четырёх анархиях",
             "пяти анархиях", "шести анархиях", "семи анархиях", "восьми анархиях",
             "девяти анархиях", "десяти анархиях"};
        return count < words.length ? words[count] : count + " анархиях";
    }

    // Row of clickable anarchy number buttons, wrapping to new lines
    private void _1lIII11I1111I1lllI11(class_332 graphics, float x, float y, float totalWidth, List<Integer> numbers) {
        float curX = 0.0f;
        float curY = 0.0f;
        for (int num : numbers) {
            String text = String.valueOf(num);
            float btnWidth = Math.max(68.0f, _1lIII11I1111I1lllI11(text, 17.0f, SmoothDraw.FontStyle.BOLD) + 28.0f);
            if (curX > 0.0f && curX + btnWidth > totalWidth) {
                curX = 0.0f; curY += 50.0f;
            }
            boolean hovered = _1lIII11I1111I1lllI11(x + curX, y + curY, btnWidth, 42.0f);
            SmoothDraw.fillRoundedRect(graphics, Math.round(x + curX), Math.round(y + curY),
                 Math.round(btnWidth), 42, 12, hovered ? -15262951 : -15657965);
            SmoothDraw.fillSmoothRoundedRect(graphics, Math.round(x + curX), Math.round(y + curY),
                 Math.round(btnWidth), 42, 12, hovered ? 0x24FFFFFF : 0x14FFFFFF);
            _IllIIIIIlIlII1l1lI1I(graphics, text,
                 x + curX + (btnWidth - _1lIII11I1111I1lllI11(text, 17.0f, SmoothDraw.FontStyle.BOLD)) / 2.0f,
                 y + curY + 12.0f, 17.0f, -920334);
            _1lIII11I1111I1lllI11(x + curX, y + curY, btnWidth, 42.0f, () -> _IllIIIIIlIlII1l1lI1I(num));
            curX += btnWidth + 8.0f;
        }
    }

    // Lays out the text segments followed by the clickable anarchy numbers, wrapping at maxWidth.
    // Draws only when draw is true; returns the total height used.
    private float _1lIII11I1111I1lllI11(class_332 context, float x, float y, float maxWidth,
                               List<_lIIlIIlIIllIII11IlI1> segments, List<Integer> anarchies, float scale,
                               float lineHeight, int anarchyColor, boolean draw) {
        float spaceW = _1lIII11I1111I1lllI11(" ", scale, SmoothDraw.FontStyle.REGULAR);
        float lineX = 0, yy = 0;
        for (_lIIlIIlIIllIII11IlI1 seg : segments) {
            if (draw) {
                SmoothDraw.drawText(context, seg._1lIII11I1111I1lllI11(), x + lineX, y, scale, seg._11lIl1IIl1111IIIIIll(), seg._IllIIIIIlIlII1l1lI1I());
            }
            lineX += _1lIII11I1111I1lllI11(seg._1lIII11I1111I1lllI11(), scale, seg._IllIIIIIlIlII1l1lI1I()) + spaceW;
        }
        for (int j = 0; j < anarchies.size(); j++) {
            int a = anarchies.get(j);
            String s = String.valueOf(a);
            String comma = j < anarchies.size() - 1 ? "," : "";
            float nw = _1lIII11I1111I1lllI11(s, scale, SmoothDraw.FontStyle.REGULAR) +
                    _1lIII11I1111I1lllI11(comma, scale, SmoothDraw.FontStyle.REGULAR);
            if (lineX > 0 && lineX + nw > maxWidth) {
                lineX = 0;
                yy += lineHeight;
            }
            float nameW = _1lIII11I1111I1lllI11(s, scale, SmoothDraw.FontStyle.REGULAR);
            if (draw) {
                _1lIII11I1111I1lllI11(context, s, x + lineX, y + yy, scale, _1lIII11I1111I1lllI11(x + lineX - 1, y + yy - 3, nameW + 2, lineHeight) ? -12976294 : anarchyColor);
                _1lIII11I1111I1lllI11(context, comma, x + lineX + nameW, y + yy, scale, -7432559);
                _1lIII11I1111I1lllI11(x + lineX - 1, y + yy - 3, nameW + 2, lineHeight, () -> _IllIIIIIlIlII1l1lI1I(a));
            }
            lineX += nw + spaceW;
        }
        return yy + lineHeight;
    }

    private void _IllIIIIIlIlII1l1lI1I(int anarchy) {
        if (field_22787.field_1724 != null) {
            _1IIII11II11Il1l11lIl_2 = anarchy;
        }
    }

    private void _ll111lllI1l1ll1lII1l(class_332 context, int screenX, int screenY) {
        int anarchy = _1IIII11II11Il1l11lIl_2;
        int WIDTH = 1000;
        SmoothDraw.fillRoundedRect(context, screenX, screenY, WIDTH, _IllIIIIIlIlII1l1lI1I, _lll1ll1lIlllIl11lI1I, -1207695342);
        _1lIII11I1111I1lllI11(screenX, screenY, WIDTH, _IllIIIIIlIlII1l1lI1I, () -> _1IIII11II11Il1l11lIl_2 = null);

        int w = 340, h = 196;
        int x = screenX + (WIDTH - w) / 2;
        int y = screenY + (_IllIIIIIlIlII1l1lI1I - h) / 2;
        SmoothDraw.fillRoundedRect(context, x, y, w, h, 18, -16118773);
        SmoothDraw.fillSmoothRoundedRect(context, x, y, w, h, 18, 352321535);
        _1lIII11I1111I1lllI11(x, y, w, h, () -> {/* swallow */});
        _1lIII11I1111I1lllI11(context, "Перейти на анархию", x + w / 2f, y + 24, 13, -7432559, SmoothDraw.FontStyle.REGULAR);
        _1lIII11I1111I1lllI11(context, String.valueOf(anarchy), x + w / 2f, y + 46, 44, -920334, SmoothDraw.FontStyle.BIG);

        String c0 = "Мод отправит команду ";
        float lx = x + (w - (_1lIII11I1111I1lllI11(c0, 13, SmoothDraw.FontStyle.REGULAR) +
                _1lIII11I1111I1lllI11("/anarchy " + anarchy, 13, SmoothDraw.FontStyle.BOLD))) / 2f;
        _1lIII11I1111I1lllI11(context, c0, lx, y + 104, 13, -7432559);
        _IllIIIIIlIlII1l1lI1I(context, "/anarchy " + anarchy, lx + _1lIII11I1111I1lllI11(c0, 13, SmoothDraw.FontStyle.REGULAR), y + 104, 13, -920334);
        int pad = 22, buttonWidth = (w - pad * 2 - 8) / 2;
        _1lIII11I1111I1lllI11(context, x + pad, y + h - pad - 40, buttonWidth, 40, "Нет", null, _ll111lllI1l1ll1lII1l.GHOST, true, () -> _1IIII11II11Il1l11lIl_2 = null);
        _1lIII11I1111I1lllI11(context, x + pad + buttonWidth + 8, y + h - pad - 40, buttonWidth, 40, "Перейти", null, _ll111lllI1l1ll1lII1l.MAIN, true, () -> _11lIl1IIl1111IIIIIll(anarchy));
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, String text, float centerX, float y, float size,
                                         int color, SmoothDraw.FontStyle style) {
        SmoothDraw.drawText(context, text, centerX - _1lIII11I1111I1lllI11(text, size, style) / 2, y, size, color, style);
    }

    private void _11lIl1IIl1111IIIIIll(int anarchy) {
        _1IIII11II11Il1l11lIl_2 = null;
        method_25419();
        if (field_22787.field_1724 != null) {
            field_22787.field_1724.field_3944.method_45730("anarchy " + anarchy);
        }
    }

    private void _l1II111l111l1IIll1ll(class_332 context, int screenX, int screenY) {
        int mapWidth = 560;
        _11lIl1IIl1111IIIIIll(context, screenX + mapWidth, screenY);
        _1lIII11I1111I1lllI11(context, screenX, screenY, mapWidth);

        int rx = screenX + mapWidth + 24, rw = 1000 - mapWidth - 48, ry = screenY + 22;
        float cx = rx;
        for (StructureType type : StructureType.values()) {
            boolean enabled = VelterenMod.instance.locatorTypes.contains(type.name());
            float w = 32 + _1lIII11I1111I1lllI11(type.plural, 12.5f, SmoothDraw.FontStyle.REGULAR) + 10;
            boolean hovered = _1lIII11I1111I1lllI11(cx, ry, w, 30);
            if (enabled) {
                _1lIII11I1111I1lllI11(context, cx, ry, w, 30, 10, false);
            } else {
                SmoothDraw.fillRoundedRect(context, Math.round(cx), ry, Math.round(w), 30, 10, hovered ? -15262951 : -15657965);
                SmoothDraw.fillSmoothRoundedRect(context, Math.round(cx), ry, Math.round(w), 30, 10, 352321535);
            }
            SmoothDraw.drawItem(context, type.icon(), cx + 9, ry + 7, 16);
            _1lIII11I1111I1lllI11(context, type.plural, cx + 32, ry + 8.5f, 12.5f, enabled ? -920334 : -7432559);
            _1lIII11I1111I1lllI11(cx, ry, w, 30, () -> {
                if (!VelterenMod.instance.locatorTypes.remove(type.name())) {
                    VelterenMod.instance.locatorTypes.add(type.name());
                }
            });
            _1lIII11I1111I1lllI11(cx, ry, w, 30, enabled ? "Не искать " + type.plural.toLowerCase(Locale.ROOT) :
                    "Искать " + type.plural.toLowerCase(Locale.ROOT));
            cx += w + 6;
        }

        float y = ry + 46, bottom = screenY + _IllIIIIIlIlII1l1lI1I - 18 - 10;
        class_746 player = field_22787.field_1724;
        boolean canSearch = player != null && !_II1lllll1IIl11I1lIl1 &&
                !VelterenMod.instance.locatorTypes.isEmpty();
        String searchText = _II1lllll1IIl11I1lIl1 ? "Ищем…" :
                player == null ? "Зайди в мир" :
                        VelterenMod.instance.locatorTypes.isEmpty() ? "Выбери, что искать" :
                                _I1I1I11Il1llI1111l1l.isEmpty() ? "Найти ближайшие" : "Искать снова";
        float height = bottom - 14;

        if (_1IIlI1111lIIl1111l11 != null) {
            _1lIII11I1111I1lllI11(context,
                    SmoothDraw.trimToWidth(_1IIlI1111lIIl1111l11, rw, 12.5f, SmoothDraw.FontStyle.REGULAR),
                    rx, bottom - 26, 12.5f, -45730);
            height -= 22;
        }

        if (_I1I1I11Il1llI1111l1l.isEmpty()) {
            float bh = height - 40;
            _1lIII11I1111I1lllI11(context, "tab_locator", "Здесь появится ближайшая структура",
                    "Выбери, что искать, и нажми «Найти ближайшие». Метки сразу встанут в мире.", rx, y, rw, bh - y);
            _1lIII11I1111I1lllI11(context, rx, bh, rw, 40, searchText, "tab_locator", _ll111lllI1l1ll1lII1l.MAIN, canSearch, this::_ll111lllI1l1ll1lII1l);
        } else {
            _lll1ll1lIlllIl11lI1I best = _I1I1I11Il1llI1111l1l.get(0);

            _1lIII11I1111I1lllI11(context, best, rx, y, rw, searchText, canSearch);
            y += 226 + 16;
            _1lIII11I1111I1lllI11(context, "Ещё рядом", rx, y);
            String clear = "Убрать метки";
            float clw = _1lIII11I1111I1lllI11(clear, 12.5f, SmoothDraw.FontStyle.REGULAR);
            _1lIII11I1111I1lllI11(context, clear, rx + rw - clw, y, 12.5f, _1lIII11I1111I1lllI11(rx + rw - clw, y - 4, clw, 22) ? -920334 : -7432559);
            _1lIII11I1111I1lllI11(rx + rw - clw, y - 4, clw, 22, () -> {
                VelterenMod.instance.waypoints.removeIf(waypoint -> waypoint.source != null
                        && StructureType.fromName(waypoint.source) != null && waypoint.isCurrent());
                _I1I1I11Il1llI1111l1l = List.of();
                _1IIlI1111lIIl1111l11 = null;
            });
            _1lIII11I1111I1lllI11(rx + rw - clw, y - 4, clw, 22, "Удалить метки, которые поставил локатор");
            y += 22;

            List<_lll1ll1lIlllIl11lI1I> rest = _I1I1I11Il1llI1111l1l.subList(1, _I1I1I11Il1llI1111l1l.size());
            int scrollIndex = _1lIII11I1111I1lllI11("found", rx, y, rw, height - y, Math.max(0, rest.size() - 1));
            _1lIII11I1111I1lllI11(context, rx, Math.round(y), rw, Math.round(height - y));
            for (int j = scrollIndex; j < rest.size() && y < height; j++, y += 35) {
                _lll1ll1lIlllIl11lI1I wp = rest.get(j);
                SmoothDraw.drawItem(context, wp._1lIII11I1111I1lllI11().icon(), rx, y + 8, 18);
                _1lIII11I1111I1lllI11(context, wp._IllIIIIIlIlII1l1lI1I(), rx + 28, y + 10, 13.5f, -920334);
                String position = _1lIII11I1111I1lllI11(wp._11lIl1IIl1111IIIIIll(), wp._ll111lllI1l1ll1lII1l()) + " м";
                _IllIIIIIlIlII1l1lI1I(context, position,
                        rx + rw - 30 - _1lIII11I1111I1lllI11(position, 13.5f, SmoothDraw.FontStyle.BOLD), y + 10, 13.5f, -920334);
                SmoothDraw.drawIcon(context, "arrow", rx + rw - 20, y + 9, 16, -920334, _IllIIIIIlIlII1l1lI1I(wp._11lIl1IIl1111IIIIIll(), wp._ll111lllI1l1ll1lII1l()));
                if (j < rest.size() - 1) {
                    _1lIII11I1111I1lllI11(context, rx, y + 34, rw);
                }
            }
            SmoothDraw.disableScissor(context);
        }

        int[] stats = _11lIl1IIl1111IIIIIll();
        if (stats != null) {
            String tl = "Поисков сегодня " + stats[0] + " из " + stats[1];
            _1lIII11I1111I1lllI11(context, tl, rx, bottom - 3, 12, -10919588);
            float barX = rx + _1lIII11I1111I1lllI11(tl, 12, SmoothDraw.FontStyle.REGULAR) + 10;
            float barW = rx + rw - barX;
            SmoothDraw.fillRoundedRect(context, Math.round(barX), Math.round(bottom + 1), Math.round(barW), 4, 2, 0x0FFFFFFF);
            float fill = stats[1] == 0 ? 0f : Math.min(1f, (float) stats[0] / stats[1]);
            if (fill > 0) {
                SmoothDraw.fillRoundedRect(context, Math.round(barX), Math.round(bottom + 1), Math.max(4, Math.round(barW * fill)), 4, 2, -12976294);
            }
        }
    }

    // Card with the position's name, coordinates, distance, direction and action buttons
    private void _1lIII11I1111I1lllI11(class_332 context, _lll1ll1lIlllIl11lI1I position, float x, float y, float width,
                                       String locatorLabel, boolean locatorAvailable) {
        _1lIII11I1111I1lllI11(context, x, y, width, 226f, 18, -15657965);
        SmoothDraw.fillRoundedRect(
                context, Math.round(x + 18), Math.round(y + 18), 42, 42, 12, -15262951);
        SmoothDraw.drawItem(
                context,
                position._1lIII11I1111I1lllI11().icon(),
                x + 18 + 9,
                y + 18 + 9,
                24f
        );
        _IllIIIIIlIlII1l1lI1I(context, position._IllIIIIIlIlII1l1lI1I(), x + 72, y + 22, 17f, -920334);
        _1lIII11I1111I1lllI11(
                context,
                (position._lll1ll1lIlllIl11lI1I() == null
                        ? position._11lIl1IIl1111IIIIIll() + " / " + position._ll111lllI1l1ll1lII1l()
                        : position._11lIl1IIl1111IIIIIll() + " / " + position._lll1ll1lIlllIl11lI1I() + " / "
                        + position._ll111lllI1l1ll1lII1l())
                + (position._l1II111l111l1IIll1ll() == null ? ""
                        : ", точность " + position._l1II111l111l1IIll1ll() + "%"),
                x + 72,
                y + 44,
                12.5f,
                -7432559
        );

        String distanceText = String.valueOf(
                _1lIII11I1111I1lllI11(position._11lIl1IIl1111IIIIIll(), position._ll111lllI1l1ll1lII1l()));
        SmoothDraw.drawText(
                context, distanceText, x + 18, y + 84, 54f, -920334,
                SmoothDraw.FontStyle.BIG);
        _1lIII11I1111I1lllI11(
                context, "м",
                x + 18 + _1lIII11I1111I1lllI11(distanceText, 54f, SmoothDraw.FontStyle.BIG) + 6,
                y + 110, 20f, -7432559);

        float compassCenterX = x + width - 18 - 34;
        float compassCenterY = y + 76 + 38;
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(compassCenterX - 34),
                Math.round(compassCenterY - 34),
                68,
                68,
                34,
                Colors.withAlpha(-12976294, 0.05f));
        SmoothDraw.drawArc(
                context,
                compassCenterX,
                compassCenterY,
                36f,
                34f,
                1f,
                Colors.withAlpha(-12976294, 0.18f));
        SmoothDraw.drawArc(
                context,
                compassCenterX,
                compassCenterY,
                34f,
                32.5f,
                1f,
                -12976294);
        _1lIII11I1111I1lllI11(context, "\u0421", compassCenterX, compassCenterY - 27, 10f, -920334,
                SmoothDraw.FontStyle.BOLD);
        SmoothDraw.drawIcon(
                context, "arrow", compassCenterX - 11, compassCenterY - 11, 22f, -12976294,
                _11lIl1IIl1111IIIIIll(position._11lIl1IIl1111IIIIIll(), position._ll111lllI1l1ll1lII1l()));
        _1lIII11I1111I1lllI11(
                context, _lll1ll1lIlllIl11lI1I(position._11lIl1IIl1111IIIIIll(), position._ll111lllI1l1ll1lII1l()),
                compassCenterX, compassCenterY + 15, 10f, -920334, SmoothDraw.FontStyle.BOLD);

        float buttonGap = 10;
        float buttonWidth = (width - 36 - buttonGap) / 2f;
        float buttonY = y + 226 - 18 - 40;
        _1lIII11I1111I1lllI11(
                context, x + 18, buttonY, buttonWidth, 40f, locatorLabel, "tab_locator",
                _ll111lllI1l1ll1lII1l.MAIN, locatorAvailable, this::_ll111lllI1l1ll1lII1l);
        _1lIII11I1111I1lllI11(
                context, x + 18 + buttonWidth + buttonGap, buttonY, buttonWidth, 40f,
                System.currentTimeMillis() - _IlIII1ll1IllIl1ll1l1 < 1500L ? "Скопировано" : "Координаты", "copy",
                _ll111lllI1l1ll1lII1l.GHOST, true, () -> {
                    field_22787.field_1774.method_1455(position._lll1ll1lIlllIl11lI1I() == null
                            ? position._11lIl1IIl1111IIIIIll() + " " + position._ll111lllI1l1ll1lII1l()
                            : position._11lIl1IIl1111IIIIIll() + " " + position._lll1ll1lIlllIl11lI1I() + " "
                            + position._ll111lllI1l1ll1lII1l());
                    _IlIII1ll1IllIl1ll1l1 = System.currentTimeMillis();
                });
        _1lIII11I1111I1lllI11(
                x + 18 + buttonWidth + buttonGap, buttonY, buttonWidth, 40f,
                "Скопировать координаты в буфер");
    }

    // Radar panel: compass strip, radar with waypoints, server label and range buttons
    private void _1lIII11I1111I1lllI11(class_332 context, int x, int y, int width) {
        class_746 player = field_22787.field_1724;
        float yaw = player == null
                ? 0 : (((player.method_36454() + 180) % 360) + 360) % 360;
        float centerX = x + width / 2f;
        float centerY = y + 286;

        _lll1ll1lIlllIl11lI1I locatorTarget = player == null || _I1I1I11Il1llI1111l1l.isEmpty()
                ? null : _I1I1I11Il1llI1111l1l.get(0);

        _IllIIIIIlIlII1l1lI1I(context, centerX, y + 18, yaw);
        PaintCache.draw(
                context, "radar", centerX - 210, centerY - 210, 420f, 420f, 0f,
                _IlI11Ill1IIIlII11III::_1lIII11I1111I1lllI11);

        float sweepStart = Float.NaN;
        if (VelterenMod.instance.animations) {
            float sweepAngle = System.currentTimeMillis() % 5000L / 5000f * 360;
            PaintCache.draw(
                    context, "radar_sweep", centerX - 210, centerY - 210, 420f, 420f, sweepAngle,
                    _IlI11Ill1IIIlII11III::_IllIIIIIlIlII1l1lI1I);
            sweepStart = sweepAngle + 40;
        }

        int range = VelterenMod.instance.radarRange;
        for (int step = 2; step <= 6; step += 2) {
            float radiusPx = 200f * step / 6;
            int distanceValue = range * step / 6;
            _1lIII11I1111I1lllI11(
                    context, distanceValue + " м", centerX + 5,
                    step == 6 ? centerY - radiusPx + 6 : centerY - radiusPx - 13, 10f, -7432559);
        }

        if (player != null) {
            float pixelsPerBlock = 200f / range;
            float maxRadius = 190;
            for (Waypoint waypoint : VelterenMod.instance.waypoints) {
                if (waypoint.hidden || !waypoint.isCurrent()) continue;
                float dist = _1lIII11I1111I1lllI11(waypoint.x, waypoint.z) * pixelsPerBlock;
                boolean offscreen = dist > maxRadius;
                dist = Math.min(dist, maxRadius);
                float angle = _IllIIIIIlIlII1l1lI1I(waypoint.x, waypoint.z);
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
                    float sweepLag = ((sweepStart - angle) % 360 + 360) % 360;
                    if (sweepLag < 90) {
                        float glow = sweepLag / 90;
                        SmoothDraw.drawArc(
                                context, markerX, markerY, 12 + glow * 10, 11 + glow * 10, 1f,
                                Colors.withAlpha(-12976294, 0.6f * (1 - glow)));
                    }
                }

                boolean active = locatorTarget != null && waypoint.x == locatorTarget._11lIl1IIl1111IIIIIll()
                        && waypoint.z == locatorTarget._ll111lllI1l1ll1lII1l()
                        && waypoint.name.equals(locatorTarget._IllIIIIIlIlII1l1lI1I());
                if (active) {
                    SmoothDraw.drawArc(
                            context, markerX, markerY, 21f, 18f, 1f,
                            Colors.withAlpha(-12976294, 0.2f));
                    SmoothDraw.drawArc(
                            context, markerX, markerY, 18f, 16.5f, 1f, -12976294);
                }
                SmoothDraw.fillRoundedRect(
                        context, Math.round(markerX - 12), Math.round(markerY - 12), 24, 24, 12,
                        486539263);
                _1lIII11I1111I1lllI11(
                        context, waypoint, markerX - 9, markerY - 9, 18f);

                String labelText = SmoothDraw.trimToWidth(
                        waypoint.label != null ? waypoint.label : waypoint.name,
                        90f, 11.5f, SmoothDraw.FontStyle.BOLD);
                float labelWidth = _1lIII11I1111I1lllI11(
                        labelText, 11.5f, SmoothDraw.FontStyle.BOLD);
                float labelGap = active ? 21 : 15;
                boolean placeRight = markerX <= centerX + 110;
                _IllIIIIIlIlII1l1lI1I(
                        context, labelText,
                        placeRight ? markerX + labelGap : markerX - labelGap - labelWidth,
                        markerY - 7, 11.5f, -920334);
            }
        }

        PaintCache.draw(
                context, "radar_player", centerX - 16, centerY - 19, 32f, 34f, 0f,
                _IlI11Ill1IIIlII11III::_11lIl1IIl1111IIIIIll);

        Integer anarchy = AnarchyTracker.getAnarchyNumber();
        String archiveLabel = anarchy == null
                ? "Анархия не определена"
                : "Анархия-" + anarchy;
        _IllIIIIIlIlII1l1lI1I(
                context, archiveLabel, x + 24, y + 540 - 18 - 36, 16f, -920334);
        _1lIII11I1111I1lllI11(
                context, _lll1ll1lIlllIl11lI1I(), x + 24, y + 540 - 18 - 15, 12f, -7432559);

        // Range buttons are laid out right to left
        float buttonRight = x + width - 22;
        for (int index = _lI1l1llllII1I11lII1l.length - 1; index >= 0; index--) {
            int value = _lI1l1llllII1I11lII1l[index];
            String label = value + " м";
            float buttonWidth = _1lIII11I1111I1lllI11(label, 12f, SmoothDraw.FontStyle.REGULAR)
                    + 20;
            float buttonHeight = 27;
            float buttonY = y + 540 - 18 - 27;
            float buttonX = buttonRight - buttonWidth;
            boolean selected = VelterenMod.instance.radarRange == value;
            if (selected) {
                _1lIII11I1111I1lllI11(context, buttonX, buttonY, buttonWidth, buttonHeight, 8, false);
            } else {
                SmoothDraw.fillRoundedRect(
                        context, Math.round(buttonX), Math.round(buttonY),
                        Math.round(buttonWidth), 27, 8,
                        _1lIII11I1111I1lllI11(buttonX, buttonY, buttonWidth, buttonHeight) ? -15262951 : -15657965);
                SmoothDraw.fillSmoothRoundedRect(
                        context, Math.round(buttonX), Math.round(buttonY),
                        Math.round(buttonWidth), 27, 8, 352321535);
            }
            _1lIII11I1111I1lllI11(
                    context, label, buttonX + 10, buttonY + 7, 12f, selected ? -920334 : -7432559);
            _1lIII11I1111I1lllI11(
                    buttonX, buttonY, buttonWidth, buttonHeight,
                    () -> VelterenMod.instance.radarRange = value);
            _1lIII11I1111I1lllI11(
                    buttonX, buttonY, buttonWidth, buttonHeight, "Радиус радара " + value + " блоков");
            buttonRight = buttonX - 6;
        }
    }

    // Horizontal compass strip with the current heading below it
    private void _IllIIIIIlIlII1l1lI1I(class_332 context, float centerX, float top, float heading) {
        float spread = 500f / 225;
        float visibleRange = 225;
        for (int step = 0; step < 32; step++) {
            float offset = _1lIII11I1111I1lllI11(step * 11.25f - heading);
            float screenOffset = offset * spread;
            if (Math.abs(screenOffset) >= visibleRange) continue;
            float fade = Math.min(1, (visibleRange - Math.abs(screenOffset)) / (visibleRange * 0.15f));
            boolean cardinal = step % 2 == 0;
            SmoothDraw.fillRect(
                    context, Math.round(centerX + screenOffset), Math.round(top + (cardinal ? 21 : 24)), 1,
                    cardinal ? 9 : 6,
                    Colors.withAlpha(-1, (cardinal ? 0.55f : 0.3f) * fade));
            if (step % 4 == 0) {
                _1lIII11I1111I1lllI11(
                        context, _1l11l1IllI1I1lIlIl11[step / 4], centerX + screenOffset, top + 2, 12f,
                        Colors.withAlpha(-920334, fade),
                        SmoothDraw.FontStyle.BOLD);
            }
        }

        String headingText = Math.round(heading) % 360 + "°";
        float headingWidth = _1lIII11I1111I1lllI11(headingText, 13f, SmoothDraw.FontStyle.BOLD);
        float arrowWidth = 9;
        float totalWidth = arrowWidth + 4 + headingWidth;
        float startX = centerX - totalWidth / 2f;
        SmoothDraw.drawIcon(
                context, "arrow", startX, top + 36, 9f, -12976294);
        _IllIIIIIlIlII1l1lI1I(
                context, headingText, startX + arrowWidth + 4, top + 33, 13f, -12976294);
    }

    // Wraps an angle into [-180, 180)
    private static float _1lIII11I1111I1lllI11(float angle) {
        return (angle % 360 + 540) % 360 - 180;
    }

    private static Color _1lIII11I1111I1lllI11(int rgb, float alpha) {
        return new Color(
                rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255, Math.round(alpha * 255));
    }

    // Radar background: filled disc, range rings, cross lines and a glowing outline
    private static void _1lIII11I1111I1lllI11(
            Graphics2D graphics, BufferedImage buffer, float scale) {
        graphics.translate(210, 210);
        Ellipse2D.Float outline = new Ellipse2D.Float(-200, -200, 400, 400);
        graphics.setColor(_1lIII11I1111I1lllI11(395271, 1f));
        graphics.fill(outline);

        graphics.setStroke(new BasicStroke(1));
        graphics.setColor(_1lIII11I1111I1lllI11(16777215, 0.08f));
        for (int step = 1; step <= 5; step++) {
            float radius = 200f * step / 6;
            graphics.draw(new Ellipse2D.Float(-radius, -radius, radius * 2, radius * 2));
        }
        graphics.draw(new Line2D.Float(-200, 0, 200, 0));
        graphics.draw(new Line2D.Float(0, -200, 0, 200));

        for (float[] pass : new float[][]{
                {9, 0.05f}, {5, 0.10f}, {3, 0.20f}, {1.5f, 0.85f}}) {
            graphics.setStroke(new BasicStroke(pass[0]));
            graphics.setColor(_1lIII11I1111I1lllI11(-12976294, pass[1]));
            graphics.draw(outline);
        }
    }

    // Radar sweep: a 40° sector fading in towards its edge, then the pointer line and its tip
    private static void _IllIIIIIlIlII1l1lI1I(Graphics2D g, BufferedImage image, float scale) {
        int width = image.getWidth();
        // #39FF5A
        int rgb = 0x39FF5A;
        float center = width / 2.0F;
        float radius = 200 * scale;

        for (int py = 0; py < width; py++) {
            for (int px = 0; px < width; px++) {
                float dx = px + 0.5F - center;
                float dy = py + 0.5F - center;
                float distance = (float) Math.hypot(dx, dy);

                if (distance > radius) {
                    continue;
                }

                double toDegrees = Math.toDegrees(Math.atan2(dx, -dy));

                if (toDegrees < 0 || toDegrees > 40) {
                    continue;
                }

                float t = (float) (toDegrees / 40);
                image.setRGB(px, py, Math.round(0.3F * t * t * Math.min(1, radius - distance) * 255) << 24 | rgb);
            }
        }

        g.translate(210, 210);
        float tipX = (float) Math.sin(Math.toRadians(40)) * 200;
        float tipY = (float) -Math.cos(Math.toRadians(40)) * 200;
        g.setStroke(new BasicStroke(5, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 0.18F));
        g.draw(new Line2D.Float(0, 0, tipX, tipY));
        g.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
        g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 1F));
        g.draw(new Line2D.Float(0, 0, tipX, tipY));
        g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 0.25F));
        g.fill(new Ellipse2D.Float(tipX - 8, tipY - 8, 16, 16));
        g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 1F));
        g.fill(new Ellipse2D.Float(tipX - 4, tipY - 4, 8, 8));
    }

    // Arrow icon with a soft glow
    private static void _11lIl1IIl1111IIIIIll(Graphics2D g, BufferedImage image, float scale) {
        g.translate(16, 19);

        Path2D.Float arrow = new Path2D.Float();
        arrow.moveTo(0, -13);
        arrow.lineTo(9, 10);
        arrow.lineTo(0, 5);
        arrow.lineTo(-9, 10);
        arrow.closePath();

        for (float[] fs : new float[][]{{8, 0.08F}, {4, 0.2F}}) {
            g.setStroke(new BasicStroke(fs[0], BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
            g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, fs[1]));
            g.draw(arrow);
        }

        g.setColor(_1lIII11I1111I1lllI11(0xFF39FF5A, 1F));
        g.fill(arrow);
    }

    // Reads the two numbers of an "a / b" counter text, or null if it has another form
    private static int[] _11lIl1IIl1111IIIIIll() {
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

    private String _lll1ll1lIlllIl11lI1I() {
        AnarchyGenerations.refresh();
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
        int others = generation.anarchies().size() - 1;
        if (others <= 0) {
            return "Генерация №" + generation.number();
        }
        return "Генерация №" + generation.number()
                + ", мир с " + others + (others % 10 == 1 && others % 100 != 11 ? " другой анархией" : " другими анархиями");
    }

    // Runs every enabled locator around the player and replaces the locator waypoints of this world
    private void _ll111lllI1l1ll1lII1l() {
        class_746 player = field_22787.field_1724;
        if (player == null || field_22787.field_1687 == null) {
            return;
        }
        List<StructureType> types = new ArrayList<>();
        for (StructureType type : StructureType.values()) {
            if (VelterenMod.instance.locatorTypes.contains(type.name())) {
                types.add(type);
            }
        }
        List<CompletableFuture<List<StructureProvider.Entry>>> futures = types.stream()
                .map(type -> VelterenClient.structures.search(type, player.method_31477(),
                        player.method_31478(), player.method_31479())).toList();
        _II1lllll1IIl11I1lIl1 = true;
        _1IIlI1111lIIl1111l11 = null;
        CompletableFuture.allOf(futures.toArray(n -> new CompletableFuture[n])).whenComplete((v, e) -> field_22787.execute(() -> {
            _II1lllll1IIl11I1lIl1 = false;
            List<_lll1ll1lIlllIl11lI1I> found = new ArrayList<>();
            for (int index = 0; index < types.size(); index++) {
                StructureType type = (StructureType)types.get(index);
                CompletableFuture<List<StructureProvider.Entry>> future = (CompletableFuture<List<StructureProvider.Entry>>)futures.get(index);
                if (!future.isCompletedExceptionally()) {
                    List<StructureProvider.Entry> hits = future.join();
                    VelterenMod.instance.waypoints.removeIf(existing -> type.name()
                            .equals(existing.source) && existing.isCurrent());
                    int number = 1;
                    for (StructureProvider.Entry hit : hits) {
                        Waypoint waypoint = Waypoint.create(type.singular + " " + number, hit.x(),
                                hit.y() == null ? 0 : hit.y(),
                                hit.z(), type.color, type.name());
                        waypoint.label = type.shortName + " " + number;
                        waypoint.onSurface = hit.y() == null;
                        VelterenMod.instance.waypoints.add(waypoint);
                        found.add(new _lll1ll1lIlllIl11lI1I(type, waypoint.name, hit.x(),
                                hit.y(), hit.z(), hit.extra()));
                        number++;
                    }
                }
            }
            if (e != null) {
                _1IIlI1111lIIl1111l11 = _1lIII11I1111I1lllI11(e, "Не удалось выполнить поиск");
            }
            // Nearest first
            found.sort((a, b) -> Integer.compare(_1lIII11I1111I1lllI11(a._11lIl1IIl1111IIIIIll(),
                    a._ll111lllI1l1ll1lII1l()), _1lIII11I1111I1lllI11(b._11lIl1IIl1111IIIIIll(), b._ll111lllI1l1ll1lII1l())));
            _I1I1I11Il1llI1111l1l = found;
            if (!found.isEmpty()) {
                _1lIII11I1111I1lllI11((class_6880) class_3417.field_14622, 1.6F, 0.5F);
            }
            _l1IlIIIlI1IlIIll1ll1.remove("found");
            VelterenMod.instance.save();
            VelterenAuth.refreshSession();
        }));
    }

    private void _lIIlIIlIIllIII11IlI1(class_332 graphics, int x, int y) {
        int listWidth = 400;
        _11lIl1IIl1111IIIIIll(graphics, x + listWidth, y);
        int left = x + _11lIl1IIl1111IIIIIll;
        int width = listWidth - 48;
        int top = y + _lll1ll1lIlllIl11lI1I;
        _IllIIIIIlIlII1l1lI1I(graphics, "Метки", left, top, 19.0F, -920334);
        _1lIII11I1111I1lllI11(graphics,
                "Только этого мира: у каждой анархии свои", left, top + 27,
                12.5F, -7432559);
        class_746 player = field_22787.field_1724;
        _1lIII11I1111I1lllI11(graphics, _1lIlIIlll1IlII1l1II1_2, left, top + 52, width - 48, 40.0F, "Найти метку", null);
        _1lIII11I1111I1lllI11(graphics, left + width - 40, top + 52, 40.0F, 40.0F, null, "plus", _ll111lllI1l1ll1lII1l.MAIN,
                player != null, () -> {
                    Waypoint waypoint = Waypoint.create("Метка "
                            + ((int)VelterenMod.instance.waypoints.stream()
                            .filter(Waypoint::isCurrent).count() + 1), player.method_31477(),
                            player.method_31478(), player.method_31479(), -12976294, null);
                    VelterenMod.instance.waypoints.add(waypoint);
                    VelterenMod.instance.save();
                    _1lIII11I1111I1lllI11(waypoint);
                });
        List<Waypoint> waypoints = VelterenMod.instance.waypoints.stream()
                .filter(Waypoint::isCurrent).toList();
        if (_1Ill1I1lIl1I1l1lII11 != null && !waypoints.contains(_1Ill1I1lIl1I1l1lII11)) {
            _1Ill1I1lIl1I1l1lII11 = null;
        }
        String query = _1lIlIIlll1IlII1l1II1_2._11lIl1IIl1111IIIIIll.toLowerCase(Locale.ROOT);
        List<Waypoint> shown = waypoints.stream().filter(w -> w.name.toLowerCase(Locale.ROOT).contains(query)).toList();
        float rowY = top + 104;
        float bottom = y + _IllIIIIIlIlII1l1lI1I - _11lIl1IIl1111IIIIIll + 6;
        if (shown.isEmpty()) {
            _1lIII11I1111I1lllI11(graphics,
                    field_22787.field_1687 == null
                            ? "Зайди в мир, чтобы увидеть его метки."
                            : waypoints.isEmpty()
                            ? "Меток пока нет. «+» ставит метку там, где ты стоишь."
                            : "Ничего не найдено.",
                    left, rowY + 4.0F, width, 12.5F, 18.0F, -10919588);
        }
        int first = _1lIII11I1111I1lllI11("marks", left, rowY, width, bottom - rowY, Math.max(0, shown.size() - 1));
        _1lIII11I1111I1lllI11(graphics, left, Math.round(rowY), width, Math.round(bottom - rowY));
        int index = first;
        for (; index < shown.size() && rowY < bottom; rowY += 58, index++) {
            Waypoint waypoint = (Waypoint)shown.get(index);
            int selectedMark = waypoint == _1Ill1I1lIl1I1l1lII11 ? 1 : 0;
            boolean hovered = _1lIII11I1111I1lllI11(left, rowY, width, 52.0F);
            SmoothDraw.fillRoundedRect(graphics, left, Math.round(rowY), width, 52, 13, selectedMark == 0 && !hovered ? -15657965 : -15262951);
            if (selectedMark != 0) {
                SmoothDraw.fillRect(graphics, left, Math.round(rowY) + 8, 2, 36, -12976294);
            }
            SmoothDraw.fillRoundedRect(graphics, left + 11, Math.round(rowY + 9.0F), 34, 34, 10, Colors.withAlpha(waypoint.color, 0.16F));
            _1lIII11I1111I1lllI11(graphics, waypoint, left + 11 + 9, rowY + 9.0F + 9.0F, 16.0F);
            String distance = _1lIII11I1111I1lllI11(waypoint.x, waypoint.z) < 0 ? "" : _1lIII11I1111I1lllI11(waypoint.x, waypoint.z) + " м";
            float distanceWidth = _1lIII11I1111I1lllI11(distance, 13.0F, SmoothDraw.FontStyle.BOLD);
            _IllIIIIIlIlII1l1lI1I(graphics,
                    SmoothDraw.trimToWidth(waypoint.name, width - 57 - distanceWidth - 20.0F, 14.0F, SmoothDraw.FontStyle.BOLD), left + 57,
                    rowY + 11.0F, 14.0F, waypoint.hidden ? -7432559 : -920334);
            _1lIII11I1111I1lllI11(graphics,
                    SmoothDraw.trimToWidth(waypoint.coordsText() + (waypoint.hidden
                            ? ", скрыта"
                            : "death".equals(waypoint.source) ? ", место смерти"
                                : StructureType.fromName(waypoint.source) != null
                                ? ", от локатора" : ""), width - 57 - distanceWidth - 20.0F, 12.0F, SmoothDraw.FontStyle.REGULAR),
                    left + 57, rowY + 29.0F, 12.0F, -7432559);
            _IllIIIIIlIlII1l1lI1I(graphics, distance, left + width - 11 - distanceWidth, rowY + 11.0F, 13.0F, -920334);
            String position = _lll1ll1lIlllIl11lI1I(waypoint.x, waypoint.z);
            _1lIII11I1111I1lllI11(graphics, position,
                    left + width - 11 - _1lIII11I1111I1lllI11(position, 11.5F, SmoothDraw.FontStyle.REGULAR),
                    rowY + 29.0F, 11.5F, -10919588);
            _1lIII11I1111I1lllI11(left, rowY, width, 52.0F, () -> _1lIII11I1111I1lllI11(waypoint));
        }
        SmoothDraw.disableScissor(graphics);
        // Right column: editor of the selected waypoint, or a hint when none is selected
        int editorX = x + listWidth + 24;
        int editorWidth = 1000 - listWidth - 48;
        if (_1Ill1I1lIl1I1l1lII11 == null) {
            _1lIII11I1111I1lllI11(graphics, "tab_waypoints", "Выбери метку слева",
                    "Здесь можно переименовать её, поправить координаты, цвет или спрятать из мира.",
                    editorX, y, editorWidth, 540.0F);
            return;
        }
        _IllIIIIIlIlII1l1lI1I(graphics, editorX, top, editorWidth, y + _IllIIIIIlIlII1l1lI1I - _11lIl1IIl1111IIIIIll + 6);
    }

    private void _1lIII11I1111I1lllI11(Waypoint waypoint) {
        _1Ill1I1lIl1I1l1lII11 = waypoint;
        _l1l1llI1IIIl1llIIIl1._11lIl1IIl1111IIIIIll = waypoint.name;
        _llII1Ill1l11Illl11II._11lIl1IIl1111IIIIIll = String.valueOf(waypoint.x);
        _11l1lIl11IlIlI11lIl1_2._11lIl1IIl1111IIIIIll = waypoint.onSurface ? "" : String.valueOf(waypoint.y);
        _IIlIIlI1IIll1I11ll1I_2._11lIl1IIl1111IIIIIll = String.valueOf(waypoint.z);
        _1ll1I11IlIIIII1l1Ill = waypoint.color;
        _I1ll1I1llIlI1I1lI1I1 = waypoint.hidden;
        _1111l11II111I1111l1I = null;
        _IlI11Ill1IIIlII11III_2 = null;
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, Waypoint waypoint, float x, float y, float size) {
        StructureType source = StructureType.fromName(waypoint.source);
        if (source != null) {
            SmoothDraw.drawItem(context, source.icon(), x, y, size);
        } else if ("death".equals(waypoint.source)) {
            if (_ll1l1l111lI1ll1IIIII == null) {
                _ll1l1l111lI1ll1IIIII = new class_1799(class_1802.field_8398);
            }
            SmoothDraw.drawItem(context, _ll1l1l111lI1ll1IIIII, x, y, size);
        } else {
            SmoothDraw.drawIcon(context, "pin", x, y, size, waypoint.color | 0xFF000000);
        }
    }

    private void _IllIIIIIlIlII1l1lI1I(class_332 context, int x, int y, int width, int height) {
        _IllIIIIIlIlII1l1lI1I(context, SmoothDraw.trimToWidth(_l1l1llI1IIIl1llIIIl1._11lIl1IIl1111IIIIIll.isBlank() ? "Метка" : _l1l1llI1IIIl1llIIIl1._11lIl1IIl1111IIIIIll, width, 16.0F, SmoothDraw.FontStyle.BOLD), x, y, 16.0F, -920334);
        _1lIII11I1111I1lllI11(context, "Название", x, y + 32);
        _1lIII11I1111I1lllI11(context, _l1l1llI1IIIl1llIIIl1, x, y + 54, width, 40.0F, "Название метки", null);

        _1lIII11I1111I1lllI11(context, "Координаты", x, y + 110);
        float coordWidth = (width - 16) / 3F;
        _1lIII11I1111I1lllI11(context, _llII1Ill1l11Illl11II, x, y + 132, coordWidth, 40.0F, "", "X");
        _1lIII11I1111I1lllI11(context, _11l1lIl11IlIlI11lIl1_2, x + coordWidth + 8.0F, y + 132, coordWidth, 40.0F, "земля", "Y");
        _1lIII11I1111I1lllI11(context, _IIlIIlI1IIll1I11ll1I_2, x + 2.0F * (coordWidth + 8.0F), y + 132, coordWidth, 40.0F, "", "Z");

        _1lIII11I1111I1lllI11(context, "Цвет", x, y + 188);
        for (int index = 0; index < Colors.PALETTE.length; index++) {
            int swatch = Colors.PALETTE[index];
            int swatchX = x + index * 38;
            int swatchY = y + 210;
            if (swatch == _1ll1I11IlIIIII1l1Ill) {
                SmoothDraw.fillRoundedRect(context, swatchX - 3, swatchY - 3, 36, 36, 12, -920334);
                SmoothDraw.fillRoundedRect(context, swatchX - 2, swatchY - 2, 34, 34, 11, -16118773);
            }
            SmoothDraw.fillRoundedRect(context, swatchX, swatchY, 30, 30, 9, swatch);
            _1lIII11I1111I1lllI11(swatchX, swatchY, 30.0F, 30.0F, () -> _1ll1I11IlIIIII1l1Ill = swatch);
        }

        float toggleY = y + 262;
        _1lIII11I1111I1lllI11(context, x, toggleY, width);
        _1lIII11I1111I1lllI11(context, "Показывать в мире", x, toggleY + 14.0F, 14.0F, -920334);
        _1lIII11I1111I1lllI11(context, "Плашка над точкой и расстояние", x, toggleY + 33.0F, 12.0F, -7432559);
        _1lIII11I1111I1lllI11(context, "mark.show", x + width - 38, toggleY + 19.0F, !_I1ll1I1llIlI1I1lI1I1);
        _1lIII11I1111I1lllI11(x, toggleY, width, 56.0F, () -> _I1ll1I1llIlI1I1lI1I1 = !_I1ll1I1llIlI1I1lI1I1);

        if (_1111l11II111I1111l1I != null) {
            _1lIII11I1111I1lllI11(context, _1111l11II111I1111l1I, x, height - 40 - 26, 12.5F, -45730);
        }
        _1lIII11I1111I1lllI11(context, x, height - 40, 96.0F, 40.0F, "Удалить", null, _ll111lllI1l1ll1lII1l.DANGER, true, () -> {
            VelterenMod.instance.waypoints.remove(_1Ill1I1lIl1I1l1lII11);
            VelterenMod.instance.save();
            _1Ill1I1lIl1I1l1lII11 = null;
        });
        _1lIII11I1111I1lllI11(context, x + 104, height - 40, width - 104, 40.0F, "Сохранить", null, _ll111lllI1l1ll1lII1l.MAIN, true, this::_l1II111l111l1IIll1ll);
    }

    private void _l1II111l111l1IIll1ll() {
        Integer xValue = _1lIII11I1111I1lllI11(_llII1Ill1l11Illl11II._11lIl1IIl1111IIIIIll);
        Integer zValue = _1lIII11I1111I1lllI11(_IIlIIlI1IIll1I11ll1I_2._11lIl1IIl1111IIIIIll);
        Integer yValue = _1lIII11I1111I1lllI11(_11l1lIl11IlIlI11lIl1_2._11lIl1IIl1111IIIIIll);
        // An empty Y field is allowed and means the waypoint sits on the surface.
        if (xValue == null || zValue == null || !_11l1lIl11IlIlI11lIl1_2._11lIl1IIl1111IIIIIll.isBlank() && yValue == null) {
            _1111l11II111I1111l1I = "Координаты — целые числа";
            return;
        }

        Waypoint waypoint = _1Ill1I1lIl1I1l1lII11;
        String name = _l1l1llI1IIIl1llIIIl1._11lIl1IIl1111IIIIIll.isBlank() ? waypoint.name : _l1l1llI1IIIl1llIIIl1._11lIl1IIl1111IIIIIll.trim();
        if (!name.equals(waypoint.name)) {
            waypoint.label = null;
        }
        waypoint.name = name;
        waypoint.x = xValue;
        waypoint.z = zValue;
        waypoint.onSurface = yValue == null;
        if (yValue != null) {
            waypoint.y = yValue;
        }
        waypoint.color = _1ll1I11IlIIIII1l1Ill;
        waypoint.hidden = _I1ll1I1llIlI1I1lI1I1;
        VelterenMod.instance.save();
        _1lIII11I1111I1lllI11(waypoint);
    }

    private static Integer _1lIII11I1111I1lllI11(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void _II11IIIIIIlI111ll1Il(class_332 context, int x, int y) {
        int sidebarWidth = 340;
        _11lIl1IIl1111IIIIIll(context, x + sidebarWidth, y);

        int contentX = x + _11lIl1IIl1111IIIIIll;
        int contentWidth = sidebarWidth - 48;
        int contentY = y + _lll1ll1lIlllIl11lI1I;
        _IllIIIIIlIlII1l1lI1I(context, "ФармХелпер", contentX, contentY, 19.0F, -920334);
        _1lIII11I1111I1lllI11(context, "Голограммы ферм: строй по подсказкам", contentX, contentY + 27, 12.5F, -7432559);

        _1lIII11I1111I1lllI11(context, contentX, (float) (contentY + 52), contentWidth, y + _IllIIIIIlIlII1l1lI1I - 18);

        int panelX = x + sidebarWidth + _11lIl1IIl1111IIIIIll;
        int panelWidth = 1000 - sidebarWidth - 48;
        int panelHeight = y + _IllIIIIIlIlII1l1lI1I - 18;
        if (SchematicHelper.isActive()) {
            _ll111lllI1l1ll1lII1l(context, panelX, contentY, panelWidth, panelHeight);
        } else if (_l1lllllI1I1I1lIl1Il1 != null) {
            _lll1ll1lIlllIl11lI1I(context, panelX, contentY, panelWidth, panelHeight);
        } else if (_llllII1I1l11IIIl1IlI != null) {
            _11lIl1IIl1111IIIIIll(context, panelX, contentY, panelWidth, panelHeight);
        } else {
            _1lIII11I1111I1lllI11(context, "tab_farm", "Выбери ферму слева",
                    "Покажем, сколько каких блоков нужно, и поставим голограмму в мир.",
                    panelX, y, panelWidth, 540.0F);
        }
    }

    // Farm list: error, loading and empty states, then the scrollable rows
    private void _1lIII11I1111I1lllI11(class_332 graphics, int x, float y, int width, int bottom) {
        if (_IIlIl1I11llI111l1I11 == null && !_l1II1l1Il1ll1l1lIIII && _IllIl11l1II1l1l11lIl == null) {
            _lIIlIIlIIllIII11IlI1();
        }

        if (_IllIl11l1II1l1l11lIl != null) {
            _1lIII11I1111I1lllI11(graphics, x, y + _1lIII11I1111I1lllI11(graphics, _IllIl11l1II1l1l11lIl, x, y + 4.0F, width, 12.5F, 18.0F, -45730) + 14.0F, 120.0F, 36.0F, "Повторить", null, _ll111lllI1l1ll1lII1l.GHOST, !_l1II1l1Il1ll1l1lIIII, this::_lIIlIIlIIllIII11IlI1);
            return;
        }
        if (_IIlIl1I11llI111l1I11 == null) {
            _1lIII11I1111I1lllI11(graphics, "Загружаем…", x, y + 4.0F, 12.5F, -10919588);
            return;
        }
        if (_IIlIl1I11llI111l1I11.isEmpty()) {
            _1lIII11I1111I1lllI11(graphics, "Ферм пока нет.", x, y + 4.0F, 12.5F, -10919588);
            return;
        }

        String currentFarmId = SchematicHelper.isActive() ? SchematicHelper.schematic.id : _l1lllllI1I1I1lIl1Il1 != null ? _l1lllllI1I1I1lIl1Il1.id : _llllII1I1l11IIIl1IlI != null ? _llllII1I1l11IIIl1IlI.id() : null;
        int firstVisible = _1lIII11I1111I1lllI11("farms", x, y, width, bottom - y, Math.max(0, _IIlIl1I11llI111l1I11.size() - 1));

        _1lIII11I1111I1lllI11(graphics, x, Math.round(y), width, Math.round(bottom - y));

        for (int index = firstVisible; index < _IIlIl1I11llI111l1I11.size() && y < bottom; y += 80.0F, index++) {
            StructureTemplate.Info entry = _IIlIl1I11llI111l1I11.get(index);
            boolean isCurrentFarm = entry.id().equals(currentFarmId);
            boolean hovered = _1lIII11I1111I1lllI11(x, y, width, 72.0F);

            SmoothDraw.fillRoundedRect(graphics, x, Math.round(y), width, 72, 14, !isCurrentFarm && !hovered ? -15657965 : -15262951);

            if (isCurrentFarm) {
                SmoothDraw.fillRect(graphics, x, Math.round(y) + 10, 2, 52, -12976294);
            }

            SmoothDraw.fillRoundedRect(graphics, x + 10, Math.round(y + 10.0F), 52, 52, 12, !isCurrentFarm && !hovered ? -15262951 : -15657965);

            class_1799 icon = _IllIIIIIlIlII1l1lI1I(entry.id());
            if (icon != null) {
                SmoothDraw.drawItem(graphics, icon, x + 10 + 10, y + 10.0F + 10.0F, 32.0F);
            } else {
                SmoothDraw.drawIcon(graphics, "tab_farm", x + 10 + 11, y + 10.0F + 11.0F, 30.0F, _I11l1II1111llIIII111[index % _I11l1II1111llIIII111.length]);
            }

            String badge = entry.free() ? "бесплатно" : entry.locked() ? "подписка" : null;
            float badgeWidth = badge == null ? 0.0F : _1lIII11I1111I1lllI11(badge, 11.0F, SmoothDraw.FontStyle.BOLD) + 14.0F;

            if (badge != null) {
                float badgeX = x + width - 10 - badgeWidth;
                float badgeY = y + 12.0F;
                if (entry.free()) {
                    SmoothDraw.fillRoundedRect(graphics, Math.round(badgeX), Math.round(badgeY), Math.round(badgeWidth), 20, 10, Colors.withAlpha(-12976294, 0.14F));
                } else {
                    SmoothDraw.fillSmoothRoundedRect(graphics, Math.round(badgeX), Math.round(badgeY), Math.round(badgeWidth), 20, 10, 620756991);
                }
                _IllIIIIIlIlII1l1lI1I(graphics, badge, badgeX + 7.0F, badgeY + 4.0F, 11.0F, entry.free() ? -12976294 : -10919588);
            }

            float nameWidth = width - 84 - badgeWidth - 8.0F;
            _IllIIIIIlIlII1l1lI1I(graphics, SmoothDraw.trimToWidth(entry.name(), nameWidth, 14.0F, SmoothDraw.FontStyle.BOLD), x + 74, y + 21.0F, 14.0F, entry.locked() ? -7432559 : -920334);
            _1lIII11I1111I1lllI11(graphics, entry.sizeX() + "×" + entry.sizeY() + "×" + entry.sizeZ() + ", " + entry.blockCount() + " " + _1lIII11I1111I1lllI11(entry.blockCount(), "блок", "блока", "блоков"), x + 74, y + 40.0F, 12.0F, -7432559);

            if (!SchematicHelper.isActive()) {
                _1lIII11I1111I1lllI11(x, y, width, 72.0F, () -> {
                    if (entry.locked()) {
                        _l1lllllI1I1I1lIl1Il1 = null;
                        _llllII1I1l11IIIl1IlI = entry;
                    } else {
                        _llllII1I1l11IIIl1IlI = null;
                        _11lIl1IIl1111IIIIIll(entry.id());
                    }
                });
            }
        }

        SmoothDraw.disableScissor(graphics);
    }

    // Draws a wrapped note block with an accent bar; returns the height used, or 0 without a note
    private static float _1lIII11I1111I1lllI11(class_332 graphics, String note, float x, float y, float width) {
        if (note == null || note.isEmpty()) {
            return 0.0F;
        }
        float textWidth = width - 34.0F;
        List<String> lines = _1lIII11I1111I1lllI11(note, textWidth, 12.5F, SmoothDraw.FontStyle.REGULAR);
        float blockHeight = 20 + lines.size() * 18;
        int accent = -678620;
        SmoothDraw.fillRoundedRect(graphics, Math.round(x), Math.round(y), Math.round(width), Math.round(blockHeight), 12, Colors.withAlpha(accent, 0.08F));
        SmoothDraw.fillRect(graphics, Math.round(x) + 10, Math.round(y) + 10, 2, Math.round(blockHeight) - 20, accent);

        for (int i = 0; i < lines.size(); i++) {
            _1lIII11I1111I1lllI11(graphics, lines.get(i), x + 22.0F, y + 10.0F + i * 18, 12.5F, -920334);
        }

        return blockHeight + 14.0F;
    }

    // Item icon for a farm, chosen by the id prefix before the first '-' or '_'
    private static class_1799 _IllIIIIIlIlII1l1lI1I(String id) {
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
    private void _11lIl1IIl1111IIIIIll(class_332 graphics, int x, int y, int width, int bottom) {
        StructureTemplate.Info entry = _llllII1I1l11IIIl1IlI;
        _IllIIIIIlIlII1l1lI1I(graphics, SmoothDraw.trimToWidth(entry.name(), width, 17.0F, SmoothDraw.FontStyle.BOLD), x, y, 17.0F, -920334);
        _1lIII11I1111I1lllI11(graphics, "Полная ферма — по подписке на мод", x, y + 25, 12.5F, -7432559);

        float halfWidth = (width - 10) / 2.0F;
        _1lIII11I1111I1lllI11(graphics, x, y + 50, halfWidth, entry.sizeX() + "×" + entry.sizeY() + "×" + entry.sizeZ(), "размер", -920334);
        _1lIII11I1111I1lllI11(graphics, x + halfWidth + 10.0F, y + 50, halfWidth, String.valueOf(entry.blockCount()), _1lIII11I1111I1lllI11(entry.blockCount(), "блок", "блока", "блоков"), -920334);

        float noteY = y + 136 + _1lIII11I1111I1lllI11(graphics, entry.note(), x, y + 122, width);
        _1lIII11I1111I1lllI11(graphics, "Бесплатные фермы с меткой «бесплатно» открыты всем. Полные версии с голограммой и списком материалов открываются с подпиской на мод: 1, 3 или 6 месяцев.", x, noteY, width, 12.5F, 19.0F, -7432559);

        if (VelterenAuth.buyUrl != null) {
            _1lIII11I1111I1lllI11(graphics, x, bottom - 40, width - 8 - 110, 40.0F, "Купить подписку", null, _ll111lllI1l1ll1lII1l.MAIN, true, VelterenAuth::openBuyUrl);
        }

        _1lIII11I1111I1lllI11(graphics, x + width - 110, bottom - 40, 110.0F, 40.0F, "Закрыть", null, _ll111lllI1l1ll1lII1l.GHOST, true, () -> _llllII1I1l11IIIl1IlI = null);
    }

    // Detail view of a free farm: sizes, material counts and the hologram button
    private void _lll1ll1lIlllIl11lI1I(class_332 graphics, int x, int y, int width, int bottom) {
        StructureTemplate farm = _l1lllllI1I1I1lIl1Il1;
        _IllIIIIIlIlII1l1lI1I(graphics, SmoothDraw.trimToWidth(farm.name, width, 17.0F, SmoothDraw.FontStyle.BOLD), x, y, 17.0F, -920334);
        _1lIII11I1111I1lllI11(graphics, "Проверь материалы и ставь голограмму", x, y + 25, 12.5F, -7432559);

        Map<class_2248, int[]> perBlock = new LinkedHashMap<>();
        int totalBlocks = 0;

        for (int i = 0; i < farm.blocks.length; i++) {
            class_2680 state = farm.palette[Short.toUnsignedInt(farm.blocks[i])];
            if (state != null) {
                perBlock.computeIfAbsent(state.method_26204(), key -> new int[2])[1]++;
                totalBlocks++;
            }
        }

        float thirdWidth = (width - 20) / 3.0F;
        _1lIII11I1111I1lllI11(graphics, x, y + 50, thirdWidth, farm.sizeX + "×" + farm.sizeY + "×" + farm.sizeZ, "размер", -920334);
        _1lIII11I1111I1lllI11(graphics, x + thirdWidth + 10.0F, y + 50, thirdWidth, String.valueOf(totalBlocks), _1lIII11I1111I1lllI11(totalBlocks, "блок", "блока", "блоков"), -920334);
        _1lIII11I1111I1lllI11(graphics, x + 2.0F * (thirdWidth + 10.0F), y + 50, thirdWidth, String.valueOf(perBlock.size()), "материалов", -920334);

        float noteY = y + 124 + _1lIII11I1111I1lllI11(graphics, farm.note, x, y + 122, width);
        _1lIII11I1111I1lllI11(graphics, "Материалы", x, noteY);
        _1lIII11I1111I1lllI11(graphics, x, noteY + 22.0F, width, bottom - 40 - 12 - (noteY + 22.0F), perBlock, false);

        // The hologram can only be placed while a player is in a world
        boolean inWorld = field_22787.field_1724 != null;
        _1lIII11I1111I1lllI11(graphics, x, bottom - 40, width - 8 - 110, 40.0F, inWorld ? "Поставить голограмму" : "Зайди в мир", "tab_farm", _ll111lllI1l1ll1lII1l.MAIN, inWorld, () -> {
            SchematicHelper.start(_l1lllllI1I1I1lIl1Il1);
            method_25419();
        });

        _1lIII11I1111I1lllI11(graphics, x + width - 110, bottom - 40, 110.0F, 40.0F, "Закрыть", null, _ll111lllI1l1ll1lII1l.GHOST, true, () -> _l1lllllI1I1I1lIl1Il1 = null);
    }

    // --- account ------------------------------------------------------

    // Loads the farm list; a failure is shown with a retry button
    private void _lIIlIIlIIllIII11IlI1() {
        _l1II1l1Il1ll1l1lIIII = true;
        _IllIl11l1II1l1l11lIl = null;
        FarmApi.fetchFarms().whenComplete((farms, e) -> field_22787.execute(() -> {
            _l1II1l1Il1ll1l1lIIII = false;
            if (e != null) {
                _IllIl11l1II1l1l11lIl = _1lIII11I1111I1lllI11(e, "Не удалось загрузить фермы");
            } else {
                _IIlIl1I11llI111l1I11 = farms;
            }
        }));
    }

    // The text for a failed request: a provider's own message, else the fallback
    private static String _1lIII11I1111I1lllI11(Throwable failure, String fallback) {
        Throwable cause = failure instanceof CompletionException && failure.getCause() != null ? failure.getCause() : failure;
        return cause instanceof StructureProvider.LoadException ? cause.getMessage() : fallback;
    }

    // Fetches a free farm's schematic and opens it in the detail view
    private void _11lIl1IIl1111IIIIIll(String id) {
        FarmApi.fetchFarm(id).whenComplete((farm, e) -> field_22787.execute(() -> {
            if (e != null) {
                _IllIl11l1II1l1l11lIl = _1lIII11I1111I1lllI11(e, "Не удалось открыть ферму");
            } else {
                _l1lllllI1I1I1lIl1Il1 = farm;
            }
        }));
    }

    // Panel of the active hologram: layer, accuracy, the materials still to place and its removal
    private void _ll111lllI1l1ll1lII1l(class_332 graphics, int x, int y, int width, int bottom) {
        _IllIIIIIlIlII1l1lI1I(graphics, SmoothDraw.trimToWidth(SchematicHelper.schematic.name, width, 17.0F, SmoothDraw.FontStyle.BOLD), x, y, 17.0F, -920334);
        _1lIII11I1111I1lllI11(graphics, SchematicHelper.paused ? "Голограмма следует за взглядом" : "Голограмма стоит в мире", x, y + 25, 12.5F, -7432559);

        int remaining = 0;
        for (int[] count : SchematicHelper.blockCounts.values()) {
            remaining += count[0];
        }
        boolean built = SchematicHelper.currentLayer >= SchematicHelper.layerCount;
        float thirdWidth = (width - 20) / 3.0F;
        _1lIII11I1111I1lllI11(graphics, x, y + 50, thirdWidth, built ? "готово" : SchematicHelper.currentLayer + 1 + " из " + SchematicHelper.layerCount, "слой", -920334);
        _1lIII11I1111I1lllI11(graphics, x + thirdWidth + 10.0F, y + 50, thirdWidth, SchematicHelper.getAccuracy() + "%", "точность", -12976294);
        _1lIII11I1111I1lllI11(graphics, x + 2.0F * (thirdWidth + 10.0F), y + 50, thirdWidth, String.valueOf(remaining), "осталось " + _1lIII11I1111I1lllI11(remaining, "блок", "блока", "блоков"), -920334);

        _1lIII11I1111I1lllI11(graphics, "Материалы", x, y + 124);
        _1lIII11I1111I1lllI11(graphics, x, y + 146.0F, width, bottom - 40 - 12 - (y + 146.0F), SchematicHelper.blockCounts, true);
        _1lIII11I1111I1lllI11(graphics, x, bottom - 40, width, 40.0F, "Убрать голограмму", null, _ll111lllI1l1ll1lII1l.DANGER, true, SchematicHelper::reset);
    }

    // Box with a big value and a caption under it
    private static void _1lIII11I1111I1lllI11(class_332 graphics, float x, float y, float width, String value, String label, int color) {
        _1lIII11I1111I1lllI11(graphics, x, y, width, 62.0F, 14, -15657965);
        _IllIIIIIlIlII1l1lI1I(graphics, value, x + 16.0F, y + 12.0F, 21.0F, color);
        _1lIII11I1111I1lllI11(graphics, label, x + 16.0F, y + 39.0F, 12.0F, -7432559);
    }

    // Scrollable materials list, most needed first; counts are {remaining, total}, and with
    // remaining set a row reads "left / total" and is dimmed once nothing is left
    private void _1lIII11I1111I1lllI11(class_332 graphics, float x, float y, float width, float height, Map<class_2248, int[]> counts, boolean remaining) {
        int column = remaining ? 0 : 1;
        List<Map.Entry<class_2248, int[]>> rows = new ArrayList<>(counts.entrySet());
        rows.sort((a, b) -> Integer.compare(b.getValue()[column], a.getValue()[column]));
        int first = _1lIII11I1111I1lllI11("materials", x, y, width, height, Math.max(0, rows.size() - 1));
        _1lIII11I1111I1lllI11(graphics, Math.round(x), Math.round(y), Math.round(width), Math.round(height));
        float rowY = y;
        for (int index = first; index < rows.size() && rowY < y + height; index++, rowY += 30.0F) {
            int[] count = rows.get(index).getValue();
            int color = remaining && count[0] == 0 ? -10919588 : -920334;
            String amount = remaining ? count[0] + " / " + count[1] : String.valueOf(count[1]);
            float amountWidth = _1lIII11I1111I1lllI11(amount, 13.0F, SmoothDraw.FontStyle.BOLD);
            _1lIII11I1111I1lllI11(graphics, SmoothDraw.trimToWidth(rows.get(index).getKey().method_9518().getString(), width - amountWidth - 16.0F, 13.0F, SmoothDraw.FontStyle.REGULAR), x, rowY + 7.0F, 13.0F, color);
            _IllIIIIIlIlII1l1lI1I(graphics, amount, x + width - amountWidth, rowY + 7.0F, 13.0F, color);
            if (index < rows.size() - 1) {
                _1lIII11I1111I1lllI11(graphics, x, rowY + 29.0F, width);
            }
        }
        SmoothDraw.disableScissor(graphics);
    }

    // Russian plural form: 1 блок, 3 блока, 5 блоков
    private static String _1lIII11I1111I1lllI11(int count, String one, String few, String many) {
        int units = Math.abs(count) % 10;
        int tens = Math.abs(count) % 100;
        if (units == 1 && tens != 11) return one;
        if (units >= 2 && units <= 4 && (tens < 12 || tens > 14)) return few;
        return many;
    }

    // Settings tab: the account on the left, controls and looks on the right
    private void _I11l1II1111llIIII111(class_332 context, int x, int y) {
        int accountWidth = 560;
        _11lIl1IIl1111IIIIIll(context, x + accountWidth, y);
        int left = x + _11lIl1IIl1111IIIIIll;
        int top = y + _lll1ll1lIlllIl11lI1I;
        int bottom = y + _IllIIIIIlIlII1l1lI1I - 18;
        switch (VelterenAuth.state) {
            case LOGGED_IN -> _l1II111l111l1IIll1ll(context, left, top, accountWidth - 48, bottom);
            case LINKING -> _lIIlIIlIIllIII11IlI1(context, left, top, accountWidth - 48, bottom);
            case LOGGED_OUT -> _IllIIIIIlIlII1l1lI1I(context, left, top, accountWidth - 48);
        }
        _11lIl1IIl1111IIIIIll(context, x + accountWidth + _11lIl1IIl1111IIIIIll, top, 1000 - accountWidth - 48);
    }

    /** Account: Telegram card, subscription status, daily searches, key activation, logout and purchase. */
    private void _l1II111l111l1IIll1ll(class_332 g, int x, int y, int w, int bottom) {
        _IllIIIIIlIlII1l1lI1I(g, "Аккаунт", x, y, 19.0F, -920334);
        int[] stats = _11lIl1IIl1111IIIIIll();
        float cardY = y + 40;
        float cardH = stats == null ? 80.0F : 152.0F;
        _1lIII11I1111I1lllI11(g, x, cardY, w, cardH, 18, -15657965);
        SmoothDraw.fillRoundedRect(g, x + 18, Math.round(cardY + 18.0F), 44, 44, 22, -13980690);
        SmoothDraw.drawIcon(g, "telegram", x + 18 + 11, cardY + 18.0F + 11.0F, 22.0F, -1);

        String subStatus = !VelterenAuth.hasAccess ? "Нет подписки"
                : VelterenAuth.expiry.isEmpty() ? "Доступ открыт"
                : "До " + VelterenAuth.expiry;
        int subColor = VelterenAuth.hasAccess ? -13315175 : -45730;
        float subW = _1lIII11I1111I1lllI11(subStatus, 12.0F, SmoothDraw.FontStyle.BOLD) + 20.0F;
        SmoothDraw.fillRoundedRect(g, Math.round(x + w - 18 - subW), Math.round(cardY + 29.0F),
                Math.round(subW), 22, 11, Colors.withAlpha(subColor, 0.14F));
        _IllIIIIIlIlII1l1lI1I(g, subStatus, x + w - 18 - subW + 10.0F, cardY + 34.0F, 12.0F, subColor);

        // Player name, shortened to fit left of the status chip.
        _IllIIIIIlIlII1l1lI1I(g, SmoothDraw.trimToWidth(field_22787.method_1548().method_1676(),
                w - 74 - subW - 30.0F, 16.0F, SmoothDraw.FontStyle.BOLD), x + 74,
                cardY + 22.0F, 16.0F, -920334);
        _1lIII11I1111I1lllI11(g, "Вход через Telegram, этот ПК", x + 74, cardY + 44.0F, 12.5F, -7432559);

        if (stats != null) {
            float rowY = cardY + 78.0F;
            _1lIII11I1111I1lllI11(g, x + 18, rowY, w - 36, 56.0F, 13, -15657965);
            _IllIIIIIlIlII1l1lI1I(g, stats[0] + " / " + stats[1], x + 30, rowY + 11.0F, 21.0F, -920334);
            _1lIII11I1111I1lllI11(g, "поисков сегодня", x + 30, rowY + 37.0F, 12.0F, -7432559);
        }

        float codeY = cardY + cardH + 20.0F;
        _1lIII11I1111I1lllI11(g, "Есть ключ от ютубера или с FunPay?", x, codeY);
        _1lIII11I1111I1lllI11(g, _IIl1IIIlI1l1I1l11I11_2, x, codeY + 22.0F, w - 8 - 128, 40.0F,
                "XXXX-XXXX-XXXX-XXXX", null);
        _1lIII11I1111I1lllI11(g, x + w - 128, codeY + 22.0F, 128.0F, 40.0F,
                VelterenAuth.activating ? "Проверяем…" : "Активировать", null,
                _ll111lllI1l1ll1lII1l.GHOST,
                !_IIl1IIIlI1l1I1l11I11_2._11lIl1IIl1111IIIIIll.isBlank() && !VelterenAuth.activating,
                this::_II11IIIIIIlI111ll1Il);

        if (!VelterenAuth.statusMessage.isEmpty()) {
            _1lIII11I1111I1lllI11(g, VelterenAuth.statusMessage, x, codeY + 74.0F, w, 12.5F,
                    18.0F, VelterenAuth.activating ? -7432559 : -45730);
        }
        _1lIII11I1111I1lllI11(g, x, bottom - 40, 90.0F, 40.0F, "Выйти", null, _ll111lllI1l1ll1lII1l.GHOST, true,
                VelterenAuth::logout);
        if (!VelterenAuth.hasAccess && VelterenAuth.buyUrl != null) {
            _1lIII11I1111I1lllI11(g, x + 98, bottom - 40, w - 98, 40.0F,
                    "Купить подписку", null, _ll111lllI1l1ll1lII1l.MAIN, true,
                    VelterenAuth::openBuyUrl);
        }
    }

    /** Logged-out view: login via the site or via Telegram. */
    private void _IllIIIIIlIlII1l1lI1I(class_332 g, int x, int y, int w) {
        float topY = y + 115.0F;
        _IllIIIIIlIlII1l1lI1I(g, "Войди в аккаунт Corvex", x, topY, 26.0F, -920334);
        float textY = topY + 44.0F;
        float nextY = _1lIII11I1111I1lllI11(g, x, textY + _1lIII11I1111I1lllI11(g,
                "Аккаунт с сайта corvex.example: почта, Google или Telegram. " +
                "Доступ открывает подписка или ключ.",
                x, textY, Math.min(w, 360), 14.5F, 22.0F, -7432559) + 22.0F, w, true);

        int primaryW = Math.min(220, (w - 8) / 2);
        _1lIII11I1111I1lllI11(g, x, nextY + 10.0F, primaryW, 40.0F, "Войти через сайт", null,
                _ll111lllI1l1ll1lII1l.MAIN, true, VelterenAuth::startLoginAndOpenSite);
        _1lIII11I1111I1lllI11(g, x + primaryW + 8, nextY + 10.0F, Math.min(220, w - primaryW - 8), 40.0F,
                "Через Telegram", "telegram", _ll111lllI1l1ll1lII1l.GHOST, true,
                VelterenAuth::startLogin);
        if (!VelterenAuth.statusMessage.isEmpty()) {
            _1lIII11I1111I1lllI11(g, VelterenAuth.statusMessage, x, nextY + 64.0F, w, 12.5F,
                    18.0F, -45730);
        }
    }

    /** Numbered login steps for the site or the bot flow; returns the y below them. */
    private static float _1lIII11I1111I1lllI11(class_332 g, float x, float y, float w, boolean webFlow) {
        String[] steps = webFlow
                ? new String[]{"Откроется сайт — войди или зарегистрируйся",
                "Проверь, что на сайте такой же код",
                "Нажми «Подтвердить вход», мод войдёт сам"}
                : new String[]{"Наведи камеру телефона на QR-код",
                "Проверь, что в боте такой же код",
                "Нажми «Подтвердить», мод войдёт сам"};
        for (int i = 0; i < steps.length; i++) {
            SmoothDraw.fillRoundedRect(g, Math.round(x), Math.round(y), 26, 26, 13,
                    Colors.withAlpha(-12976294, 0.14F));
            _1lIII11I1111I1lllI11(g, String.valueOf(i + 1), x + 13.0F, y + 8.0F, 12.0F, -12976294,
                    SmoothDraw.FontStyle.BOLD);
            _1lIII11I1111I1lllI11(g, SmoothDraw.trimToWidth(steps[i], w - 38.0F, 13.5F,
                    SmoothDraw.FontStyle.REGULAR), x + 38.0F, y + 7.0F, 13.5F, -920334);
            y += 38.0F;
        }
        return y;
    }

    /** Pending login: QR code when available, link code, steps and the site/bot/cancel buttons. */
    private void _lIIlIIlIIllIII11IlI1(class_332 g, int scrX, int scrY, int panelW, int bottom) {
        boolean webFlow = VelterenAuth.openSiteAfterLink;
        _IllIIIIIlIlII1l1lI1I(g, webFlow ? "Подтверди вход на сайте" : "Войди через Telegram", scrX, scrY,
                19.0F, -920334);

        int qrSize = 170;
        int contentY = scrY + 46;
        String qr = webFlow ? VelterenAuth.siteUrl : VelterenAuth.botUrl;
        boolean qrShown = qr != null;
        if (qrShown) {
            SmoothDraw.fillRoundedRect(g, scrX, contentY, qrSize, qrSize, 16, -1);
            qrShown = QrRenderer.draw(g, qr, scrX + 8, contentY + 8, qrSize - 16);
        }

        float codeX = qrShown ? (float) (scrX + qrSize + 24) : scrX;
        float textW = scrX + panelW - codeX;
        SmoothDraw.drawText(g, VelterenAuth.formatCode(), codeX,
                contentY + 6, 30.0F, -920334, SmoothDraw.FontStyle.BIG);
        float pulse = VelterenMod.instance.animations
                ? 0.6F + 0.4F * (float) Math.sin(System.currentTimeMillis() / 220.0) : 1.0F;
        SmoothDraw.fillRoundedRect(g, Math.round(codeX), Math.round(contentY + 54), 8, 8, 4,
                Colors.withAlpha(-12976294, pulse));
        _1lIII11I1111I1lllI11(g, VelterenAuth.siteUrl != null
                ? "Ждём подтверждения на сайте или в боте"
                : "Ждём подтверждения в боте", codeX + 16.0F, contentY + 51, 13.0F, -7432559);
        // Without a QR code the bot command is spelled out.
        if (!qrShown && !webFlow) {
            _1lIII11I1111I1lllI11(g, "Отправь боту: /link " + VelterenAuth.formatCode(),
                    codeX, contentY + 76, textW, 13.0F, 18.0F, -920334);
        }
        _1lIII11I1111I1lllI11(g, scrX, contentY + qrSize + 28, panelW, webFlow);

        int siteW = VelterenAuth.siteUrl != null ? (panelW - 16 - 100) / 2 : 0;
        int gap = siteW > 0 ? 8 : 0;
        int botW = panelW - 8 - 100 - siteW - gap;
        if (siteW > 0) {
            _1lIII11I1111I1lllI11(g, scrX, bottom - 40, siteW, 40.0F, "Открыть сайт", null,
                    webFlow ? _ll111lllI1l1ll1lII1l.MAIN : _ll111lllI1l1ll1lII1l.GHOST, true,
                    VelterenAuth::openSiteUrl);
        }
        _1lIII11I1111I1lllI11(g, scrX + siteW + gap, bottom - 40, botW, 40.0F,
                siteW > 0 ? "Открыть бота" : "Открыть бота на этом ПК", "telegram",
                webFlow ? _ll111lllI1l1ll1lII1l.GHOST : _ll111lllI1l1ll1lII1l.MAIN,
                VelterenAuth.botUrl != null, VelterenAuth::openBotUrl);
        _1lIII11I1111I1lllI11(g, scrX + panelW - 100, bottom - 40, 100.0F, 40.0F, "Отмена", null,
                _ll111lllI1l1ll1lII1l.GHOST, true, VelterenAuth::resetLinking);
    }

    private void _II11IIIIIIlI111ll1Il() {
        _IlI11Ill1IIIlII11III_2 = null;
        VelterenAuth.activateKey(_IIl1IIIlI1l1I1l11I11_2._11lIl1IIl1111IIIIIll.trim());
    }

    private void _11lIl1IIl1111IIIIIll(class_332 context, int x, int y, int width) {
        _IllIIIIIlIlII1l1lI1I(context, "Управление и вид", x, y, 16.0F, -920334);
        y += 30;

        class_304 binding = VelterenClient.menuKey;
        String keyLabel = _11IlIllIll11lllI1II1
                ? "Нажми клавишу…"
                : (binding.method_1415() ? "Не назначена" : binding.method_16007().getString());
        float rowBottom = _1lIII11I1111I1lllI11(
                context,
                x,
                y,
                width,
                "Клавиша меню",
                _11IlIllIll11lllI1II1 ? "Esc — отмена, Backspace — сбросить" : "Свободная клавиша, чтобы не мешать другим клиентам",
                true
        );
        float keyWidth = _1lIII11I1111I1lllI11(keyLabel, 13.0F, SmoothDraw.FontStyle.BOLD) + 24.0F;
        float keyX = x + width - keyWidth;
        float keyY = rowBottom - 58.0F + 15.0F;
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(keyX),
                Math.round(keyY),
                Math.round(keyWidth),
                28,
                9,
                _11IlIllIll11lllI1II1 ? Colors.withAlpha(-12976294, 0.14F) : 268435455
        );
        SmoothDraw.fillSmoothRoundedRect(
                context,
                Math.round(keyX),
                Math.round(keyY),
                Math.round(keyWidth),
                28,
                9,
                _11IlIllIll11lllI1II1 ? -12976294 : 352321535
        );
        _IllIIIIIlIlII1l1lI1I(context, keyLabel, keyX + 12.0F, keyY + 8.0F, 13.0F, binding.method_1415() && !_11IlIllIll11lllI1II1 ? -7432559 : -920334);
        _1lIII11I1111I1lllI11(keyX, keyY, keyWidth, 28.0F, () -> _11IlIllIll11lllI1II1 = true);
        y = (int) rowBottom;

        float displayScale = _111IlI1Il11llIIIlIl1 != null ? _111IlI1Il11llIIIlIl1 : VelterenMod.instance.menuScale;
        rowBottom = _1lIII11I1111I1lllI11(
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
        float fill = (displayScale - 0.7F) / 0.50000006F;
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(trackX),
                Math.round(trackY),
                150,
                4,
                2,
                352321535
        );
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(trackX),
                Math.round(trackY),
                Math.max(4, Math.round(150.0F * fill)),
                4,
                2,
                -12976294
        );
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(trackX + 150.0F * fill - 8.0F),
                Math.round(trackY - 6.0F),
                16,
                16,
                8,
                -920334
        );

        // While dragging, the scale follows the mouse
        if (_111IlI1Il11llIIIlIl1 != null) {
            _111IlI1Il11llIIIlIl1 = _IllIIIIIlIlII1l1lI1I(trackX);
        }
        _1lIII11I1111I1lllI11(trackX - 10.0F, trackY - 12.0F, 170.0F, 28.0F, () -> _111IlI1Il11llIIIlIl1 = _IllIIIIIlIlII1l1lI1I(trackX));

        y = (int) rowBottom;

        rowBottom = _1lIII11I1111I1lllI11(
                context,
                x,
                y,
                width,
                "Метки в мире",
                "Плашки над точками",
                true
        );
        _1lIII11I1111I1lllI11(
                context,
                x,
                rowBottom,
                width,
                "set.show",
                VelterenMod.instance.showWaypoints,
                () -> VelterenMod.instance.showWaypoints = !VelterenMod.instance.showWaypoints
        );
        y = (int) rowBottom;

        rowBottom = _1lIII11I1111I1lllI11(
                context,
                x,
                y,
                width,
                "Расстояние на метках",
                null,
                true
        );
        _1lIII11I1111I1lllI11(
                context,
                x,
                rowBottom,
                width,
                "set.dist",
                VelterenMod.instance.showDistance,
                () -> VelterenMod.instance.showDistance = !VelterenMod.instance.showDistance
        );
        y = (int) rowBottom;

        rowBottom = _1lIII11I1111I1lllI11(
                context,
                x,
                y,
                width,
                "Анимации",
                "Плавные переходы меню",
                true
        );
        _1lIII11I1111I1lllI11(
                context,
                x,
                rowBottom,
                width,
                "set.anim",
                VelterenMod.instance.animations,
                () -> VelterenMod.instance.animations = !VelterenMod.instance.animations
        );
        y = (int) rowBottom;

        rowBottom = _1lIII11I1111I1lllI11(
                context,
                x,
                y,
                width,
                "Версия",
                "Velteren " + VelterenMod.VERSION + ", Minecraft " + VelterenMod.MC_VERSION,
                false
        );
        String updateLabel = UpdateChecker.required
                ? "нужно обновить"
                : (UpdateChecker.updateAvailable
                ? "доступна " + UpdateChecker.getLatestLabel()
                : "актуальная");
        int updateColor = UpdateChecker.required
                ? -45730
                : (UpdateChecker.updateAvailable ? -12976294 : -13315175);
        float updateWidth = _1lIII11I1111I1lllI11(updateLabel, 13.0F, SmoothDraw.FontStyle.BOLD) + 24.0F;
        float updateX = x + width - updateWidth;
        float updateY = rowBottom - 58.0F + 15.0F;
        boolean clickableUpdate = UpdateChecker.updateAvailable
                && UpdateChecker.hasDownloadUrl()
                && _1lIII11I1111I1lllI11(updateX, updateY, updateWidth, 28.0F);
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
                352321535
        );
        _IllIIIIIlIlII1l1lI1I(context, updateLabel, updateX + 12.0F, updateY + 8.0F, 13.0F, updateColor);
        if (UpdateChecker.updateAvailable && UpdateChecker.hasDownloadUrl()) {
            _1lIII11I1111I1lllI11(updateX, updateY, updateWidth, 28.0F, UpdateChecker::openDownload);
        }
    }

    // Maps the mouse position on the slider track to a scale between 0.7 and 1.2 in steps of 0.05
    private float _IllIIIIIlIlII1l1lI1I(float trackX) {
        float raw = 0.7F + (_l1111III1lll1lII11I1 - trackX) / 150.0F * 0.50000006F;
        float clamped = Math.max(0.7F, Math.min(1.2F, raw));
        return Math.round(clamped * 20.0F) / 20.0F;
    }

    private static float _1lIII11I1111I1lllI11(class_332 context, float x, float y, float width, String title, String subtitle, boolean divider) {
        _1lIII11I1111I1lllI11(context, title, x, y + 14.0F, 14.0F, -920334);
        if (subtitle != null) {
            _1lIII11I1111I1lllI11(context, subtitle, x, y + 33.0F, 12.0F, -7432559);
        }
        if (divider) {
            _1lIII11I1111I1lllI11(context, x, y + 57.0F, width);
        }
        return y + 58.0F;
    }

    private void _1lIII11I1111I1lllI11(class_332 context, float x, float y, float width, String key, boolean enabled, Runnable onClick) {
        float toggleX = x + width - 38.0F;
        float toggleY = y - 58.0F + 18.0F;
        _1lIII11I1111I1lllI11(context, key, toggleX, toggleY, enabled);
        _1lIII11I1111I1lllI11(x, y - 58.0F, width, 57.0F, onClick);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, float x, float y, float width, float height, int radius, boolean lifted) {
        int px = Math.round(x);
        int py = Math.round(y);
        int pw = Math.round(width);
        int ph = Math.round(height);

        // Soft glow: three outlines that grow fainter outwards
        for (int spread = 3; spread >= 1; spread--) {
            SmoothDraw.fillSmoothRoundedRect(
                    context,
                    px - spread,
                    py - spread,
                    pw + 2 * spread,
                    ph + 2 * spread,
                    radius + spread,
                    Colors.withAlpha(-12976294, 0.16F / spread)
            );
        }

        SmoothDraw.fillRoundedRect(context, px, py, pw, ph, radius, Colors.withAlpha(-12976294, lifted ? 0.16F : 0.08F));
        SmoothDraw.fillSmoothRoundedRect(context, px, py, pw, ph, radius, -12976294);
    }

    private void _1lIII11I1111I1lllI11(float x, float y, float width, float height, String text) {
        if (_1lIII11I1111I1lllI11(x, y, width, height)) {
            _1l1I1I1IlII1III11ll1 = text;
        }
    }

    // Shows the tooltip once the same target has been hovered for 400 ms, then fades it in
    private void _1lIII11I1111I1lllI11(class_332 context, float width, float height) {
        String tooltip = _1l1I1I1IlII1III11ll1;
        _1l1I1I1IlII1III11ll1 = null;

        if (tooltip == null || !tooltip.equals(_l11l1l1l1Il1lllIlIll)) {
            _l11l1l1l1Il1lllIlIll = tooltip;
            _1I1lIlI1II11IIIll1ll = System.currentTimeMillis();
            return;
        }

        long stayFor = System.currentTimeMillis() - _1I1lIlI1II11IIIll1ll;
        if (stayFor < 400L) {
            return;
        }

        float alpha = Math.min(1.0F, (stayFor - 400L) / 120.0F);
        float tipWidth = _1lIII11I1111I1lllI11(tooltip, 12.0F, SmoothDraw.FontStyle.REGULAR) + 20.0F;
        float tipHeight = 28.0F;
        float tipX = Math.min(_l1111III1lll1lII11I1 + 12.0F, width - tipWidth - 8.0F);
        float tipY = _1111Il11ll1IIl1lIlll + 18.0F + tipHeight > height - 8.0F
                ? _1111Il11ll1IIl1lIlll - tipHeight - 8.0F
                : _1111Il11ll1IIl1lIlll + 18.0F;

        SmoothDraw.fillRoundedRect(
                context,
                Math.round(tipX),
                Math.round(tipY),
                Math.round(tipWidth),
                Math.round(tipHeight),
                8,
                Colors.withAlpha(-15262951, alpha)
        );
        SmoothDraw.fillSmoothRoundedRect(
                context,
                Math.round(tipX),
                Math.round(tipY),
                Math.round(tipWidth),
                Math.round(tipHeight),
                8,
                Colors.withAlpha(620756991, alpha)
        );
        _1lIII11I1111I1lllI11(context, tooltip, tipX + 10.0F, tipY + 8.0F, 12.0F, Colors.withAlpha(-920334, alpha));
    }

    private void _1lIII11I1111I1lllI11(class_6880<class_3414> sound, float pitch, float volume) {
        field_22787.method_1483().method_4873(class_1109.method_4757((class_3414) sound.comp_349(), pitch, volume));
    }

    private void _1lIII11I1111I1lllI11(class_332 context, String key, float x, float y, boolean enabled) {
        float progress = _1lIII11I1111I1lllI11(key, enabled ? 1.0F : 0.0F);
        SmoothDraw.fillRoundedRect(context, Math.round(x), Math.round(y), 38, 22, 11, enabled ? -12976294 : 352321535);
        SmoothDraw.fillRoundedRect(
                context,
                Math.round(x + 3.0F + progress * 16.0F),
                Math.round(y + 3.0F),
                16,
                16,
                8,
                enabled ? -16509942 : -7432559
        );
    }

    private void _1lIII11I1111I1lllI11(class_332 context, float x, float y, float width, float height, String label, String flag, _ll111lllI1l1ll1lII1l style, boolean enabled, Runnable onClick) {
        boolean hovered = enabled && _1lIII11I1111I1lllI11(x, y, width, height);
        int px = Math.round(x);
        int py = Math.round(y);
        int pw = Math.round(width);
        int ph = Math.round(height);

        int textColor;
        if (style == _ll111lllI1l1ll1lII1l.MAIN && enabled) {
            _1lIII11I1111I1lllI11(context, x, y, width, height, 11, hovered);
            textColor = -12976294;
        } else {
            if (hovered) {
                SmoothDraw.fillRoundedRect(context, px, py, pw, ph, 11, 234881023);
            }
            SmoothDraw.fillSmoothRoundedRect(context, px, py, pw, ph, 11, 352321535);
            textColor = !enabled ? -10919588 : (style == _ll111lllI1l1ll1lII1l.DANGER ? -45730 : -920334);
        }

        float flagSize = 15.0F;
        float flagPad = (flag == null || label == null) ? 0.0F : 7.0F;
        float labelWidth = label == null ? 0.0F : _1lIII11I1111I1lllI11(label, 13.5F, SmoothDraw.FontStyle.BOLD);
        float startX = x + (width - ((flag == null ? 0.0F : flagSize) + flagPad + labelWidth)) / 2.0F;

        if (flag != null) {
            SmoothDraw.drawIcon(context, flag, startX, y + (height - flagSize) / 2.0F, flagSize, textColor);
            startX += flagSize + flagPad;
        }

        if (label != null) {
            _IllIIIIIlIlII1l1lI1I(context, label, startX, y + (height - 13.5F) / 2.0F, 13.5F, textColor);
        }

        if (enabled) {
            _1lIII11I1111I1lllI11(x, y, width, height, onClick);
        }
    }

    private void _1lIII11I1111I1lllI11(class_332 context, _1lIII11I1111I1lllI11 target, float x, float y, float width, float height, String placeholder, String flag) {
        boolean focused = _IlI11Ill1IIIlII11III_2 == target;
        int px = Math.round(x);
        int py = Math.round(y);
        int pw = Math.round(width);
        int ph = Math.round(height);

        SmoothDraw.fillRoundedRect(context, px, py, pw, ph, 11, -16316152);
        SmoothDraw.fillSmoothRoundedRect(context, px, py, pw, ph, 11, focused ? Colors.withAlpha(-12976294, 0.7F) : 352321535);

        float textY = y + (height - 14.0F) / 2.0F;
        // Cursor blinks every 500 ms
        boolean cursorVisible = focused && System.currentTimeMillis() / 500L % 2L == 0L;

        if (flag != null) {
            _1lIII11I1111I1lllI11(context, flag, x + 14.0F, textY + 1.0F, 12.0F, -10919588);
        }

        if (target._11lIl1IIl1111IIIIIll.isEmpty() && !focused) {
            if (flag != null) {
                _1lIII11I1111I1lllI11(context, placeholder, x + width - 14.0F - _1lIII11I1111I1lllI11(placeholder, 14.0F, SmoothDraw.FontStyle.REGULAR), textY, 14.0F, -10919588);
            } else {
                _1lIII11I1111I1lllI11(context, placeholder, x + 14.0F, textY, 14.0F, -10919588);
            }
        } else {
            String value = target._11lIl1IIl1111IIIIIll;
            float available = width - 28.0F - (flag != null ? 20 : 0);

            // Drop leading characters until the text fits
            while (_1lIII11I1111I1lllI11(value, 14.0F, SmoothDraw.FontStyle.REGULAR) > available && !value.isEmpty()) {
                value = value.substring(1);
            }

            float textX = flag != null
                    ? x + width - 14.0F - _1lIII11I1111I1lllI11(value, 14.0F, SmoothDraw.FontStyle.REGULAR) - 4.0F
                    : x + 14.0F;

            _1lIII11I1111I1lllI11(context, value, textX, textY, 14.0F, -920334);
            if (cursorVisible) {
                SmoothDraw.fillRect(context, Math.round(textX + _1lIII11I1111I1lllI11(value, 14.0F, SmoothDraw.FontStyle.REGULAR) + 1.0F), Math.round(textY - 1.0F), 1, 16, -12976294);
            }
        }

        _1lIII11I1111I1lllI11(x, y, width, height, () -> _IlI11Ill1IIIlII11III_2 = target);
    }

    private int _1lIII11I1111I1lllI11(int x, int z) {
        class_746 player = field_22787.field_1724;
        if (player == null) {
            return -1;
        }
        return (int)Math.round(Math.hypot((double)x + 0.5 - player.method_23317(), (double)z + 0.5 - player.method_23321()));
    }

    private float _IllIIIIIlIlII1l1lI1I(int targetX, int targetZ) {
        class_746 player = field_22787.field_1724;
        if (player == null) {
            return 0.0f;
        }
        double angle = Math.atan2(-((double)targetX + 0.5 - player.method_23317()), (double)targetZ + 0.5 - player.method_23321());
        // Wrap the difference to the player's yaw into [-180, 180)
        return (float)(((Math.toDegrees(angle) - (double)player.method_36454()) % 360.0 + 540.0) % 360.0 - 180.0);
    }

    private float _11lIl1IIl1111IIIIIll(int targetX, int targetZ) {
        class_746 player = field_22787.field_1724;
        if (player == null) {
            return 0.0f;
        }
        double angle = Math.atan2((double)targetX + 0.5 - player.method_23317(), -((double)targetZ + 0.5 - player.method_23321()));
        double degrees = Math.toDegrees(angle) % 360.0;
        return (float)((degrees + 360.0) % 360.0);
    }

    private String _lll1ll1lIlllIl11lI1I(int targetX, int targetZ) {
        if (field_22787.field_1724 == null) {
            return "";
        }
        return _1l11l1IllI1I1lIlIl11[Math.round(this._11lIl1IIl1111IIIIIll(targetX, targetZ) / 45.0f) % _1l11l1IllI1I1lIlIl11.length];
    }

    private boolean _1lIII11I1111I1lllI11(double mouseX, double mouseY, int button) {
        double mx = mouseX / (double)this._1lIII11I1111I1lllI11();
        double my = mouseY / (double)this._1lIII11I1111I1lllI11();
        this._IlI11Ill1IIIlII11III_2 = null;
        if (button != 0) {
            return true;
        }
        // Topmost click areas are added last, so search from the end
        for (int i = this._I111lllI11IIll11Ill1_2.size() - 1; i >= 0; --i) {
            if (!this._I111lllI11IIll11Ill1_2.get(i)._1lIII11I1111I1lllI11(mx, my)) continue;
            this._1lIII11I1111I1lllI11((class_6880) class_3417.field_15015, 1.0f, 0.25f);
            this._I111lllI11IIll11Ill1_2.get(i)._ll111lllI1l1ll1lII1l().run();
            return true;
        }
        this._11IlIllIll11lllI1II1 = false;
        return true;
    }

    private boolean _1lIII11I1111I1lllI11(int key, int scanCode, int modifiers) {
        if (this._1IIII11II11Il1l11lIl_2 != null) {
            if (key == 256) {
                this._1IIII11II11Il1l11lIl_2 = null;
            } else if (key == 257) {
                this._11lIl1IIl1111IIIIIll(this._1IIII11II11Il1l11lIl_2.intValue());
            }
            return true;
        }
        if (this._11IlIllIll11lllI1II1) {
            this._11IlIllIll11lllI1II1 = false;
            if (key == 256) {
                return true;
            }
            // Backspace clears the menu key binding
            class_3675.class_306 bound = key == 259 ? class_3675.field_16237 : _11lIl1IIl1111IIIIIll(key, scanCode, modifiers);
            VelterenClient.menuKey.method_1422(bound);
            class_304.method_1426();
            this.field_22787.field_1690.method_1640();
            return true;
        }
        if (this._IlI11Ill1IIIlII11III_2 != null) {
            _1lIII11I1111I1lllI11 input = this._IlI11Ill1IIIlII11III_2;
            if (key == 259 && !input._11lIl1IIl1111IIIIIll.isEmpty()) {
                input._11lIl1IIl1111IIIIIll = input._11lIl1IIl1111IIIIIll.substring(0, input._11lIl1IIl1111IIIIIll.length() - 1);
            } else if (key == 256) {
                this._IlI11Ill1IIIlII11III_2 = null;
            } else if (key == 257) {
                this._IlI11Ill1IIIlII11III_2 = null;
                if (input == this._IIl1IIIlI1l1I1l11I11_2 && !input._11lIl1IIl1111IIIIIll.isBlank()) {
                    this._II11IIIIIIlI111ll1Il();
                } else if (input == this._l1l1llI1IIIl1llIIIl1 || input == this._llII1Ill1l11Illl11II || input == this._11l1lIl11IlIlI11lIl1_2 || input == this._IIlIIlI1IIll1I11ll1I_2) {
                    this._l1II111l111l1IIll1ll();
                }
            } else if (key == 86 && (modifiers & 2) != 0) {
                // Ctrl+V pastes from the clipboard
                String clip = this.field_22787.field_1774.method_1460();
                input._1lIII11I1111I1lllI11(input == this._IIl1IIIlI1l1I1l11I11_2 ? clip.toUpperCase(Locale.ROOT) : clip);
            }
            return true;
        }
        if (_IlI11Ill1IIIlII11III._IllIIIIIlIlII1l1lI1I(key, scanCode, modifiers)) {
            this.method_25419();
            return true;
        }
        return false;
    }

    private boolean _lll1ll1lIlllIl11lI1I(String text) {
        if (this._IlI11Ill1IIIlII11III_2 == null) {
            return false;
        }
        this._IlI11Ill1IIIlII11III_2._1lIII11I1111I1lllI11(this._IlI11Ill1IIIlII11III_2 == this._IIl1IIIlI1l1I1l11I11_2 ? text.toUpperCase(Locale.ROOT) : text);
        return true;
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        float scale = this._1lIII11I1111I1lllI11();
        float scaleX = (float)(mouseX / (double)scale);
        float scaleY = (float)(mouseY / (double)scale);
        for (_11lIl1IIl1111IIIIIll slot : this._Ill11IIllIII1lI11lII_2) {
            if (!(scaleX >= slot._1lIII11I1111I1lllI11()) || !(scaleY >= slot._IllIIIIIlIlII1l1lI1I()) || !(scaleX < slot._1lIII11I1111I1lllI11() + slot._11lIl1IIl1111IIIIIll()) || !(scaleY < slot._IllIIIIIlIlII1l1lI1I() + slot._lll1ll1lIlllIl11lI1I())) continue;
            this._l1IlIIIlI1IlIIll1ll1.merge(slot._ll111lllI1l1ll1lII1l(), -((int)Math.signum(vertical)), Integer::sum);
            break;
        }
        return true;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        return this._1lIII11I1111I1lllI11(click.comp_4798(), click.comp_4799(), click.method_74245());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        return this._1lIII11I1111I1lllI11(input.comp_4795(), input.comp_4796(), input.comp_4797()) || super.method_25404(input);
    }

    public boolean method_25400(class_11905 input) {
        return this._lll1ll1lIlllIl11lI1I(input.method_74226());
    }

    private static boolean _IllIIIIIlIlII1l1lI1I(int key, int scanCode, int modifiers) {
        return VelterenClient.menuKey.method_1417(new class_11908(key, scanCode, modifiers));
    }

    private static class_3675.class_306 _11lIl1IIl1111IIIIIll(int key, int scanCode, int modifiers) {
        return class_3675.method_15985(new class_11908(key, scanCode, modifiers));
    }

    public enum _l1II111l111l1IIll1ll {
        GENERATIONS("Генерации", "tab_generations"),
        LOCATOR("Локатор", "tab_locator"),
        WAYPOINTS("Метки", "tab_waypoints"),
        FARM("ФармХелпер", "tab_farm"),
        SETTINGS("Настройки", "tab_settings");

        final String _l1II111l111l1IIll1ll;
        final String _lIIlIIlIIllIII11IlI1;

        _l1II111l111l1IIll1ll(String title, String key) {
            this._l1II111l111l1IIll1ll = title;
            this._lIIlIIlIIllIII11IlI1 = key;
        }
    }

    record _IllIIIIIlIlII1l1lI1I(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, Runnable _ll111lllI1l1ll1lII1l) {
        boolean _1lIII11I1111I1lllI11(double mouseX, double mouseY) {
            return mouseX >= this._1lIII11I1111I1lllI11 && mouseY >= this._IllIIIIIlIlII1l1lI1I
                && mouseX < this._1lIII11I1111I1lllI11 + this._11lIl1IIl1111IIIIIll
                && mouseY < this._IllIIIIIlIlII1l1lI1I + this._lll1ll1lIlllIl11lI1I;
        }
    }

    record _11lIl1IIl1111IIIIIll(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, String _ll111lllI1l1ll1lII1l) {
    }

    record _lll1ll1lIlllIl11lI1I(StructureType _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I,
            int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l,
            Integer _l1II111l111l1IIll1ll) {
    }

    record _lIIlIIlIIllIII11IlI1(String _1lIII11I1111I1lllI11,
            SmoothDraw.FontStyle _IllIIIIIlIlII1l1lI1I, int _11lIl1IIl1111IIIIIll) {
    }

    enum _ll111lllI1l1ll1lII1l {
        MAIN,
        GHOST,
        DANGER
    }

    static final class _1lIII11I1111I1lllI11 {
        final String _1lIII11I1111I1lllI11;
        final int _IllIIIIIlIlII1l1lI1I;
        String _11lIl1IIl1111IIIIIll = "";

        _1lIII11I1111I1lllI11(String pattern, int maxLength) {
            this._1lIII11I1111I1lllI11 = pattern;
            this._IllIIIIIlIlII1l1lI1I = maxLength;
        }

        void _1lIII11I1111I1lllI11(String chars) {
            for (int i = 0; i < chars.length(); ++i) {
                String ch = String.valueOf(chars.charAt(i));
                // Without a pattern, any printable character except the formatting sign is allowed
                boolean allowed = this._1lIII11I1111I1lllI11 == null ? (ch.charAt(0) >= 32 && ch.charAt(0) != 127 && !ch.equals("\u00a7")) : ch.matches(this._1lIII11I1111I1lllI11);
                if (!allowed || this._11lIl1IIl1111IIIIIll.length() >= this._IllIIIIIlIlII1l1lI1I) continue;
                this._11lIl1IIl1111IIIIIll = this._11lIl1IIl1111IIIIIll + ch;
            }
        }
    }
}
