/*
 * Follows the same flow as SpecialLoadTask for one album's programs. The activity's helper fetches
 * them by the album id off the UI thread; then the UI thread stops the refresh and either closes
 * the screen on a null list or stores the list and feeds it to a RadioProgramAdapter, created on
 * the first successful load.
 */
package unnamed;

import com.qk.freshsound.module.radio.SpecialProgramActivity;

import java.util.List;

/**
 * Loads the album's programs and shows them; the screen closes when the album can't be had (the
 * request has said why).
 */
public class SpecialProgramLoadTask implements Runnable {
    public final SpecialProgramActivity activity;

    public SpecialProgramLoadTask(SpecialProgramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<ProgramInfo> items = SpecialProgramActivity.getHelper(activity).getSpecialPrograms(SpecialProgramActivity.getId(activity));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SpecialProgramActivity.getListView(activity).stopRefresh();
                // Only null closes the screen; an empty list still shows, with no rows.
                if (items == null) {
                    activity.finish();
                    return;
                }
                // Reached only on success; on null the screen is finishing anyway.
                activity.closeLoading(null);
                SpecialProgramActivity.setItems(activity, items);
                if (SpecialProgramActivity.getAdapter(activity) == null) {
                    // Later refreshes skip this and reuse the adapter attached here.
                    SpecialProgramActivity.getListView(activity).setAdapter(
                            SpecialProgramActivity.setAdapter(activity, new RadioProgramAdapter(activity)));
                }
                SpecialProgramActivity.getAdapter(activity).setData(items);
            }
        });
    }
}
