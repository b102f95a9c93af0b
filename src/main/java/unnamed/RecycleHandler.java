/*
 * Recycles Resource objects without letting one recycle run inside another. recycle2 recycles
 * directly unless a recycle is already in progress. In that case it posts the resource to a
 * Handler on the main Looper, whose RecycleCallback recycles it later for messages with what equal
 * to 1.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 提供了给 Resource 对象做回收的方法
 */
public class RecycleHandler {

    public final Handler handler;
    public boolean recycling;
    public RecycleHandler() {
        handler = new Handler(Looper.getMainLooper(), new RecycleCallback());
    }

    /**
     * 正在回收时改为投递到主线程处理，避免嵌套回收
     */
    public synchronized void recycle2(Resource<?> resource) {
        // Other threads wait on the lock, so recycling is seen as true here when
        // resource.recycle() calls back into recycle2 on the same thread. Such a nested resource
        // is then deferred to the main thread.
        if (recycling) {
            handler.obtainMessage(1, resource).sendToTarget();
        } else {
            recycling = true;
            resource.recycle();
            recycling = false;
        }
    }

    /**
     * Returning false for any other what lets the Handler fall back to its own handleMessage.
     */
    public static final class RecycleCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                ((Resource<?>) msg.obj).recycle();
                return true;
            }

            return false;
        }
    }
}
