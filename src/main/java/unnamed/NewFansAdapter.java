/*
 * Feeds a list view with new-fan rows: setData swaps in the list, getCount reads its size, and
 * getView fills each row's avatar, name, note and VIP badge and sends a tap to that fan's user
 * page.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.gson.MyFansNewInfo;

import java.util.List;

/**
 * Rows of the new fans, in the list above all fans and on the new fans page. A tap opens the fan's
 * user page.
 */
public class NewFansAdapter extends BaseAdapter {
    public Activity activity;
    public List<MyFansNewInfo.FansClass> fans;

    public NewFansAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<MyFansNewInfo.FansClass> fans) {
        this.fans = fans;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty, so the view asks for no rows before setData.
        return fans != null ? fans.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused: a row is inflated only when none is passed in, and every field below is
        // written again so no earlier fan's data stays.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ll_item_more_fans, parent, false);
        }
        final MyFansNewInfo.FansClass item = fans.get(position);
        ImageUtils.loadAvatar(convertView.findViewById(R.id.my_fans_avatar), item.head, item.gender);
        ((TextView) convertView.findViewById(R.id.tv_nickname)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.myupload_name)).setText(item.note);
        // A fan with no member data gets member type 0.
        LiveBadgeBinder.bindVipType(item.svip_type, item.member == null ? 0 : item.member.mem_type,
                convertView.findViewById(R.id.view_space));
        // A new listener is set on every bind, replacing the one left by the row's previous fan.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.toUserPage(activity, item.uid, item.name);
            }
        });
        return convertView;
    }
}
