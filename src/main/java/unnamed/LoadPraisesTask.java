package unnamed;

import com.qk.freshsound.module.record.RecordPraiseActivity;

/**
 * Pull-to-refresh of the praise page: reloads the first page from the server, then shows it.
 */
public class LoadPraisesTask implements Runnable {
    public final RecordPraiseActivity activity;

    public LoadPraisesTask(RecordPraiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final boolean ok = activity.getDataStore().loadPraises();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    activity.showPraises();
                }
                activity.getListView().stopRefresh();
            }
        });
    }
}
