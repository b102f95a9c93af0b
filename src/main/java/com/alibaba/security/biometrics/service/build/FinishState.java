/*
 * On entry it marks FINISH, clears the deadline and stops DetectContext. Only when no error code
 * is recorded does buildResult put together the picture, the per-action data and the log values,
 * which go out through notifySuccess. notifySuccess itself drops a second end of the same run.
 */
package com.alibaba.security.biometrics.service.build;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.alibaba.security.biometrics.service.model.result.ABActionResult;
import com.alibaba.security.biometrics.service.model.result.ABImageResult;
import com.alibaba.security.biometrics.service.util.BitmapUtil;
import com.alibaba.security.biometrics.service.util.FaceImageUtil;

import java.io.ByteArrayOutputStream;

import unnamed.AppLogger;

/**
 * End of a run. Without an error on record the run passed: its result (JSON text, face picture
 * and log values) goes to the page as result code 0.
 */
public class FinishState extends BaseState {
    public static final String NAME = "FinishState";

    public FinishState(DetectController controller) {
        super(controller);
    }

    @Override
    public void enter() {
        AppLogger.debug(NAME, "enter()");
        DetectContext context = DetectContext.getInstance();
        context.setCurrentPhase(DetectPhase.FINISH);
        context.setDeadline(-1L);
        context.stop();
        // notifyError records a nonzero code, so a run that already ended with an error gets no
        // success report here.
        if (context.getErrorCode() == 0) {
            controller.notifySuccess(buildResult(context));
        }
    }

    private Bundle buildResult(DetectContext context) {
        Bundle result = new Bundle();
        Bitmap image = context.getFrameBitmap();
        // Falls back to the last frame that held a face, mirrored left to right. With neither
        // picture, the bundle has no K_FACE_IMAGE.
        if (image == null && controller.lastFaceFrame != null) {
            image = BitmapUtil.flipLeftRight(FaceImageUtil.getImageFromFaceFrame(controller.lastFaceFrame));
        }
        if (image != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 90; the same bytes go into the image result and into the bundle.
            image.compress(Bitmap.CompressFormat.JPEG, 90, out);
            byte[] jpeg = out.toByteArray();
            context.setImageResult(new ABImageResult(jpeg, image.getWidth(), image.getHeight()));
            context.getBiometricsResult().setImageResult(context.getImageResult());
            result.putByteArray("K_FACE_IMAGE", jpeg);
        }
        int count = context.getBiometricsResult().actionResults.size();
        int[] actions = new int[count];
        // Actions keep the order DetectEndState added them in. Each adds its type value to
        // "actions" and its own bundle under "action0", "action1" and so on.
        for (int i = 0; i < count; i++) {
            ABActionResult action = context.getBiometricsResult().actionResults.get(i);
            actions[i] = action.type.getValue();
            context.getJsonBundle().putBundle("action" + i, action.toBundle());
        }
        // A single timestamp serves both "et" and "cost", so they agree. For example, a start of
        // 1000 and now of 6500 give a cost of 5500.
        long now = System.currentTimeMillis();
        context.getJsonBundle().putIntArray("actions", actions);
        context.getJsonBundle().putInt("mine", context.getMineTimes());
        context.getJsonBundle().putLong("st", context.startTime);
        context.getJsonBundle().putLong("et", now);
        result.putString("K_RESULT_DATA", context.toJson());
        Bundle log = new Bundle();
        log.putInt("act_c", count);
        log.putInt("mine_t", context.getMineTimes());
        log.putInt("timeout_t", context.timeoutTimes);
        log.putLong("cost", now - context.startTime);
        // Added last, so keys from the extra bundle, such as "adj_t" from beginActions, replace
        // same-named values set above.
        log.putAll(context.getExtraBundle());
        result.putBundle("K_RESULT_LOG_DATA", log);
        return result;
    }
}
