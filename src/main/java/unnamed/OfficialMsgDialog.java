/*
 * Runnable that shows a ConfirmDialog with the message content, giving its two buttons a
 * RejectClickListener and an AcceptClickListener. It keeps the activity and uid so that those
 * listeners can read them through the getters.
 */
package unnamed;

import android.app.Activity;

class OfficialMsgDialog implements Runnable {
    private final Activity activity;
    Activity getActivity() {
        return this.activity;
    }

    private final String content;

    private final long uid;
    long getUid() {
        return this.uid;
    }

    OfficialMsgDialog(LiveMsgLogic liveMsgLogic, Activity activity, String str, long j) {
        this.activity = activity;
        this.content = str;
        this.uid = j;
    }

    @Override
    public void run() {
        try {
            new ConfirmDialog(this.activity, true, null, this.content, "拒绝", new RejectClickListener(this), "接受", new AcceptClickListener(this), true).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
