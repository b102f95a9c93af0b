/*
 * Buys the single program behind the menu dialog in one step, without the payment confirm dialog.
 * loadData builds a pay order of kind 0 for the helper's special and the loader's program, with
 * count 1. On success it marks the bean bought, tells ProgramPlayer, closes the menu dialog and
 * reports buy type 0 to the helper's listener. On result code -7 it opens recharge with a label
 * chosen by the special's type.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class BuyPurchaseTask extends AsyncLoadTask {
    public final BuyConfirmListener listener;

    public BuyPurchaseTask(BuyConfirmListener listener, BaseActivity activity, String tips, boolean toast) {
        super(activity, tips, toast);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        // Kind 0 and count 1 match buy type 0 reported in loadOK; the helper's selectedId and
        // buyNum are not read here.
        return PayManager.getInstance().buildPayOrderRequest(0, PurchaseDialogHelper.getSpecial(listener.loader.helper).id, listener.loader.bean.id, 1);
    }

    @Override
    public void loadOK(View tipsView, Object data) {
        BaseResponse resp = (BaseResponse) data;
        if (resp.isOK()) {
            ToastUtil.showToast("购买成功");
            listener.loader.bean.isBuy = true;
            ProgramPlayer.getInstance().onProgramBought(listener.loader.bean.id);
            PurchaseDialogHelper.getDialog(listener.loader.helper).cancel();
            // The result listener may be null, so it is checked before use.
            if (PurchaseDialogHelper.getListener(listener.loader.helper) != null) {
                PurchaseDialogHelper.getListener(listener.loader.helper).onBought(0);
            }
        } else {
            // Special types other than 0, 1 and 2, and all other failure codes, get no follow-up
            // here.
            if (resp.getRC() == -7) {
                //去充值
                if (PurchaseDialogHelper.getSpecial(listener.loader.helper).type == 0) {
                    JumpUtil.toRecharge(listener.loader.activity, "电台购买");
                } else if (PurchaseDialogHelper.getSpecial(listener.loader.helper).type == 1) {
                    JumpUtil.toRecharge(listener.loader.activity, "课程购买");
                } else if (PurchaseDialogHelper.getSpecial(listener.loader.helper).type == 2) {
                    JumpUtil.toRecharge(listener.loader.activity, "有声书购买");
                }
            }
        }
    }

}
