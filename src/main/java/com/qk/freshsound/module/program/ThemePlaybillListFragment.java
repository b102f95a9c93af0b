/*
 * Shows a tab strip of theme playlist sub-types above a grid of playlists for the selected tab.
 * newInstance packs the parent type, the preselected sub-type and the sub-type list into
 * arguments. onCreate reads them back, resolves the sub-type to a tab index and inflates the
 * binding; initView and initData rely on typeList and binding set there. initData and every tab
 * click call loadAsync, loadData queries the repository for the current tab, and applyResult
 * passes the result to preProcess. preProcess ignores responses whose index no longer matches the
 * current tab.
 */
package com.qk.freshsound.module.program;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.audio.audiotool.ThemePlaybillTypeBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.freshsound.databinding.FragmentThemePlaybillListBinding;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.HorizontalMenuView;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.DensityUtil;
import unnamed.FindRepository;
import unnamed.LayoutManagers;

/**
 * 发现页-主题播单列表
 */
public class ThemePlaybillListFragment extends MyFragment {

    public FragmentThemePlaybillListBinding binding;

    public ThemePlaybillListAdapter adapter;

    public int curType;
    public List<ThemePlaybillTypeBean> typeList;
    public int selectedIndex;

    /**
     * The list travels as a Serializable, which is why an ArrayList rather than a List is taken
     * here.
     */
    public static ThemePlaybillListFragment newInstance(int curType, int selectedType, ArrayList<ThemePlaybillTypeBean> list) {
        ThemePlaybillListFragment fragment = new ThemePlaybillListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("cur_type", curType);
        bundle.putInt("sub_type", selectedType);
        bundle.putSerializable("sub_type_list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {

        // Tab titles follow typeList order, so a tab position indexes straight into typeList in
        // loadData and preProcess.
        List<String> titleList = new ArrayList<>();
        for (int i = 0, len = typeList.size(); i < len; i++) {
            ThemePlaybillTypeBean theme = typeList.get(i);
            titleList.add(theme.name);
        }

        binding.titleView.setExpand(false);
        binding.titleView.setTabPadding(8);
        // The Rect gives each tab 8dp left and right padding and 4dp top and bottom padding.
        binding.titleView.setTabConfig(titleList, -2, -2, -2, -2,
                R.drawable.bg_tab_selected, R.drawable.bg_tab_unselected, new Rect(DensityUtil.dp(8.0F), DensityUtil.dp(4.0F), DensityUtil.dp(8.0F), DensityUtil.dp(4.0F)),
                -2, -2, 0, -2);
        // Preselects the tab resolved in onCreate. selectedIndex stays 0 when no sub-type matched,
        // so the first tab is shown.
        binding.titleView.setSelectPosition(selectedIndex);

        LayoutManagers.setupLayoutManager(binding.listView, true, 3);

        adapter = new ThemePlaybillListAdapter(activity2);
        binding.listView.setAdapter(adapter);

        binding.titleView.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int position, boolean isStillOne) {
                Analytics.trackLabel("theme_list_list_click_nav_second", "label", binding.titleView.getTabTitle(position));

                // Each tab click starts a new load. Results that arrive for an earlier tab are
                // filtered out in preProcess.
                loadAsync(null);
            }
        });
    }

    @Override
    public void initData() {
        // With no sub-types there is no tab to query, so the empty view is shown instead of
        // starting a load.
        if (typeList.size() <= 0) {
            showEmptyView(null);
        } else {
            loadAsync(null);
        }
    }

    @Override
    public Object loadData() {
        // The current tab position is mapped to its sub-type code, which is sent to the repository
        // together with curType.
        int position = binding.titleView.getCurPosition();
        int index = typeList.get(position).type;
        return FindRepository.getInstance().loadThemePlaybills(curType, index);
    }

    @Override
    public void applyResult(View tag, Object value, boolean isSucess) {
        // The success flag is not used here; preProcess reads success from the result itself.
        preProcess(value);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            curType = bundle.getInt("cur_type", 0);
            // -1 means no preselected sub-type; only a non-negative value is searched for.
            int subType = bundle.getInt("sub_type", -1);
            typeList = (List<ThemePlaybillTypeBean>) bundle.getSerializable("sub_type_list");
            if (typeList != null && subType >= 0) {
                // Finds the first entry whose type matches. If none matches, selectedIndex keeps
                // its default of 0.
                for (int i = 0, len = typeList.size(); i < len; i++) {
                    if (typeList.get(i).type == subType) {
                        selectedIndex = i;
                        break;
                    }
                }
            }
        }

        // Inflated in onCreate so the binding exists before initView uses it.
        binding = FragmentThemePlaybillListBinding.inflate(getLayoutInflater());
        bindLayout(binding);
    }

    @Override
    public void preProcess(Object value) {
        BaseList<ThemePlaybillBean> result = (BaseList<ThemePlaybillBean>) value;
        // A response belongs to the tab whose type equals result.getIndex(). Example: a load for
        // type 5 returns after the user switched to type 7; since 5 != 7, the response is dropped
        // and the screen is left to the newer load.
        int index = typeList.get(binding.titleView.getCurPosition()).type;
        if (result.getIndex() == index) {
            if (result.isSuccess()) {
                // A successful but empty result is still passed to the adapter, and then the empty
                // view is shown.
                adapter.loadData(result);
                if (result.size() <= 0) {
                    showEmptyView(null);
                } else {
                    hideViewLoading(null);
                }
            } else {
                showErrorView(null);
            }
        }
    }
}
