/*
 * Shows a list of medals as cells built in code. setItems swaps the list and redraws. Each call to
 * getView makes a new vertical cell holding a 48dp head image, the club name and the expiry text,
 * with sizes scaled by the display density.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.module.profile.MedalInfo;

import java.util.List;

/**
 * Grid cells of iron-fan medals: the anchor's head, the club's name and when the medal expires.
 */
public class DhFanAdapter extends BaseListAdapter {
    public List<MedalInfo> items;

    public DhFanAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<MedalInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero until setItems has supplied a list, so an empty grid shows before data arrives.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes setItems has run and position is in range.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; every call builds a fresh cell.
        MedalInfo medal = items.get(position);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // 8dp scaled by density and truncated: at density 2.75 this gives 22px.
        int pad = (int) (8 * density);
        cell.setPadding(pad, pad, pad, pad);
        SimpleDraweeView head = new SimpleDraweeView(context);
        cell.addView(head, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        ImageUtils.displayHeadPlaceholder(head, medal.head);
        TextView name = new TextView(context);
        name.setText(medal.fansName);
        cell.addView(name);
        TextView time = new TextView(context);
        time.setText(medal.expiredTime);
        cell.addView(time);
        return cell;
    }
}
