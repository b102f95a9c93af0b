/*
 * An ImageView subclass with no behaviour of its own beyond the two-argument constructor that
 * layout inflation calls.
 */
package com.qk.audiotool;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.ImageView;

/**
 * 波形片段首尾的裁剪标记，可拖动
 */
public class MarkerView extends ImageView {
    public MarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
