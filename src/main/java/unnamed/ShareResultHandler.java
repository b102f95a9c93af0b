package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.Tencent;

/**
 * Hands a share's result, returned to the screen that shared, back to the share service (QQ's SDK),
 * which reports it to the share's listener.
 */
public class ShareResultHandler {

    public void handle(Activity activity, Intent data) {
        Tencent.handleResultData(data, null);
    }
}
