package s;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2248;
import net.minecraft.class_2680;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class _IlI11Ill1IIIlII11III extends class_437 {
    private static final int _IllIIIIIlIlII1l1lI1I = 540;
    private static final int _11lIl1IIl1111IIIIIll = 24;
    private static final int _lll1ll1lIlllIl11lI1I = 22;
    // Icon tints for farm rows without an item icon
    private static final int[] _I11l1II1111llIIII111 = {-12976294, -10777345, -678620, -45730};

    private static _l1II111l111l1IIll1ll _111lII1I1I1lI1IlllII = _l1II111l111l1IIll1ll.LOCATOR;

    // Farm list, null until loaded
    private List<_111lII1I1I1lI1IlllII._1lIII11I1111I1lllI11> _IIlIl1I11llI111l1I11;
    private boolean _l1II1l1Il1ll1l1lIIII;
    // Error text from loading the farm list
    private String _IllIl11l1II1l1l11lIl;
    // Free farm opened in the detail view
    private _111lII1I1I1lI1IlllII _l1lllllI1I1I1lIl1Il1;
    // Subscription farm opened in the detail view
    private _111lII1I1I1lI1IlllII._1lIII11I1111I1lllI11 _llllII1I1l11IIIl1IlI;

    // Screen tabs: display title and icon key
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

    // Button styles
    enum _ll111lllI1l1ll1lII1l {
        MAIN,
        GHOST,
        DANGER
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

        String currentFarmId = _Ill11IIllIII1lI11lII._1lIII11I1111I1lllI11() ? _Ill11IIllIII1lI11lII._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11 : _l1lllllI1I1I1lIl1Il1 != null ? _l1lllllI1I1I1lIl1Il1._1lIII11I1111I1lllI11 : _llllII1I1l11IIIl1IlI != null ? _llllII1I1l11IIIl1IlI._1lIII11I1111I1lllI11() : null;
        int firstVisible = _1lIII11I1111I1lllI11("farms", x, y, width, bottom - y, Math.max(0, _IIlIl1I11llI111l1I11.size() - 1));

        _1lIII11I1111I1lllI11(graphics, x, Math.round(y), width, Math.round(bottom - y));

        for (int index = firstVisible; index < _IIlIl1I11llI111l1I11.size() && y < bottom; y += 80.0F, index++) {
            _111lII1I1I1lI1IlllII._1lIII11I1111I1lllI11 entry = _IIlIl1I11llI111l1I11.get(index);
            boolean isCurrentFarm = entry._1lIII11I1111I1lllI11().equals(currentFarmId);
            boolean hovered = _1lIII11I1111I1lllI11(x, y, width, 72.0F);

            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(graphics, x, Math.round(y), width, 72, 14, !isCurrentFarm && !hovered ? -15657965 : -15262951);

            if (isCurrentFarm) {
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(graphics, x, Math.round(y) + 10, 2, 52, -12976294);
            }

            _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(graphics, x + 10, Math.round(y + 10.0F), 52, 52, 12, !isCurrentFarm && !hovered ? -15262951 : -15657965);

            class_1799 icon = _IllIIIIIlIlII1l1lI1I(entry._1lIII11I1111I1lllI11());
            if (icon != null) {
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(graphics, icon, x + 10 + 10, y + 10.0F + 10.0F, 32.0F);
            } else {
                _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(graphics, "tab_farm", x + 10 + 11, y + 10.0F + 11.0F, 30.0F, _I11l1II1111llIIII111[index % _I11l1II1111llIIII111.length]);
            }

            String badge = entry._lIIlIIlIIllIII11IlI1() ? "бесплатно" : entry._II11IIIIIIlI111ll1Il() ? "подписка" : null;
            float badgeWidth = badge == null ? 0.0F : _1lIII11I1111I1lllI11(badge, 11.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD) + 14.0F;

            if (badge != null) {
                float badgeX = x + width - 10 - badgeWidth;
                float badgeY = y + 12.0F;
                if (entry._lIIlIIlIIllIII11IlI1()) {
                    _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(graphics, Math.round(badgeX), Math.round(badgeY), Math.round(badgeWidth), 20, 10, _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(-12976294, 0.14F));
                } else {
                    _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(graphics, Math.round(badgeX), Math.round(badgeY), Math.round(badgeWidth), 20, 10, 620756991);
                }
                _IllIIIIIlIlII1l1lI1I(graphics, badge, badgeX + 7.0F, badgeY + 4.0F, 11.0F, entry._lIIlIIlIIllIII11IlI1() ? -12976294 : -10919588);
            }

            float nameWidth = width - 84 - badgeWidth - 8.0F;
            _IllIIIIIlIlII1l1lI1I(graphics, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(entry._IllIIIIIlIlII1l1lI1I(), nameWidth, 14.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD), x + 74, y + 21.0F, 14.0F, entry._II11IIIIIIlI111ll1Il() ? -7432559 : -920334);
            _1lIII11I1111I1lllI11(graphics, entry._11lIl1IIl1111IIIIIll() + "×" + entry._lll1ll1lIlllIl11lI1I() + "×" + entry._ll111lllI1l1ll1lII1l() + ", " + entry._l1II111l111l1IIll1ll() + " " + _1lIII11I1111I1lllI11(entry._l1II111l111l1IIll1ll(), "блок", "блока", "блоков"), x + 74, y + 40.0F, 12.0F, -7432559);

            if (!_Ill11IIllIII1lI11lII._1lIII11I1111I1lllI11()) {
                _1lIII11I1111I1lllI11(x, y, width, 72.0F, () -> {
                    if (entry._II11IIIIIIlI111ll1Il()) {
                        _l1lllllI1I1I1lIl1Il1 = null;
                        _llllII1I1l11IIIl1IlI = entry;
                    } else {
                        _llllII1I1l11IIIl1IlI = null;
                        _11lIl1IIl1111IIIIIll(entry._1lIII11I1111I1lllI11());
                    }
                });
            }
        }

        _IIl1IIIlI1l1I1l11I11._IllIIIIIlIlII1l1lI1I(graphics);
    }

    // Draws a wrapped note block with an accent bar; returns the height used, or 0 without a note
    private static float _1lIII11I1111I1lllI11(class_332 graphics, String note, float x, float y, float width) {
        if (note == null || note.isEmpty()) {
            return 0.0F;
        }
        float textWidth = width - 34.0F;
        List<String> lines = _1lIII11I1111I1lllI11(note, textWidth, 12.5F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.REGULAR);
        float blockHeight = 20 + lines.size() * 18;
        int accent = -678620;
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(graphics, Math.round(x), Math.round(y), Math.round(width), Math.round(blockHeight), 12, _1IIII11II11Il1l11lIl._1lIII11I1111I1lllI11(accent, 0.08F));
        _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(graphics, Math.round(x) + 10, Math.round(y) + 10, 2, Math.round(blockHeight) - 20, accent);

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
        _111lII1I1I1lI1IlllII._1lIII11I1111I1lllI11 entry = _llllII1I1l11IIIl1IlI;
        _IllIIIIIlIlII1l1lI1I(graphics, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(entry._IllIIIIIlIlII1l1lI1I(), width, 17.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD), x, y, 17.0F, -920334);
        _1lIII11I1111I1lllI11(graphics, "Полная ферма — по подписке на мод", x, y + 25, 12.5F, -7432559);

        float halfWidth = (width - 10) / 2.0F;
        _1lIII11I1111I1lllI11(graphics, x, y + 50, halfWidth, entry._11lIl1IIl1111IIIIIll() + "×" + entry._lll1ll1lIlllIl11lI1I() + "×" + entry._ll111lllI1l1ll1lII1l(), "размер", -920334);
        _1lIII11I1111I1lllI11(graphics, x + halfWidth + 10.0F, y + 50, halfWidth, String.valueOf(entry._l1II111l111l1IIll1ll()), _1lIII11I1111I1lllI11(entry._l1II111l111l1IIll1ll(), "блок", "блока", "блоков"), -920334);

        float noteY = y + 136 + _1lIII11I1111I1lllI11(graphics, entry._I11l1II1111llIIII111(), x, y + 122, width);
        _1lIII11I1111I1lllI11(graphics, "Бесплатные фермы с меткой «бесплатно» открыты всем. Полные версии с голограммой и списком материалов открываются с подпиской на мод: 1, 3 или 6 месяцев.", x, noteY, width, 12.5F, 19.0F, -7432559);

        if (s._1lIII11I1111I1lllI11._I11l1II1111llIIII111 != null) {
            _1lIII11I1111I1lllI11(graphics, x, bottom - 40, width - 8 - 110, 40.0F, "Купить подписку", null, _ll111lllI1l1ll1lII1l.MAIN, true, s._1lIII11I1111I1lllI11::_l1II111l111l1IIll1ll);
        }

        _1lIII11I1111I1lllI11(graphics, x + width - 110, bottom - 40, 110.0F, 40.0F, "Закрыть", null, _ll111lllI1l1ll1lII1l.GHOST, true, () -> _llllII1I1l11IIIl1IlI = null);
    }

    // Detail view of a free farm: sizes, material counts and the hologram button
    private void _lll1ll1lIlllIl11lI1I(class_332 graphics, int x, int y, int width, int bottom) {
        _111lII1I1I1lI1IlllII farm = _l1lllllI1I1I1lIl1Il1;
        _IllIIIIIlIlII1l1lI1I(graphics, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11(farm._IllIIIIIlIlII1l1lI1I, width, 17.0F, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11.BOLD), x, y, 17.0F, -920334);
        _1lIII11I1111I1lllI11(graphics, "Проверь материалы и ставь голограмму", x, y + 25, 12.5F, -7432559);

        Map<class_2248, int[]> perBlock = new LinkedHashMap<>();
        int totalBlocks = 0;

        for (int i = 0; i < farm._II11IIIIIIlI111ll1Il.length; i++) {
            class_2680 state = farm._lIIlIIlIIllIII11IlI1[Short.toUnsignedInt(farm._II11IIIIIIlI111ll1Il[i])];
            if (state != null) {
                perBlock.computeIfAbsent(state.method_26204(), key -> new int[2])[1]++;
                totalBlocks++;
            }
        }

        float thirdWidth = (width - 20) / 3.0F;
        _1lIII11I1111I1lllI11(graphics, x, y + 50, thirdWidth, farm._lll1ll1lIlllIl11lI1I + "×" + farm._ll111lllI1l1ll1lII1l + "×" + farm._l1II111l111l1IIll1ll, "размер", -920334);
        _1lIII11I1111I1lllI11(graphics, x + thirdWidth + 10.0F, y + 50, thirdWidth, String.valueOf(totalBlocks), _1lIII11I1111I1lllI11(totalBlocks, "блок", "блока", "блоков"), -920334);
        _1lIII11I1111I1lllI11(graphics, x + 2.0F * (thirdWidth + 10.0F), y + 50, thirdWidth, String.valueOf(perBlock.size()), "материалов", -920334);

        float noteY = y + 124 + _1lIII11I1111I1lllI11(graphics, farm._11lIl1IIl1111IIIIIll, x, y + 122, width);
        _1lIII11I1111I1lllI11(graphics, "Материалы", x, noteY);
        _1lIII11I1111I1lllI11(graphics, x, noteY + 22.0F, width, bottom - 40 - 12 - (noteY + 22.0F), perBlock, false);

        // The hologram can only be placed while a player is in a world
        boolean inWorld = field_22787.field_1724 != null;
        _1lIII11I1111I1lllI11(graphics, x, bottom - 40, width - 8 - 110, 40.0F, inWorld ? "Поставить голограмму" : "Зайди в мир", "tab_farm", _ll111lllI1l1ll1lII1l.MAIN, inWorld, () -> {
            _Ill11IIllIII1lI11lII._1lIII11I1111I1lllI11(_l1lllllI1I1I1lIl1Il1);
            method_25419();
        });

        _1lIII11I1111I1lllI11(graphics, x + width - 110, bottom - 40, 110.0F, 40.0F, "Закрыть", null, _ll111lllI1l1ll1lII1l.GHOST, true, () -> _l1lllllI1I1I1lIl1Il1 = null);
    }
}
