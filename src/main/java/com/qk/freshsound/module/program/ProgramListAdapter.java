/*
 * Binds programs into list rows that show a title and a cover. In listMode 0 the second line and
 * the count view show the author and the formatted play count. In any other mode they show the
 * relative release time and a label while the program is under review. Tapping a row opens the
 * program with 0 as the source id.
 */
package com.qk.freshsound.module.program;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.JumpUtil;
import unnamed.ProgramDownloader;
import unnamed.TimeUtils;

public class ProgramListAdapter extends RecyclerViewAdapter<ProgramBean> {

    public int listMode;

    public ProgramListAdapter(MyActivity activity, int listMode) {
        super(activity);
        this.listMode = listMode;
    }

    @Override
    public int getItemViewLayoutId(int position, ProgramBean bean) {
        return R.layout.list_item_program;
    }

    @Override
    public void convert(RecyclerViewHolder helper, final ProgramBean bean, int position) {
        // titleTv holds the nameTv view, the line under the title, and countTv holds playNumTv;
        // what each shows depends on listMode.
        TextView titleTv = (TextView) helper.getView(R.id.nameTv);
        TextView countTv = (TextView) helper.getView(R.id.playNumTv);
        helper.setText(R.id.titleTv, bean.title);
        helper.setImage(R.id.picIv, bean.cover);
        // mode 0 shows author and play count, any other mode shows release time and review state
        if (listMode == 0) {
            titleTv.setText(bean.name);
            countTv.setText("播放: " + ProgramDownloader.formatCount(bean.playNum));
        } else {
            titleTv.setText(TimeUtils.formatTimeAgo(bean.releaseTms, 0L));
            // The empty string clears a review label that a recycled row may still show from an
            // earlier program.
            countTv.setText(bean.isReview ? "审核中" : "");
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openProgram(activity, 0L, bean);
            }
        });
    }
}
