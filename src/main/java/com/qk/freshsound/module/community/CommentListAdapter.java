/*
 * Binds each CommentBean to the item_comment layout. A row shows the avatar, name, relative time,
 * the content (with a grey "回复name：" prefix when sortMode is not 0 and replyName is set), the like
 * count and state, and a hot-reply block when sortMode is 0 and replyNum is above 0. Click
 * handling lives in per-row CommentOptionsClickListener and LikeClickListener objects, which hold
 * this adapter and the bean. They read the adapter's fields through the static accessors here. The
 * options listener starts null and is only set through setOptionsListener, so callers check it
 * before use.
 */
package com.qk.freshsound.module.community;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.CommentInputController;
import unnamed.JumpUtil;
import unnamed.ProgramDownloader;
import unnamed.TimeUtils;

public class CommentListAdapter extends RecyclerViewAdapter<CommentBean> {

    /**
     * Stays null until setOptionsListener is called, and both options click paths skip the comment
     * menu while it is null.
     */
    public CommentInputController optionsListener;

    /**
     * type and id pick out the commented item. Both go into the reply page launch, the like
     * request and the like analytics.
     */
    public int type;
    public long id;
    /**
     * 0 gives plain content plus the hot-reply block; any other value gives the reply-prefixed
     * content and no hot-reply block.
     */
    public int sortMode;
    public int from;
    /**
     * Read only by LikeClickListener to choose an analytics event (0, 1 and 2 are handled) and
     * passed on to ActionDialogs.
     */
    public int source;

    public void setOptionsListener(CommentInputController optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface CommentType {
    }

    public CommentListAdapter(MyActivity activity, int from, int type, int source, long id, int sortMode) {
        super(activity);
        this.type = type;
        this.id = id;
        this.sortMode = sortMode;
        this.from = from;
        this.source = source;
    }

    /**
     * Each static get...Activity accessor from here down returns the same adapter.activity field.
     * The others return from, optionsListener, sortMode and source unchanged.
     */
    public static BaseActivity getAvatarActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getDeleteActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getOptionsActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getHotReplyActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    public static int getFrom(CommentListAdapter adapter) {
        return adapter.from;
    }

    public static CommentInputController getOptionsListener(CommentListAdapter adapter) {
        return adapter.optionsListener;
    }

    public static BaseActivity getPraiseActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    public static int getSortMode(CommentListAdapter adapter) {
        return adapter.sortMode;
    }

    public static BaseActivity getReplyOptionsActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    public static int getSource(CommentListAdapter adapter) {
        return adapter.source;
    }

    public static BaseActivity getCommentMenuActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getLikeActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    public static BaseActivity getLikeClickActivity(CommentListAdapter adapter) {
        return adapter.activity;
    }

    @Override
    public int getItemViewLayoutId(int position, CommentBean bean) {
        // Every row uses the same layout, whatever the position or bean.
        return R.layout.item_comment;
    }


    @Override
    public void convert(RecyclerViewHolder holder, final CommentBean comment, int position) {

        holder.setImageUrl(R.id.iv_avatar, comment.head);
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // comment.uid is captured from this bind, so the click opens the page of the
                // comment shown at bind time.
                JumpUtil.startUserPage(getAvatarActivity(CommentListAdapter.this), comment.uid);
            }
        });
        holder.setText(R.id.tv_name, comment.name);
        holder.setText(R.id.tv_time, TimeUtils.formatTimeAgo(comment.releaseTms, 0));

        TextView contentTv = holder.getView(R.id.content_tv);
        if (sortMode == 0) {
            contentTv.setText(comment.content);
        } else {
            if (TextUtils.isEmpty(comment.replyName)) {
                contentTv.setText(comment.content);

            } else {
                // Example: replyName "Ann" and content "hi" give "回复Ann：hi". The span runs from 2
                // to 3 + 2 = 5, which colours exactly "Ann" opaque grey, because the prefix is 2
                // characters long.
                final SpannableString ss = new SpannableString("回复" + comment.replyName
                        + "：" + comment.content);
                ss.setSpan(new ForegroundColorSpan(0xff999999),
                        2, comment.replyName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                contentTv.setText(ss);
            }
        }

        // A new listener is made on every bind, so it always holds this row's bean and not one
        // left over from a recycled view.
        holder.setOnClickListener(R.id.more, new CommentOptionsClickListener(this, comment));

        // 点赞
        final TextView praiseTv = holder.getView(R.id.like_tv);
        praiseTv.setText(ProgramDownloader.formatCount(comment.praiseNum));
        // The selected state mirrors isPraise. PraiseTask flips isPraise and calls
        // notifyDataSetChanged, which rebinds this row with the new count and state.
        praiseTv.setSelected(comment.isPraise);
        praiseTv.setOnClickListener(new LikeClickListener(this, comment));

        //热评区
        RelativeLayout hotComment = holder.getView(R.id.layout_hot_comment);
        // Rows are recycled, so the else branch has to hide the block; otherwise a reused row
        // could keep showing the previous comment's hot reply.
        if (sortMode == 0 && comment.replyNum > 0) {
            holder.setImageUrl(R.id.iv_avatar_hot_comment, comment.hotReplyHead);
            holder.setText(R.id.tv_name_hot_comment, comment.hotReplyName);
            holder.setText(R.id.tv_content_hot_comment, comment.hotReplyContent);
            holder.setText(R.id.tv_reply_hot_comment, ProgramDownloader.formatCount(comment.replyNum) + "条回复");
            holder.setText(R.id.tv_like_hot_comment, ProgramDownloader.formatCount(comment.hotReplyPraiseNum));
            hotComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reply page gets the adapter's from, type and item id, plus this
                    // comment's id.
                    JumpUtil.startCommentReply(getHotReplyActivity(CommentListAdapter.this),
                            getFrom(CommentListAdapter.this), type, id, comment.id);
                }
            });
            hotComment.setVisibility(View.VISIBLE);
        } else {
            hotComment.setVisibility(View.GONE);
        }
    }
}
