/*
 * Sets up the one-key phone binding screen on the shared PhoneNumberAuthHelper held by
 * OneKeyManager. showAuthPage clears earlier custom views and adds them again. A skip button is
 * added only while changing phone. A switch-number link opens BindPhoneDialog with the stored
 * registration info, and a carrier label sits under the number. It also sets the page style and
 * privacy links, caches the registration avatar in the background and logs agreement-link clicks.
 * requestLoginToken is the separate step that asks the helper for a token. Both read
 * OneKeyManager's state, which must already hold registerInfo.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.qk.freshsound.main.activity.MyActivity;

public class OneKeyBindHelper {
    public MyActivity activity;
    public PhoneNumberAuthHelper authHelper;

    public OneKeyBindHelper(MyActivity activity) {
        LogUtil.log("mActivity", "" + activity);
        this.activity = activity;
        // The helper is not created here. It is taken from the OneKeyManager singleton, so any
        // config set below changes that shared instance.
        authHelper = OneKeyManager.getInstance(activity).authHelper;
    }

    @SuppressLint("WrongConstant")
    public void showAuthPage() {
        // The loading dialog opened here is not closed anywhere in this class.
        activity.showLoadingDialogWithText("正在打开...");
        // The helper is shared and may already hold views from an earlier call, so they are
        // removed first; otherwise the views added below would pile up on each call.
        authHelper.removeAuthRegisterViewConfig();
        // The skip button exists only in phone-changing mode. Tapping it calls skipBind, then
        // hides the auth loading and leaves the auth page.
        if (OneKeyManager.getInstance(activity).isChangingPhone) {
            TextView textView = new TextView(activity);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            lp.setMargins(0, DensityUtil.dp2px(18.0F), DensityUtil.dp2px(18.0F), 0);
            textView.setText("跳过");
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setLayoutParams(lp);

            authHelper.addAuthRegistViewConfig("tv_jump", new AuthRegisterViewConfig.Builder()
                    .setView(textView).setRootViewId(1)
                    .setCustomInterface(new CustomInterface() {
                        @Override
                        public void onClick(Context context) {
                            UserApi.getInstance().skipBind(activity);
                            authHelper.hideLoginLoading();
                            authHelper.quitLoginPage();
                        }
                    }).build());
        }
        TextView textView = new TextView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.setMargins(0, 0, 0, DensityUtil.dp2px(36.0F));
        textView.setText("切换手机号");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setLayoutParams(lp);

        // The switch-number link is always added. It reads registerInfo and the changing-phone
        // flag only when tapped, so it uses whatever OneKeyManager holds at that moment.
        authHelper.addAuthRegistViewConfig("other_bind", new AuthRegisterViewConfig.Builder()
            .setView(textView).setRootViewId(0)
            .setCustomInterface(new CustomInterface() {
                @Override
                public void onClick(Context context) {
                    RegisterInfo registerInfo = OneKeyManager.getInstance(activity).registerInfo;
                    // The stored registration fields are passed unchanged to the manual binding
                    // dialog, with the last argument fixed to true.
                    new BindPhoneDialog(activity, OneKeyManager.getInstance(activity).isChangingPhone)
                            .show(registerInfo.type,
                                    registerInfo.name, registerInfo.head,
                                    registerInfo.sex, registerInfo.account,
                                    registerInfo.pwd, registerInfo.unionId, true);
                }
            }).build());

        TextView logoTv = new TextView(activity);
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(50.0F));
        logoLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        logoLp.setMargins(0, DensityUtil.dp2px(215.0F), 0, 0);
        // The label text depends on the current carrier name. Two names are matched, and any other
        // name, including an unrecognised one, gets the third label.
        if (authHelper.getCurrentCarrierName().equals("CUCC")) {
            logoTv.setText("中国联通认证");
        } else if (authHelper.getCurrentCarrierName().equals("CMCC")) {
                logoTv.setText("中国移动认证");
        } else {
            logoTv.setText("中国电信认证");
        }
        logoTv.setTextColor(0xff999999);
        logoTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        logoTv.setGravity(Gravity.CENTER);
        logoTv.setLayoutParams(logoLp);
        authHelper.addAuthRegistViewConfig("tv_auth", new AuthRegisterViewConfig.Builder().setView(logoTv).setRootViewId(0).build());

        // The one-click button, logo, number field and privacy line are placed by fixed Y offsets,
        // with the custom carrier label at 215dp between them. Moving one of them can make it
        // overlap the others. The privacy checkbox is hidden, and the text before the links says
        // that logging in means agreement.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarColor(0x00000000).setWebViewStatusBarColor(0x00000000)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                .setNavHidden(false).setNavColor(0xffffffff).setNavText("")
                .setNavReturnHidden(true).setWebNavTextColor(0xff333333)
                .setWebNavColor(0xffffffff).setLightColor(true)
                .setWebNavReturnImgPath("common_ic_back")
                .setLogoImgPath("ic_register_bind").setLogoScaleType(ImageView.ScaleType.FIT_CENTER)
                .setLogoHeight(151).setLogoWidth(241).setLogoOffsetY(35)
                .setSloganHidden(true)
                .setNumFieldOffsetY(190)
                .setLogBtnBackgroundPath("bg_one_key_bind").setLogBtnTextColor(0xff222222)
                .setLogBtnText("一键绑定").setLogBtnTextSize(17).setLogBtnMarginLeftAndRight(24)
                .setSwitchAccHidden(true)
                .setAppPrivacyOne("《用户协议》", ApiConnection.buildUrl("app/fs_protocol/user_protocol.html"))
                .setAppPrivacyTwo("《隐私政策》", ApiConnection.buildUrl("app/fs_protocol/yinsi.html"))
                .setAppPrivacyColor(0xff999999, 0xff0081ff).setCheckboxHidden(true)
                .setPrivacyBefore("登录即同意").setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》")
                .setPrivacyOffsetY(338).setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                .create());
        // This runs only when a registration avatar URL exists. The background task loads a scaled
        // bitmap and saves both it and a 350x350 copy to temp files. A null bitmap saves nothing,
        // and any exception is printed and dropped, so a failed download leaves the page
        // unaffected.
        if (!TextUtils.isEmpty(OneKeyManager.getInstance(activity).registerInfo.head)) {
            TaskExecutor.executeTimed(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = ImageUtils.getBitmapScaled(OneKeyManager.getInstance(activity).registerInfo.head);
                        if (bitmap != null) {
                            Bitmap cropBitmap = ImageUtils.scaleBitmapTo(bitmap, 350.0F, 350.0F);
                            ImageUtils.savePicToTemp("register_head", bitmap);
                            ImageUtils.savePicToTemp("register_head_crop", cropBitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Every UI click is logged. Only the click code checked below fires an analytics event.
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String s, Context context, JSONObject jsonObject) {
                LogUtil.log("OnKeyBindHelper", s + jsonObject.toString());
                try {
                    // For that click code, the clicked link's name is checked in order. Names with
                    // the first, second or third keyword send type 1, 2 or 3, the first match
                    // wins, and any other name sends nothing. Any exception, such as a missing
                    // name, is swallowed.
                    if (s.equals("700004")) {
                        String name = jsonObject.getString("name");
                        if (name.contains("条款")) {
                            Analytics.logEventWithParam("rl_bindingphone_click_aggrement", "type", "1");
                        } else if (name.contains("协议")) {
                            Analytics.logEventWithParam("rl_bindingphone_click_aggrement", "type", "2");
                        } else if (name.contains("政策")) {
                            Analytics.logEventWithParam("rl_bindingphone_click_aggrement", "type", "3");
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    public void requestLoginToken() {
        // The token request gets 5000 as its timeout, and the page-view event is logged right
        // after the request is made.
        authHelper.getLoginToken(activity, 5000);
        Analytics.logEvent("one_key_bind_activity_page");
    }



}
