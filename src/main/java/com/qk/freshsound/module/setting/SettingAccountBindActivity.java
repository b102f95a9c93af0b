/*
 * Shows which phone, email, WeChat, Sina Weibo and QQ accounts are bound and lets the user bind,
 * change or unbind each one. Rows are first drawn from DynamicStore and redrawn from the server's
 * AccountBindBean once initData's load succeeds. They are drawn from DynamicStore again on every
 * resume. Each row's click handler chooses bind or unbind by reading DynamicStore, not the values
 * last drawn. Bind failures arrive as EventBus messages and are shown in a dialog, and email
 * binding first sends a verification code to the bound phone.
 */
package com.qk.freshsound.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityAccountBindBinding;
import com.qk.freshsound.gson.BindPhoneInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.third.qq.TencentLoginActivity;
import com.qk.freshsound.third.sina.SinaLoginActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActivityStatusManager;
import unnamed.AccountBinder;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.ConfirmDialog;
import unnamed.DynamicStore;
import unnamed.EventMessage;
import unnamed.PrefUtil;
import unnamed.ProfileJumper;
import unnamed.ToastUtil;
import unnamed.Analytics;

/**
 * 设置账号绑定页面
 */
public class SettingAccountBindActivity extends MyActivity {
	/**
	 * Layout binding, set in onCreate before initPage is called; every view update below needs it.
	 */
	public ActivityAccountBindBinding bindings;
	public AccountBinder accountService = AccountBinder.getInstance();

	/**
	 * Static helper used from the anonymous load task to redraw the rows with server values.
	 */
	public static void refreshBindState(SettingAccountBindActivity activity, String phone, String email, String wechat, String weibo, String qq) {
		activity.updateBindViews(phone, email, wechat, weibo, qq);
	}

	/**
	 * Returns the activity's self reference for use inside anonymous listeners.
	 */
	public static MyActivity getHostActivity(SettingAccountBindActivity activity) {
		return activity.self;
	}

	//加载数据
	@Override
	public void initData() {
		// Loads the binding info for the current uid. loadOK casts the result to AccountBindBean
		// and redraws only when isOK is true, so a failed response leaves the DynamicStore values
		// on screen.
		new AsyncLoadTask(this, false) {

			@Override
			public Object loadData() {
				return accountService.getAccountBindInfo(MyInfo.getUid());
			}

			@Override
			public void loadOK(View v, Object object) {
				AccountBindBean bindBean = (AccountBindBean) object;
				if (bindBean.isOK()) {
					refreshBindState(SettingAccountBindActivity.this, bindBean.phone,bindBean.email,bindBean.wechat,bindBean.sina,bindBean.qq);
				}
			}
		};
	}

	//绑定失败弹窗提示
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBindThirdAccountFailEvent(EventMessage event) {
		// Only messages of type bind_third_account_fail are handled; other EventMessage types on
		// the bus are ignored.
		if (event.type.equals("bind_third_account_fail")) {
			// Single-button dialog showing the failure text carried in the event.
			ConfirmDialog dialog = new ConfirmDialog(self, false, "绑定失败", event.message, "确定");
			dialog.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subscribes this activity so that onBindThirdAccountFailEvent receives posted messages on
		// the main thread.
		registerEventBus();
		bindings = ActivityAccountBindBinding.inflate(getLayoutInflater());
		setContentBinding(bindings);
		initPage();

	}

	@Override
	public void initViews() {
		setTitleText("账号绑定");
		//更新用户信息绑定情况
		updateBindViews(DynamicStore.getPhone(), DynamicStore.getEmail(), DynamicStore.getWechat(),
				DynamicStore.getSina(), DynamicStore.getQq());
		// Only the action buttons get listeners: fourthText for phone, secondText for email,
		// tenthText for WeChat, eighthText for Weibo and sixthText for QQ, matching the rows
		// updateBindViews draws.
		bindings.fourthText.setOnClickListener(view -> onPhoneChangeClick(view));
		bindings.secondText.setOnClickListener(view -> onEmailChangeClick(view));
		bindings.tenthText.setOnClickListener(view -> onWechatChangeClick(view));
		bindings.eighthText.setOnClickListener(view -> onWeiboChangeClick(view));
		bindings.sixthText.setOnClickListener(view -> onQqChangeClick(view));

	}


	/**
	 * --------------- 微信操作 - begin ---------------
	 **/
	private void onWechatChangeClick(View view) {
		// An empty or null stored WeChat value means unbound, so the click starts binding; in the
		// analytics event, type 1 tags a bind and 0 an unbind.
		if (TextUtils.isEmpty(DynamicStore.getWechat())) {
			//微信未绑定，显示绑定微信
			Analytics.trackEventWithParam("set_click_account_bind_wechat_change_btn", "type", "1");
			ProfileJumper.bindWechat(this);
		} else {
			//微信已绑定，显示解绑微信
			Analytics.trackEventWithParam("set_click_account_bind_wechat_change_btn", "type", "0");
			// Unbinding is started from the dialog listener, not directly on the click.
			ConfirmDialog dialog = new ConfirmDialog(self, true, null, "是否确认解除绑定？", "取消", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProfileJumper.unbindWechat(getHostActivity(SettingAccountBindActivity.this));
				}
			}, true);
			dialog.show();
		}
	}

	/** --------------- 微信操作 - end ---------------**/

	/**
	 * --------------- 新浪微博操作 - begin ---------------
	 **/
	private void onWeiboChangeClick(View view) {
		if (TextUtils.isEmpty(DynamicStore.getSina())) {
			//新浪微博未绑定，显示绑定新浪微博
			Analytics.trackEventWithParam("set_click_account_bind_weibo_change_btn", "type", "1");
			// SinaLoginActivity is opened with type 1 for binding; the unbind path below uses type
			// 2.
			startActivity(new Intent(SettingAccountBindActivity.this, SinaLoginActivity.class).putExtra("type", 1));
		} else {
			//新浪微博已绑定，显示解绑新浪微博
			Analytics.trackEventWithParam("set_click_account_bind_weibo_change_btn", "type", "0");
			ConfirmDialog dialog = new ConfirmDialog(self, true, null, "是否确认解除绑定？", "取消", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(SettingAccountBindActivity.this, SinaLoginActivity.class).putExtra("type", 2));
				}
			}, true);
			dialog.show();
		}
	}

	/** --------------- 新浪微博操作 - end ---------------**/

	/**
	 * --------------- QQ操作 - begin ---------------
	 **/
	private void onQqChangeClick(View view) {
		if (TextUtils.isEmpty(DynamicStore.getQq())) {
			//QQ未绑定，显示绑定QQ
			Analytics.trackEventWithParam("set_click_account_bind_qq_change_btn", "type", "1");
			// Uses the same type 1 bind and type 2 unbind convention as the Weibo row, handled by
			// TencentLoginActivity.
			startActivity(new Intent(SettingAccountBindActivity.this, TencentLoginActivity.class).putExtra("type", 1));
		} else {
			//QQ已绑定，显示解绑QQ
			Analytics.trackEventWithParam("set_click_account_bind_qq_change_btn", "type", "0");
			ConfirmDialog dialog = new ConfirmDialog(self, true, null, "是否确认解除绑定？", "取消", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(SettingAccountBindActivity.this, TencentLoginActivity.class).putExtra("type", 2));
				}
			}, true);
			dialog.show();
		}
	}

	/** --------------- QQ操作 - end ---------------**/

	/**
	 * --------------- 邮箱操作 - begin ---------------
	 **/
	private void onEmailChangeClick(View view) {
		// Tracked with type 1 on every click, even when the phone check below stops it.
		Analytics.trackEventWithParam("set_click_account_bind_email_change_btn", "type", "1");
		// An email can be bound only after a phone is, because the verification code is requested
		// for that phone.
		if (TextUtils.isEmpty(DynamicStore.getPhone())) {
			ToastUtil.show("请先绑定手机号码");
		} else {
			/**
			 * 1.先加载绑定手机号码
			 * 2.请求短信码，类型11
			 * 3.请求成功，记录请求时间并跳转页面
			 */
			new AsyncLoadTask(this, false) {

				@Override
				public Object loadData() {
					return AccountBinder.getInstance().getBindPhoneInfo();
				}

				@Override
				public void loadOK(View v, Object object) {
					BindPhoneInfo phoneInfo = (BindPhoneInfo) object;
					if (phoneInfo != null) {
						// The second load runs only after the phone info arrives; a null phone
						// info ends the flow with no message.
						new AsyncLoadTask(SettingAccountBindActivity.this, false) {

							@Override
							public Object loadData() {
								// Requests an SMS code of type 11 for actul_phone and the current
								// uid.
								return ActivityStatusManager.getInstance().requestVerifyCode(phoneInfo.actul_phone, 11, MyInfo.getUid(), true);
							}

							@Override
							public void loadOK(View v, Object object) {
								BaseResponse response = (BaseResponse) object;
								if (response.isOK()) {
									// Stores the request time under VERIFY_PHONE_CODE_TIME, only
									// when the code request succeeds.
									PrefUtil.putLong("VERIFY_PHONE_CODE_TIME", System.currentTimeMillis());
									// Opens the code-entry page with the phone and type 2; a
									// failed response opens nothing.
									startActivity(new Intent(SettingAccountBindActivity.this, SettingVerifyPhoneCodeActivity.class).putExtra("phone", phoneInfo.actul_phone).putExtra("type", 2));
								}
							}
						};
					}
				}
			};
		}
	}

	/** --------------- 邮箱操作 - end ---------------**/

	/**
	 * --------------- 手机操作 - begin ---------------
	 **/
	private void onPhoneChangeClick(View view) {
		// An unbound phone opens the bind-mobile page with type 1; a bound one opens it through
		// startPage with no type extra.
		if (TextUtils.isEmpty(DynamicStore.getPhone())) {
			//手机未绑定，显示绑定手机
			Analytics.trackEventWithParam("set_click_account_bind_phone_change_btn", "type", "1");
			startActivity(new Intent(SettingAccountBindActivity.this, SettingBindMobileActivity.class).putExtra("type", 1));
		} else {
			//手机已绑定，显示更换手机
			Analytics.trackEventWithParam("set_click_account_bind_phone_change_btn", "type", "2");
			startPage(SettingBindMobileActivity.class);
		}
	}

	/** --------------- 手机操作 - end ---------------**/

	/**
	 * 更新UI，显示用户绑定信息
	 */
	public final void updateBindViews(String phone, String email, String wechat, String weibo, String qq) {

		//已绑定显示彩色图标和账号，未绑定显示灰色图标和绑定按钮
		if (!TextUtils.isEmpty(phone)) {
			// Phone row: when bound it shows the orange tick, the number and a gray 更换 button;
			// when unbound it shows the gray tick, hides the number and shows a yellow 绑定 button.
			// The email, WeChat, Weibo and QQ blocks below follow the same pattern with their own
			// views.
			bindings.secondImage.setImageResource(R.drawable.common_checkbox_orangetick);
			bindings.thirdText.setText(phone);
			bindings.thirdText.setVisibility(View.VISIBLE);
			bindings.fourthText.setBackgroundResource(R.drawable.selector_gray_btn_bg);
			// 0xFF666666 is an opaque mid-gray in ARGB.
			bindings.fourthText.setTextColor(0xFF666666);
			bindings.fourthText.setText("更换");
		} else {
			bindings.secondImage.setImageResource(R.drawable.common_checkbox_graytick);
			bindings.thirdText.setVisibility(View.GONE);
			bindings.fourthText.setBackgroundResource(R.drawable.selector_yellow_btn_bg_circle_small);
			bindings.fourthText.setTextColor(getResources().getColor(R.color.common_white));
			bindings.fourthText.setText("绑定");
		}
		// The email row has no button state. When bound it shows the address in firstText and
		// hides the secondText action, so the email listener cannot be clicked once an email is
		// set.
		if (!TextUtils.isEmpty(email)) {
			bindings.firstImage.setImageResource(R.drawable.common_checkbox_orangetick_small);
			bindings.firstText.setText(email);
			bindings.firstText.setVisibility(View.VISIBLE);
			bindings.secondText.setVisibility(View.GONE);
		} else {
			bindings.firstImage.setImageResource(R.drawable.common_checkbox_graytick_small);
			bindings.firstText.setVisibility(View.GONE);
			bindings.secondText.setVisibility(View.VISIBLE);
		}
		//微信
		if (!TextUtils.isEmpty(wechat)) {
			// The WeChat row uses fifthImage, ninthText and tenthText; the button reads 解绑 because
			// a bound WeChat click leads to the unbind dialog.
			bindings.fifthImage.setImageResource(R.drawable.selector_account_bind_wechat);
			bindings.ninthText.setText(wechat);
			bindings.ninthText.setVisibility(View.VISIBLE);
			bindings.tenthText.setBackgroundResource(R.drawable.selector_gray_btn_bg);
			bindings.tenthText.setTextColor(0xFF666666);
			bindings.tenthText.setText("解绑");
		} else {
			bindings.fifthImage.setImageResource(R.drawable.selector_account_bind_wechat_gray);
			bindings.ninthText.setVisibility(View.GONE);
			bindings.tenthText.setBackgroundResource(R.drawable.selector_yellow_btn_bg_circle_small);
			bindings.tenthText.setTextColor(getResources().getColor(R.color.common_white));
			bindings.tenthText.setText("绑定");
		}
		//新浪微博
		if (!TextUtils.isEmpty(weibo)) {
			// The Weibo row uses fourthImage, seventhText and eighthText.
			bindings.fourthImage.setImageResource(R.drawable.selector_account_bind_sina);
			bindings.seventhText.setText(weibo);
			bindings.seventhText.setVisibility(View.VISIBLE);
			bindings.eighthText.setBackgroundResource(R.drawable.selector_gray_btn_bg);
			bindings.eighthText.setTextColor(0xFF666666);
			bindings.eighthText.setText("解绑");
		} else {
			bindings.fourthImage.setImageResource(R.drawable.selector_account_bind_sina_gray);
			bindings.seventhText.setVisibility(View.GONE);
			bindings.eighthText.setBackgroundResource(R.drawable.selector_yellow_btn_bg_circle_small);
			bindings.eighthText.setTextColor(getResources().getColor(R.color.common_white));
			bindings.eighthText.setText("绑定");
		}
		//QQ
		if (!TextUtils.isEmpty(qq)) {
			// The QQ row uses thirdImage, fifthText and sixthText.
			bindings.thirdImage.setImageResource(R.drawable.selector_account_bind_qq);
			bindings.fifthText.setText(qq);
			bindings.fifthText.setVisibility(View.VISIBLE);
			bindings.sixthText.setBackgroundResource(R.drawable.selector_gray_btn_bg);
			bindings.sixthText.setTextColor(0xFF666666);
			bindings.sixthText.setText("解绑");
		} else {
			bindings.thirdImage.setImageResource(R.drawable.selector_account_bind_qq_gray);
			bindings.fifthText.setVisibility(View.GONE);
			bindings.sixthText.setBackgroundResource(R.drawable.selector_yellow_btn_bg_circle_small);
			bindings.sixthText.setTextColor(getResources().getColor(R.color.common_white));
			bindings.sixthText.setText("绑定");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws from DynamicStore on every return, which replaces any server values drawn by
		// initData.
		updateBindViews(DynamicStore.getPhone(), DynamicStore.getEmail(), DynamicStore.getWechat(),
				DynamicStore.getSina(), DynamicStore.getQq());
	}
}
