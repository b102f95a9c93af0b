/*
 * Fills one page of an emoji grid. Each cell position is offset by the page to find a global emoji
 * index, and one extra marker cell at the end shows the EmojiUtil.deleteResId background instead
 * of text. Cell views are reused through a ViewHolder stored in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qk.live.R;

public class EmojiGridAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public int pageIndex;
    public int pageSize;

    public EmojiGridAdapter(Context context, int pageIndex, int pageSize) {
        inflater = LayoutInflater.from(context);
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    /**
     * Converts a page-local position to a global emoji index; for example, pageIndex 2 with
     * pageSize 20 maps position 3 to 43.
     */
    public final int toEmojiIndex(int position) {
        return position + pageIndex * pageSize;
    }

    @Override
    public int getCount() {
        // The extra cell sits at position pageSize, after the pageSize emoji cells, and getItem
        // returns the marker string for it.
        return pageSize + 1;
    }

    @Override
    public Object getItem(int position) {
        if (position == pageSize) {
            return "删除";
        } else {
            return EmojiUtil.getEmoji(toEmojiIndex(position));
        }
    }

    @Override
    public long getItemId(int position) {
        // For the marker cell this returns the first index of the next page; for example,
        // pageIndex 0 and pageSize 20 gives 20.
        return toEmojiIndex(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_item_emoji, parent, false);
            holder = new ViewHolder();
            holder.iconView = convertView.findViewById(R.id.tv_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String emoji = (String) getItem(position);
        if (emoji.equals("删除")) {
            holder.iconView.setText("");
            holder.iconView.setBackgroundResource(EmojiUtil.deleteResId);
        } else {
            holder.iconView.setText(emoji);
            // Clears any background left behind when a recycled view last showed the marker cell.
            holder.iconView.setBackgroundResource(0);
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView iconView;
    }
}
