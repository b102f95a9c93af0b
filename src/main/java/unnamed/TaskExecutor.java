/*
 * Runs Runnables on one lazily created shared thread pool and can record when each was submitted.
 * executeTimed stores the submit time keyed by the runnable's hashCode, then delegates to execute.
 * getStartTime later returns that time and removes it. The three methods synchronize on the class,
 * so the lazy pool and the SparseArray are guarded together.
 */
package unnamed;

import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池封装
 */
public class TaskExecutor {

    public static ExecutorService executor;

    public static synchronized void executeTimed(final Runnable runnable) {

        if (startTimes == null) {
            startTimes = new SparseArray<>();
        }
        // Once more than 100 times are pending, the whole map is dropped, and times not yet
        // fetched are lost. Runnables with equal hashCode share one slot, so the later submit time
        // wins.
        if (startTimes.size() > 100) {
            startTimes.clear();
        }
        try {
            startTimes.put(runnable.hashCode(), System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
        execute(runnable);
    }
    
    public static synchronized void execute(Runnable runnable) {
        // 第一次调用，初始化 线程池
        if (executor == null) {
            // With 128 core and maximum threads and an unbounded queue, up to 128 tasks run at
            // once and later ones wait. Core threads don't time out by default, so the zero
            // keep-alive has no effect.
            executor = new ThreadPoolExecutor(128, 128, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>() );
        }
        try{
            // A rejected or failing submit is swallowed and only logged in debug builds, so the
            // caller never learns the task did not run.
            executor.execute(runnable);
        } catch (Exception e){
            if(BuildFlags.isDebug) {
                LogUtil.debug("executeFixed","e:" + e.getMessage());
            }
        }
    }

    public static SparseArray<Long> startTimes;

    public static synchronized long getStartTime(Runnable task) {
        long ret = 0;
        int code;
        // Returns 0 for a null task, for a task with no recorded time, or when executeTimed was
        // never called.
        if(task != null && startTimes != null) {
            code = task.hashCode();
            Long time = startTimes.get(code);
            try {
                startTimes.remove(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(time != null)
                ret = time;
        }
        return ret;
    }

}
