/*
 * Password login screen with an account field, a password field, a clear icon for each, and a
 * login button enabled only while both fields are non-empty. Login calls UserApi.login with type
 * 0. Depending on the result code, it completes login, opens a bind-phone dialog, moves to
 * RegisterInfoActivity, or shows the server error. Other taps lead to SMS-code login
 * (LoginPhoneActivity) and to SettingBindMobileActivity. When ApiConnection.isTest is set, the
 * password is prefilled and a spinner of preset accounts fills the account field.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityLoginPwdBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.setting.SettingBindMobileActivity;

import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AppConfig;
import unnamed.AsyncLoadTask;
import unnamed.BindPhoneDialog;
import unnamed.KeyboardUtil;
import unnamed.ToastUtil;
import unnamed.ApiConnection;
import unnamed.UserApi;
import unnamed.ViewDelegateHelper;

public class LoginPwdActivity extends MyActivity {
  public ActivityLoginPwdBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    state = 2;
    super.onCreate(savedInstanceState);
    binding = ActivityLoginPwdBinding.inflate(getLayoutInflater());
    initBindingView(binding);
    initWindow();
    Analytics.logEvent("enter_login_password");
  }

  @Override
  public void onInitData() {
    setTitleBarText("");

    binding.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        // The clear icon shows only when its field is focused and non-empty; focus and text
        // listeners both apply this rule, so it stays right whichever changes.
        binding.imageView.setVisibility(hasFocus && binding.editText.length() > 0 ? View.VISIBLE : View.GONE);
      }
    });
    binding.editText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        binding.imageView.setVisibility(binding.editText.hasFocus() && binding.editText.length() > 0 ? View.VISIBLE : View.GONE);
        // Each field's watcher checks the other field too, so the button state is correct no
        // matter which field was edited last.
        binding.textView.setEnabled(s.length() > 0 && binding.secondEditText.length() > 0);
      }
    });
    binding.secondEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        binding.secondImageView.setVisibility(hasFocus && binding.secondEditText.length() > 0 ? View.VISIBLE : View.GONE);
      }
    });
    binding.secondEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done on the keyboard submits as if login were tapped; returning false lets the default
        // IME handling run as well.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          onClickLogin(null);
        }
        return false;
      }
    });

    binding.secondEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        binding.secondImageView.setVisibility(binding.secondEditText.hasFocus() && s.length() > 0 ? View.VISIBLE : View.GONE);
        binding.textView.setEnabled(s.length() > 0 && binding.editText.length() > 0);
      }
    });

    // The saved account is prefilled only when ViewDelegateHelper.isReady() is false.
    if (!ViewDelegateHelper.isReady()) {
      String account = AppConfig.getSavedAccount();
      binding.editText.setText(account);
    }
    if (ApiConnection.isTest) {//设置测试密码并且显示下拉选框支持切换账号
      binding.secondEditText.setText("<test_password>");

      // Items come from R.array.phones; position 0 is skipped, so selecting the first entry never
      // replaces the account text.
      final String[] items = getResources().getStringArray(R.array.phones);
      binding.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {//改变下拉事件
          if (position > 0) {
            binding.editText.setText(items[position]);
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
      });
    } else {//隐藏测试账号下拉
      binding.spinner.setVisibility(View.GONE);
    }
  }

  @Override
  public void onInitListener() {
    // The keyboard goes to the first empty field, account before password; with both filled, none
    // is shown.
    if (binding.editText.length() <= 0) {
      KeyboardUtil.showKeyboard(binding.editText);
    } else if (binding.secondEditText.length() <= 0)
      KeyboardUtil.showKeyboard(binding.secondEditText);
  }

  //清除手机号码
  public void onClickClean(View sender) {
    binding.editText.setText("");
    KeyboardUtil.focusAndShowKeyboard(binding.editText);
  }

  //清除密码
  public void onClickCleanPwd(View sender) {
    binding.secondEditText.setText("");
    KeyboardUtil.focusAndShowKeyboard(binding.secondEditText);
  }

  public void onClickCodeLogin(View sender) {
    Analytics.logEvent("rl_password_click_vcode_login");
    openActivity(LoginPhoneActivity.class);
  }

  //忘记密码
  public void onClickFpwd(View sender) {
    Analytics.logEvent("rl_password_click_forget_password");
    Intent toRegInfoIntent = new Intent(this, SettingBindMobileActivity.class).putExtra("type", 3);
    startActivity(toRegInfoIntent);
  }

  //登录
  public void onClickLogin(View sender) {
    Analytics.logEvent("rl_home_click_login_passwrod");
    KeyboardUtil.hideKeyboard(self);
    // Text is sent as typed, not trimmed; empty fields are reported by a toast before any request.
    final String account = binding.editText.getText().toString();
    final String password = binding.secondEditText.getText().toString();
    if (TextUtils.isEmpty(account)) {
      ToastUtil.show("请输入登录账号");
    } else if (TextUtils.isEmpty(password)) {
      ToastUtil.show("请输入密码");
    } else {
      new AsyncLoadTask(self, "正在登录，请稍候...", false) {

        @Override
        public Object loadData() {
          // Login type 0 here, versus type 7 in LoginSubmitTask's code login.
          return UserApi.getInstance().login(0, account, password, null);
        }

        @Override
        public void loadOK(View sender, Object data) {
          BaseResponse rf = (BaseResponse) data;
          switch (rf.getRC()) {
            case 1://登录成功
              Analytics.logEventParam("rl_password_click_next", "status", "1");
              JSONObject obj = rf.getData();
              // optBoolean returns false for a missing key, so a response without phone_state goes
              // to the bind-phone dialog.
              boolean phone_state = obj.optBoolean("phone_state");
              boolean is_jump = obj.optBoolean("is_jump");
              if (phone_state) {
                UserApi.getInstance().onLoginSuccess(getLoginHost());
              } else {
                // Without a bound phone, onLoginSuccess is not called here; BindPhoneDialog gets
                // the host and is_jump instead.
                new BindPhoneDialog(getTokenHost(), 0, is_jump, true);
              }
              break;
            case 2:
              //走注册流程
              Analytics.logEventParam("rl_password_click_next", "status", "1");
              // RegisterInfoActivity receives the account, type 0 and the plain password, so the
              // next screen has the same credentials.
              Intent intent = new Intent(getRegisterHost(), RegisterInfoActivity.class);
              intent.putExtra("account", account);
              intent.putExtra("type", 0);
              intent.putExtra("pwd", password);
              startActivity(intent);
              break;
            // RC 0 and any unknown code both show the server error.
            case 0:
            default:
              Analytics.logEventParam("rl_password_click_next", "status", "0");
              ToastUtil.show(rf.getError());
              break;
          }
        }
      };
    }
  }

  /**
   * All three getters return self, the same activity instance.
   */
  private MyActivity getTokenHost() {
    return self;
  }

  private MyActivity getRegisterHost() {
    return self;
  }

  private MyActivity getLoginHost() {
    return self;
  }


}
