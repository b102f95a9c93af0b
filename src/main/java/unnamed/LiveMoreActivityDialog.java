/*
 * Opens a dialog on the live_dialog_more_active_play layout with a list fed by
 * LiveActivePlayAdapter, whose items load only when showPanel is called. The adapter is handed
 * this dialog, and the confirm button simply cancels it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.more.LiveActivePlayAdapter;
import com.qk.live.room.more.LiveActivePlayBean;

/**
 * The room's activity panel from the more menu: the activities on offer, of which the anchor
 * picks those shown in the room. The confirm button is enabled while one is picked.
 */
public class LiveMoreActivityDialog extends CommonDialog {

    public final LiveModeView liveRoom;
    public final LiveActivePlayAdapter adapter;
    public final TextView confirmView;

    public LiveMoreActivityDialog(BaseActivity activity, boolean cancelable, LiveModeView liveRoom) {
        super(activity, cancelable, R.layout.live_dialog_more_active_play);
        this.liveRoom = liveRoom;
        setBottom();
        RecyclerView list = (RecyclerView) findViewById(R.id.rcv_content);
        LayoutManagers.createHorizontalLayoutManager(list, true);
        // The adapter receives this dialog as well as the activity.
        adapter = new LiveActivePlayAdapter(activity, this);
        list.setAdapter(adapter);
        confirmView = (TextView) findViewById(R.id.tv_ok);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    public void showPanel() {
        show();
        // The dialog is shown before the load starts, so it first appears with whatever the
        // adapter already holds.
        new AsyncLoadTask(liveRoom.activity, false) {
            @Override
            public Object loadData() {
                // The object returned here reaches loadOK as result and is cast back to
                // LiveActivePlayBean.
                return LiveRoomRepository.getInstance().getActivePlay();
            }

            @Override
            public void loadOK(View view, Object result) {
                LiveActivePlayBean bean = (LiveActivePlayBean) result;
                // A null bean or list leaves the adapter untouched; otherwise the list is loaded
                // together with the room's getSysTms value.
                if (bean != null && bean.list != null) {
                    adapter.loadActivities(bean.list, liveRoom.getSysTms());
                }
            }
        };
    }

    public void onSelectChanged(boolean selected) {
        confirmView.setEnabled(selected);
    }
}
