/*
 * Drives the SDK's one-tap phone-number login page for a LoginActivity. The constructor takes the
 * PhoneNumberAuthHelper held by OneKeyManager. showAuthPage clears earlier custom views, registers
 * a carrier label and a 更多登录 button, sets the page's look and agreement links, and installs a
 * click listener that reports taps on agreements. requestLoginToken asks the SDK for a login token
 * and records a page event.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.qk.freshsound.R;
import com.qk.freshsound.module.login.LoginActivity;

public class OneKeyLoginHelper {
    public PhoneNumberAuthHelper authHelper;
    public LoginActivity activity;

    public OneKeyLoginHelper(LoginActivity activity) {
        LogUtil.log("mActivity", this.activity + "");
        this.activity = activity;
        // The SDK helper is taken from OneKeyManager rather than created here.
        OneKeyManager loginManager = OneKeyManager.getInstance(activity);
        authHelper = loginManager.authHelper;
    }

    /**
     * 配置并显示一键登录授权页
     */
    @SuppressLint("WrongConstant")
    public void showAuthPage() {
        // Shows the activity's loading dialog before the auth page is configured.
        activity.showLoadingDialogWithText("正在打开...");
        authHelper.removeAuthRegisterViewConfig();        // 清除默认的添加view返回的数据
        authHelper.removeAuthRegisterXmlConfig();       // 清除默认的添加view返回的数据
        TextView phoneViewOtherLogin = new TextView(activity); // 创建授权按钮
        // The 更多登录 button spans the width minus 35 dp on each side, is 50 dp tall and is centered
        // horizontally, 330 dp below the top of its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(50.0F));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        params.setMargins(DensityUtil.dp2px(35.0F), DensityUtil.dp2px(330.0F), DensityUtil.dp2px(35.0F), 0);
        phoneViewOtherLogin.setBackgroundResource(R.drawable.one_click_login_two_layerlist_bg); // 设置授权按钮的样式
        phoneViewOtherLogin.setText("更多登录");
        phoneViewOtherLogin.setTextColor(0xff333333);
        phoneViewOtherLogin.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        phoneViewOtherLogin.setGravity(Gravity.CENTER);
        phoneViewOtherLogin.setLayoutParams(params);

        // The carrier label is as wide as its text, 50 dp tall, centered horizontally and 215 dp
        // from the top, which places it above the button.
        TextView phoneViewShowLog = new TextView(activity);
        RelativeLayout.LayoutParams phoneViewShowLogParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtil.dp2px(50.0F));
        phoneViewShowLogParams.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        phoneViewShowLogParams.setMargins(0, DensityUtil.dp2px(215.0F), 0, 0);
        String logtext = "";
        String currentCarrierName = authHelper.getCurrentCarrierName();// 获取当前运营商
        // Carrier codes CUCC and CMCC each select their own label; every other code falls through
        // to the third label.
        if (currentCarrierName.equals("CUCC")) {
            logtext = "中国联通认证";
        } else if (authHelper.getCurrentCarrierName().equals("CMCC")) {
            logtext = "中国移动认证";
        } else {
            logtext = "中国电信认证";
        }
        phoneViewShowLog.setText(logtext);
        phoneViewShowLog.setTextColor(0xff999999);
        phoneViewShowLog.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        phoneViewShowLog.setGravity(Gravity.CENTER);
        phoneViewShowLog.setLayoutParams(phoneViewShowLogParams);

        // Both custom views are registered under the keys tv_auth and other_login with root view
        // id 0. The two removals at the top of the method clear earlier registrations first.
        authHelper.addAuthRegistViewConfig("tv_auth",
                new AuthRegisterViewConfig.Builder()
                        .setView(phoneViewShowLog)
                        .setRootViewId(0)
                        .build());

        authHelper.addAuthRegistViewConfig("other_login", new AuthRegisterViewConfig.Builder()
                .setView(phoneViewOtherLogin).setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        authHelper.quitLoginPage();
                        EventTracker.track("rl_onekey_login_click_more_login");
                    }
                })
                .build());

        // The builder's comments give sizes and offsets in dp. The status bar is transparent
        // (color 0) with the light-status-bar flag, which gives dark icons. The nav bar, slogan,
        // switch-account link and checkbox are hidden, and the page is fixed to sensor portrait.
        // The two app agreements link to pages built by UrlBuilder, the agreement line starts with
        // 登录即同意, and the vendor's agreement is wrapped in 《 and 》.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()

                //状态栏背景色
                .setStatusBarColor(0)
                .setWebViewStatusBarColor(0)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                .setNavHidden(true)
                //导航栏标题颜色
                .setWebNavTextColor(0xff333333)
                //导航栏背景色
                .setWebNavColor(Color.WHITE)

                .setLightColor(true)
                //导航栏返回按钮图标
                .setWebNavReturnImgPath("common_ic_back")


                .setLogoImgPath("ic_one_key_login_logo")
                //Logo缩放类型
                .setLogoScaleType(ImageView.ScaleType.FIT_CENTER)
                //logo的宽高，单位dp
                .setLogoHeight(96)
                .setLogoWidth(96)
                //logo顶部偏移，单位dp
                .setLogoOffsetY(35)

                .setSloganHidden(true)

                //号码栏顶部偏移，单位dp
                .setNumFieldOffsetY(190)

                //登录按钮背景icon
                .setLogBtnBackgroundPath("bg_one_click_login")
                //登录按钮文字颜色
                .setLogBtnTextColor(activity.getResources().getColor(R.color.color_333333))
                //登录按钮文字大小
                .setLogBtnTextSize(16)
                //登录按钮左右边距
                .setLogBtnMarginLeftAndRight(35)
                .setSwitchAccHidden(true)
                .setAppPrivacyOne("《用户协议》",UrlBuilder.buildUrl("app/fs_protocol/user_protocol.html"))
                .setAppPrivacyTwo("《隐私政策》",UrlBuilder.buildUrl("app/fs_protocol/yinsi.html"))
                .setAppPrivacyColor(0xff333333,0xff005BB5)
                .setCheckboxHidden(true)
                .setPrivacyBefore("登录即同意")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .create());
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, JSONObject jsonObject) {
                // Every control event is logged. Code 700004 is treated as a tap on the agreement
                // line, and the tapped item's name picks the type: 条款 gives 1, 协议 gives 2 and 政策
                // gives 3. The checks run in that order, so a name containing both 条款 and 协议
                // reports 1. A name with none of these sends nothing, and any exception, such as a
                // missing name, is swallowed.
                LogUtil.log("OnKeyLoginHelper", code + jsonObject.toString());
                try {
                    if (code.equals("700004")) {
                        //协议栏点击的块的name
                        String clickName = jsonObject.getString("name");
                        if(clickName.contains("条款")){
                            EventTracker.trackWithParam("rl_onekey_login_click_aggrement", "type", "1");
                        } else if(clickName.contains("协议")){
                            EventTracker.trackWithParam("rl_onekey_login_click_aggrement", "type", "2");
                        } else if(clickName.contains("政策")){
                            EventTracker.trackWithParam("rl_onekey_login_click_aggrement", "type", "3");
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 请求登录
     */
    public void requestLoginToken() {
        // Requests the token with a timeout argument of 5000. This method returns nothing and does
        // not handle the token itself.
        authHelper.getLoginToken(activity, 5000);
        EventTracker.track("one_key_login_activity_page");
    }
}
