/*
 * Shows a grid of medal entries passed in by the caller. initView wires the GridView to a
 * DhFanAdapter and an item-click listener. initData then reads the "dhfan_list" and "is_me"
 * extras. If the list has entries, their count goes into countText and the list goes to the
 * adapter; if it is null or empty, the grid is hidden.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.DhFanAdapter;
import unnamed.DhFanItemClickListener;

public class ProfileDHFanActivity extends MyActivity {

    public GridView gridView;
    public DhFanAdapter adapter;
    public TextView countText;
    public List<MedalInfo> dhFans;
    /**
     * Stays false when there is no Intent or the "is_me" extra is absent.
     */
    public boolean isMe;
    public LinearLayout container;

    @Override
    public void initView() {
        setTitleText("铁粉勋章");
        countText = (TextView) findViewById(R.id.count_text);
        gridView = (GridView) findViewById(R.id.gridView);
        container = (LinearLayout) findViewById(R.id.container);
        adapter = new DhFanAdapter(context);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new DhFanItemClickListener(this));
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast: the extra must be a serialized List of MedalInfo, or the cast fails.
            dhFans = (List<MedalInfo>) intent.getSerializableExtra("dhfan_list");
            isMe = intent.getBooleanExtra("is_me", false);
        }
        // A null list covers both a missing Intent and a missing extra. In that branch countText
        // keeps whatever text the layout gives it.
        if (dhFans != null && dhFans.size() > 0) {
            countText.setText(dhFans.size() + "");
            adapter.setItems(dhFans);
        } else {
            gridView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_profile_dhfan);
    }
}
