package com.qk.live.room;

import android.content.Context;
import android.util.AttributeSet;

public class LiveModeViewNormal extends LiveModeView {
    public LiveModeViewNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
