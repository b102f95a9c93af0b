/*
 * Test screen built on MyActivity: onCreate calls the base onCreate, passes false to
 * setFeatureEnabled, then installs the activity_test layout; views, listeners and the three click
 * hooks do nothing.
 */
package com.qk.freshsound.main;

import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

public class TestActivity extends MyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFeatureEnabled(false);
        setContentLayout(R.layout.activity_test);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
    }

    public void onClickTest1(View view) {
    }

    public void onClickTest2(View view) {
    }

    public void onClickTestClean(View view) {
    }
}
