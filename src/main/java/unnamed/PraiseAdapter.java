/*
 * Adapts a list of DynamicMsg to dynamic_msg_item rows. getView inflates only when no row is
 * passed in and leaves all filling to the static bindRow. bindRow sets the head, name,
 * description, relative time, optional content and program or special title. It also wires the
 * head to open the user page unless the message marks the user as unavailable.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.module.record.RecordPraiseActivity;
import com.qk.freshsound.module.record.dynamic.DynamicMsg;
import com.qk.lib.common.base.BaseActivity;

import java.util.List;

/**
 * Rows of the praise page: who liked which program, and when. A tap on the head opens the user.
 */
public class PraiseAdapter extends BaseListAdapter {
    public List<DynamicMsg> items;

    public PraiseAdapter(RecordPraiseActivity activity) {
        this.activity = activity;
    }

    public void setData(List<DynamicMsg> items) {
        // No notifyDataSetChanged here, so the caller has to refresh the list after setData.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against the parent without attaching keeps the layout's own row
            // parameters.
            convertView = LayoutInflater.from(activity).inflate(R.layout.dynamic_msg_item, parent, false);
        }
        bindRow(activity, convertView, items.get(position));
        return convertView;
    }

    /** Fills a dynamic_msg_item row with a praise or comment message. */
    public static void bindRow(final BaseActivity activity, View row, final DynamicMsg item) {
        ImageUtils.loadHead(row.findViewById(R.id.dynamic_msg_head), item.head);
        ((TextView) row.findViewById(R.id.dynamic_msg_name)).setText(item.name);
        ((TextView) row.findViewById(R.id.dynamic_msg_des)).setText(item.des);
        ((TextView) row.findViewById(R.id.dynamic_msg_time)).setText(TimeUtils.formatTimeAgo(item.release_tms, 0L));
        TextView content = row.findViewById(R.id.dynamic_msg_content);
        content.setText(item.content);
        // Null or empty content hides the content line, and visibility is set on every bind so a
        // recycled row does not keep an old state.
        content.setVisibility(item.content == null || item.content.isEmpty() ? View.GONE : View.VISIBLE);
        TextView book = row.findViewById(R.id.dynamic_msg_audio_book_name);
        // type 3 takes the program's title and type 4 the special's; any other type, or no
        // audioBook, clears the text so a recycled row does not keep an old title.
        if (item.audioBook != null && item.audioBook.type == 3) {
            book.setText(item.audioBook.program.title);
        } else if (item.audioBook != null && item.audioBook.type == 4) {
            book.setText(item.audioBook.special.title);
        } else {
            book.setText("");
        }
        // A new listener on every bind captures this row's item.
        row.findViewById(R.id.dynamic_msg_head).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_user_error replaces navigation with the toast text the message carries.
                if (item.is_user_error) {
                    ToastUtil.show(item.user_toast);
                } else {
                    JumpUtil.openUserPage(activity, item.uid);
                }
            }
        });
    }
}
