/*
 * Keeps the signed-in user's id, profile and super flag in static fields shared by the whole
 * process. Each value is loaded lazily from AppConfig, ProfileManager or DynamicStore on first
 * read. The save methods write back to the cache and to the store together.
 */
package com.qk.freshsound.main.account;

import com.qk.freshsound.module.profile.ProfileInfo;
import com.qk.lib.common.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.AppConfig;
import unnamed.DynamicStore;
import unnamed.ProfileManager;
import unnamed.ProgramDownloader;
import unnamed.StatsAgent;
import unnamed.TimeUtil;

public class MyInfo extends BaseResponse {
    public static int gold = 0;
    public static int diamond = 0;
    public static int level = 0;
    public static String goldNew;
    public static int points = 0;
    private static ProfileInfo profile;
    /**
     * Cache of the super flag: 0 means not read yet, 1 super, 2 not super, so checkSuper asks
     * DynamicStore only while it is still 0.
     */
    private static int superType = 0;
    /**
     * Zero or below means not loaded; getUid then fetches it from AppConfig.
     */
    private static long uid;

    public static boolean checkLiveQK() {
        long uid = getUid();
        // True for the inclusive range 21000 to 21999 and four single ids: 21500 and 20005 pass,
        // while 20002 and 22000 do not.
        return (uid >= 21000 && uid <= 21999)
                || uid == 20001
                || uid == 20005
                || uid == 20013
                || uid == 20022;
    }

    public static boolean checkQK() {
        return getUid() < 1000000;
    }

    public static boolean checkSuper() {
        if (superType == 0) {
            superType = DynamicStore.isSuper() ? 1 : 2;
        }
        return superType == 1;
    }

    public static boolean getLocationProfile() {
        // Unlike getUid, this always reloads the id from AppConfig, replacing any cached value.
        uid = AppConfig.getUid();
        if (uid > 0) {
            profile = ProfileManager.getInstance().getProfileInfo(uid);
            return profile != null;
        }
        return false;
    }

    public static ProfileInfo getProfile() {
        if (profile == null) {
            profile = ProfileManager.getInstance().getProfileInfo(getUid());
        }
        return profile;
    }

    public static long getUid() {
        // Assigns and returns in one step; if AppConfig also gives zero or less, the field stays
        // unloaded and the next call asks again.
        return uid > 0 ? uid : (uid = AppConfig.getUid());
    }

    public static boolean isVisitorMode() {
        return TimeUtil.isVisitor(getUid()) && ProgramDownloader.canDownload();
    }

    public static void saveLoginProfile(JSONObject data) {
        if (profile == null) {
            if (!getLocationProfile()) {
                profile = new ProfileInfo();
            }
        }
        try {
            // getJSONObject throws when the profile key is missing, so nothing is filled or saved
            // and only the trace is printed.
            JSONObject object = data.getJSONObject("profile");
            profile.getProfile(false, object);
            profile.saveProfile();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void saveSuper(boolean _super) {
        superType = _super ? 1 : 2;
        DynamicStore.setSuper(_super);
    }

    public static void saveUid(long uid) {
        MyInfo.uid = uid;
        AppConfig.setUid(uid);
        try {
            // getUid returns the id just set, or rereads AppConfig when it is zero or below; a
            // failing stats call is printed and leaves the stored id in place.
            StatsAgent.setUserId(BaseApplication.appContext, MyInfo.getUid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setProfile(ProfileInfo profile) {
        MyInfo.profile = profile;
    }

}
