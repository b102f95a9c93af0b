/*
 * Sets the editor's content counter to the content's length after each edit; the other two
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qk.live.room.LiveBulletinEditActivity;

/**
 * Shows how many characters the bulletin's content holds while it is typed.
 */
public class BulletinContentWatcher implements TextWatcher {

    public final LiveBulletinEditActivity activity;

    public BulletinContentWatcher(LiveBulletinEditActivity activity) {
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
        // length() counts UTF-16 chars, so "你好" shows 2, and one emoji outside the basic plane
        // also shows 2.
        activity.contentCountText.setText(String.valueOf(s.length()));
    }
}
