package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start state: whether it runs in the background, and whether the start-up config has
 * loaded. Listeners added before that hear onReady when it does; those added later hear it at once.
 */
public class ActivityStatusManager {

    public interface Listener {
        void onReady();
    }

    private static ActivityStatusManager instance;

    public final List<Listener> listeners = new ArrayList<>();
    public boolean ready;
    public boolean background;

    public static synchronized ActivityStatusManager getInstance() {
        if (instance == null) {
            instance = new ActivityStatusManager();
        }
        return instance;
    }

    /**
     * Loads the start-up config and tells the listeners. The argument is unused.
     */
    public static void initWith(Object config) {
        getInstance().loadConfig();
    }

    public void loadConfig() {
        List<Listener> pending;
        synchronized (this) {
            ready = true;
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (final Listener listener : pending) {
            TimeUtil.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReady();
                }
            });
        }
    }

    public void addListener(final Listener listener) {
        synchronized (this) {
            if (!ready) {
                listeners.add(listener);
                return;
            }
        }
        TimeUtil.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    /**
     * Drops the listeners a previous start left waiting.
     */
    public synchronized void clearTemp() {
        listeners.clear();
    }

    public void setBackground(boolean background) {
        this.background = background;
        if (background) {
            TimeUtil.backgroundTime = System.currentTimeMillis();
        }
    }

    /**
     * Whether a hot-fix patch should be asked for; there is no patch service, so never.
     */
    public boolean needsPatch(Context context) {
        return false;
    }

    /**
     * Asks the server to send a code to the phone (type: 1 sign-in, 3 password, 4/11 binding, 10
     * unregister); the reply says whether it was sent.
     */
    public BaseResponse sendVerifyCode(String phone, int type, boolean showError) {
        return requestVerifyCode(phone, type, 0, showError);
    }

    /** For binding a phone to a third-party sign-in of loginType. */
    public BaseResponse sendVerifyCode(String phone, int type, long uid, int loginType, boolean showError) {
        return requestVerifyCode(phone, type, uid, showError);
    }

    public BaseResponse requestVerifyCode(String phone, int type, long uid, boolean showError) {
        BaseResponse res = new BaseResponse();
        UrlBuilder.fetch(res, UrlBuilder.buildUrl("user/send_code", "phone", phone, "type", type,
                "uid", uid > 0 ? uid : null), showError);
        return res;
    }

    public BaseResponse sendPhoneCode(String phone, int type, long uid, boolean showError) {
        return requestVerifyCode(phone, type, uid, showError);
    }

    public BaseResponse requestPhoneCode(String phone, int type, boolean showError) {
        return requestVerifyCode(phone, type, 0, showError);
    }

    public BaseResponse verifyCode(String phone, int type, boolean showError) {
        return requestVerifyCode(phone, type, 0, showError);
    }

    public BaseResponse verifyCodeForUid(String phone, int type, long uid, boolean showError) {
        return requestVerifyCode(phone, type, uid, showError);
    }
}
