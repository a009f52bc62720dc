package s;

import dev.velteren.VelterenClient;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * HUD голограммы: название и процент готовности, текущий слой с остатком
 * и помехами, подсказки горячих клавиш и полоса прогресса.
 */
public final class HoloHud {

    private HoloHud() {
    }

    /**
     * Nothing is drawn unless both flags are true, mc.field_1690.field_1842 is false and
     * mc.field_1755 is null.
     */
    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        if (!_Ill11IIllIII1lI11lII._1lIII11I1111I1lllI11()
                || !_Ill11IIllIII1lI11lII._I11l1II1111llIIII111()
                || mc.field_1690.field_1842
                || mc.field_1755 != null) {
            return;
        }

        // The panel is laid out in units scaled by gs, so the screen width is divided by gs before
        // centring. For example, a width of 960 with gs 2 and a panel 300 wide gives x = (480 -
        // 300) / 2 = 90.
        float gs = _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I();
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, gs);

        String line1 = _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(
                _Ill11IIllIII1lI11lII._1lIII11I1111I1lllI11._IllIIIIIlIlII1l1lI1I, 140)
                + "  " + _Ill11IIllIII1lI11lII._lIIlIIlIIllIII11IlI1() + "%";
        // Once the layer index reaches the total, the build counts as finished. Otherwise the
        // index is zero-based, so it is shown plus one.
        String line2 = _Ill11IIllIII1lI11lII._II11IIIIIIlI111ll1Il >= _Ill11IIllIII1lI11lII._I11l1II1111llIIII111
                ? "достроено"
                : "слой " + (_Ill11IIllIII1lI11lII._II11IIIIIIlI111ll1Il + 1)
                        + " из " + _Ill11IIllIII1lI11lII._I11l1II1111llIIII111
                        + " · осталось " + _Ill11IIllIII1lI11lII._111lII1I1I1lI1IlllII
                        + (_Ill11IIllIII1lI11lII._I111lllI11IIll11Ill1 > 0
                                ? " · мешают " + _Ill11IIllIII1lI11lII._I111lllI11IIll11Ill1 : "");
        // The key hints change with the flag, and the line colour at the bottom changes with it.
        String line3 = _Ill11IIllIII1lI11lII._ll111lllI1l1ll1lII1l_2
                ? "ПКМ или " + keyName(VelterenClient.holoGrab) + " — поставить · "
                        + keyName(VelterenClient.holoRotate) + " — повернуть · "
                        + keyName(VelterenClient.holoMirror) + " — отразить · "
                        + keyName(VelterenClient.holoUp) + "/" + keyName(VelterenClient.holoDown) + " — выше/ниже"
                : "Стрелки — сдвиг · " + keyName(VelterenClient.holoUp) + "/" + keyName(VelterenClient.holoDown)
                        + " — высота · " + keyName(VelterenClient.holoRotate) + " — повернуть · "
                        + keyName(VelterenClient.holoGrab) + " — переставить";

        // The extra 24 is 12 of padding on each side, which matches the x + 12 used for text and
        // the bar.
        int width = Math.max(Math.max(_IIl1IIIlI1l1I1l11I11._11lIl1IIl1111IIIIIll(line1),
                _IIl1IIIlI1l1I1l11I11._11lIl1IIl1111IIIIIll(line2)),
                _IIl1IIIlI1l1I1l11I11._11lIl1IIl1111IIIIIll(line3)) + 24;
        int x = (int) (g.method_51421() / gs - width) / 2;
        int y = 8;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, x, y, width, 42, 7, 0xD9101114);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, line1, x + 12, y + 6, 0xFFF1F4F2);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, line2, x + 12, y + 17,
                _Ill11IIllIII1lI11lII._I111lllI11IIll11Ill1 > 0 ? 0xFFFF4D5E : 0xFF8E9691);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, line3, x + 12, y + 28,
                _Ill11IIllIII1lI11lII._ll111lllI1l1ll1lII1l_2 ? 0xFF39FF5A : 0xFF59615C);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, x + 12, y + 39, width - 24, 2, 1, 0xFF26292F);
        // The fill is never narrower than 2, so the bar stays visible at 0%. For example, an inner
        // width of 200 at 45% gives a fill of 90.
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, x + 12, y + 39,
                Math.max(2, (width - 24) * _Ill11IIllIII1lI11lII._lIIlIIlIIllIII11IlI1() / 100), 2, 1, 0xFF39FF5A);

        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g);
    }

    private static String keyName(class_304 key) {
        // An unbound key is shown as a dash.
        return key.method_1415() ? "—" : key.method_16007().getString();
    }
}
