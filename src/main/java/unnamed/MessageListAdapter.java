/*
 * Binds a list of VipMsg rows to recycled row views, one per message. setItems swaps the whole
 * list; until it is called the count is 0 and getItem returns null. Each bound row gets a
 * VipMsgClickListener over this adapter and its message. The static accessors let those listeners
 * and their dialogs reach the adapter's activity for dialogs, pages and web screens.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseActivity;

import java.util.List;

public class MessageListAdapter extends BaseListAdapter {
    public List<VipMsg> items;

    public MessageListAdapter(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Every one of these static accessors returns the same activity field; they differ only in
     * name.
     */
    public static BaseActivity getSvipIntentContext(MessageListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getSvipStartHost(MessageListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getWebContextForCard(MessageListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getBackpackWebContext(MessageListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getDialogActivity(MessageListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getMuteReleaseActivity(MessageListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getPunishActivity(MessageListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getConfirmDialogActivity(MessageListAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for a row and the
        // unguarded items.get below is not reached.
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return this.items != null ? this.items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its child views are looked up once into a ViewHolder stored
        // as the tag. A recycled row reuses that holder, so every field below must be reset on
        // each bind.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.svip_message_item, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (SimpleDraweeView) view.findViewById(R.id.avatar);
            viewHolder.clickArea = view.findViewById(R.id.click_area);
            viewHolder.nameText = (TextView) view.findViewById(R.id.name);
            viewHolder.badgeView = view.findViewById(R.id.badge);
            viewHolder.subtitleText = (TextView) view.findViewById(R.id.subtitle);
            viewHolder.timeText = (TextView) view.findViewById(R.id.time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        VipMsg vipMsg = this.items.get(i);
        ImageUtils.displayHeadPlaceholder(viewHolder.avatar, vipMsg.picUrl);
        viewHolder.nameText.setText(vipMsg.content);
        // Type 0 messages hide the badge and clear the subtitle.
        if (vipMsg.type == 0) {
            viewHolder.subtitleText.setText("");
            viewHolder.badgeView.setVisibility(View.GONE);
        } else {
            viewHolder.subtitleText.setText(vipMsg.tail);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        }
        // Show the time only when more than three minutes passed since the previous message
        if (i == 0 || this.items.get(i - 1).tms + 180000 < vipMsg.tms) {
            viewHolder.timeText.setText(vipMsg.timeStr);
            viewHolder.timeText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.timeText.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so a recycled row acts on the message it now shows,
        // not the one it showed before.
        viewHolder.clickArea.setOnClickListener(new VipMsgClickListener(this, vipMsg));
        return view;
    }

    public void setItems(List<VipMsg> list) {
        this.items = list;
    }

    public static class ViewHolder {
        public SimpleDraweeView avatar;
        public View clickArea;
        public TextView nameText;
        public View badgeView;
        public TextView subtitleText;
        public TextView timeText;
    }
}
