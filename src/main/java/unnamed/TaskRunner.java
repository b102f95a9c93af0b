package unnamed;

/**
 * TaskExecutor under the name its other callers use: each name runs the task on the shared pool.
 */
public class TaskRunner extends TaskExecutor {

    public static void run(Runnable task) {
        execute(task);
    }

    public static void post(Runnable task) {
        execute(task);
    }
}
