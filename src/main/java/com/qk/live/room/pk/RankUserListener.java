package com.qk.live.room.pk;

import unnamed.CommonDialog;
import unnamed.StringCallback;

/**
 * A tap on a user in the PK rank dialog: the dialog gives way to the user's card, and comes back
 * for the same side once the card closes.
 */
public class RankUserListener implements StringCallback {

    public final LivePkManager manager;
    public final CommonDialog dialog;
    public final long uid;
    public final String name;
    public final int type;

    public RankUserListener(LivePkManager manager, CommonDialog dialog, long uid, String name, int type) {
        this.manager = manager;
        this.dialog = dialog;
        this.uid = uid;
        this.name = name;
        this.type = type;
    }

    @Override
    public void onResult(String userId) {
        dialog.cancel();
        manager.liveView.openUserCardSimple(Long.parseLong(userId), null, null, 4, new StringCallback() {
            @Override
            public void onResult(String result) {
                manager.showRankDialog(uid, name, type);
            }
        });
    }
}
