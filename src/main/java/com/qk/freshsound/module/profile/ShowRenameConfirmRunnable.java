/*
 * Runs on the UI thread after a rename returns the needs-confirmation code, and shows a dialog
 * asking whether to spend a rename card; its confirm button resubmits the same name through
 * ConfirmRenameClickListener.
 */
package com.qk.freshsound.module.profile;

import unnamed.ConfirmDialog;

public class ShowRenameConfirmRunnable implements Runnable {
  public final SaveNameTask task;

  public ShowRenameConfirmRunnable(SaveNameTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    ConfirmDialog dialog = new ConfirmDialog(ProfileNameActivity.getDialogContext(task.activity), true, null,
        "您在本次编辑中修改了昵称，这将消耗一张改名卡，是否确定修改？",
        "取消",
        "确定",
        new ConfirmRenameClickListener(ShowRenameConfirmRunnable.this),
        true);

    dialog.show();
  }
}
