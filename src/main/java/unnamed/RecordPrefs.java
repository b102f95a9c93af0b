/*
 * Keeps the audio tool's local flags in the private "audio_tool" preferences: an unfinished
 * recording path per user, whether two guides were shown, and the online flag.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.qk.lib.common.BaseApplication;

/**
 * 录音工具的本地记录：未完成的录音文件、引导是否显示过、是否开放乐库
 */
public class RecordPrefs {
    public static SharedPreferences prefs() {
        // Each call looks the preferences up again through the application context, so these
        // static methods can run before any page exists.
        return BaseApplication.appContext.getSharedPreferences("audio_tool", Context.MODE_PRIVATE);
    }

    public static String getRecordFile(String uid) {
        // The key carries the uid, so each user keeps a separate path; an empty string means none
        // is stored.
        return prefs().getString("record_file_" + uid, "");
    }

    public static void setRecordFile(String uid, String path) {
        prefs().edit().putString("record_file_" + uid, path).apply();
    }

    public static boolean isOnline() {
        // Three names read this one flag; it is false until something stores true.
        return prefs().getBoolean("online", false);
    }

    public static boolean isOnlineMode() {
        return isOnline();
    }

    public static boolean getOnline() {
        return isOnline();
    }

    public static boolean isAddMusicGuideShown() {
        return prefs().getBoolean("guide_add_music", false);
    }

    public static void setAddMusicGuideShown() {
        // The guide flags here are only ever set to true, never cleared.
        prefs().edit().putBoolean("guide_add_music", true).apply();
    }

    public static boolean isTrackGuideShown() {
        return prefs().getBoolean("guide_track", false);
    }

    public static void setTrackGuideShown() {
        prefs().edit().putBoolean("guide_track", true).apply();
    }
}
