/*
 * Handles a tap in one page's bubble grid. That page's adapter gets the bubble id and every other
 * page's adapter gets -1, so only one page marks a choice. The id is then stored as the activity's
 * selection and the bubble is shown in the preview.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qk.freshsound.module.live.LivePopChangeActivity;

/**
 * A tapped bubble becomes the chosen one: it is marked on its page only, and the preview shows it.
 */
public class PopItemClickListener implements AdapterView.OnItemClickListener {
    public final LivePopChangeActivity activity;
    public final int page;
    public final ChatPopGridAdapter adapter;

    public PopItemClickListener(LivePopChangeActivity activity, int page, ChatPopGridAdapter adapter) {
        this.activity = activity;
        this.page = page;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int popId = adapter.data.get(position).id;
        // The loop index is compared with page, so activity.adapters has to be in page order.
        for (int i = 0; i < activity.adapters.size(); i++) {
            activity.adapters.get(i).setSelectedId(i == page ? popId : -1);
        }
        LivePopChangeActivity.setSelectedIndex(activity, popId);
        activity.showPop(adapter.data.get(position));
    }
}
