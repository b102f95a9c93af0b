package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.qk.freshsound.module.live.LiveQuickChatEditActivity;

/**
 * "Save" on the quick chat editor's save prompt: the changed line goes back to the list with its
 * index, as the save button does.
 */
public class SaveDraftListener implements View.OnClickListener {

    public final LiveQuickChatEditActivity activity;
    public final String content;

    public SaveDraftListener(LiveQuickChatEditActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("content", content)
                .putExtra("index", LiveQuickChatEditActivity.accessIndex(activity)));
        activity.finish();
    }
}
