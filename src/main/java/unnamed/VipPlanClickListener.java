package unnamed;

import android.view.View;

import com.qk.freshsound.module.pay.VipBuyActivity;

/**
 * A plan's row: marks it as the chosen one of the count rows and orders it.
 */
public class VipPlanClickListener implements View.OnClickListener {
    public final VipBuyActivity activity;
    public final int index;
    public final int count;

    public VipPlanClickListener(VipBuyActivity activity, int index, int count) {
        this.activity = activity;
        this.index = index;
        this.count = count;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex = index;
        for (int i = 0; i < count; i++) {
            activity.optionViews.get(i).setSelected(i == index);
        }
        activity.purchasePlan(index);
    }
}
