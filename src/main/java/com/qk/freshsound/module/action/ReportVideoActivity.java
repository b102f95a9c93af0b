/*
 * Plays one video whose path comes from the video_path intent extra, with a MediaController for
 * playback controls. The activity closes itself when playback finishes.
 */
package com.qk.freshsound.module.action;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

public class ReportVideoActivity extends MyActivity {

    public String videoPath;
    public VideoView videoView;

    @Override
    public boolean isIntentValid(Intent intent) {
        // Always accepts the intent; videoPath is null when the extra is missing.
        videoPath = intent.getStringExtra("video_path");
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_report_video);
    }

    @Override
    public void onInitData() {
        videoView = findViewById(R.id.video_player);
        videoView.setMediaController(new MediaController(this));
        // Closing on completion means the page lasts only as long as one play-through.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ReportVideoActivity.this.finish();
            }
        });
        videoView.setVideoPath(videoPath);
        videoView.start();
    }
}
