/*
 * Lists listening history kept in the local database. onResume reloads the list on every return,
 * showing either an empty view or a new adapter. The top-right delete button asks for
 * confirmation, then clears the stored records and the loaded list and shows the empty view.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.LocalDbManager;
import unnamed.ProgramAdapter;

/**
 * 收听历史列表
 */
public class HistoryActivity extends MyActivity {
    public ListView historyListView;
    public List<ProgramBean> historyPrograms;
    public ProgramAdapter historyAdapter;

    @Override
    public void onInitData() {
        setTitleBarAction("历史", R.drawable.btn_title_delete_selector);
        historyListView = (ListView) findViewById(R.id.history_lv);
    }

    @Override
    public void onClickTopRight(View view) {//删除
        // With nothing loaded there is nothing to delete, so no dialog appears. The adapter exists
        // only after a non-empty load.
        if (historyAdapter == null || historyPrograms == null || historyPrograms.size() <= 0) {
            return;
        }
        new ConfirmDialog(this,
                true,
                null,
                "确认删除所有收听历史？",
                "取消",
                "删除",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored records are cleared first, then the in-memory list, and the
                        // adapter is told to redraw so the rows vanish at once.
                        LocalDbManager.cleanProgramRecord();
                        historyPrograms.clear();
                        historyAdapter.notifyDataSetChanged();
                        showEmptyView(null, 0, "收听过的节目出现在这里");
                    }
                },
                true).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_me_history);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on each resume so programs played elsewhere appear. A new adapter is built for
        // every non-empty load.
        historyPrograms = LocalDbManager.getProgramList();
        if (historyPrograms == null || historyPrograms.size() == 0) {
            showEmptyView(null, 0, "收听过的节目出现在这里");
        } else {
            historyAdapter = new ProgramAdapter(self);
            historyAdapter.setPrograms(historyPrograms);
            historyListView.setAdapter(historyAdapter);
        }
    }
}
