/*
 * Lets the user type a six-digit SMS code for the phone passed in the intent, shows a resend
 * countdown, and submits login once six characters are entered. A hidden EditText holds the input
 * and mirrors each character into six TextViews. Filling it starts a LoginSubmitTask, which may
 * chain into RegisterTask. The resend time is kept in PrefUtil under LOGIN_CODE_TIME, which
 * LoginPhoneActivity also writes, so the countdown is read from storage each time. Handler message
 * 1 drives the countdown once per second.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ActivityStatusManager;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.InputValidator;
import unnamed.KeyboardUtil;
import unnamed.PrefUtil;
import unnamed.ToastUtil;

public class LoginCodeActivity extends MyActivity {
  public String phone;
  public TextView phoneText;
  // 隐藏的输入框，输入内容逐位显示在 codeViews 中
  public EditText codeEdit;
  public TextView getCodeView;
  /**
   * Six digit cells; cell i shows character i of codeEdit, so six cells match the length at which
   * submitLogin fires.
   */
  public TextView[] codeViews = new TextView[6];
  /**
   * Fields from type through sex are only read from the launching intent and handed out through
   * the static getters. RegisterTask uses them to fill RegisterInfoActivity's extras.
   * LoginPhoneActivity passes only phone, so on that path they stay null or 0.
   */
  public int type;
  public String accessToken;
  public String account;
  public String unionId;
  public String userName;
  public String headUrl;
  public int sex;

  // 供登录/注册任务访问
  public static MyActivity getLoginHost(LoginCodeActivity activity) {
    return activity.self;
  }

  public static MyActivity getRegisterHost(LoginCodeActivity activity) {
    return activity.self;
  }

  public static MyActivity getInfoHost(LoginCodeActivity activity) {
    return activity.self;
  }

  public static MyActivity getTokenHost(LoginCodeActivity activity) {
    return activity.self;
  }

  public static void clearCodeInput(LoginCodeActivity activity) {
    activity.clearCode();
  }

  public static int getType(LoginCodeActivity activity) {
    return activity.type;
  }

  public static String getAccount(LoginCodeActivity activity) {
    return activity.account;
  }

  public static String getAccessToken(LoginCodeActivity activity) {
    return activity.accessToken;
  }

  public static String getUserName(LoginCodeActivity activity) {
    return activity.userName;
  }

  public static String getHeadUrl(LoginCodeActivity activity) {
    return activity.headUrl;
  }

  public static int getSex(LoginCodeActivity activity) {
    return activity.sex;
  }

  public static String getUnionId(LoginCodeActivity activity) {
    return activity.unionId;
  }

  @Override
  public boolean isIntentValid(Intent intent) {
    // phone is shown in phoneText, and requestCode and submitLogin take the number back from
    // phoneText with spaces removed. A formatted "138 1234 5678" therefore still goes out as 11
    // digits.
    phone = intent.getStringExtra("phone");
    type = getIntent().getIntExtra("type", 0);
    accessToken = getIntent().getStringExtra("accessToken");
    account = getIntent().getStringExtra("account");
    unionId = getIntent().getStringExtra("unionId");
    userName = getIntent().getStringExtra("name");
    headUrl = getIntent().getStringExtra("head");
    sex = getIntent().getIntExtra("sex", 0);

    // Always accepts, even when phone is missing.
    return true;
  }

  @Override
  public void onHandleMessage(Message msg) {
    if (msg.what == 1) {
      // 更新获取验证码
      int time = getRemainingSeconds();
      if (time > 0) {
        getCodeView.setText(time + "秒后重新获取验证码");
        handler.sendEmptyMessageDelayed(1, 1000);
      } else {
        getCodeView.setText("获取验证码");
        setGetCodeEnabled(true);
      }
    }
  }

  @Override
  public void onInitData() {
    setTitleBarText("");

    phoneText = (TextView) findViewById(R.id.phone_text_view);
    codeEdit = (EditText) findViewById(R.id.invisible_edit_text);
    getCodeView = (TextView) findViewById(R.id.get_code_text_view);
    codeViews[0] = (TextView) findViewById(R.id.code_text_view1);
    codeViews[1] = (TextView) findViewById(R.id.code_text_view2);
    codeViews[2] = (TextView) findViewById(R.id.code_text_view3);
    codeViews[3] = (TextView) findViewById(R.id.code_text_view4);
    codeViews[4] = (TextView) findViewById(R.id.code_text_view5);
    codeViews[5] = (TextView) findViewById(R.id.code_text_view6);

    phoneText.setText(phone);
    // Starts the countdown at once; if the last send was over 60 s ago, the first tick just shows
    // the idle text and enables the button.
    handler.sendEmptyMessage(1);

    codeEdit.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Blanking all six cells first makes deletions show: a backspace from "1234" to "123"
        // empties the fourth cell.
        for (int i = 0; i < codeViews.length; ++i)
          codeViews[i].setText("");
        for (int i = 0; i < s.length(); ++i)
          codeViews[i].setText("" + s.charAt(i));

        // Auto-submits as soon as the sixth character arrives.
        if (s.length() >= 6)
          submitLogin();
      }
    });
  }

  @Override
  public void onInitListener() {
    // Opens the keyboard on the hidden field so typing goes straight into the code.
    KeyboardUtil.showKeyboard(codeEdit);
  }

  public void onClickEdit(View sender) {
    Analytics.reportEvent("rl_phone_vcode_click_modify_phone");
    finish();
  }

  public void onClickGetCode(View view) {
    requestCode();
  }

  public void requestCode() {
    Analytics.reportEvent("rl_phone_vcode_click_get_vcode");
    String phone = phoneText.getText().toString().replaceAll(" ", "");
    // The space-free number must pass InputValidator.isValidPhone; otherwise the tap does nothing.
    if (!InputValidator.isValidPhone(phone))
      return;
    // Disabled during the request. Success leaves it disabled until the countdown re-enables it;
    // failure re-enables it right away.
    setGetCodeEnabled(false);
    new AsyncLoadTask(this, false) {

      @Override
      public Object loadData() {
        return ActivityStatusManager.getInstance().sendVerifyCode(phone, 1, false);
      }

      @Override
      public void loadOK(View sender, Object data) {
        BaseResponse rf = (BaseResponse) data;
        if (rf.isOK()) {
          ToastUtil.show("验证码已发送");
          // Saving the time before posting message 1 makes the first tick read a full 60 s.
          saveSendTime();
          handler.sendEmptyMessage(1);
          clearCode();
        } else {
          ToastUtil.show(rf.getError());
          setGetCodeEnabled(true);
        }
      }
    };
  }

  /**
   * Returns 0..60; with no saved time the default 0 makes the elapsed time huge, so the result
   * clamps to 0.
   */
  public final int getRemainingSeconds() {
    long time = PrefUtil.getLong("LOGIN_CODE_TIME", 0L);
    int seconds = 60 - (int) ((System.currentTimeMillis() - time) / 1000);
    return seconds < 0 ? 0 : seconds;
  }

  public final void clearCode() {
    // Emptying the text fires afterTextChanged, which blanks every cell.
    codeEdit.setText("");
    KeyboardUtil.showKeyboard(codeEdit);
  }

  public final void submitLogin() {
    Analytics.reportEvent("rl_home_click_login");
    KeyboardUtil.hideKeyboard(self);
    String phone = phoneText.getText().toString().trim().replace(" ", "");
    String s = codeEdit.getText().toString();// 验证码
    if (TextUtils.isEmpty(s)) {
      ToastUtil.show("请输入验证码");
    } else {
      // The typed code is passed as both pwd and confirmPwd; LoginSubmitTask logs in with it and
      // RegisterTask registers with it.
      new LoginSubmitTask(this, self, "正在登录，请稍候...", false, phone, s, s);
    }
  }

  public final void saveSendTime() {
    PrefUtil.putLong("LOGIN_CODE_TIME", System.currentTimeMillis());
  }

  public final void setGetCodeEnabled(boolean enabled) {
    getCodeView.setEnabled(enabled);
    // Half alpha marks the disabled state visually.
    getCodeView.setAlpha(enabled ? 1 : 0.5f);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    state = 2;
    initContentView(R.layout.activity_login_code);
  }
}
