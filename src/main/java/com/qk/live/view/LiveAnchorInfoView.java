package com.qk.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The party host's status line: the host's own text, or one set by someone else,
 * which is shown selected.
 */
public class LiveAnchorInfoView extends TextView {

    public LiveAnchorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateInfo(String text, boolean byOther) {
        setText(text);
        setSelected(byOther);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
