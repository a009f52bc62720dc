// The stand-in host's screen and speakers: what the game would show or do for the user (toasts, commands, clipboard, links, sounds), printed to stdout and kept for Host.log().
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Printed {
    private static final List<String> LINES = new ArrayList<>();

    private Printed() {
    }

    public static synchronized void print(String line) {
        System.out.println(line);
        LINES.add(line);
    }

    public static synchronized List<String> lines() { return List.copyOf(LINES); }
}
