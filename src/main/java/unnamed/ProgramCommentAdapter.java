/*
 * Feeds the comment list with one row per entry of the list the activity passes in; that list is
 * held by reference, so the activity's changes show after notifyDataSetChanged. getView builds
 * every row in code each time and ignores convertView. It sizes the head and padding in dp
 * converted through screen density. A tap on the head opens the writer's profile. A long press
 * creates a CommentPopup, hands it to the activity and shows it anchored at the row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.module.radio.ProgramCommentActivity;

import java.util.List;

/**
 * The program's comments: head, name and text; the head opens the writer's profile, a long press
 * opens the comment's menu.
 */
public class ProgramCommentAdapter extends BaseAdapter {
    public final ProgramCommentActivity activity;
    public final List<CommentBean> comments;

    public ProgramCommentAdapter(ProgramCommentActivity activity, List<CommentBean> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Converts dp to pixels: at density 3, pad is 24px and the head is 120px square.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(activity);
        int pad = (int) (8 * density);
        row.setPadding(pad, pad, pad, pad);
        SimpleDraweeView head = new SimpleDraweeView(activity);
        row.addView(head, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(pad, 0, 0, 0);
        TextView name = new TextView(activity);
        TextView content = new TextView(activity);
        texts.addView(name);
        texts.addView(content);
        // Width 0 with weight 1 makes the text column fill whatever width the head leaves.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        // Final so that both listeners capture this row's comment rather than a later position.
        final CommentBean comment = comments.get(position);
        ImageUtils.displayHeadPlaceholder(head, comment.head);
        name.setText(comment.name);
        content.setText(comment.content);
        head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openProfile(activity, comment.uid);
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CommentPopup popup = new CommentPopup(activity, comment);
                // The popup is handed to the activity before it is shown.
                ProgramCommentActivity.setPopup(activity, popup);
                popup.show(v);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        return row;
    }
}
