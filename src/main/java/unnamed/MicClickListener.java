package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

/**
 * The profile card's sound row for a user on a mic or seat: opens (cover action 3) or closes
 * (cover action 4) their sound, as MuteAnchorTask does for the anchor.
 */
public class MicClickListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;
    /** The user is muted now, so the row opens their sound. */
    public final boolean mute;

    public MicClickListener(ProfileCardClickListener clickListener, boolean mute) {
        this.clickListener = clickListener;
        this.mute = mute;
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = UserProfileDialog.getActivity(clickListener.loader.dialog);
        new AsyncLoadTask(activity, "正在操作...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().sendCoverAction(MicClickListener.this.clickListener.loader.uid, mute ? 3 : 4);
            }

            @Override
            public void loadOK(View view, Object obj) {
                if ((boolean) obj) {
                    MicClickListener.this.clickListener.user.isMute = !mute;
                    ToastUtil.show(mute ? "已打开此嘉宾声音" : "已关闭此嘉宾的声音");
                    MicClickListener.this.clickListener.loader.dialog.cancel();
                }
            }
        };
    }
}
