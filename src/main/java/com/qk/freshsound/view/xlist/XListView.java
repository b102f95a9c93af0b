package com.qk.freshsound.view.xlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list of com.qk.lib.common.view.xlv.XListView under the name the app's own screens use.
 */
public class XListView extends com.qk.lib.common.view.xlv.XListView {

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
