package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.qk.freshsound.module.me.ShareRedPacketActivity;

/**
 * Opens a red packet on the server: its amount shows in its row, and the page's result tells the
 * share income page how many were opened ("num").
 */
public class RedPacketOpenTask implements Runnable {
    public final ShareRedPacketActivity activity;
    public final RedPacket redPacket;

    public RedPacketOpenTask(ShareRedPacketActivity activity, RedPacket redPacket) {
        this.activity = activity;
        this.redPacket = redPacket;
    }

    @Override
    public void run() {
        final long amount = ShareRedPacketActivity.getClient(activity).openRedPacket(redPacket.info.id);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                if (amount >= 0) {
                    redPacket.state = 1;
                    redPacket.amount = amount;
                    ShareRedPacketActivity.getAdapter(activity).notifyDataSetChanged();
                    ToastUtil.show("领取成功，" + CommonUtil.formatMoney(amount, false, true) + "元已存入分享收益");
                    ShareRedPacketActivity.incrementOpenCount(activity);
                    activity.setResult(Activity.RESULT_OK,
                            new Intent().putExtra("num", ShareRedPacketActivity.getOpenCount(activity)));
                }
            }
        });
    }
}
