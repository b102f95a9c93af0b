/*
 * Shows the bottom "more" panel of a live room as a four-column grid of LiveBottomMoreBean
 * entries. The constructor builds the list in a fixed order: updateMicItem may put the microphone
 * entry at index 0, updatePkItem may put the PK entry at index 1, and initItems appends the
 * mode-dependent entries and wires the grid. A click closes the dialog, reports an analytics event
 * for most entries, and dispatches on the entry id to the room view or to another activity or
 * dialog. The room manage dialog is kept so onActivityResult can pass results to it.
 */
package unnamed;

import android.content.Intent;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.room.LiveModeViewNormal;
import com.qk.live.room.chatpop.LiveChatPopChangeActivity;
import com.qk.live.room.headframe.LiveHeadFrameChangeActivity;
import com.qk.live.room.more.LiveBottomMoreBean;
import com.qk.live.room.quickchat.LiveQuickChatActivity;
import com.qk.live.room.skin.LiveSkinChangeActivity;
import com.qk.live.view.dialog.LiveRoomManageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveMoreDialog extends CommonDialog {

    /**
     * Backing list shared with the adapter; updateMicItem and updatePkItem edit slots 0 and 1 in
     * place.
     */
    public List<LiveBottomMoreBean> items = new ArrayList<>();
    public LiveBottomMoreAdapter adapter;
    public LiveModeViewNormal roomView;
    /**
     * Selects which entries initItems adds.
     */
    public int mode;
    public LiveBottomMoreBean micItem;
    public LiveBottomMoreBean pkItem;
    public LiveRoomManageDialog manageDialog;
    public LiveMoreActivityDialog activityDialog;

    /**
     * Order matters: adapter is still null while the two update calls run, so they only edit
     * items; initItems then appends after them and attaches the adapter.
     */
    public LiveMoreDialog(BaseActivity activity, int mode, LiveModeViewNormal roomView) {
        super(activity, true, R.layout.live_dialog_more_new);
        setBottom();
        this.mode = mode;
        this.roomView = roomView;
        updateMicItem();
        updatePkItem();
        initItems();
    }

    /**
     * Does nothing when the room view says messages cannot be sent. The anchor toggles its own
     * mic, otherwise a forced-shown user toggles the call mic at lastMicIndex, and the entry's
     * label and icon are refreshed afterwards.
     */
    public void toggleMic() {
        if (!roomView.canSendMsg()) {
            return;
        }
        if (roomView.isAnchor) {
            roomView.toggleAnchorMic();
        } else if (roomView.forceShow) {
            roomView.toggleCallMic(roomView.lastMicIndex);
        }
        updateMicItem();
    }

    /**
     * The added entries depend on mode. Example: mode 3 adds ids 3, 5, 6, 7 and 9; mode 1 adds 3,
     * 4, 5, 6, 7, 8 and 13, plus 14 when the room is not isQK.
     */
    public final void initItems() {
        items.add(new LiveBottomMoreBean(3, "头像装饰", R.drawable.live_ic_more_head, false));
        if (mode == 1 || mode == 2) {
            items.add(new LiveBottomMoreBean(4, "换肤", R.drawable.live_ic_more_skin, false));
        }
        items.add(new LiveBottomMoreBean(5, "聊天气泡", R.drawable.live_ic_more_chat_pop, false));
        if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
            items.add(new LiveBottomMoreBean(6, "快捷消息", R.drawable.live_ic_more_quick, false));
        }
        items.add(new LiveBottomMoreBean(7, "进场特效", R.drawable.live_ic_more_enter_effect, false));
        if (mode == 1 || mode == 2 || mode == 4) {
            items.add(new LiveBottomMoreBean(8, "公告板", R.drawable.live_ic_more_notice_board, false));
        }
        if (mode == 2 || mode == 3) {
            items.add(new LiveBottomMoreBean(9, "管理员", R.drawable.live_ic_more_manager, false));
        }
        if (mode == 1 || mode == 2) {
            items.add(new LiveBottomMoreBean(13, "房间管理", R.drawable.live_ic_more_room_manage, false));
        }
        if (mode == 1) {
            if (!roomView.roomBean.isQK) {
                items.add(new LiveBottomMoreBean(14, "活动玩法", R.drawable.live_ic_more_active_play, false));
            }
        }
        GridView view = findViewById(R.id.gv_live_bottom_more);
        view.setNumColumns(4);
        view.setAdapter(adapter = new LiveBottomMoreAdapter((BaseActivity) mActivity));
        adapter.setData(items);
        // The click is resolved by the id of the entry at that position in adapter.data, so the
        // handler does not depend on which optional entries are present.
        view.setOnItemClickListener((adapterView, itemView, position, id) -> {
            cancel();
            Map<String, String> map = new HashMap<>();
            map.put("room_id", String.valueOf(roomView.roomBean.id));
            // Ids 9 and 13 report no event, while id 2 and id 14 report their own event names
            // instead of the shared panel event.
            switch (adapter.data.get(position).id) {
                case 1:
                    map.put("type", "麦克风");
                    Analytics.reportEvent("live_room_click_more_panel_btn", map);
                    toggleMic();
                    break;
                case 9:
                    roomView.showManageMenu();
                    break;
                case 5:
                    map.put("type", "聊天气泡");
                    Analytics.reportEvent("live_room_click_more_panel_btn", map);
                    roomView.startActivitySafely(new Intent(mActivity, LiveChatPopChangeActivity.class)
                            .putExtra("skin", roomView.backgroundUrl)
                            .putExtra("is_qk", roomView.roomBean.isQK));
                    break;
                case 2:
                    Analytics.reportEvent("live_room_click_live_line_btn", map);
                    roomView.showLiveLine();
                    break;
                case 4:
                    map.put("type", "换肤");
                    Analytics.reportEvent("live_room_click_more_panel_btn", map);
                    roomView.startActivitySafely(new Intent(mActivity, LiveSkinChangeActivity.class));
                    break;
                case 13:
                    // Kept in a field so onActivityResult can reach it.
                    manageDialog = new LiveRoomManageDialog((BaseActivity) mActivity);
                    manageDialog.setRoomInfo(roomView.hasCall, roomView.roomBean.coverUrl, roomView.roomBean.title);
                    manageDialog.showDialog();
                    break;
                case 6:
                    map.put("type", "快捷消息");
                    Analytics.reportEvent("live_room_click_more_panel_btn", map);
                    // Started for result with request code 101.
                    roomView.startActivityForResultSafely(new Intent(mActivity, LiveQuickChatActivity.class).putExtra("uid", roomView.roomId), 101);
                    break;
                case 3:
                    map.put("type", "头像装饰");
                    Analytics.reportEvent("live_room_click_more_panel_btn", map);
                    roomView.startActivitySafely(new Intent(mActivity, LiveHeadFrameChangeActivity.class)
                            .putExtra("skin", roomView.backgroundUrl)
                            .putExtra("is_qk", roomView.roomBean.isQK));
                    break;
                case 7:
                    map.put("type", "进场特效");
                    Analytics.reportEvent("live_room_click_more_panel_btn", map);
                    LiveRoomNavigator.openEnterEffectPage(mActivity, roomView.roomId);
                    break;
                case 14:
                    Analytics.reportEventParam("live_room_click_more_activity_btn", "room_id", String.valueOf(roomView.roomBean.id));
                    activityDialog = new LiveMoreActivityDialog((BaseActivity) mActivity, true, roomView);
                    activityDialog.showPanel();
                    break;
                case 8:
                    map.put("type", "公告板");
                    Analytics.reportEvent("live_room_click_more_panel_btn", map);
                    new EditRoomBulletinDialog(mActivity, true, R.layout.live_dialog_room_notice).show();
                    break;
            }
        });
    }

    /**
     * Creates the mic entry once, then shows it when the user is the anchor, forceShow is set or
     * the role is 5, with busy choosing the muted label and icon. It is inserted at index 0 unless
     * it is already there, and removed otherwise; the adapter is refreshed only once it exists.
     */
    public void updateMicItem() {
        if (micItem == null) {
            micItem = new LiveBottomMoreBean(1, "开麦中", R.drawable.live_ic_more_open_mic, false);
        }
        if (roomView.isAnchor || roomView.forceShow || roomView.roomBean.role == 5) {
            if (roomView.busy) {
                micItem.name = "静音中";
                micItem.resId = R.drawable.live_ic_more_close_mic;
            } else {
                micItem.name = "开麦中";
                micItem.resId = R.drawable.live_ic_more_open_mic;
            }
            if (items.size() == 0 || items.get(0) != micItem) {
                items.add(0, micItem);
            }
        } else {
            items.remove(micItem);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the PK entry once, its label following inputShown. Only mode 1 shows it: with more
     * than one entry slot 1 is overwritten, otherwise it is inserted at index 1; other modes leave
     * items untouched.
     */
    public void updatePkItem() {
        if (pkItem == null) {
            pkItem = new LiveBottomMoreBean(2, roomView.inputShown ? "排位赛" : "直播连线", R.drawable.live_ic_more_pk, false);
        }
        if (mode == 1) {
            if (roomView.inputShown) {
                pkItem.name = "排位赛";
            } else {
                pkItem.name = "直播连线";
            }
            if (items.size() > 1) {
                items.set(1, pkItem);
            } else {
                items.add(1, pkItem);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the room manage dialog receives results, and only after entry 13 has been clicked.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (manageDialog != null) {
            manageDialog.onActivityResult(requestCode, resultCode, data);
        }
    }
}
