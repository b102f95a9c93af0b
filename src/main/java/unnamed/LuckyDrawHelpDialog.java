package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The lucky draw's help sheet: what the draw costs and gives. It opens over the draw panel.
 */
public class LuckyDrawHelpDialog extends ConfirmDialog {

    public final LuckyDrawDialog drawDialog;

    public LuckyDrawHelpDialog(Activity activity, boolean cancelable, LuckyDrawDialog drawDialog) {
        super(activity, cancelable, "玩法说明", "每次抽奖消耗1次机会，送出指定礼物可获得抽奖机会；中奖礼物放入背包。", "知道了");
        this.drawDialog = drawDialog;
    }

    // anchor, x and y place the sheet; it is a bottom sheet here, so they are not needed.
    public void showAt(View anchor, int x, int y) {
        show();
    }
}
