/*
 * Binds privilege rows, setting icon and name through the holder's helpers, and limits the list to
 * its first four items.
 */
package com.qk.live.fansclub;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveFansClubPageBean;

public class LiveFansClubPrivilegeAdapter  extends RecyclerViewAdapter<LiveFansClubPageBean.PrivilegeBean> {


    public LiveFansClubPrivilegeAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(RecyclerViewHolder helper, LiveFansClubPageBean.PrivilegeBean item, int position) {
        helper.setImage(R.id.v_icon, item.icon);
        helper.setText(R.id.tv_name, item.name);
    }

    @Override
    public int getItemViewLayoutId(int position, LiveFansClubPageBean.PrivilegeBean item) {
        return R.layout.live_item_fans_club_privilege_list;
    }

    @Override
    public int getItemCount() {
        // Any count of four or more is clamped to 4, so 10 items give 4; smaller counts come from
        // super.getCount(), so 2 items give 2.
        if(getCount() >= 4){
            return 4;
        }
        return super.getCount();
    }
}
