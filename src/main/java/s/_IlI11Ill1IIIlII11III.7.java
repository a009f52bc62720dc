package s;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class _IlI11Ill1IIIlII11III extends class_437 {

    private static final int _IllIIIIIlIlII1l1lI1I = 540;
    private static final int _11lIl1IIl1111IIIIIll = 24;
    private static final int _lll1ll1lIlllIl11lI1I = 22;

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
        boolean _1lIII11I1111I1lllI11(double mx, double my) {
            return mx >= _1lIII11I1111I1lllI11 && my >= _IllIIIIIlIlII1l1lI1I
                    && mx < _1lIII11I1111I1lllI11 + _11lIl1IIl1111IIIIIll
                    && my < _IllIIIIIlIlII1l1lI1I + _lll1ll1lIlllIl11lI1I;
        }
    }

    record _11lIl1IIl1111IIIIIll(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, String _ll111lllI1l1ll1lII1l) {
    }

    record _lll1ll1lIlllIl11lI1I(Source _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I,
            int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l,
            Integer _l1II111l111l1IIll1ll) {
    }

    private final InputField _l1l1llI1IIIl1llIIIl1 = new InputField(null, 32);
    private final InputField _llII1Ill1l11Illl11II = new InputField("[0-9-]", 9);
    private final InputField _11l1lIl11IlIlI11lIl1_2 = new InputField("[0-9-]", 4);
    private final InputField _IIlIIlI1IIll1I11ll1I_2 = new InputField("[0-9-]", 9);
    private InputField _IlI11Ill1IIIlII11III_2;

    private Waypoint _1Ill1I1lIl1I1l1lII11;
    private int _1ll1I11IlIIIII1l1Ill;
    private boolean _I1ll1I1llIlI1I1lI1I1;
    private String _1111l11II111I1111l1I;
    private Farm _l1lllllI1I1I1lIl1Il1;
    private Farm.Entry _llllII1I1l11IIIl1IlI;

    private static class_1799 _ll1l1l111lI1ll1IIIII;

    private void _1lIII11I1111I1lllI11(Waypoint waypoint) {
        _1Ill1I1lIl1I1l1lII11 = waypoint;
        _l1l1llI1IIIl1llIIIl1.value = waypoint.name;
        _llII1Ill1l11Illl11II.value = String.valueOf(waypoint.x);
        _11l1lIl11IlIlI11lIl1_2.value = waypoint.onSurface ? "" : String.valueOf(waypoint.y);
        _IIlIIlI1IIll1I11ll1I_2.value = String.valueOf(waypoint.z);
        _1ll1I11IlIIIII1l1Ill = waypoint.color;
        _I1ll1I1llIlI1I1lI1I1 = waypoint.hidden;
        _1111l11II111I1111l1I = null;
        _IlI11Ill1IIIlII11III_2 = null;
    }

    private static void _1lIII11I1111I1lllI11(class_332 context, Waypoint waypoint, float x, float y, float size) {
        Source source = Source.fromId(waypoint.source);
        if (source != null) {
            Draw.drawStack(context, source.getStack(), x, y, size);
        } else if ("death".equals(waypoint.source)) {
            if (_ll1l1l111lI1ll1IIIII == null) {
                _ll1l1l111lI1ll1IIIII = new class_1799(class_1802.field_8398);
            }
            Draw.drawStack(context, _ll1l1l111lI1ll1IIIII, x, y, size);
        } else {
            Draw.drawIcon(context, "pin", x, y, size, waypoint.color | 0xFF000000);
        }
    }

    private void _IllIIIIIlIlII1l1lI1I(class_332 context, int x, int y, int width, int height) {
        _IllIIIIIlIlII1l1lI1I(context, Draw.fitText(_l1l1llI1IIIl1llIIIl1.value.isBlank() ? "Метка" : _l1l1llI1IIIl1llIIIl1.value, width, 16.0F, Draw.Style.BOLD), x, y, 16.0F, -920334);
        _1lIII11I1111I1lllI11(context, "Название", x, y + 32);
        _1lIII11I1111I1lllI11(context, _l1l1llI1IIIl1llIIIl1, x, y + 54, width, 40.0F, "Название метки", null);

        _1lIII11I1111I1lllI11(context, "Координаты", x, y + 110);
        float coordWidth = (width - 16) / 3F;
        _1lIII11I1111I1lllI11(context, _llII1Ill1l11Illl11II, x, y + 132, coordWidth, 40.0F, "", "X");
        _1lIII11I1111I1lllI11(context, _11l1lIl11IlIlI11lIl1_2, x + coordWidth + 8.0F, y + 132, coordWidth, 40.0F, "земля", "Y");
        _1lIII11I1111I1lllI11(context, _IIlIIlI1IIll1I11ll1I_2, x + 2.0F * (coordWidth + 8.0F), y + 132, coordWidth, 40.0F, "", "Z");

        _1lIII11I1111I1lllI11(context, "Цвет", x, y + 188);
        for (int index = 0; index < Palette.COLORS.length; index++) {
            int swatch = Palette.COLORS[index];
            int swatchX = x + index * 38;
            int swatchY = y + 210;
            if (swatch == _1ll1I11IlIIIII1l1Ill) {
                Draw.drawRoundedRect(context, swatchX - 3, swatchY - 3, 36, 36, 12, -920334);
                Draw.drawRoundedRect(context, swatchX - 2, swatchY - 2, 34, 34, 11, -16118773);
            }
            Draw.drawRoundedRect(context, swatchX, swatchY, 30, 30, 9, swatch);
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
            WaypointMod.manager.waypoints.remove(_1Ill1I1lIl1I1l1lII11);
            WaypointMod.manager.save();
            _1Ill1I1lIl1I1l1lII11 = null;
        });
        _1lIII11I1111I1lllI11(context, x + 104, height - 40, width - 104, 40.0F, "Сохранить", null, _ll111lllI1l1ll1lII1l.MAIN, true, this::_l1II111l111l1IIll1ll);
    }

    private void _l1II111l111l1IIll1ll() {
        Integer xValue = _1lIII11I1111I1lllI11(_llII1Ill1l11Illl11II.value);
        Integer zValue = _1lIII11I1111I1lllI11(_IIlIIlI1IIll1I11ll1I_2.value);
        Integer yValue = _1lIII11I1111I1lllI11(_11l1lIl11IlIlI11lIl1_2.value);
        // An empty Y field is allowed and means the waypoint sits on the surface.
        if (xValue == null || zValue == null || !_11l1lIl11IlIlI11lIl1_2.value.isBlank() && yValue == null) {
            _1111l11II111I1111l1I = "Координаты — целые числа";
            return;
        }

        Waypoint waypoint = _1Ill1I1lIl1I1l1lII11;
        String name = _l1l1llI1IIIl1llIIIl1.value.isBlank() ? waypoint.name : _l1l1llI1IIIl1llIIIl1.value.trim();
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
        WaypointMod.manager.save();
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
        if (Generations.isAvailable()) {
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

    enum _ll111lllI1l1ll1lII1l {
        MAIN, GHOST, DANGER
    }
}
