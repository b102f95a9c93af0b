/*
 * Fills a privilege list with each item's name and icon, and shows at most four entries of the
 * adapter's data.
 */
package com.qk.live.fansclub;

import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveFansClubPageBean;

import unnamed.ImageUtils;

public class LiveFansClubDhfanPrivilegeAdapter  extends RecyclerViewAdapter<LiveFansClubPageBean.PrivilegeBean> {


    public LiveFansClubDhfanPrivilegeAdapter(BaseActivity context) {
        super(context);
    }

    @Override
    public void convert(RecyclerViewHolder helper, LiveFansClubPageBean.PrivilegeBean item, int position) {
        // Views are fetched from the holder by id and cast, so the row layout must provide v_icon
        // as an ImageView and tv_name as a TextView.
        ImageView ivIcon = (ImageView) helper.getView(R.id.v_icon);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        tvName.setText(item.name);
        ImageUtils.displayDefault(ivIcon, item.icon);
    }

    @Override
    public int getItemViewLayoutId(int position, LiveFansClubPageBean.PrivilegeBean item) {
        return R.layout.live_item_fans_club_privilege_list;
    }

    /**
     * Caps the shown count at four and returns 0 when mData is null: 7 items show 4, 3 items show
     * 3.
     */
    @Override
    public int getItemCount() {
        if(mData != null){
            if(mData.size() <= 4){
                return mData.size();
            }else {
                return 4;
            }
        }
        return 0;
    }
}
