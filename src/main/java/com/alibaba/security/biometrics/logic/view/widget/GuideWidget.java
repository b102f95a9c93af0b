/*
 * Shows the guide before detection and runs a countdown on its start button through a main-looper
 * handler. show fills the greeting and action list, resets the count to START_BUTTON_TIMER and
 * posts a GuideButtonTimer one second later. A tap on the start row or its count label goes
 * through onStartClick, which stops the countdown and calls the listener only while the guide is
 * visible. stopTimer removes a pending tick, and the page calls it before hiding the guide.
 */
package com.alibaba.security.biometrics.logic.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.build.GuideButtonTimer;
import com.alibaba.security.biometrics.logic.view.widget.dialog.DialogDetectActionWidget;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

import java.util.List;

/**
 * The guide before detection: greets the user, names the actions to come and starts the check
 * with its button, which clicks itself when its countdown ends.
 */
public class GuideWidget extends LinearLayout {
    public interface OnStartButtonClickListener {
        void onStartButtonClick();
    }

    /**
     * Starting count on the button: show writes it as "10)" after the "开始验证 (" label.
     */
    public static final int START_BUTTON_TIMER = 10;

    public final TextView greetingView;
    public final TextView actionsView;
    public final TextView startButton;
    /**
     * Bound to the main looper, so ticks run on the thread that may change these views.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper());
    /**
     * The tick posted to timerHandler, or null when none is pending.
     */
    public GuideButtonTimer timer;
    public int currentStartButtonTimer;
    public OnStartButtonClickListener listener;

    public GuideWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        greetingView = new TextView(context);
        greetingView.setTextColor(Color.BLACK);
        greetingView.setTextSize(20);
        addView(greetingView);
        actionsView = new TextView(context);
        actionsView.setTextColor(Color.DKGRAY);
        addView(actionsView);
        LinearLayout startRow = new LinearLayout(context);
        startRow.setBackgroundColor(0xff348bff);
        // 12dp in pixels: at density 2.0 that is 24 px top and bottom and 48 px left and right.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        startRow.setPadding(pad * 2, pad, pad * 2, pad);
        TextView startLabel = new TextView(context);
        startLabel.setText("开始验证 (");
        startLabel.setTextColor(Color.WHITE);
        startRow.addView(startLabel);
        startButton = new TextView(context);
        startButton.setTextColor(Color.WHITE);
        startButton.setOnClickListener(v -> onStartClick());
        startRow.addView(startButton);
        // Taps anywhere on the row are forwarded to the count label so both follow the same
        // onStartClick path.
        startRow.setOnClickListener(v -> startButton.performClick());
        addView(startRow);
    }

    public void setOnStartButtonClickListener(OnStartButtonClickListener listener) {
        this.listener = listener;
    }

    public void show(String userName, List<ABDetectType> detectTypes) {
        // A null or empty name gets the plain greeting; any other name is put in front with a
        // comma.
        greetingView.setText(TextUtils.isEmpty(userName) ? "请本人进行人脸验证" : userName + "，请本人进行人脸验证");
        StringBuilder actions = new StringBuilder("请正对屏幕，按提示完成动作");
        if (detectTypes != null && !detectTypes.isEmpty()) {
            actions.append("：");
            // The separator goes only between items: [BLINK, MOUTH] gives "请正对屏幕，按提示完成动作：眨眨眼、张张嘴".
            for (int i = 0; i < detectTypes.size(); i++) {
                actions.append(i == 0 ? "" : "、").append(DialogDetectActionWidget.tipOf(detectTypes.get(i)));
            }
        }
        actionsView.setText(actions);
        setVisibility(VISIBLE);
        // Cancels a tick left from an earlier show so two countdowns never run at once.
        stopTimer();
        currentStartButtonTimer = START_BUTTON_TIMER;
        startButton.setText(currentStartButtonTimer + ")");
        timer = new GuideButtonTimer(this);
        timerHandler.postDelayed(timer, 1000);
    }

    private void onStartClick() {
        // Stopping first ends the countdown on every click; a click while the guide is hidden
        // reaches no listener.
        stopTimer();
        if (getVisibility() == VISIBLE && listener != null) {
            listener.onStartButtonClick();
        }
    }

    public void stopTimer() {
        if (timer != null) {
            timerHandler.removeCallbacks(timer);
            timer = null;
        }
    }
}
