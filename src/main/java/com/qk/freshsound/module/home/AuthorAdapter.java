/*
 * Binds recommended anchors into cards with avatar, name, optional note and a follow or unfollow
 * control. follow_state decides which control shows; tapping follow calls toggleFollow at once,
 * while unfollowing first asks for confirmation. Each path passes a Runnable that sets the
 * anchor's follow_state and calls notifyDataSetChanged, so the list rebinds and the other control
 * appears. Tapping the avatar opens ProfileActivity with the uid and name.
 */
package com.qk.freshsound.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.AnchorBean;
import com.qk.freshsound.module.profile.ProfileActivity;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.Analytics;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.TimeUtil;
import unnamed.ImageUtils;
import unnamed.ThrottleClickListener;

public class AuthorAdapter extends RecyclerViewAdapter<AnchorBean> {

    public AuthorAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, AnchorBean item) {
        return R.layout.view_item_album_item_album;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final AnchorBean anchor, int position) {

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.rl_album_item).getLayoutParams();
        // Margins are reset on every bind because holders are recycled; the first card then gets
        // 12dp on top and the last 12dp below instead of 16dp. With a single card the first branch
        // wins, so it keeps the 16dp bottom.
        params.topMargin = 0;
        params.bottomMargin = DensityUtil.dp2px(16.0F);
        if (position == 0) {
            params.topMargin = DensityUtil.dp2px(12.0F);
        } else if (position == getCount() - 1) {
            params.bottomMargin = DensityUtil.dp2px(12.0F);
        }

        ImageUtils.displayCenterCropNoPlaceholder(holder.getView(R.id.im_album_item), anchor.head);
        holder.setText(R.id.tv_album_item_title, anchor.name);

        // Note row is hidden when the note is null or empty.
        if (TextUtils.isEmpty(anchor.note)) {
            holder.getView(R.id.tv_note).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_note).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_note, anchor.note);
        }

        // 1 未关注 2 已关注
        holder.setVisibility(R.id.tv_album_item_action, anchor.follow_state == 1 ? View.VISIBLE : View.GONE);
        // follow_state 1 shows only the follow text, 2 or more shows only the cancel icon, and 0
        // or below hides both.
        holder.setVisibility(R.id.iv_album_item_action_cancel, anchor.follow_state < 2 ? View.GONE : View.VISIBLE);

        holder.getView(R.id.iv_album_item_action_cancel).setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Unfollow goes through a confirm dialog; only its listener runs toggleFollow.
                new ConfirmDialog(activity, true, "关注", "取消关注，你将收不到TA的动态了哦～", "我点错了", "忍痛取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tracking failure is printed and swallowed so the unfollow still goes
                        // ahead.
                        try {
                            Analytics.trackEvent("click_home_follow_recommend_user_follow_btn");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        toggleFollow(false, anchor.uid, new Runnable() {
                            @Override
                            public void run() {
                                // Back to not-followed, so the next bind shows the follow text
                                // again.
                                anchor.follow_state = 1;
                                notifyDataSetChanged();
                            }
                        });
                    }
                }, true).show();
            }
        });

        holder.getView(R.id.tv_album_item_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same swallowing as in the unfollow path, so a tracking error never blocks the
                // follow.
                try {
                    Analytics.trackEvent("click_home_follow_recommend_user_follow_btn");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                toggleFollow(true, anchor.uid, new Runnable() {
                    @Override
                    public void run() {
                        // Marks the anchor followed, so the rebind swaps in the cancel icon.
                        anchor.follow_state = 2;
                        notifyDataSetChanged();
                    }
                });
            }
        });
        holder.getView(R.id.im_album_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Analytics.trackEvent("click_home_follow_recommend_user_head");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // ProfileActivity receives the uid as a long extra and the name as a string extra.
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("uid", anchor.uid).putExtra("name", anchor.name));
            }
        });
    }

    /**
     * Both directions call TimeUtil.setFollow with the same uid; the Runnable goes in the fifth
     * argument when following and the sixth when unfollowing, with null in the other slot.
     */
    public void toggleFollow(boolean isFollow, long uid, Runnable runnable) {
        if (isFollow) {
            TimeUtil.setFollow(activity, uid, true, 0, runnable, null, false);
        } else {
            TimeUtil.setFollow(activity, uid, false, 0, null, runnable, false);
        }
    }
}
