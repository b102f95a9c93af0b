package unnamed;

import android.view.View;

import com.qk.freshsound.module.pay.DHFanBuyActivity;

/**
 * Saves a picture of the purchase result card once storage may be written; otherwise asks for it
 * (the page saves when it is granted).
 */
public class DHFanSaveImageListener implements View.OnClickListener {
    public final DHFanBuyActivity activity;

    public DHFanSaveImageListener(DHFanBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PermissionUtil.checkStoragePermission(activity, 1)) {
            activity.saveImageToAlbum();
        }
    }
}
