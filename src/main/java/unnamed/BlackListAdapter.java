/*
 * Builds each blacklist row from a UserBean: a head image, the name and a "解除" button. Tapping the
 * button runs an AsyncLoadTask that sends the unblock request for that row's uid. When the result
 * is true, the user is dropped from the list the adapter holds and the rows are redrawn. Until
 * setData is called, getCount reports 0, so no row is built.
 */
package unnamed;

import com.qk.lib.common.base.BaseActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.bean.UserBean;

import java.util.List;

/**
 * Rows of the blacklist page: head, name and an unblock button. Unblocking removes the row once
 * the server accepts it. type 1 is the user list, 0 the party list.
 */
public class BlackListAdapter extends BaseAdapter {
    public BaseActivity activity;
    public int type;
    public List<UserBean> users;

    public BlackListAdapter(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void setData(List<UserBean> users) {
        // The caller's list is kept by reference, so removing an unblocked user also changes that
        // list.
        this.users = users;
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The sizes below are dp multiplied by density: at density 3 the padding is 24 px and the
        // head 120 px square.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(activity);
        int pad = (int) (8 * density);
        row.setPadding(pad, pad, pad, pad);
        SimpleDraweeView head = new SimpleDraweeView(activity);
        row.addView(head, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
        TextView name = new TextView(activity);
        name.setPadding(pad, 0, pad, 0);
        // A width of 0 with weight 1 gives the name all the space left between the head and the
        // button.
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView remove = new TextView(activity);
        remove.setText("解除");
        row.addView(remove);

        // Kept final so the click handler works on this row's user, which List.remove(Object)
        // later takes out as the first element equal to it.
        final UserBean user = users.get(position);
        ImageUtils.displayHeadPlaceholder(head, user.head);
        name.setText(user.name);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncLoadTask(activity, "正在解除拉黑...") {
                    @Override
                    public Object loadData() {
                        // 0 removes the user from the blacklist, 1 adds
                        return ActionManager.getInstance().claimReward(user.uid, 0);
                    }

                    @Override
                    public void loadOK(View view, Object data) {
                        // Only a true result drops the row; on false the user stays listed.
                        if ((boolean) data) {
                            users.remove(user);
                            notifyDataSetChanged();
                            ToastUtil.show("已解除拉黑");
                        }
                    }
                };
            }
        });
        return row;
    }
}
