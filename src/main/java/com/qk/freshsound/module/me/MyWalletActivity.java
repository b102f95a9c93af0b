/*
 * Shows the wallet screen: gold, diamond and coupon counts plus an optional banner carousel, all
 * filled from the WalletBean that UserDataManager returns. onCreate inflates the binding that
 * onInitData then uses to build the banner controller and the click handlers for recharge, coupons
 * and the diamond shop page. loadDataInBackground fetches the wallet and onDataLoaded receives it
 * and fills the views. Loading is requested from onInitListener and again on every onResume, and
 * banner auto-play is stopped in onPause and restarted in onResume.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.bean.WalletBean;
import com.qk.freshsound.databinding.ActivityMyWalletBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.CouponsActivity;
import com.qk.lib.common.base.BaseBannerBean;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Analytics;
import unnamed.BannerController;
import unnamed.JumpUtil;
import unnamed.ApiConnection;
import unnamed.UserDataManager;
import unnamed.WebNavigator;

public class MyWalletActivity extends MyActivity {
    public ActivityMyWalletBinding binding;
    public WalletBean wallet;

    public BannerController bannerHelper;

    @Override
    public void onInitData() {
        super.onInitData();
        setTitleBarText("我的钱包");
        // Built here rather than in onCreate because it needs binding; onPause and onResume
        // null-check it in case they run before this.
        bannerHelper = new BannerController(self, binding.firstRelativeLayout, null);
        bannerHelper.setClickListener(new BannerController.BannerClickListener() {
            @Override
            public void onBannerClick(int position, BaseBannerBean bannerBean) {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "h5");
                // Logs the image URL as the content id; concatenating with "" turns a null URL
                // into the text "null" instead of failing.
                params.put("content_id", "" + bannerBean.bannerImageUrl);
                Analytics.logEventWithParams("my_wallet_click_banner", params);
                // The tracking event is logged for every click, but navigation happens only when
                // the banner has an image URL.
                if (!TextUtils.isEmpty(bannerBean.bannerImageUrl)) {
                    bannerBean.jump(self);
                }
            }
        });
        binding.firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("my_wallet_gold_recharge_btn");
                JumpUtil.toRecharge(self, "我的钱包页");
            }
        });
        binding.linearContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("my_wallet_my_coupon_btn");
                openActivity(CouponsActivity.class);
            }
        });

        binding.secondRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("my_wallet_my_diamond_btn");
                WebNavigator.getInstance().openUrl(self, ApiConnection.getH5Url("app/diamond_shop/index.html"));
            }
        });
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return UserDataManager.getInstance().getWallet();
    }

    @Override
    public void onDataLoaded(Object data) {
        // The cast relies on loadDataInBackground returning a WalletBean; a null result would
        // throw on the next line.
        wallet = (WalletBean) data;
        binding.secondFrontText.setText(wallet.gold);
        // Coupon count is suffixed with 张, so 3 is shown as "3张".
        binding.secondText.setText(wallet.coupon + "张");
        // Concatenating with "" makes the value a String, so setText takes it as text; a plain int
        // would select setText(int) and be read as a resource id.
        binding.firstFrontText.setText(wallet.diamond + "");

        // Banners are replaced only for a non-empty list; a null or empty list leaves the banners
        // already shown in place.
        if (wallet.banner_list != null && wallet.banner_list.size() > 0) {
            bannerHelper.setData(new ArrayList<>(wallet.banner_list));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyWalletBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerHelper != null) {
            bannerHelper.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerHelper != null) {
            bannerHelper.startAutoPlay();
        }
        // Reloads on every return to the screen, so balances changed on the recharge, coupon or
        // diamond pages show up here.
        loadDataAsync(null);
    }
}
