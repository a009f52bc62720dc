/*
 * Draws a string as a QR code inside a square area and returns false when the string cannot be
 * encoded. encodeText keeps the last string and its matrix in static fields, so redrawing the same
 * text each frame skips encoding. draw paints a white square, then one black cell per set module,
 * offset by a quiet zone.
 */
package s;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Map;

import net.minecraft.class_332;

// рендер QR-кода в квадрат заданного размера; последняя закодированная строка кэшируется
final class QrRenderer {
    private static String lastText;
    private static BitMatrix lastMatrix;

    private QrRenderer() {}

    static boolean draw(class_332 graphics, String text, int x, int y, int availableSize) {
        BitMatrix matrix = encodeText(text);
        if (matrix == null) return false;

        int matrixSize = matrix.getWidth();
        int quietZone = 2; // quiet zone со всех сторон, MARGIN=0 в hints
        int totalModules = matrixSize + quietZone * 2;
        // For example, a 25-module matrix plus 2+2 quiet modules gives 29, so availableSize 100
        // gives cell 3 and totalSize 87. If availableSize is below totalModules, cell stays 1 and
        // the code spills past the area.
        int cell = Math.max(1, availableSize / totalModules);
        int totalSize = cell * totalModules;

        // белый фон
        SmoothDraw.fillRect(graphics, x, y, totalSize, totalSize, 0xFFFFFFFF);

        for (int my = 0; my < matrixSize; my++) {
            for (int mx = 0; mx < matrixSize; mx++) {
                if (matrix.get(mx, my)) {
                    SmoothDraw.fillRect(graphics, x + (mx + quietZone) * cell, y + (my + quietZone) * cell, cell, cell, 0xFF000000);
                }
            }
        }
        return true;
    }

    private static BitMatrix encodeText(String text) {
        // A null text throws NullPointerException here.
        if (!text.equals(lastText)) {
            lastText = text;
            try {
                // Size 0 by 0 gives the smallest matrix, with one bit per module; the margin is 0
                // because draw adds the quiet zone itself.
                lastMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, Map.of(
                        EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L,
                        EncodeHintType.MARGIN, 0
                ));
            } catch (WriterException e) {
                // The failing text stays in lastText, so later calls with it return null without
                // trying again.
                lastMatrix = null;
            }
        }
        return lastMatrix;
    }
}
