package com.qk.live.room;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.R;
import com.qk.live.bean.LiveProgramBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.TimeUtil;
import unnamed.TimeUtils;
import unnamed.UserManager;

/**
 * Builds the program list dialog on the UI thread, one row per entry.
 */
public class LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask implements Runnable {
    public final LiveModeViewNormal$ProgramListLoadTask programLoadTask;
    /**
     * count comes from programs.size(), so indexes 0 to count-1 are valid.
     */
    public final int count;
    public final List programs;

    public LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask(LiveModeViewNormal$ProgramListLoadTask programLoadTask, int count, List program) {
        this.programLoadTask = programLoadTask;
        this.count = count;
        this.programs = program;
    }

    @Override
    public void run() {
        try {
            CommonDialog commonDialog = new CommonDialog(this.programLoadTask.normal.activity, true, R.layout.live_dialog_qk_program);
            LinearLayout linearLayout = (LinearLayout) commonDialog.findViewById(R.id.v_list);
            int i = 0;
            while (i < this.count) {
                LiveProgramBean liveProgramBean = (LiveProgramBean) this.programs.get(i);
                View view = View.inflate(this.programLoadTask.normal.activity, R.layout.live_item_qk_program, null);
                ImageUtils.displayCroppedHead((SimpleDraweeView) view.findViewById(R.id.iv_head), liveProgramBean.head, DensityUtil.dp2px(4.0f), 3);
                ((TextView) view.findViewById(R.id.tv_title)).setText(liveProgramBean.title);
                // the first entry is the current program and shows no time or state
                if (i > 0) {
                    TextView textView = (TextView) view.findViewById(R.id.tv_state);
                    // Roles 5 and 1 see whether the performer is in the room; other roles get no
                    // state label.
                    if (this.programLoadTask.normal.roomBean.role == 5 || this.programLoadTask.normal.roomBean.role == 1) {
                        textView.setText(liveProgramBean.isLive ? "在直播间" : "不在直播间");
                        textView.setBackgroundResource(0);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                    // time is taken as epoch milliseconds.
                    Date date = new Date(liveProgramBean.time);
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    int dayOfMonth = instance.get(Calendar.DAY_OF_MONTH);
                    int hourOfDay = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    // Any day other than today's day-of-month is labelled 明天. Hours and minutes
                    // are zero-padded, so 9:05 shows as "09:05".
                    int dayOfMonth2 = TimeUtils.getDayOfMonth(TimeUtil.now());
                    ((TextView) view.findViewById(R.id.tv_time)).setText((dayOfMonth2 == dayOfMonth ? "今天" : "明天") + (hourOfDay < 10 ? "0" + hourOfDay : Integer.valueOf(hourOfDay)) + ":" + (minute < 10 ? "0" + minute : Integer.valueOf(minute)));
                } else {
                    view.findViewById(R.id.tv_time).setVisibility(View.GONE);
                }
                ((TextView) view.findViewById(R.id.tv_name)).setText(liveProgramBean.name);
                // Only role 5 can invite, and never themselves.
                if (this.programLoadTask.normal.roomBean.role == 5 && liveProgramBean.uid != UserManager.getUid()) {
                    view.setOnClickListener(new LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask$ProgramInviteClickListener(this, liveProgramBean));
                }
                // Each row wraps its content and has a 10 dp top margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtil.dp2px(10.0f);
                linearLayout.addView(view, layoutParams);
                i++;
            }
            commonDialog.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
