package s;
import java.util.List;
import java.util.Locale;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

public class _IlI11Ill1IIIlII11III extends class_437 {
    private boolean _II1lllll1IIl11I1lIl1;
    private String _1IIlI1111lIIl1111l11;

    public enum _l1II111l111l1IIll1ll {
        GENERATIONS("Генерации", "tab_generations"),
        LOCATOR("Локатор", "tab_locator"),
        WAYPOINTS("Метки", "tab_waypoints"),
        FARM("ФармХелпер", "tab_farm"),
        SETTINGS("Настройки", "tab_settings");

        final String _l1II111l111l1IIll1ll, _lIIlIIlIIllIII11IlI1;

        _l1II111l111l1IIll1ll(String label, String key) {
            _l1II111l111l1IIll1ll = label;
            _lIIlIIlIIllIII11IlI1 = key;
        }
    }

    record _IllIIIIIlIlII1l1lI1I(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, Runnable _ll111lllI1l1ll1lII1l) {
        boolean _1lIII11I1111I1lllI11(double mouseX, double mouseY) {
            return mouseX >= _1lIII11I1111I1lllI11 && mouseY >= _IllIIIIIlIlII1l1lI1I
                    && mouseX < _1lIII11I1111I1lllI11 + _11lIl1IIl1111IIIIIll
                    && mouseY < _IllIIIIIlIlII1l1lI1I + _lll1ll1lIlllIl11lI1I;
        }
    }

    record _11lIl1IIl1111IIIIIll(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, String _ll111lllI1l1ll1lII1l) {}

    record _lll1ll1lIlllIl11lI1I(_11I1lIlI1I1IIlIll1lI _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I,
            int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l,
            Integer _l1II111l111l1IIll1ll) {}

    record _lIIlIIlIIllIII11IlI1(String _1lIII11I1111I1lllI11,
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11 _IllIIIIIlIlII1l1lI1I, int _11lIl1IIl1111IIIIIll) {}

    enum _ll111lllI1l1ll1lII1l {MAIN, GHOST, DANGER}

    // Lays out the text segments followed by the clickable anarchy numbers, wrapping at maxWidth.
    // Draws only when draw is true; returns the total height used.
    private float _1lIII11I1111I1lllI11(class_332 context, float x, float y, float maxWidth,
                               List<_lIIlIIlIIllIII11IlI1> segments, List<Integer> anarchies, float scale,
                               float lineHeight, int anarchyColor, boolean draw) {
        float spaceW = _1lIII11I1111I1lllI11(" ", scale, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
        float lineX = 0, yy = 0;
        for (_lIIlIIlIIllIII11IlI1 seg : segments) {
            if (draw) {
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, seg._1lIII11I1111I1lllI11(), x + lineX, y, scale, seg._11lIl1IIl1111IIIIIll(), seg._IllIIIIIlIlII1l1lI1I());
            }
            lineX += _1lIII11I1111I1lllI11(seg._1lIII11I1111I1lllI11(), scale, seg._IllIIIIIlIlII1l1lI1I()) + spaceW;
        }
        for (int j = 0; j < anarchies.size(); j++) {
            int a = anarchies.get(j);
            String s = String.valueOf(a);
            String comma = j < anarchies.size() - 1 ? "," : "";
            float nw = _1lIII11I1111I1lllI11(s, scale, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) +
                    _1lIII11I1111I1lllI11(comma, scale, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
            if (lineX > 0 && lineX + nw > maxWidth) {
                lineX = 0;
                yy += lineHeight;
            }
            float nameW = _1lIII11I1111I1lllI11(s, scale, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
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

    private Integer _1IIII11II11Il1l11lIl_2;

    // ---- Common layout ----

    private static final int _IllIIIIIlIlII1l1lI1I = 540;
    private static final int _11lIl1IIl1111IIIIIll = 24;
    private static final int _lll1ll1lIlllIl11lI1I = 22;

    private void _ll111lllI1l1ll1lII1l(class_332 context, int screenX, int screenY) {
        int anarchy = _1IIII11II11Il1l11lIl_2;
        int WIDTH = 1000;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, screenX, screenY, WIDTH, _IllIIIIIlIlII1l1lI1I, _lll1ll1lIlllIl11lI1I, -1207695342);
        _1lIII11I1111I1lllI11(screenX, screenY, WIDTH, _IllIIIIIlIlII1l1lI1I, () -> _1IIII11II11Il1l11lIl_2 = null);

        int w = 340, h = 196;
        int x = screenX + (WIDTH - w) / 2;
        int y = screenY + (_IllIIIIIlIlII1l1lI1I - h) / 2;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, x, y, w, h, 18, -16118773);
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context, x, y, w, h, 18, 352321535);
        _1lIII11I1111I1lllI11(x, y, w, h, () -> {/* swallow */});
        _1lIII11I1111I1lllI11(context, "Перейти на анархию", x + w / 2f, y + 24, 13, -7432559, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
        _1lIII11I1111I1lllI11(context, String.valueOf(anarchy), x + w / 2f, y + 46, 44, -920334, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BIG);

        String c0 = "Мод отправит команду ";
        float lx = x + (w - (_1lIII11I1111I1lllI11(c0, 13, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) +
                _1lIII11I1111I1lllI11("/anarchy" + anarchy, 13, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD))) / 2f;
        _1lIII11I1111I1lllI11(context, c0, lx, y + 104, 13, -7432559);
        _IllIIIIIlIlII1l1lI1I(context, "/anarchy" + anarchy, lx + _1lIII11I1111I1lllI11(c0, 13, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR), y + 104, 13, -920334);
        int pad = 22, buttonWidth = (w - pad * 2 - 8) / 2;
        _1lIII11I1111I1lllI11(context, x + pad, y + h - pad - 40, buttonWidth, 40, "Нет", null, _ll111lllI1l1ll1lII1l.GHOST, true, () -> _1IIII11II11Il1l11lIl_2 = null);
        _1lIII11I1111I1lllI11(context, x + pad + buttonWidth + 8, y + h - pad - 40, buttonWidth, 40, "Перейти", null, _ll111lllI1l1ll1lII1l.MAIN, true, () -> _11lIl1IIl1111IIIIIll(anarchy));
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, String text, float centerX, float y, float size,
                                         int color, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11 style) {
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, text, centerX - _1lIII11I1111I1lllI11(text, size, style) / 2, y, size, color, style);
    }

    private void _11lIl1IIl1111IIIIIll(int anarchy) {
        _1IIII11II11Il1l11lIl_2 = null;
        method_25419();
        if (field_22787.field_1724 != null) {
            field_22787.field_1724.field_3944.method_45730("anarchy" + anarchy);
        }
    }

    // ---- Locator tab ----

    private List<_lll1ll1lIlllIl11lI1I> _I1I1I11Il1llI1111l1l = List.of();

    private void _l1II111l111l1IIll1ll(class_332 context, int screenX, int screenY) {
        int mapWidth = 560;
        _11lIl1IIl1111IIIIIll(context, screenX + mapWidth, screenY);
        _1lIII11I1111I1lllI11(context, screenX, screenY, mapWidth);

        int rx = screenX + mapWidth + 24, rw = 1000 - mapWidth - 48, ry = screenY + 22;
        float cx = rx;
        for (_11I1lIlI1I1IIlIll1lI type : _11I1lIlI1I1IIlIll1lI.values()) {
            boolean enabled = s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.locatorTypes.contains(type.name());
            float w = 32 + _1lIII11I1111I1lllI11(type._ll111lllI1l1ll1lII1l, 12.5f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) + 10;
            boolean hovered = _1lIII11I1111I1lllI11(cx, ry, w, 30);
            if (enabled) {
                _1lIII11I1111I1lllI11(context, cx, ry, w, 30, 10, false);
            } else {
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, Math.round(cx), ry, Math.round(w), 30, 10, hovered ? -15262951 : -15657965);
                _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context, Math.round(cx), ry, Math.round(w), 30, 10, 352321535);
            }
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, type._1lIII11I1111I1lllI11(), cx + 9, ry + 7, 16);
            _1lIII11I1111I1lllI11(context, type._ll111lllI1l1ll1lII1l, cx + 32, ry + 8.5f, 12.5f, enabled ? -920334 : -7432559);
            _1lIII11I1111I1lllI11(cx, ry, w, 30, () -> {
                if (!s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.locatorTypes.remove(type.name())) {
                    s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.locatorTypes.add(type.name());
                }
            });
            _1lIII11I1111I1lllI11(cx, ry, w, 30, enabled ? "Не искать " + type._ll111lllI1l1ll1lII1l.toLowerCase(Locale.ROOT) :
                    "Искать " + type._ll111lllI1l1ll1lII1l.toLowerCase(Locale.ROOT));
            cx += w + 6;
        }

        float y = ry + 46, bottom = screenY + _IllIIIIIlIlII1l1lI1I - 18 - 10;
        class_746 player = field_22787.field_1724;
        boolean canSearch = player != null && !_II1lllll1IIl11I1lIl1 &&
                !s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.locatorTypes.isEmpty();
        String searchText = _II1lllll1IIl11I1lIl1 ? "Ищем…" :
                player == null ? "Зайди в мир" :
                        s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.locatorTypes.isEmpty() ? "Выбери, что искать" :
                                _I1I1I11Il1llI1111l1l.isEmpty() ? "Найти ближайшие" : "Искать снова";
        float height = bottom - 14;

        if (_1IIlI1111lIIl1111l11 != null) {
            _1lIII11I1111I1lllI11(context,
                    _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(_1IIlI1111lIIl1111l11, rw, 12.5f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR),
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
            float clw = _1lIII11I1111I1lllI11(clear, 12.5f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
            _1lIII11I1111I1lllI11(context, clear, rx + rw - clw, y, 12.5f, _1lIII11I1111I1lllI11(rx + rw - clw, y - 4, clw, 22) ? -920334 : -7432559);
            _1lIII11I1111I1lllI11(rx + rw - clw, y - 4, clw, 22, () -> {
                s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.waypoints.removeIf(waypoint -> waypoint.source != null
                        && _11I1lIlI1I1IIlIll1lI._1lIII11I1111I1lllI11(waypoint.source) != null && waypoint._IllIIIIIlIlII1l1lI1I());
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
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, wp._1lIII11I1111I1lllI11()._1lIII11I1111I1lllI11(), rx, y + 8, 18);
                _1lIII11I1111I1lllI11(context, wp._IllIIIIIlIlII1l1lI1I(), rx + 28, y + 10, 13.5f, -920334);
                String position = _1lIII11I1111I1lllI11(wp._11lIl1IIl1111IIIIIll(), wp._ll111lllI1l1ll1lII1l()) + " м";
                _IllIIIIIlIlII1l1lI1I(context, position,
                        rx + rw - 30 - _1lIII11I1111I1lllI11(position, 13.5f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD), y + 10, 13.5f, -920334);
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, "arrow", rx + rw - 20, y + 9, 16, -920334, _IllIIIIIlIlII1l1lI1I(wp._11lIl1IIl1111IIIIIll(), wp._ll111lllI1l1ll1lII1l()));
                if (j < rest.size() - 1) {
                    _1lIII11I1111I1lllI11(context, rx, y + 34, rw);
                }
            }
            _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context);
        }

        int[] stats = _11lIl1IIl1111IIIIIll();
        if (stats != null) {
            String tl = "Поисков сегодня " + stats[0] + " из " + stats[1];
            _1lIII11I1111I1lllI11(context, tl, rx, bottom - 3, 12, -10919588);
            float barX = rx + _1lIII11I1111I1lllI11(tl, 12, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) + 10;
            float barW = rx + rw - barX;
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, Math.round(barX), Math.round(bottom + 1), Math.round(barW), 4, 2, 0x0FFFFFFF);
            float fill = stats[1] == 0 ? 0f : Math.min(1f, (float) stats[0] / stats[1]);
            if (fill > 0) {
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, Math.round(barX), Math.round(bottom + 1), Math.max(4, Math.round(barW * fill)), 4, 2, -12976294);
            }
        }
    }

}
