package com.qk.live.room.danmuku;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DanmakuView;

/**
 * The room's danmaku layer (v_danmaku_container_room). The room prepares it once and then hands it
 * to its DanmakuManager, which adds the items.
 */
public class DanMuView extends DanmakuView {

    public DanMuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void prepare() {
        clear();
        setVisibility(VISIBLE);
    }
}
