/*
 * Loads recommended users into a list, lets the user flip all of them between two follow states,
 * and batch-follows the marked ones before closing. onInitListener starts the load through
 * onClickRefresh, whose loadEnd fills the shared profiles list and adapter. onClickAllSelect
 * rewrites flwState on that list, and onClickFinish reads it back, following only the profiles
 * left at 0.
 */
package com.qk.freshsound.module.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.profile.ProfileInfo;

import java.util.List;

import org.json.JSONArray;

import unnamed.AsyncLoadTask;
import unnamed.FollowAdapter;
import unnamed.TimeUtil;
import unnamed.UserApi;

/**
 * 推荐关注
 */
public class RecommendFollowActivity extends MyActivity {

    public ListView listView;

    public TextView selectAllLabel;

    public List<ProfileInfo> profiles;

    public FollowAdapter adapter;

    /**
     * Tells which way the next all-select tap goes; it is flipped after each tap and reset to true
     * by each successful load.
     */
    public boolean allSelected = true;

    @Override
    public void onInitData() {
        listView = (ListView) findViewById(R.id.listview);
        selectAllLabel = (TextView) findViewById(R.id.selectAllLabel);
    }

    @Override
    public void onInitListener() {
        onClickRefresh(null);
    }

    public void onClickAllSelect(View view) {
        super.onClickTopRight(view);
        // True sets every flwState to 1, so onClickFinish follows none of them; false sets all to
        // 0. Before the first load the loops are skipped, but the flag still flips.
        if (allSelected) {
            selectAllLabel.setText("全选");
            if (profiles != null && adapter != null) {
                for (int i = 0; i < profiles.size(); i++) {
                    ProfileInfo info = profiles.get(i);
                    info.flwState = 1;
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            selectAllLabel.setText("取消全选");
            if (profiles != null && adapter != null) {
                for (int i = 0; i < profiles.size(); i++) {
                    ProfileInfo info = profiles.get(i);
                    info.flwState = 0;
                }
                adapter.notifyDataSetChanged();
            }
        }
        allSelected = !allSelected;
    }

    public void onClickFinish(View view) {
        if (profiles != null && profiles.size() > 0) {
            JSONArray mArray = new JSONArray();
            for (ProfileInfo info : profiles) {
                if (info.flwState == 0) {
                    mArray.put(info.uid);
                }
            }
            // batchFollow runs only when at least one profile is marked, yet finish runs either
            // way; with no profiles loaded, nothing happens at all.
            if (mArray.length() > 0) {
                TimeUtil.batchFollow(self, mArray, true, 0, null, null, false);
            }
            finish();
        }
    }

    public void onClickRefresh(View view) {
        new AsyncLoadTask(self) {
            @Override
            public Object loadData() {
                return UserApi.getInstance().getRecommendUsers();
            }

            @Override
            public void loadOK(View view, Object result) {

            }

            @Override
            public void loadEnd(View view, Object result) {
                // A null or empty result closes the screen, as there is nothing to show.
                if (result != null) {
                    profiles = (List<ProfileInfo>) result;
                    if (profiles.size() > 0) {
                        adapter = new FollowAdapter(self);
                        adapter.setData(profiles);
                        listView.setAdapter(adapter);
                        allSelected = true;
                    } else {
                        RecommendFollowActivity.this.finish();
                    }
                } else {
                    RecommendFollowActivity.this.finish();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_recomm_flw);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back leaves the finish button or an empty load as the only ways out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
