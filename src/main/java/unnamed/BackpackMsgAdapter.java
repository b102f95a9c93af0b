/*
 * Feeds a list view with the backpack account's lines, one row per BackpackMsg: the item picture,
 * the content with its tail appended, and the preformatted time. setItems only swaps the list
 * reference and does not call notifyDataSetChanged, so new items appear only after a refresh is
 * triggered.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

/**
 * Rows of the backpack account's lines: item picture, text, tail and time.
 */
public class BackpackMsgAdapter extends BaseListAdapter {
    public List<BackpackMsg> items;

    public BackpackMsgAdapter(MyActivity activity) {
        // The activity field comes from BaseListAdapter; it inflates the rows here and backs the
        // loading-dialog helpers.
        this.activity = activity;
    }

    public void setItems(List<BackpackMsg> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so getView is not asked for rows before
        // setItems.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when the view has none to recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_backpack_message_item, parent, false);
        }
        BackpackMsg item = items.get(position);
        ImageUtils.displayHeadPlaceholder((SimpleDraweeView) convertView.findViewById(R.id.item_img_avatar), item.picUrl);
        ((TextView) convertView.findViewById(R.id.item_text_title)).setText(item.content + (item.tail == null ? "" : item.tail));
        ((TextView) convertView.findViewById(R.id.item_text_subtitle)).setText(item.timeStr);
        // The last row hides its divider: with 3 items, only position 2 shows none.
        convertView.findViewById(R.id.item_icon_divider).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
