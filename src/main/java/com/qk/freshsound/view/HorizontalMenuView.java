package com.qk.freshsound.view;

import android.content.Context;
import android.util.AttributeSet;

import java.util.List;

/**
 * The tab strip of com.qk.lib.common.view.HorizontalMenuView, under the name and the method names
 * that the app's older screens use.
 */
public class HorizontalMenuView extends com.qk.lib.common.view.HorizontalMenuView {

    public HorizontalMenuView(Context context) {
        super(context);
    }

    public HorizontalMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenus(List<String> titles) {
        setTabs(titles);
    }

    public void setItems(List<String> titles) {
        setTabs(titles);
    }
}
