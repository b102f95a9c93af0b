/*
 * Click handler for the buy-rename-card dialog: it records an analytics event, then opens the
 * shop's product page for the current user through WebNavigator, using the activity reached
 * through the SaveNameTask that triggered the dialog.
 */
package com.qk.freshsound.module.profile;

import android.view.View;

import com.qk.freshsound.main.account.MyInfo;

import unnamed.Analytics;
import unnamed.ApiConnection;
import unnamed.WebNavigator;

public class BuyCardClickListener implements View.OnClickListener {
  public final ShowBuyCardRunnable runnable;

  public BuyCardClickListener(ShowBuyCardRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onClick(View view) {
    Analytics.trackEvent("profile_edit_buy_name_edit_card");
    WebNavigator.getInstance().openWebPageForUser(ProfileNameActivity.getShopContext(runnable.task.activity), -1, ApiConnection.buildUrl("app/shop/product_details.html?gid=118&pack_enter=false&productType=2"),
        "改名卡", MyInfo.getUid());
  }
}
