// Stand-in for the face check's native library (the device-side face detector and the security
// guard token/sign checks). The detector here works on the preview's brightness plane: a face is
// a region clearly brighter than the frame's border, and an action is movement inside that region
// between two frames. No signing token exists here, so the sign checks refuse.
package com.alibaba.security.biometrics.jni;

public class ALBiometricsJni {
    /** Error of getToken and checkSign: the native security image is not present. */
    public static final int ERROR_NO_SECURITY_IMAGE = 5101;

    public static int getToken(byte[] token, int[] tokenLength) {
        tokenLength[0] = 0;
        return ERROR_NO_SECURITY_IMAGE;
    }

    public static int checkSign(byte[] appKey, int appKeyLength, byte[] sign, int signLength) {
        return ERROR_NO_SECURITY_IMAGE;
    }

    /**
     * Looks for a face in an NV21 (or any Y-first) frame. Writes its box (left, top, right, bottom)
     * into box and returns 1, or returns 0 when none is found.
     */
    public static int detectFace(byte[] frame, int width, int height, int[] box) {
        if (frame == null || width < 4 || height < 4 || frame.length < width * height) {
            return 0;
        }
        long sum = 0;
        int n = 0;
        for (int x = 0; x < width; x++) {
            sum += luma(frame, width, x, 0) + luma(frame, width, x, height - 1);
            n += 2;
        }
        for (int y = 0; y < height; y++) {
            sum += luma(frame, width, 0, y) + luma(frame, width, width - 1, y);
            n += 2;
        }
        int threshold = (int) (sum / n) + 30;
        int left = width, top = height, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < height; y += 2) {
            for (int x = 0; x < width; x += 2) {
                if (luma(frame, width, x, y) > threshold) {
                    count++;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (count * 4 < width * height / 20) {
            return 0;
        }
        box[0] = left;
        box[1] = top;
        box[2] = right + 1;
        box[3] = bottom + 1;
        return 1;
    }

    /**
     * Mean change of brightness (0-255) inside box between two frames of the same size.
     */
    public static float motion(byte[] previous, byte[] current, int width, int height, int[] box) {
        if (previous == null || current == null || previous.length < width * height
            || current.length < width * height) {
            return 0f;
        }
        long diff = 0;
        int n = 0;
        for (int y = Math.max(0, box[1]); y < Math.min(height, box[3]); y += 2) {
            for (int x = Math.max(0, box[0]); x < Math.min(width, box[2]); x += 2) {
                diff += Math.abs(luma(current, width, x, y) - luma(previous, width, x, y));
                n++;
            }
        }
        return n == 0 ? 0f : (float) diff / n;
    }

    private static int luma(byte[] frame, int width, int x, int y) {
        return frame[y * width + x] & 0xff;
    }
}
