/*
 * Binds DynamicMsg rows. PraiseAdapter.bindRow fills the shared row views, and then the adapter
 * sets two click handlers. A tap on the row stores the item as replyTarget, sets "回复" plus the
 * name as the input hint and shows the reply dialog. setData only swaps the list and does not
 * notify, so the list redraws only when the caller asks. Until setData runs, the list shows as
 * empty.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.record.RecordCommentUserActivity;
import com.qk.freshsound.module.record.dynamic.DynamicMsg;

import java.util.List;

/**
 * Rows of the comment messages page. A tap on a row opens the reply box for that comment; a tap on
 * the comment's text opens its interaction page.
 */
public class CommentAdapter extends BaseListAdapter {
    public List<DynamicMsg> items;
    public final Dialog dialog;
    public final EditText inputEdit;
    /** The comment the reply box answers. */
    public DynamicMsg replyTarget;

    public CommentAdapter(MyActivity activity, Dialog dialog, EditText inputEdit) {
        this.activity = activity;
        this.dialog = dialog;
        this.inputEdit = inputEdit;
    }

    public void setData(List<DynamicMsg> items) {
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.dynamic_msg_item, parent, false);
        }
        // Listeners are set again on every bind and capture this row's item, so a recycled view
        // never acts on the message it showed before.
        final DynamicMsg item = items.get(position);
        PraiseAdapter.bindRow(activity, convertView, item);
        convertView.findViewById(R.id.dynamic_msg_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, RecordCommentUserActivity.class).putExtra("id", item.id));
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A message flagged this way shows its own toast text and opens no reply box, and
                // replyTarget stays as it was.
                if (item.is_content_error) {
                    ToastUtil.show(item.content_toast);
                    return;
                }
                replyTarget = item;
                inputEdit.setHint("回复" + item.name);
                dialog.show();
            }
        });
        return convertView;
    }
}
