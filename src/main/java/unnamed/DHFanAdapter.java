/*
 * Backs a list of fans with rows built in code instead of from a layout. getView makes a fresh row
 * on every call and ignores convertView. Sizes are in dp scaled by the screen density: at density
 * 3, the 12 dp padding becomes 36 px and the 40 dp head becomes 120 px.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.contact.ContactBean;

import java.util.List;

/**
 * Rows of the signed-in user's top fans: head, name and note; a tap opens the fan's page.
 */
public class DHFanAdapter extends BaseListAdapter {
    public List<ContactBean> fans;

    public DHFanAdapter(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Only stores the reference; the caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setPrograms(List<ContactBean> fans) {
        this.fans = fans;
    }

    @Override
    public int getCount() {
        // With no list set, the count is 0, so getView and getItem are not reached.
        return fans != null ? fans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ContactBean fan = fans.get(position);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(activity);
        int pad = (int) (12 * density);
        row.setPadding(pad, pad, pad, pad);
        SimpleDraweeView head = new SimpleDraweeView(activity);
        row.addView(head, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView name = new TextView(activity);
        name.setText(fan.name);
        texts.addView(name);
        TextView note = new TextView(activity);
        // A non-empty time description wins; otherwise the fan's note is shown.
        note.setText(fan.timeDes != null && fan.timeDes.length() > 0 ? fan.timeDes : fan.note);
        texts.addView(note);
        row.addView(texts);
        ImageUtils.displayHeadPlaceholder(head, fan.head);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.toUserPage(activity, fan.uid, fan.name);
            }
        });
        return row;
    }
}
