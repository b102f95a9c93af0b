/*
 * Binds one row of the hourly anchor ranking: a rank medal or number, avatar, live badge with its
 * frame animation, name, points, gender and anchor level. Tapping the avatar first logs an
 * analytics event built from the callback's rank type. It then opens that anchor's live room, or
 * asks the LiveModeView to show the user's info when the anchor is offline. The LiveModeView
 * supplies the current room and whether the viewer is the anchor, so it must be set before any row
 * can be tapped.
 */
package com.qk.live.room.hourrank;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveHourBean;
import com.qk.live.room.LiveModeView;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.HourRankCallback;
import unnamed.LiveBadgeBinder;
import unnamed.LiveRoomNavigator;
import unnamed.ToastUtil;

public class LiveHourRankAdapter extends RecyclerViewAdapter<LiveHourBean.AnchorHourBean> {

    public HourRankCallback listener;
    public LiveModeView liveModeView;

    public LiveHourRankAdapter(LiveModeView liveModeView, BaseActivity activity, HourRankCallback listener) {
        super(activity);
        this.liveModeView = liveModeView;
        this.listener = listener;
    }

    @Override
    public int getItemViewLayoutId(int position, LiveHourBean.AnchorHourBean anchorHourBean) {
        return R.layout.live_item_hour;
    }

    @Override
    public void convert(RecyclerViewHolder holder, LiveHourBean.AnchorHourBean anchor, int position) {
        ImageView ivRank = holder.getView(R.id.iv_rank);
        TextView tvRank = holder.getView(R.id.tv_rank);
        View sexView = holder.getView(R.id.v_level_anchor);
        // Rows are reused, so the up description is hidden on every bind.
        holder.setVisibility(R.id.tv_up_des, View.GONE);
        // The first three positions get a medal image. Every later row hides the image and shows
        // its rank as text instead.
        if (position < 3) {
            ivRank.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    ivRank.setBackgroundResource(R.drawable.live_ic_hour_1);
                    break;
                case 1:
                    ivRank.setBackgroundResource(R.drawable.live_ic_hour_2);
                    break;
                case 2:
                    ivRank.setBackgroundResource(R.drawable.live_ic_hour_3);
                    break;
            }
        } else {
            ivRank.setVisibility(View.GONE);
            // The rank is one-based: position 3 shows "4".
            tvRank.setText((position + 1) + "");
        }
        holder.setHeadImage(R.id.iv_head, anchor.head);
        holder.setVisibility(R.id.v_live, anchor.is_live ? View.VISIBLE : View.GONE);
        //如果是在直播，需要加动画
        ImageView ivAnimLive = holder.getView(R.id.iv_anim_live);

        if (anchor.is_live) {
            // The image's drawable is cast to an AnimationDrawable. Stopping it in the other
            // branch matters because a recycled holder that last showed a live anchor would
            // otherwise keep animating for an offline one.
            AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimLive.getDrawable();
            animationDrawable.start();
        } else {
            AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimLive.getDrawable();
            animationDrawable.stop();
        }

        holder.setText(R.id.tv_name, anchor.name);
        holder.setText(R.id.tv_points, anchor.points + "");
        CommonViewHelper.setGenderIcon(anchor.gender, holder.getView(R.id.iv_sex));
        LiveBadgeBinder.bindAnchorLevel(anchor.anchor_level, sexView);

        holder.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any exception while building or sending the tracking event is printed and
                // swallowed, so the navigation below still runs.
                try {
                    Map<String, String> properties = new HashMap<>();
                    // The concatenation runs left to right, so rankType + 1 is added as integers
                    // before becoming text: rankType 0 gives "1".
                    properties.put("type", listener.rankType + 1 + "");
                    properties.put("status", anchor.is_live ? "1" : "0");
                    properties.put("user_id", anchor.uid + "");
                    Analytics.trackEvent("live_room_rank_click_user_head", properties);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //正在直播的主播进直播间，否则显示用户信息
                if (anchor.is_live) {
                    // The room is switched only when the tapped anchor is not the owner of the
                    // current room and the viewer is not anchoring. Either case shows the toast
                    // instead.
                    if (liveModeView.roomBean.uid != anchor.uid && !liveModeView.isAnchor) {
                        LiveRoomNavigator.openLiveRoom(activity, anchor.uid, "5");
                    } else {
                        ToastUtil.showToast("您正在直播，无法切换直播间");
                    }
                } else {
                    // An offline anchor opens the user info view through the LiveModeView, with an
                    // empty second argument.
                    liveModeView.openUserInfo(anchor.uid, "");
                }
            }
        });
    }
}
