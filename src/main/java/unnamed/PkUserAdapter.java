/*
 * Lists the users of a PK action with head and name, and tracks one chosen row by position in
 * selected. setData replaces the list and clears the choice. A row tap records its position,
 * passes that user to the listener, then redraws so every visible row updates its selected look.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.pk.LivePkActionBean;

import java.util.List;

/**
 * The anchors found by a PK search. One row can be chosen at a time; the choice goes to the
 * listener. A new result clears the choice; null empties the list.
 */
public class PkUserAdapter extends BaseAdapter {

    public interface OnUserSelectListener {
        void onUserSelected(LiveUserBean user);
    }

    public final BaseActivity activity;
    public final OnUserSelectListener listener;
    public List<LiveUserBean> users;
    /**
     * A position in users, not a user id; setData resets it to -1, so it never points into an
     * older list.
     */
    public int selected = -1;

    public PkUserAdapter(BaseActivity activity, LivePkActionBean actionBean, OnUserSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        setData(actionBean);
    }

    public void setData(LivePkActionBean actionBean) {
        // A null action leaves users null, which getCount treats as empty.
        users = actionBean == null ? null : actionBean.userList;
        selected = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.live_item_pk_user, null);
        final LiveUserBean user = users.get(position);
        ((SimpleDraweeView) view.findViewById(R.id.iv_head)).setImageURI(user.head);
        ((TextView) view.findViewById(R.id.tv_name)).setText(user.name);
        // Recycled rows get their selected state reset on every bind.
        view.setSelected(position == selected);
        // A new listener on every bind captures this row's position and user, replacing the one a
        // recycled view held.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is stored unchecked by the constructor and is called before the
                // redraw, so it must not be null.
                selected = position;
                listener.onUserSelected(user);
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
