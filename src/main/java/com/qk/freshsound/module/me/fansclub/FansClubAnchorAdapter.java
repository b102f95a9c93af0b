/*
 * Binds one row per fan in the anchor's fan list: name, avatar, club level, user-level badge,
 * gender icon and an optional iron-fan badge, and a tap on the avatar opens that fan's profile.
 */
package com.qk.freshsound.module.me.fansclub;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.gson.FansClubAnchorInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.JumpUtil;
import unnamed.LiveBadgeBinder;
import unnamed.TimeUtils;

/**
 * 文件描述：我的粉丝团（主播）
 */
public class FansClubAnchorAdapter extends RecyclerViewAdapter<FansClubAnchorInfo.ListInfo> {

    public FansClubAnchorAdapter(MyActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int viewType, FansClubAnchorInfo.ListInfo itemData) {
        return R.layout.item_anchor_fanclub;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final FansClubAnchorInfo.ListInfo info, int position) {
        holder.setText(R.id.name, info.name);
        holder.setImageUrl(R.id.avatar, info.head);
        // For fans_club_level 5 the row reads 粉丝团等级5级.
        holder.setText(R.id.text, "粉丝团等级" + info.fans_club_level + "级");
        View dhfan_bg = holder.getView(R.id.dhfan_bg);
        View dhfan_icon = holder.getView(R.id.dhfan_icon);
        View genderView = holder.getView(R.id.gender_and_age3);
        View userLevel = holder.getView(R.id.user_level_res);
        LiveBadgeBinder.bindUserLevel(info.level, userLevel);
        // A gender of 1 picks the male icon; any other value picks the female one.
        genderView.setBackgroundResource(info.gender == 1 ? R.drawable.icon_gender_male : R.drawable.icon_gender_female);
        // Both branches set the badge's visibility, so a reused row that showed a badge for an
        // earlier fan does not keep it. Level 2, for example, shows T2铁粉, the expiry date in
        // yyyy.MM.dd form followed by 到期, and icon dhfanIcons[1].
        if (info.dhfan_level > 0){
            dhfan_bg.setVisibility(View.VISIBLE);
            holder.setText(R.id.dhfan_name, "T" +info.dhfan_level+"铁粉");
            holder.setText(R.id.dhfan_date, TimeUtils.formatWithPattern(info.dhfan_tms, "yyyy.MM.dd")+"到期");
            dhfan_icon.setBackgroundResource(dhfanIcons[info.dhfan_level-1]);
        }else {
            dhfan_bg.setVisibility(View.GONE);
        }
        holder.setOnClickListener(R.id.avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openUserProfile(activity, info.uid);
            }
        });
    }

    /**
     * Indexed by dhfan_level minus 1, so level 1 maps to icon_dhfan0.
     */
    public static final int[] dhfanIcons = new int[]{
            R.drawable.icon_dhfan0,
            R.drawable.icon_dhfan1,
            R.drawable.icon_dhfan2
    };
}
