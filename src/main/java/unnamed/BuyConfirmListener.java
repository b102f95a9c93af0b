/*
 * Handles the confirm button of the purchase menu dialog and acts on whichever of the three option
 * views is selected. The single option buys at once through BuyPurchaseTask. A custom option with
 * no count yet opens the count input dialog. Every other case closes the menu and opens the
 * payment confirm dialog. The views array is shared with the option listeners and is indexed 0
 * whole, 1 single, 2 custom, as BuyInfoLoader builds it.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.module.program.ProgramPageActivity;
import com.qk.freshsound.module.program.SpecialBuyInfo;
import com.qk.freshsound.module.program.SpecialPageActivity;

import java.util.HashMap;
import java.util.Map;

public class BuyConfirmListener implements View.OnClickListener {
    public final BuyInfoLoader loader;
    public final TextView[] views;
    public final SpecialBuyInfo info;

    public BuyConfirmListener(BuyInfoLoader loader, TextView[] views, SpecialBuyInfo info) {
        this.loader = loader;
        this.views = views;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        try {
            if (loader.activity instanceof ProgramPageActivity) {
                map.put("from", "单集播放页_购买");
                map.put("content_id", "" + loader.bean.id);
            } else if (loader.activity instanceof SpecialPageActivity) {
                map.put("from", "专辑页_购买");
                map.put("content_id", "" + PurchaseDialogHelper.getSpecial(loader.helper).id);
            }
        } catch (Exception e) {
            //错误不处理
        }
        // Same login gate as the auto-buy row: when it returns true, no purchase step runs.
        if (loader.activity.handleLoginPageClick(view, null, null, map)) {
            return;
        }

        if (views[1].isSelected()) { // 本节，直接购买
            new BuyPurchaseTask(this, loader.activity, "正在购买...", false);
        } else if (views[2].isSelected() && PurchaseDialogHelper.getBuyNum(loader.helper) == 0) { // 自定义，输入数量
            PurchaseDialogHelper.showCustomCountDialogFrom(loader.helper, loader.activity, info, loader.bean);
        } else { // 整辑或自定义，进入支付确认
            PurchaseDialogHelper.getDialog(loader.helper).cancel();
            // customMode tells showPurchaseDialog whether to show custom or total prices from
            // info. For example, with the whole option selected it is false and totalPrice is
            // shown.
            PurchaseDialogHelper.setCustomMode(loader.helper, views[2].isSelected());
            PurchaseDialogHelper.showPurchaseDialogWithInfo(loader.helper, loader.activity, loader.bean, info);
        }
    }
}
