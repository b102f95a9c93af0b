// Stand-in for the Geetest captcha SDK's verify button: a caption that starts the captcha flow
// (unnamed.GeetestUtils, the stand-in of the SDK's flow) on a tap.
package com.geetest.sdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.GeetestUtils;

public class GT3GeetestButton extends LinearLayout {
    private GeetestUtils utils;

    public GT3GeetestButton(Context context) {
        this(context, null);
    }

    public GT3GeetestButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TextView caption = new TextView(context);
        caption.setText("点击按钮进行验证");
        addView(caption);
        setOnClickListener(v -> {
            if (utils != null) {
                utils.startCustomFlow();
            }
        });
    }

    public void setGeetestUtils(GeetestUtils utils) {
        this.utils = utils;
    }
}
