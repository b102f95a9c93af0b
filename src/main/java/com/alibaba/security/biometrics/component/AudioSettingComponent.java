/*
 * Reads and sets the device volume through AudioManager, using the application context taken at
 * init. isMuted checks the music stream, and volumeAdjusted is a plain flag that the page sets.
 */
package com.alibaba.security.biometrics.component;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.alibaba.security.biometrics.build.ComponentBase;
import com.alibaba.security.biometrics.params.ALBiometricsParams;

/**
 * The device's music volume, which the action sounds play at: muted at 0, and raised by the page
 * when the user turns sound on (volumeAdjusted then records that).
 */
public class AudioSettingComponent extends ComponentBase {
    public Context context;
    public boolean volumeAdjusted;

    @Override
    public boolean onInit(Activity activity, ALBiometricsParams params) {
        context = activity.getApplicationContext();
        return false;
    }

    private AudioManager audioManager(Context context) {
        // With no context there is no manager, so the methods below fall back instead of failing.
        return context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVolume(int streamType) {
        AudioManager manager = audioManager(context);
        // Before init this returns 0, which isMuted reads as muted.
        return manager == null ? 0 : manager.getStreamVolume(streamType);
    }

    /**
     * Uses the context passed in rather than the stored one, so it works even before init. Flags
     * of 0 change the volume without showing the system volume UI.
     */
    public void setVolume(Context context, int volume) {
        AudioManager manager = audioManager(context);
        if (manager != null) {
            manager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    public boolean isMuted() {
        return getVolume(AudioManager.STREAM_MUSIC) == 0;
    }

    public void setVolumeAdjusted(boolean volumeAdjusted) {
        this.volumeAdjusted = volumeAdjusted;
    }
}
