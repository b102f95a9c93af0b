package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.R;
import com.alibaba.security.biometrics.build.DetectActionClickListener;
import com.alibaba.security.biometrics.build.DetectActionResultWidgetClickListener;

/**
 * The result of a detection that did not pass: its message, a button for what to do next (try
 * again, or confirm) and a close button. Each button works once per showing.
 */
public class DetectActionResultWidget extends LinearLayout {
    /**
     * Told the error code shown and the button: 0 for the action button, 1 for close.
     */
    public interface ActionListener {
        void onErrorDetectActionResultButtonClick(int error, int buttonIndex);
    }

    public final ImageView iconView;
    public final TextView messageView;
    public final Button actionView;
    public final Button closeView;
    public ActionListener actionListener;
    public int errorCode;

    public DetectActionResultWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.face_result_icon_fail);
        addView(iconView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(18);
        addView(messageView);
        actionView = new Button(context);
        addView(actionView);
        closeView = new Button(context);
        closeView.setText("关闭");
        addView(closeView);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void show(int errorCode, String message, String actionText) {
        this.errorCode = errorCode;
        messageView.setText(message);
        actionView.setText(actionText);
        actionView.setOnClickListener(new DetectActionClickListener(this, errorCode));
        closeView.setOnClickListener(new DetectActionResultWidgetClickListener(this));
        setVisibility(View.VISIBLE);
    }
}
