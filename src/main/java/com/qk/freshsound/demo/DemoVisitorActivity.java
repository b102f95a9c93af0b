/*
 * Demonstrates visitor mode: setVisitorMode runs before initContentView, and isLoggedIn is called
 * both in onInitData and again when data arrives in onDataLoaded. The follow and name clicks both
 * go through handleClick with a null argument, and onVisitorModeExit is overridden to do nothing.
 */
package com.qk.freshsound.demo;

import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

//游客模式演示
public class DemoVisitorActivity extends MyActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVisitorMode();

		initContentView(R.layout.activity_demo_my);
	}

	@Override
	public void onInitData() {
		isLoggedIn();
	}

	@Override
	public void onDataLoaded(Object cacheOrNetList) {
		isLoggedIn();
	}

	public void onClickFollow(View v) {
		if (handleClick(v, null)) return;
	}

	// activity_demo_my's name calls this too.
	public void onClickName(View v) {
		if (handleClick(v, null)) return;
	}

	@Override
	public void onVisitorModeExit() {
	}

}
