/*
 * Binds followed-content rows in the shared audio-book layout for two kinds of entry: type 3, a
 * single released program, and type 4, an album whose own type picks between a radio, a course and
 * an audiobook display. Each kind fills the header, live badge, artwork and counters, then sets
 * two click targets. The avatar area opens the uploader's live room or profile, and the whole row
 * logs the click and opens the program or album. Rows of any other type get no binding.
 */
package com.qk.freshsound.module.home;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.PageEntrySource;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.ToastUtil;

public class HomeFollowAdapter extends RecyclerViewAdapter<AudioBookBean> {

    public HomeFollowAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, AudioBookBean item) {
        return R.layout.item_audio_book;
    }

    @Override
    public void convert(RecyclerViewHolder holder, final AudioBookBean bean, int position) {
        if (bean.type == 3) {
            holder.loadHead(R.id.ivHeadIcon, bean.program.head);
            // Live badge views are set to VISIBLE or GONE explicitly in both branches because
            // holders are recycled and would otherwise keep another row's state.
            if (bean.program.isLive){
                holder.setVisibility(R.id.vLive, View.VISIBLE);
                holder.setVisibility(R.id.ll_live, View.VISIBLE);
            }else {
                holder.setVisibility(R.id.vLive, View.GONE);
                holder.setVisibility(R.id.ll_live, View.GONE);
            }
            holder.setText(R.id.tvProgramName, bean.program.name);
            // Shows how long ago the program was released, measured against the current time.
            String time = TimeUtils.formatTimeAgo(bean.program.releaseTms, TimeUtil.getCurrentTime());
            holder.setText(R.id.tvDesContent, time);
            holder.setText(R.id.tvUpdateDes, "发布了1个电台节目");

            // item_audio_book must hold a PlaybillItemView under ivAudioType for this cast to
            // succeed.
            PlaybillItemView playbillItemView = (PlaybillItemView) holder.getView(R.id.ivAudioType);
            playbillItemView.setInfoWithIcon(bean.program,false,false);
            holder.setText(R.id.iv_playbill_name, bean.program.title);
            holder.setText(R.id.iv_playbill_num, "播放量：" + KeyboardUtil.formatCount(bean.program.playNum, null));

            // Single programs never show the learner count or the update status, so both views are
            // hidden.
            holder.setVisibility(R.id.tv_playbill_learn_num, View.GONE);
            holder.setVisibility(R.id.tv_updated, View.GONE);

            holder.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Avatar taps do nothing when the uid is 0 or negative; a logging failure is
                    // caught so the jump still happens. The live flag picks between the live room,
                    // opened with source 4, and the user page.
                    if (bean.program.uid > 0) {
                        try {
                            Analytics.trackWithLabel("home_follow_click_user_head","is_live",bean.program.isLive? "1":"0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean.program.isLive) {
                            JumpUtil.jumpToLive(activity, bean.program.uid, "4");
                        } else {
                            JumpUtil.jumpToUser(activity, bean.program.uid);
                        }
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "电台节目");
                    map.put("content_id", String.valueOf(bean.program.id));
                    Analytics.track("home_follow_click_content", map);
                    // The entry-source tag is set before the removed check, so it changes even
                    // when the row only shows the removed-program toast.
                    PageEntrySource.sourceTag = "3";
                    if (bean.program.isRemoved) {
                        ToastUtil.show("该节目未上架");
                        return;
                    }
                    // Opens the program within its album, passing the whole program object along.
                    JumpUtil.jumpToProgram(activity,bean.program.specialId,bean.program);
                }
            });
        } else if (bean.type == 4) {
            holder.loadHead(R.id.ivHeadIcon, bean.special.head);
            holder.setText(R.id.tvProgramName, bean.special.name);
            holder.setText(R.id.tvUpdateDes, bean.special.updateDes);
            holder.setText(R.id.tvDesContent, TimeUtils.formatTimeAgo(bean.special.updateTms, TimeUtil.getCurrentTime()));
            holder.setText(R.id.iv_playbill_name, bean.special.title);
            if (bean.special.isLive){
                holder.setVisibility(R.id.vLive, View.VISIBLE);
                holder.setVisibility(R.id.ll_live, View.VISIBLE);
            }else {
                holder.setVisibility(R.id.vLive, View.GONE);
                holder.setVisibility(R.id.ll_live, View.GONE);
            }
            // Album type 0 shows the play count and hides the learner and update views; type 1
            // shows buyers as learners plus a finished or updated-to label; type 2 shows the play
            // count with that same label. E.g. an unfinished type-1 album with programNum 12 shows
            // 更新至 12 集 with the number coloured.
            if (bean.special.type == 0) {
                PlaybillItemView playbillItemView = (PlaybillItemView) holder.getView(R.id.ivAudioType);
                playbillItemView.setInfoWithIcon(bean.special,false,false);
                holder.setText(R.id.iv_playbill_num, "播放量：" + KeyboardUtil.formatCount(bean.special.playNum, null));
                holder.setVisibility(R.id.tv_playbill_learn_num, View.GONE);
                holder.setVisibility(R.id.tv_updated, View.GONE);
            } else if (bean.special.type == 1){
                PlaybillItemView playbillItemView = (PlaybillItemView) holder.getView(R.id.ivAudioType);
                playbillItemView.setInfoWithIcon(bean.special,false,false);
                holder.setText(R.id.iv_playbill_num, KeyboardUtil.formatCount(bean.special.buyPeopleNum, null) + "人已学");
                if (bean.special.isFinish) {
                    holder.setText(R.id.tv_updated, "已完结");
                } else {
                    holder.setText(R.id.tv_updated, CommonViewHelper.buildColorText("更新至", bean.special.programNum + "", -25568, "集"));
                }
                holder.setVisibility(R.id.tv_playbill_learn_num, View.VISIBLE);
                holder.setVisibility(R.id.tv_updated, View.VISIBLE);
            } else if (bean.special.type == 2){
                PlaybillItemView playbillItemView = (PlaybillItemView) holder.getView(R.id.ivAudioType);
                playbillItemView.setInfoWithIcon(bean.special,false,false);
                holder.setText(R.id.iv_playbill_num, "播放量：" + KeyboardUtil.formatCount(bean.special.playNum, null));
                if (bean.special.isFinish) {
                    holder.setText(R.id.tv_updated, "已完结");
                } else {
                    holder.setText(R.id.tv_updated, CommonViewHelper.buildColorText("更新至", bean.special.programNum + "", -25568, "集"));
                }
                holder.setVisibility(R.id.tv_playbill_learn_num, View.VISIBLE);
                holder.setVisibility(R.id.tv_updated, View.VISIBLE);
            }

            holder.getView(R.id.ll_click).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same avatar rule as for programs, using the album's uploader uid and live
                    // flag.
                    if (bean.special.uid > 0) {
                        try {
                            Analytics.trackWithLabel("home_follow_click_user_head","is_live",bean.special.isLive? "1":"0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bean.special.isLive) {
                            JumpUtil.jumpToLive(activity, bean.special.uid, "4");
                        } else {
                            JumpUtil.jumpToUser(activity, bean.special.uid);
                        }

                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageEntrySource.sourceTag = "3";
                    Map<String, String> map = new HashMap<>();
                    // The logged type label follows the album type; for any other value only
                    // content_id is sent.
                    if (bean.special.type == 0) {
                        map.put("type", "电台节目");
                    } else if (bean.special.type == 1) {
                        map.put("type", "课程");
                    } else if (bean.special.type == 2) {
                        map.put("type", "有声书");
                    }
                    map.put("content_id", String.valueOf(bean.special.id));
                    Analytics.track("home_follow_click_content", map);
                    // Removed albums show a toast and stop before the jump, after the click has
                    // already been logged.
                    if (bean.special.isRemoved) {
                        ToastUtil.show("该专辑未上架");
                        return;
                    }
                    JumpUtil.jumpToSpecial(activity, bean.special.id);
                }
            });
        }
    }
}
