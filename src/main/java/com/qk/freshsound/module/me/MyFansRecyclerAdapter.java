/*
 * Binds each fan to a list row showing avatar, name, note and a membership badge. Tapping the row
 * logs an analytics event and opens that user's page. For every bind a FansItemHolder is built,
 * used only inside convert and then dropped, and all views are looked up again from the
 * RecyclerViewHolder.
 */
package com.qk.freshsound.module.me;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.gson.MyFansNewInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.MyListView;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.Analytics;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.LiveBadgeBinder;

public class MyFansRecyclerAdapter extends RecyclerViewAdapter<MyFansNewInfo.FansClass> {

    public MyFansRecyclerAdapter(MyActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, MyFansNewInfo.FansClass item) {
        return R.layout.ll_item_more_fans;
    }

    @Override
    public void convert(RecyclerViewHolder holder, MyFansNewInfo.FansClass item, int position) {
        // A new holder is created on every bind and never stored, so it caches nothing between
        // binds.
        FansItemHolder itemHolder = new FansItemHolder();
        itemHolder.layoutView = holder.getView(R.id.ll_new_fans);
        itemHolder.avatarView = (SimpleDraweeView) holder.getView(R.id.my_fans_avatar);
        itemHolder.nameView = (TextView) holder.getView(R.id.tv_nickname);
        itemHolder.genderView = holder.getView(R.id.view_space);
        TextView allFansTitleView = (TextView) holder.getView(R.id.tv_all_fans);
        TextView addFansView = (TextView) holder.getView(R.id.tv_add_more_fans);
        MyListView listView = (MyListView) holder.getView(R.id.lv);
        TextView newFansCountView = (TextView) holder.getView(R.id.tv_new_fans_count);
        itemHolder.noteView = (TextView) holder.getView(R.id.myupload_name);
        itemHolder.extraView = holder.getView(R.id.ll_top_fans);
        itemHolder.noteView.setText(item.note);
        // Gender is passed along with the avatar URL to the image helper.
        ImageUtils.loadAvatar(itemHolder.avatarView, item.head, item.gender);
        itemHolder.nameView.setText(item.name);
        // 添加会员标识
        MyFansNewInfo.FansClass.MemberClass member = item.member;
        // When member is null, mem_type is sent as 0. The badge is drawn on the view looked up as
        // view_space.
        LiveBadgeBinder.bindVipType(
                item.svip_type,
                member == null ? 0 : member.mem_type,
                itemHolder.genderView
        );

        // The listener captures this call's item, so each row opens its own user even though the
        // click target is set again on every bind.
        holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.onEvent("me_fans_click_fans_cell");
                JumpUtil.toUserPage(activity, item.uid, item.name);
            }
        });

    }

    /**
     * Holds only view references for one convert call.
     */
    private static class FansItemHolder {
        private View layoutView;
        private SimpleDraweeView avatarView;
        private TextView nameView;
        private View genderView;
        private TextView noteView;
        private View extraView;
    }

}
