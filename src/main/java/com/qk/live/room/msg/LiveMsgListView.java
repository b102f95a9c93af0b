package com.qk.live.room.msg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The room's chat list (public screen): a plain list of ChatMessageAdapter rows.
 */
public class LiveMsgListView extends ListView {
    public LiveMsgListView(Context context) {
        super(context);
    }

    public LiveMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
