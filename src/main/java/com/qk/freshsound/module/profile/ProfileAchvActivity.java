/*
 * Shows a grid of achievements passed in by the caller. onInitData builds the count label, the
 * grid and its adapter. onInitListener then reads the "achv_list" Serializable extra and fills
 * those views, so it relies on onInitData having already run. Tapping a cell opens a dialog for
 * that achievement.
 */
package com.qk.freshsound.module.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.ActionDialogs;
import unnamed.AchievementAdapter;

public class ProfileAchvActivity extends MyActivity {

   public GridView achvGrid;
   public TextView countText;
   public List<AchvInfo> achvList;
   public AchievementAdapter achvAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化界面
        initContentView(R.layout.profile_achv_activity);

    }

    @Override
    public void onInitData() {
        // 设置标题
     setTitleBarText("荣誉勋章");
      // 总数
        countText = findViewById(R.id.achv_count_text);
        // gridview
        achvGrid = findViewById(R.id.achv_grid);
        achvAdapter = new AchievementAdapter(self);
        achvGrid.setAdapter(achvAdapter);
        achvGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

              // The achievement is taken from the adapter's own list at the tapped position, so it
              // matches what the grid is showing.
              ActionDialogs.showAchvDialog(getHostActivity(ProfileAchvActivity.this),0,getAchvAdapter(ProfileAchvActivity.this).achievements.get(position),null);

            }
        });
    }

    @Override
    public void onInitListener() {
        if (getIntent() != null) {
            // The unchecked cast assumes the extra is a List of AchvInfo. A missing extra leaves
            // achvList null, and that is handled below.
            achvList = (List<AchvInfo>) getIntent().getSerializableExtra("achv_list");
        }

        // Example: three achievements sets the label to "3" and fills the grid. A null or empty
        // list hides the grid and leaves the count label untouched.
        if (achvList != null && achvList.size() > 0) {
            countText.setText(achvList.size() + "");
            achvAdapter.setAchievements(achvList);

        } else {
             achvGrid.setVisibility(View.GONE);
        }

    }

    public static MyActivity getHostActivity(ProfileAchvActivity activity) {
        return activity.self;
    }

    public static AchievementAdapter getAchvAdapter(ProfileAchvActivity activity) {
        return activity.achvAdapter;
    }


}
