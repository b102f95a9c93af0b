package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qk.lib.common.base.BaseList;
import com.qk.live.R;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.active.LiveWebActiveBean;

/**
 * The room's H5 activities: one icon each in the room's activity column; a tap opens the page in
 * the room's web dialog.
 */
public class LiveWebActiveController {
    public final LiveModeView modeView;
    public BaseList<LiveWebActiveBean> list;

    public LiveWebActiveController(LiveModeView modeView) {
        this.modeView = modeView;
    }

    /** A refresh replaces the shown icons; without one a list already shown is kept. */
    public void setData(BaseList<LiveWebActiveBean> newList, boolean refresh) {
        if (newList == null || (!refresh && list != null)) {
            return;
        }
        list = newList;
        ViewGroup column = modeView.findViewById(R.id.v_web_actives);
        if (column == null) {
            return;
        }
        column.removeAllViews();
        int size = DensityUtil.dp2px(44);
        for (final LiveWebActiveBean bean : newList) {
            ImageView icon = new ImageView(modeView.getContext());
            ImageUtils.displayFitCenter(icon, bean.icon);
            icon.setContentDescription(bean.name);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveWebDialogManager.getInstance().showWebDialog(modeView.activity, bean.name, bean.url);
                }
            });
            column.addView(icon, new LinearLayout.LayoutParams(size, size));
        }
        column.setVisibility(newList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
