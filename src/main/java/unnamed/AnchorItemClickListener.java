package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A tap on an anchor of the anchors page opens the anchor's profile.
 */
public class AnchorItemClickListener implements View.OnClickListener {
    public final Activity activity;
    public final AnchorItem item;

    public AnchorItemClickListener(Activity activity, AnchorItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        RadioUtil.openUserPage(activity, item.uid, item.nickname);
    }
}
