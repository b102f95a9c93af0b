package unnamed;

import com.qk.freshsound.module.me.MyCodeActivity;

/**
 * Shares the promo code's page to a WeChat friend (see ShareCircleTask).
 */
public class ShareFriendTask extends ShareCircleTask {

    public ShareFriendTask(MyCodeActivity activity, String url) {
        super(activity, url);
        this.toCircle = false;
    }
}
