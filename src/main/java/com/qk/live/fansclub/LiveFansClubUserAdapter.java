/*
 * Binds fans-club member rows, showing each member's name, head image and a tier badge chosen from
 * dhfan_level.
 */
package com.qk.live.fansclub;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveFansClubPageBean;

public class LiveFansClubUserAdapter extends RecyclerViewAdapter<LiveFansClubPageBean.FansBean> {
    public LiveFansClubUserAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveFansClubPageBean.FansBean item, int position) {
        View vUserLevel = holder.getView(R.id.v_user_level);
        holder.setText(R.id.tv_user_name, item.name);
        holder.setHead(R.id.iv_user_head, item.head);
        // Visibility is reset to VISIBLE first because rows are reused, and a previous item may
        // have hidden the badge.
        vUserLevel.setVisibility(View.VISIBLE);
        // Levels 1 to 3 select badges t1 to t3; any other value, such as 0 or 4, hides the badge
        // with INVISIBLE, so it still takes up its space.
        switch (item.dhfan_level){
            case 1:
                vUserLevel.setBackgroundResource(R.drawable.live_ic_fans_club_t1);
                break;
            case 2:
                vUserLevel.setBackgroundResource(R.drawable.live_ic_fans_club_t2);
                break;
            case 3:
                vUserLevel.setBackgroundResource(R.drawable.live_ic_fans_club_t3);
                break;
            default:
                vUserLevel.setVisibility(View.INVISIBLE);
                break;
        }
        // v_left shows only on the first row and v_right only on the last, so a list with one item
        // shows both.
        holder.setVisibility(R.id.v_left, position == 0?View.VISIBLE:View.GONE);
        holder.setVisibility(R.id.v_right, position == mData.size()-1?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemViewLayoutId(int position, LiveFansClubPageBean.FansBean item) {
        return R.layout.live_item_fans_club_user_list;
    }
}
