package unnamed;

import android.view.View;

import com.qk.freshsound.module.pay.DHFanBuyActivity;

/**
 * Shares a picture of the purchase result card to a WeChat moments.
 */
public class DHFanShareMomentsListener implements View.OnClickListener {
    public final DHFanBuyActivity activity;

    public DHFanShareMomentsListener(DHFanBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareCount++;
        PayHelper.payDirect(activity, activity.fanInfo.uid, null,
                CommonUtil.viewToBitmap(activity.resultDialog.getWindow().getDecorView()), true);
    }
}
