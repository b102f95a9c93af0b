package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.qk.live.R;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.active.LiveWebActiveBean;

/**
 * The room's special H5 activity: one entry icon, shown while the room allows it and the activity
 * has a page; a tap opens the page in the room's web dialog.
 */
public class LiveWebSpecialController {
    public final LiveModeView modeView;
    public LiveWebActiveBean bean;
    public boolean enabled = true;

    public LiveWebSpecialController(LiveModeView modeView) {
        this.modeView = modeView;
    }

    public void setData(LiveWebActiveBean bean) {
        this.bean = bean;
        refresh();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    final void refresh() {
        ImageView entry = modeView.findViewById(R.id.iv_web_special);
        if (entry == null) {
            return;
        }
        final LiveWebActiveBean current = bean;
        boolean show = enabled && current != null && !TextUtils.isEmpty(current.url);
        entry.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            ImageUtils.displayFitCenter(entry, current.icon);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveWebDialogManager.getInstance().showWebDialog(modeView.activity, current.name, current.url);
                }
            });
        }
    }
}
