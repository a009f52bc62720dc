package s;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/** The environment is read at start, so the example host runs in a child process. */
class DevMenuTest {
    @Test
    void velterenDevMenuOpensTheMenuOnceOnTheTitleScreen() throws Exception {
        // A child JVM with this classpath and a fresh game dir, since the variables are read only
        // at start.
        ProcessBuilder builder = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "-Dgame.dir=" + Files.createTempDirectory("velteren-dev"), "standin.Example")
                .redirectErrorStream(true);
        builder.environment().put("VELTEREN_DEV", "menu");
        builder.environment().put("VELTEREN_DEV_TAB", "FARM");
        Process game = builder.start();
        // Script: show the screen, Escape, show it again; the menu must not reopen.
        game.getOutputStream().write("tick 2\nscreen\npress ESCAPE\ntick 2\nscreen\nquit\n".getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        // Output is read to the end before waiting, so a full pipe cannot stall the child.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(game.waitFor(60, TimeUnit.SECONDS));
        assertTrue(out.contains("VELTEREN_DEV mode=menu tab=FARM"), out);
        assertTrue(out.contains("screen: s.MenuScreen \"Velteren\"\n"), out);
        // The last screen is the title screen: the menu opened once only.
        assertTrue(out.endsWith("screen: net.minecraft.class_442 \"Title Screen\"\n"), out);
    }
}
