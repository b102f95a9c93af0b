/*
 * Shows the seat occupants who can receive a gift as avatars, marking each checked one with a
 * highlighted background and an order badge. Clicking an avatar does not change the item itself.
 * It reports the requested new state and the position to the listener from the constructor, which
 * has to update isChecked and order and refresh the list.
 */
package com.qk.live.room.gift;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveRoomSeatBean;

import unnamed.ImageUtils;

/**
 * 选择收礼用户
 */
public class LiveGiftUserAdapter extends RecyclerViewAdapter<LiveRoomSeatBean> {
    /**
     * getOrder() indexes this array, so it has to return 0 to 8. Any other value throws
     * ArrayIndexOutOfBoundsException while binding a checked seat.
     */
    private int[] tops = new int[]{R.drawable.live_party_gift_user_top, R.drawable.live_party_gift_user_1, R.drawable.live_party_gift_user_2, R.drawable.live_party_gift_user_3, R.drawable.live_party_gift_user_4, R.drawable.live_party_gift_user_5, R.drawable.live_party_gift_user_6, R.drawable.live_party_gift_user_7, R.drawable.live_party_gift_user_8};
    private UserGiftResultLister userGiftResultLister;

    public LiveGiftUserAdapter(Context context, UserGiftResultLister userGiftResultLister) {
        super(context);
        this.userGiftResultLister = userGiftResultLister;
    }

    @Override
    public int getItemViewLayoutId(int position, LiveRoomSeatBean item) {
        return R.layout.live_item_gift_user;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LiveRoomSeatBean item, final int position) {
        SimpleDraweeView ivHead = holder.getView(R.id.iv_head);
        ImageView imgIndex = holder.getView(R.id.v_index);
        // The head image is loaded for every seat, checked or not.
        ImageUtils.displayHeadPlaceholder(ivHead, item.head);
        if (item.isChecked) {
            ivHead.setBackgroundResource(R.drawable.live_shape_gift_user_bg_s);
            imgIndex.setVisibility(View.VISIBLE);
            // For example, an order of 2 shows the live_party_gift_user_2 badge.
            imgIndex.setImageResource(tops[item.getOrder()]);
        } else {
            ivHead.setBackgroundResource(0);
            imgIndex.setVisibility(View.GONE);
        }
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the opposite of the current isChecked. A checked seat reports
                // false and an unchecked one reports true.
                userGiftResultLister.userResult(!item.isChecked, position);
            }
        });
    }

    /**
     * The callback through which the owner of the list applies a check or uncheck at the given
     * position.
     */
    public interface UserGiftResultLister {
        void userResult(boolean isChecked, int position);
    }
}
