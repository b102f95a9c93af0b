/*
 * Runs on the UI thread after a rename returns the no-rename-card code, and shows a dialog whose
 * "购买改名卡" button opens the shop through BuyCardClickListener.
 */
package com.qk.freshsound.module.profile;

import unnamed.ConfirmDialog;

public class ShowBuyCardRunnable implements Runnable {
  public final SaveNameTask task;

  public ShowBuyCardRunnable(SaveNameTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    ConfirmDialog d = new ConfirmDialog(ProfileNameActivity.getBuyDialogContext(task.activity), true, true, null,
        "购买改名卡，昵称想改就改",
        "购买改名卡",
        new BuyCardClickListener(ShowBuyCardRunnable.this),
        true);

    d.show();
  }
}
