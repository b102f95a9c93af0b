package com.qk.live.room.emotion;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.room.perform.GuestsAdapter;

/**
 * The emotion room's performer list: the performance room's list, whose follow result the
 * emotion room hears as onLevelChanged.
 */
public class EmotionGuestsAdapter extends GuestsAdapter {

    public interface Listener extends OnGuestActionListener {
        void onLevelChanged(long uid, int level);

        @Override
        default void onFollowChanged(long liveUid, int followState) {
            onLevelChanged(liveUid, followState);
        }
    }

    public EmotionGuestsAdapter(BaseActivity activity, Listener listener) {
        super(activity, listener);
    }
}
