/*
 * Binds each program into a shared grid item view. On tap it logs an analytics event with the
 * content id, sets the static page entry source and opens the program, passing along sourceId. The
 * click handler reads sourceId when the item is tapped, not when it is bound. So setSourceId only
 * needs to be called before the user taps, and if it is never called the value sent is 0.
 */
package com.qk.freshsound.module.program;

import android.view.View;
import android.view.ViewGroup;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.module.home.HomeRecommendGridItemView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import unnamed.Analytics;
import unnamed.PageEntrySource;
import unnamed.JumpUtil;

public class ProgramDailyRecommendAdapter extends RecyclerViewAdapter<ProgramBean> {

    public long sourceId;

    public ProgramDailyRecommendAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int getItemViewLayoutId(int position, ProgramBean bean) {
        return R.layout.home_gridview_item;
    }

    @Override
    public void convert(RecyclerViewHolder helper, ProgramBean bean, int position) {
        HomeRecommendGridItemView view = (HomeRecommendGridItemView) helper.getView(R.id.gridView);
        view.bindData(bean.title, bean.cover, bean.head, bean.name, bean.playNum, false);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The id is read through the ContentBaseInfo type and turned into a string by
                // appending an empty string.
                Analytics.onEvent("recommend_everyday_detail_click_content", "content_id", ((ContentBaseInfo) bean).id + "");
                // This static value is assigned before the jump call so that it is already in
                // place when the program is opened.
                PageEntrySource.jumpSource = "4";
                JumpUtil.openProgramFrom(activity, 6, sourceId, bean);
            }
        });
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
}
