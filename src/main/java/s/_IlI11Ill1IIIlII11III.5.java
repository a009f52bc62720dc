package s;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_746;

public class _IlI11Ill1IIIlII11III extends class_437 {
    private static final int _IllIIIIIlIlII1l1lI1I = 540;
    private static final int _11lIl1IIl1111IIIIIll = 24;
    private static final int _lll1ll1lIlllIl11lI1I = 22;
    private List<_lll1ll1lIlllIl11lI1I> _I1I1I11Il1llI1111l1l = List.of();
    private long _IlIII1ll1IllIl1ll1l1;
    // Radar range choices in blocks
    private static final int[] _lI1l1llllII1I11lII1l = {150, 300, 600};
    // Compass direction letters, clockwise from north
    private static final String[] _1l11l1IllI1I1lIlIl11 = {"\u0421", "\u0421\u0412", "\u0412", "\u042e\u0412", "\u042e",
            "\u042e\u0417", "\u0417", "\u0421\u0417"};

    public enum _l1II111l111l1IIll1ll {
        GENERATIONS("Генерации", "tab_generations"),
        LOCATOR("Локатор", "tab_locator"),
        WAYPOINTS("Метки", "tab_waypoints"),
        FARM("ФармХелпер", "tab_farm"),
        SETTINGS("Настройки", "tab_settings");

        final String _l1II111l111l1IIll1ll;
        final String _lIIlIIlIIllIII11IlI1;

        _l1II111l111l1IIll1ll(String title, String icon) {
            _l1II111l111l1IIll1ll = title;
            _lIIlIIlIIllIII11IlI1 = icon;
        }
    }

    record _IllIIIIIlIlII1l1lI1I(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, Runnable _ll111lllI1l1ll1lII1l) {
        // Whether the point lies inside this rectangle
        boolean _1lIII11I1111I1lllI11(double pointX, double pointY) {
            return pointX >= _1lIII11I1111I1lllI11 && pointY >= _IllIIIIIlIlII1l1lI1I
                    && pointX < _1lIII11I1111I1lllI11 + _11lIl1IIl1111IIIIIll
                    && pointY < _IllIIIIIlIlII1l1lI1I + _lll1ll1lIlllIl11lI1I;
        }
    }

    record _11lIl1IIl1111IIIIIll(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, String _ll111lllI1l1ll1lII1l) {}

    record _lll1ll1lIlllIl11lI1I(_11I1lIlI1I1IIlIll1lI _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I,
            int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l,
            Integer _l1II111l111l1IIll1ll) {}

    enum _ll111lllI1l1ll1lII1l {
        MAIN,
        GHOST,
        DANGER
    }

    // Card with the position's name, coordinates, distance, direction and action buttons
    private void _1lIII11I1111I1lllI11(class_332 context, _lll1ll1lIlllIl11lI1I position, float x, float y, float width,
                                       String locatorLabel, boolean locatorAvailable) {
        _1lIII11I1111I1lllI11(context, x, y, width, 226f, 18, -15657965);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context, Math.round(x + 18), Math.round(y + 18), 42, 42, 12, -15262951);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                position._1lIII11I1111I1lllI11()._1lIII11I1111I1lllI11(),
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
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context, distanceText, x + 18, y + 84, 54f, -920334,
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BIG);
        _1lIII11I1111I1lllI11(
                context, "м",
                x + 18 + _1lIII11I1111I1lllI11(distanceText, 54f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BIG) + 6,
                y + 110, 20f, -7432559);

        float compassCenterX = x + width - 18 - 34;
        float compassCenterY = y + 76 + 38;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                Math.round(compassCenterX - 34),
                Math.round(compassCenterY - 34),
                68,
                68,
                34,
                _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.05f));
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                compassCenterX,
                compassCenterY,
                36f,
                34f,
                1f,
                _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.18f));
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context,
                compassCenterX,
                compassCenterY,
                34f,
                32.5f,
                1f,
                -12976294);
        _1lIII11I1111I1lllI11(context, "\u0421", compassCenterX, compassCenterY - 27, 10f, -920334,
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                context, "arrow", compassCenterX - 11, compassCenterY - 11, 22f, -12976294,
                _11lIl1IIl1111IIIIIll(position._11lIl1IIl1111IIIIIll(), position._ll111lllI1l1ll1lII1l()));
        _1lIII11I1111I1lllI11(
                context, _lll1ll1lIlllIl11lI1I(position._11lIl1IIl1111IIIIIll(), position._ll111lllI1l1ll1lII1l()),
                compassCenterX, compassCenterY + 15, 10f, -920334, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);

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
        _1lIlIIlll1IlII1l1II1._1lIII11I1111I1lllI11(
                context, "radar", centerX - 210, centerY - 210, 420f, 420f, 0f,
                _IlI11Ill1IIIlII11III::_1lIII11I1111I1lllI11);

        float sweepStart = Float.NaN;
        if (s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.animations) {
            float sweepAngle = System.currentTimeMillis() % 5000L / 5000f * 360;
            _1lIlIIlll1IlII1l1II1._1lIII11I1111I1lllI11(
                    context, "radar_sweep", centerX - 210, centerY - 210, 420f, 420f, sweepAngle,
                    _IlI11Ill1IIIlII11III::_IllIIIIIlIlII1l1lI1I);
            sweepStart = sweepAngle + 40;
        }

        int range = s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.radarRange;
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
            for (_II11IIIIIIlI111ll1Il waypoint : s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.waypoints) {
                if (waypoint.hidden || !waypoint._IllIIIIIlIlII1l1lI1I()) continue;
                float dist = _1lIII11I1111I1lllI11(waypoint.x, waypoint.z) * pixelsPerBlock;
                boolean offscreen = dist > maxRadius;
                dist = Math.min(dist, maxRadius);
                float angle = _IllIIIIIlIlII1l1lI1I(waypoint.x, waypoint.z);
                float markerX = centerX + (float) Math.sin(Math.toRadians(angle)) * dist;
                float markerY = centerY - (float) Math.cos(Math.toRadians(angle)) * dist;
                int pinColor = waypoint.color | 0xFF000000;
                if (offscreen) {
                    _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                            context, markerX, markerY, 7,
                            _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(pinColor, 0.55f));
                    continue;
                }

                // Ring that fades out behind the sweep line
                if (!Float.isNaN(sweepStart)) {
                    float sweepLag = ((sweepStart - angle) % 360 + 360) % 360;
                    if (sweepLag < 90) {
                        float glow = sweepLag / 90;
                        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                                context, markerX, markerY, 12 + glow * 10, 11 + glow * 10, 1f,
                                _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.6f * (1 - glow)));
                    }
                }

                boolean active = locatorTarget != null && waypoint.x == locatorTarget._11lIl1IIl1111IIIIIll()
                        && waypoint.z == locatorTarget._ll111lllI1l1ll1lII1l()
                        && waypoint.name.equals(locatorTarget._IllIIIIIlIlII1l1lI1I());
                if (active) {
                    _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                            context, markerX, markerY, 21f, 18f, 1f,
                            _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.2f));
                    _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                            context, markerX, markerY, 18f, 16.5f, 1f, -12976294);
                }
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                        context, Math.round(markerX - 12), Math.round(markerY - 12), 24, 24, 12,
                        486539263);
                _1lIII11I1111I1lllI11(
                        context, waypoint, markerX - 9, markerY - 9, 18f);

                String labelText = _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                        waypoint.label != null ? waypoint.label : waypoint.name,
                        90f, 11.5f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
                float labelWidth = _1lIII11I1111I1lllI11(
                        labelText, 11.5f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
                float labelGap = active ? 21 : 15;
                boolean placeRight = markerX <= centerX + 110;
                _IllIIIIIlIlII1l1lI1I(
                        context, labelText,
                        placeRight ? markerX + labelGap : markerX - labelGap - labelWidth,
                        markerY - 7, 11.5f, -920334);
            }
        }

        _1lIlIIlll1IlII1l1II1._1lIII11I1111I1lllI11(
                context, "radar_player", centerX - 16, centerY - 19, 32f, 34f, 0f,
                _IlI11Ill1IIIlII11III::_11lIl1IIl1111IIIIIll);

        Integer anarchy = s._ll111lllI1l1ll1lII1l._1lIII11I1111I1lllI11();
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
            float buttonWidth = _1lIII11I1111I1lllI11(label, 12f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR)
                    + 20;
            float buttonHeight = 27;
            float buttonY = y + 540 - 18 - 27;
            float buttonX = buttonRight - buttonWidth;
            boolean selected = s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.radarRange == value;
            if (selected) {
                _1lIII11I1111I1lllI11(context, buttonX, buttonY, buttonWidth, buttonHeight, 8, false);
            } else {
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                        context, Math.round(buttonX), Math.round(buttonY),
                        Math.round(buttonWidth), 27, 8,
                        _1lIII11I1111I1lllI11(buttonX, buttonY, buttonWidth, buttonHeight) ? -15262951 : -15657965);
                _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(
                        context, Math.round(buttonX), Math.round(buttonY),
                        Math.round(buttonWidth), 27, 8, 352321535);
            }
            _1lIII11I1111I1lllI11(
                    context, label, buttonX + 10, buttonY + 7, 12f, selected ? -920334 : -7432559);
            _1lIII11I1111I1lllI11(
                    buttonX, buttonY, buttonWidth, buttonHeight,
                    () -> s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.radarRange = value);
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
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                    context, Math.round(centerX + screenOffset), Math.round(top + (cardinal ? 21 : 24)), 1,
                    cardinal ? 9 : 6,
                    _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-1, (cardinal ? 0.55f : 0.3f) * fade));
            if (step % 4 == 0) {
                _1lIII11I1111I1lllI11(
                        context, _1l11l1IllI1I1lIlIl11[step / 4], centerX + screenOffset, top + 2, 12f,
                        _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-920334, fade),
                        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
            }
        }

        String headingText = Math.round(heading) % 360 + "°";
        float headingWidth = _1lIII11I1111I1lllI11(headingText, 13f, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
        float arrowWidth = 9;
        float totalWidth = arrowWidth + 4 + headingWidth;
        float startX = centerX - totalWidth / 2f;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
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
}
