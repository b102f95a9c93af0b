/*
 * Holds the three lines of the detect overlay: the tip, a hint for reminders and messages, and the
 * face-seen line. showAction ends the previous action, records the new one, writes its tip and
 * calls startReminder, which subclasses override to change when the reminder comes. endAction
 * cancels a pending timeoutTask on the main-looper handler, forgets the action and clears the
 * hint. showActionHint writes only while an action is current, so a reminder firing after
 * endAction writes nothing.
 */
package com.alibaba.security.biometrics.logic.view.widget.dialog;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.security.biometrics.build.DetectActionRunnable;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * What the user sees over the camera while detecting: the current tip, a reminder when an action
 * takes long, and whether a face is seen.
 */
public class DialogDetectActionWidget extends LinearLayout {
    public final TextView tipView;
    public final TextView hintView;
    public final TextView faceView;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ABDetectType currentAction;
    /**
     * Pending reminder posted to handler, or null; endAction removes it.
     */
    public Runnable timeoutTask;

    public DialogDetectActionWidget(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        tipView = new TextView(context);
        tipView.setTextSize(22);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x99000000);
        addView(tipView);
        hintView = new TextView(context);
        hintView.setTextColor(0xffffd54f);
        addView(hintView);
        faceView = new TextView(context);
        faceView.setTextColor(Color.WHITE);
        addView(faceView);
    }

    /**
     * Text of an action's tip.
     */
    public static String tipOf(ABDetectType type) {
        // Several types share one tip and any type not listed gets 保持不动; a null type throws, since
        // a switch on an enum reads its ordinal.
        switch (type) {
            case BLINK:
            case BLINK_STILL:
                return "眨眨眼";
            case MOUTH:
            case MOUTH_STILL:
                return "张张嘴";
            case POS_YAW:
            case YAW_STILL:
                return "缓慢摇头";
            case POS_PITCH:
            case POS_PITCH_UP:
            case POS_PITCH_DOWN:
            case PITCH_STILL:
                return "缓慢点头";
            default:
                return "保持不动";
        }
    }

    public void showAction(ABDetectType type) {
        // Ending first cancels the old reminder so it cannot fire for the new action.
        endAction();
        currentAction = type;
        tipView.setText("请" + tipOf(type));
        startReminder();
    }

    /**
     * Schedules the reminder of the current action.
     */
    protected void startReminder() {
        new DetectActionRunnable(this).run();
    }

    public void showActionHint() {
        if (currentAction != null) {
            // For MOUTH the hint reads 请按提示张张嘴.
            hintView.setText("请按提示" + tipOf(currentAction));
        }
    }

    public void endAction() {
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
        currentAction = null;
        hintView.setText("");
    }

    public void showTip(String tip) {
        tipView.setText(tip);
    }

    public void showFace(boolean found) {
        faceView.setText(found ? "已检测到人脸" : "");
    }

    /**
     * Jumps to from at once, then animates both axes to to over duration; the listener receives
     * the animation's events.
     */
    public void animateScale(float from, float to, long duration, Animator.AnimatorListener listener) {
        setScaleX(from);
        setScaleY(from);
        animate().scaleX(to).scaleY(to).setDuration(duration).setListener(listener).start();
    }
}
