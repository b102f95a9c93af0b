package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The profile card's gag row: asks to confirm a gag ("禁言") or its lifting ("解除禁言") for the
 * card's user; the confirm button runs MuteClickListener or UnmuteClickListener.
 */
public class MuteMenuListener implements View.OnClickListener {
    public final ProfileCardClickListener clickListener;
    /** true: the row offers a gag; false: it lifts one. */
    public final boolean gag;

    public MuteMenuListener(ProfileCardClickListener clickListener, boolean gag) {
        this.clickListener = clickListener;
        this.gag = gag;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> ap = new HashMap<>();
        ap.put("type", "5");
        ap.put("room_id", String.valueOf(UserProfileDialog.getLiveModeView(clickListener.loader.dialog).roomBean.id));
        Analytics.onEvent("live_room_click_profile_card_more_pop", ap);
        new ConfirmDialog(UserProfileDialog.getActivity(clickListener.loader.dialog), true, null,
                gag ? UserProfileDialog.getLiveModeView(clickListener.loader.dialog).buildColoredText("确定将", clickListener.user.name, "禁言？")
                        : UserProfileDialog.getLiveModeView(clickListener.loader.dialog).buildColoredText("确定解除", clickListener.user.name, "的禁言？"),
                "取消", new UnmuteCancelClickListener(this), "确定", gag ? new MuteClickListener(this) : new UnmuteClickListener(this), true).show();
    }
}
