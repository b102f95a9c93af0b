/*
 * Uses an emotion-mode room view as the binding root; the public field must be assigned before
 * getRoot() returns it.
 */
package com.qk.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.live.room.LiveModeViewEmotion;

final public class LiveViewModeEmotionBinding implements ViewBinding {

    @NonNull
    public  LiveModeViewEmotion emotionView;


    @NonNull
    @Override
    public LiveModeViewEmotion getRoot() {
        return emotionView;
    }
}
