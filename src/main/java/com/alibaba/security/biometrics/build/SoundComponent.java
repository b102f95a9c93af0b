/*
 * Action prompt player that keeps the application context from init. play() records the action and
 * plays a key-click effect through AudioManager; stop() only clears that record.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.alibaba.security.biometrics.params.ALBiometricsParams;
import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * Sounds the prompt of each action unless muted; playing records the action it sounded.
 */
public class SoundComponent extends ComponentBase {
    public Context context;
    public boolean mute;
    public ABDetectType playing;

    @Override
    public boolean onInit(Activity activity, ALBiometricsParams params) {
        // The application context is kept, so the component does not hold on to the activity.
        context = activity.getApplicationContext();
        return false;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        // Muting also clears the action that is recorded as playing.
        if (mute) {
            stop();
        }
    }

    public void play(ABDetectType type) {
        // Before init, or while muted, nothing is played and playing keeps its earlier value.
        if (mute || context == null) {
            return;
        }
        playing = type;
        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            manager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    public void stop() {
        playing = null;
    }
}
