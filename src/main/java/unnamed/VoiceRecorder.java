package unnamed;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records one chat voice line at a time into a temporary file, up to maxDuration ms. A kept line
 * is moved into the chat cache under its key.
 */
public class VoiceRecorder {
    public String name;
    public int maxDuration;
    public MediaRecorder recorder;
    // the file of the last recording, null until one is made
    public File recordedPath;

    public VoiceRecorder(String name, int maxDuration) {
        this.name = name;
        this.maxDuration = maxDuration;
    }

    public synchronized boolean startRecording() {
        cancelRecording();
        File file = new File(VoicePlayer.cacheDir(), name + ".amr");
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setMaxDuration(maxDuration);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
            recordedPath = file;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    public synchronized void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                // too short to hold audio
                recordedPath = null;
            }
            release();
        }
    }

    public synchronized void cancelRecording() {
        stopRecording();
        if (recordedPath != null) {
            recordedPath.delete();
            recordedPath = null;
        }
    }

    /** Keeps the recording as the cached voice of key. */
    public synchronized void saveRecording(String key) {
        if (recordedPath != null) {
            recordedPath.renameTo(VoicePlayer.cacheFile(key));
            recordedPath = null;
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
