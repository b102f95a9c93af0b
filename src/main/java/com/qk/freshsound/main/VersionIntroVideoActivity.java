/*
 * Plays an intro video with a sound toggle, a skip button and an enter button that is made visible
 * only when playback completes. Skip and enter route the same way: MainActivity when
 * ProgramDownloader.canDownload() is true, otherwise ApiConnection.saveString("") and then
 * LoginActivity, after which this activity finishes. soundEnabled is shared between the toggle's
 * click handler and setSoundVolume.
 */
package com.qk.freshsound.main;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityVersionIntroVideoBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.login.LoginActivity;

import unnamed.StatusBarHelper;
import unnamed.ApiConnection;
import unnamed.ProgramDownloader;

public class VersionIntroVideoActivity extends MyActivity {
    public ActivityVersionIntroVideoBinding binding;
    /**
     * Starts true, and each tap on ivSound flips it; the icon is then switched to match.
     */
    public boolean soundEnabled = true;

    @Override
    public void onFinishRequest(boolean finishRefresh) {
    }

    @Override
    public void overridePendingExitAnim() {

        overridePendingTransition(2130772035, 2130772036);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        
        setContentBinding(binding = ActivityVersionIntroVideoBinding.inflate(getLayoutInflater()));
        StatusBarHelper.setTranslucent(this);
        setupWindow();
    }

    /**
     * Changes the device's music stream volume, not only this player's volume. When sound is
     * enabled it sets the volume to half the stream maximum using integer division (a maximum of
     * 15 gives 7), and when disabled it sets 0. Any exception is printed and swallowed, so the
     * toggle's click handler never throws from here.
     */
    public final void setSoundVolume(boolean soundEnabled, Context self) {
        try {
            AudioManager audioManager = (AudioManager) self.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            
            if (soundEnabled) {
                // Half of the maximum music volume, no UI feedback
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume / 2, 0);
                
                
            } else {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitData() {

        binding.videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + 0));
        binding.videoView.start();
        // This is the only place btnEnter is made visible, so the user can enter only after the
        // video ends or must otherwise use skip.
        binding.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                binding.btnEnter.setVisibility(View.VISIBLE);
            }
        });

        binding.ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                soundEnabled = !soundEnabled;
                // The activity's own context is passed so the AudioManager lookup has a Context to
                // use.
                setSoundVolume(soundEnabled, self);
                binding.ivSound.setImageResource(
                        soundEnabled ? R.drawable.drawable_03c9 : R.drawable.drawable_03c8);
            }
        });

        binding.btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same routing as btnEnter, so skipping leads to the same destination as watching
                // to the end.
                if (ProgramDownloader.canDownload()) {

                    startActivity(new Intent(self, MainActivity.class));
                } else {

                    ApiConnection.saveString("");
                    startActivity(new Intent(self, LoginActivity.class));
                }

                finish();
            }
        });

        // Behaves exactly like btnSkip; the only difference is when the button can be reached.
        binding.btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ProgramDownloader.canDownload()) {

                    startActivity(new Intent(self, MainActivity.class));
                } else {

                    ApiConnection.saveString("");
                    startActivity(new Intent(self, LoginActivity.class));
                }

                finish();
            }
        });
    }
}
