/*
 * Screen listing programs in a RecyclerView. onInitData sets the title, finds the list and gives
 * it a layout manager. onInitListener starts an asynchronous load whose background step fetches
 * programs from ProgramRepository. onDataLoaded wraps the returned list in a new
 * ProgramListAdapter.
 */
package com.qk.freshsound.module.program;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.List;

import unnamed.LayoutManagers;
import unnamed.ProgramRepository;

public class HotProgramListActivity extends MyActivity {
    public RecyclerView recyclerView;

    @Override
    public void onDataLoaded(Object result) {
        // Relies on onInitData having assigned recyclerView; result must be the list that
        // loadDataInBackground returned.
        List<ProgramBean> programBeen = (List<ProgramBean>) result;
        RecyclerViewAdapter<ProgramBean> adapter = new ProgramListAdapter(self, 0);
        adapter.loadData(programBeen);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onInitData() {
        setTitleBarText("热门电台");
        recyclerView = findViewById(R.id.recyclerView);
        LayoutManagers.createHorizontalLayoutManager(recyclerView,true);
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return ProgramRepository.getInstance().getPrograms();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initContentView(R.layout.activity_hot_program_list);
    }
}
