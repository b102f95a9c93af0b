/*
 * Dialog that shows one live room's cover, title, id and fan count with follow and close buttons.
 * The constructor inflates the layout, looks up the views and only then calls bindRoom, so the
 * views exist before binding. Tapping follow starts an async request through follow, whose
 * successful result flips room_follow_state on the same bean and hands it to followCallback so the
 * caller can refresh.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.bean.LiveListBean;

public class LiveRoomDialog extends CommonDialog {
    public BaseActivity activity;
    public LiveListBean room;
    public SimpleDraweeView coverView;
    public TextView titleView;
    public TextView idView;
    public TextView fansView;
    public TextView followButton;
    public ImageView closeButton;

    public BooleanCallback<LiveListBean> followCallback;

    public LiveRoomDialog( BaseActivity activity, boolean cancelable, LiveListBean room) {
        super(activity, cancelable, R.layout.dialog_live_room_layout);
        this.activity = activity;
        this.room = room;

        coverView = (SimpleDraweeView) findViewById(R.id.top_cover_image);
        titleView = (TextView) findViewById(R.id.title_view);
        idView = (TextView) findViewById(R.id.id_view);
        fansView = (TextView) findViewById(R.id.fans_view);
        followButton = (TextView) findViewById(R.id.follow_btn);
        closeButton = (ImageView) findViewById(R.id.close_view);

        bindRoom();
    }

    /**
     * followState 1 requests a follow and any other value an unfollow; loadData's result is cast
     * to boolean in loadOK, and a false result leaves the bean and callback untouched.
     */
    public final void follow(final long roomId,final int followState,final LiveListBean bean) {
        new AsyncLoadTask(activity, false) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().checkLiveUser(roomId,followState);
            }

            @Override
            public void loadOK(View container, Object result) {
                if ((boolean)result) {
                    if (followState == 1) {
                        ToastUtil.show("关注成功");
                        // 2 is the value bindRoom reads as followed, so the next binding shows the
                        // unfollow label; an unfollow resets it to 1, below that threshold.
                        bean.room_follow_state = 2;
                    } else {
                        ToastUtil.show("取消关注成功");
                        bean.room_follow_state = 1;
                    }
                    if (followCallback != null) {
                        followCallback.onResult(bean);
                    }
                }
            }
        };
    }

    public final void bindRoom() {
        if (null != room) {
            ImageUtils.displayCroppedHead(coverView, room.cover, DensityUtil.dp(8), 0);
            titleView.setText(room.title);
            idView.setText(String.valueOf(room.room_id));
            fansView.setText(String.valueOf(room.fans_num));
            // Example: room_follow_state 0 or 1 labels the button to follow, while 2 labels it to
            // unfollow.
            if(room.room_follow_state<2){
                followButton.setText("关注");
            }else{
                followButton.setText("取消关注");
            }
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A state below 2 sends a follow request; 2 or higher sends an unfollow. The dialog
                    // dismisses immediately without waiting for the result.
                    if(room.room_follow_state <2){
                        follow(room.room_id,1,room);
                    }else{
                        follow(room.room_id,2,room);
                    }
                    dismiss();
                }
            });
        }

        // The close listener is set outside the null check, so the dialog can be closed even
        // without a room.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
