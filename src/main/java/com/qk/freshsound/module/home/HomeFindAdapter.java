/*
 * Recycler adapter for a mixed feed of AudioBookBean items. Each item's type, 1 to 6, picks the
 * row layout and the nested object that convert reads: live, anchor, program, special,
 * themePlaybill or web. convert binds the row, and for type 3 it also records an exposure through
 * ExposureTracker. One click listener per row opens the matching page and sends an analytics
 * event. The event name depends on whether the host activity is a LiveRoomActivity. The follow
 * button goes through requestFollow, whose callback marks the anchor as followed and redraws the
 * list.
 */
package com.qk.freshsound.module.home;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.freshsound.MyApplication;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.AnchorBean;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.room.LiveRoomActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

import unnamed.Analytics;
import unnamed.PageEntrySource;
import unnamed.DensityUtil;
import unnamed.ExposureTracker;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;
import unnamed.LogUtil;
import unnamed.TimeUtil;

// 发现首页Adapter
public class HomeFindAdapter extends RecyclerViewAdapter<AudioBookBean> {
    /**
     * Cover height for types 3 and 4 is half the screen width minus 18 dp, worked out once when
     * the adapter is built. For example, on a 1080 px wide screen where dp2px(18) gives 54, the
     * height is 540 - 54 = 486 px.
     */
    public int itemHeight = DensityUtil.screenWidth / 2 - DensityUtil.dp2px(18.0f);

    public HomeFindAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void loadDataJsonArray(JSONArray jsonArray) {
        // Parses the array into beans with AudioBookBean.getList and passes the result to
        // loadData.
        loadData(AudioBookBean.getList(jsonArray));
    }

    @Override
    public int getItemViewLayoutId(int viewType, final AudioBookBean item) {
        // A type outside 1 to 6 gives layout id 0, and convert then binds nothing for it except
        // the click listener.
        switch (item.type) {
            case 1:
                return R.layout.item_home_find1;
            case 2:
                return R.layout.item_home_find2;
            case 3:
                return R.layout.item_home_find3;
            case 4:
                return R.layout.item_home_find4;
            case 5:
                return R.layout.item_home_find5;
            case 6:
                return R.layout.item_home_find6;
            default:
                return 0;
        }
    }

    @Override
    public void convert(RecyclerViewHolder holder, final AudioBookBean item, final int position) {
        if (item.type == 1) {
            ImageUtils.loadRoundImage(holder.getView(R.id.iv_cover), item.live.cover, DensityUtil.dp2px(10.0f), 1);
            holder.setText(R.id.tv_name, item.live.name);
            holder.setText(R.id.tv_title, item.live.title);
            if (!TextUtils.isEmpty(item.live.tag)) {
                holder.setVisibility(R.id.tv_tag, View.VISIBLE);
                holder.setText(R.id.tv_tag, item.live.tag);
            } else {
                holder.setVisibility(R.id.tv_tag, View.GONE);
            }
            ImageView ivVoice = (ImageView) holder.getView(R.id.iv_voice);
            // The cast needs the layout's iv_voice drawable to be an AnimationDrawable. start runs
            // on every bind, so reused rows animate as well.
            AnimationDrawable frameAnim = (AnimationDrawable) ivVoice.getDrawable();
            frameAnim.start();
        } else if (item.type == 2) {
            ImageUtils.loadBlurImage(holder.getView(R.id.iv_cover), item.anchor.head, 3, 15, DensityUtil.dp2px(8.0f));
            holder.setAvatar(R.id.iv_head_img, item.anchor.head);
            holder.setVisibility(R.id.ll_online, item.anchor.is_live ? View.VISIBLE : View.GONE);
            holder.setText(R.id.tv_name, item.anchor.name);
            holder.setText(R.id.tv_des, item.anchor.des);
            final TextView tvFollow = (TextView) holder.getView(R.id.tv_follow);
            // State 1 shows an enabled "+ 关注" at full alpha. State 2 or more shows a disabled
            // "已关注" at half alpha (127 of 255, text alpha 0x80). Any other value keeps whatever
            // this reused view showed last.
            if (item.anchor.follow_state == 1) {
                tvFollow.getBackground().setAlpha(255);
                tvFollow.setTextColor(0xFF222222);
                tvFollow.setText("+ 关注");
                tvFollow.setEnabled(true);
            } else if (item.anchor.follow_state >= 2) {
                tvFollow.getBackground().setAlpha(127);
                tvFollow.setTextColor(0x80222222);
                tvFollow.setText("已关注");
                tvFollow.setEnabled(false);
            }
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("from", "首页发现_关注");
                    // When handleLoginPageClick returns true, the click stops here and no follow
                    // request goes out.
                    if (activity.handleLoginPageClick(v, null, null, map)) {
                        return;
                    }
                    // The state is checked again at click time, so the request is sent only while
                    // the anchor is still at state 1.
                    if (item.anchor.follow_state == 1) {
                        requestFollow(item.anchor.uid, item.anchor);
                        Analytics.onEvent("click_home_find_follow_btn", "anchor_id", String.valueOf(item.anchor.uid));
                    }
                }
            });
        } else if (item.type == 3) {
            // The result of addExposure only decides the debug log below, while uploadIfFull is
            // called on every type 3 bind.
            boolean add = ExposureTracker.addExposure(((ContentBaseInfo) item.program).id, item.tms);
            ExposureTracker.uploadIfFull(activity);
            if (MyApplication.isDebugMode() && add) {
                LogUtil.e(TAG, "add to upload list" + " [id] " + ((ContentBaseInfo) item.program).id + " [title] " + item.program.title + " [作者] " + item.program.name);
            }
            PlaybillItemView programView = (PlaybillItemView) holder.getView(R.id.iv_cover);
            programView.getLayoutParams().height = itemHeight;
            programView.setInfo(item.program, true);
            holder.setText(R.id.tv_title, item.program.title);
            holder.setAvatar(R.id.iv_head_img, item.program.head);
            holder.setText(R.id.tv_name, item.program.name);
            holder.setVisibility(R.id.ll_play_count, item.program.isLive ? View.VISIBLE : View.GONE);
            ImageView ivPlayCount = (ImageView) holder.getView(R.id.iv_play_count);
            // Both branches set the animation state explicitly, because a reused holder may still
            // run the animation from an earlier live item.
            if (item.program.isLive) {
                AnimationDrawable frameAnim1 = (AnimationDrawable) ivPlayCount.getDrawable();
                frameAnim1.start();
            } else {
                AnimationDrawable frameAnim1 = (AnimationDrawable) ivPlayCount.getDrawable();
                frameAnim1.stop();
            }
        } else if (item.type == 4) {
            PlaybillItemView specialView = (PlaybillItemView) holder.getView(R.id.iv_cover);
            specialView.getLayoutParams().height = itemHeight;
            specialView.setInfo(item.special, true);
            holder.setText(R.id.tv_title, item.special.title);
            holder.setAvatar(R.id.iv_head_img, item.special.head);
            holder.setText(R.id.tv_name, item.special.name);
            holder.setVisibility(R.id.ll_play_count, item.special.isLive ? View.VISIBLE : View.GONE);
            ImageView ivPlayCount = (ImageView) holder.getView(R.id.iv_play_count);
            if (item.special.isLive) {
                AnimationDrawable frameAnim1 = (AnimationDrawable) ivPlayCount.getDrawable();
                frameAnim1.start();
            } else {
                AnimationDrawable frameAnim1 = (AnimationDrawable) ivPlayCount.getDrawable();
                frameAnim1.stop();
            }
        } else if (item.type == 5) {
            holder.setImage(R.id.iv_cover, item.themePlaybill.cover);
            holder.setText(R.id.tv_title, item.themePlaybill.title);
            holder.setText(R.id.tv_play_count, KeyboardUtil.formatPlayCount(item.themePlaybill.play_num, null));
        } else if (item.type == 6) {
            holder.setImage(R.id.iv_cover, item.web.img_url);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.type == 1) {
                    // A live item whose uid is 0 or less does nothing on click and sends no event.
                    if (item.live.uid > 0) {
                        // 打开直播间
                        if (activity instanceof LiveRoomActivity) {
                            // 如果有直播间，则先结束之前的直播间
                            LiveRoomActivity liveRoomActivity = (LiveRoomActivity) activity;
                            // Inside a live room, the target uid and source "1" are stored on the
                            // activity and the current room is finished, instead of opening a new
                            // room screen.
                            liveRoomActivity.pendingUid = item.live.uid;
                            liveRoomActivity.statsSource = "1";
                            liveRoomActivity.finishRoom();
                        } else {
                            // 打开
                            JumpUtil.openLiveRoom(activity, item.live.uid, "2");
                        }
                        Map<String, String> map = new HashMap<>();
                        map.put("num", String.valueOf(position));
                        map.put("type", "直播");
                        map.put("content_id", String.valueOf(item.live.id));
                        map.put("from", item.from);
                        // The same event map goes to "end_live_click_recommend_content" inside a
                        // live room and to "click_home_find_content" elsewhere.
                        Analytics.onEventMap(activity instanceof LiveRoomActivity ? "end_live_click_recommend_content" : "click_home_find_content", map);
                    }
                } else {
                    // 如果有直播间，则结束
                    if (activity instanceof LiveRoomActivity) {
                        ((LiveRoomActivity) activity).finishRoom();
                    }
                    // For types 2 to 6, an open live room is finished first and one event is sent
                    // after the jump. For a type 2 anchor whose uid is 0 or less, no page opens,
                    // but the event still goes out with only num and from.
                    Map<String, String> map = new HashMap<>();
                    map.put("num", String.valueOf(position));
                    map.put("from", item.from);
                    if (item.type == 2) {
                        // 跳转到作者主页
                        if (item.anchor.uid > 0) {
                            JumpUtil.openAnchorPage(activity, item.anchor.uid);
                            map.put("type", "主播");
                            map.put("content_id", String.valueOf(item.anchor.uid));
                        }
                    } else if (item.type == 3) {
                        // The shared page source is set to "17" before playback starts for a
                        // program item.
                        PageEntrySource.pageSource = "17";
                        JumpUtil.playProgram(activity, 7, 0L, item.program);
                        map.put("type", "电台节目");
                        // The cast to ContentBaseInfo gives access to the id field, the same way
                        // the exposure code reads it.
                        map.put("content_id", String.valueOf(((ContentBaseInfo) item.program).id));
                    } else if (item.type == 4) {
                        // 跳转到专辑页
                        JumpUtil.openSpecial(activity, ((ContentBaseInfo) item.special).id);
                        map.put("type", "专辑");
                        map.put("content_id", String.valueOf(((ContentBaseInfo) item.special).id));
                    } else if (item.type == 5) {
                        // 跳转到主题播单
                        JumpUtil.openThemePlaybill(activity, item.themePlaybill.id);
                        map.put("type", "主题播单");
                        map.put("content_id", String.valueOf(item.themePlaybill.id));
                    } else if (item.type == 6) {
                        // 跳转到H5
                        item.web.jump(activity);
                        map.put("type", "H5");
                        map.put("content_id", String.valueOf(((BaseBannerBean) item.web).id));
                    }
                    Analytics.onEventMap(activity instanceof LiveRoomActivity ? "end_live_click_recommend_content" : "click_home_find_content", map);
                }
            }
        });
    }

    /**
     * Calls TimeUtil.followUser for uid and passes a Runnable that sets the item's own AnchorBean
     * to state 2 and redraws the whole list. Because that bean belongs to the item, every later
     * bind shows the "已关注" style.
     */
    public final void requestFollow(long uid, final AnchorBean anchor) {
        TimeUtil.followUser(activity, uid, true, 0, new Runnable() {
            @Override
            public void run() {
                anchor.follow_state = 2;
                HomeFindAdapter.this.notifyDataSetChanged();
            }
        }, null, false);
    }
}
