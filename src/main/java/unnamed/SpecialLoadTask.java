/*
 * Fetches the anchor's albums by uid off the UI thread (SpecialListener hands it to TaskRunner),
 * then applies the result on the UI thread. A null list closes the screen; otherwise the list is
 * stored on the activity and given to its adapter, which the first successful load creates and
 * attaches.
 */
package unnamed;

import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.module.radio.SpecialActivity;

import java.util.List;

/**
 * Loads the anchor's albums and shows them; the screen closes when they can't be had (the request
 * has said why).
 */
public class SpecialLoadTask implements Runnable {
    public final SpecialActivity activity;

    public SpecialLoadTask(SpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Blocking fetch, done before anything is posted to the UI thread.
        final List<SpecialBean> items = ProgramRepository.getInstance().getSpecialList(SpecialActivity.getUid(activity));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stopped first so the pull header resets whether the load worked or not.
                SpecialActivity.getListView(activity).stopRefresh();
                // An empty list is not null, so it shows an empty list instead of closing.
                if (items == null) {
                    activity.finish();
                    return;
                }
                activity.closeLoading(null);
                SpecialActivity.setItems(activity, items);
                // Only the first load attaches an adapter; later refreshes just pass the new list
                // to setData.
                if (SpecialActivity.getAdapter(activity) == null) {
                    SpecialActivity.getListView(activity).setAdapter(SpecialActivity.setAdapter(activity, new SpecialAdapter(activity)));
                }
                SpecialActivity.getAdapter(activity).setData(items);
            }
        });
    }
}
