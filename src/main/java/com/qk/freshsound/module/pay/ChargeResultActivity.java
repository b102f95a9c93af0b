/*
 * Shows the outcome of a gold payment and lets the user claim up to three post-payment rewards. It
 * reads its input from the static lastCharge and resultStatus fields, which ChargeActivity sets
 * before opening it. onInitData hides every optional section, then shows reward rows, a plain
 * credited-gold line or the failure header, depending on resultStatus and the rewards. claimReward
 * posts a claim for one reward against the PayManager order id. onCreate also schedules a silent
 * claim, which the destroyed flag cancels once the activity is cleaned up.
 */
package com.qk.freshsound.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qk.freshsound.databinding.ActivityChargeResultBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.ChargeInfo.Reward;
import com.qq.e.ads.nativ.NativeExpressADView;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.Analytics;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.PayManager;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UserDataManager;

/**
 * 金币充值结果页
 */
public class ChargeResultActivity extends MyActivity {

    public ActivityChargeResultBinding binding;

    public static ChargeInfo lastCharge;
    public static int resultStatus;
    public NativeExpressADView qqAdView;
    public TTNativeExpressAd ttAdView;
    /**
     * Set in onCleanUp and checked by the delayed runnable, so no claim starts after cleanup.
     */
    public boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChargeResultBinding.inflate(getLayoutInflater());
        initBindingView(binding);

        // After delayTime, the runnable claims with an empty Reward and no error prompt, unless
        // destroyed was set first.
        long delayTime = 295000L;
        TimeUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                claimReward(null, false, PayManager.getInstance().orderId);
            }
        }, delayTime);
    }

    @Override
    public void onInitData() {
        binding.amountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.copyText(self, binding.subtitleText.getText().toString(), true);
            }
        });

        // All optional sections are hidden first, so each branch turns on only what it needs;
        // rowFour stays hidden in every branch.
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.bodyLayout.setVisibility(View.GONE);
        binding.headerLayout.setVisibility(View.GONE);
        binding.rowFour.setVisibility(View.GONE);
        binding.rowFive.setVisibility(View.GONE);
        if (resultStatus == 1) {
            binding.bodyLayout.setVisibility(View.VISIBLE);

            if (lastCharge.reward_list != null && lastCharge.reward_list.size() > 0) {
                binding.rowFive.setVisibility(View.VISIBLE);
                ViewGroup[] rowList = new ViewGroup[]{binding.rowOne, binding.rowTwo, binding.rowThree};
                // Rows start hidden, and the loop below shows one row per reward.
                for (int i = 0; i < rowList.length; i++) {
                    rowList[i].setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(lastCharge.qk_wechat)) {
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    binding.subtitleText.setText(lastCharge.qk_wechat);
                } else {
                    binding.footerLayout.setVisibility(View.GONE);
                }

                String[] rewardClickIds = new String[]{"gold_recharge_result_click_gift_one_btn",
                        "gold_recharge_result_click_gift_two_btn", "gold_recharge_result_click_gift_three_btn"};
                for (int i = 0; i < lastCharge.reward_list.size(); i++) {
                    // Only three rows exist, so rewards past the third are skipped; with four
                    // rewards, indices 0 to 2 are shown and index 3 is ignored.
                    if (i >= rowList.length) {
                        continue;
                    }
                    rowList[i].setVisibility(View.VISIBLE);

                    final Reward reward = lastCharge.reward_list.get(i);
                    // Each row is expected to hold the gift layout at child 0, the name at child 1
                    // and the claim button at child 2. The gift layout holds a plain image, a
                    // discount image and a discount label group, in that order.
                    TextView txtName = (TextView) rowList[i].getChildAt(1);
                    txtName.setText(reward.name);
                    ViewGroup giftLayout = (ViewGroup) rowList[i].getChildAt(0);
                    // A non-empty discount switches to the discount image and shows discount and
                    // discount_name; otherwise only the plain image is shown.
                    if (!TextUtils.isEmpty(reward.discount)) {
                        giftLayout.getChildAt(0).setVisibility(View.GONE);
                        giftLayout.getChildAt(1).setVisibility(View.VISIBLE);
                        ImageUtils.displayRoundedCorners(giftLayout.getChildAt(1), reward.url);
                        ViewGroup discountLayout = (ViewGroup) giftLayout.getChildAt(2);
                        discountLayout.setVisibility(View.VISIBLE);
                        TextView txtDiscount = (TextView) discountLayout.getChildAt(0);
                        TextView txtDiscountName = (TextView) discountLayout.getChildAt(1);
                        txtDiscount.setText(reward.discount);
                        txtDiscountName.setText(reward.discount_name);
                    } else {
                        giftLayout.getChildAt(0).setVisibility(View.VISIBLE);
                        giftLayout.getChildAt(1).setVisibility(View.GONE);
                        giftLayout.getChildAt(2).setVisibility(View.GONE);
                        ImageUtils.displayRoundedCorners(giftLayout.getChildAt(0), reward.url);
                    }
                    // Copied into a final local so the click listener logs this row's event id.
                    final int position = i;
                    rowList[i].getChildAt(2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.onEventWithParam(rewardClickIds[position], "label", reward.name);
                            claimReward(reward, true, PayManager.getInstance().orderId);
                        }
                    });
                }
            } else {
                binding.rowFour.setVisibility(View.GONE);
                // Without rewards, the title reports allGold as credited.
                binding.titleText.setText(lastCharge.allGold + "金币已发送至您的账户");
            }
        } else if (resultStatus == 0) {
            binding.headerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * synchronized guards only the creation of the task; the claim itself runs inside
     * AsyncLoadTask. A null reward is replaced by an empty one, so the request sends id 0.
     */
    public final synchronized void claimReward(final Reward reward, final boolean showError, final String token) {
        final Reward gift;
        if (reward == null) {
            gift = new Reward();
        } else {
            gift = reward;
        }
        new AsyncLoadTask(self, true) {
            @Override
            public Object loadData() {
                return UserDataManager.getInstance().fetchRecentPage(gift.id, token);
            }

            @Override
            public void loadOK(View view, Object retData) {
                BaseResponse retRet = (BaseResponse) retData;
                if (retRet.isOK()) {
                    // A named reward whose name lacks "金币" gets the delivery-within-24-hours
                    // message. A gold reward, or the unnamed timed claim, gets the plain success
                    // toast.
                    if (!TextUtils.isEmpty(gift.name) && !gift.name.contains("金币")) {
                        ToastUtil.show("赠礼将在24小时内发放至“直播间-背包");
                    } else {
                        ToastUtil.show("领取成功");
                    }
                } else {
                    // The timed claim passes showError false, so its failures stay silent; button
                    // claims show the server error.
                    if (showError) {
                        retRet.promptError();
                    }
                }
            }
        };
    }

    @Override
    public void onCleanUp() {
        destroyed = true;
        // Each ad view is destroyed only if it is set.
        if (qqAdView != null) {
            qqAdView.destroy();
        }
        if (ttAdView != null) {
            ttAdView.destroy();
        }
    }

}
