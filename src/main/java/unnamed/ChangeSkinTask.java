package unnamed;

import com.qk.live.room.skin.LiveSkinChangeActivity;

/**
 * Asks the server to put a skin on the user's room; on success the skin becomes the one in use.
 */
public class ChangeSkinTask implements Runnable {

    public final LiveSkinChangeActivity activity;
    public final int id;

    public ChangeSkinTask(LiveSkinChangeActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        final boolean ok = LiveSkinChangeActivity.getSkinManager(activity).useSkin(id);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideLoadingDialog();
                if (ok) {
                    LiveSkinChangeActivity.setCurrentSkinId(activity, id);
                    LiveSkinChangeActivity.getUseText(activity).setText("使用中");
                    ToastUtil.show("更换成功");
                }
            }
        });
    }
}
