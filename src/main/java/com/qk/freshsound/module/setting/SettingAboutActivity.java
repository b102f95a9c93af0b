package com.qk.freshsound.module.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AppVersionInfo;
import unnamed.BuildFlags;
import unnamed.ToastUtil;
import unnamed.ApiConnection;
import unnamed.WebNavigator;

public class SettingAboutActivity extends MyActivity {
	/**
	 * 3秒内连续点击10次后显示版本信息
	 */
	public long startTime = System.currentTimeMillis();
	/**
	 * Clicks counted since the page opened; it is never reset, so only the tenth click can set
	 * hasClick.
	 */
	public int count = 0;
	public boolean hasClick = false;

    @Override
    public void initViews() {
		setTitleText("关于");
		((TextView)findViewById(R.id.version)).setText((BuildFlags.isDebug? "v" : "V") + AppVersionInfo.versionName);
		TextView protect = findViewById(R.id.protect);
		TextView tip = findViewById(R.id.tip);
		TextView copyright = findViewById(R.id.copyright);
		protect.setText("鄂网文（2018）1630-038号");
		tip.setText("违法和不良信息公开举报电话：0000-0000000\n举报中心：www.hbjubao.com");
		copyright.setText("Copyright © 2020 Acme.All Rights Reserved.");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about);
		initPage();
    }

	public void onClickSnail(final View v) {
		count++;
		// The three seconds run from when the activity object was created, not from the first
		// click. A tenth click 2.5 s after opening unlocks; one at 3.5 s does not, and later
		// clicks skip this check because count has passed 10.
		if (count == 10 && System.currentTimeMillis() - startTime < 3000) {
			hasClick = true;
		}

		// Once unlocked, every further click shows versionCode, versionName and the environment
		// name.
		if (hasClick) {
			ToastUtil.show(AppVersionInfo.versionCode + " " + AppVersionInfo.versionName + " " + BuildFlags.getEnvName());
		}
	}

	public void onClickAgreement(View v) {
		WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.getH5Url("app/fs_protocol/user_protocol.html"), "用户协议");
	}

	public void onClickSupervise(View v) {
		// Opens without an explicit title, unlike the other links here.
		WebNavigator.getInstance().openUrl(this, ApiConnection.getH5Url("app/qk_protocol/parental_control_instructions.html"));
	}

	public void onClickConvention(View v) {
		WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.getH5Url("app/qk_fresh/convention.html"), "文明公约");
	}

	public void onClickContentRule(View v) {
		WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.getH5Url("app/qk_fresh/content_complaint.html"), "内容规范条例及投诉细则");
	}

	public void onClickCopyright(View v) {
		WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.getH5Url("app/qk_fresh/copyright_statement.html"), "版权说明");
	}

	public void onClickPrivacyPolicy(View v) {
		WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.getH5Url("app/fs_protocol/yinsi.html"), "隐私政策");
	}
}
