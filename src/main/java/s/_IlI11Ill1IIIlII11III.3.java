package s;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class _IlI11Ill1IIIlII11III extends class_437 {
   private static final int _IllIIIIIlIlII1l1lI1I = 540;
   private static final int _11lIl1IIl1111IIIIIll = 24;
   private static final int _lll1ll1lIlllIl11lI1I = 22;

   private final NumberInput _11I1lIlI1I1IIlIll1lI_2 = new NumberInput("[0-9]", 4);

   // Clickable area with its action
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

   record _lll1ll1lIlllIl11lI1I(InputField _1lIII11I1111I1lllI11, String _IllIIIIIlIlII1l1lI1I,
         int _11lIl1IIl1111IIIIIll, Integer _lll1ll1lIlllIl11lI1I, int _ll111lllI1l1ll1lII1l,
         Integer _l1II111l111l1IIll1ll) {}

   // Styled piece of text
   record _lIIlIIlIIllIII11IlI1(String _1lIII11I1111I1lllI11,
         FontRenderer.Style _IllIIIIIlIlII1l1lI1I, int _11lIl1IIl1111IIIIIll) {}

   private void _lll1ll1lIlllIl11lI1I(class_332 graphics, int panelLeft, int panelTop) {
      GenerationData.load();
      int padLeft = 24, padTop = 22, padRight = 24;
      int infoWidth = 620;

      // Left section: current generation
      int infoX = panelLeft;
      int infoY = panelTop;
      _11lIl1IIl1111IIIIIll(graphics, infoX + infoWidth, infoY);

      int contentX = infoX + padLeft;
      int contentWidth = infoWidth - padLeft - padRight;
      int contentY = infoY + padTop;

      Integer anarchyId = CurrentAnarchy.id();
      GenerationData.Generation gen = this.field_22787.field_1687 == null ? null : GenerationData.find(CurrentAnarchy.key());

      // Header
      _IllIIIIIlIlII1l1lI1I(graphics,
          this.field_22787.field_1687 == null ? "Зайди на анархию" :
              (anarchyId != null ? "Анархия-" + anarchyId :
                  (gen != null ? "Эта анархия" : "Анархия не определена")),
          contentX, contentY, 19.0f, -920334);

      if (gen != null) {
         // Known generation: its number and the other anarchies sharing the world
         List<Integer> duplicates = gen.anarchyIds().stream()
             .filter(id -> !id.equals(anarchyId)).toList();

         float descY = contentY + 32;
         float descX = contentX;
         float numberWidth = _1lIII11I1111I1lllI11("№", 128.0f, FontRenderer.Style.BIG);
         FontRenderer.text(graphics, "№", contentX - 6, descY, 128.0f, -10919588, FontRenderer.Style.BIG);
         FontRenderer.text(graphics, String.valueOf(gen.id()), contentX - 6 + numberWidth - 8.0f,
             descY, 128.0f, -920334, FontRenderer.Style.BIG);

         float labelX = contentX - 6 + numberWidth - 8.0f
             + _1lIII11I1111I1lllI11(String.valueOf(gen.id()), 128.0f, FontRenderer.Style.BIG) + 20.0f;
         float labelWidth = contentX + contentWidth - labelX;

         List<_lIIlIIlIIllIII11IlI1> labelSegments = new ArrayList<>(_1lIII11I1111I1lllI11(
             "Твоя генерация.", FontRenderer.Style.REGULAR, -7432559));
         if (duplicates.isEmpty()) {
            labelSegments.addAll(_1lIII11I1111I1lllI11(
                "Других анархий с этим миром сейчас нет.", FontRenderer.Style.REGULAR, -7432559));
         } else {
            labelSegments.addAll(_1lIII11I1111I1lllI11(
                "Тот же мир", FontRenderer.Style.BOLD, -920334));
            labelSegments.addAll(_1lIII11I1111I1lllI11(
                "ещё на " + _1lIII11I1111I1lllI11(duplicates.size()) + ": структуры и координаты совпадают.",
                FontRenderer.Style.REGULAR, -7432559));
         }

         _1lIII11I1111I1lllI11(graphics, labelSegments, labelX, descY + 30.0f,
             Math.min(240.0f, labelWidth), 14.0f, 21.0f);

         if (!duplicates.isEmpty()) {
            float startY = descY + 132.0f;
            _1lIII11I1111I1lllI11(graphics, "Перейти на анархию с тем же миром, нажми номер",
                contentX, startY);
            _1lIII11I1111I1lllI11(graphics, contentX, startY + 22.0f, contentWidth, duplicates);
         }
      } else if (this.field_22787.field_1687 != null && !GenerationData.generations.isEmpty()) {
         // On spawn -- invite to /rtp
         float descY = contentY + 32;
         float numberWidth = _1lIII11I1111I1lllI11("№", 128.0f, FontRenderer.Style.BIG);
         FontRenderer.text(graphics, "№", contentX - 6, descY, 128.0f, -10919588, FontRenderer.Style.BIG);
         FontRenderer.text(graphics, "?", contentX - 6 + numberWidth - 8.0f,
             descY, 128.0f, -7432559, FontRenderer.Style.BIG);

         float labelX = contentX - 6 + numberWidth - 8.0f
             + _1lIII11I1111I1lllI11("?", 128.0f, FontRenderer.Style.BIG) + 24.0f;
         float labelWidth = contentX + contentWidth - labelX;

         List<_lIIlIIlIIllIII11IlI1> labelSegments = new ArrayList<>(_1lIII11I1111I1lllI11(
             "Ты на спавне.", FontRenderer.Style.BOLD, -920334));
         labelSegments.addAll(_1lIII11I1111I1lllI11(
             "Чтобы узнать такие же анархии, сделай", FontRenderer.Style.REGULAR, -7432559));
         float labelHeight = _1lIII11I1111I1lllI11(graphics, labelSegments, labelX, descY + 26.0f,
             Math.min(260.0f, labelWidth), 14.0f, 21.0f);

         float commandWidth = _1lIII11I1111I1lllI11("/rtp", 16.0f, FontRenderer.Style.BOLD) + 28.0f;
         float highlightY = descY + 26.0f + labelHeight + 10.0f;
         _1lIII11I1111I1lllI11(graphics, labelX, highlightY, commandWidth, 34.0f, 10, false);
         _IllIIIIIlIlII1l1lI1I(graphics, "/rtp", labelX + 14.0f, highlightY + 9.0f, 16.0f, -12976294);
         _1lIII11I1111I1lllI11(graphics, "и мод сам покажет генерацию",
             labelX + commandWidth + 12.0f, highlightY + 10.0f, 12.5f, -10919588);
      } else {
         // Fallback message
         String msg = this.field_22787.field_1687 == null
             ? "Генерация определится сама, когда ты будешь на анархии."
             : (GenerationData.error != null ? GenerationData.error : "Загружаем таблицу генераций…");
         _1lIII11I1111I1lllI11(graphics, msg, contentX, contentY + 36, contentWidth, 14.0f, 21.0f, -7432559);
      }

      // Bottom: check another anarchy by number
      float secondY = infoY + 540 - 18 - 92;
      _1lIII11I1111I1lllI11(graphics, contentX, secondY, contentWidth, 92.0f, 14, -15657965);
      _1lIII11I1111I1lllI11(graphics, "Проверить другую анархию", contentX + 14, secondY + 14.0f);
      _1lIII11I1111I1lllI11(graphics, _11I1lIlI1I1IIlIll1lI_2, contentX + 14, secondY + 37.0f, 90.0f, 40.0f, "№", null);
      if (!_11I1lIlI1I1IIlIll1lI_2.value.isEmpty()) {
         int id = Integer.parseInt(_11I1lIlI1I1IIlIll1lI_2.value);
         GenerationData.Generation numberGen = GenerationData.find(id);
         float statusX = contentX + 14 + 90 + 12;
         float statusWidth = contentX + contentWidth - 14 - statusX;
         if (numberGen == null) {
            _1lIII11I1111I1lllI11(graphics, "Нет в таблице", statusX, secondY + 51.0f, 13.5f, -10919588);
         } else if (numberGen.anarchyIds().size() == 1) {
            _1lIII11I1111I1lllI11(graphics, "Генерация №" + numberGen.id() + ": совпадений нет",
                statusX, secondY + 51.0f, 13.5f, -7432559);
         } else {
            List<_lIIlIIlIIllIII11IlI1> labels = new ArrayList<>(_1lIII11I1111I1lllI11("Генерация", FontRenderer.Style.REGULAR, -7432559));
            labels.add(new _lIIlIIlIIllIII11IlI1("№" + numberGen.id() + ":", FontRenderer.Style.BOLD, -920334));
            List<Integer> anarchyList = numberGen.anarchyIds().stream().filter(i -> i != id).toList();
            // Measure first, then draw vertically centred
            float halfHeight = _1lIII11I1111I1lllI11(graphics, statusX, 0.0f, statusWidth, labels, anarchyList,
                13.5f, 18.0f, -7432559, false) / 2.0f;
            _1lIII11I1111I1lllI11(graphics, statusX, secondY + 57.0f - halfHeight - 3.0f, statusWidth,
                labels, anarchyList, 13.5f, 18.0f, -7432559, true);
         }
      }

      // Right section: generation list
      int rightX = infoX + infoWidth + padLeft;
      int rightWidth = 1000 - infoWidth - padLeft - padRight;
      _IllIIIIIlIlII1l1lI1I(graphics, "Все генерации", rightX, contentY, 15.0f, -920334);
      _1lIII11I1111I1lllI11(graphics, "Таблица обновляется после каждого вайпа", rightX, contentY + 22, 12.0f, -7432559);

      float listY = contentY + 48;
      float listEndY = panelTop + 540 - 18;
      List<GenerationData.Generation> gens = GenerationData.generations;
      int scrollIndex = _1lIII11I1111I1lllI11("gens", rightX, listY, rightWidth, listEndY - listY, Math.max(0, gens.size() - 1));

      _1lIII11I1111I1lllI11(graphics, rightX, Math.round(listY), rightWidth, Math.round(listEndY - listY));

      float itemHeight = listY;
      int idx = scrollIndex;
      while (idx < gens.size() && itemHeight < listEndY) {
         GenerationData.Generation g = gens.get(idx);
         boolean isCurrent = gen != null && g.id() == gen.id();
         float innerWidth = rightWidth - 24 - 44;
         float height = 16.0f + _1lIII11I1111I1lllI11(graphics, 0.0f, 0.0f, innerWidth, List.of(), g.anarchyIds(),
             13.0f, 17.0f, 0, false);
         FontRenderer.fill(graphics, rightX, Math.round(itemHeight),
             rightWidth, Math.round(height), 12, isCurrent ? -15262951 : -15657965);
         if (isCurrent) {
            FontRenderer.fill(graphics, rightX, Math.round(itemHeight) + 6, 2,
                Math.round(height) - 12, -12976294);
         }
         _IllIIIIIlIlII1l1lI1I(graphics, String.valueOf(g.id()), rightX + 12, itemHeight + 9.0f, 13.0f,
             isCurrent ? -12976294 : -7432559);
         _1lIII11I1111I1lllI11(graphics, rightX + 12 + 44, itemHeight + 8.0f, innerWidth, List.of(), g.anarchyIds(),
             13.0f, 17.0f, isCurrent ? -920334 : -7432559, true);
         itemHeight += height + 6.0f;
         idx++;
      }

      FontRenderer.flush(graphics);
   }

   // "on N anarchies" phrase in Russian
   private static String _1lIII11I1111I1lllI11(int count) {
      String[] words = {"", "одной анархии", "двух анархиях", "трёх анархиях", "четырёх анархиях",
          "пяти анархиях", "шести анархиях", "семи анархиях", "восьми анархиях",
          "девяти анархиях", "десяти анархиях"};
      return count < words.length ? words[count] : count + " анархиях";
   }

   // Row of clickable anarchy number buttons, wrapping to new lines
   private void _1lIII11I1111I1lllI11(class_332 graphics, float x, float y, float totalWidth, List<Integer> numbers) {
      float curX = 0.0f;
      float curY = 0.0f;
      for (int num : numbers) {
         String text = String.valueOf(num);
         float btnWidth = Math.max(68.0f, _1lIII11I1111I1lllI11(text, 17.0f, FontRenderer.Style.BOLD) + 28.0f);
         if (curX > 0.0f && curX + btnWidth > totalWidth) {
            curX = 0.0f; curY += 50.0f;
         }
         boolean hovered = _1lIII11I1111I1lllI11(x + curX, y + curY, btnWidth, 42.0f);
         FontRenderer.fill(graphics, Math.round(x + curX), Math.round(y + curY),
             Math.round(btnWidth), 42, 12, hovered ? -15262951 : -15657965);
         FontRenderer.outline(graphics, Math.round(x + curX), Math.round(y + curY),
             Math.round(btnWidth), 42, 12, hovered ? 0x24FFFFFF : 0x14FFFFFF);
         _IllIIIIIlIlII1l1lI1I(graphics, text,
             x + curX + (btnWidth - _1lIII11I1111I1lllI11(text, 17.0f, FontRenderer.Style.BOLD)) / 2.0f,
             y + curY + 12.0f, 17.0f, -920334);
         _1lIII11I1111I1lllI11(x + curX, y + curY, btnWidth, 42.0f, () -> _IllIIIIIlIlII1l1lI1I(num));
         curX += btnWidth + 8.0f;
      }
   }
}
