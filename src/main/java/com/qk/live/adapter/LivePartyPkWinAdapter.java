/*
 * Binds each LivePkOverWinBean to one row of a party PK result list. Each row gets a head image, a
 * name, a marker shown or hidden from the bean, and a red or blue seat background. The isRed flag
 * passed at construction chooses the side. When a bean has no name, the label falls back to a seat
 * number worked out from the row position and that side.
 */
package com.qk.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LivePkOverWinBean;

import unnamed.ImageUtils;

public class LivePartyPkWinAdapter extends RecyclerViewAdapter<LivePkOverWinBean> {
    /**
     * Side selector that picks both the fallback seat numbering and the background drawable; it is
     * read on every bind, so a change applies only to rows bound afterwards.
     */
    public boolean isRed;
    public LivePartyPkWinAdapter(Context context, boolean isRed) {
        super(context);
        this.isRed = isRed;
    }

    @Override
    public int getItemViewLayoutId(int viewType, LivePkOverWinBean item) {
        return R.layout.live_item_party_pk_over;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LivePkOverWinBean liveGiftBean, int position) {
        final SimpleDraweeView ivHead = (SimpleDraweeView) holder.getView(R.id.iv_head);
        ImageUtils.displayCenterCropNoPlaceholder(ivHead, liveGiftBean.overHead);
        // Fallback seat numbers for the red side: positions 0 and 1 give seats 1 and 2, and from
        // position 2 on the offset jumps to +3, so position 2 gives seat 5 and position 3 gives
        // seat 6.
        if(isRed){
            if(!TextUtils.isEmpty(liveGiftBean.overName)){
                holder.setText(R.id.tv_name, liveGiftBean.overName);
            } else {
                if(position == 0||position==1){
                    holder.setText(R.id.tv_name, (position+1) + "号麦位");
                } else {
                    holder.setText(R.id.tv_name, (position+3) + "号麦位");
                }
            }
        } else {
            if(!TextUtils.isEmpty(liveGiftBean.overName)){
                holder.setText(R.id.tv_name, liveGiftBean.overName);
            } else {
                // Same fallback for the blue side with offsets +3 and +5: positions 0 and 1 give
                // seats 3 and 4, and positions 2 and 3 give seats 7 and 8.
                if(position == 0||position==1){
                    holder.setText(R.id.tv_name, (position+3) + "号麦位");
                } else {
                    holder.setText(R.id.tv_name, (position+5) + "号麦位");
                }
            }
        }

        View imageView = holder.getView(R.id.iv_pk_c);
        // Visibility is set in both directions because rows are reused, and a marker left visible
        // from an earlier bean would otherwise stay on screen.
        imageView.setVisibility(liveGiftBean.isOverC ?View.VISIBLE:View.GONE);
        ivHead.setBackgroundResource(isRed ? R.drawable.live_ic_seat_pk_red : R.drawable.live_ic_seat_pk_blue);
    }

}
