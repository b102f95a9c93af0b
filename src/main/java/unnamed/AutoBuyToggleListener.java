/*
 * Handles a tap on the auto-buy row of the purchase menu dialog. It fills a map with a source
 * label and a content id, then passes the map to handleLoginPageClick. When that call returns
 * true, the tap stops there. Otherwise the row is disabled and AutoBuyToggleTask is started; the
 * task flips the row's selected state on success and re-enables the row in loadEnd.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.module.program.ProgramPageActivity;
import com.qk.freshsound.module.program.SpecialPageActivity;

import java.util.HashMap;
import java.util.Map;

public class AutoBuyToggleListener implements View.OnClickListener {
    public final BuyInfoLoader loader;
    /**
     * The auto-buy row itself, which may differ from the view passed to onClick; AutoBuyToggleTask
     * reads and flips its selected state through this field.
     */
    public final View view;

    public AutoBuyToggleListener(BuyInfoLoader loader, View view) {
        this.loader = loader;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        Map<String,String> map = new HashMap<>();
        // A missing bean or special only leaves the map partly or fully empty, because the
        // exception is swallowed; the tap still goes on to the login check.
        try{
            if(loader.activity instanceof ProgramPageActivity){
                map.put("from","单集播放页_购买");
                map.put("content_id","" + loader.bean.id);
            }else if(loader.activity instanceof SpecialPageActivity){
                map.put("from","专辑页_购买");
                map.put("content_id","" + PurchaseDialogHelper.getSpecial(loader.helper).id);
            }
        }catch (Exception e) {
            //错误不处理
        }
        if (loader.activity.handleLoginPageClick(view, null, null,map)) {
            return;
        }

        // Stays disabled until AutoBuyToggleTask.loadEnd runs, so taps made while the request is
        // running do not start another toggle.
        this.view.setEnabled(false);
        new AutoBuyToggleTask(this, loader.activity, false);
    }
}
