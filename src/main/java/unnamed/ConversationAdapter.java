/*
 * Binds a list of DhFanMsg items to reusable row views and routes a tap on a row by the item's
 * type. getView inflates a row once, caches its children in a ViewHolder stored as the view's tag,
 * and rebinds every field on each call. The time label depends on the previous item's tms, so
 * items must stay in display order. setItems only swaps the list reference, so the caller must
 * refresh the adapter afterwards.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.chat.ChatActivity;
import com.qk.freshsound.module.profile.ProfileInfo;

import java.util.List;

public class ConversationAdapter extends BaseListAdapter {

    public List<DhFanMsg> items;

    public ConversationAdapter(MyActivity context) {
        activity = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, which keeps getView from being called, since getView
        // reads items without a null check.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflated with attachToRoot false because the adapter view adds the returned row itself;
        // later calls reuse the tagged ViewHolder instead.
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(activity).inflate(R.layout.recent_message_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = convertView.findViewById(R.id.ivAvatar);
            holder.container = convertView.findViewById(R.id.llRecentInfo);
            holder.nameText = convertView.findViewById(R.id.tvName);
            holder.badgeView = convertView.findViewById(R.id.unreadDot);
            holder.timeText = convertView.findViewById(R.id.tvTime);
            holder.messageText = convertView.findViewById(R.id.tvMessage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DhFanMsg item = items.get(position);

        ImageUtils.displayHeadPlaceholder(holder.avatar, item.picUrl);
        holder.nameText.setText(item.content);

        // Type 0 hides the badge and clears timeText. Other types show it and write content into timeText.
        if (item.type == 0) {
            // Both branches set timeText and badge visibility because a reused row still shows the
            // state of the item it held before.
            holder.timeText.setText("");
            holder.badgeView.setVisibility(View.GONE);
        } else {
            holder.timeText.setText(item.tail);
            holder.badgeView.setVisibility(View.VISIBLE);
        }

        // The time label is shown only when three minutes or more passed since the previous item
        if (position == 0 || items.get(position - 1).tms + 180000L < item.tms) {
            holder.messageText.setText(item.timeStr);
            holder.messageText.setVisibility(View.VISIBLE);
        } else {
            holder.messageText.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so a reused row captures this call's item, not an
        // older one.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty content ignores the tap for every type; types other than 1, 3 and 4 are
                // ignored as well.
                if (!TextUtils.isEmpty(item.content)) {
                    switch (item.type) {
                        case 1:
                            ConversationAdapter.this.showLoading();
                            // The profile fetch runs inside the Runnable passed to TaskExecutor;
                            // loading is hidden before the null check, so it closes whether or not
                            // a profile came back.
                            TaskExecutor.executeTimed(new Runnable() {
                                @Override
                                public void run() {
                                    final ProfileInfo info =
                                            ProfileManager.getInstance().fetchUserInfo(Long.valueOf(item.jumpValue),
                                                    true);
                                    ConversationAdapter.this.hideLoading();
                                    if (info != null) {
                                        // Starting the chat goes through runOnUiThread so it
                                        // happens on the main thread whatever thread runs this
                                        // Runnable; the extras carry the fetched uid, name and
                                        // head.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                activity
                                                        .startActivity(new Intent(
                                                                activity,
                                                                ChatActivity.class)
                                                                .putExtra(
                                                                        "uid",
                                                                        info.uid)
                                                                .putExtra(
                                                                        "name",
                                                                        info.name)
                                                                .putExtra(
                                                                        "head",
                                                                        info.head));
                                            }
                                        });
                                    }
                                }

                            });
                            break;
                        case 3:
                            // jumpValue is parsed as a long for each of types 1, 3 and 4; type 4
                            // also passes 0L to toDetail.
                            JumpUtil.toProfile(activity,
                                    Long.valueOf(item.jumpValue));
                            break;
                        case 4:
                            JumpUtil.toDetail(activity,
                                    Long.valueOf(item.jumpValue), 0L);
                            break;
                    }
                }
            }
        });

        return convertView;
    }


    public void setItems(List<DhFanMsg> items) {
        this.items = items;
    }

    /**
     * Holds the row's child views so rebinding skips findViewById.
     */
    public static class ViewHolder {
        public SimpleDraweeView avatar;
        public View container;
        public TextView nameText;
        public TextView timeText;
        public TextView messageText;
        public View badgeView;
    }
}
