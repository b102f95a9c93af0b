/*
 * Shows specials as a horizontal, page-by-page list under a title taken from the launching intent.
 * isIntentValid stores the title, onInitData sets up the list and its load-more callback, and
 * onInitListener starts the first background load. loadDataInBackground fetches the first page,
 * and onDataLoaded builds the adapter from it. Later pages come from onLoadMore, which reads the
 * adapter's data, so it depends on onDataLoaded having created the adapter first.
 */
package com.qk.freshsound.module.program;

import android.content.Intent;
import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.List;

import unnamed.ListLoadTask;
import unnamed.LayoutManagers;
import unnamed.ProgramRepository;

public class WorksShowSpecialListActivity extends MyActivity {
    public String title;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_works_show_special_list);
	}

    @Override
    public boolean isIntentValid(Intent in) {
        // If the extra is missing, title is null; the method always returns true, so the screen
        // opens regardless.
        title = in.getStringExtra("title");
        return true;
    }

    public XRecyclerView recyclerView;
    public SpecialListAdapter adapter;

    @Override
    public void onInitData() {
        setTitleBarText(title);
        recyclerView = (XRecyclerView) findViewById(R.id.module_recyclerView);
        LayoutManagers.createHorizontalLayoutManager(recyclerView, true);
        // With pull-to-refresh disabled, the empty onRefresh is not used, and paging happens only
        // through load-more.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Next page starts after the timestamp of the last loaded item
                new ListLoadTask(self,recyclerView,false){
                    @Override
                    public Object doInBackground() {
                        // The cursor is the tms of the last item, so adapter.mData must hold at
                        // least one item when more is requested.
                        return ProgramRepository.getInstance().getSpecialList(adapter.mData.get(adapter.mData.size() - 1).tms);
                    }

                    @Override
                    public void onLoaded(Object o) {
                        // The new page is added to the end of the adapter's existing data rather
                        // than replacing it.
                        adapter.addDataAndSetLoadMoreEnabled(recyclerView, (List<SpecialBean>) o);
                    }
                };

            }
        });
    }
    
    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

	@Override
	public Object loadDataInBackground() {
		// A cursor of 0L requests the first page, and later pages pass the last loaded item's tms.
		return ProgramRepository.getInstance().getSpecialList(0L);
	}

	@Override
	public void onDataLoaded(Object data) {
		List<SpecialBean> list = (List<SpecialBean>) data;
        // The first item's isCoverOblong sets the cover shape for the whole adapter, so the first
        // page is expected to hold at least one item.
        adapter = new SpecialListAdapter(self,list.get(0).isCoverOblong);
        recyclerView.setAdapter(adapter);
        adapter.loadDataAndSetLoadMoreEnabled(recyclerView, list);
	}
}
