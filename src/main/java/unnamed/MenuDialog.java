package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.R;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.more.LiveAmusementAdapter;
import com.qk.live.room.more.LiveAmusementBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's 玩法 sheet (LiveModeView.showMenuDialog, from the v_amusement button of a party room):
 * the room's plays, four to a row (LiveAmusementAdapter). A tap closes the sheet and opens the
 * play: 魔法世界 the lucky draw, 福袋 the boxes, 麦上游戏 the mic panel (in game mode while the
 * room's seat game is on).
 */
public class MenuDialog extends CommonDialog {
    public final LiveModeView modeView;
    public final LiveAmusementAdapter adapter;

    public MenuDialog(Activity activity, LiveModeView modeView, boolean cancelable) {
        super(activity, cancelable, R.layout.live_dialog_amusement);
        this.modeView = modeView;
        RecyclerView list = findViewById(R.id.rv_amusement);
        LayoutManagers.setGridLayout(list, true, 4);
        adapter = new LiveAmusementAdapter(activity);
        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                cancel();
                switch (((LiveAmusementBean) item).id) {
                    case 1:
                        MenuDialog.this.modeView.showBottomDialog();
                        break;
                    case 2:
                        MenuDialog.this.modeView.showBoxDialog();
                        break;
                    case 3:
                        MenuDialog.this.modeView.showMicrophoneDialog();
                        break;
                    default:
                        break;
                }
            }
        });
        list.setAdapter(adapter);
    }

    public void refresh() {
        List<LiveAmusementBean> items = new ArrayList<>();
        items.add(new LiveAmusementBean(1, R.drawable.live_ic_amusement_lucky, "魔法世界"));
        items.add(new LiveAmusementBean(2, R.drawable.live_ic_amusement_box, "福袋"));
        items.add(new LiveAmusementBean(3, R.drawable.live_ic_amusement_mic, "麦上游戏"));
        adapter.loadData(items);
    }
}
