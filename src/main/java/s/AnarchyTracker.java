/*
 * Finds the current anarchy number by matching the scoreboard sidebar's title, then each of its
 * lines, against one pattern. It reads the biome zoom seed of the loaded world through a mixin
 * accessor. Values set in the two static fields replace these results. getServerKey joins the
 * world name or server address with that seed and returns null whenever no seed is available.
 */
package s;

import dev.velteren.mixin.BiomeManagerAccessor;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_642;
import net.minecraft.class_8646;
import net.minecraft.class_9011;

/**
 * Определяет номер анархии и сид биомов по данным клиента.
 */
public final class AnarchyTracker {
    /**
     * Matches either word ignoring ASCII case, then up to three non-digits, then one to four
     * digits: Anarchy #12 gives 12, and only the first match counts.
     */
    private static final Pattern ANARCHY_PATTERN = Pattern.compile("(?i)(?:Анархия|Anarchy)\\D{0,3}(\\d{1,4})");

    /** Номер анархии, заданный извне; имеет приоритет над скорбордом. */
    public static Integer cachedAnarchyNumber;
    /** Сид, заданный извне; имеет приоритет над сидом клиента. */
    public static String cachedSeed;

    private AnarchyTracker() {}

    public static Integer getAnarchyNumber() {
        // The override is checked before the world, so it applies even when no world is loaded;
        // getBiomeSeed checks the world first, so its override does not.
        if (cachedAnarchyNumber != null) return cachedAnarchyNumber;
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return null;
        class_269 scoreboard = client.field_1687.method_8428();
        class_266 sidebar = scoreboard.method_1189(class_8646.field_45157);
        if (sidebar == null) return null;

        // Сначала заголовок сайдбара, затем строки вместе с префиксом и суффиксом команды.
        Integer fromTitle = parseAnarchy(sidebar.method_1114().getString());
        if (fromTitle != null) return fromTitle;
        for (class_9011 entry : scoreboard.method_1184(sidebar)) {
            class_268 team = scoreboard.method_1164(entry.comp_2127());
            // Without a team the entry name is used alone; otherwise the prefix, name and suffix
            // are joined, so a number split across them still matches.
            String line = team == null
                    ? entry.comp_2127()
                    : team.method_1144().getString() + entry.comp_2127() + team.method_1136().getString();
            Integer number = parseAnarchy(line);
            if (number != null) return number;
        }
        return null;
    }

    public static String getBiomeSeed() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) return null;
        if (cachedSeed != null) return cachedSeed;
        // Иначе — сид масштабирования биомов текущего мира.
        return Long.toString(((BiomeManagerAccessor) (Object) client.field_1687.method_22385()).velteren$getBiomeZoomSeed());
    }

    /** Ключ сервера: SP — имя мира, MP — адрес из списка серверов; плюс сид. */
    public static String getServerKey() {
        class_310 client = class_310.method_1551();
        String seed = getBiomeSeed();
        if (seed == null) return null;
        // With an integrated server the key is sp:, the world name, # and the seed; otherwise it
        // is the lowercased address from the server entry, or unknown when there is none, then #
        // and the seed.
        if (client.method_1576() != null) {
            return "sp:" + client.method_1576().method_27728().method_150() + "#" + seed;
        }
        class_642 info = client.method_1558();
        String address = info == null ? "unknown" : info.field_3761.toLowerCase(Locale.ROOT);
        return address + "#" + seed;
    }

    private static Integer parseAnarchy(String rawLine) {
        // Removes each § plus the character after it first, so §cAnarchy §f7 parses to 7; at most
        // four digits cannot overflow parseInt.
        Matcher matcher = ANARCHY_PATTERN.matcher(rawLine.replaceAll("§.", ""));
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : null;
    }
}
