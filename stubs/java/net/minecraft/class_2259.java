// Stand-in for Minecraft's BlockArgumentParser (class_2259): parses "ns:path[prop=value,...]" into a block state.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2259 {
    private class_2259() {
    }

    /**
     * allowNbt is ignored, and block entity data in braces is not parsed.
     */
    public static class_7211 method_41957(class_7225<class_2248> registry, String input, boolean allowNbt) throws CommandSyntaxException {
        int bracket = input.indexOf('[');
        String idText = (bracket < 0 ? input : input.substring(0, bracket)).trim();
        class_2248 block = registry.find(class_2960.method_60654(idText))
                .orElseThrow(() -> new CommandSyntaxException("Unknown block type '" + idText + "'"));
        class_2680 state = block.method_9564();
        if (bracket < 0) return new class_7211(state);
        if (!input.endsWith("]")) throw new CommandSyntaxException("Expected end of properties at: " + input);
        String body = input.substring(bracket + 1, input.length() - 1).trim();
        if (body.isEmpty()) return new class_7211(state);
        // A property given twice keeps its last value here, whereas the game's parser rejects the
        // duplicate.
        for (String pair : body.split(",")) {
            String[] kv = pair.split("=", 2);
            String name = kv[0].trim();
            class_2769<?> property = state.method_28501().stream().filter(p -> p.method_11899().equals(name)).findFirst()
                    .orElseThrow(() -> new CommandSyntaxException("Block " + block.id + " does not have property '" + name + "'"));
            if (kv.length < 2) throw new CommandSyntaxException("Expected value for property '" + name + "' on block " + block.id);
            state = with(state, property, kv[1].trim(), block);
        }
        return new class_7211(state);
    }

    private static <T extends Comparable<T>> class_2680 with(class_2680 state, class_2769<T> property, String text, class_2248 block)
            throws CommandSyntaxException {
        T value = property.method_11900(text).orElseThrow(() -> new CommandSyntaxException(
                "Block " + block.id + " does not accept '" + text + "' for " + property.method_11899() + " property"));
        return state.method_11657(property, value);
    }

    public record class_7211(class_2680 comp_622) {
    }
}
