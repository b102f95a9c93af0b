/*
 * Runs the diamond-recommend button in a live room. It finds the button in the room's top bar and,
 * on tap, logs a click event with the room id and opens a rules web dialog. showRecommend stores
 * the latest data, makes the button visible, may show a reward dialog and then renders it. refresh
 * re-renders the stored data against modeView.getSysTms(), so the countdown text advances.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.qk.live.R;
import com.qk.live.bean.LiveDiamondRecommendBean;
import com.qk.live.room.LiveModeView;

public class DiamondRecommendManager {
    public static final String TAG = "fl0";

    public final LiveModeView modeView;
    public final View topView;
    public View diamondView;
    public TextView diamondText;

    public LiveDiamondRecommendBean recommend;

    public DiamondRecommendManager(LiveModeView modeView) {
        this.modeView = modeView;
        this.topView = modeView.findViewById(R.id.v_top);
        diamondView = topView.findViewById(R.id.v_diamond_recommend);
        diamondText = topView.findViewById(R.id.tv_diamond_recommend);
        diamondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("live_room_click_diamond_recommond_btn"
                        , "room_id", String.valueOf(DiamondRecommendManager.this.modeView.roomBean.id));
                LiveWebDialogManager.getInstance().showWebRuleDialog(DiamondRecommendManager.this.modeView.activity, UrlBuilder.buildUrl("app/qk_protocol/diamond_recommend_rule.html"), "");
            }
        });
        LogUtil.e(TAG, "LiveDiamondRecommendManager init");
    }

    /**
     * Pads both parts to two digits, so 125 seconds gives "推荐 02:05"; minutes do not wrap at 60,
     * so 3600 seconds gives "推荐 60:00".
     */
    public final String formatCountdown(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        return "推荐 " + (minute > 9 ? minute : "0" + minute) + ":" + (second > 9 ? second : "0" + second);
    }

    public final void updateButton(boolean available, String text) {
        diamondView.setBackgroundResource(available ? R.drawable.live_shape_diamond_recommend_round : R.drawable.live_shape_black_04_round);
        diamondText.setText(text);
    }

    public final void refreshCountdown() {
        // Both times are in milliseconds; integer division truncates, so 65,400 ms left shows
        // 01:05, and less than one second left counts as 0 and falls through to the other states.
        int seconds = (int) ((recommend.tms - modeView.getSysTms()) / 1000L);
        if (seconds > 0) {
            updateButton(false, formatCountdown(seconds));
        } else if (recommend.is_limit) {
            updateButton(false, "达到上限");
        } else {
            updateButton(true, recommend.cur + "/" + recommend.total);
        }
    }

    public void showRecommend(LiveDiamondRecommendBean recommend) {
        // Calls are ignored when the room cannot send messages or the data is null; previously
        // stored data stays.
        if (modeView.canSendMsg() && recommend != null) {
            this.recommend = recommend;
            if (View.GONE == diamondView.getVisibility()) {
                diamondView.setVisibility(View.VISIBLE);
            }
            // The reward dialog appears only when both is_reward and hasBanner are set; its OK
            // button just cancels it.
            if (recommend.is_reward && modeView.hasBanner) {
                final Dialog dialog = new CommonDialog(modeView.activity, false, R.layout.live_dialog_diamond_recommend);
                dialog.findViewById(R.id.v_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
            refreshCountdown();
        }
    }

    public void refresh() {
        // Does nothing until showRecommend has stored data and the button is visible.
        if (modeView.canSendMsg() && recommend != null && diamondView.getVisibility() == View.VISIBLE) {
            refreshCountdown();
        }
    }
}
