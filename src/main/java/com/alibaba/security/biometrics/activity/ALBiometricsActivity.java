/*
 * Runs the face check page from the runtime's ABManager. onCreate wires the listener into
 * ErrorReporter for log records, reads the params and initialises the registered components. It
 * then binds the detection component to a fresh parent view and dispatches create. Later lifecycle
 * steps reach the components only when parentView is set, which marks a completed onCreate.
 * finish() hands the result code to the listener at most once.
 */
package com.alibaba.security.biometrics.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.ALBiometricsRuntime;
import com.alibaba.security.biometrics.build.BiometricsComponent;
import com.alibaba.security.biometrics.build.CameraPermissionComponent;
import com.alibaba.security.biometrics.build.CancelDialogListener;
import com.alibaba.security.biometrics.build.ComponentRegistry;
import com.alibaba.security.biometrics.build.DialogHelper;
import com.alibaba.security.biometrics.build.ErrorReporter;
import com.alibaba.security.biometrics.build.LogRecordCallbackHolder;
import com.alibaba.security.biometrics.logic.view.ALBiometricsParentView;
import com.alibaba.security.biometrics.params.ALBiometricsParams;

/**
 * The face check page. Its components do the work: the session keeps the params, the camera
 * permission is asked on create, and the detection component's presenter runs the guide, the
 * camera, the actions and the result. A page left with a result code other than success tells
 * the listener through onFinish.
 */
public class ALBiometricsActivity extends Activity {
    public ALBiometricsEventListener eventListener;
    public ALBiometricsParentView parentView;
    /** -1 while no result code is set. */
    public int resultCode = -1;
    public boolean resultDelivered;
    private LogRecordCallbackHolder logRecordCallbackHolder;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a manager there is neither a listener nor params, so the page closes before
        // touching any component. parentView then stays null, which makes onResume, onPause and
        // onDestroy skip their dispatch.
        if (ALBiometricsRuntime.I_ABManager == null) {
            finish();
            return;
        }
        eventListener = ALBiometricsRuntime.I_ABManager.getEventListener();
        // Log records reach the app's onLogRecord through this holder. The null check covers a
        // manager built with no listener.
        logRecordCallbackHolder = new LogRecordCallbackHolder(record -> {
            if (eventListener != null) {
                eventListener.onLogRecord(record);
            }
        });
        // This is a global hook: ErrorReporter records go to this page until onDestroy removes it.
        ErrorReporter.getInstance().callbackHolder = logRecordCallbackHolder;
        ALBiometricsParams params = new ALBiometricsParams().read(ALBiometricsRuntime.I_ABManager.getParamsBundle());
        ComponentRegistry.refreshComponents();
        // The params reach every component before the parent view exists, so their init steps
        // cannot use the view.
        ComponentRegistry.dispatchInit(this, params);
        parentView = new ALBiometricsParentView(this);
        setContentView(parentView);
        // The view and listener are bound before dispatchCreate, so the components' create steps
        // find them set.
        BiometricsComponent biometrics = ComponentRegistry.getSingleInstance(BiometricsComponent.class);
        biometrics.onBindView(this, parentView);
        biometrics.setEventListener(eventListener);
        ComponentRegistry.dispatchCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (parentView != null) {
            // Only the detection component is resumed here; the other components receive no
            // onResume.
            ComponentRegistry.getSingleInstance(BiometricsComponent.class).onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (parentView != null) {
            ComponentRegistry.dispatchPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (parentView != null) {
            // Destroy is dispatched before the registry is cleared, so the components that are
            // still registered can release what they hold.
            ComponentRegistry.dispatchDestroy(this);
            ComponentRegistry.clearComponents();
        }
        // The hook is cleared only if it still holds this page's holder, so a holder that a newer
        // page installed stays in place.
        if (logRecordCallbackHolder != null && ErrorReporter.getInstance().callbackHolder == logRecordCallbackHolder) {
            ErrorReporter.getInstance().callbackHolder = null;
        }
        logRecordCallbackHolder = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionComponent permission = ComponentRegistry.getSingleInstance(CameraPermissionComponent.class);
        permission.handlePermissionResult(requestCode, permissions, grantResults);
        // A result for another request code, or a granted permission, shows nothing here; a denial
        // shows detect error 10011.
        if (requestCode == CameraPermissionComponent.REQUEST_CODE
            && permission.grantResult != PackageManager.PERMISSION_GRANTED) {
            ComponentRegistry.getSingleInstance(BiometricsComponent.class).showDetectError(10011);
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the page directly; the page is left only when the user confirms the
        // dialog, which CancelDialogListener handles.
        DialogHelper.showExitDialog(this, new CancelDialogListener(this));
    }

    @Override
    public void finish() {
        super.finish();
        // resultDelivered makes repeated finish() calls report only once. A code of -1 means none
        // was set, so a plain finish reports nothing.
        if (!resultDelivered && resultCode != -1 && eventListener != null) {
            resultDelivered = true;
            eventListener.onFinish(resultCode, false);
        }
    }
}
