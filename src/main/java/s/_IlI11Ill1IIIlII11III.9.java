package s;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * The mod's screen; its tabs are listed in the nested tab enum.
 */
public class _IlI11Ill1IIIlII11III extends class_437 {

    /** Tabs: display label and id string. */
    public enum _l1II111l111l1IIll1ll {
        GENERATIONS("Генерации", "tab_generations"),
        LOCATOR("Локатор", "tab_locator"),
        WAYPOINTS("Метки", "tab_waypoints"),
        FARM("ФармХелпер", "tab_farm"),
        SETTINGS("Настройки", "tab_settings");

        final String _l1II111l111l1IIll1ll;
        final String _lIIlIIlIIllIII11IlI1;

        _l1II111l111l1IIll1ll(String label, String id) {
            _l1II111l111l1IIll1ll = label;
            _lIIlIIlIIllIII11IlI1 = id;
        }
    }

    private static final int _IllIIIIIlIlII1l1lI1I = 540;
    private static final int _11lIl1IIl1111IIIIIll = 24;

    private final _1lIII11I1111I1lllI11 _IIl1IIIlI1l1I1l11I11_2 =
            new _1lIII11I1111I1lllI11("[A-Za-z0-9-]", 24);

    private static final int _lll1ll1lIlllIl11lI1I = 22;
    private static _l1II111l111l1IIll1ll _111lII1I1I1lI1IlllII = _l1II111l111l1IIll1ll.LOCATOR;

    /** Clickable area with its action. */
    record _IllIIIIIlIlII1l1lI1I(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll,
            float _lll1ll1lIlllIl11lI1I, Runnable _ll111lllI1l1ll1lII1l) {
        boolean _1lIII11I1111I1lllI11(double mx, double my) {
            return mx >= _1lIII11I1111I1lllI11 && my >= _IllIIIIIlIlII1l1lI1I
                    && mx < _1lIII11I1111I1lllI11 + _11lIl1IIl1111IIIIIll
                    && my < _IllIIIIIlIlII1l1lI1I + _lll1ll1lIlllIl11lI1I;
        }
    }

    private _1lIII11I1111I1lllI11 _IlI11Ill1IIIlII11III_2;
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

    enum _ll111lllI1l1ll1lII1l {MAIN, GHOST, DANGER}

    private static final int[] _I11l1II1111llIIII111 = {
            -12976294, -10777345, -678620, -45730
    };


    // --- account ------------------------------------------------------

    /** Account: Telegram card, subscription status, daily searches, key activation, logout and purchase. */
    private void _l1II111l111l1IIll1ll(class_332 g, int x, int y, int w, int bottom) {
        _IllIIIIIlIlII1l1lI1I(g, "Аккаунт", x, y, 19.0F, -920334);
        int[] stats = _11lIl1IIl1111IIIIIll();
        float cardY = y + 40;
        float cardH = stats == null ? 80.0F : 152.0F;
        _1lIII11I1111I1lllI11(g, x, cardY, w, cardH, 18, -15657965);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, x + 18, Math.round(cardY + 18.0F), 44, 44, 22, -13980690);
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, "telegram", x + 18 + 11, cardY + 18.0F + 11.0F, 22.0F, -1);

        String subStatus = !s._1lIII11I1111I1lllI11._l1II111l111l1IIll1ll_2 ? "Нет подписки"
                : s._1lIII11I1111I1lllI11._lIIlIIlIIllIII11IlI1_2.isEmpty() ? "Доступ открыт"
                : "До " + s._1lIII11I1111I1lllI11._lIIlIIlIIllIII11IlI1_2;
        int subColor = s._1lIII11I1111I1lllI11._l1II111l111l1IIll1ll_2 ? -13315175 : -45730;
        float subW = _1lIII11I1111I1lllI11(subStatus, 12.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD) + 20.0F;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, Math.round(x + w - 18 - subW), Math.round(cardY + 29.0F),
                Math.round(subW), 22, 11, _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(subColor, 0.14F));
        _IllIIIIIlIlII1l1lI1I(g, subStatus, x + w - 18 - subW + 10.0F, cardY + 34.0F, 12.0F, subColor);

        // Player name, shortened to fit left of the status chip.
        _IllIIIIIlIlII1l1lI1I(g, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(field_22787.method_1548().method_1676(),
                w - 74 - subW - 30.0F, 16.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD), x + 74,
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
                s._1lIII11I1111I1lllI11._111lII1I1I1lI1IlllII ? "Проверяем…" : "Активировать", null,
                _ll111lllI1l1ll1lII1l.GHOST,
                !_IIl1IIIlI1l1I1l11I11_2._11lIl1IIl1111IIIIIll.isBlank() && !s._1lIII11I1111I1lllI11._111lII1I1I1lI1IlllII,
                this::_II11IIIIIIlI111ll1Il);

        if (!s._1lIII11I1111I1lllI11._I111lllI11IIll11Ill1.isEmpty()) {
            _1lIII11I1111I1lllI11(g, s._1lIII11I1111I1lllI11._I111lllI11IIll11Ill1, x, codeY + 74.0F, w, 12.5F,
                    18.0F, s._1lIII11I1111I1lllI11._111lII1I1I1lI1IlllII ? -7432559 : -45730);
        }
        _1lIII11I1111I1lllI11(g, x, bottom - 40, 90.0F, 40.0F, "Выйти", null, _ll111lllI1l1ll1lII1l.GHOST, true,
                s._1lIII11I1111I1lllI11::_111lII1I1I1lI1IlllII);
        if (!s._1lIII11I1111I1lllI11._l1II111l111l1IIll1ll_2 && s._1lIII11I1111I1lllI11._I11l1II1111llIIII111 != null) {
            _1lIII11I1111I1lllI11(g, x + 98, bottom - 40, w - 98, 40.0F,
                    "Купить подписку", null, _ll111lllI1l1ll1lII1l.MAIN, true,
                    s._1lIII11I1111I1lllI11::_l1II111l111l1IIll1ll);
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
                _ll111lllI1l1ll1lII1l.MAIN, true, s._1lIII11I1111I1lllI11::_lll1ll1lIlllIl11lI1I);
        _1lIII11I1111I1lllI11(g, x + primaryW + 8, nextY + 10.0F, Math.min(220, w - primaryW - 8), 40.0F,
                "Через Telegram", "telegram", _ll111lllI1l1ll1lII1l.GHOST, true,
                s._1lIII11I1111I1lllI11::_ll111lllI1l1ll1lII1l);
        if (!s._1lIII11I1111I1lllI11._I111lllI11IIll11Ill1.isEmpty()) {
            _1lIII11I1111I1lllI11(g, s._1lIII11I1111I1lllI11._I111lllI11IIll11Ill1, x, nextY + 64.0F, w, 12.5F,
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
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, Math.round(x), Math.round(y), 26, 26, 13,
                    _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.14F));
            _1lIII11I1111I1lllI11(g, String.valueOf(i + 1), x + 13.0F, y + 8.0F, 12.0F, -12976294,
                    _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD);
            _1lIII11I1111I1lllI11(g, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(steps[i], w - 38.0F, 13.5F,
                    _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR), x + 38.0F, y + 7.0F, 13.5F, -920334);
            y += 38.0F;
        }
        return y;
    }

    /** Pending login: QR code when available, link code, steps and the site/bot/cancel buttons. */
    private void _lIIlIIlIIllIII11IlI1(class_332 g, int scrX, int scrY, int panelW, int bottom) {
        boolean webFlow = s._1lIII11I1111I1lllI11._ll111lllI1l1ll1lII1l;
        _IllIIIIIlIlII1l1lI1I(g, webFlow ? "Подтверди вход на сайте" : "Войди через Telegram", scrX, scrY,
                19.0F, -920334);

        int qrSize = 170;
        int contentY = scrY + 46;
        String qr = webFlow ? s._1lIII11I1111I1lllI11._lll1ll1lIlllIl11lI1I : s._1lIII11I1111I1lllI11._11lIl1IIl1111IIIIIll;
        boolean qrShown = qr != null;
        if (qrShown) {
            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, scrX, contentY, qrSize, qrSize, 16, -1);
            qrShown = _IIlIIlI1IIll1I11ll1I._1lIII11I1111I1lllI11(g, qr, scrX + 8, contentY + 8, qrSize - 16);
        }

        float codeX = qrShown ? (float) (scrX + qrSize + 24) : scrX;
        float textW = scrX + panelW - codeX;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, s._1lIII11I1111I1lllI11._I111lllI11IIll11Ill1(), codeX,
                contentY + 6, 30.0F, -920334, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BIG);
        float pulse = s._l1II111l111l1IIll1ll._11lIl1IIl1111IIIIIll.animations
                ? 0.6F + 0.4F * (float) Math.sin(System.currentTimeMillis() / 220.0) : 1.0F;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(g, Math.round(codeX), Math.round(contentY + 54), 8, 8, 4,
                _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, pulse));
        _1lIII11I1111I1lllI11(g, s._1lIII11I1111I1lllI11._lll1ll1lIlllIl11lI1I != null
                ? "Ждём подтверждения на сайте или в боте"
                : "Ждём подтверждения в боте", codeX + 16.0F, contentY + 51, 13.0F, -7432559);
        // Without a QR code the bot command is spelled out.
        if (!qrShown && !webFlow) {
            _1lIII11I1111I1lllI11(g, "Отправь боту: /link " + s._1lIII11I1111I1lllI11._I111lllI11IIll11Ill1(),
                    codeX, contentY + 76, textW, 13.0F, 18.0F, -920334);
        }
        _1lIII11I1111I1lllI11(g, scrX, contentY + qrSize + 28, panelW, webFlow);

        int siteW = s._1lIII11I1111I1lllI11._lll1ll1lIlllIl11lI1I != null ? (panelW - 16 - 100) / 2 : 0;
        int gap = siteW > 0 ? 8 : 0;
        int botW = panelW - 8 - 100 - siteW - gap;
        if (siteW > 0) {
            _1lIII11I1111I1lllI11(g, scrX, bottom - 40, siteW, 40.0F, "Открыть сайт", null,
                    webFlow ? _ll111lllI1l1ll1lII1l.MAIN : _ll111lllI1l1ll1lII1l.GHOST, true,
                    s._1lIII11I1111I1lllI11::_II11IIIIIIlI111ll1Il);
        }
        _1lIII11I1111I1lllI11(g, scrX + siteW + gap, bottom - 40, botW, 40.0F,
                siteW > 0 ? "Открыть бота" : "Открыть бота на этом ПК", "telegram",
                webFlow ? _ll111lllI1l1ll1lII1l.GHOST : _ll111lllI1l1ll1lII1l.MAIN,
                s._1lIII11I1111I1lllI11._11lIl1IIl1111IIIIIll != null, s._1lIII11I1111I1lllI11::_lIIlIIlIIllIII11IlI1);
        _1lIII11I1111I1lllI11(g, scrX + panelW - 100, bottom - 40, 100.0F, 40.0F, "Отмена", null,
                _ll111lllI1l1ll1lII1l.GHOST, true, s._1lIII11I1111I1lllI11::_I11l1II1111llIIII111);
    }

    private void _II11IIIIIIlI111ll1Il() {
        _IlI11Ill1IIIlII11III_2 = null;
        s._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11(_IIl1IIIlI1l1I1l11I11_2._11lIl1IIl1111IIIIIll.trim());
    }

}
