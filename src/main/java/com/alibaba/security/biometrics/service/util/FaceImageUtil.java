/*
 * Converts the NV21 bytes held by a face frame into an ARGB_8888 bitmap pixel by pixel. It returns
 * null for a missing frame or missing data, a non-positive size, or too few bytes.
 */
package com.alibaba.security.biometrics.service.util;

import android.graphics.Bitmap;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;

/**
 * Turns a preview frame (NV21) into a colour bitmap.
 */
public class FaceImageUtil {
    public static Bitmap getImageFromFaceFrame(ABFaceFrame frame) {
        if (frame == null || frame.getImageData() == null) {
            return null;
        }
        int width = frame.getImageWidth();
        int height = frame.getImageHeight();
        byte[] nv21 = frame.getImageData();
        // NV21 holds width*height luma bytes plus half as many interleaved chroma bytes; for
        // 640x480 that is 460800 bytes.
        if (width <= 0 || height <= 0 || nv21.length < width * height * 3 / 2) {
            return null;
        }
        int[] argb = new int[width * height];
        int frameSize = width * height;
        for (int y = 0; y < height; y++) {
            // Each chroma row serves two luma rows, and x & ~1 rounds down to an even column, so
            // one V,U pair covers a 2x2 block; in NV21, V comes before U.
            int uvRow = frameSize + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                int luma = nv21[y * width + x] & 0xff;
                int uvIndex = uvRow + (x & ~1);
                int v = (nv21[uvIndex] & 0xff) - 128;
                int u = (nv21[uvIndex + 1] & 0xff) - 128;
                // clamp keeps each channel within 0 to 255 before it is shifted into place.
                int r = clamp(luma + (int) (1.402f * v));
                int g = clamp(luma - (int) (0.344f * u + 0.714f * v));
                int b = clamp(luma + (int) (1.772f * u));
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : Math.min(255, value);
    }
}
