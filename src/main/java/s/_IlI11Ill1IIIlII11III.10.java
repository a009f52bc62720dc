package s;

import dev.velteren.VelterenClient;
import net.minecraft.class_1109;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_437;
import net.minecraft.class_6880;

public class _IlI11Ill1IIIlII11III extends class_437 {
    private static final int _IllIIIIIlIlII1l1lI1I = 540;
    private static final int _11lIl1IIl1111IIIIIll = 24;
    private static final int _lll1ll1lIlllIl11lI1I = 22;

    private float _l1111III1lll1lII11I1;
    private float _1111Il11ll1IIl1lIlll;
    private _1lIII11I1111I1lllI11 _IlI11Ill1IIIlII11III_2;
    private boolean _11IlIllIll11lllI1II1;
    private Float _111IlI1Il11llIIIlIl1;
    private String _1l1I1I1IlII1III11ll1;
    private String _l11l1l1l1Il1lllIlIll;
    private long _1I1lIlI1II11IIIll1ll;

    record _IllIIIIIlIlII1l1lI1I(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, Runnable _ll111lllI1l1ll1lII1l) {
        boolean _1lIII11I1111I1lllI11(double pointX, double pointY) {
            return pointX >= _1lIII11I1111I1lllI11 && pointY >= _IllIIIIIlIlII1l1lI1I
                    && pointX < _1lIII11I1111I1lllI11 + _11lIl1IIl1111IIIIIll
                    && pointY < _IllIIIIIlIlII1l1lI1I + _lll1ll1lIlllIl11lI1I;
        }
    }

    enum _ll111lllI1l1ll1lII1l {
        MAIN,
        GHOST,
        DANGER
    }

    record _lll1ll1lIlllIl11lI1I(_11I1lIlI1I1IIlIll1lI _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I,
            int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l,
            Integer _l1II111l111l1IIll1ll) {
    }

    record _11lIl1IIl1111IIIIIll(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, String _ll111lllI1l1ll1lII1l) {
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
        float keyWidth = _1lIII11I1111I1lllI11(keyLabel, 13.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD) + 24.0F;
        float keyX = x + width - keyWidth;
        float keyY = rowBottom - 58.0F + 15.0F;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                Math.round(keyX),
                Math.round(keyY),
                Math.round(keyWidth),
                28,
                9,
                _11IlIllIll11lllI1II1 ? _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.14F) : 268435455
        );
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(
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

        float displayScale = _111IlI1Il11llIIIlIl1 != null ? _111IlI1Il11llIIIlIl1 : s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.menuScale;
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
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                Math.round(trackX),
                Math.round(trackY),
                150,
                4,
                2,
                352321535
        );
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                Math.round(trackX),
                Math.round(trackY),
                Math.max(4, Math.round(150.0F * fill)),
                4,
                2,
                -12976294
        );
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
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
                s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.showWaypoints,
                () -> s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.showWaypoints = !s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.showWaypoints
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
                s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.showDistance,
                () -> s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.showDistance = !s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.showDistance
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
                s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.animations,
                () -> s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.animations = !s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.animations
        );
        y = (int) rowBottom;

        rowBottom = _1lIII11I1111I1lllI11(
                context,
                x,
                y,
                width,
                "Версия",
                "Velteren " + s._l1II111l111l1IIll1ll._lll1ll1lIlllIl11lI1I + ", Minecraft " + s._l1II111l111l1IIll1ll._ll111lllI1l1ll1lII1l,
                false
        );
        String updateLabel = s._lIIlIIlIIllIII11IlI1._lll1ll1lIlllIl11lI1I
                ? "нужно обновить"
                : (s._lIIlIIlIIllIII11IlI1._IllIIIIIlIlII1l1lI1I_2
                ? "доступна " + s._lIIlIIlIIllIII11IlI1._IllIIIIIlIlII1l1lI1I()
                : "актуальная");
        int updateColor = s._lIIlIIlIIllIII11IlI1._lll1ll1lIlllIl11lI1I
                ? -45730
                : (s._lIIlIIlIIllIII11IlI1._IllIIIIIlIlII1l1lI1I_2 ? -12976294 : -13315175);
        float updateWidth = _1lIII11I1111I1lllI11(updateLabel, 13.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD) + 24.0F;
        float updateX = x + width - updateWidth;
        float updateY = rowBottom - 58.0F + 15.0F;
        boolean clickableUpdate = s._lIIlIIlIIllIII11IlI1._IllIIIIIlIlII1l1lI1I_2
                && s._lIIlIIlIIllIII11IlI1._11lIl1IIl1111IIIIIll()
                && _1lIII11I1111I1lllI11(updateX, updateY, updateWidth, 28.0F);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                Math.round(updateX),
                Math.round(updateY),
                Math.round(updateWidth),
                28,
                9,
                clickableUpdate ? 536870911 : 268435455
        );
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(
                context,
                Math.round(updateX),
                Math.round(updateY),
                Math.round(updateWidth),
                28,
                9,
                352321535
        );
        _IllIIIIIlIlII1l1lI1I(context, updateLabel, updateX + 12.0F, updateY + 8.0F, 13.0F, updateColor);
        if (s._lIIlIIlIIllIII11IlI1._IllIIIIIlIlII1l1lI1I_2 && s._lIIlIIlIIllIII11IlI1._11lIl1IIl1111IIIIIll()) {
            _1lIII11I1111I1lllI11(updateX, updateY, updateWidth, 28.0F, s._lIIlIIlIIllIII11IlI1::_lll1ll1lIlllIl11lI1I);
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
            _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(
                    context,
                    px - spread,
                    py - spread,
                    pw + 2 * spread,
                    ph + 2 * spread,
                    radius + spread,
                    _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.16F / spread)
            );
        }

        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, px, py, pw, ph, radius, _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, lifted ? 0.16F : 0.08F));
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context, px, py, pw, ph, radius, -12976294);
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
        float tipWidth = _1lIII11I1111I1lllI11(tooltip, 12.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) + 20.0F;
        float tipHeight = 28.0F;
        float tipX = Math.min(_l1111III1lll1lII11I1 + 12.0F, width - tipWidth - 8.0F);
        float tipY = _1111Il11ll1IIl1lIlll + 18.0F + tipHeight > height - 8.0F
                ? _1111Il11ll1IIl1lIlll - tipHeight - 8.0F
                : _1111Il11ll1IIl1lIlll + 18.0F;

        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                Math.round(tipX),
                Math.round(tipY),
                Math.round(tipWidth),
                Math.round(tipHeight),
                8,
                _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-15262951, alpha)
        );
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(
                context,
                Math.round(tipX),
                Math.round(tipY),
                Math.round(tipWidth),
                Math.round(tipHeight),
                8,
                _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(620756991, alpha)
        );
        _1lIII11I1111I1lllI11(context, tooltip, tipX + 10.0F, tipY + 8.0F, 12.0F, _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-920334, alpha));
    }

    private void _1lIII11I1111I1lllI11(class_6880<class_3414> sound, float pitch, float volume) {
        field_22787.method_1483().method_4873(class_1109.method_4757((class_3414) sound.comp_349(), pitch, volume));
    }

    private void _1lIII11I1111I1lllI11(class_332 context, String key, float x, float y, boolean enabled) {
        float progress = _1lIII11I1111I1lllI11(key, enabled ? 1.0F : 0.0F);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, Math.round(x), Math.round(y), 38, 22, 11, enabled ? -12976294 : 352321535);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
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
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, px, py, pw, ph, 11, 234881023);
            }
            _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context, px, py, pw, ph, 11, 352321535);
            textColor = !enabled ? -10919588 : (style == _ll111lllI1l1ll1lII1l.DANGER ? -45730 : -920334);
        }

        float flagSize = 15.0F;
        float flagPad = (flag == null || label == null) ? 0.0F : 7.0F;
        float labelWidth = label == null ? 0.0F : _1lIII11I1111I1lllI11(label, 13.5F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
        float startX = x + (width - ((flag == null ? 0.0F : flagSize) + flagPad + labelWidth)) / 2.0F;

        if (flag != null) {
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, flag, startX, y + (height - flagSize) / 2.0F, flagSize, textColor);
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

        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, px, py, pw, ph, 11, -16316152);
        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(context, px, py, pw, ph, 11, focused ? _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.7F) : 352321535);

        float textY = y + (height - 14.0F) / 2.0F;
        // Cursor blinks every 500 ms
        boolean cursorVisible = focused && System.currentTimeMillis() / 500L % 2L == 0L;

        if (flag != null) {
            _1lIII11I1111I1lllI11(context, flag, x + 14.0F, textY + 1.0F, 12.0F, -10919588);
        }

        if (target._11lIl1IIl1111IIIIIll.isEmpty() && !focused) {
            if (flag != null) {
                _1lIII11I1111I1lllI11(context, placeholder, x + width - 14.0F - _1lIII11I1111I1lllI11(placeholder, 14.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR), textY, 14.0F, -10919588);
            } else {
                _1lIII11I1111I1lllI11(context, placeholder, x + 14.0F, textY, 14.0F, -10919588);
            }
        } else {
            String value = target._11lIl1IIl1111IIIIIll;
            float available = width - 28.0F - (flag != null ? 20 : 0);

            // Drop leading characters until the text fits
            while (_1lIII11I1111I1lllI11(value, 14.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) > available && !value.isEmpty()) {
                value = value.substring(1);
            }

            float textX = flag != null
                    ? x + width - 14.0F - _1lIII11I1111I1lllI11(value, 14.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) - 4.0F
                    : x + 14.0F;

            _1lIII11I1111I1lllI11(context, value, textX, textY, 14.0F, -920334);
            if (cursorVisible) {
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(context, Math.round(textX + _1lIII11I1111I1lllI11(value, 14.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR) + 1.0F), Math.round(textY - 1.0F), 1, 16, -12976294);
            }
        }

        _1lIII11I1111I1lllI11(x, y, width, height, () -> _IlI11Ill1IIIlII11III_2 = target);
    }
}
