/*
 * Builds and runs a bottom-aligned grid menu of live-room actions. The constructor fills items in
 * a fixed order: the open-mic entry goes at the head when the user may use it, then come entries
 * chosen by mode, then the music entry at the tail when modeView.inRoom2 is set. Tapping an entry
 * cancels the dialog and dispatches on the item's id to modeView actions, activities or nested
 * dialogs. The room-manage dialog opened here is kept so onActivityResult can forward results to
 * it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.room.LiveModeViewParty;
import com.qk.live.room.chatpop.LiveChatPopChangeActivity;
import com.qk.live.room.coverdecorate.LiveCoverDecorateActivity;
import com.qk.live.room.headframe.LiveHeadFrameChangeActivity;
import com.qk.live.room.more.LiveBottomMoreBean;
import com.qk.live.room.quickchat.LiveQuickChatActivity;
import com.qk.live.room.skin.LiveSkinChangeActivity;
import com.qk.live.view.dialog.LiveRoomManageDialog;
import com.qk.live.view.dialog.LiveUserManageDialog;

import java.util.ArrayList;
import java.util.List;

public class LivePartyMoreDialog extends CommonDialog{
    public List<LiveBottomMoreBean> items = new ArrayList<>();
    public LiveBottomMoreAdapter adapter;
    /**
     * Created once and reused, so later refreshes relabel or remove the same instance that is
     * already in items.
     */
    public LiveBottomMoreBean openMicItem;
    public LiveBottomMoreBean musicItem;
    public LiveModeViewParty modeView;
    public int mode;
    /**
     * Holds the most recent room-manage dialog opened from this menu; it is null until id 13 is
     * tapped.
     */
    public LiveRoomManageDialog roomManageDialog;
    public LivePartyMoreDialog(BaseActivity baseActivity, int mode, LiveModeViewParty modeView){
        super(baseActivity, true, R.layout.live_dialog_more_new);
        setBottom();
        this.mode = mode;
        this.modeView = modeView;
        // Runs before buildItems, so when the mic entry is shown it lands at index 0, ahead of
        // every other entry.
        updateOpenMicItem();

        buildItems();
        // Runs after buildItems, so the adapter exists and is notified of the final list.
        updateMusicItem();
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if(roomManageDialog!=null){
            roomManageDialog.onActivityResult(requestCode,resultCode,data);
        }
    }

    public void toggleMic() {
        // Nothing happens unless modeView.canSendMsg() is true. Anchors toggle the anchor mic,
        // forceShow users toggle their own seat mic, and anyone else only gets the entry
        // refreshed.
        if(modeView.canSendMsg()) {
            if (modeView.isAnchor) {
                modeView.toggleAnchorMic();
            } else if (modeView.forceShow) {
                modeView.toggleMySeatMic();
            }
            updateOpenMicItem();
        }
    }

    public void updateOpenMicItem() {
        if (openMicItem == null) {
            openMicItem = new LiveBottomMoreBean(1, "开麦中", R.drawable.live_ic_more_open_mic, false);
        }
        // The entry is kept for anchors, forceShow users or role 5, and removed for everyone else.
        if (!modeView.isAnchor && !modeView.forceShow && modeView.roomBean.role!=5) {
            items.remove(openMicItem);
        } else {
            if (modeView.busy) {
                openMicItem.name = "静音中";
                openMicItem.resId = R.drawable.live_ic_more_close_mic;
            } else {
                openMicItem.name = "开麦中";
                openMicItem.resId = R.drawable.live_ic_more_open_mic;
            }
            // Inserting only when index 0 isn't already this entry keeps repeated calls from
            // adding duplicates.
            if (items.size() == 0 || items.get(0) != openMicItem) {
                items.add(0, openMicItem);
            }
        }
    }

    private void buildItems() {
        items.add(new LiveBottomMoreBean(3, "头像装饰", R.drawable.live_ic_more_head, false));
        // Every mode gets head decoration, enter effect and share. E.g. mode 3 yields head, quick
        // message, enter effect, manager and share, while mode 1 adds quick message, notice board,
        // user manage, room manage and clear points around those three.
        if(mode==1||mode==3||mode==4||mode==7) {
            items.add(new LiveBottomMoreBean(7, "快捷消息", R.drawable.live_ic_more_quick, false));
        }
        items.add(new LiveBottomMoreBean(8, "进场特效", R.drawable.live_ic_more_enter_effect, false));
        if(mode==1||mode==4||mode==7) {
            items.add(new LiveBottomMoreBean(9, "公告板", R.drawable.live_ic_more_notice_board, false));
        }
        if(mode==3){
            items.add(new LiveBottomMoreBean(10, "管理员", R.drawable.live_ic_more_manager, false));
        }
        items.add(new LiveBottomMoreBean(11, "分享", R.drawable.live_ic_more_party_share, false));
        if(mode==1||mode==4||mode==7) {
            items.add(new LiveBottomMoreBean(12, "用户管理", R.drawable.live_ic_more_user_manage, false));
        }

        if(mode==1) {
            items.add(new LiveBottomMoreBean(13, "房间管理", R.drawable.live_ic_more_room_manage,false));
        }
        if(mode==1||mode==7) {
            items.add(new LiveBottomMoreBean(14, "清空魅力值", R.drawable.live_ic_clean_points, false));
        }

        GridView gvBottomMore = findViewById(R.id.gv_live_bottom_more);
        gvBottomMore.setNumColumns(4);
        // The adapter is first assigned here, which is why updateMusicItem checks it for null.
        gvBottomMore.setAdapter(adapter = new LiveBottomMoreAdapter((BaseActivity) mActivity));
        adapter.setData(items);

        gvBottomMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The dialog closes before any action runs, and the id comes from the adapter's
                // data at the tapped position.
                cancel();
                switch (adapter.data.get(position).id) {
                    case 1: // 开麦
                        toggleMic();
                        break;
                    case 3: // 头像装饰
                        modeView.startActivitySafely(new Intent(mActivity, LiveHeadFrameChangeActivity.class).putExtra("skin", modeView.backgroundUrl).putExtra("is_qk",modeView.roomBean.isQK));
                        break;
                    case 7: // 快捷消息
                        // Launched for a result with request code 101.
                        modeView.startActivityForResultSafely(new Intent(mActivity,LiveQuickChatActivity.class).putExtra("uid",modeView.roomId),101);
                        break;
                    case 8: // 进场特效
                        LiveRoomNavigator.openEnterEffectPage(mActivity, modeView.roomId);
                        break;
                    case 9: // 公告板
                        new EditRoomBulletinDialog(mActivity,true,R.layout.live_dialog_room_notice).show();
                        break;
                    case 10: //管理员
                        modeView.showManageMenu();
                        break;
                    case 11: // 分享
                        modeView.showShareDialog("");
                        break;
                    case 4: // 皮肤
                        modeView.startActivitySafely(new Intent(mActivity, LiveSkinChangeActivity.class));
                        break;
                    case 5: // 封面装饰
                        modeView.startActivitySafely(new Intent(mActivity, LiveCoverDecorateActivity.class).putExtra("cover",modeView.roomBean.coverUrl));
                        break;
                    case 15://音乐播放
                        Analytics.onEvent("live_room_click_tuning_btn","room_id",String.valueOf(modeView.roomBean.id));
                        modeView.showMusicDialog();
                        break;
                    case 6: // 气泡
                        modeView.startActivitySafely(new Intent(mActivity, LiveChatPopChangeActivity.class).putExtra("skin", modeView.backgroundUrl).putExtra("is_qk", modeView.roomBean.isQK));
                        break;
                    case 12: // 用户管理
                        final LiveUserManageDialog dialog = new LiveUserManageDialog((BaseActivity) mActivity,mode);

                        dialog.setManageCallback(new StringCallback() {
                            @Override
                            public void onResult(final String uid) {
                                // Long.parseLong throws NumberFormatException if the callback
                                // delivers a non-numeric uid; otherwise sendSimpleGift gets the
                                // uid and 4 before the dialog is dismissed.
                                modeView.sendSimpleGift(Long.parseLong(uid), 4);
                                dialog.dismiss();

                            }

                        });
                        dialog.showDialog();
                        break;
                    case 13: // 房间管理
                        // Stored in the field so onActivityResult can forward later activity
                        // results to this dialog.
                        roomManageDialog = new LiveRoomManageDialog((BaseActivity) mActivity);
                        roomManageDialog.setRoomInfo(modeView.hasCall,modeView.roomBean.coverUrl,modeView.roomBean.title);
                        roomManageDialog.showDialog();
                        break;
                    case 14: // 清零当前所有嘉宾的魅力值
                        new ConfirmDialog(mActivity, true, null, "是否清零当前所有嘉宾的魅力值","取消", "确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Room action 23 is sent only after the user confirms, and it is
                                // handed to TaskExecutor.executeTimed instead of being called
                                // directly in the click handler.
                                TaskExecutor.executeTimed(new Runnable() {
                                    @Override
                                    public void run() {
                                        LiveRoomRepository.getInstance().sendRoomAction(modeView.roomId,23,null,0L);
                                    }
                                });

                            }
                        }, true).show();
                        break;
                    default:
                        break;
                }
            }
        });
    }
    public void updateMusicItem() {
        if (musicItem == null) {
            musicItem = new LiveBottomMoreBean(15, "音乐播放", R.drawable.live_ic_user_music, false);
        }
        if (modeView.inRoom2) {
            // Appends only when the last entry isn't already the music item, so repeated calls add
            // it once. buildItems always adds at least three entries, so the list isn't empty when
            // the constructor calls this.
            if(items.get(items.size()-1)!=musicItem) {
                items.add(musicItem);
            }
        } else {
            // Outside inRoom2 the entry is removed; the adapter is then notified whenever it
            // exists.
            items.remove(musicItem);

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
