/*
 * Confirm-button handler of the rename-card dialog: it resubmits the pending name held by the
 * SaveNameTask, this time with the confirmation flag set to true.
 */
package com.qk.freshsound.module.profile;

import android.view.View;

public class ConfirmRenameClickListener implements View.OnClickListener {
  public final ShowRenameConfirmRunnable runnable;

  public ConfirmRenameClickListener(ShowRenameConfirmRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onClick(View view) {
    SaveNameTask task = runnable.task;
    ProfileNameActivity.saveNameWithConsent(task.activity, task.name, true);
  }
}
