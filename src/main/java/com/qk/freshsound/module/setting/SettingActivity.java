/*
 * Main settings screen. It reads an optional version-notes URL from the intent, then shows the
 * young-mode state, a pair of rows switched by ProgramDownloader, and the cache size. Clicks open
 * sub-pages, toggle two PushSettings network alerts, clear the cache, check for updates through
 * TaskExecutor, and log out. A young-mode password blocks login and logout, and visitor mode
 * blocks account and security.
 */
package com.qk.freshsound.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivitySettingBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequests;
import unnamed.CacheUtils;
import unnamed.ConfirmDialog;
import unnamed.EnvConfig;
import unnamed.QiyuUserInfoHelper;
import unnamed.ProgramDownloader;
import unnamed.PushSettings;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.ApiConnection;
import unnamed.WebNavigator;
import unnamed.YoungModeManager;
import unnamed.Analytics;

/**
 * 设置
 */
public class SettingActivity extends MyActivity {
    /**
     * Comes from the version_url extra; when it is empty, initViews hides the version-notes row
     * and its extra view.
     */
    public String versionUrl;
	public ActivitySettingBinding binding;

	@Override
    public boolean initIntent(Intent it) {
        versionUrl = getIntent().getStringExtra("version_url");
        return true;
    }

    @Override
    public void initViews() {
        setTitleText("设置");
		if (YoungModeManager.hasPassword()) {
			binding.textView4.setText("已开启");
		}else{
			binding.textView4.setText("未开启");
		}

		// textView2 and textView3 swap according to ProgramDownloader.isEnabled; onLogout forces
		// the not-enabled pair.
		if (ProgramDownloader.isEnabled()) {
			binding.textView2.setVisibility(View.GONE);
			binding.textView3.setVisibility(View.VISIBLE);
		} else {
			binding.textView2.setVisibility(View.VISIBLE);
			binding.textView3.setVisibility(View.GONE);
		}

		if(TextUtils.isEmpty(versionUrl)) {
			binding.linearLayout.setVisibility(View.GONE);
			binding.extraView.setVisibility(View.GONE);
		}
		updateCacheSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		registerLoginObserver();
		binding = ActivitySettingBinding.inflate(getLayoutInflater());
		setContentBinding(binding);
		initPage();
    }

	//更新缓存展示
    public final void updateCacheSize()
    {
		// Errors while measuring the cache are only printed, and the previous text stays.
		try {
			binding.textView1.setText(CacheUtils.getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
    }


    public void onClickCleanCache(View v) {
        new ConfirmDialog(self, true, null, "是否清除缓存？", "取消",  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Analytics.trackEventWithParam("set_click_clean_cache_btn", "type", "0");
            }
        }, "确定",  new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				Analytics.trackEventWithParam("set_click_clean_cache_btn", "type", "1");
                CacheUtils.clearAllCache(SettingActivity.this);
                // Recomputes the size right after clearing so the row shows the new total.
                SettingActivity.refreshCacheSize(SettingActivity.this);
                ToastUtil.show("清除缓存成功");
            }
        }, true).show();

    }

	//刷新缓存展示
    public static void refreshCacheSize(SettingActivity settingActivity) {
        settingActivity.updateCacheSize();
    }

    public void onClickPushSet(View v) {
		Analytics.trackEvent("set_click_push_setting_btn");
		startPage(SettingMsgPushSetActivity.class);
    }

    public void onClickNewVersionIntro(View v) {
        WebNavigator.getInstance().openUrl(this, versionUrl);
    }

    public void onClickQK(View v) {
		Analytics.trackEvent("set_click_setting_advise");
		QiyuUserInfoHelper.startConsult(self, null, "安卓-Acme客服");
    }

	//去应用商店评分
	public void onClickScore(View v) {
		Analytics.trackEvent("set_click_give_qk_score_btn");
		try {
			String marketUrl = "market://details?id=" + BaseApplication.getAppPackageName();
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(marketUrl));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show("打开应用商店失败");
		}
	}

    public void onClickAbout(View v) {
		Analytics.trackEvent("set_click_setting_about");
		startPage(SettingAboutActivity.class);
	}
    
    public void onClickUpdate(View v) {
		Analytics.trackEvent("set_click_setting_update");
		showLoadingDialog("正在检查更新...");
		TaskExecutor.executeTimed(new Runnable() {
			@Override
			public void run() {
				String updateData = ApiRequests.checkAppUpdate();
				// On a non-OK result the loading is hidden with no message. On an OK result, an
				// update field of 1 opens the update prompt and any other value shows the
				// up-to-date toast.
				if (UrlBuilder.isResultOk(updateData, false)) {
					dismissLoading();
					if(ApiConnection.parseJson(updateData).optInt("update") == 1) {
						EnvConfig.showUpdate(getHostActivity(SettingActivity.this), null);
					} else {
						ToastUtil.show("当前已是最新版本");
					}
				} else {
					hideLoading();
				}
			}
		});
    }

	/**
	 * Gives anonymous classes the activity's self reference.
	 */
	public static MyActivity getHostActivity(SettingActivity settingMainActivity) {
		return settingMainActivity.self;
	}

	//青少年模式
	public void onClickYoung(View v) {
		Analytics.trackEvent("set_click_setting_teenager_mode");
		YoungModeManager.enterYoungMode(self);
	}

	@Override
	public void onLogout() {
		// After logout the rows return to the not-enabled pair, matching initViews when
		// ProgramDownloader.isEnabled is false.
		binding.textView2.setVisibility(View.VISIBLE);
		binding.textView3.setVisibility(View.GONE);
	}

	public void onClickNetworkDownload(View v) {
		// The status param is the state being switched to: currently enabled sends 0, currently
		// disabled sends 1.
		Analytics.trackEventWithParam("set_click_setting_download_alert", "status", PushSettings.isNetworkDownloadEnabled() ? "0" : "1");
		if (PushSettings.isNetworkDownloadEnabled()) {
			// The switch image is updated together with the stored flag, using the closed image
			// for off.
			v.setBackgroundResource(R.drawable.common_btn_switch_close);
			PushSettings.setNetworkDownloadEnabled(false);
		} else {
			v.setBackgroundResource(R.drawable.common_btn_switch_open);
			PushSettings.setNetworkDownloadEnabled(true);
		}
	}

	public void onClickNetworkProgram(View v) {
		Analytics.trackEventWithParam("set_click_setting_listen_alert", "status", PushSettings.isNetworkProgramEnabled() ? "0" : "1");
		if (PushSettings.isNetworkProgramEnabled()) {
			v.setBackgroundResource(R.drawable.common_btn_switch_close);
			PushSettings.setNetworkProgramEnabled(false);
		} else {
			v.setBackgroundResource(R.drawable.common_btn_switch_open);
			PushSettings.setNetworkProgramEnabled(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecks visitor mode on each return so the account and security entry reacts to changes
		// made elsewhere.
		refreshVisitorMode();
	}

	public void onClickAccountAndSecurity(View view) {
		Analytics.trackEvent("set_click_account_safe_btn");
		if (visitorMode) {
			YoungModeManager.showUnavailable(self);
		} else {
			Map<String, String> pageMap = new HashMap<>();
			pageMap.put("from", "设置页_账号与安全");
			// The from value in pageMap tags which entry asked for login; a true result ends the
			// click.
			if (needLoginFrom(view, null, null, pageMap)) {
				return;
			}
			startPage(SettingAccountAndSecurityActivity.class);
		}
	}

	/**
	 * 登录账号
	 */
	public void onClickLogin(View view) {
		// With a young-mode password set, login and logout both show the unavailable notice with
		// different flag pairs and stop.
		if (YoungModeManager.hasPassword()) {
			YoungModeManager.showUnavailableWithFlags(self, false, true);
			return;
		}
		Map<String, String> pageMap = new HashMap<>();
		pageMap.put("from", "设置页_登录账号");
		// Nothing follows the check, so the click only triggers needLoginFrom's own handling.
		if (needLoginFrom(view, null, null, pageMap)) {
			return;
		}
	}


	/**
	 * 退出登录
	 */
	public void onClickExit(View v) {
		Analytics.trackEvent("set_click_setting_sign_out");
		if (YoungModeManager.hasPassword()) {
			YoungModeManager.showUnavailableWithFlags(self, true, false);
			return;
		}

		// Logout is delegated to ProgramDownloader with this activity.
		ProgramDownloader.logout(self);
	}

}
