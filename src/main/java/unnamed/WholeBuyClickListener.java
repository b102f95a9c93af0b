/*
 * Handles a tap on the whole-album option of the purchase menu. When it is not already selected,
 * it becomes the only selected option, the selected id is cleared to 0 and buyNum becomes
 * info.totalBuyNum. Those are the values a later payment-dialog order sends. Repeat taps change
 * nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.module.program.SpecialBuyInfo;

public class WholeBuyClickListener implements View.OnClickListener {
    public final BuyInfoLoader loader;
    public final TextView[] views;
    public final SpecialBuyInfo info;

    public WholeBuyClickListener(BuyInfoLoader loader, TextView[] views, SpecialBuyInfo info) {
        this.loader = loader;
        this.views = views;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        if (!views[0].isSelected()) {
            views[0].setSelected(true);
            views[1].setSelected(false);
            views[2].setSelected(false);
            // 0 stands for no single program; the confirm dialog's kind 2 order sends it as the
            // program id.
            PurchaseDialogHelper.setSelectedId(loader.helper, 0);
            PurchaseDialogHelper.setBuyNum(loader.helper, info.totalBuyNum);
        }
    }
}
