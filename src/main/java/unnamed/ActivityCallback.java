package unnamed;

import android.view.View;

/**
 * What a page's title bar calls back: the back button and the button at its top right.
 */
public interface ActivityCallback {

    void onClickTopRight(View view);

    /**
     * The title bar's back button. Activities handle it in onFinishRequest.
     */
    default void onClickBack(boolean isClick) {
        onFinishRequest(isClick);
    }

    default void onFinishRequest(boolean isClick) {
    }
}
