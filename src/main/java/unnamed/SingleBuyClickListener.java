/*
 * Handles a tap on the single-program option of the purchase menu. If the option is not already
 * selected, it becomes the only selected option and the helper's selected id and buyNum are set to
 * the current program and 1. A repeat tap changes nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public class SingleBuyClickListener implements View.OnClickListener {
    public final BuyInfoLoader loader;
    public final TextView[] views;

    public SingleBuyClickListener(BuyInfoLoader loader, TextView[] views) {
        this.loader = loader;
        this.views = views;
    }

    @Override
    public void onClick(View view) {
        if (!views[1].isSelected()) {
            views[0].setSelected(false);
            views[1].setSelected(true);
            views[2].setSelected(false);
            // BuyConfirmListener buys this option through BuyPurchaseTask, which sends the bean id
            // and count 1 on its own; these values keep the helper's state consistent with the
            // selected option.
            PurchaseDialogHelper.setSelectedId(loader.helper, loader.bean.id);
            PurchaseDialogHelper.setBuyNum(loader.helper, 1);
        }
    }
}
