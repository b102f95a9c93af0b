/*
 * Base dialog fragment that shows a material bottom sheet sized to the screen height minus an
 * offset and opened straight into the expanded state. onCreateDialog builds the themed dialog and
 * makes this class its key listener. onStart then finds the sheet's container, sets its height
 * from getSheetHeight and expands it through its BottomSheetBehavior. Subclasses that call setup
 * subscribe to EventBus, get visitor-mode events on the main thread, and have onVisitorModeExit
 * run when the mode turns off; onDestroy drops the subscription.
 */
package com.qk.freshsound.module.program;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.LogUtil;
import unnamed.BuildFlags;
import unnamed.EventMessage;

/**
 * 类用途：底部全屏Sheet
 */

public class BaseFullBottomSheetFragment extends BottomSheetDialogFragment implements DialogInterface.OnKeyListener {
    /**
     * Set in onAttach; null until the fragment is attached.
     */
    public MyActivity activity;
    public String tag = BaseFullBottomSheetFragment.class.getSimpleName();
    /**
     * Assigned in onStart only when the sheet container is found, so it stays null otherwise.
     */
    public BottomSheetBehavior<FrameLayout> behavior;
    /**
     * 底部偏移量距离
     */
    public int bottomOffset = 600;

    /**
     * 获取sheet的高度
     */
    public final int getSheetHeight() {
        // Without a context or a WindowManager the fixed 1280 is returned instead of a measured
        // height.
        if (getContext() == null)
            return 1280;
        WindowManager wm = (WindowManager)
                getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getSize(point);
            // For example, a display 1920 pixels tall with the default offset of 600 gives a sheet
            // 1320 pixels high.
            return point.y - getBottomOffset();
        }
        return 1280;
    }

    public int getBottomOffset() {
        return bottomOffset;
    }

    public void setup() {
        // The subscription only happens here, so subclasses must call setup for onVisitorModeEvent
        // to fire.
        registerEventBus();
    }

    public void registerEventBus() {
        // The isRegistered check turns repeated setup calls into a single registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            LogUtil.e(tag, "registerEventBus");
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MyActivity, or this cast fails.
        activity = (MyActivity) getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from registerEventBus so the bus no longer holds this fragment
        // after destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getContext() == null)
            return super.onCreateDialog(savedInstanceState);
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.AppBottomSheetDialogTheme);
        // Outside taps cancel the dialog, and this fragment's onKey receives its key events.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener(this);
        dialog.getWindow().setWindowAnimations(R.style.Dialog_Fullscreen);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // design_bottom_sheet is the material dialog's own sheet container; its height is set from
        // getSheetHeight before the state is switched to expanded.
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) bottomSheet.getLayoutParams();
            layoutParams.height = getSheetHeight();
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning false leaves every key, back included, to the dialog's default handling.
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onVisitorModeEvent(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        String key = eventMessage.key;
        // Events with any other key, or with no key, are ignored.
        if (key == null || !key.equals("is_visitor_mode")) {
            return;
        }
        // For this key the value must be a Boolean, or the cast fails.
        boolean isVisitor = (boolean) eventMessage.value;
        if (!isVisitor) {
            // 非游客模式时才执行
            if (BuildFlags.debug) {
                // 不捕获异常
                onVisitorModeExit();
            } else {
                // 捕获异常
                try {
                    onVisitorModeExit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hook for subclasses, empty by default; runs on the main thread when the visitor-mode event
     * carries false.
     */
    public void onVisitorModeExit() {

    }
}
