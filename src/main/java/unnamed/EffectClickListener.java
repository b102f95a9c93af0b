/*
 * Switches the entrance effect in use when an owned effect is tapped. The manager's useEffect call
 * runs through TaskRunner while a progress dialog shows, and back on the UI thread a success moves
 * the check mark to this item and puts its name in the status label.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.me.LiveEffectActivity;

/**
 * Taps an owned entrance effect: it becomes the one in use, and only its check shows.
 */
public class EffectClickListener implements View.OnClickListener {
    public final LiveEffectActivity activity;
    public final EffectItem item;
    public final View checkIcon;

    public EffectClickListener(LiveEffectActivity activity, EffectItem item, View checkIcon) {
        this.activity = activity;
        this.item = item;
        this.checkIcon = checkIcon;
    }

    @Override
    public void onClick(View v) {
        // Tapping the effect already in use sends no request.
        if (item.id == LiveEffectActivity.getManager(activity).currentEffectId) {
            return;
        }
        activity.showProgressDialog("请稍候...");
        // useEffect is handed to TaskRunner; its result is brought back with runOnUiThread because
        // the views below may only be touched there.
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final boolean ok = LiveEffectActivity.getManager(activity).useEffect(item.id);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissProgress();
                        // On failure only the dialog is closed; checks and label stay as they
                        // were.
                        if (ok) {
                            // Every item view is hidden except this item's checkIcon, leaving one
                            // check visible.
                            for (Object check : LiveEffectActivity.getItemViews(activity)) {
                                ((View) check).setVisibility(check == checkIcon ? View.VISIBLE : View.GONE);
                            }
                            LiveEffectActivity.getStatusText(activity).setText(item.name);
                        }
                    }
                });
            }
        });
    }
}
