package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Confirms a lucky draw before it runs, and tells the user when the draw chances are not enough.
 */
public class DrawConfirmDialog extends ConfirmDialog {

    public final Activity activity;

    public DrawConfirmDialog(Activity activity, boolean cancelable) {
        super(activity, cancelable, null, "抽奖次数不足，送出礼物可获得抽奖机会", "知道了");
        this.activity = activity;
    }

    public void showLackDialog() {
        show();
    }

    // count draws out of num chances left; on confirm the draw panel starts drawing.
    public void confirmDraw(final LuckyDrawDialog drawDialog, final int count, int num) {
        if (count > num) {
            showLackDialog();
            return;
        }
        new ConfirmDialog(activity, true, null, "确定抽奖" + count + "次？剩余次数：" + num, "取消", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        drawDialog.startDrawing(count);
                    }
                }, true).show();
    }
}
