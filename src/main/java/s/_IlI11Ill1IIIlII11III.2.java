package s;
import java.util.List;
import net.minecraft.class_332;
import net.minecraft.class_437;

// Tab bar of the screen with its buttons and tooltips, plus helpers that draw boxes,
// lines and a centered text card.
public class _IlI11Ill1IIIlII11III extends class_437 {
    private static final int _IllIIIIIlIlII1l1lI1I = 540;
    private static final int _11lIl1IIl1111IIIIIll = 24;
    private _l1II111l111l1IIll1ll _1IlI1l1IlI1lI1II1lll;

    public enum _l1II111l111l1IIll1ll {
        GENERATIONS("\u0413\u0435\u043d\u0435\u0440\u0430\u0446\u0438\u0438", "tab_generations"),
        LOCATOR("\u041b\u043e\u043a\u0430\u0442\u043e\u0440", "tab_locator"),
        WAYPOINTS("\u041c\u0435\u0442\u043a\u0438", "tab_waypoints"),
        FARM("\u0424\u0430\u0440\u043c\u0425\u0435\u043b\u043f\u0435\u0440", "tab_farm"),
        SETTINGS("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438", "tab_settings");

        final String _l1II111l111l1IIll1ll;
        final String _lIIlIIlIIllIII11IlI1;

        _l1II111l111l1IIll1ll(String title, String key) {
            _l1II111l111l1IIll1ll = title;
            _lIIlIIlIIllIII11IlI1 = key;
        }
    }

    // Clickable area with its action.
    record _IllIIIIIlIlII1l1lI1I(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, Runnable _ll111lllI1l1ll1lII1l) {
        boolean _1lIII11I1111I1lllI11(double mx, double my) {
            return mx >= _1lIII11I1111I1lllI11 && my >= _IllIIIIIlIlII1l1lI1I
                    && mx < _1lIII11I1111I1lllI11 + _11lIl1IIl1111IIIIIll
                    && my < _IllIIIIIlIlII1l1lI1I + _lll1ll1lIlllIl11lI1I;
        }
    }

    // Area that shows a tooltip text when hovered.
    record _11lIl1IIl1111IIIIIll(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, String _ll111lllI1l1ll1lII1l) {}

    private void _IllIIIIIlIlII1l1lI1I(class_332 context, int centerX, int y) {
        _l1II111l111l1IIll1ll[] tabs = _l1II111l111l1IIll1ll.values();
        float[] widths = new float[tabs.length];
        float total = 10 + 4 * (tabs.length - 1);
        for (int i = 0; i < tabs.length; i++) {
            widths[i] = tabs[i] == _1IlI1l1IlI1lI1II1lll
                    ? 37.0F + _1lIII11I1111I1lllI11(tabs[i]._l1II111l111l1IIll1ll, 13.0F,
                            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) + 11.0F
                    : 40.0F;
            total += widths[i];
        }

        int rail = Math.round(centerX - total / 2.0F);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, rail, y, Math.round(total), 50, 16, -351663093);
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context, rail, y, Math.round(total), 50, 16, 352321535);

        // the highlight slides and resizes towards the selected tab
        float offset = rail + 5;
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == _1IlI1l1IlI1lI1II1lll) {
                float find = _1lIII11I1111I1lllI11("dock.x", offset - rail);
                float width = _1lIII11I1111I1lllI11("dock.w", widths[i]);
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, Math.round(rail + find), y + 5,
                        Math.round(width), 40, 11, -15262951);
            }
            offset += widths[i] + 4.0F;
        }

        float pos = rail + 5;
        for (int i = 0; i < tabs.length; i++) {
            _l1II111l111l1IIll1ll tab = tabs[i];
            boolean active = tab == _1IlI1l1IlI1lI1II1lll;
            boolean hovered = _1lIII11I1111I1lllI11(pos, y + 5, widths[i], 40);
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, tab._lIIlIIlIIllIII11IlI1, pos + 11.0F, y + 16,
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
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, x - 2, y, width + 4, color);
    }

    private static void _11lIl1IIl1111IIIIIll(class_332 context, int x, int y) {
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, x, y + 1, 1, 538, 352321535);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, float t, float x, float y) {
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, Math.round(t), Math.round(x),
                Math.round(y), 1, 352321535);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, float t, float x, float y, float w, int h, int color) {
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, Math.round(t), Math.round(x),
                Math.round(y), Math.round(w), h, color);
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context, Math.round(t), Math.round(x),
                Math.round(y), Math.round(w), h, 352321535);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, String text, float x, float y) {
        _1lIII11I1111I1lllI11(context, text, x, y, 12.5F, -7432559);
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, String title, String text, String body,
            float left, float top, float width, float height) {
        float center = top + height / 2 - 34;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, title, left + width / 2 - 14.0F,
                center, 28.0F, -10919588);
        _IllIIIIIlIlII1l1lI1I(context, text, left + (width - _1lIII11I1111I1lllI11(text, 14.0F,
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD)) / 2.0F, center + 42, 14.0F, -7432559);
        List lines = _1lIII11I1111I1lllI11(body, Math.min(width - 40.0F, 300.0F), 12.5F,
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.get(i);
            _1lIII11I1111I1lllI11(context, line, left + (width - _1lIII11I1111I1lllI11(line, 12.5F,
                    _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR)) / 2.0F, center + 64 + i * 18,
                    12.5F, -10919588);
        }
    }
}
