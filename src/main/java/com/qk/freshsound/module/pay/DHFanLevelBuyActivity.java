/*
 * Shows the fan-tier purchase page for one anchor and sends the purchase and auto-renew requests.
 * The anchor uid and room id come from the intent. onInitListener loads the page info in the
 * background, and onDataLoaded fills the header, sets which duration items are disabled for the
 * user's current level, and selects a starting tier. Selecting a tier disables that tier's tab
 * button, loads its list into the adapter, and recomputes the purchase button and hint;
 * getSelectedTier later reads the selection back from that disabled tab. A purchase uses the tier
 * and the adapter's selected index, and a successful one reloads the page and sets the activity
 * result.
 */
package com.qk.freshsound.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityDhfanLevelBuyBinding;
import com.qk.freshsound.gson.DhfanBuyPageInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AsyncLoadTask;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.ConfirmDialog;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.LayoutManagers;
import unnamed.LiveEffectManager;
import unnamed.PayManager;
import unnamed.ApiConnection;
import unnamed.WebNavigator;

public class DHFanLevelBuyActivity extends MyActivity {
    /**
     * Uid of the anchor whose fan tiers are sold; it is read from the intent, is 0 when missing,
     * and is sent with every page load and request.
     */
    public long anchorUid;
    public DHFanLevelBuyAdapter adapter;
    /**
     * Auto-renew choice, shown by the divider's open or closed drawable. It is sent with each
     * purchase, and for users who already hold a level onAutoRenewClick also stores it on the
     * server.
     */
    public boolean autoRenew;
    public ActivityDhfanLevelBuyBinding binding;
    /**
     * Current tab's tier as the string "1", "2" or "3", set by selectTier and read only for
     * item-click analytics.
     */
    public String level;
    /**
     * Last loaded page. It is null until onDataLoaded runs, and most handlers here dereference it
     * without a check.
     */
    public DhfanBuyPageInfo pageInfo;
    public long roomId;
    /**
     * View inflated once from the fans-club ViewStub and kept across resumes.
     */
    public View tipView;

    /**
     * Handles a tap on a duration item: it logs the tier, the duration name and the room, moves
     * the adapter selection to the tapped position, and then recomputes the purchase button.
     */
    class ItemClickListener implements RecyclerViewAdapter.OnItemClickListener {
        ItemClickListener() {
        }

        @Override
        public void onItemClick(View view, Object item, int i) {
            DhfanBuyPageInfo.TListInfo info = (DhfanBuyPageInfo.TListInfo) item;
            Map<String, String> params = new HashMap<>();
            params.put("level", DHFanLevelBuyActivity.this.level);
            params.put("days", info.name);
            params.put("room_id", String.valueOf(DHFanLevelBuyActivity.this.roomId));
            Analytics.track("click_dhfans_purchase_buy", params);
            DHFanLevelBuyActivity.this.adapter.setIndex(i);
            // The tier is unchanged, but the button's enabled state depends on which item is
            // selected, so it must be redone after every tap.
            DHFanLevelBuyActivity.this.refreshPurchaseButton();
        }
    }

    @Override
    public void onInitData() {
        setTitleBarAction("铁粉购买", "铁粉说明");
        // Tier items scroll horizontally in one row.
        LayoutManagers.createHorizontalLayoutManager(this.binding.list, true);
        this.adapter = new DHFanLevelBuyAdapter(this);
        this.binding.list.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new ItemClickListener());
        // The divider view works as the auto-renew switch, the three text tabs choose tiers 0 to
        // 2, the container opens the help dialog, and textTwo is the purchase button.
        this.binding.divider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DHFanLevelBuyActivity.this.onAutoRenewClick();
            }
        });
        this.binding.textThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DHFanLevelBuyActivity.this.selectTier1();
            }
        });
        this.binding.textFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DHFanLevelBuyActivity.this.selectTier2();
            }
        });
        this.binding.textFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DHFanLevelBuyActivity.this.selectTier3();
            }
        });
        this.binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DHFanLevelBuyActivity.this.showHelpDialog();
            }
        });
        this.binding.textTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DHFanLevelBuyActivity.this.onPurchaseClick();
            }
        });
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // A missing extra defaults to 0, and the intent is always accepted.
        this.anchorUid = intent.getLongExtra("anchor_uid", 0);
        this.roomId = intent.getLongExtra("room_id", 0);
        return true;
    }

    @Override
    public void onInitListener() {
        // Starts the background load. onPurchaseClick calls this again after a successful purchase
        // so the balance, level and lists are refreshed.
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        // Runs off the main thread, and its result is handed to onDataLoaded.
        return PayManager.getInstance().loadBuyPage(MyInfo.getUid(), this.anchorUid);
    }

    @Override
    public void onDataLoaded(Object obj) {
        this.pageInfo = (DhfanBuyPageInfo) obj;
        ImageUtils.displayHeadPlaceholder(this.binding.avatar, this.pageInfo.head);
        this.binding.textSeven.setText(this.pageInfo.name);
        this.binding.textSix.setText(this.pageInfo.state_des);
        DhfanBuyPageInfo dhfanBuyPageInfo = this.pageInfo;
        // A user with no current level starts with auto-renew on; a holder sees the flag stored
        // with their purchase.
        this.autoRenew = dhfanBuyPageInfo.dhfan_level <= 0 || dhfanBuyPageInfo.auto_buy;
        this.binding.divider.setBackgroundResource(this.autoRenew ? R.drawable.shape_circle_bg_open : R.drawable.shape_circle_bg_close);
        this.binding.textOne.setText("我的余额：" + this.pageInfo.gold + "金币");
        // Disable flags must be set before the selectTier call below, because updatePurchaseButton
        // and the adapter read them.
        updateAllDisableStates();
        int currentLevel = this.pageInfo.dhfan_level;
        // Sets the starting tab. With no level it opens T2 (index 1); level n opens its own tier
        // at index n - 1, so level 3 selects index 2.
        selectTier(currentLevel <= 0 ? 1 : currentLevel - 1);
    }

    public void refreshPurchaseButton() {
        updatePurchaseButton(getSelectedTier());
    }

    // Tier index 0..2 is the T1..T3 tab whose button is disabled; -1 if none is.
    public int getSelectedTier() {
        if (!this.binding.textThree.isEnabled()) {
            return 0;
        }
        if (!this.binding.textFour.isEnabled()) {
            return 1;
        }
        if (!this.binding.textFive.isEnabled()) {
            return 2;
        }
        return -1;
    }

    /**
     * Sets the disable flag of every item in one tier's list from the user's current level. Level
     * 0 enables all; level 1 enables T1 only; level 2 disables all of T1 and enables all of T2;
     * level 3 enables T3 and disables T1 and T2. Any other pair, such as level 1 with T2 or level
     * 2 with T3, keeps the flags from the loaded page, which updatePurchaseButton then checks for
     * the selected item.
     */
    public final void updateDisableState(int tier, List<DhfanBuyPageInfo.TListInfo> list) {
        int currentLevel = this.pageInfo.dhfan_level;
        int index = 0;
        if (currentLevel != 0) {
            if (currentLevel != 1) {
                if (currentLevel != 2) {
                    if (currentLevel == 3) {
                        if (tier == 2) {
                            while (index < list.size()) {
                                list.get(index).disable = false;
                                index++;
                            }
                            return;
                        }
                        while (index < list.size()) {
                            list.get(index).disable = true;
                            index++;
                        }
                    }
                } else if (tier == 0) {
                    while (index < list.size()) {
                        list.get(index).disable = true;
                        index++;
                    }
                } else if (tier == 1) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).disable = false;
                    }
                }
            } else if (tier < 1) {
                while (index < list.size()) {
                    list.get(index).disable = false;
                    index++;
                }
            }
        } else {
            while (index < list.size()) {
                list.get(index).disable = false;
                index++;
            }
        }
    }

    public void updateAllDisableStates() {
        // A null or empty list is skipped, so updateDisableState never runs on it.
        List<DhfanBuyPageInfo.TListInfo> t1List = this.pageInfo.t1_list;
        if (t1List != null && t1List.size() > 0) {
            updateDisableState(0, this.pageInfo.t1_list);
        }
        List<DhfanBuyPageInfo.TListInfo> t2List = this.pageInfo.t2_list;
        if (t2List != null && t2List.size() > 0) {
            updateDisableState(1, this.pageInfo.t2_list);
        }
        List<DhfanBuyPageInfo.TListInfo> t3List = this.pageInfo.t3_list;
        if (t3List != null && t3List.size() > 0) {
            updateDisableState(2, this.pageInfo.t3_list);
        }
    }

    public void showHelpDialog() {
        // The help text is fixed in code, not taken from pageInfo.
        new ConfirmDialog(this.self, true, "帮助", "（1）铁粉有效期内，只能续费当前档位或者升级更高档位的铁粉。（2）铁粉有效期内续费，支持续费当前档位任意固定时长，时长立即叠加。（3）铁粉有效期内升级，仅支持升到更高档位，升级时，铁粉需要补齐差额金币。您可点击“续费铁粉”，查看可升级档位、时长和差额金币。（4）铁粉升级于升级次日0点起生效，原档位铁粉于次日0点起失效。（5）当前铁粉过期后，用户可重新购买任意等级档位、任意时长铁粉。（6）铁粉升级，差额金币计算公式如下：差额金币=升级档位时长定价-当前档位剩余天数*当前档位汇率；差额金币≥0才允许升级。其中：T1铁粉汇率=10，T2铁粉汇率=30，T3铁粉汇率=60。举例：某铁粉当前档位T1，剩余60天（不含当日），如果升级T2铁粉30天需要补300金币，300=900-10*60。如果升级T3铁粉30天需要补1200金币，1200=1800-60*10。").show();
    }

    /**
     * Builds the purchase from the selected tier and the adapter's mIndex, which must be a valid
     * position in that tier's list. With no tier selected (-1), itemId stays 0 and no level or
     * days are recorded.
     */
    public void onPurchaseClick() {
        long itemId;
        final Map<String, String> params = new HashMap<>();
        int tier = getSelectedTier();
        if (tier == 0) {
            DhfanBuyPageInfo.TListInfo info = this.pageInfo.t1_list.get(this.adapter.mIndex);
            itemId = info.id;
            params.put("level", "1");
            params.put("days", info.name);
        } else if (tier != 1) {
            if (tier != 2) {
                itemId = 0;
            } else {
                DhfanBuyPageInfo.TListInfo info = this.pageInfo.t3_list.get(this.adapter.mIndex);
                itemId = info.id;
                params.put("level", "3");
                params.put("days", info.name);
            }
        } else {
            DhfanBuyPageInfo.TListInfo info = this.pageInfo.t2_list.get(this.adapter.mIndex);
            itemId = info.id;
            params.put("level", "2");
            params.put("days", info.name);
        }
        final long selectedItemId = itemId;
        // The request runs in loadData. loadOK reads the response and records a status, and
        // loadEnd adds the room and sends the click event with the params collected so far.
        new AsyncLoadTask(this) {
            @Override
            public Object loadData() {
                return PayManager.getInstance().buildRequest(MyInfo.getUid(), DHFanLevelBuyActivity.this.anchorUid, Long.toString(selectedItemId), DHFanLevelBuyActivity.this.autoRenew);
            }

            @Override
            public void loadOK(View view, Object result) {
                BaseResponse response = (BaseResponse) result;
                if (response.isOK()) {
                    // Reloads the page so the balance and level show the purchase. Result -1 is
                    // Activity.RESULT_OK for the calling screen.
                    DHFanLevelBuyActivity.this.onInitListener();
                    DHFanLevelBuyActivity.this.setResult(-1);
                    params.put("status", "1");
                } else if (response.getRC() == -7) {
                    params.put("status", "0");
                    Map<String, String> rechargeParams = new HashMap<>();
                    rechargeParams.put("from", "开通铁粉");
                    rechargeParams.put("room_id", String.valueOf(DHFanLevelBuyActivity.this.roomId));
                    Analytics.track("enter_gold_recharge_page", rechargeParams);
                    JumpUtil.openRecharge(DHFanLevelBuyActivity.this.self, "开通铁粉_铁粉购买");
                } else {
                    params.put("status", "0");
                }
            }

            @Override
            public void loadEnd(View view, Object result) {
                params.put("room_id", String.valueOf(DHFanLevelBuyActivity.this.roomId));
                Analytics.track("click_dhfans_purchase_open", params);
            }
        };
    }

    public void selectTier1() {
        selectTier(0);
    }

    public void selectTier2() {
        selectTier(1);
    }

    public void selectTier3() {
        selectTier(2);
    }

    public void onAutoRenewClick() {
        // A user who holds a level changes the stored flag on the server first by sending the
        // flipped value, and the switch flips only after an OK response. Without a level only the
        // local flag flips, and it is sent later with the purchase.
        if (this.pageInfo.dhfan_level > 0) {
            new AsyncLoadTask(this) {
                @Override
                public Object loadData() {
                    return PayManager.getInstance().buildRequestWithFlag(MyInfo.getUid(), DHFanLevelBuyActivity.this.anchorUid, !DHFanLevelBuyActivity.this.autoRenew);
                }

                @Override
                public void loadOK(View view, Object result) {
                    if (((BaseResponse) result).isOK()) {
                        DHFanLevelBuyActivity.this.toggleAutoRenew();
                    }
                }
            };
        } else {
            toggleAutoRenew();
        }
    }

    /**
     * Makes tier 0, 1 or 2 current. It disables that tier's tab, which is the marker
     * getSelectedTier reads, loads the tier's list into the adapter with the first item selected,
     * and records the level string. Any other value changes no tab or list but still reaches
     * updatePurchaseButton.
     */
    public void selectTier(int tier) {
        Map<String, String> params = new HashMap<>();
        if (tier == 0) {
            params.put("level", "1");
            params.put("room_id", String.valueOf(this.roomId));
            Analytics.track("click_dhfans_purchase", params);
            this.binding.textThree.setEnabled(false);
            this.binding.textFour.setEnabled(true);
            this.binding.textFive.setEnabled(true);
            this.adapter.loadData(this.pageInfo.t1_list);
            this.adapter.setIndex(0);
            this.level = "1";
        } else if (tier == 1) {
            params.put("level", "2");
            params.put("room_id", String.valueOf(this.roomId));
            Analytics.track("click_dhfans_purchase", params);
            this.binding.textThree.setEnabled(true);
            this.binding.textFour.setEnabled(false);
            this.binding.textFive.setEnabled(true);
            this.adapter.loadData(this.pageInfo.t2_list);
            this.adapter.setIndex(0);
            this.level = "2";
        } else if (tier == 2) {
            params.put("level", "3");
            params.put("room_id", String.valueOf(this.roomId));
            Analytics.track("click_dhfans_purchase", params);
            this.binding.textThree.setEnabled(true);
            this.binding.textFour.setEnabled(true);
            this.binding.textFive.setEnabled(false);
            this.adapter.loadData(this.pageInfo.t3_list);
            this.adapter.setIndex(0);
            this.level = "3";
        }
        updatePurchaseButton(tier);
    }

    public final void toggleAutoRenew() {
        // Used both for a local toggle and after the server confirms a change.
        this.autoRenew = !this.autoRenew;
        this.binding.divider.setBackgroundResource(this.autoRenew ? R.drawable.shape_circle_bg_open : R.drawable.shape_circle_bg_close);
    }

    /**
     * Fills the hint under the list. For a user holding a level, it shows up_des right-aligned
     * only when the selected tier is above that level (level 1 with tier index 2 gives 3 > 1);
     * otherwise it clears the hint. Without a level, it shows the item's des left-aligned, or
     * clears the hint when des is empty.
     */
    public final void showTierHint(String str) {
        if (this.pageInfo.dhfan_level > 0) {
            int selectedLevel = getSelectedTier() + 1;
            DhfanBuyPageInfo dhfanBuyPageInfo = this.pageInfo;
            if (selectedLevel > dhfanBuyPageInfo.dhfan_level) {
                this.binding.textEight.setGravity(Gravity.RIGHT);
                this.binding.textEight.setText(dhfanBuyPageInfo.up_des);
                return;
            }
            this.binding.textEight.setText("");
        } else if (!TextUtils.isEmpty(str)) {
            this.binding.textEight.setGravity(Gravity.LEFT);
            this.binding.textEight.setText(str);
        } else {
            this.binding.textEight.setText("");
        }
    }

    /**
     * Sets the purchase button's label and enabled state from the current level and the given
     * tier, then shows the hint for the selected item in that tier's list. Any level outside 0 to
     * 3 leaves the button as it was.
     */
    public final void updatePurchaseButton(int tier) {
        int currentLevel = this.pageInfo.dhfan_level;
        int index = 0;
        // Level 0 (none): any tier can be opened, so the button is always enabled here.
        if (currentLevel != 0) {
            if (currentLevel != 1) {
                if (currentLevel != 2) {
                    // Level 3: only T3 gives an enabled renew button; the lower tabs get a
                    // disabled label.
                    if (currentLevel == 3) {
                        if (tier == 2) {
                            this.binding.textTwo.setText("立即续费");
                            this.binding.textTwo.setEnabled(true);
                        } else {
                            this.binding.textTwo.setText("立即续费（续费仅限比当前等级高）");
                            this.binding.textTwo.setEnabled(false);
                        }
                    }
                } else if (tier == 0) {
                    // Level 2: T1 is below the current level and stays disabled, T2 renews, and T3
                    // is an upgrade that is blocked when its selected item is flagged disable.
                    this.binding.textTwo.setText("立即续费（续费仅限比当前等级高）");
                    this.binding.textTwo.setEnabled(false);
                } else if (tier == 1) {
                    this.binding.textTwo.setText("立即续费");
                    this.binding.textTwo.setEnabled(true);
                } else {
                    this.binding.textTwo.setText("立即升级");
                    this.binding.textTwo.setEnabled(true);
                    List<DhfanBuyPageInfo.TListInfo> list = this.pageInfo.t3_list;
                    // The loop does not break, so any item that is both selected and disabled
                    // leaves the button disabled.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).isSelect && list.get(i).disable) {
                            this.binding.textTwo.setText("立即升级（折算金币需小于原价）");
                            this.binding.textTwo.setEnabled(false);
                        }
                    }
                }
            } else if (tier >= 1) {
                // Level 1: choosing T2 or T3 is an upgrade, blocked when the selected item in that
                // tier is flagged disable; T1 falls to the renew branch below.
                this.binding.textTwo.setText("立即升级");
                this.binding.textTwo.setEnabled(true);
                if (tier == 1) {
                    List<DhfanBuyPageInfo.TListInfo> t2List = this.pageInfo.t2_list;
                    for (int i = 0; i < t2List.size(); i++) {
                        if (t2List.get(i).isSelect && t2List.get(i).disable) {
                            this.binding.textTwo.setText("立即升级（折算金币需小于原价）");
                            this.binding.textTwo.setEnabled(false);
                        }
                    }
                } else if (tier == 2) {
                    List<DhfanBuyPageInfo.TListInfo> t3List = this.pageInfo.t3_list;
                    for (int i = 0; i < t3List.size(); i++) {
                        if (t3List.get(i).isSelect && t3List.get(i).disable) {
                            this.binding.textTwo.setText("立即升级（折算金币需小于原价）");
                            this.binding.textTwo.setEnabled(false);
                        }
                    }
                }
            } else {
                this.binding.textTwo.setText("立即续费");
                this.binding.textTwo.setEnabled(true);
            }
        } else {
            this.binding.textTwo.setText("立即开通");
            this.binding.textTwo.setEnabled(true);
        }
        // Only the first item flagged isSelect supplies the hint; if no item is flagged, the hint
        // text is left as it was.
        if (tier == 0) {
            List<DhfanBuyPageInfo.TListInfo> t1List = this.pageInfo.t1_list;
            while (true) {
                if (index >= t1List.size()) {
                    break;
                } else if (t1List.get(index).isSelect) {
                    showTierHint(this.pageInfo.t1_list.get(index).des);
                    break;
                } else {
                    index++;
                }
            }
        } else if (tier == 1) {
            List<DhfanBuyPageInfo.TListInfo> t2List = this.pageInfo.t2_list;
            while (true) {
                if (index >= t2List.size()) {
                    break;
                } else if (t2List.get(index).isSelect) {
                    showTierHint(this.pageInfo.t2_list.get(index).des);
                    break;
                } else {
                    index++;
                }
            }
        } else if (tier == 2) {
            List<DhfanBuyPageInfo.TListInfo> t3List = this.pageInfo.t3_list;
            while (true) {
                if (index >= t3List.size()) {
                    break;
                } else if (t3List.get(index).isSelect) {
                    showTierHint(this.pageInfo.t3_list.get(index).des);
                    break;
                } else {
                    index++;
                }
            }
        }
    }

    @Override
    public void onClickTopRight(View view) {
        super.onClickTopRight(view);
        // Opens the fan privilege page, built from the API base with the anchor uid and an intro
        // source, under a fixed title.
        WebNavigator.getInstance().openUrlWithTitle(this.self, ApiConnection.build("app/fan/privilege_and_intro.html") + "?anchor_uid=" + this.anchorUid + "&from=" + "intro", "铁粉特权");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.binding = ActivityDhfanLevelBuyBinding.inflate(getLayoutInflater());
        initBindingView(this.binding);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A ViewStub inflates only once and then leaves the hierarchy, so the inflated view is
        // kept and reused.
        if (this.tipView == null) {
            this.tipView = ((ViewStub) findViewById(R.id.viewstub_fansclub)).inflate();
            this.tipView.setVisibility(View.GONE);
        }
        // The static LiveEffectManager field points at this view only while the activity is
        // resumed; onPause sets it back to null.
        LiveEffectManager.fansClubLevelUpView = this.tipView;
    }

    @Override
    public void onPause() {
        super.onPause();
        LiveEffectManager.fansClubLevelUpView = null;
    }
}
