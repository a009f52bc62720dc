// Stand-in for Minecraft's BiomeAccess (class_4543): holds the biome zoom seed, which Mixin's accessor would expose.
package net.minecraft;

import dev.velteren.mixin.BiomeManagerAccessor;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class class_4543 implements BiomeManagerAccessor {
    private final long field_20641;

    /**
     * Takes the raw world seed and hashes it here; Minecraft's constructor is handed the seed
     * already hashed.
     */
    class_4543(long worldSeed) {
        this.field_20641 = method_27984(worldSeed);
    }

    /** First 8 bytes (little-endian) of SHA-256 over the seed's 8 little-endian bytes. */
    public static long method_27984(long seed) {
        try {
            byte[] bytes = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(seed).array();
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(bytes);
            return ByteBuffer.wrap(hash, 0, 8).order(ByteOrder.LITTLE_ENDIAN).getLong();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public long velteren$getBiomeZoomSeed() { return field_20641; }
}
