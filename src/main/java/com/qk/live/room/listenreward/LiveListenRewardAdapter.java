/*
 * Binds one reward slot of a listen-time reward strip: background and reward images, quantity,
 * edge pieces for the first and last slots, and a state button. Each bean carries curIndex, the
 * position of the slot now counting down. Highlighting and countdown text are chosen by comparing
 * that value with the row's own position. Button clicks go to a RewardClickListener built from
 * this adapter, the bean and its position.
 */
package com.qk.live.room.listenreward;

import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveListenRewardBean;

import unnamed.ListenRewardCallback;

public class LiveListenRewardAdapter extends RecyclerViewAdapter<LiveListenRewardBean.RewardBean> {

    public ListenRewardCallback listener;

    public LiveListenRewardAdapter(BaseActivity activity, ListenRewardCallback listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId(int viewType, LiveListenRewardBean.RewardBean item) {
        return R.layout.live_item_listen_reward;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveListenRewardBean.RewardBean bean, int position) {

        holder.setImageUrl(R.id.iv_reward_bg, bean.reward_bg_url);
        holder.setImageUrl(R.id.iv_reward, bean.reward_url);
        holder.setText(R.id.tv_num, "x" + bean.reward_num);

        //body
        View vBody = holder.getView(R.id.v_body);
        TextView vOk = holder.getView(R.id.v_ok);
        TextView vOKWait = holder.getView(R.id.v_ok_wait);
        //Item
        View vLeft = holder.getView(R.id.v_left);
        View vRight = holder.getView(R.id.v_right);
        // Position 0 shows only the left piece and the last position only the right piece. A
        // one-item list matches position 0 first, so it shows the left piece only.
        if (position == 0) {
            vLeft.setVisibility(View.VISIBLE);
            vRight.setVisibility(View.GONE);
        } else {
            if (position == mData.size() - 1) {
                vLeft.setVisibility(View.GONE);
                vRight.setVisibility(View.VISIBLE);
            } else {
                vLeft.setVisibility(View.GONE);
                vRight.setVisibility(View.GONE);
            }
        }

        // The slot at curIndex is fully opaque and all others are drawn at half alpha.
        if (bean.curIndex == position)
            vBody.setAlpha(1f);
        else
            vBody.setAlpha(0.5f);

        // Both buttons are reset before the state is checked because holders are reused across
        // slots.
        vOk.setVisibility(View.VISIBLE);
        vOKWait.setVisibility(View.GONE);
        if (bean.state == 1) {//可领取
            vOk.setText("领取");
        } else {
            if (bean.state == 2) {//已领取
                vOk.setText("已领取");
            } else {//倒计时
                // In the countdown state, only the current slot shows live remaining time. Later
                // slots show the full listening time they still need.
                if (bean.curIndex == position) {//当前
                    vOk.setVisibility(View.VISIBLE);
                    vOKWait.setVisibility(View.GONE);
                    // Remaining seconds are total_time minus cur_time: 60 and 45 give "15s".
                    vOk.setText((bean.total_time - bean.cur_time) + "s");
                } else {
                    vOk.setVisibility(View.GONE);
                    vOKWait.setVisibility(View.VISIBLE);
                    vOKWait.setText("再听" + bean.total_time + "s");
                }
            }
        }
        // Browse state overrides everything above: the body is dimmed and both buttons are hidden.
        if (bean.is_browse_state) {
            vBody.setAlpha(0.5f);
            vOk.setVisibility(View.GONE);
            vOKWait.setVisibility(View.GONE);
        }

        // The listener is attached even when the button is hidden.
        vOk.setOnClickListener(new RewardClickListener(this, bean, position));
    }
}
