/*
 * A ConfirmDialog with cancel and exchange buttons. setData stores the exchange info, fills the
 * text and shows the dialog. The exchange button then sends lucky action 2 on a timed background
 * task and, when that returns true, toasts on the UI thread and passes the coupon count to the
 * callback. setData must come before a tap, because the button does nothing while info is null.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.qk.live.room.luckydraw.LiveLuckyAwardExchangeInfoBean;

/**
 * Trades draw coupons for draw chances: the offer is shown from the exchange info, and a done
 * exchange tells the callback how many chances it gave.
 */
public class ExchangeDialog extends ConfirmDialog {

    public LiveLuckyAwardExchangeInfoBean info;
    public BooleanCallback<Integer> callback;

    public ExchangeDialog(final Activity activity, boolean cancelable) {
        super(activity, cancelable, null, "", "取消", "兑换", null, true);
        // self lets the nested runnables reach the dialog's callback field, which is read when the
        // exchange finishes rather than when the button was tapped.
        final ExchangeDialog self = this;
        setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (info == null) return;
                // The count is captured at tap time, so a later setData does not change what this
                // exchange reports.
                final int chances = info.coupons_num;
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        // A failed action shows nothing and leaves the callback uncalled.
                        if (LiveRoomRepository.getInstance().sendLuckyAction(2)) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.show("兑换成功");
                                    if (self.callback != null) self.callback.onResult(chances);
                                }
                            });
                        }
                    }
                });
            }
        }, true);
    }

    public void setData(LiveLuckyAwardExchangeInfoBean info) {
        this.info = info;
        // Uses the server's description when it is non-empty; otherwise coupons_num 3, for
        // example, gives "用3张抽奖券兑换抽奖次数".
        setContent(info.des != null && info.des.length() > 0 ? info.des : "用" + info.coupons_num + "张抽奖券兑换抽奖次数");
        show();
    }

    public void setCallback(BooleanCallback<Integer> callback) {
        this.callback = callback;
    }
}
