/*
 * Background job that submits a new nickname and acts on the returned code.
 * ProfileManager.submitProfileWith receives a JSON object holding only the name, plus the
 * confirmed flag. A result of -1001 posts the rename-card confirmation dialog and -80205 posts the
 * buy-card dialog, both on the UI thread. A positive result is the new tms, which updates MyInfo
 * and the activity result; any other value just hides the loading dialog. The dialog runnables
 * keep this task so they can reach its activity and name.
 */
package com.qk.freshsound.module.profile;

import android.app.Activity;
import android.content.Intent;

import com.qk.freshsound.main.account.MyInfo;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ProfileManager;
import unnamed.ToastUtil;

public class SaveNameTask implements Runnable {
  public final ProfileNameActivity activity;
  public final String name;
  public final boolean confirmed;

  public SaveNameTask(ProfileNameActivity activity, String name, boolean confirmed) {
    this.activity = activity;
    this.name = name;
    this.confirmed = confirmed;
  }

  @Override
  public void run() {
    JSONObject obj = new JSONObject();

    try {
      obj.put("name", name);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    final long tms = ProfileManager.getInstance().submitProfileWith(obj, confirmed);

    if (tms == -1001L) {
      // 昵称需要确认
      activity.dismissLoadingDialog();
      activity.runOnUiThread(new ShowRenameConfirmRunnable(SaveNameTask.this));
    } else if (tms == -80205L) {
      // 没有改名卡
      activity.dismissLoadingDialog();
      activity.runOnUiThread(new ShowBuyCardRunnable(SaveNameTask.this));
    } else if (tms > 0) {
      // 提交更新成功
      activity.dismissLoadingDialog();
      MyInfo.getProfile().name = name;
      MyInfo.getProfile().tms = tms;
      ToastUtil.showToast("昵称设置成功，审核通过后显示");
      Intent intent = new Intent();
      intent.putExtra("name", name);
      intent.putExtra("tms", tms);
      // The caller receives the new name and tms in the result extras.
      activity.setResult(Activity.RESULT_OK, intent);
      activity.finish();
    } else {
      // Any other code, such as 0 or another negative value, only hides the loading dialog; this
      // code shows no message.
      activity.hideLoadingDialog();
    }
  }
}
