/*
 * Click handler that copies the loader's title text through KeyboardUtil.copyText, using the
 * loader's host activity.
 */
package unnamed;

import android.view.View;

public class TitleClickListener implements View.OnClickListener {
    public final UserInfoLoader loader;

    public TitleClickListener(UserInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtil.copyText(loader.hostActivity, loader.title, true);
    }
}
