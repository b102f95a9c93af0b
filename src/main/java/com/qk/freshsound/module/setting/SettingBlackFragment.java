/*
 * Loads the user's blacklist into an XListView a page at a time. The type argument picks which
 * list of each BlackBean is shown: list for type 1, list_party otherwise. initData starts the
 * first load with timestamp 0, and preProcess builds the adapter from that result, turning
 * load-more on only when more than 5 users came back. Each load-more passes the tms of the last
 * shown user as the cursor and appends the next page to users, the list given to adapter.setData.
 */
package com.qk.freshsound.module.setting;

import android.os.Bundle;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.BlackBean;
import com.qk.freshsound.bean.UserBean;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.view.xlv.XListView;

import java.util.List;

import unnamed.AccountBinder;
import unnamed.ListLoadTask;
import unnamed.BlackListAdapter;
import unnamed.ToastUtil;

public class SettingBlackFragment extends MyFragment {
    public XListView listView;
    public BlackListAdapter adapter;
    public List<UserBean> users;
    public int type;
    public AccountBinder service = AccountBinder.getInstance();

    public static SettingBlackFragment newInstance(int type) {
        SettingBlackFragment fragment = new SettingBlackFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, type stays 0, which selects list_party.
        if (bundle != null) type = bundle.getInt("type");
        setContentLayout(R.layout.vp_sound_list);
    }

    @Override
    public void initView() {
        listView = rootView.findViewById(R.id.listView);
        // Pull-to-refresh stays off, so the empty onRefresh does no work; load-more starts off and
        // is switched on only in preProcess.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                new ListLoadTask(activity2, listView, false) {
                    @Override
                    public Object loadData() {
                        // Uses the last user's tms as the paging cursor. users is non-empty here
                        // because load-more is enabled only after a first page of at least 6
                        // users.
                        long lastTms = users.get(users.size()-1).tms;
                        return service.loadBlackList(lastTms);
                    }

                    @Override
                    public void onLoaded(Object obj) {
                        BlackBean bean = (BlackBean) obj;
                        // An empty page turns load-more off, so no further page requests follow.
                        if(bean.isNoDate()){
                            ToastUtil.show("无更多内容");
                            listView.setPullLoadEnable(false);
                        }else {
                            users.addAll(type == 1 ? bean.list : bean.list_party);
                            adapter.notifyDataSetChanged();
                        }
                    }
                };
            }
        });
    }

    @Override
    public void initData() {
        loadAsync(null);
    }

    @Override
    public Object loadData() {
        return service.loadBlackList(0L);
    }

    @Override
    public void preProcess(Object obj) {
        BlackBean bean = (BlackBean) obj;
        users = type == 1 ? bean.list : bean.list_party;
        adapter = new BlackListAdapter(activity2, type);
        adapter.setData(users);
        listView.setAdapter(adapter);
        // A first page of 5 or fewer users is treated as complete: 6 users enable load-more, 5 do
        // not, and a null list leaves it off.
        if(users != null && users.size() > 5){
            listView.setPullLoadEnable(true);
        }
    }

}
