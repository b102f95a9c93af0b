/*
 * Loads the FreshSoundJni native library on class load; three getters return natively produced
 * strings.
 */
package com.qk.freshsound.jni;

public class FreshSoundJni {

    static {
        System.loadLibrary("FreshSoundJni");
    }

    public native String getKeyOfHttp();

    public native String getIvOfHttp();

    public native String getCodeOfDes();
}
