/*
 * Hosts two MyWorksFragment pages for the signed-in user in a ViewPager tied to a tab strip: works
 * at index 0 and albums at index 1. The title bar's right action toggles a manage mode that only
 * the works fragment receives. The works fragment reports through its listener whether the action
 * may be used, and that value is kept in isEditMode so selecting page 0 again restores it, while
 * page 1 always disables the action.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.databinding.ActivityMyWorksBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Analytics;
import unnamed.PageEntrySource;

public class MyWorksActivity extends MyActivity {
    public ActivityMyWorksBinding binding;
    public List<BaseFragment> fragments = new ArrayList<>();

    public boolean isManaging = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyWorksBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        // Marks "9" as the entry source while this screen is open; the adapter sets the same value
        // before opening a program.
        PageEntrySource.sourceType = "9";
    }

    @Override
    public void onInitData() {
        super.onInitData();
        setTitleBarAction("我的创作", "管理");
        // List order fixes the page mapping: onPageSelected and onClickTopRight cast positions 0
        // and 1 back to MyWorksFragment by index.
        MyWorksFragment fragment1 = MyWorksFragment.newInstance(MyInfo.getUid(), false, true);

        fragment1.setListener(new MyWorksFragment.OnLoadStateListener() {
            @Override
            public void onLoadStateChanged(boolean enabled) {
                setTitleBarEnabled(enabled);
                // Stored so that switching away to the album page and back re-applies the
                // fragment's last reported state.
                isEditMode = enabled;
            }
        });
        fragments.add(fragment1);
        fragments.add(MyWorksFragment.newInstance(MyInfo.getUid(), true, true));

        binding.menuView.setTitles(Arrays.asList("作品", "专辑"));
        binding.menuView.setViewPager(binding.viewPager);
        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                if (i == 0) {
                    setTitleBarEnabled(isEditMode);
                    Analytics.logEvent("myworks_click_creation");
                } else {
                    // The manage action only applies to the works page
                    setTitleBarEnabled(false);
                    int index = 0;
                    if (fragments.size() > 1) {
                        // Reads the album fragment's inner tab and logs it one-based, so inner tab
                        // 0 is sent as status "1".
                        index = ((MyWorksFragment) fragments.get(1)).getCurrentTab();
                    }
                    Analytics.logEventWithParam("myworks_click_album", "status", "" + (index + 1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClickTopRight(View view) {
        super.onClickTopRight(view);
        // Each tap flips the mode; the action reads 取消 while managing and 管理 otherwise.
        isManaging = !isManaging;
        if (isManaging) {
            setTitleRight("取消");
        } else {
            setTitleRight("管理");
        }
        // Only the works fragment gets multi-select; the album fragment is never told about manage
        // mode.
        if (fragments.size() > 0) {
            ((MyWorksFragment) fragments.get(0)).setMultiSelectMode(isManaging);
        }
    }

    public boolean isEditMode = false;
}
