/*
 * Handles a tap on the custom-count option of the purchase menu. It makes that option the only
 * selected one and points the helper's selected id at the current program. It then copies the
 * current custom count into buyNum and opens the count input dialog on every tap, even when the
 * option was already selected.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.module.program.SpecialBuyInfo;

public class CustomBuyClickListener implements View.OnClickListener {
    public final BuyInfoLoader loader;
    public final TextView[] views;
    public final SpecialBuyInfo info;

    public CustomBuyClickListener(BuyInfoLoader loader, TextView[] views, SpecialBuyInfo info) {
        this.loader = loader;
        this.views = views;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        views[0].setSelected(false);
        views[1].setSelected(false);
        views[2].setSelected(true);
        PurchaseDialogHelper.setSelectedId(loader.helper, loader.bean.id);
        // When no count has been set, customNum is 0, so buyNum becomes 0, which
        // BuyConfirmListener treats as a count still to be entered.
        PurchaseDialogHelper.setBuyNum(loader.helper, PurchaseDialogHelper.getCustomNum(loader.helper));
        PurchaseDialogHelper.showCustomCountDialogFrom(loader.helper, loader.activity, info, loader.bean);
    }
}
