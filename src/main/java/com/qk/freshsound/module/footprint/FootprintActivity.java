/*
 * Shows the footprint list in a ListView. onInitData sets the title and finds the list,
 * onInitListener starts an async load whose background step asks FootprintManager for the
 * footprints, and onDataLoaded wraps the returned list in a new FootprintAdapter. The layout must
 * be set in onCreate before the list can be found.
 */
package com.qk.freshsound.module.footprint;

import android.os.Bundle;
import android.widget.ListView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.FootprintAdapter;
import unnamed.FootprintManager;

public class FootprintActivity extends MyActivity {
    public ListView listView;

    @Override
    public void onInitData() {
        setTitleBarText("足迹");
        listView = (ListView) findViewById(R.id.lv);
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return FootprintManager.getInstance().getFootprints();
    }

    @Override
    public void onDataLoaded(Object result) {
        final List list = (List) result;
        FootprintAdapter adapter = new FootprintAdapter(self);
        adapter.setItems(list);
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.fragment_footprint);
    }
}
