package com.alibaba.security.biometrics.service.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Bitmap helpers of the face check.
 */
public class BitmapUtil {
    /**
     * The mirror image of a front camera picture; null stays null.
     */
    public static Bitmap flipLeftRight(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(-1f, 1f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
