/*
 * Lists dynamic entries in a pull-to-refresh XListView, with DynamicListListener receiving the
 * list's events. fetchData keeps the repository's PagedList in dynamicList. bindData pushes that
 * field to DynamicAdapter and enables load-more when it holds more than five items. It then sends
 * a report code to MsgManager, as initData also does.
 */
package com.qk.freshsound.module.dynamic;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.DynamicListListener;
import unnamed.PagedList;
import unnamed.DynamicAdapter;
import unnamed.DynamicInfo;
import unnamed.DynamicRepository;
import unnamed.MsgManager;

public class DynamicActivity extends MyActivity {
    public XListView listView;
    public DynamicRepository dataRepo = DynamicRepository.getInstance();
    public DynamicAdapter adapter;

    public PagedList<DynamicInfo> dynamicList;

    @Override
    public void initViews() {
        setPageTitle("主播动态", null);
        listView = (XListView) findViewById(R.id.list);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until bindData sees enough items.
        listView.setPullLoadEnable(false);

        adapter = new DynamicAdapter(activity);
        listView.setAdapter(adapter);

        listView.setXListViewListener(new DynamicListListener(this));
    }

    @Override
    public void initData() {
        initEmptyView(null, true, R.drawable.ic_favorite, "快去关注主播看看他们的动态吧");
        MsgManager.getInstance().report(10015L);
    }

    @Override
    public Object fetchData() {
        dynamicList = dataRepo.getDynamicList();
        return dynamicList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_dynamic);
    }

    @Override
    public void bindData(Object data) {
        adapter.setData(dynamicList);
        adapter.notifyDataSetChanged();
        // For example, 6 items turn loading more on, while 5 keep it off.
        listView.setPullLoadEnable(dynamicList.size() > 5);
        MsgManager.getInstance().report(10015L);
    }
}
