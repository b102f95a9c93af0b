package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.bean.UserBean;
import com.qk.lib.common.base.BaseActivity;

import java.util.List;

/**
 * The friends a program can be sent to: head and name. Tapping one sends the program to that
 * friend as a chat line (its title, with its cover and audio url), then closes the screen.
 */
public class ShareListAdapter extends BaseAdapter {
    public BaseActivity activity;
    public ProgramInfo program;
    public List<UserBean> friends;

    public ShareListAdapter(BaseActivity activity, ProgramInfo program) {
        this.activity = activity;
        this.program = program;
    }

    public void setData(List<UserBean> friends) {
        this.friends = friends;
    }

    @Override
    public int getCount() {
        return friends != null ? friends.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return friends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(activity);
        int pad = (int) (8 * density);
        row.setPadding(pad, pad, pad, pad);
        SimpleDraweeView head = new SimpleDraweeView(activity);
        row.addView(head, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView name = new TextView(activity);
        name.setPadding(pad, 0, pad, 0);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        final UserBean friend = friends.get(position);
        ImageUtils.displayHeadPlaceholder(head, friend.head);
        name.setText(friend.name);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatMessage2 message = new ChatMessage2(friend.uid, 0, 0, TimeUtil.now(), 1, 0, true,
                        "《" + program.title + "》", program.pic, program.url, 0, "", "");
                MessageLogic.getInstance().sendMessage(message);
                ToastUtil.show("已发送给" + friend.name);
                activity.finish();
            }
        });
        return row;
    }
}
