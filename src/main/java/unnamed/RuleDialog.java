package unnamed;

import android.app.Activity;

/**
 * The lucky draw's rule sheet (live_dialog_web_rule_lucky), shown over the draw panel.
 */
public class RuleDialog extends CommonDialog {

    public RuleDialog(Activity activity, boolean cancelable, int layoutResId) {
        super(activity, cancelable, layoutResId);
    }

    public void showRule() {
        show();
    }
}
