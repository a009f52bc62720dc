package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;

class StructureTemplateTest {
    /** A farm export: size x, y, z, palette, then one id per block, x fastest, then z, then y. */
    static StructureTemplate farm(int[] size, List<String> palette, int... ids) {
        ByteBuffer bytes = ByteBuffer.allocate(ids.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Each id takes two bytes; 0xFFFF keeps its bits through the short cast and reads back as
        // 65535.
        for (int id : ids) bytes.putShort((short) id);
        JsonObject json = new JsonObject();
        json.addProperty("id", "test");
        json.addProperty("name", "Тест");
        json.add("size", JsonParser.parseString(java.util.Arrays.toString(size)));
        JsonArray states = new JsonArray();
        palette.forEach(states::add);
        json.add("palette", states);
        json.addProperty("blocks", Base64.getEncoder().encodeToString(bytes.array()));
        // The note is padded so the test shows that it is trimmed.
        json.addProperty("note", "  Заметка ");
        return StructureTemplate.load(json);
    }

    @Test
    void idsAreLittleEndianPaletteNumbersFromOneAndAnUnknownStateKeepsItsPlace() {
        // 2 wide, 2 high, 3 deep: index (y * 3 + z) * 2 + x
        StructureTemplate farm = farm(new int[] {2, 2, 3}, List.of("minecraft:stone", "minecraft:no_such_block", "minecraft:glass"),
                1, 2, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0xFFFF);
        // By that index, (0,0,0) is 0 → id 1, (1,0,0) is 1 → id 2, (0,0,1) is 2 → id 0, (1,1,0) is
        // 7 → id 3 and (1,1,2) is 11 → 0xFFFF.
        assertEquals("minecraft:stone", String.valueOf(farm.getBlock(0, 0, 0)));
        assertNull(farm.getBlock(1, 0, 0), "an unknown state");
        assertNull(farm.getBlock(0, 0, 1), "id 0 is empty");
        assertEquals("minecraft:glass", String.valueOf(farm.getBlock(1, 1, 0)));
        assertNull(farm.getBlock(1, 1, 2), "65535 is past the palette");
        assertEquals("Заметка", farm.note);
    }

    @Test
    void aListEntryWithoutFlagsOrNoteIsFreeOfBoth() {
        StructureTemplate.Info info = StructureTemplate.readInfo(JsonParser.parseString(
                "{\"id\":\"a\",\"name\":\"A\",\"size\":[1,2,3],\"blockCount\":4,\"note\":null}").getAsJsonObject());
        // A null note reads as an empty string, and absent flags read as false.
        assertEquals(new StructureTemplate.Info("a", "A", 1, 2, 3, 4, false, false, ""), info);
    }
}
