/*
 * Calls the page manager's submitPromoCode synchronously in run, then posts to the UI thread to
 * close the progress dialog. On success it records the code as the manager's usedCode and swaps
 * the input hint for the used-code tip; on failure only the dialog closes.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.me.MyCodeActivity;

/**
 * Enters another user's promo code; once taken, the input gives way to the code used.
 */
public class SubmitPromoCodeTask implements Runnable {
    public final MyCodeActivity activity;
    public final String code;

    public SubmitPromoCodeTask(MyCodeActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        // ok is final so the UI-thread runnable can read it; it is computed before the post, so
        // the UI work never waits on the server.
        final boolean ok = MyCodeActivity.getManager(activity).submitPromoCode(code);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (ok) {
                    ToastUtil.show("提交成功");
                    MyCodeActivity.getManager(activity).usedCode = code;
                    MyCodeActivity.getHintText(activity).setText("已使用优惠码：" + code);
                    MyCodeActivity.getPromoTipView(activity).setVisibility(View.VISIBLE);
                    MyCodeActivity.getInputHintView(activity).setVisibility(View.GONE);
                }
            }
        });
    }
}
