/*
 * Binds ProgramBean items to the program player item layout. A full bind in
 * onBindViewHolder(holder, position) fills the covers, live badge, author links, texts, themes,
 * album, progress, like, comment, share, play count, follow, recording, play-state icons and seek
 * bar. The payload overload instead refreshes one part when notified with code 1 (play state), 2
 * (progress) or 3 (like count). Comment, share, play and pause taps go to onClickListener with
 * codes 1, 4, 2 and 3. Most actions first check YoungModeManager.hasPassword and show its
 * unavailable notice instead.
 */
package com.qk.freshsound.module.program;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.LikeLayout;
import com.qk.freshsound.view.likebutton.LikeButton;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ThrottledClickListener;
import unnamed.TimeUtils;
import unnamed.DensityUtil;
import unnamed.KeyboardUtil;
import unnamed.YoungModeManager;
import unnamed.GestureTouchListener;
import unnamed.Analytics;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.ProgramDownloader;
import unnamed.LogUtil;
import unnamed.ProgramPlayer;
import unnamed.ContextDensityUtil;
import unnamed.TimeUtil;

public class RadioProgramPlayerAdapter extends RecyclerViewAdapter<ProgramBean> {

    /**
     * Taken from ProgramPlayer.getInstance in the constructor; the seek bar's stop-touch handler
     * seeks through it only when it is not null.
     */
    public ProgramPlayer player;
    /**
     * True from the start of a seek bar drag until its stop; while set, onProgressChanged writes
     * the thumb position into the bean. It is one field shared by the seek bars of every bound
     * item.
     */
    public boolean isSeeking;
    /**
     * Set to true after each double tap on the like area that passes the password and login
     * checks.
     */
    public boolean pendingLike = false;

    public RadioProgramPlayerAdapter(MyActivity activity) {
        super(activity);
        this.player = ProgramPlayer.getInstance();
    }

    // Gives the listener classes of this package the host activity.
    BaseActivity getHostActivity() {
        return activity;
    }

    @Override
    public int getItemViewLayoutId(int viewType, ProgramBean data) {
        return R.layout.item_program_player_layout;
    }

    /**
     * Left empty because all binding is done in the two onBindViewHolder overrides.
     */
    @Override
    public void convert(RecyclerViewHolder holder, ProgramBean data, int position) {

    }

    /**
     * Hides the button for the user's own program, where uid equals MyInfo.getUid(). Otherwise the
     * text reads followed for any state but 1, the button is selected only for state 2, and it is
     * visible only for state 1. For example, state 2 gives the followed text and selected look but
     * GONE.
     */
    public final void updateFollowButton( BaseActivity activity, RecyclerViewHolder holder, ProgramBean data) {
        TextView followBtn = (TextView) holder.getView(R.id.btn_follow);
        if (data.uid == MyInfo.getUid()) {
            followBtn.setVisibility(View.GONE);
        } else {
            // 2是已关注
            followBtn.setText(data.followState == 1 ? "关注" : "已关注");
            followBtn.setSelected(data.followState == 2);
            followBtn.setVisibility(data.followState == 1 ? View.VISIBLE : View.GONE);
            // A new listener is made on every bind so it holds this bean and this button, not
            // those of an item bound earlier to the same holder.
            followBtn.setOnClickListener(new FollowClickListener( this, data, activity, followBtn));
        }

    }

    /**
     * The time label shows played over total as mm:ss, computed from milliseconds: a play position
     * of 75000 and an audioDur of 200000 give 01:15/03:20. The seek bar's max is set before its
     * progress, so the progress, also in milliseconds, is not clamped to an older, smaller max.
     */
    public final void updateProgressView(ProgramBean bean, RecyclerViewHolder holder) {
        //进度
        holder.setText(R.id.tv_time, String.format("%02d:%02d/%02d:%02d", bean.getPlayMilliseconds() / 1000 / 60,
                bean.getPlayMilliseconds() / 1000 % 60, bean.audioDur / 1000 / 60, bean.audioDur / 1000 % 60));
        //设置最大时长
        ((SeekBar)holder.getView(R.id.seekBar)).setMax(bean.audioDur);
        //更新缓冲进度
        ((SeekBar)holder.getView(R.id.seekBar)).setSecondaryProgress(bean.secondaryProgress);
        //更新播放进度
        ((SeekBar)holder.getView(R.id.seekBar)).setProgress(bean.getPlayMilliseconds());
    }

    /**
     * This is the path used by notifyItemChanged(position, code). An empty payload list means a
     * full rebind. Otherwise only the first payload is read, and it must be an Integer for the
     * cast to succeed. Codes other than 1, 2 and 3 change nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ProgramBean bean = getItem(position);
            int action = (int) payloads.get(0);
            switch (action) {
                case 2: {//播放进度改变
                    updateProgressView(bean, holder);
                    break;
                }
                // Sent by LikeLoadTask.loadOK after a like toggles. Only the count text is
                // refreshed here because loadOK already updated the LikeButton itself.
                case 3: { //喜欢的改变了
                    holder.setText(R.id.tv_like, ProgramDownloader.formatCountWithDefault(bean.collectNum, "喜欢"));
                    break;
                }
                // Must stay in step with the play-state block at the end of the full bind. State 1
                // shows pause with the normal thumb, state 0 shows pause with an animated loading
                // thumb, and any other state shows start.
                case 1: {

                    LogUtil.e(TAG, "jdoe PAYLOADS_PLAY_STATE_CHANGE state " + bean.playState);
                    if (bean.playState == 1) {
                        holder.getView(R.id.img_start).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.img_pause).setVisibility(View.VISIBLE);
                        ((SeekBar) holder.getView(R.id.seekBar)).setThumb(activity.getResources().getDrawable(R.drawable.seek_thumb));
                    } else if (bean.playState == 0) {
                        holder.getView(R.id.img_start).setVisibility(View.INVISIBLE);
                        holder.getView(R.id.img_pause).setVisibility(View.VISIBLE);
                        // The cast requires refresh_loading to resolve to an AnimationDrawable.
                        AnimationDrawable drawable = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.refresh_loading);

                        ((SeekBar) holder.getView(R.id.seekBar)).setThumb(drawable);
                        // The animation is started once the drawable is the thumb, so the thumb
                        // keeps animating for as long as the state stays 0.
                        drawable.start();
                    } else {
                        holder.getView(R.id.img_start).setVisibility(View.VISIBLE);
                        holder.getView(R.id.img_pause).setVisibility(View.INVISIBLE);
                        ((SeekBar) holder.getView(R.id.seekBar)).setThumb(activity.getResources().getDrawable(R.drawable.seek_thumb));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sets the like count and LikeButton state from the bean and attaches a fresh
     * LikeClickListener that carries the given adapter and position for the later payload-3
     * refresh. It also turns double taps on the like area into likes. A null holder is ignored.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindLikeButton(final RecyclerViewAdapter adapter, RecyclerViewHolder holder, final ProgramBean bean,
                                final int position) {
        if (holder == null) {
            return;
        }
        TextView likeCount = (TextView) holder.itemView.findViewById(R.id.tv_like);
        likeCount.setText(ProgramDownloader.formatCountWithDefault(bean.collectNum, "喜欢"));
        likeCount.setSelected(bean.isCollect);
        final LikeButton likeButton = (LikeButton) holder.itemView.findViewById(R.id.likeBtn);
        likeButton.setLiked(bean.isCollect);
        likeButton.setOnClickListener(new LikeClickListener(this, bean, likeButton,
                adapter, position));
        final LikeLayout likeLayout = (LikeLayout) holder.getView(R.id.likeLayout);
        likeLayout.setOnTouchListener(new GestureTouchListener(new GestureTouchListener.OnGestureListener() {
            @Override
            public void onDoubleClick(float x, float y) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("content_id", String.valueOf(bean.id));
                    params.put("from", bean.from);
                    Analytics.trackEventWithParams("radio_detail_click_two_blank_btn", params);
                } catch (Exception e) {
                }
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                } else {
                    Map<String, String> params = new HashMap<>();
                    params.put("from", "滑动播放页_喜欢");
                    try {
                        params.put("content_id", bean.id + "");
                    } catch (Exception e) {
                    }
                    // The login check uses the like button as the clicked view; a true result ends
                    // the double tap before the heart animation.
                    if (activity.handleLoginPageClick(likeButton, null, null, params)) {
                        return;
                    }
                    // The animation at the tap point plays on every accepted double tap, even when
                    // the program is already liked.
                    likeLayout.showLikeAt(x, y);
                    // a double tap only likes, it never removes a like
                    if (!likeButton.isLiked()) {
                        // performClick runs LikeClickListener, so the like gets its own analytics
                        // event, password and login checks and in-flight guard, on top of the
                        // double-tap event above.
                        likeButton.performClick();
                    }
                    pendingLike = true;
                }
            }

            @Override
            public void onSingleClick(float x, float y) {
            }
        }));
    }

    /**
     * Full bind for one item. Every listener below captures this bean and this bind-time position.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {

        final ProgramBean bean = getItem(position);


        // The cover is shown twice: once with a 16 dp corner radius from TimeUtil.getCoverUrl, and
        // once blurred from the raw cover value.
        ImageUtils.displayPlaceholderRadius(holder.getView(R.id.img_end), TimeUtil.getCoverUrl(bean.cover),
                DensityUtil.dp2px(16.0F));
        ImageUtils.displayBlurredRounded(holder.getView(R.id.img_begin), bean.cover, 3
                , 30
                ,0);

        // When a YoungModeManager password is set, the live badge stays hidden whatever isLive
        // says.
        if (YoungModeManager.hasPassword()) {
            holder.getView(R.id.iv_live_icon).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_live).setVisibility(View.INVISIBLE);
        } else {
            if (bean.isLive) {
                holder.getView(R.id.iv_live_icon).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_live).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_live_icon).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tv_live).setVisibility(View.INVISIBLE);
            }
        }
        //头像
        ImageUtils.displayHeadPlaceholder(holder.getView(R.id.iv_head_view), bean.head);
        //直播点击事件
        holder.setOnClickListener(R.id.iv_head_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A uid of 0 only logs an error; no page opens.
                if (bean.uid == 0) {
                    LogUtil.e(TAG,"uid is zero");
                } else {
                    // In this branch the head-click event is still recorded before the notice. Its
                    // status is "0" for follow states below 2 and "1" otherwise.
                    if (YoungModeManager.hasPassword()) {
                        Analytics.trackEventWithValue("radio_detail_click_head",
                                "status", bean.followState < 2 ? "0" : "1");
                        YoungModeManager.showUnavailable(activity);
                    } else {
                        // A live author opens the live room and records a separate live event;
                        // otherwise the user page opens with the head-click event.
                        if (bean.isLive) {
                            JumpUtil.toLiveRoom(activity, bean.uid, "0");
                            Map<String, String> params = new HashMap<>();
                            params.put("content_id", String.valueOf(bean.id));
                            params.put("from", bean.from);
                            Analytics.trackEventWithParams("radio_detail_click_live_button", params);
                        } else {
                            JumpUtil.toUserPage(activity,bean.uid, 1);
                            Analytics.trackEventWithValue("radio_detail_click_head",
                                    "status", bean.followState < 2 ? "0" : "1");
                        }
                    }
                }
            }
        });
        //名称
        holder.setText(R.id.tv_name, bean.name);
        // Follows the same uid-0 and password rules as the avatar tap, but always opens the user
        // page and records no event.
        holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.uid == 0) {
                    LogUtil.e(TAG,"uid is zero");
                } else {
                    if (YoungModeManager.hasPassword()) {
                        YoungModeManager.showUnavailable(activity);
                    } else {
                        JumpUtil.toUserPage(activity,bean.uid, 1);
                    }
                }
            }
        });

        //文案
        holder.setText(R.id.tv_desc, bean.title);
        //时间
        long releaseTms = bean.releaseTms;
        // A release time of 0 clears the label, so a recycled view never keeps another program's
        // time.
        if (releaseTms != 0) {
            holder.setText(R.id.tv_time_desc, TimeUtils.formatTimeAgoWithYear(releaseTms, 0L));
        } else {
            holder.setText(R.id.tv_time_desc, "");
        }

        //主题
        ViewGroup layoutMore = (ViewGroup) holder.getView(R.id.layout_theme);
        // Theme tags are rebuilt on every bind; without clearing, a recycled holder would keep the
        // previous item's tags.
        layoutMore.removeAllViews();
        // The container is shown whenever the list is non-empty, even if every title is empty and
        // no tag gets added.
        if (bean.themePlaybillList != null && bean.themePlaybillList.size() >
                0) {
            for (int i = 0; i < bean.themePlaybillList.size(); i++) {
                if (!TextUtils.isEmpty(bean.themePlaybillList.get(i).title)) {
                    TextView textView = new TextView(activity);
                    textView.setText("#" + bean.themePlaybillList.get(i).title + "#");
                    textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    textView.setTextSize(15);
                    textView.setPadding(0, 0, ContextDensityUtil.dip2px(activity, 20.0F), 0);
                    textView.setTextColor(Color.WHITE);
                    // The index is copied into a final local so the listener opens the theme at
                    // this index; the list itself is read from the bean at click time.
                    final int tempPosition = i;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (YoungModeManager.hasPassword()) {
                                YoungModeManager.showUnavailable(activity);
                            } else {
                                Map<String, String> params = new HashMap<>();
                                params.put("content_id", String.valueOf(bean.id));
                                params.put("from", bean.from);
                                Analytics.trackEventWithParams("radio_detail_click_theme_list_btn", params);
                                JumpUtil.toThemePlaybill(activity, bean.themePlaybillList.get(tempPosition).id);
                            }
                        }
                    });
                    layoutMore.addView(textView);
                }
            }
            holder.getView(R.id.layout_theme).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.layout_theme).setVisibility(View.GONE);
        }
        //专辑
        if (bean.special != null) {
            holder.setText(R.id.tv_album, bean.special.title);
            holder.getView(R.id.tv_album).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_album).setVisibility(View.INVISIBLE);
        }
        //进入专辑
        holder.setOnClickListener(R.id.tv_album, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> params = new HashMap<>();
                params.put("content_id", String.valueOf(bean.id));
                params.put("from", bean.from);
                Analytics.trackEventWithParams("radio_detail_click_album_btn", params);

                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                } else {
                    // The album listener is attached even when there is no album, so without one a
                    // tap only records its event.
                    if (bean.special != null) {
                        JumpUtil.toSpecial(activity, bean.special.id);
                    }
                }
            }
        });
        //时间
        updateProgressView(bean, holder);
        //喜欢
        bindLikeButton(this, holder, getItem(position), position);
        //评论
        holder.setText(R.id.tv_comment, KeyboardUtil.formatCount(bean.commentNum, "评论"));
        holder.setOnClickListener(R.id.tv_comment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("content_id", String.valueOf(bean.id));
                    params.put("from", bean.from);
                    Analytics.trackEventWithParams("radio_detail_click_comment_btn", params);
                } catch (Exception e) {
                }
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                } else {
                    onClickListener(position, 1);
                }
            }
        });
        //分享
        if (bean.share != null) {
            // Without share data the label is the plain share text with no count.
            holder.setText(R.id.tv_share, KeyboardUtil.formatCount(bean.share.num, "分享"));
        } else {
            holder.setText(R.id.tv_share, "分享");
        }
        holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity);
                } else {
                    onClickListener(position, 4);
                }
            }
        });
        //播放次数
        holder.setText(R.id.tv_playing_count, "播放量：" + KeyboardUtil.formatCount(bean.playNum, "0"));
        //关注
        updateFollowButton(activity, holder, getItem(position));
        //录制
        holder.setOnClickListener(R.id.img_recording, new ThrottledClickListener(3L) {
            @Override
            public void onThrottledClick(View v) {
            	Analytics.trackEvent("radio_detail_click_recording");
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(RadioProgramPlayerAdapter.this.activity);
                } else {
                    if (RadioProgramPlayerAdapter.this.activity.handleClick(v, null)) {
                        return;
                    } else {
                        JumpUtil.toRecord(RadioProgramPlayerAdapter.this.activity);
                    }
                }
            }
        });

        //播放状态
        if (bean.playState == 1) {
            // Mirrors payload code 1, so a full rebind and a play-state refresh show the same
            // icons and thumb.
            holder.getView(R.id.img_start).setVisibility(View.INVISIBLE);
            holder.getView(R.id.img_pause).setVisibility(View.VISIBLE);
            ((SeekBar) holder.getView(R.id.seekBar)).setThumb(activity.getResources().getDrawable(R.drawable.seek_thumb));
        } else if (bean.playState == 0) {
            holder.getView(R.id.img_start).setVisibility(View.INVISIBLE);
            holder.getView(R.id.img_pause).setVisibility(View.VISIBLE);
            AnimationDrawable drawable = (AnimationDrawable) activity.getResources().getDrawable(R.drawable.refresh_loading);

            ((SeekBar) holder.getView(R.id.seekBar)).setThumb(drawable);
            drawable.start();
        } else {
            holder.getView(R.id.img_start).setVisibility(View.VISIBLE);
            holder.getView(R.id.img_pause).setVisibility(View.INVISIBLE);
            ((SeekBar) holder.getView(R.id.seekBar)).setThumb(activity.getResources().getDrawable(R.drawable.seek_thumb));
        }
        //播放
        holder.setOnClickListener(R.id.img_start, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play and pause forward codes 2 and 3; this handler changes no icon itself.
                onClickListener(position, 2);
            }
        });
        //点击暂停
        holder.setOnClickListener(R.id.img_pause, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener(position, 3);
            }
        });

        //seekbar拖动处理
        ((SeekBar) holder.getView(R.id.seekBar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Writes only while a drag is in progress, so setProgress calls from
                // updateProgressView leave the bean unchanged.
                if (isSeeking) {
                    bean.setPlayMilliseconds(seekBar.getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Because the flag is adapter-wide, during this drag onProgressChanged on any
                // bound bar also writes to that bar's bean.
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The player and the bean get the same position, so the next progress refresh
                // starts from it. isSeeking is cleared only inside this null check.
                if (player != null) {
                    player.seekTo(seekBar.getProgress());
                    bean.setPlayMilliseconds(seekBar.getProgress());
                    isSeeking = false;
                }
            }
        });
    }
}
