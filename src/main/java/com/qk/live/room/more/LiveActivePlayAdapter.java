/*
 * Binds WebBean activity entries into rows with a title, rounded icon, description, selection mark
 * and an optional countdown to each entry's end time. loadActivities stores the list and a
 * reference time startTms, then tells the dialog whether any entry is selected; convert later
 * measures each countdown from that stored time. A click on a row's select or content area runs
 * toggleSelect, which leaves at most one entry selected, redraws every row and reports the new
 * state. A click on the activity area logs an analytics event and opens the entry's web_url.
 */
package com.qk.live.room.more;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.WebBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;

import java.util.Date;
import java.util.List;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.LiveMoreActivityDialog;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.LivePageNavigator;

public class LiveActivePlayAdapter extends RecyclerViewAdapter<WebBean> {
    /**
     * Receives onSelectChanged after every load and toggle, and supplies liveRoom.roomBean.id for
     * the detail-click analytics event.
     */
    private LiveMoreActivityDialog selectListener;//点击事件

    @Override
    public int getItemViewLayoutId(int viewType, WebBean webBean) {
        return R.layout.live_item_active_play;
    }

    public LiveActivePlayAdapter(BaseActivity activity, LiveMoreActivityDialog listener) {
        super(activity);
        selectListener = listener;
    }

    /**
     * Reference time passed to loadActivities; each countdown is end_tms minus this value, so a
     * bean's text stays the same until the next load.
     */
    private long startTms;


    @Override
    public void convert(RecyclerViewHolder holder, final WebBean bean, int position) {
        View vTime = holder.getView(R.id.v_time);
        final TextView tvDes = holder.getView(R.id.tv_des);
        final TextView tvDesMarquee = holder.getView(R.id.tv_des_marquee);
        TextView tvTime = holder.getView(R.id.tv_time);
        holder.setText(R.id.tv_title, bean.web_title);

        // A null or empty description hides both the static and the scrolling text view.
        if (TextUtils.isEmpty(bean.des)) {
            tvDes.setVisibility(View.GONE);
            tvDesMarquee.setVisibility(View.GONE);
        } else {
            tvDes.setVisibility(View.VISIBLE);
            tvDesMarquee.setVisibility(View.VISIBLE);
            tvDes.setText(bean.des);
            tvDesMarquee.setText(bean.des);
            //选中时只显示滚动的内容
            if (bean.is_select) {
                tvDes.setVisibility(View.GONE);
            } else {
                tvDesMarquee.setVisibility(View.GONE);
            }
        }
        holder.setRoundImage(R.id.iv_icon, bean.img_url, DensityUtil.dpToPx(4.0f));
        holder.setImageResource(R.id.v_select, bean.is_select ? R.drawable.live_ic_agree_s : R.drawable.live_ic_agree_n);
        //活动过期时间
        Date start = new Date(TimeUtil.getCurrentTime());
        Date end = new Date(bean.end_tms);
        int days = TimeUtils.daysBetween(start, end);//到结束时间相差几天;
        // The show-or-hide decision uses the current time, but the text uses startTms; for example
        // end_tms - startTms = 90061000 ms gives 1 day, 1 hour, 1 minute, shown as 01天01时01分.
        if (days <= 30) {
            vTime.setVisibility(View.VISIBLE);
            tvTime.setText("距结束：" + formatDuration(bean.end_tms - startTms));
        } else {
            vTime.setVisibility(View.GONE);
        }
        // Only the last row shows the v_last spacer; when the list holds exactly one row,
        // v_last_time_null is shown only if the countdown is hidden (more than 30 days).
        if (position == mData.size() - 1) {
            //显示间隔
            holder.getView(R.id.v_last).setVisibility(View.VISIBLE);
            if (mData != null && mData.size() == 1) {
                if (days <= 30) {
                    holder.setVisibility(R.id.v_last_time_null, View.GONE);
                } else {
                    holder.setVisibility(R.id.v_last_time_null, View.VISIBLE);
                }
            } else {
                holder.setVisibility(R.id.v_last_time_null, View.GONE);
            }
        } else {
            holder.getView(R.id.v_last).setVisibility(View.GONE);
        }
        // The select mark and the content area both toggle selection; only v_active_click opens
        // the detail page.
        holder.getView(R.id.v_select_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect(bean);

            }
        });
        //选中
        holder.getView(R.id.v_content_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelect(bean);
            }
        });
        //打开详情
        holder.getView(R.id.v_active_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent("live_room_click_more_activity_detail_btn","room_id",String.valueOf(selectListener.liveRoom.roomBean.id));
                LivePageNavigator.openWeb(activity, bean.web_url);
            }
        });
    }


    /**
     * Splits milliseconds into whole days, hours and minutes, padding each value below 10 with a
     * leading zero; days of 100 or more keep all digits, e.g. 100 days gives 100天00时00分.
     */
    public static String formatDuration(long time) {
        String hh, mm, ss, dd;

        //天
        long day = time / (86400 * 1000);
        if (day < 10) {
            dd = "0" + day;
        } else {
            dd = "" + day;
        }
        time = time % (86400 * 1000);
        //小时
        long hour = time / 3600 / 1000;
        if (hour < 10) {
            hh = "0" + hour;
        } else {
            hh = "" + hour;
        }
        time = time % (3600 * 1000);
        //分钟
        long minute = time / 60 / 1000;
        if (minute < 10) {
            mm = "0" + minute;
        } else {
            mm = "" + minute;
        }
        //秒
        long second = time % (60 * 1000) / 1000;
        if (second < 10) {
            ss = "0" + second;
        } else {
            ss = "" + second;
        }
        return dd + "天" + hh + "时" + mm + "分";
    }

    /**
     * loadData must run first because the loop reads mData; selectAll becomes true as soon as any
     * one entry is selected, and that flag is what the dialog receives.
     */
    public void loadActivities(List<WebBean> data, long startTms) {
        loadData(data);
        this.startTms = startTms;
        boolean selectAll = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).is_select) {
                selectAll = true;
                break;
            }
        }
        selectListener.onSelectChanged(selectAll);
    }

    //选中或取消
    private void toggleSelect(WebBean bean) {
        if (bean.is_select) {
            bean.is_select = false;//反选
        } else {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).is_select = false;
            }
            bean.is_select = true;//选中
        }
        notifyDataSetChanged();
        selectListener.onSelectChanged(bean.is_select);
    }
}
