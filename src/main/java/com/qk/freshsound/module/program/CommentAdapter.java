/*
 * Binds the comment rows for one piece of content into a RecyclerView, choosing among three
 * layouts by each entry's type: comment, reply and a "more" row. Comment and reply rows show
 * avatar, name, relative time, text and praise count. Row taps, long presses and taps on the
 * "more" row are reported through onClickListener with an action code. Praise taps go to a
 * PraiseClickListener built at each bind. contentId, set through setContentId, is what
 * PraiseClickListener sends with each praise request and adds to its login properties.
 */
package com.qk.freshsound.module.program;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.CommentEntry;
import unnamed.JumpUtil;
import unnamed.ProgramDownloader;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.YoungModeManager;

/**
 * 类用途：电台评论list
 */

public class CommentAdapter extends RecyclerViewAdapter<CommentEntry> {
    /**
     * Zero until setContentId is called; read by PraiseClickListener.
     */
    public long contentId;

    public CommentAdapter(MyActivity activity) {
        super(activity);
    }

    /**
     * Gives PraiseClickListener the host activity for its login and young-mode checks.
     */
    public BaseActivity getHostActivity() {
        return activity;
    }

    public String getLogTag() {
        return TAG;
    }

    @Override
    public void convert(RecyclerViewHolder holder, CommentEntry item, final int position) {
        // 类型 1：评论，2：回复，3：查看更多
        if (item.type == 1 || item.type == 2) {
            holder.setImage(R.id.iv_avatar, item.comment.head);
            holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.openUserPage(activity, item.comment.uid);
                }
            });
            holder.setText(R.id.tv_name, item.comment.name);
            // The release time is shown relative to the current time.
            holder.setText(R.id.tv_time, TimeUtils.formatTimeAgo(item.comment.releaseTms, TimeUtil.now()));
            TextView contentTv = holder.getView(R.id.tv_content);
            // Reply rows prefix the text with the target's name when there is one.
            if (item.type == 2){
                if (TextUtils.isEmpty(item.comment.replyName)){
                    contentTv.setText(item.comment.content);
                }else{
                    String text = "回复"+item.comment.replyName + "：" + item.comment.content;
                    SpannableString spannableString = new SpannableString(text);
                    // The span starts after the two-character prefix: replyName "Ann" gives
                    // "回复Ann：hi", with characters 2 up to 5, the name, coloured 0xff999999.
                    spannableString.setSpan(new ForegroundColorSpan(0xff999999),2,item.comment.replyName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    contentTv.setText(spannableString);
                }
            } else {
                contentTv.setText(item.comment.content);
            }
            holder.setOnClickListener(R.id.rl_container, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a young-mode password set, a tap shows the unavailable notice instead
                    // of reporting action 1.
                    if (YoungModeManager.hasPassword()) {
                        YoungModeManager.showUnavailable(activity);
                        return;
                    }
                    onClickListener(position, 1);
                }
            });
            holder.setOnLongClickListener(R.id.rl_container, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press reports action 4 and consumes the event, so no tap follows.
                    onClickListener(position, 4);
                    return true;
                }
            });

            TextView praiseTv = holder.getView(R.id.tv_praise);
            praiseTv.setText(ProgramDownloader.formatCount(item.comment.praiseNum));
            praiseTv.setSelected(item.comment.isPraise);
            // A new listener is created at every bind, capturing this item.
            praiseTv.setOnClickListener(new PraiseClickListener(this, item));
        } else if (item.type == 3) {
            TextView moreTv = holder.getView(R.id.tv_more);
            // 超过三条时才显示
            if (item.position > 3) {
                moreTv.setText(item.text);
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For example, with position 5, index 3 reports action 2 and index 5
                        // reports action 3.
                        if (item.index < item.position) {
                            onClickListener(position, 2);
                        } else {
                            onClickListener(position, 3);
                        }
                    }
                });
            } else {
                moreTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewLayoutId(int position, CommentEntry item) {
        // Any type other than 2 or 3, including 1, uses the comment layout.
        if (item.type == 2){
            return R.layout.item_reply;
        }else if (item.type == 3){
            return R.layout.item_comment_reply_more;
        }
        return R.layout.item_comment;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
}
