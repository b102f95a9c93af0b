/*
 * Screen for editing the user's nickname. The previous name arrives as the "name" intent extra and
 * fills the input on start. The title-bar save button validates the trimmed text, then submitName
 * shows a loading dialog and runs a SaveNameTask through TaskExecutor. That task, and the dialog
 * runnables it posts, reach back into this activity through the static helpers, which return its
 * self context or call submitName again. On each resume the tip line shows either a fixed
 * free-rename message, for users whose name is still the default, or notice text loaded
 * asynchronously.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AsyncLoadTask;
import unnamed.KeyboardUtil;
import unnamed.ProfileManager;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserDataManager;

public class ProfileNameActivity extends MyActivity {

  /**
   * Set from the intent in isIntentValid and compared with the trimmed input, so an unchanged name
   * is rejected before any request is sent.
   */
  public String oldName;
  public EditText editName;
  public TextView tipView;

  // Context for the rename confirmation dialog
  public static MyActivity getDialogContext(ProfileNameActivity activity) {
    return activity.self;
  }

  /**
   * Called from the confirm dialog; with ignoreConfirm true the task sends the confirmed flag
   * instead of the first-attempt false.
   */
  public static void saveNameWithConsent(ProfileNameActivity activity, String name, boolean ignoreConfirm) {
    activity.submitName(name, ignoreConfirm);
  }

  // Context for the buy-rename-card dialog
  public static MyActivity getBuyDialogContext(ProfileNameActivity activity) {
    return activity.self;
  }

  // Context for opening the shop page
  public static MyActivity getShopContext(ProfileNameActivity activity) {
    return activity.self;
  }

  @Override
  public boolean isIntentValid(Intent intent) {
    // Read before the superclass check, so oldName is already set whatever that check decides.
    oldName = intent.getStringExtra("name");
    return super.isIntentValid(intent);
  }

  public final void submitName(final String name, final boolean ignoreConfirm) {
    showLoadingDialogWithText("正在提交更新，请稍候...");

    // The task runs off this method and ends every path by dismissing or hiding the loading dialog
    // shown just above.
    TaskExecutor.executeTimed(new SaveNameTask(this, name, ignoreConfirm));
  }

  @Override
  public void onInitData() {
    setTitleBarAction("昵称", "保存");

    tipView = (TextView) findViewById(R.id.view_tip);
    editName = (EditText) findViewById(R.id.edit_name);
    editName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning true marks Enter key events as handled, so Enter does not act on the field;
        // actions that arrive with a null event return false.
        return keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
      }
    });
  }

  @Override
  public void onFinishRequest(boolean fromKey) {
    KeyboardUtil.hideKeyboard(self);
    finish();
  }

  @Override
  public void onInitListener() {
    editName.setText(oldName);
    editName.requestFocus();
    KeyboardUtil.showKeyboardDelayed(editName, 500L);
  }

  public void onClickClean(View cleaner) {
    editName.setText("");
    editName.requestFocus();
    KeyboardUtil.showKeyboard(editName);
  }

  @Override
  public void onClickTopRight(View btnTitleBarRight) {
    String text = KeyboardUtil.trimInput(editName.getText().toString());
    // Checks run in order (empty, unchanged, longer than 8) on the text after
    // KeyboardUtil.trimInput; for example, a new 9-character name passes the first two and fails
    // only the last.
    if (text.length() == 0) {
      ToastUtil.showToast("昵称不能为空");
    } else if (text.equals(oldName)) {
      ToastUtil.showToast("昵称没有更改，请更改后提交");
    } else if (text.length() > 8) {
      ToastUtil.showToast("昵称长度不能超过8个字");
    } else {
      KeyboardUtil.hideKeyboard(self);
      // The first submission is unconfirmed, so SaveNameTask may get -1001 or -80205 back and show
      // the matching dialog.
      submitName(text, false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContentView(R.layout.ac_name_profile);
    initWindow();
  }

  @Override
  public void onResume() {
    super.onResume();

    // Checked on every resume, so the tip is set again each time the screen returns to the front.
    if (UserDataManager.getInstance().defaultName) {
      tipView.setText("新注册未设置昵称的用户，可免费设置一次昵称");
    } else {
      new AsyncLoadTask(self, false) {
        @Override
        public Object loadData() {
          return ProfileManager.getInstance().getNoticeText();
        }

        @Override
        public void loadOK(View loadingFooter, Object result) {
          // loadData returns the notice text, so the result is cast straight to String.
          tipView.setText((String) result);
        }
      };
    }
  }
}
