// Stand-in for Minecraft's IntegratedServer (class_1132): the singleplayer server, its task queue and its one world.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

public class class_1132 implements Executor {
    private final class_5219 saveProperties;
    private final class_3218 world;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public class_1132(String levelName, class_3218 world) {
        this.saveProperties = new class_5219(levelName);
        this.world = world;
    }

    /**
     * Tasks are only queued here and run when the host calls runTasks, not on a server thread.
     */
    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Host: runs the tasks queued so far, as the server thread would. */
    public void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            Runnable task = tasks.poll();
            if (task != null) task.run();
        }
    }

    public class_5219 method_27728() { return saveProperties; }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return key == world.method_27983() ? world : null;
    }
}
