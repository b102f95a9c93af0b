/*
 * Adapts a list of users into rows built in code rather than from a layout. setData swaps the list
 * and redraws; getView binds the head and name of the user at the position and routes taps to
 * onUserClick, which a subclass can override to change what a tap does.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.bean.UserBean;
import com.qk.lib.common.base.BaseActivity;

import java.util.List;

/**
 * Who listens to a program: head and name; tapping one opens that user's profile.
 */
public class ListenerAdapter extends BaseAdapter {
    public BaseActivity activity;
    public List<UserBean> users;

    public ListenerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<UserBean> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows nothing before setData.
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Sizes are dp converted by hand: at density 2.0, pad is 16 px and the head 80 by 80 px.
        float density = activity.getResources().getDisplayMetrics().density;
        // convertView is not reused; each call builds a new row.
        LinearLayout row = new LinearLayout(activity);
        int pad = (int) (8 * density);
        row.setPadding(pad, pad, pad, pad);
        SimpleDraweeView head = new SimpleDraweeView(activity);
        row.addView(head, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView name = new TextView(activity);
        name.setPadding(pad, 0, pad, 0);
        // Zero width with weight 1 lets the name take all the width left after the head.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // The user is captured final so the click opens the profile of this row's user.
        final UserBean user = users.get(position);
        ImageUtils.displayHeadPlaceholder(head, user.head);
        name.setText(user.name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClick(user);
            }
        });
        return row;
    }

    public void onUserClick(UserBean user) {
        JumpUtil.openProfile(activity, user.uid);
    }
}
