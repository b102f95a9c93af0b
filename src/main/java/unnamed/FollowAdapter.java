/*
 * Fills view_contact_item rows from a list of UserBean, reusing convertView. Each row shows the
 * head with sex, the name and the note or a default line, and hides the divider on the last row.
 * ProfileInfo rows show one of two follow buttons by flwState and toggle it on tap; other rows
 * hide both buttons and open ProfileActivity with the uid and name. getCount treats null data as
 * empty, while getItem and getView need setData to have been called.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.UserBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.profile.ProfileActivity;
import com.qk.freshsound.module.profile.ProfileInfo;

import java.util.List;

/**
 * Rows of users with their avatar, name and note. A recommended profile (ProfileInfo) is picked
 * for following with a tap, which flips its flwState between 0 (to follow) and 1; any other row
 * opens the user's profile.
 */
public class FollowAdapter extends BaseAdapter {

    public final MyActivity activity;
    public List<? extends UserBean> data;

    public FollowAdapter(MyActivity activity) {
        this.activity = activity;
    }

    public void setData(List<? extends UserBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data counts as an empty list, so nothing shows before setData.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused, so the buttons' visibility and the click listener are set on every
            // bind to keep a recycled row from showing the last user's state.
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_contact_item, parent, false);
        }
        final UserBean user = data.get(position);
        ImageUtils.displayHeadWithSex(convertView.findViewById(R.id.item_img_head), user.head, user.sex);
        ((TextView) convertView.findViewById(R.id.item_text_name)).setText(user.name);
        ((TextView) convertView.findViewById(R.id.item_text_note)).setText(TextUtils.isEmpty(user.note) ? "这个人很懒，什么也没有～" : user.note);
        // Only the last row drops its divider, e.g. position 4 when there are 5 rows.
        convertView.findViewById(R.id.item_icon_divider).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        View followButton = convertView.findViewById(R.id.item_btn_follow);
        View followedButton = convertView.findViewById(R.id.item_btn_followed);
        if (user instanceof ProfileInfo) {
            final ProfileInfo profile = (ProfileInfo) user;
            // flwState 0 shows followedButton and hides followButton; any other value does the
            // reverse.
            followButton.setVisibility(profile.flwState == 0 ? View.GONE : View.VISIBLE);
            followedButton.setVisibility(profile.flwState == 0 ? View.VISIBLE : View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the local flag changes: 0 becomes 1 and any other value becomes 0. No
                    // request is sent, and notifyDataSetChanged redraws the buttons.
                    profile.flwState = profile.flwState == 0 ? 1 : 0;
                    notifyDataSetChanged();
                }
            });
        } else {
            followButton.setVisibility(View.GONE);
            followedButton.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both extras come from the user bound to this row, captured as final for the
                    // click.
                    activity.startActivity(new Intent(activity, ProfileActivity.class)
                            .putExtra("uid", user.uid)
                            .putExtra("name", user.name));
                }
            });
        }
        return convertView;
    }
}
