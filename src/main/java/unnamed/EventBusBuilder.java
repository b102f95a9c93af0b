/*
 * Holds EventBus configuration options with their defaults and resolves which logger and
 * main-thread dispatcher to use. The constructor turns on several options and points
 * executorService at one shared cached pool: throwing of subscriber exceptions, event inheritance,
 * no-subscriber events, no-subscriber logging and strict method verification. getLogger and
 * getMainThreadPoster return an explicitly set value when there is one. Otherwise they choose
 * Android implementations only when the Android logger is available and a main Looper can be
 * obtained.
 */
package unnamed;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EventBusBuilder {


    /**
     * A single cached pool, shared by every builder that keeps the default executor.
     */
    public final static ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    public boolean logSubscriberExceptions;
    public boolean eventInheritance;
    public boolean sendNoSubscriberEvent;
    public boolean throwSubscriberException;
    public boolean ignoreGeneratedIndex;
    public boolean throwOnMissingIndex;
    public BusLogger logger;
    public MessageDispatcher mainThreadPoster;
    public List<BusIndex> indexes;
    public boolean strictMethodVerification = true;
    public boolean logNoSubscriberMessages;
    public ExecutorService executorService;

    public EventBusBuilder() {
        throwSubscriberException = true;
        eventInheritance = true;
        sendNoSubscriberEvent = true;
        logNoSubscriberMessages = true;
        strictMethodVerification = true;
        executorService = DEFAULT_EXECUTOR;
    }

    public Object getMainLooper() {
        try {
            // On a stubbed Android framework, such as plain JVM unit tests, getMainLooper throws a
            // RuntimeException, and that case maps to null.
            return Looper.getMainLooper();
        } catch (RuntimeException ignore) {
            // Not a functional Android environment
            return null;
        }
    }

    public BusLogger getLogger() {
        if (logger != null) {
            return logger;
        } else {
            // Both checks must pass for the Android logger; otherwise a console logger is created
            // on each call.
            return BusLogger.AndroidLogger.isAvailable() && getMainLooper() != null
                    ? new BusLogger.AndroidLogger("EventBus") :
                    new BusLogger.ConsoleLogger();
        }
    }

    public MessageDispatcher getMainThreadPoster() {
        if (mainThreadPoster != null) {
            return mainThreadPoster;
        } else if (BusLogger.AndroidLogger.isAvailable()) {
            Object looper = getMainLooper();
            // A null result means there is no main-thread dispatcher, which is the case off
            // Android.
            return looper != null ? new MessageDispatcher.LooperDispatcher((Looper) looper) : null;
        }
        return null;
    }

}
