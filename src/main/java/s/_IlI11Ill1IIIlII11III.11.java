package s;

import dev.velteren.VelterenClient;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_304;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_6880;
import net.minecraft.class_746;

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
        _l1II111l111l1IIll1ll(String label, String key) { this._l1II111l111l1IIll1ll = label; this._lIIlIIlIIllIII11IlI1 = key; }
    }

    enum _ll111lllI1l1ll1lII1l { MAIN, GHOST, DANGER }

    // Compass point labels, clockwise from north in 45 degree steps
    private static final String[] _1l11l1IllI1I1lIlIl11 = { "С", "СВ", "В", "ЮВ", "Ю", "ЮЗ", "З", "СЗ" };

    private final List<_IllIIIIIlIlII1l1lI1I> _I111lllI11IIll11Ill1_2 = new ArrayList<_IllIIIIIlIlII1l1lI1I>();
    private final List<_11lIl1IIl1111IIIIIll> _Ill11IIllIII1lI11lII_2 = new ArrayList<_11lIl1IIl1111IIIIIll>();
    private final Map<String, Integer> _l1IlIIIlI1IlIIll1ll1 = new HashMap<String, Integer>();

    private final _1lIII11I1111I1lllI11 _IIl1IIIlI1l1I1l11I11_2 = new _1lIII11I1111I1lllI11("[A-Za-z0-9-]", 24);
    private final _1lIII11I1111I1lllI11 _l1l1llI1IIIl1llIIIl1 = new _1lIII11I1111I1lllI11(null, 32);
    private final _1lIII11I1111I1lllI11 _llII1Ill1l11Illl11II = new _1lIII11I1111I1lllI11("[0-9-]", 9);
    private final _1lIII11I1111I1lllI11 _11l1lIl11IlIlI11lIl1_2 = new _1lIII11I1111I1lllI11("[0-9-]", 4);
    private final _1lIII11I1111I1lllI11 _IIlIIlI1IIll1I11ll1I_2 = new _1lIII11I1111I1lllI11("[0-9-]", 9);
    private _1lIII11I1111I1lllI11 _IlI11Ill1IIIlII11III_2;
    private Integer _1IIII11II11Il1l11lIl_2;
    private boolean _11IlIllIll11lllI1II1;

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

    record _IllIIIIIlIlII1l1lI1I(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll, float _lll1ll1lIlllIl11lI1I, Runnable _ll111lllI1l1ll1lII1l) {
        boolean _1lIII11I1111I1lllI11(double mouseX, double mouseY) {
            return mouseX >= (double)this._1lIII11I1111I1lllI11 && mouseY >= (double)this._IllIIIIIlIlII1l1lI1I && mouseX < (double)(this._1lIII11I1111I1lllI11 + this._11lIl1IIl1111IIIIIll) && mouseY < (double)(this._IllIIIIIlIlII1l1lI1I + this._lll1ll1lIlllIl11lI1I);
        }
    }

    record _lll1ll1lIlllIl11lI1I(_11I1lIlI1I1IIlIll1lI _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I, int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l, Integer _l1II111l111l1IIll1ll) {}

    record _11lIl1IIl1111IIIIIll(float _1lIII11I1111I1lllI11, float _IllIIIIIlIlII1l1lI1I, float _11lIl1IIl1111IIIIIll, float _lll1ll1lIlllIl11lI1I, String _ll111lllI1l1ll1lII1l) {}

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

    record _lIIlIIlIIllIII11IlI1(String _1lIII11I1111I1lllI11, _IIl1IIIlI1l1I1l11I11._1lIII11I1111I1lllI11 _IllIIIIIlIlII1l1lI1I, int _11lIl1IIl1111IIIIIll) {}
}
