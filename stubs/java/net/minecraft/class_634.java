// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): chat commands are printed; in singleplayer "tp" and "time set" also apply.
package net.minecraft;

import java.util.Locale;
import java.util.Map;
import standin.Printed;

public class class_634 {
    private static final Map<String, Long> TIMES = Map.of("day", 1000L, "noon", 6000L, "night", 13000L, "midnight", 18000L);
    private final class_310 client;

    public class_634(class_310 client) {
        this.client = client;
    }

    public void method_45730(String command) {
        Printed.print("[command] /" + command);
        if (client.method_1576() == null) return;
        String[] args = command.trim().split("\\s+");
        class_746 player = client.field_1724;
        // Relative ~ coordinates and d, s or t time suffixes, which Minecraft accepts, fail
        // parsing here and print a bad command.
        try {
            if (args[0].equals("tp") && args.length >= 5 && args[1].equals("@s") && player != null) {
                player.method_5814(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
                if (args.length >= 7) {
                    player.method_36456(Float.parseFloat(args[5]));
                    player.method_36457(Float.parseFloat(args[6]));
                }
            } else if (args[0].equals("time") && args.length == 3 && args[1].equals("set") && client.field_1687 != null) {
                Long named = TIMES.get(args[2].toLowerCase(Locale.ROOT));
                client.field_1687.setTime(named != null ? named : Long.parseLong(args[2]));
            }
        } catch (NumberFormatException e) {
            Printed.print("[server] bad command: /" + command);
        }
    }
}
