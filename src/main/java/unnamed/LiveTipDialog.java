package unnamed;

import android.app.Activity;
import android.view.View;

import com.qk.live.R;

/**
 * A live room tip: the confirm dialog's layout with an icon above the text and one button (or two
 * when leftName is given).
 */
public class LiveTipDialog extends CommonDialog {

    public LiveTipDialog(Activity activity, boolean cancelable, boolean showClose, int iconId, Object title, Object content,
                         String leftName, String rightName, View.OnClickListener rightListener, boolean closeOnClick) {
        super(activity, cancelable, R.layout.common_dialog_confirm, showClose, iconId, title, content, null, false,
                leftName, null, rightName, rightListener, closeOnClick);
    }
}
