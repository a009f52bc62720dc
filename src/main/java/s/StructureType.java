/*
 * Lists four structure categories for searching. Each has display names in three lengths, a
 * structure id, an alias, a color value and an icon item stack built on first use. fromName maps
 * an exact constant name back to its category.
 */
package s;

import java.util.function.Supplier;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

/**
 * Категории структур для поиска.
 */
public enum StructureType {
    VILLAGE("Деревни", "Деревня", "Дер", "village", "village", 0xFF34D399, () -> class_1802.field_16315),
    SPAWNER("Спавнеры", "Спавнер", "Сп", "dungeon", "spawner", 0xFFFF4D5E, () -> class_1802.field_8849),
    DESERT_TEMPLE("Храмы", "Храм", "Храм", "desert_pyramid", "temple", 0xFFF2C14E, () -> class_1802.field_8552),
    MINESHAFT("Шахты", "Шахта", "Шахта", "mineshaft", "mineshaft", 0xFFD08A4E, () -> class_1802.field_8403);

    public final String plural;
    public final String singular;
    public final String shortName;
    public final String structureId;
    public final String alias;
    public final int color;
    /**
     * The supplier defers reading the item until icon() first runs, rather than doing it when the
     * enum is set up.
     */
    private final Supplier<class_1792> iconSupplier;
    private class_1799 icon;

    StructureType(String plural, String singular, String shortName, String structureId, String alias, int color, Supplier<class_1792> iconSupplier) {
        this.plural = plural;
        this.singular = singular;
        this.shortName = shortName;
        this.structureId = structureId;
        this.alias = alias;
        this.color = color;
        this.iconSupplier = iconSupplier;
    }

    public class_1799 icon() {
        if (icon == null) icon = new class_1799(iconSupplier.get());
        return icon;
    }

    /**
     * Возвращает null для неизвестного имени.
     */
    public static StructureType fromName(String name) {
        // Matches the constant name exactly and case-sensitively, so "VILLAGE" works but "village"
        // or an alias gives null.
        for (StructureType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return null;
    }
}
