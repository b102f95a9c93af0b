/*
 * Builds a swipeable intro with one page per entry in imageResIds, each showing its background and
 * picture, plus a row of small dots kept in step with the selected page. onInitData inflates each
 * page and its dot together in one loop, then gives the pages to a ViewPager whose page-selected
 * callback calls updateIndicators. Only the last page keeps its enter control. Tapping it opens
 * MainActivity when ProgramDownloader.canDownload() is true, or otherwise calls
 * ApiConnection.saveString and opens LoginActivity, and then finishes this activity.
 */
package com.qk.freshsound.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.lib.common.adapter.MyPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.ProgramDownloader;
import unnamed.StatusBarHelper;
import unnamed.ApiConnection;

public class VersionIntroActivity extends MyActivity {
    /**
     * One dot per page, stored in page order; it is filled only in onInitData, so updateIndicators
     * must not run before that.
     */
    public List<View> indicators;
    public LinearLayout indicatorLayout;
    public final int[] imageResIds = new int[]{R.drawable.drawable_0566};
    /**
     * Read with the same index as imageResIds, so it must have at least as many entries.
     */
    public final int[] backgroundResIds = new int[]{R.drawable.drawable_00da};

    @Override
    public void onFinishRequest(boolean finishRefresh) {
    }

    @Override
    public void overridePendingExitAnim() {

        overridePendingTransition(2130772035, 2130772036);
    }

    /**
     * The dot at position gets the selected drawable and every other dot gets the plain one. On
     * the last page the whole dot row is hidden: with the single image here, position 0 equals
     * length - 1, so the row starts hidden.
     */
    public final void updateIndicators(int position) {

        for (int i = 0; i < indicators.size(); i++) {

            indicators.get(i).setBackgroundResource(i == position ? R.drawable.drawable_0ddd : R.drawable.drawable_0ddc);
        }

        if (position == imageResIds.length - 1) {

            indicatorLayout.setVisibility(View.GONE);
        } else {

            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentLayout(R.layout.layout_0072);
        StatusBarHelper.setTranslucent(this);
        StatusBarHelper.setLightMode(this);
    }

    @Override
    public void onInitData() {

        indicatorLayout = findViewById(R.id.id_0bbb);
        indicators = new ArrayList<>();
        List<View> views = new ArrayList<>();

        for (int i = 0; i < imageResIds.length; i++) {

            View view = View.inflate(self, R.layout.layout_02b4, null);

            view.findViewById(R.id.rl_body).setBackgroundResource(backgroundResIds[i]);
            ImageUtils.setImageResourceOrBitmap(view.findViewById(R.id.iv_pic), imageResIds[i]);

            // Only the final page wires the enter control; earlier pages hide it.
            if (i == imageResIds.length - 1) {

                view.findViewById(R.id.id_0c6c).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (ProgramDownloader.canDownload()) {

                            startActivity(new Intent(self, MainActivity.class));
                        } else {

                            ApiConnection.saveString("");
                            startActivity(new Intent(self, LoginActivity.class));
                        }

                        finish();
                    }
                });
            } else {

                view.findViewById(R.id.id_0c6c).setVisibility(View.GONE);
            }

            View indicator = new View(self);

            LinearLayout.LayoutParams jumpParams = new LinearLayout.LayoutParams(
                    DensityUtil.dpToPx(8f),
                    DensityUtil.dpToPx(8f));

            // Only dots before the last get a right margin, so the spacing falls between dots:
            // three dots would give two 8dp gaps.
            if (i < imageResIds.length - 1) {

                jumpParams.rightMargin = DensityUtil.dpToPx(8f);
            }

            indicators.add(indicator);
            indicatorLayout.addView(indicator, jumpParams);
            
            views.add(view);
        }

        ViewPager pager = findViewById(R.id.id_0d04);
        pager.setAdapter(new MyPagerAdapter(views));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {

                updateIndicators(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Sets the dot state for the first page before any swipe happens.
        updateIndicators(0);
    }
}
