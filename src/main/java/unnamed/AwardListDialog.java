package unnamed;

import android.app.Activity;

import com.qk.live.bean.LiveGiftAwardBean;

import java.util.List;

/**
 * The prizes of a draw (or the new prizes on offer): each prize with its count. type 1 is a plain
 * draw result, 2 a lucky one, 0 the prize list.
 */
public class AwardListDialog extends ConfirmDialog {

    public final LuckyDrawDialog drawDialog;

    public AwardListDialog(Activity activity, boolean cancelable, LuckyDrawDialog drawDialog) {
        super(activity, cancelable, "恭喜获得", "", "知道了");
        this.drawDialog = drawDialog;
    }

    public void show(List<LiveGiftAwardBean> awards, int count, int type) {
        StringBuilder text = new StringBuilder(type == 0 ? "新奖品：\n" : type == 2 ? "幸运大奖：\n" : "抽奖" + count + "次：\n");
        if (awards != null) {
            for (LiveGiftAwardBean award : awards) {
                text.append(award.name).append(" x").append(award.num).append('\n');
            }
        }
        setContent(text.toString().trim());
        show();
    }
}
