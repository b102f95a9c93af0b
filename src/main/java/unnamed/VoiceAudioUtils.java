/*
 * Keeps downloaded voice files in a per-user folder and switches Android audio routing for calls
 * and speaker playback. downloadFile opens the URL and hands the stream to writeStream, which
 * copies it into the folder from getDownloadDir. getCompletedFile and deleteFile later look up the
 * same uid and name pair. The audio methods work on the AudioManager system service: one sets call
 * mode, one mutes the microphone, and one returns to normal mode while switching the speakerphone.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class VoiceAudioUtils {
    public static final String TAG = "r80";

    public static boolean deleteFile(String uid, String name) {
        // An empty name returns false without touching disk; otherwise getDownloadDir may still
        // create the uid folder as a side effect.
        if (!TextUtils.isEmpty(name)) {
            File file = new File(getDownloadDir(uid), name);
            return file.delete();
        }
        return false;
    }

    /**
     * Returns null for an empty uid or filename, on a failed write (its partly written file is
     * deleted), or on any exception.
     */
    public static File downloadFile(String url, String uid, String filename) { // 下载文件
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(filename)) {
            return null;
        }
        File p = getDownloadDir(uid);
        File file = new File(p, filename);
        try {
            URL downloadUrl = new URL(url);
            // writeStream closes this stream in its finally block, so it is not closed here; a
            // malformed url surfaces as an exception caught below.
            InputStream urlstream = downloadUrl.openStream();
            if (!writeStream(file, urlstream)) {
                file.delete();
                return null;
            }
            return file;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Copies input to file one byte at a time through 8 KB buffers. It returns false only when an
     * IOException occurs, including a failure to open the file. Both streams are closed in
     * finally, the output after a flush, so the caller's input stream is closed here.
     */
    public static boolean writeStream(File file, InputStream input) {
        LogUtil.e(TAG, "语音 下载开始");
        boolean success = true;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            in = new BufferedInputStream(input, 8192);
            out = new BufferedOutputStream(new FileOutputStream(file), 8192);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            LogUtil.e(TAG, "语音 下载成功");
        } catch (IOException e) {
            success = false;
            LogUtil.e(TAG, "语音 下载异常");
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    public static File getDownloadDir(String id) {
        // The path is the root path string joined directly to id, with no separator added here.
        // Null is returned when the folder is missing and cannot be created.
        File sTrumpetDir = new File(TimeUtil.getRootPath() + id);
        if (!sTrumpetDir.exists() && !sTrumpetDir.mkdirs()) {
            return null;
        }
        return sTrumpetDir;
    }

    public static File getCompletedFile(String uid, String name) {
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(name)) {
            File file = new File(getDownloadDir(uid), name);
            // A file under 1024 bytes counts as incomplete, so an 800-byte file yields null.
            if (file.exists() && file.length() >= 1024L) {
                return file;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    public static void setCallAudioMode(Activity a) {
        AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
        // Before API 21 only MODE_IN_CALL is set. Later versions also turn the speaker off and
        // make the activity's volume keys adjust the voice-call stream.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            am.setMode(AudioManager.MODE_IN_CALL);
        } else {
            am.setSpeakerphoneOn(false);
            am.setMode(AudioManager.MODE_IN_COMMUNICATION);
            a.setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
    }

    public static void setMicrophoneMuted(Context c, boolean muted) {
        AudioManager am = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        am.setMicrophoneMute(muted);
    }

    public static void setSpeakerphoneEnabled(Context c, boolean enabled) {
        AudioManager audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
        // Resets to MODE_NORMAL on every call, even when the speaker is already in the requested
        // state; the speaker is toggled and logged only when its state actually differs.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        if (enabled) {
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                LogUtil.e(TAG, "setSpeaker on");
            }
        } else {
            if (audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                LogUtil.e(TAG, "setSpeaker off");
            }
        }
    }
}
