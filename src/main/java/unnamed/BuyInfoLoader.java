/*
 * Background task that fetches SpecialBuyInfo for the helper's special, the given program and a
 * requested custom count, then fills and shows the purchase menu dialog. When loading finishes it
 * reuses or creates the helper's menu dialog and fixes customNum and buyNum on the helper. It
 * writes prices into the whole, single and custom option views and preselects one of them. It then
 * wires the options, the auto-buy row and the confirm button to listeners that share this loader
 * and one views array. PurchaseDialogHelper runs it again after a custom count is entered, so
 * loadOK works on a dialog that may already exist.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.module.program.SpecialBuyInfo;
import com.qk.lib.common.base.BaseActivity;

public class BuyInfoLoader extends AsyncLoadTask {
    public final PurchaseDialogHelper helper;
    public final ProgramBean bean;
    public final int customNum;
    public final BaseActivity activity;

    /**
     * activity goes to the superclass and activity1 is kept in the field the listeners use;
     * loadBuyInfo passes the same object for both.
     */
    public BuyInfoLoader(PurchaseDialogHelper helper, BaseActivity activity, String tips, boolean cancelBtn, ProgramBean bean, int customNum, BaseActivity activity1) {
        super(activity, tips, cancelBtn);
        this.helper = helper;
        this.bean = bean;
        this.customNum = customNum;
        this.activity = activity1;
    }

    @Override
    public Object loadData() {
        // A customNum of 0 asks for the default totals; a positive value asks for custom prices
        // for that many programs.
        return ProgramRepository.getInstance().getSpecialBuy(PurchaseDialogHelper.getSpecial(helper).id, bean.id, customNum);
    }

    @Override
    public void loadOK(View tipsView, final Object data) {
        SpecialBuyInfo info = (SpecialBuyInfo) data;
        // The menu dialog is built once per helper. Later loads run the rest of this method
        // against the same views, replacing their texts and listeners.
        if (PurchaseDialogHelper.getDialog(helper) == null) {
            PurchaseDialogHelper.setDialog(helper, new CommonDialog(activity, true, R.layout.dialog_special_buy_menu));
            PurchaseDialogHelper.getDialog(helper).setBottom(false, true);
        }
        TextView tvTitle = (TextView) PurchaseDialogHelper.getDialog(helper).findViewById(R.id.tv_title);
        tvTitle.setText(bean.title);
        final View vgAutoBuy = PurchaseDialogHelper.getDialog(helper).findViewById(R.id.vg_auto_buy);
        // Starts from the last value AutoBuyToggleTask stored in pendingRefresh.
        vgAutoBuy.setSelected(UserDataManager.getInstance().pendingRefresh);
        vgAutoBuy.setOnClickListener(new AutoBuyToggleListener(this, vgAutoBuy));
        // A positive request is capped at info.curBuyNum: customNum 15 with curBuyNum 10 gives
        // customNum 10 and buyNum 10. Otherwise the custom count is cleared and buyNum becomes
        // info.totalBuyNum.
        if (customNum > 0) {
            PurchaseDialogHelper.setCustomNum(helper, customNum > info.curBuyNum ? info.curBuyNum : customNum);
            PurchaseDialogHelper.setBuyNum(helper, PurchaseDialogHelper.getCustomNum(helper));
        } else {
            PurchaseDialogHelper.setCustomNum(helper, 0);
            PurchaseDialogHelper.setBuyNum(helper, info.totalBuyNum);
        }
        // The index order 0 whole, 1 single, 2 custom is relied on by every option listener and by
        // BuyConfirmListener.
        final TextView[] tvs = new TextView[3];
        tvs[0] = (TextView) PurchaseDialogHelper.getDialog(helper).findViewById(R.id.tv_whole_buy);
        tvs[1] = (TextView) PurchaseDialogHelper.getDialog(helper).findViewById(R.id.tv_single_buy);
        tvs[2] = (TextView) PurchaseDialogHelper.getDialog(helper).findViewById(R.id.tv_custom_buy);
        // Member prices are used only when the special has a non-empty svipDiscount and the helper
        // was told the user is SVIP. For payType 1 the whole price comes from the special;
        // otherwise it comes from info's totals.
        if (!TextUtils.isEmpty(PurchaseDialogHelper.getSpecial(helper).svipDiscount) && PurchaseDialogHelper.isSvipUser(helper)) {//会员价
            if (PurchaseDialogHelper.getSpecial(helper).payType == 1) {
                tvs[0].setText("整辑购买\n" + PurchaseDialogHelper.getSpecial(helper).priceSvip + "金币");
            } else {
                tvs[0].setText("整辑购买\n" + info.totalSvipPrice + "金币");
            }
            tvs[1].setText("本节购买\n" + PurchaseDialogHelper.getSpecial(helper).priceSingleSvip + "金币");
        } else {
            if (PurchaseDialogHelper.getSpecial(helper).payType == 1) {
                tvs[0].setText("整辑购买\n" + PurchaseDialogHelper.getSpecial(helper).price + "金币");
            } else {
                tvs[0].setText("整辑购买\n" + info.totalPrice + "金币");
            }
            tvs[1].setText("本节购买\n" + PurchaseDialogHelper.getSpecial(helper).priceSingle + "金币");
        }
        // With a count set, the custom option shows that count with its price and is preselected,
        // and buyNum is non-zero, so confirm goes straight to the payment dialog. With no count,
        // the whole option is preselected.
        if (PurchaseDialogHelper.getCustomNum(helper) > 0) {
            if (!TextUtils.isEmpty(PurchaseDialogHelper.getSpecial(helper).svipDiscount) && PurchaseDialogHelper.isSvipUser(helper)) {//会员价
                tvs[2].setText(PurchaseDialogHelper.getCustomNum(helper) + "节\n" + info.customSvipPrice + "金币");
            } else {
                tvs[2].setText(PurchaseDialogHelper.getCustomNum(helper) + "节\n" + info.customPrice + "金币");
            }
            tvs[0].setSelected(false);
            tvs[1].setSelected(false);
            tvs[2].setSelected(true);
        } else {
            tvs[2].setText("自定义");
            tvs[0].setSelected(true);
            tvs[1].setSelected(false);
            tvs[2].setSelected(false);
        }
        // Each listener gets this loader to reach the helper, bean and activity, and the same tvs
        // array, so a tap on one option deselects the other two.
        tvs[0].setOnClickListener(new WholeBuyClickListener(this, tvs, info));
        tvs[1].setOnClickListener(new SingleBuyClickListener(this, tvs));
        tvs[2].setOnClickListener(new CustomBuyClickListener(this, tvs, info));
        // The confirm listener gets the same info so it can pass it on to the count dialog or the
        // payment dialog.
        PurchaseDialogHelper.getDialog(helper).findViewById(R.id.tv_confirm).setOnClickListener(new BuyConfirmListener(this, tvs, info));

        PurchaseDialogHelper.getDialog(helper).show();
    }

}
