/*
 * Supplies two shared Executor singletons: one runs each task synchronously on the calling thread,
 * the other queues each task on the main looper so it runs later on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class AppExecutors {
    public static final Executor directExecutor = new AppExecutors.SyntheticAccessor2();
    public static final Executor mainThreadExecutor = new AppExecutors.SyntheticAccessor();

    public static Executor getDirectExecutor() {
        return directExecutor;
    }

    public static Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    private static final class SyntheticAccessor implements Executor {
        /**
         * Bound to the main looper when the executor is built, so post() from any thread delivers
         * the runnable to the UI thread in posting order.
         */
        public final Handler handler = new Handler(Looper.getMainLooper());

        SyntheticAccessor() {
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            this.handler.post(runnable);
        }
    }

    private static final class SyntheticAccessor2 implements Executor {
        SyntheticAccessor2() {
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            runnable.run();
        }
    }
}
