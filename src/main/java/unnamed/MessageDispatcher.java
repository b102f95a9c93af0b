/*
 * Hands EventBus delivery to a thread: LooperDispatcher builds a HandlerPoster tied to its Looper
 * for the given bus, and checks whether the calling thread is that Looper's thread.
 */
package unnamed;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

public interface MessageDispatcher {
    HandlerSubscriber createHandler(EventBus eventBus);

    boolean isOnLooperThread();

    public static class LooperDispatcher implements MessageDispatcher {
        public final Looper looper;

        public LooperDispatcher(Looper looper) {
            this.looper = looper;
        }

        @Override
        public HandlerSubscriber createHandler(EventBus eventBus) {
            return new HandlerPoster(eventBus, this.looper, 10);
        }

        @Override
        public boolean isOnLooperThread() {
            return this.looper == Looper.myLooper();
        }
    }
}
