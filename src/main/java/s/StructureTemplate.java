/*
 * Turns a structure's JSON object into either an Info record of its metadata (readInfo) or a full
 * template (load) with a block-state palette and a flat grid of palette ids. load parses each
 * palette string into a block state and decodes the base64 blocks field as little-endian 16-bit
 * ids. getBlock maps an offset through the grid formula to a palette entry. Id 0, unparsable
 * palette strings and ids past the palette all give null.
 */
package s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import net.minecraft.class_2259;
import net.minecraft.class_2680;
import net.minecraft.class_7923;

/** Шаблон структуры, разобранный из JSON. */
public final class StructureTemplate {
    public final String id;
    public final String name;
    /** Заметка из JSON; пустая строка, если ключа нет. */
    public final String note;
    /**
     * Read from the JSON size array in x, y, z order; getBlock expects 0 ≤ ox < sizeX, 0 ≤ oy <
     * sizeY and 0 ≤ oz < sizeZ, otherwise the flat index lands in another cell or off the array.
     */
    public final int sizeX, sizeY, sizeZ;
    public final class_2680[] palette;
    /**
     * Example: with sizeX 4 and sizeZ 3, the block at x 1, y 2, z 1 sits at (2*3+1)*4+1 = 29.
     */
    public final short[] blocks; // index = (y * sizeZ + z) * sizeX + x

    private StructureTemplate(String id, String name, String note, int sx, int sy, int sz, class_2680[] palette, short[] blocks) {
        this.id = id;
        this.name = name;
        this.note = note;
        this.sizeX = sx;
        this.sizeY = sy;
        this.sizeZ = sz;
        this.palette = palette;
        this.blocks = blocks;
    }

    /**
     * Built from the JSON alone, without decoding the palette or blocks; blockCount is taken as
     * given, not counted.
     */
    public record Info(
            String id,
            String name,
            int sizeX,
            int sizeY,
            int sizeZ,
            int blockCount,
            boolean free,
            boolean locked,
            String note) {
    }

    /**
     * Достаёт {@code note} из записи; пробелы по краям обрезаются.
     */
    private static String readNote(JsonObject entry) {
        if (!entry.has("note") || entry.get("note").isJsonNull()) return "";
        return entry.get("note").getAsString().trim();
    }

    public static Info readInfo(JsonObject structure) {
        JsonArray size = structure.getAsJsonArray("size");
        return new Info(
                structure.get("id").getAsString(),
                structure.get("name").getAsString(),
                size.get(0).getAsInt(),
                size.get(1).getAsInt(),
                size.get(2).getAsInt(),
                structure.get("blockCount").getAsInt(),
                readFlag(structure, "free"),
                readFlag(structure, "locked"),
                readNote(structure));
    }

    /** Отсутствующий ключ = false. */
    private static boolean readFlag(JsonObject structure, String key) {
        return structure.has(key) && structure.get(key).getAsBoolean();
    }

    public static StructureTemplate load(JsonObject structure) {
        JsonArray size = structure.getAsJsonArray("size");
        List<class_2680> palette = new ArrayList<>();
        palette.add(null); // sentinel: block ids start at 1
        for (JsonElement entry : structure.getAsJsonArray("palette")) {
            // The n-th JSON palette string becomes id n+1, so the first string is id 1.
            palette.add(parseState(entry.getAsString()));
        }
        ByteBuffer bytes = ByteBuffer.wrap(Base64.getDecoder().decode(structure.get("blocks").getAsString()))
                .order(ByteOrder.LITTLE_ENDIAN);
        // Dividing by two drops a trailing odd byte, so 7 decoded bytes give 3 ids; asShortBuffer
        // keeps the little-endian order, so the bytes 01 00 read as 1.
        short[] blocks = new short[bytes.remaining() / 2];
        bytes.asShortBuffer().get(blocks);
        return new StructureTemplate(
                structure.get("id").getAsString(),
                structure.get("name").getAsString(),
                readNote(structure),
                size.get(0).getAsInt(), size.get(1).getAsInt(), size.get(2).getAsInt(),
                palette.toArray(class_2680[]::new),
                blocks);
    }

    private static class_2680 parseState(String entry) {
        try {
            // Only CommandSyntaxException is caught, so unparsable text leaves a null slot instead
            // of failing the whole load.
            return class_2259.method_41957(class_7923.field_41175, entry, false).comp_622();
        } catch (CommandSyntaxException e) {
            return null; // unknown block
        }
    }

    public class_2680 getBlock(int ox, int oy, int oz) {
        // The unsigned read lets stored values above 32767 index the palette: a raw short of -1
        // becomes 65535, which gives null unless the palette is that large.
        int id = Short.toUnsignedInt(blocks[(oy * sizeZ + oz) * sizeX + ox]);
        return id < palette.length ? palette[id] : null;
    }
}
