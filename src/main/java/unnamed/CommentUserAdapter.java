/*
 * Binds the comment list into reused item_comment rows: setData hands over the list, getCount and
 * getItem read it, and getView fills head, name, praise count, text and relative time, hides the
 * more button and makes the head open the user.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

/**
 * Rows of the interaction page: the comment first, then its replies. A tap on a head opens the
 * user.
 */
public class CommentUserAdapter extends BaseListAdapter {
    /**
     * May be null before setData; getCount then gives 0 and getItem gives null.
     */
    public List<CommentBean> items;

    public CommentUserAdapter(MyActivity activity) {
        this.activity = activity;
    }

    public void setData(List<CommentBean> items) {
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
        // A recycled row is reused, and every field below is set again, so nothing from its last
        // position stays shown.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment, parent, false);
        }
        // Position 0 is the comment itself and never gets the reply prefix; a later row with
        // replyName "A" and content "hi" shows "回复A：hi".
        final CommentBean item = items.get(position);
        ImageUtils.loadHead(convertView.findViewById(R.id.iv_avatar), item.head);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.like_tv)).setText(String.valueOf(item.praiseNum));
        ((TextView) convertView.findViewById(R.id.content_tv)).setText(position > 0 && item.replyName != null
                && !item.replyName.isEmpty() ? "回复" + item.replyName + "：" + item.content : item.content);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(TimeUtils.formatTimeAgo(item.releaseTms, TimeUtil.now()));
        convertView.findViewById(R.id.more).setVisibility(View.GONE);
        // Each bind sets a new listener holding this row's item, so a recycled row opens the right
        // user.
        convertView.findViewById(R.id.iv_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openUserPage(activity, item.uid);
            }
        });
        return convertView;
    }
}
