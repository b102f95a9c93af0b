package com.qk.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The party room's banner strip; it is emptied and hidden when the room is cleaned up.
 */
public class LiveRoomBannerView extends RelativeLayout {

    public LiveRoomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        removeAllViews();
        setVisibility(GONE);
    }
}
