/*
 * Displays the style demo layout through view binding with a fixed title; onInitListener is
 * overridden to do nothing, so the screen attaches no listeners of its own.
 */
package com.qk.freshsound.demo;

import android.os.Bundle;

import com.qk.freshsound.databinding.ActivityDemoStylesBinding;
import com.qk.freshsound.main.activity.MyActivity;

//样式演示界面
public class DemoStylesActivity extends MyActivity {

	public ActivityDemoStylesBinding binding;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityDemoStylesBinding.inflate(getLayoutInflater());
		initBindingView(binding);
	}

	@Override
	public void onInitData() {
		setTitleBarText("样式演示");
	}

	@Override
	public void onInitListener() {
	}

}
