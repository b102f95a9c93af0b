/*
 * On tap, sends the selected bubble id with type 15 through getCount in a background task, then
 * acts on the returned code. 1 toasts and closes the page. -1004 drops the selected bubble from
 * the list and rebuilds the pages from the first. -1005 offers the SVIP membership.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.live.LivePopChangeActivity;

/**
 * Saves the chosen bubble (0: none). An expired one leaves the list and none is chosen; one for
 * members only offers the membership.
 */
public class PopSaveListener implements View.OnClickListener {
    public final LivePopChangeActivity activity;

    public PopSaveListener(LivePopChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new AsyncLoadTask(LivePopChangeActivity.getActivity(activity), false) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getCount(15, LivePopChangeActivity.getSelectedIndex(activity));
            }

            @Override
            public void loadOK(View view, Object data) {
                // The result is unboxed as an int; codes other than these three leave the page as
                // it is.
                switch ((int) data) {
                    case 1:
                        ToastUtil.show("保存成功");
                        activity.finish();
                        break;
                    case -1004:
                        ToastUtil.show("选择的气泡已过期，请重新选择");
                        activity.popList.remove(activity.selectedPop);
                        // The pages are rebuilt from page 0 after the list gets shorter.
                        LivePopChangeActivity.setupPages(activity, 0);
                        break;
                    case -1005:
                        CommonOtherManager.triggerShare(activity, "开通SVIP，尊享会员聊天气泡", "直播间气泡框");
                        break;
                }
            }
        };
    }
}
