package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qk.live.R;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.active.LiveBuffBean;

/**
 * The room's buff badge: the buff's name and the time it has left, refreshed by the room's buff
 * tick; it hides once the buff has ended.
 */
public class LiveRoomPage {
    public final LiveModeView modeView;
    public LiveBuffBean bean;

    public LiveRoomPage(LiveModeView modeView) {
        this.modeView = modeView;
    }

    public void setData(LiveBuffBean bean) {
        this.bean = bean;
        refresh();
    }

    public void refresh() {
        TextView badge = modeView.findViewById(R.id.tv_room_buff);
        if (badge == null || bean == null) {
            return;
        }
        long left = (bean.endTms - modeView.getSysTms()) / 1000;
        if (left <= 0) {
            badge.setVisibility(View.GONE);
            return;
        }
        badge.setText(bean.name + " " + left / 60 + ":" + String.format("%02d", left % 60));
        badge.setVisibility(View.VISIBLE);
    }
}
