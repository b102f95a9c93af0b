/*
 * Binds each joined fan-club entry to a recycled row: nickname, avatar, a level badge drawn into
 * the name layout, and an optional time line. Two click targets route by the entry's uid: one
 * enters that user's live room and the avatar opens the user's page.
 */
package com.qk.freshsound.module.me.fansclub;

import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.gson.MyJoinFansClubInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.JumpUtil;
import unnamed.LiveBadgeBinder;

public class FansClubJoinedAdapter extends RecyclerViewAdapter<MyJoinFansClubInfo.ListInfo> {

    public FansClubJoinedAdapter(MyActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, MyJoinFansClubInfo.ListInfo info) {
        return R.layout.recycler_fans_club_joined;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final MyJoinFansClubInfo.ListInfo info, int position) {
        // Rows are recycled, so the time container is set to VISIBLE or GONE on every bind.
        // Without the GONE branch, a row could keep showing an earlier entry's time.
        View layoutTime = holder.getView(R.id.containerTime);
        View layoutName = holder.getView(R.id.layoutName);
        holder.setText(R.id.txtNickname, info.name);
        holder.setImageUrl(R.id.avatarImage, info.head);

        // The badge is built from fans_club_level, dhfan_level and fans_name and placed inside
        // layoutName.
        LiveBadgeBinder.bindBadge(info.fans_club_level, info.dhfan_level, info.fans_name, layoutName);

        if (!TextUtils.isEmpty(info.dhfan_time)) {
            layoutTime.setVisibility(View.VISIBLE);
            holder.setText(R.id.txtTime, info.dhfan_time);
        } else {
            layoutTime.setVisibility(View.GONE);
        }

        holder.setOnClickListener(R.id.txtEnterBroadcast, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters the room keyed by the member's uid, with 0L as the last argument.
                JumpUtil.enterRoom(activity, info.uid, 0L);
            }
        });

        holder.setOnClickListener(R.id.avatarImage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openUserPage(activity, info.uid);
            }
        });
    }

}
