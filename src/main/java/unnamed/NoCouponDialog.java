package unnamed;

import android.app.Activity;

/**
 * Shown instead of the exchange form when the user holds no draw coupons: how many draws are
 * left.
 */
public class NoCouponDialog extends ConfirmDialog {

    public NoCouponDialog(Activity activity, boolean cancelable) {
        super(activity, cancelable, "暂无抽奖券", "", "知道了");
    }

    public void setRemainNum(int remainNum) {
        setContent("你还没有抽奖券，剩余抽奖次数：" + remainNum);
        show();
    }
}
