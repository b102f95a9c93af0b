/*
 * Builds a horizontal bar of three text views: back on the left, the title taking the spare width
 * and the sound switch on the right. Back opens the exit dialog through DialogHelper with the host
 * wrapped in a TitleBarDismissCallback, and never calls the listener directly. The sound switch
 * flips soundOn, relabels itself and then reports the new state. setSoundEnable changes state and
 * label without telling the listener, which lets the page set it from outside.
 */
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.build.DialogHelper;
import com.alibaba.security.biometrics.build.TitleBarDismissCallback;
import com.alibaba.security.biometrics.build.TitleBarHost;

/**
 * Title bar of the face check: back (asks before leaving), the title and the sound switch.
 */
public class TitleBarWidget extends LinearLayout {
    public interface TitleBarListener {
        void onClose();

        void onSoundChanged(boolean soundOn);
    }

    public TitleBarListener titleBarListener;
    public final TextView backView;
    public final TextView soundView;
    /**
     * Starts true and is written only through setSoundEnable.
     */
    public boolean soundOn = true;

    public TitleBarWidget(Context context, final TitleBarHost host) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.BLACK);
        backView.setOnClickListener(v -> DialogHelper.showExitDialog(getContext(), new TitleBarDismissCallback(host)));
        addView(backView);
        TextView titleView = new TextView(context);
        titleView.setText("人脸验证");
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        // Width 0 with weight 1 gives the title all the width left between back and sound.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        soundView = new TextView(context);
        soundView.setTextColor(Color.BLACK);
        soundView.setOnClickListener(v -> {
            // Flipping before the callback means the listener gets the new value: with sound on, a
            // tap reports false.
            setSoundEnable(!soundOn);
            if (titleBarListener != null) {
                titleBarListener.onSoundChanged(soundOn);
            }
        });
        addView(soundView);
        // Must follow the creation of soundView, since it writes that view's label.
        setSoundEnable(true);
    }

    public void setTitleBarListener(TitleBarListener listener) {
        titleBarListener = listener;
    }

    public void setSoundEnable(boolean enable) {
        soundOn = enable;
        soundView.setText(enable ? "声音开" : "声音关");
    }
}
