/*
 * Lists the anchor's quick chat lines in rows inflated from live_item_quick_chat, reusing
 * convertView when one is given. Each getView binds all three button listeners again, so a
 * recycled row reports its current position. The action code is the button's index in the actions
 * array. setData replaces the list and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qk.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchor's quick chat lines: each row shows a line with use (0), edit (1) and delete (2)
 * buttons, reported to the callback with the row.
 */
public class QuickChatAdapter extends BaseAdapter {

    public final Context context;
    public final MessageCallback callback;
    public List<String> data = new ArrayList<>();

    public QuickChatAdapter(Context context, MessageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then refreshes the rows.
     */
    public void setData(List<String> chats) {
        data = chats;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.live_item_quick_chat, null);
        ((TextView) view.findViewById(R.id.tv_content)).setText(data.get(position));
        // The order here fixes the codes the callback receives; reordering this array changes what
        // each button reports.
        int[] actions = {R.id.tv_use, R.id.tv_edit, R.id.tv_delete};
        for (int i = 0; i < actions.length; i++) {
            // A final copy of i, because the listener captures the value for this button.
            final int action = i;
            view.findViewById(actions[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping delete in row 3 calls onItemAction(3, 2).
                    callback.onItemAction(position, action);
                }
            });
        }
        return view;
    }
}
