package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.qk.freshsound.module.live.LiveQuickChatEditActivity;

/**
 * The quick chat editor's save button (the title bar's right text) is enabled only while the
 * line holds text.
 */
public class ContentWatcher implements TextWatcher {

    public final LiveQuickChatEditActivity activity;

    public ContentWatcher(LiveQuickChatEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (LiveQuickChatEditActivity.accessTitleText(activity) != null) {
            LiveQuickChatEditActivity.accessTitleText(activity).setEnabled(!TextUtils.isEmpty(s.toString().trim()));
        }
    }
}
