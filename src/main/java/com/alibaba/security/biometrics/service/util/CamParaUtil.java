package com.alibaba.security.biometrics.service.util;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks camera sizes: the smallest size of the wanted aspect ratio (width over height, within
 * 0.2) that is at least the given size, else the largest size.
 */
public class CamParaUtil {
    private static final CamParaUtil INSTANCE = new CamParaUtil();

    public static CamParaUtil getInstance() {
        return INSTANCE;
    }

    public Camera.Size getPropPreviewSize(List<Camera.Size> sizes, float rate, int minWidth, int minHeight) {
        return pick(sizes, rate, minWidth, minHeight);
    }

    public Camera.Size getPropPictureSize(List<Camera.Size> sizes, float rate, int minWidth) {
        return pick(sizes, rate, minWidth, 0);
    }

    private Camera.Size pick(List<Camera.Size> sizes, float rate, int minWidth, int minHeight) {
        List<Camera.Size> sorted = new ArrayList<>(sizes);
        Collections.sort(sorted, (a, b) -> Integer.compare(a.width * a.height, b.width * b.height));
        for (Camera.Size size : sorted) {
            float sizeRate = (float) size.width / size.height;
            if (size.width >= minWidth && size.height >= minHeight && Math.abs(sizeRate - rate) <= 0.2f) {
                return size;
            }
        }
        return sorted.get(sorted.size() - 1);
    }
}
