/*
 * Drives the login screen: it gates every login path behind the agreement toggle, lays out the
 * screen by login state, and shows one-time notices on resume. onCreate inflates the binding and
 * may run an update check. The base class then calls onInitData and onInitListener, which read
 * that binding. Debug builds also get a panel for switching the API address or environment,
 * analytics tip modes, mock data and screen security. Each login button checks the agreement, logs
 * an analytics event, then opens a login screen or starts a login flow. Back finishes the screen
 * when a session exists, and otherwise moves the task to the background.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;

import com.qk.freshsound.databinding.ActivityLoginBinding;
import com.qk.freshsound.demo.DemoGetGetuiActionActivity;
import com.qk.freshsound.main.MainActivity;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.third.qq.TencentLoginActivity;
import com.qk.freshsound.third.sina.SinaLoginActivity;
import com.qk.lib.common.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.WatchwordPopup;
import unnamed.ThrottledClickListener;
import unnamed.AsyncLoadTask;
import unnamed.ItemClickListener;
import unnamed.DebugPushManager;
import unnamed.ToastUtil;
import unnamed.OneKeyLoginHelper;
import unnamed.WebNavigator;
import unnamed.KeyboardUtil;
import unnamed.OneKeyManager;
import unnamed.YoungModeManager;
import unnamed.StringCallback;
import unnamed.ApiConnection;
import unnamed.ScreenSecurityHelper;
import unnamed.EnvConfig;
import unnamed.Analytics;
import unnamed.StatusBarHelper;
import unnamed.ClickReporter;
import unnamed.AppInstaller;
import unnamed.CommonDialog;
import unnamed.BaseResponse;
import unnamed.ListDialog;
import unnamed.WechatLoginHelper;
import unnamed.ConfirmDialog;
import unnamed.UserApi;
import unnamed.InputDialog;
import unnamed.BuildFlags;

/**
 * 登录界面
 */
public class LoginActivity extends MyActivity {

    /**
     * View binding inflated in onCreate; every handler below reads views through it, so none may
     * run before onCreate has assigned it.
     */
    public ActivityLoginBinding binding;
    /**
     * Created in onInitData and used by onOneKeyClickLogin to show the auth page and request a
     * token.
     */
    public OneKeyLoginHelper oneKeyLoginHelper;
    /**
     * Taken from the "relogin" extra; onResume shows it once and then clears it, so a later resume
     * does not show it again.
     */
    public String reloginTip;

    /**
     * Static, so code outside this screen can queue a notice; onResume shows it only when no
     * relogin tip is present, then clears it.
     */
    public static String pendingMessage;
    public static boolean isShowing;

    @Override
    public void onCleanUp() {
        // Clears the static visibility flag when the screen is torn down.
        isShowing = false;
    }

    @Override
    public void overridePendingExitAnim() {
        // Uses a different exit animation resource depending on whether a session already exists.
        if (isLoggedIn()) {
            overridePendingTransition(0, 2130772024);
        } else {
            overridePendingTransition(0, 2130772026);
        }
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // Reads the extra from the activity's current intent, not from the argument, and always
        // accepts it; a missing extra leaves reloginTip null.
        reloginTip = getIntent().getStringExtra("relogin");
        return true;
    }

    @Override
    public void onInitData() {
        oneKeyLoginHelper = new OneKeyLoginHelper(this);
        // The whole debug panel and all its listeners are wired only when debug is enabled; in
        // other builds linearLayout4 keeps its layout visibility.
        if (BuildFlags.debugEnabled) {
            binding.linearLayout4.setVisibility(View.VISIBLE);
            binding.textView10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offline mode offers a list of fixed base URLs plus manual entry; otherwise
                    // the dialog switches between production and the two pre-release environments.
                    if (ApiConnection.offline) {
                        new ConfirmDialog(self, true,
                                "线下接口切换",
                                "当前地址: " + ApiConnection.getBaseUrl() + "\n是否切换接口地址？",
                                "否", "是",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<String> names = new ArrayList<>();
                                        names.add("手动输入地址");
                                        names.add("https://dev-app.service.example:31001/");
                                        names.add("https://test-app.service.example:31002/");
                                        names.add("http://192.168.20.141/doc171/");
                                        names.add("http://192.168.20.141/doc147/");
                                        names.add("http://192.168.20.141/doc146/");
                                        names.add("http://192.168.20.141/doc145/");
                                        names.add("http://192.168.20.141/doc143/");
                                        names.add("http://192.168.20.141/doc142/");
                                        names.add("http://192.168.20.141/doc131/");
                                        names.add("http://192.168.20.141/doc132/");
                                        names.add("http://192.168.20.141/doc133/");
                                        names.add("http://192.168.20.141/doc134/");
                                        names.add("http://192.168.20.141/doc135/");
                                        names.add("http://192.168.20.141/doc136/");
                                        names.add("http://192.168.20.141/doc137/");
                                        // Index 0 is the manual-entry row, so the list indices
                                        // line up with names: any index above 0 is used directly
                                        // as the base URL.
                                        ListDialog.create(self, true, 0, names, new ItemClickListener() {
                                            @Override
                                            public void onItemClick(int id, int index) {
                                                if (index == 0) {
                                                    // The input is prefilled with a prefix ending in
                                                    // "doc", and empty input is refused with the given
                                                    // message.
                                                    InputDialog inputDialog = new InputDialog(self, true, 0, false, "测试地址", null, "取消", true, "确定", true);
                                                    inputDialog.setInput(
                                                            "192.168.20.141/doc",
                                                            null,
                                                            "地址不能为空",
                                                            new StringCallback() {
                                                                @Override
                                                                public void onResult(String result) {
                                                                    // Rejects input that still ends in "doc", such as
                                                                    // the unchanged prefill, because it lacks a path
                                                                    // suffix.
                                                                    if (result.endsWith("doc")) {
                                                                        ToastUtil.show("请输入有效地址");
                                                                    } else {
                                                                        if (!result.contains("://")) {
                                                                            result = "http://" + result;
                                                                        }
                                                                        ApiConnection.setBaseUrl(result.endsWith("/") ? result : result + "/");
                                                                    }
                                                                }
                                                            }, true);
                                                    inputDialog.show();
                                                } else {
                                                    ApiConnection.setBaseUrl(names.get(index));
                                                }
                                            }
                                        }).show();
                                    }
                                }, true).show();
                    } else {
                        // Builds the current environment label: pre-release type 0 is the default
                        // pre-release, any other type is the SDK pre-release, and no pre-release
                        // means production.
                        String o = AppConfig.isPreEnv() ? AppConfig.getPreEnvType() == 0 ? "默认预发环境" : "SDK预发环境" : "正式环境";
                        new ConfirmDialog(self, true,
                                "线上环境切换",
                                "当前为" + o + "，请切换环境",
                                "取消", "切换环境",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ListDialog.create(self, true, 0,
                                                Arrays.asList("正式环境", "默认预发环境", "SDK预发环境"), new ItemClickListener() {
                                                    @Override
                                                    public void onItemClick(int id, int index) {
                                                        // Maps the list to the settings: index 0 turns
                                                        // pre-release off and leaves the stored type
                                                        // unchanged, index 1 stores type 0, index 2 stores
                                                        // type 1.
                                                        AppConfig.setPreEnv(index > 0);
                                                        if (index > 0) {
                                                            AppConfig.setPreEnvType(index-1);
                                                        }
                                                        // Re-applies the endpoint so the newly stored
                                                        // environment takes effect.
                                                        ApiConnection.applyEnv(true);
                                                    }
                                                }).show();
                                    }
                                }, true).show();
                    }
                }
            });
            binding.textView11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // textView11 and textView12 run the same debug check and differ only in the
                    // boolean flag passed.
                    EnvConfig.runDebugCheck(self, true);
                }
            });
            binding.textView12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EnvConfig.runDebugCheck(self, false);
                }
            });
            binding.textView9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the system app-details settings page for this app's own package.
                    AppInstaller.openAppDetailsSettings(self, BaseApplication.getAppPackageName());
                }
            });
            binding.textView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Two chained lists: the first choice picks which tracker to configure, the
                    // second picks its tip mode.
                    List<String> logTypes = Arrays.asList("事件埋点", "动作埋点");
                    ListDialog.create(self, true, 0,
                            logTypes, new ItemClickListener() {
                                @Override
                                public void onItemClick(int id, int firstChoice) {
                                    List<String> logOptions = Arrays.asList("关闭提示", "Toast提示", "弹框提示");
                                    ListDialog.create(self, true, 0, logOptions, new ItemClickListener() {
                                        @Override
                                        public void onItemClick(int id, int secondChoice) {
                                            // The second choice index (0 off, 1 toast, 2 dialog)
                                            // is stored as the tip mode of the tracker picked in
                                            // the first list.
                                            switch (firstChoice) {
                                                case 0:
                                                    Analytics.tipMode = secondChoice;
                                                    break;
                                                case 1:
                                                    ClickReporter.tipMode = secondChoice;
                                                    break;
                                            }
                                        }
                                    }).show();
                                }
                            }).show();
                }
            });
            binding.textView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> operList = Arrays.asList("复制SessionID", "生成个推intent");
                    ListDialog.create(self, true, 0, operList, new ItemClickListener() {
                        @Override
                        public void onItemClick(int id, int index) {
                            switch (index) {
                                case 0:
                                    // Copies the current session ID to the clipboard.
                                    KeyboardUtil.copyText(self, ApiConnection.getSessionId(), true);
                                    break;
                                case 1:
                                    openActivity(DemoGetGetuiActionActivity.class);
                                    break;
                            }
                        }
                    }).show();
                }
            });
            binding.textView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> items = Arrays.asList("工具1待定", "工具2待定", "工具3待定", "工具4待定", "工具5待定");
                    ListDialog.create(self, true, 0, items, new ItemClickListener() {
                        @Override
                        public void onItemClick(int id, int index) {

                        }
                    }).show();
                }
            });
            binding.textView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog dialog;
                    // Dialog text reflects the current mock state; confirming flips it.
                    dialog = new ConfirmDialog(
                            self, true,
                            "mock开关", ApiConnection.mockEnabled ? "当前mock已开启，是否关闭？" : "当前mock已关闭，是否开启？",
                            "取消", null,
                            "确定",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Flips the in-memory flag, then persists the new value so it
                                    // survives restarts.
                                    ApiConnection.mockEnabled = !ApiConnection.mockEnabled;
                                    AppConfig.setMockEnabled(ApiConnection.mockEnabled);
                                }
                            }, true);
                    dialog.show();

                }
            });
            binding.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked turns the label red and enables screen security with the application
                    // context; unchecked turns it white and disables it.
                    if (isChecked) {
                        buttonView.setTextColor(Color.RED);
                        ScreenSecurityHelper.enable(getApplicationContext());
                    } else {
                        buttonView.setTextColor(Color.WHITE);
                        ScreenSecurityHelper.disable();
                    }
                }
            });
            binding.textView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the debug push tool from the shared singleton.
                    DebugPushManager.getInstance().show(self);
                }
            });

        }
        // Logged in shows textView and imageView; logged out shows textView2 and textView3
        // instead, and only then is the visitor-login listener attached.
        if (isLoggedIn()) {
            binding.textView.setVisibility(View.VISIBLE);
            binding.textView2.setVisibility(View.GONE);
            binding.imageView.setVisibility(View.VISIBLE);
            binding.textView3.setVisibility(View.GONE);
        } else {
            binding.textView.setVisibility(View.GONE);
            binding.textView2.setVisibility(View.VISIBLE);
            binding.imageView.setVisibility(View.GONE);
            binding.textView3.setVisibility(View.VISIBLE);

            // Visitor login, wrapped in a throttled listener constructed with 5L.
            binding.textView2.setOnClickListener(new ThrottledClickListener(5L) {
                @Override
                public void onThrottledClick(View v) {
                    Analytics.logEvent("sign_in_click_visitor_experience");
                    // Without agreement, reset() is called on the listener before returning, and
                    // no request is sent.
                    if (!checkAgreementChecked()) {
                        reset();
                        return;
                    }
                    // The request runs in loadData and loadOK handles the result; the listener
                    // itself is passed in as the task's second argument.
                    new AsyncLoadTask(LoginActivity.this.self, this) {
                        @Override
                        public Object loadData() {
                            // Sends a login request with type 21 and empty account and password
                            // strings.
                            return UserApi.getInstance().login(21, "", "", null);
                        }

                        @Override
                        public void loadOK(View v, Object result) {
                            BaseResponse res = (BaseResponse) result;
                            // Success hands over to the shared post-login handling; failure lets
                            // the response show its own error.
                            if (res.isOK()) {
                                UserApi.getInstance().onLoginSuccess(LoginActivity.this.self);
                            } else {
                                res.promptError();
                            }
                        }
                    };
                }
            });
        }
        // The scroll view is locked so touches cannot move it. The banner instead drifts upward by
        // half its own height every 21 seconds at constant speed. It repeats
        // forever, and each cycle restarts from the top.
        binding.scrollView.setScrollable(false);
        // From Y offset 0 to -0.5 of the banner's own height, with no horizontal movement.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0 - 0.5f);
        translateAnimation.setDuration(21000L);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        binding.linearLayout2.startAnimation(translateAnimation);

    }

    /**
     * The selected state of linearLayout stands for the agreement checkbox; when it is not
     * selected a toast is shown, and the selected state is returned either way.
     */
    public final boolean checkAgreementChecked() {
        if (!binding.linearLayout.isSelected()) {
            ToastUtil.show("请先确认屏幕底部的协议勾选");
        }
        return binding.linearLayout.isSelected();
    }

    @Override
    public void onInitListener() {
        // Restores the saved agreement state so a user who agreed before does not have to tick it
        // again.
        binding.linearLayout.setSelected(AppConfig.isAgreementChecked());
        // When other login methods are hidden, their divider, container and marker views are all
        // hidden.
        if (EnvConfig.hideOtherLogins) {
            binding.view5.setVisibility(View.GONE);
            binding.linearLayout3.setVisibility(View.GONE);
            binding.view4.setVisibility(View.GONE);
            binding.view.setVisibility(View.GONE);
        }
        // mark the login method used last time
        switch (AppConfig.getLastLoginType()) {
            case 1:
                binding.view2.setVisibility(View.VISIBLE);
                break;
            case 2:
                binding.view.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.view3.setVisibility(View.VISIBLE);
                break;
        }
        // Young mode is turned off here whenever a young-mode password exists.
        if (YoungModeManager.hasPassword()) {
            YoungModeManager.closeYoungMode();
        }
    }

    public void onClickAgree(View view) {
        // Logs the click only on a change from not agreed to agreed, and not when the user
        // unticks.
        if (!binding.linearLayout.isSelected()) {
            Analytics.logClick("rl_home_click_aggrement");
        }
        // Toggles the agreement; the stored value is not updated here.
        binding.linearLayout.setSelected(!binding.linearLayout.isSelected());
    }

    public void onClickClose(View view) {
        finish();
    }

    public void onClickLogin(View view) {
        // Like the other login buttons, it checks the agreement first, so no event is logged and
        // no screen opens until the user agrees.
        if (!checkAgreementChecked()) return;
        Analytics.logEvent("rl_home_click_phone_login");
        openActivity(LoginPhoneActivity.class);
    }

    public void onClickPrivacyPolicy(View view) {
        // The privacy policy and user protocol pages are reachable without the agreement, so the
        // user can read them before agreeing.
        WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.buildUrl("app/fs_protocol/yinsi.html"), "隐私政策");
    }

    public void onClickPwdLogin(View view) {
        if (!checkAgreementChecked()) return;
        Analytics.logEvent("rl_home_click_login_password");
        openActivity(LoginPwdActivity.class);
    }

    /**
     * Opens the third-party login screen after the agreement check.
     */
    public void onClickQQ(View view) {
        if (!checkAgreementChecked()) return;
        Analytics.logClick("rl_home_click_qq");
        openActivity(TencentLoginActivity.class);
    }

    public void onClickUserProtocol(View view) {
        WebNavigator.getInstance().openUrlWithTitle(self, ApiConnection.buildUrl("app/fs_protocol/user_protocol.html"), "用户协议");
    }

    /**
     * Starts the third-party login through its helper instead of opening an activity from here.
     */
    public void onClickWechat(View view) {
        if (!checkAgreementChecked()) return;
        Analytics.logClick("rl_home_click_wechat");
        WechatLoginHelper.login(self);
    }

    public void onClickWeibo(View view) {
        if (!checkAgreementChecked()) return;
        Analytics.logClick("rl_home_click_weibo");
        openActivity(SinaLoginActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the base class creates
        // the screen.
        state = 2;
        super.onCreate(savedInstanceState);
        // The binding must exist before initBindingView and before any of the init callbacks that
        // read it.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        initBindingView(binding);

        StatusBarHelper.apply(this);
        setupStatusBar();
        long now = System.currentTimeMillis();
        // Update checks are rate-limited to one per hour through a timestamp shared with
        // MainActivity. For example, a check 30 minutes after the last one (1,800,000 ms) is
        // skipped, but one 61 minutes later runs and resets the timestamp.
        if (now - MainActivity.lastUpdateCheckTime > 3600000) {
            MainActivity.lastUpdateCheckTime = now;
            EnvConfig.checkUpdate(this, null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. With a session the screen closes; without one the task goes to
        // the background, so back never reveals the screens behind login.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLoggedIn()) {
                finish();
            } else {
                moveTaskToBack(true);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the default transition with this screen's own enter and exit animation
        // resources.
        overridePendingTransition(2130772023, 2130772022);
    }

    public void onOneKeyClickLogin(View view) {
        if (!checkAgreementChecked()) return;
        Analytics.logClick("rl_home_click_onekey_login");
        // One-key login needs its environment to be available; otherwise the user is told to check
        // the network or use another login method.
        if (OneKeyManager.getInstance(this).isEnvAvailable()) {
            // Sets the manager's login type to 2 before the auth page opens; the page is shown
            // first and the token request follows it.
            OneKeyManager.getInstance(this).loginType = 2;
            oneKeyLoginHelper.showAuthPage();
            oneKeyLoginHelper.requestLoginToken();
        } else {
            ToastUtil.show("请检查网络链接或使用其他方式登录");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logClick("enter_login");

        // A non-null relogin tip takes priority. Even an empty one suppresses pendingMessage, but
        // an empty tip shows no dialog at all.
        if (reloginTip != null) {
            if (reloginTip.length() > 0) {
                new ConfirmDialog(this, true, null, reloginTip, "我知道了").show();
            }
        } else if (!TextUtils.isEmpty(pendingMessage)) {
            new ConfirmDialog(this, true, null, pendingMessage, "确定").show();
        }
        // Both notices are cleared on every resume, so each is shown at most once.
        reloginTip = null;
        pendingMessage = null;

        // Reads the watchword 500 ms after resume, using the handler from the base class.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WatchwordPopup.readWatchword();
            }
        }, 500);
    }
}
