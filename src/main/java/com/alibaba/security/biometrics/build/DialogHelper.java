package com.alibaba.security.biometrics.build;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

/**
 * The confirm dialog for leaving the face check. Confirming tells the listener through both
 * onCancel and onDismiss; each listener handles the one it needs.
 */
public class DialogHelper {
    public interface DialogCancelListener {
        default void onCancel(Dialog dialog) {
        }

        default void onDismiss(Dialog dialog) {
        }
    }

    public static Dialog showExitDialog(Context context, final DialogCancelListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
            .setMessage("确定要退出人脸验证吗？")
            .setNegativeButton("继续验证", null)
            .create();
        dialog.setButton(Dialog.BUTTON_POSITIVE, "退出", (d, which) -> {
            listener.onCancel(dialog);
            listener.onDismiss(dialog);
        });
        dialog.show();
        return dialog;
    }
}
