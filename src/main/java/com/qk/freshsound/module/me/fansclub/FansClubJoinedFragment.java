/*
 * Shows the fan clubs the current user has joined as a horizontal list. The view binding is
 * inflated in onCreate, and initView attaches a FansClubJoinedAdapter. initData fetches the list
 * off the main thread, then either feeds the adapter or shows an empty-state footer.
 */
package com.qk.freshsound.module.me.fansclub;

import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.databinding.FragmentFansClubJoinedBinding;
import com.qk.freshsound.gson.MyJoinFansClubInfo;
import com.qk.freshsound.main.activity.MyFragment;

import unnamed.AsyncLoadTask;
import unnamed.LayoutManagers;
import unnamed.UserDataManager;

/**
 * 我加入的粉丝团
 */
public class FansClubJoinedFragment extends MyFragment {

    public FragmentFansClubJoinedBinding binding;
    public FansClubJoinedAdapter adapter;
    /**
     * Last response from the fetch; null until loadOK has run.
     */
    public MyJoinFansClubInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = FragmentFansClubJoinedBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void initView() {
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView, true);
        adapter = new FansClubJoinedAdapter(activity2);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {

        new AsyncLoadTask(activity2, false) {
            @Override
            public Object loadData() {
                return UserDataManager.getInstance().getMyJoinFansClub();
            }

            @Override
            public void loadOK(View view, Object retData) {
                info = (MyJoinFansClubInfo) retData;
                // A response that is not OK changes nothing on screen and skips updateLoadState,
                // so the load state stays as it was.
                if (info.isOK()) {
                    // A null or empty list takes the else branch: the footer is shown with the
                    // prompt text and the adapter gets no data.
                    if (info.list != null && info.list.size() > 0) {
                        binding.footerLayout.setVisibility(View.GONE);
                        adapter.loadData(info.list);
                    } else {
                        binding.footerLayout.setVisibility(View.VISIBLE);
                        binding.titleView.setText("你还没有应援的主播，快去看看");
                    }
                    FansClubJoinedFragment.this.updateLoadState(false, true);
                }
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
