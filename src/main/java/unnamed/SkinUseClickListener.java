package unnamed;

import android.view.View;

import com.qk.live.room.skin.LiveSkinBean;
import com.qk.live.room.skin.LiveSkinChangeActivity;

/**
 * "Use skin": applies the selected skin unless it is already the one in use.
 */
public class SkinUseClickListener implements View.OnClickListener {

    public final LiveSkinChangeActivity activity;

    public SkinUseClickListener(LiveSkinChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LiveSkinBean skin = LiveSkinChangeActivity.getSelectedSkin(activity);
        if (skin != null && skin.id != LiveSkinChangeActivity.getCurrentSkinId(activity)) {
            LiveSkinChangeActivity.applySkin(activity, skin.id);
        }
    }
}
