/*
 * Binds anchor rows in one of two display modes chosen at construction. Mode 2, marked 关注, shows
 * heat for live anchors, hides note, gender and VIP badge, and lets a long press unfollow the
 * room; any other mode shows note, gender and VIP and registers no long press. A row click enters
 * the room for a live anchor; otherwise mode 2 shows a toast and other modes open the profile,
 * except that an anchor with type -1 in other modes only gets a notice. Every click sends one
 * analytics event with the anchor id.
 */
package com.qk.freshsound.module.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.bean.LiveAnchorBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.ConfirmDialog;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.LiveBadgeBinder;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;

public class FollowLiveAdapter extends RecyclerViewAdapter<LiveAnchorBean> {
    /**
     * Display mode; 2 selects the following-list layout, every other value the standard one.
     */
    public int mode;

    public FollowLiveAdapter(BaseActivity activity, int mode) {
        super(activity);
        this.mode = mode;
    }

    @Override
    public int getItemViewLayoutId(int position, LiveAnchorBean item) {
        return R.layout.view_item_follow_layou;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final LiveAnchorBean anchor, int position) {
        View subItem = holder.getView(R.id.rl_content);
        final SimpleDraweeView iv_icon = (SimpleDraweeView) holder.getView(R.id.iv_icon);
        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        final TextView tv_note = (TextView) holder.getView(R.id.tv_note);
        View tv_vip = holder.getView(R.id.tv_vip);
        final ImageView iv_gender = (ImageView) holder.getView(R.id.iv_gender);
        View live_layout = holder.getView(R.id.live_layout);
        View cll_time = holder.getView(R.id.cll_time);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);

        tv_name.setText(anchor.name);
        View ll_heatValue = holder.getView(R.id.ll_heatValue);
        TextView tv_heat = (TextView) holder.getView(R.id.tv_heat);

        ImageUtils.displayHeadPlaceholder(iv_icon, anchor.head);
        // Live badge follows anchor.live; in mode 2 the heat row below depends on it too.
        live_layout.setVisibility(anchor.live ? View.VISIBLE : View.GONE);

        //时间描述
        if (!TextUtils.isEmpty(anchor.timeDes)) {
            cll_time.setVisibility(View.VISIBLE);
            tv_time.setText(anchor.timeDes);
        } else {
            cll_time.setVisibility(View.GONE);
        }

        if (mode == 2) {// 关注
            tv_note.setVisibility(View.GONE);
            iv_gender.setVisibility(View.GONE);
            tv_vip.setVisibility(View.GONE);
            if (anchor.live) {
                ll_heatValue.setVisibility(View.VISIBLE);
                // heatValue is joined with an empty string to turn it into text.
                tv_heat.setText(anchor.heatValue + "");
            } else {
                ll_heatValue.setVisibility(View.GONE);
            }
        } else {
            tv_note.setVisibility(View.VISIBLE);
            iv_gender.setVisibility(View.VISIBLE);
            tv_vip.setVisibility(View.VISIBLE);
            ll_heatValue.setVisibility(View.GONE);

            //VIP会员
            LiveBadgeBinder.bindVipBadge(anchor.vip, tv_vip);

            //性别
            iv_gender.setVisibility(anchor.gender == 0 ? View.GONE : View.VISIBLE);
            iv_gender.setImageResource(anchor.gender == 1 ? R.drawable.icon_sex_male : R.drawable.icon_sex_female);

            // An empty note falls back to a fixed placeholder line rather than hiding the view.
            if (TextUtils.isEmpty(anchor.note)) {
                tv_note.setText("这个人很懒，什么也没有～");
            } else {
                tv_note.setText(anchor.note);
            }
        }

        if (mode == 2) {
            // Long press is registered only in mode 2.
            subItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    new ConfirmDialog(activity, true, "提示", "确定要取消关注房间？", "取消", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AsyncLoadTask(activity, "取消关注中...") {
                                @Override
                                public Object loadData() {
                                    // Runs checkLiveUser with the room id and 2 inside
                                    // AsyncLoadTask, which shows the progress text; the result is
                                    // cast to boolean below.
                                    return LiveRoomRepository.getInstance().checkLiveUser(anchor.roomId, 2);
                                }

                                @Override
                                public void loadOK(View workingView, Object resultData) {
                                    boolean b = (boolean) resultData;
                                    // Only a true result removes this anchor from the list; false
                                    // leaves the row in place.
                                    if (b) {
                                        removeItem(anchor);
                                    }
                                }
                            };
                        }
                    }, true).show();
                    // Returning true consumes the long press, so the row's click listener does not
                    // also fire.
                    return true;
                }
            });
        }

        subItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // anchor_id is always set; status is 1 when entering a room, 0 for a toast or
                // profile, and absent for a type -1 anchor.
                Map<String, String> param = new HashMap<>();
                param.put("anchor_id", anchor.uid + "");
                if (mode == 2) {// 关注
                    if (anchor.live) {
                        JumpUtil.enterLiveRoomFrom(activity, anchor.uid, "9");
                        param.put("status", "1");
                    } else {
                        ToastUtil.showToast("此房间暂未开播");
                        param.put("status", "0");
                    }
                } else {
                    // type -1 is checked before the live flag, so such an anchor is never entered
                    // even when live.
                    if (anchor.type == -1) {
                        ToastUtil.showNotice("该用户已封号");
                    } else {
                        if (anchor.live) {
                            JumpUtil.enterLiveRoomFrom(activity, anchor.uid, "9");
                            param.put("status", "1");
                        } else {
                            JumpUtil.openProfile(activity, anchor.uid, anchor.name);
                            param.put("status", "0");
                        }
                    }
                }
                // Sent for every click, whichever branch ran.
                Analytics.trackEventWithParams("follow_page_click_anchor_tag_btn", param);
            }
        });
    }
}
