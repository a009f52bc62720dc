// Stand-in for Minecraft's Registries (class_7923): only the block registry, holding the fixed block set the stand-ins use.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class class_7923 {
    private static final Map<class_2960, class_2248> BLOCKS = new LinkedHashMap<>();
    public static final class_7225<class_2248> field_41175 = id -> Optional.ofNullable(BLOCKS.get(id));

    static {
        for (String id : new String[] {"stone", "cobblestone", "dirt", "grass_block", "bedrock", "sand", "oak_planks",
                "smooth_stone", "magma_block", "netherrack", "obsidian", "iron_block", "redstone_block"}) {
            add(new class_2248(id, true));
        }
        for (String id : new String[] {"air", "glass", "slime_block", "soul_sand", "spawner", "torch"}) add(new class_2248(id, false));
        add(new class_2248("water", false, class_2769.range("level", 0, 15)));
        add(new class_2248("lava", false, class_2769.range("level", 0, 15)));
        for (String id : new String[] {"oak_slab", "stone_slab", "smooth_stone_slab"}) add(new class_2482(id));
        for (String id : new String[] {"oak_stairs", "stone_stairs"}) {
            add(new class_2248(id, false, horizontal(), class_2769.of("half", "bottom", "top"),
                    class_2769.of("shape", "straight", "inner_left", "inner_right", "outer_left", "outer_right"), waterlogged()));
        }
        add(new class_2248("hopper", false, class_2769.bool("enabled", true), class_2769.of("facing", "down", "north", "south", "west", "east")));
        add(new class_2248("chest", false, horizontal(), class_2769.of("type", "single", "left", "right"), waterlogged()));
        add(new class_2248("observer", true, class_2769.of("facing", "south", "north", "west", "east", "up", "down"), class_2769.bool("powered", false)));
        add(new class_2248("piston", true, class_2769.bool("extended", false), class_2769.of("facing", "north", "south", "west", "east", "up", "down")));
        add(new class_2248("wall_torch", false, horizontal()));
        add(new class_2248("ladder", false, horizontal(), waterlogged()));
        add(new class_2248("oak_trapdoor", false, horizontal(), class_2769.of("half", "bottom", "top"), class_2769.bool("open", false),
                class_2769.bool("powered", false), waterlogged()));
    }

    private class_7923() {
    }

    private static class_2769<String> horizontal() { return class_2769.of("facing", "north", "south", "west", "east"); }

    private static class_2769<Boolean> waterlogged() { return class_2769.bool("waterlogged", false); }

    private static void add(class_2248 block) { BLOCKS.put(block.id, block); }

    /** The default state of a registered block, e.g. "stone"; for the host's terrain. */
    static class_2680 defaultState(String path) { return BLOCKS.get(class_2960.method_60655("minecraft", path)).method_9564(); }
}
