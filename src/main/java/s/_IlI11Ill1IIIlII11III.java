package s;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1041;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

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
    private _II11IIIIIIlI111ll1Il _1Ill1I1lIl1I1l1lII11;
    private int _1ll1I11IlIIIII1l1Ill;
    private boolean _I1ll1I1llIlI1I1lI1I1;
    private String _1111l11II111I1111l1I;
    private List<_111lII1I1I1lI1IlllII._1lIII11I1111I1lllI11> _IIlIl1I11llI111l1I11;
    private boolean _l1II1l1Il1ll1l1lIIII;
    private String _IllIl11l1II1l1l11lIl;
    private _111lII1I1I1lI1IlllII _l1lllllI1I1I1lIl1Il1;
    private _111lII1I1I1lI1IlllII._1lIII11I1111I1lllI11 _llllII1I1l11IIIl1IlI;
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
        if (s._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11_3 == s._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11_2.LOGGED_IN) {
            s._1lIII11I1111I1lllI11._11lIl1IIl1111IIIIIll();
        } else if (s._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11_3
                == s._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11_2.LINKING) {
            s._1lIII11I1111I1lllI11._Ill11IIllIII1lI11lII();
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25432() {
        _111lII1I1I1lI1IlllII = this._1IlI1l1IlI1lI1II1lll;
        s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll._IllIIIIIlIlII1l1lI1I();
    }

    private float _1lIII11I1111I1lllI11() {
        class_1041 window = this.field_22787.method_22683();
        float menuScale = Math.max(_lIIlIIlIIllIII11IlI1_2,
            Math.min(_II11IIIIIIlI111ll1Il_2, s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.menuScale));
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
        if (!s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.animations) return 1;
        float progress = Math.min(1, (System.currentTimeMillis() - startedAt) / durationMs);
        return 1 - (1 - progress) * (1 - progress) * (1 - progress);
    }

    private float _1lIII11I1111I1lllI11(String key, float target) {
        float current = this._llI11lIIlII11IIII1lI_2.getOrDefault(key, target);
        if (s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.animations) current += (target - current) * 0.3f;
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
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, text, x, y, size, color, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
    }

    private static void _IllIIIIIlIlII1l1lI1I(
        class_332 context,
        String text,
        float x,
        float y,
        float size,
        int color
    ) {
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, text, x, y, size, color, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
    }

    private static float _1lIII11I1111I1lllI11(
        String text,
        float size,
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11 style
    ) {
        return _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(text, size, style);
    }

    private static List<String> _1lIII11I1111I1lllI11(
        String text,
        float width,
        float size,
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11 style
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
        List<String> lines = _1lIII11I1111I1lllI11(text, width, size, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
        for (int i = 0; i < lines.size(); i++) {
            _1lIII11I1111I1lllI11(context, lines.get(i), x, y + i * lineHeight, size, color);
        }
        return lines.size() * lineHeight;
    }

    private static List<_lIIlIIlIIllIII11IlI1> _1lIII11I1111I1lllI11(String text, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11 style, int color) {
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
        float space = _1lIII11I1111I1lllI11(" ", size, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
        float lineWidth = 0;
        float lineY = 0;

        for (_lIIlIIlIIllIII11IlI1 token : tokens) {
            float tokenWidth = _1lIII11I1111I1lllI11(token._1lIII11I1111I1lllI11(), size, token._IllIIIIIlIlII1l1lI1I());
            if (lineWidth > 0 && lineWidth + tokenWidth > width) {
                lineWidth = 0;
                lineY += lineHeight;
            }
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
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
        _11l1lIl11IlIlI11lIl1._1lIII11I1111I1lllI11(scale * this.field_22787.method_22683().method_4495());
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, scale);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, 0.0F, (1 - openReveal) * 10);
        _1lIII11I1111I1lllI11(context, panelX + _1lIII11I1111I1lllI11_3 / 2, panelY - 35);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, panelX, panelY, _1lIII11I1111I1lllI11_3, _IllIIIIIlIlII1l1lI1I, 22, -16118773);
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context, panelX, panelY, _1lIII11I1111I1lllI11_3, _IllIIIIIlIlII1l1lI1I, 22, 352321535);
        float tabReveal = Math.min(openReveal, _1lIII11I1111I1lllI11(this._IIl1lII1llI11lIII1l1, 260));
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, 0.0F, (1 - tabReveal) * 10, 1.0F);
        switch (this._1IlI1l1IlI1lI1II1lll) {
            case GENERATIONS -> _lll1ll1lIlllIl11lI1I(context, panelX, panelY);
            case LOCATOR -> _l1II111l111l1IIll1ll(context, panelX, panelY);
            case WAYPOINTS -> _lIIlIIlIIllIII11IlI1(context, panelX, panelY);
            case FARM -> _II11IIIIIIlI111ll1Il(context, panelX, panelY);
            case SETTINGS -> _I11l1II1111llIIII111(context, panelX, panelY);
        }
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context);
        if (tabReveal < 1) {
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                panelX + 1,
                panelY + 1,
                _1lIII11I1111I1lllI11_3 - 2,
                _IllIIIIIlIlII1l1lI1I - 2,
                21,
                _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-16118773, 1 - tabReveal)
            );
        }

        if (this._1IIII11II11Il1l11lIl_2 != null) {
            this._I111lllI11IIll11Ill1_2.clear();
            _ll111lllI1l1ll1lII1l(context, panelX, panelY);
        }

        _IllIIIIIlIlII1l1lI1I(context, panelX + _1lIII11I1111I1lllI11_3 / 2, panelY + _IllIIIIIlIlII1l1lI1I + 20);
        _1lIII11I1111I1lllI11(context, guiWidth, guiHeight);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context);

        if (this._111IlI1Il11llIIIlIl1 != null
            && GLFW.glfwGetMouseButton(_IllIIIIIlIlII1l1lI1I(), GLFW.GLFW_MOUSE_BUTTON_LEFT) == GLFW.GLFW_RELEASE) {
            s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.menuScale = this._111IlI1Il11llIIIlIl1;
            this._111IlI1Il11llIIIlIl1 = null;
        }
    }

    private long _IllIIIIIlIlII1l1lI1I() {
        return this.field_22787.method_22683().method_4490();
    }

    private void _1lIII11I1111I1lllI11(class_332 context, int centerX, int y) {
        String updateText = s._lIIlIIlIIllIII11IlI1._lll1ll1lIlllIl11lI1I ? "Нужно обновить"
            : s._lIIlIIlIIllIII11IlI1._IllIIIIIlIlII1l1lI1I_2 ? "Доступна " + s._lIIlIIlIIllIII11IlI1._IllIIIIIlIlII1l1lI1I() : null;
        float titleWidth = _1lIII11I1111I1lllI11("Velteren", 17, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
        float badgeWidth = updateText == null ? 0
            : _1lIII11I1111I1lllI11(updateText, 12, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD) + 20;
        float groupWidth = 32 + titleWidth + (updateText == null ? 0 : 12 + badgeWidth);
        float x = centerX - groupWidth / 2f;

        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, "logo", x, y - 11, 22.0F, -12976294);
        _IllIIIIIlIlII1l1lI1I(context, "Velteren", x + 32, y - 9, 17, -920334);

        if (updateText != null) {
            float badgeX = x + 32 + titleWidth + 12;
            int badgeColor = s._lIIlIIlIIllIII11IlI1._lll1ll1lIlllIl11lI1I ? -45730 : -12976294;
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                (int) badgeX,
                y - 11,
                (int) badgeWidth,
                22,
                11,
                _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(
                    badgeColor,
                    s._lIIlIIlIIllIII11IlI1._11lIl1IIl1111IIIIIll()
                        && _1lIII11I1111I1lllI11(badgeX, y - 11, badgeWidth, 22.0F) ? 0.26f : 0.14f
                )
            );
            _IllIIIIIlIlII1l1lI1I(context, updateText, badgeX + 10, y - 6, 12, badgeColor);
            if (s._lIIlIIlIIllIII11IlI1._11lIl1IIl1111IIIIIll()) {
                _1lIII11I1111I1lllI11(badgeX, y - 11, badgeWidth, 22.0F, s._lIIlIIlIIllIII11IlI1::_lll1ll1lIlllIl11lI1I);
            }
        }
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

    record _lll1ll1lIlllIl11lI1I(_11I1lIlI1I1IIlIll1lI _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I,
            int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l,
            Integer _l1II111l111l1IIll1ll) {
    }

    record _lIIlIIlIIllIII11IlI1(String _1lIII11I1111I1lllI11,
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11 _IllIIIIIlIlII1l1lI1I, int _11lIl1IIl1111IIIIIll) {
    }

    enum _ll111lllI1l1ll1lII1l {
        MAIN,
        GHOST,
        DANGER
    }
}
