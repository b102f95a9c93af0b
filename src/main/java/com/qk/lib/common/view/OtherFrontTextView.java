/*
 * A text view that picks its typeface from the front_style layout attribute at construction. Every
 * constructor funnels into the three-argument one, which reads the attribute and loads the
 * matching font file from the app's assets.
 */
package com.qk.lib.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.qk.lib.common.R;

/**
 * Haettenschweiler.TTF
 */
public class OtherFrontTextView extends AppCompatTextView {

    public int frontStyle;

    public static final int HAETTENSCHWEILER_FONTS = 0;
    public static final int IMPACT_FONTS = 1;


    public OtherFrontTextView(Context context) {
        this(context, null);
    }

    public OtherFrontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherFrontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyStyle(context, attrs);
    }


    public final void applyStyle(Context context, AttributeSet attrs) {
        // A view built in code passes null attrs, which yields the default 0, so it gets the first
        // font.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OtherFrontTextView);
        frontStyle = array.getInteger(R.styleable.OtherFrontTextView_front_style, 0);
        {
            // Only 0 and 1 change the typeface, and value 1 loads DINPro-Bold.otf. Any other value
            // keeps the inherited typeface. A new Typeface is created for every instance, with no
            // caching.
            switch (frontStyle) {
                case HAETTENSCHWEILER_FONTS:
                    Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/Haettenschweiler.TTF");
                    this.setTypeface(tf1);
                    break;
                case IMPACT_FONTS:
                    Typeface tf2 = Typeface.createFromAsset(this.getContext().getAssets(), "fonts/DINPro-Bold.otf");
                    this.setTypeface(tf2);
                    break;
            }
        }
        array.recycle();
    }

}
