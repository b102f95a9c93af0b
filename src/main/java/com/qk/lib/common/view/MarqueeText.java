/*
 * A TextView that always reports itself focused, so a marquee keeps running without real focus,
 * and that ignores window focus changes.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

//去掉选中焦点对marquee的影响
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // Always true, so marquee ellipsizing behaves as if the view had focus.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        //不写此方法，默认会回到滚动起点
    }
}
