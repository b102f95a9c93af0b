/*
 * Drives the purchase flow for one special and its programs across two dialogs: a menu dialog with
 * whole, single and custom options filled by BuyInfoLoader, and a payment confirm dialog built
 * here. showPurchase is the entry point: payType 1 goes straight to the confirm dialog, while
 * payType 2 first loads buy info into the menu. The option listeners, BuyInfoLoader and
 * BuyPurchaseTask reach this object's private state through the static accessors. So the
 * customNum, buyNum, customMode and selectedId they write are what the confirm dialog's order
 * later reads. The needs-purchase checks are static rules that use no dialog state.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.module.pay.SvipCenterActivity;
import com.qk.freshsound.module.program.ProgramPageActivity;
import com.qk.freshsound.module.program.SpecialBuyInfo;
import com.qk.freshsound.module.program.SpecialPageActivity;
import com.qk.lib.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 集合专辑或节目的购买Dialog
 */
public class PurchaseDialogHelper {
    /**
     * dialog is the option menu, created by BuyInfoLoader; packDialog is the payment confirm
     * dialog, created on first use in showPurchaseDialog. Both are kept and reused across shows.
     */
    private CommonDialog dialog, packDialog;
    private SpecialBean special;
    private BuyResultListener listener;
    /**
     * Passed to startActivityForResult when the user leaves the confirm dialog for the SVIP
     * center.
     */
    private int requestCode;
    /**
     * customNum is the count the user entered, or 0 when none. buyNum is the count a payType 2
     * order sends, set by the option listeners, BuyInfoLoader and the count dialog.
     */
    private int customNum;
    private int buyNum;
    /**
     * Chooses custom over total prices in the confirm dialog; BuyConfirmListener sets it just
     * before showing that dialog.
     */
    private boolean customMode;
    /**
     * Set only by showPurchase; both dialogs read it to choose member prices and to decide whether
     * to show the SVIP entry.
     */
    private boolean svipUser;
    /**
     * Program id sent with payType 2 orders: the whole option stores 0, while the single and
     * custom options store the current program's id.
     */
    private long selectedId;

    public PurchaseDialogHelper(int requestCode, SpecialBean special, BuyResultListener listener) {
        this.special = special;
        this.listener = listener;
        this.requestCode = requestCode;
    }

    public static SpecialBean getSpecial(PurchaseDialogHelper helper) {
        return helper.special;
    }

    public static CommonDialog getDialog(PurchaseDialogHelper helper) {
        return helper.dialog;
    }

    public static CommonDialog setDialog(PurchaseDialogHelper helper, CommonDialog dialog) {
        helper.dialog = dialog;
        return dialog;
    }

    public static int getCustomNum(PurchaseDialogHelper helper) {
        return helper.customNum;
    }

    public static int setCustomNum(PurchaseDialogHelper helper, int customNum) {
        helper.customNum = customNum;
        return customNum;
    }

    public static int getBuyNum(PurchaseDialogHelper helper) {
        return helper.buyNum;
    }

    public static int setBuyNum(PurchaseDialogHelper helper, int buyNum) {
        helper.buyNum = buyNum;
        return buyNum;
    }

    public static boolean isSvipUser(PurchaseDialogHelper helper) {
        return helper.svipUser;
    }

    public static long setSelectedId(PurchaseDialogHelper helper, long selectedId) {
        helper.selectedId = selectedId;
        return selectedId;
    }

    public static void showCustomCountDialogFrom(PurchaseDialogHelper helper, BaseActivity activity, SpecialBuyInfo info, ProgramBean bean) {
        helper.showCustomCountDialog(activity, info, bean);
    }

    public static BuyResultListener getListener(PurchaseDialogHelper helper) {
        return helper.listener;
    }

    public static boolean setCustomMode(PurchaseDialogHelper helper, boolean customMode) {
        helper.customMode = customMode;
        return customMode;
    }

    public static void showPurchaseDialogWithInfo(PurchaseDialogHelper helper, BaseActivity activity, ProgramBean bean, SpecialBuyInfo info) {
        helper.showPurchaseDialog(activity, bean, info);
    }

    /**
     * Returns true only for a paid program of a special that is not time-free and not yet owned.
     * && binds tighter than ||, so payType 1 checks special.isBuy and payType 2 checks
     * programBean.isBuy; for example, payType 2 with programBean.isBuy false gives true. Any other
     * payType gives false. programBean is dereferenced whenever special is non-null.
     */
    public static boolean checkNeedsPurchase(SpecialBean special /* can be null */, ProgramBean programBean) {
        if (special == null || !programBean.isPay) {
            // 非付费节目
            return false;
        }

        if (special.isTimeFree) {
            return false;
        }

        if (special.payType == 1 && !special.isBuy || special.payType == 2 && !programBean.isBuy) {
            // 未购专辑 or 未购节目
            return true;
        }

        return false;
    }

    public void dismissDialogs() {
        if (dialog != null) {
            dialog.cancel();
        }
        if (packDialog != null) {
            packDialog.cancel();
        }
    }

    /**
     * Only cancels the dialogs; the counts, mode, selected id and svipUser keep their values for
     * the next show.
     */
    public void reset() {
        dismissDialogs();
    }

    public static boolean needBuy(SpecialBean special, ProgramBean programBean) {
        return checkNeedsPurchase(special, programBean);
    }

    public boolean needsPurchase(ProgramBean programBean) {
        return checkNeedsPurchase(special, programBean);
    }

    // 显示购买确认框
    private void showPurchaseDialog(final BaseActivity activity, final ProgramBean bean, SpecialBuyInfo info) {
        // info is null only for payType 1, as passed by showPurchase, and every read of info sits
        // on a branch for other pay types. Texts and click listeners are set again on each call,
        // so the handlers use the latest activity and bean.
        if (packDialog == null) {
            packDialog = new CommonDialog(activity, true, R.layout.dialog_special_buy_confirm);
            packDialog.setCloseListener();
        }
        ((TextView) packDialog.findViewById(R.id.tv_buy_title)).setText(special.title);
        final View vgPrice = packDialog.findViewById(R.id.vg_buy_price);
        final TextView tvPrice = (TextView) packDialog.findViewById(R.id.tv_buy_price);
        final TextView tvDiscount = (TextView) packDialog.findViewById(R.id.tv_buy_discount);
        final TextView tvAmount = (TextView) packDialog.findViewById(R.id.tv_buy_amount);
        if (special.payType == 1) {
            vgPrice.setVisibility(View.GONE);
            // tvPrice shows the old price when one exists, otherwise the current price; tvAmount
            // shows the amount charged, and tvDiscount labels the difference.
            String price = !TextUtils.isEmpty(special.priceOld) ? special.priceOld : special.price;
            tvPrice.setText(price + "金币");
            if (!TextUtils.isEmpty(special.svipDiscount) && svipUser) {
                // For members with a discount, the label is the special's svipDiscount, or a
                // combined-offer label when an old price also exists; the charge shown is
                // priceSvip.
                tvDiscount.setText(TextUtils.isEmpty(special.priceOld) ? special.svipDiscount : "组合优惠");
                tvAmount.setText(special.priceSvip + "金币");
            } else {
                if(!TextUtils.isEmpty(special.priceOld)) {
                    tvDiscount.setText("限时优惠");
                    tvAmount.setText(special.price + "金币");
                }else {
                    tvDiscount.setText("暂无优惠");
                    tvAmount.setText(special.price + "金币");
                }
            }
        } else {
            ((TextView) packDialog.findViewById(R.id.tv_buy_count)).setText(buyNum + "节");
            // For per-program specials the price row is shown, and customMode picks custom or
            // total prices from info. For example, customMode true with an empty customPriceOld
            // shows customPrice.
            vgPrice.setVisibility(View.VISIBLE);
            if (customMode) {
                String price = !TextUtils.isEmpty(info.customPriceOld) ? info.customPriceOld : info.customPrice;
                tvPrice.setText(price + "金币");
            } else {
                String price = !TextUtils.isEmpty(info.totalPriceOld) ? info.totalPriceOld : info.totalPrice;
                tvPrice.setText(price + "金币");
            }
            if (!TextUtils.isEmpty(special.svipDiscount) && svipUser) {
                // In this branch the combined-offer label depends on priceSingleOld, not on
                // priceOld.
                tvDiscount.setText(TextUtils.isEmpty(special.priceSingleOld) ? special.svipDiscount : "组合优惠");
                tvAmount.setText((customMode ? info.customSvipPrice : info.totalSvipPrice) + "金币");
            } else {
                if(!TextUtils.isEmpty(special.priceSingleOld)) {
                    tvDiscount.setText("限时折扣");
                    tvAmount.setText((customMode ? info.customPrice : info.totalPrice) + "金币");
                }else {
                    tvDiscount.setText("暂无优惠");
                    tvAmount.setText((customMode ? info.customPrice : info.totalPrice) + "金币");
                }
            }
        }
        // vip入口
        final View vgSvip = packDialog.findViewById(R.id.vg_buy_svip);
        TextView tvBuySvip = (TextView) packDialog.findViewById(R.id.tv_buy_svip);
        // The SVIP entry appears only when the special offers a member discount and the user is
        // not a member; it shows what a member would pay.
        if (!TextUtils.isEmpty(special.svipDiscount) && !svipUser) {
            if (special.payType == 1) {
                tvBuySvip.setText("成为SVIP " + special.priceSvip + "金币");
            } else {
                tvBuySvip.setText("成为SVIP " + (customMode ? info.customSvipPrice : info.totalSvipPrice) + "金币");
            }
            vgSvip.setVisibility(View.VISIBLE);
            vgSvip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    packDialog.cancel();
                    Analytics.trackEvent("enter_svip_center_page", "from", "购买专辑");
                    // The result returns to the activity under requestCode; nothing here reopens
                    // the dialog.
                    activity.startActivityForResult(new Intent(activity, SvipCenterActivity.class), requestCode);
                }
            });
        } else {
            vgSvip.setVisibility(View.GONE);
        }
        TextView tvConfirm = (TextView) packDialog.findViewById(R.id.tv_confirm);
        // Reads the visibility set just above, so the button copies the charge from tvAmount only
        // when the SVIP entry is visible. tvAmount must therefore be filled before this point.
        if (vgSvip.getVisibility() == View.VISIBLE) {
            tvConfirm.setText("支付金额 " + tvAmount.getText().toString());
        } else {
            tvConfirm.setText("确定");
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = new HashMap<>();
                try {
                    if (activity instanceof ProgramPageActivity) {
                        map.put("from", "单集播放页_购买");
                        map.put("content_id", "" + bean.id);
                    } else if (activity instanceof SpecialPageActivity) {
                        map.put("from", "专辑页_购买");
                        map.put("content_id", "" + special.id);
                    }
                } catch (Exception e) {
                    //错误不处理
                }
                // Same login gate and map as the menu's confirm button; when it returns true, no
                // order is made.
                if (activity.handleLoginPageClick(view, null, null, map)) {
                    return;
                }

                new AsyncLoadTask(activity, "正在购买...", false) {
                    @Override
                    public Object loadData() {
                        // payType 1 orders the whole special, with program and count set to 0.
                        // Other types send kind 2 with selectedId and buyNum as the menu left
                        // them; for example, the custom option gives the program id and the
                        // entered count.
                        if (special.payType == 1) {
                            return PayManager.getInstance().buildPayOrderRequest(1, special.id, 0, 0);
                        }
                        return PayManager.getInstance().buildPayOrderRequest(2, special.id, selectedId, buyNum);
                    }

                    @Override
                    public void loadOK(View tipsView, Object data) {
                        BaseResponse resp = (BaseResponse) data;
                        if (resp.isOK()) {
                            ToastUtil.showToast("购买成功");
                            packDialog.cancel();

                            // 本地修改购买状态
                            if (special.payType == 1) {
                                special.isBuy = true;
                                ProgramPlayer.getInstance().onSpecialBought(special.id, bean.id);
                            } else {
                                bean.isBuy = true;
                                ProgramPlayer.getInstance().onProgramBought(bean.id);
                            }

                            if (listener != null) {
                                listener.onBought(special.payType == 1 ? 1 : 2);
                            }
                        } else {
                            // Result code -7 records a recharge-page event, then opens recharge
                            // with a label chosen by special.type; other codes get no follow-up.
                            if (resp.getRC() == -7) {
                                //去充值
                                Map<String, String> map = new HashMap<>();
                                map.put("from", "课程购买");
                                map.put("room_id", "0");
                                Analytics.trackEventWithParams("enter_gold_recharge_page", map);

                                if (special.type == 0) {
                                    JumpUtil.toRecharge(activity, "电台购买");
                                } else if (special.type == 1) {
                                    JumpUtil.toRecharge(activity, "课程购买");
                                } else if (special.type == 2) {
                                    JumpUtil.toRecharge(activity, "有声书购买");
                                }
                            }
                        }
                    }

                };
            }
        });

        packDialog.show();
    }

    /**
     * A null bean stops with a toast before anything else. svipUser is stored first because both
     * dialog paths read it. payType values other than 1 and 2 show an upgrade toast.
     */
    public void showPurchase(BaseActivity activity, ProgramBean bean, boolean svipUser) {
        if (bean == null) {
            ToastUtil.showToast("无节目信息");
            return;
        }
        this.svipUser = svipUser;
        if (special.payType == 1) {
            showPurchaseDialog(activity, bean, null);
        } else if (special.payType == 2) {
            loadBuyInfo(activity, bean, 0);
        } else {
            ToastUtil.showToast("当前版本不支持，请升级最新版本");
        }
    }

    /**
     * Passes activity twice: once for the superclass and once for the field the listeners use.
     */
    private void loadBuyInfo(final BaseActivity activity, final ProgramBean bean, final int customNum) {
        new BuyInfoLoader(this, activity, "加载中...", false, bean, customNum, activity);
    }

    /**
     * Opens a number input whose hint shows info.curBuyNum. A confirmed count is stored as both
     * customNum and buyNum and starts a fresh buy-info load, after which BuyInfoLoader caps the
     * count again and preselects the custom option.
     */
    private void showCustomCountDialog(BaseActivity activity, final SpecialBuyInfo info, final ProgramBean bean) {
        final InputDialog inputDialog = new InputDialog(activity, true, R.style.dialog_common_opaque, true,
                null, info.curBuyNum + "节", "确定", true);
        inputDialog.setInputTextListener(new InputDialog.InputTextListener() {
            @Override
            public void onInputChanged(EditText editText, String content) {
                // Input is corrected as it is typed: a negative number clears the field, and a
                // number above curBuyNum is replaced by curBuyNum with the cursor moved to the
                // end. For example, curBuyNum 8 and input 12 becomes 8. Text that does not parse
                // as an int is only logged.
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    int count = Integer.parseInt(content);
                    if (count < 0) {
                        editText.setText("");
                    } else if (count > info.curBuyNum) {
                        editText.setText(Integer.toString(info.curBuyNum));
                        editText.setSelection(editText.length());
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
        inputDialog.setInput(null, null, "请输入购买的节目数", new StringCallback() {
            @Override
            public void onResult(String content) {
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                try {
                    // A count of 0 is accepted here; BuyInfoLoader then treats it as no custom
                    // count, clears customNum, sets buyNum to the total and preselects the whole
                    // option.
                    int count = Integer.parseInt(content);
                    customNum = count;
                    buyNum = count;
                    loadBuyInfo(activity, bean, customNum);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, true);
        inputDialog.show();
    }

    /**
     * Buy type 0 comes from BuyPurchaseTask; types 1 and 2 come from the confirm dialog's purchase
     * task.
     */
    public interface BuyResultListener {
        // buyType: 0->购买单个节目，1->打包购买，2->按节数购买
        void onBought(int buyType);
    }
}
