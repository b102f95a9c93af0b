/*
 * Binds a list of system messages to recycled list rows. Each row's views are looked up once and
 * cached in a ViewHolder stored as the row's tag. getView then fills the time, avatar, optional
 * image, content with jump spans, optional tail and the divider between them. The card is
 * clickable only for messages that carry a jump with a positive type. setMessages only replaces
 * the list reference and does not notify the list view itself.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.record.sys.SysMsg;
import com.qk.freshsound.view.ViewHelper;

import java.util.List;

public class SysMsgAdapter extends BaseListAdapter {

    public List<SysMsg> messages;

    public SysMsgAdapter(MyActivity activity) {
        this.activity = activity;
    }

    public void setMessages(List<SysMsg> messages) {
        this.messages = messages;
    }

    public void setData(List<SysMsg> messages) {
        setMessages(messages);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView, which reads messages without a null check, is
        // not asked for rows.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return messages != null ? messages.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.view_record_notice_list_item, parent, false);
            holder = new ViewHolder();
            holder.timeText = convertView.findViewById(R.id.text_time);
            holder.headView = convertView.findViewById(R.id.view_head);
            holder.contentCard = convertView.findViewById(R.id.card_content);
            holder.imageView = convertView.findViewById(R.id.view_image);
            holder.contentText = convertView.findViewById(R.id.text_content);
            holder.cutView = convertView.findViewById(R.id.view_cut);
            holder.tailLayout = convertView.findViewById(R.id.tail_layout);
            holder.tailText = convertView.findViewById(R.id.text_tail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SysMsg message = messages.get(i);
        // show the time only when more than three minutes passed since the previous message
        if (i == 0 || messages.get(i - 1).tms + 180000L < message.tms) {
            holder.timeText.setText(TimeUtils.formatShortTime(message.tms, TimeUtil.now()));
            holder.timeText.setVisibility(View.VISIBLE);
        } else {
            holder.timeText.setVisibility(View.GONE);
        }
        ImageUtils.loadHead(holder.headView, message.head);
        if (!TextUtils.isEmpty(message.imageUrl)) {
            ImageUtils.displayFitCenter(holder.imageView, message.imageUrl);
            // Width over height, so 640 by 320 gives 2.0; a zero or missing dimension falls back
            // to square.
            holder.imageView.setAspectRatio(message.imageWidth > 0 && message.imageHeight > 0 ? ((float) message.imageWidth) / message.imageHeight : 1.0f);
            holder.imageView.setVisibility(View.VISIBLE);
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(message.content)) {
            ViewHelper.setJumpSpanText(this.activity, holder.contentText, message.content, message.contentJumpList);
            holder.contentText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // The divider appears only when both content and tail are present.
        if (TextUtils.isEmpty(message.content) || TextUtils.isEmpty(message.tail)) {
            holder.cutView.setVisibility(View.GONE);
        } else {
            holder.cutView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(message.tail)) {
            holder.tailLayout.setVisibility(View.GONE);
        } else {
            holder.tailText.setText(message.tail);
            holder.tailLayout.setVisibility(View.VISIBLE);
        }
        // Disabling the card, rather than removing its listener, keeps an earlier listener on a
        // recycled row from acting for a message without a jump.
        if (message.jump == null || message.jump.type <= 0) {
            holder.contentCard.setEnabled(false);
        } else {
            holder.contentCard.setEnabled(true);
            holder.contentCard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    message.jump.jump(SysMsgAdapter.this.activity);
                    // After navigating, sends event code 4 with the message sid in the background.
                    ExposureManager.getInstance().sendInBackground(4, message.sid);
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        public TextView timeText;
        public SimpleDraweeView headView;
        public View contentCard;
        public SimpleDraweeView imageView;
        public TextView contentText;
        public View cutView;
        public View tailLayout;
        public TextView tailText;

        public ViewHolder() {
        }
    }
}
