/*
 * Shows program categories as tabs over a pager, with one ProgramTypeFragment per category.
 * onInitData links the tab menu to the pager and creates the empty fragment list. onInitListener
 * then loads the categories in the background. On success it builds the titles and fragments in
 * the same order, installs the pager adapter and, if an id came in the intent, moves to that
 * category's page. loadOK fills the fragment list that onInitData creates, so onInitData has to
 * run first.
 */
package com.qk.freshsound.module.program;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.HorizontalMenuView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncLoadTask;
import unnamed.ProgramRepository;

public class ProgramTypeActivity extends MyActivity {

    public HorizontalMenuView tabMenu;
    public ViewPager viewPager;
    public List<BaseFragment> fragments;
    public MyFragmentPagerAdapter pagerAdapter;
    public long typeId;

    @Override
    public boolean isIntentValid(Intent intent) {
        // A missing id gives 0, which is still accepted; it only means no page is selected
        // afterwards.
        typeId = intent.getLongExtra("id", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_program_type);
    }

    @Override
    public void onInitData() {
        setTitleBarText("电台分类");
        tabMenu = findViewById(R.id.menu);
        viewPager = findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        tabMenu.setViewPager(viewPager);
        tabMenu.setTabPadding(15);
        tabMenu.setExpand(false);
    }

    @Override
    public void onInitListener() {
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                return ProgramRepository.getInstance().getTypePrograms();
            }

            @Override
            public void loadOK(View view, Object object) {
                BaseList list = (BaseList) object;
                List<String> titles = new ArrayList<>();
                // Titles and fragments are added in the same pass, so tab i and page i always
                // belong to the same category.
                for (int i = 0; i < list.size(); i++) {
                    TypeProgramInfo info = (TypeProgramInfo) list.get(i);
                    titles.add(info.name);
                    fragments.add(ProgramTypeFragment.newInstance(info.id));
                }
                tabMenu.setTabs(titles);
                pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(pagerAdapter);
                // Finds the position of the requested id. For example, with category ids 3, 7 and
                // 9 and typeId 7, page 1 is selected. An id not in the list leaves the pager on
                // its first page.
                if (typeId > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        TypeProgramInfo info = (TypeProgramInfo) list.get(i);
                        if (typeId == info.id) {
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }
        };
    }
}
