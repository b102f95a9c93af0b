/*
 * Runs execute() on the calling thread while that thread is renamed to a fixed prefix plus a
 * String.format-built suffix. The previous name is restored in finally, even when execute throws.
 */
package unnamed;

/**
 * 设置了线程名字的Runnable
 */
public abstract class NamedRunnable implements Runnable {
    /** 线程名字的后缀 */
    public final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = String.format(format, args);
    }

    @Override
    public final void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName("tt_pangle_thread_" + threadName);
        try {
            execute();
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    public abstract void execute();
}
