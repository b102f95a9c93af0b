/*
 * Account and security menu. Most entries show the unavailable notice in visitor mode and ask for
 * login before acting; account binding opens directly. The password entry opens the modify page
 * when a password exists, and otherwise fetches the bound phone and passes it to the new-password
 * page. hasPassword is re-read on each resume, so returning from those pages updates the label.
 */
package com.qk.freshsound.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.databinding.ActivityAccountAndSecurityBinding;
import com.qk.freshsound.gson.BindPhoneInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AccountBinder;
import unnamed.AppConfig;
import unnamed.AsyncLoadTask;
import unnamed.ConfirmDialog;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.Analytics;
import unnamed.ApiConnection;
import unnamed.WebNavigator;
import unnamed.YoungModeManager;

/**
 * 账号与安全
 */
public class SettingAccountAndSecurityActivity extends MyActivity {
	public ActivityAccountAndSecurityBinding binding;
	/**
	 * Read when the page is created and again each time it resumes, so the label and the
	 * modify-or-set choice follow the current account state.
	 */
	public boolean hasPassword = AppConfig.hasPassword();

	@Override
	public void onResume() {
		super.onResume();
		// Re-read here because setting a password on another page changes it; initViews then
		// redraws the label.
		hasPassword = AppConfig.hasPassword();
		initViews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityAccountAndSecurityBinding.inflate(getLayoutInflater());
		setContentBinding(binding);
		initPage();

	}

	@Override
	public void initViews() {
		setTitleText("账号与安全");
		if (hasPassword) {
			binding.firstText.setText("修改密码");
		}else{
			binding.firstText.setText("设置密码");
		}
	}

	/**
	 * 账号绑定
	 */
	public void onClickAccountBind(View view) {
		Analytics.trackEvent("set_click_account_safe_account_bind_btn");
		startPage(SettingAccountBindActivity.class);
	}

	/**
	 * 设置密码
	 */
	public void onClickPwd(View view) {
		Analytics.trackEvent("set_click_setting_set_password");
		// visitorMode comes from MyActivity; while it is set, these account actions show the
		// unavailable notice instead.
		if (visitorMode) {
			YoungModeManager.showUnavailable(self);
		} else {
			// A true result ends the click here and leaves the login handling to needLogin.
			if (needLogin(null, null)) {
				return;
			}

			if (hasPassword) {
				//修改密码
				startPage(SettingModifyPwdActivity.class);
			} else {
				//设置密码
				new AsyncLoadTask(this, false) {

					@Override
					public Object loadData() {
						return AccountBinder.getInstance().getBindPhoneInfo();
					}

					@Override
					public void loadOK(View v, Object object) {
						BindPhoneInfo bindPhoneInfo = (BindPhoneInfo) object;
						// A null result opens nothing, so without phone info the user stays on
						// this page.
						if (bindPhoneInfo != null) {
							// actul_phone is passed as the phone extra for the new-password page.
							startActivity(new Intent(SettingAccountAndSecurityActivity.this, SettingNewPwdActivity.class).putExtra("phone", bindPhoneInfo.actul_phone));
						}
					}
				};
			}
		}
	}

	/**
	 * 注销账号
	 */
	public void onClickCleanAccount(final View view) {
		Analytics.trackEvent("set_click_setting_cancellation");
		if (visitorMode) {
			YoungModeManager.showUnavailable(self);
		} else {
			if (needLogin(null, null)) {
				return;
			}
			WebNavigator.getInstance().openUrl(this, ApiConnection.getH5Url("app/account/logout_know.html"));
		}
	}

	/**
	 * 清除聊天消息
	 */
	public void onClickClean(final View v) {
		Analytics.trackEvent("set_click_setting_clean_chat_message");
		if (visitorMode) {
			YoungModeManager.showUnavailable(self);
		} else {
			if (needLogin(null, null)) {
				return;
			}
			
			// Cancel only records an event; confirm clears the messages behind a loading dialog.
			ConfirmDialog confirmDialog = new ConfirmDialog(self, true, null, "是否清空聊天消息？", "取消",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Analytics.trackEvent("set_click_setting_clean_chat_message_cancel_btn");
						}
					}, "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Analytics.trackEvent("set_click_setting_clean_chat_message_comfirm_btn");
					showLoadingDialog("请稍候...");

					// hideLoading runs at the end of the task, so the dialog shown above closes
					// after the messages are cleared.
					TaskExecutor.executeTimed(new Runnable() {
						@Override
						public void run() {
							AccountBinder.getInstance().clearChatMessages();
							ToastUtil.show("已清空聊天消息");
							hideLoading();
						}
					});
				}
			}, true);

			confirmDialog.show();
		}

	}

	/**
	 * 黑名单
	 */
	public void onClickBlack(View view) {
		Analytics.trackEvent("set_click_setting_blacklist");
		if (visitorMode) {
			YoungModeManager.showUnavailable(self);
		} else {
			if (needLogin(null, null)) {
				return;
			}
			startPage(SettingBlackActivity.class);
		}
	}
}
