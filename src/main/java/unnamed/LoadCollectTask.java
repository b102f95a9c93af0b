/*
 * Loads one collect tab on the calling thread, then on the UI thread stops that tab's refresh. On
 * a null result it clears the tab's loaded flag and shows the network view. Otherwise it caches
 * the items, binds them through a plain ArrayAdapter, and shows the empty view when there are
 * none. position indexes listViews, loadedFlags and loadedData alike, so it must be a valid index
 * into all three.
 */
package unnamed;

import android.view.View;
import android.widget.ArrayAdapter;

import com.qk.freshsound.module.me.CollectActivity;

import java.util.List;

/**
 * Loads one tab of the collect page (0 programs, 1 albums) and shows it in that tab's list.
 */
public class LoadCollectTask implements Runnable {
    public final CollectActivity activity;
    public final int position;
    public final View tab;

    public LoadCollectTask(CollectActivity activity, int position, View tab) {
        this.activity = activity;
        this.position = position;
        this.tab = tab;
    }

    @Override
    public void run() {
        final List<CollectItem> items = activity.manager.getCollects(position);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.listViews.get(position).stopRefresh();
                if (items == null) {
                    activity.loadedFlags[position] = false;
                    activity.showLoadingNet(tab);
                    return;
                }
                activity.loadedData[position] = items;
                activity.listViews.get(position).setAdapter(new ArrayAdapter<>(activity,
                        android.R.layout.simple_list_item_1, items));
                if (items.isEmpty()) {
                    activity.showEmptyView(tab, 0, "还没有收藏");
                } else {
                    activity.closeLoading(tab);
                }
            }
        });
    }
}
