package com.qk.freshsound.module.rank;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.ProgramAdapter;
import unnamed.ProgramRefreshListener;
import unnamed.RankData;

/**
 * 排行榜－热门节目
 */
public class RankProgramActivity extends MyActivity {

    public RankData rankData = RankData.getInstance();
    public ProgramAdapter programAdapter;
    public XListView listView;

    @Override
    public void initViews() {
        setTitleBarText("热门节目");

        listView = (XListView) findViewById(R.id.lv_notice);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new ProgramRefreshListener(RankProgramActivity.this));
    }

    @Override
    public void initData() {
        // Built here, after initViews() has set up the list. Data already held in rankData is
        // shown at once when rankData.hasPrograms() is true, and then the list's autoRefresh() runs.
        programAdapter = new ProgramAdapter(RankProgramActivity.this);
        if (rankData.hasPrograms()) {
            programAdapter.setPrograms(rankData.programs);
        }
        listView.setAdapter(programAdapter);

        listView.autoRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_rank_program);
    }
}
