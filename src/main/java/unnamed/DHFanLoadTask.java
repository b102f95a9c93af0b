/*
 * Loads the iron-fan plans on whatever thread runs it, then does all view work on the main thread
 * through runOnUiThread. show is static so the refresh task can rebuild the screen after a
 * purchase. Each call rebuilds the plan rows from scratch, resets the selection to the first plan
 * and keeps the check views for single-choice toggling. The selected plan index lives on the
 * activity for the buy step to read.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.module.pay.DHFanBuyActivity;
import com.qk.freshsound.module.pay.DHFanPriceInfo;

import java.util.ArrayList;

/**
 * Loads the anchor's iron-fan plans off the main thread, then shows the anchor, the days the user
 * has left as its iron fan, and one row a plan (the first one chosen); the page closes when they
 * can't be had.
 */
public class DHFanLoadTask implements Runnable {
    public final DHFanBuyActivity activity;

    public DHFanLoadTask(DHFanBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // This load blocks, which is why it runs before switching to the main thread.
        final boolean ok = activity.payManager.loadFanPlans(activity.fanInfo);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!ok) {
                    activity.finish(); // the request has said why (no plans to buy from)
                    return;
                }
                // The loading state closes before the content is built, and only on success; on
                // failure the page simply closes.
                activity.closeLoading(null);
                show(activity);
            }
        });
    }

    public static void show(final DHFanBuyActivity activity) {
        // A negative day count is clamped, so, for example, -3 shows the "not yet an iron fan"
        // text instead of a negative count.
        activity.accumulatedDays = Math.max(0, activity.fanInfo.day);
        activity.headerView.setVisibility(View.VISIBLE);
        ImageLoader.load(activity.avatarView, activity.fanInfo.head);
        activity.nameText.setText(activity.fanInfo.name);
        activity.subtitleText.setText(activity.accumulatedDays > 0
                ? "铁杆粉丝剩余" + activity.accumulatedDays + "天" : "还不是TA的铁杆粉丝");
        // Both the rows and the check views are replaced, so a refresh drops the old rows instead
        // of adding to them.
        activity.listContainer.removeAllViews();
        activity.optionViews = new ArrayList<>();
        activity.selectedIndex = 0;
        int count = activity.payManager.fanPlans.size();
        for (int i = 0; i < count; i++) {
            DHFanPriceInfo plan = activity.payManager.fanPlans.get(i);
            View view = View.inflate(activity, R.layout.view_vip_list_item, null);
            ((TextView) view.findViewById(R.id.name_text)).setText(plan.name);
            ((TextView) view.findViewById(R.id.price_text)).setText(CommonUtil.formatPrice(plan.price, true, false));
            View checkView = view.findViewById(R.id.check_view);
            // With selectedIndex reset to 0 above, only the first plan starts checked.
            checkView.setSelected(i == activity.selectedIndex);
            activity.optionViews.add(checkView);
            // A final copy so each row's listener keeps its own index.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectedIndex = index;
                    // Single choice: every check view is cleared except the tapped one.
                    for (int j = 0; j < activity.optionViews.size(); j++) {
                        activity.optionViews.get(j).setSelected(j == index);
                    }
                }
            });
            // The last row hides its divider; rows are new each time, so the others need no reset.
            if (i == count - 1) {
                view.findViewById(R.id.line_view).setVisibility(View.GONE);
            }
            activity.listContainer.addView(view);
        }
    }
}
