/*
 * Turns a Base64 string back into text by XORing each decoded byte with the low byte of an
 * xorshift sequence seeded by key. The result is decoded as UTF-8 and interned, and equal inputs
 * and keys always yield the same string.
 */
package s;

import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(MethodHandles.Lookup lookup, String name, Class<?> type, String encoded, int key) {
        byte[] bytes = Base64.getDecoder().decode(encoded);
        int state = key;
        // XOR each byte with the next value of an xorshift sequence
        for (int i = 0; i < bytes.length; i++) {
            state ^= state << 13;
            state ^= state >>> 17;
            state ^= state << 5;
            bytes[i] ^= (byte) state;
        }
        return new String(bytes, StandardCharsets.UTF_8).intern();
    }
}
