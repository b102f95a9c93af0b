/*
 * Opens the app's screens by building explicit intents from activity class names, and records
 * analytics events. Most public methods are aliases that forward to one opener per page
 * (openProfile, openSpecial, openThemePlaybill, openProgram, enterLiveRoom, openRecharge), so each
 * page's extras are set in one place. Program pages are started only after ProgramPlayer accepts
 * the play info, since the page shows what the shared player holds. Plain starts go through
 * start(), which adds the new-task flag when the context is not an activity. The log methods turn
 * their arguments into name and value pairs for Analytics.onEventWithParams.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.profile.ProfileInfo;

import java.util.List;

/**
 * Opens the app's pages: a user's profile, an album (special), a theme playbill, a program through
 * the shared player, a live room, the recharge and wallet pages, a comment list. Callers use many
 * names for the same page; each goes to one opener here. Pages are named by class, so this class
 * does not need every page to build.
 */
public class JumpUtil {

    /**
     * These are class names, not class literals: setClassName resolves them at run time, so a
     * wrong or moved name fails only when the page is opened, when startActivity throws
     * ActivityNotFoundException.
     */
    public static final String PROFILE = "com.qk.freshsound.module.profile.ProfileActivity";
    public static final String SPECIAL = "com.qk.freshsound.module.program.SpecialPageActivity";
    public static final String THEME_PLAYBILL = "com.qk.freshsound.module.program.ThemePlaybillPageActivity";
    public static final String PROGRAM = "com.qk.freshsound.module.program.ProgramPageActivity";
    public static final String CHARGE = "com.qk.freshsound.module.pay.ChargeActivity";
    public static final String WALLET = "com.qk.freshsound.module.me.MyWalletActivity";
    public static final String COMMENT_LIST = "com.qk.freshsound.module.community.CommentListActivity";
    public static final String PROGRAM_TYPE = "com.qk.freshsound.module.program.ProgramTypeActivity";
    public static final String COMMENT_REPLIES = "com.qk.freshsound.module.community.CommentSubListActivity";
    public static final String DHFAN_BUY = "com.qk.freshsound.module.pay.DHFanBuyActivity";
    public static final String VIP_CENTER = "com.qk.freshsound.module.pay.VipCenterActivity";
    public static final String REPORT = "com.qk.freshsound.module.action.ReportUserActivity";

    public static Intent intent(Context context, String cls) {
        // An explicit intent for cls in the context's package; callers chain putExtra on it, since
        // putExtra returns the same intent.
        return new Intent().setClassName(context, cls);
    }

    public static void start(Context context, Intent intent) {
        // Starting an activity from a non-activity context, such as the application or a service,
        // without FLAG_ACTIVITY_NEW_TASK makes startActivity throw, so the flag is added only
        // there; from an activity the page joins the caller's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // profile

    public static void openProfile(Context context, long uid, String name, String from) {
        // The profile page gets uid and name, and name may be null when only the uid is known.
        start(context, intent(context, PROFILE).putExtra("uid", uid).putExtra("name", name));
    }

    public static void openProfile(Context context, long uid, String name) {
        openProfile(context, uid, name, null);
    }

    public static void openProfile(Context context, long uid, int tabIndex) {
        // tabIndex picks the profile tab to open; no name is passed on this path.
        start(context, intent(context, PROFILE).putExtra("uid", uid).putExtra("tabIndex", tabIndex));
    }

    public static void openProfile(Context context, long uid) {
        // The shortest form passes only the uid, with a null name.
        openProfile(context, uid, null, null);
    }

    public static void toProfile(Context context, long uid) {
        // These one-line aliases keep each caller's name while every profile opening ends in an
        // openProfile overload, so a change to the profile extras belongs there, not in the
        // aliases.
        openProfile(context, uid);
    }

    public static void toUserProfile(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void openUserProfile(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void startUserPage(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void openUserPage(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void openUserPage(Context context, long uid, String name) {
        openProfile(context, uid, name);
    }

    public static void toUserPage(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void toUserPage(Context context, long uid, String name) {
        openProfile(context, uid, name);
    }

    public static void toUserPage(Context context, long uid, int tabIndex) {
        openProfile(context, uid, tabIndex);
    }

    public static void jumpToUserPage(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void jumpToUser(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void openAnchorPage(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void startPersonalInfo(Context context, long uid, String name) {
        openProfile(context, uid, name);
    }

    public static void toUserInfo(Context context, long uid) {
        openProfile(context, uid);
    }

    public static void toUserHome(Context context, long uid, long roomId) {
        openProfile(context, uid);
    }

    public static void openUserHome(Context context, long uid, long roomId) {
        openProfile(context, uid);
    }

    // album, playbill

    public static void openSpecial(Context context, long id, boolean openComment) {
        // is_comment tells the album page whether to open with its comments in view; the shorter
        // overloads pass false.
        start(context, intent(context, SPECIAL).putExtra("id", id).putExtra("is_comment", openComment));
    }

    public static void openSpecial(Context context, long id) {
        openSpecial(context, id, false);
    }

    public static void toSpecial(Context context, long id) {
        // Like the profile aliases, every album alias ends in the three-argument openSpecial.
        openSpecial(context, id);
    }

    public static void toSpecialPage(Context context, long id) {
        openSpecial(context, id);
    }

    public static void jumpToSpecial(Context context, long id) {
        openSpecial(context, id);
    }

    public static void toAlbumDetail(Context context, long id) {
        openSpecial(context, id);
    }

    public static void openThemePlaybill(Context context, long id) {
        // The playbill page is keyed by the same "id" extra name as the album page.
        start(context, intent(context, THEME_PLAYBILL).putExtra("id", id));
    }

    public static void toThemePlaybill(Context context, long id) {
        openThemePlaybill(context, id);
    }

    public static void toPlaybillPage(Context context, long id) {
        openThemePlaybill(context, id);
    }

    // programs

    /**
     * Hands the program to the shared player, from a play source and its id (album, playbill,
     * category), and opens the program page, which shows what the player holds.
     */
    public static void openProgram(Context context, int source, long sourceId, ProgramBean program) {
        // setPlayInfo gets recommend false, no list and 0 as its last value; the page is started
        // only when the call returns true, and on false nothing is opened.
        if (ProgramPlayer.getInstance().setPlayInfo(false, source, sourceId, program, null, 0)) {
            start(context, intent(context, PROGRAM));
        }
    }

    public static void openProgram(Context context, long sourceId, ProgramBean program) {
        // This overload passes source 0 with the given source id; the next one passes the given
        // source with source id 0.
        openProgram(context, 0, sourceId, program);
    }

    public static void openProgram(Context context, int source, ProgramBean program) {
        openProgram(context, source, 0L, program);
    }

    /**
     * A program known by id only; openComment opens its comments.
     */
    public static void openProgram(Context context, boolean openComment, int source, long sourceId, long programId) {
        // Only the id is set on the new bean; every other field keeps its default.
        ProgramBean program = new ProgramBean();
        program.id = programId;
        if (ProgramPlayer.getInstance().setPlayInfo(false, source, sourceId, program, null, 0)) {
            // Unlike the bean overloads, this one passes is_comment, so the page can open on its
            // comments.
            start(context, intent(context, PROGRAM).putExtra("is_comment", openComment));
        }
    }

    public static void toProgram(Context context, boolean openComment, int source, long sourceId, long programId) {
        openProgram(context, openComment, source, sourceId, programId);
    }

    public static void toProgram(Context context, long sourceId, ProgramBean program) {
        openProgram(context, sourceId, program);
    }

    public static void toProgramPage(Context context, long sourceId, ProgramBean program) {
        openProgram(context, sourceId, program);
    }

    public static void openProgramDetail(Context context, long sourceId, ProgramBean program) {
        openProgram(context, sourceId, program);
    }

    public static void jumpToPlay(Context context, long sourceId, ProgramBean program) {
        openProgram(context, sourceId, program);
    }

    public static void jumpToProgram(Context context, long specialId, ProgramBean program) {
        openProgram(context, specialId, program);
    }

    public static void toPlayProgram(Context context, long specialId, ProgramBean program) {
        openProgram(context, specialId, program);
    }

    public static void playProgram(Context context, long sourceId, ProgramBean program) {
        openProgram(context, sourceId, program);
    }

    public static void playProgram(Context context, int source, long sourceId, ProgramBean program) {
        openProgram(context, source, sourceId, program);
    }

    public static void openProgramFrom(Context context, int source, long sourceId, ProgramBean program) {
        openProgram(context, source, sourceId, program);
    }

    public static void toProgramPlay(Context context, int source, long sourceId, ProgramBean program) {
        openProgram(context, source, sourceId, program);
    }

    /**
     * A program with the list it plays in.
     */
    public static void toProgramPlay(Context context, long specialId, ProgramBean program, List<ProgramBean> list,
                                     int source, boolean recommend) {
        // This is the same guarded start, but the player also gets the whole list and the
        // recommend flag.
        if (ProgramPlayer.getInstance().setPlayInfo(recommend, source, specialId, program, list, 0)) {
            start(context, intent(context, PROGRAM));
        }
    }

    /**
     * A content item: type 2 is an album, anything else a program of the album specialId.
     */
    public static void openContent(Context context, int type, long id, long specialId) {
        // For example, openContent(ctx, 2, 55, 9) opens album 55, and openContent(ctx, 1, 55, 9)
        // opens program 55 with source 0 and source id 9, without its comments.
        if (type == 2) {
            openSpecial(context, id);
        } else {
            openProgram(context, false, 0, specialId, id);
        }
    }

    public static void openContent(Context context, long programId) {
        // A program known by id alone, with source 0 and source id 0.
        openProgram(context, false, 0, 0L, programId);
    }

    /**
     * A category page (stair) of programs, opened at the category jumpId.
     */
    public static void openStair(Context context, long stairId, long jumpId) {
        start(context, intent(context, PROGRAM_TYPE).putExtra("id", jumpId));
    }

    // live rooms

    /**
     * Reports to the listener whether the user's live room was opened instead of their page; the
     * live state is not known here, so it reports false and the caller opens the user's page.
     */
    public static void checkFollowState(Context context, long uid, AudioEffectListener listener, String statsSource) {
        listener.onResult(false);
    }

    public static void enterLiveRoom(Context context, long uid, String from, String statsSource) {
        // Entering a room needs an activity; from any other context nothing happens and no error
        // is raised.
        if (context instanceof Activity) {
            LiveRoomNavigator.enterRoom((Activity) context, uid, statsSource);
        }
    }

    public static void enterLiveRoom(Context context, long uid, String statsSource) {
        enterLiveRoom(context, uid, null, statsSource);
    }

    public static void enterLiveRoomFrom(Context context, long uid, String statsSource) {
        enterLiveRoom(context, uid, null, statsSource);
    }

    public static void toLiveRoom(Context context, long uid, String statsSource) {
        enterLiveRoom(context, uid, null, statsSource);
    }

    public static void openLiveRoom(Context context, long uid, String statsSource) {
        enterLiveRoom(context, uid, null, statsSource);
    }

    public static void jumpToLive(Context context, long uid, String statsSource) {
        enterLiveRoom(context, uid, null, statsSource);
    }

    public static void enterRoom(Context context, long uid, long roomId) {
        enterLiveRoom(context, uid, null, "0");
    }

    // money, comments

    public static void openRecharge(Context context, String fromPage) {
        start(context, intent(context, CHARGE).putExtra("stats_from_page", fromPage));
    }

    public static void toRecharge(Context context, String fromPage) {
        openRecharge(context, fromPage);
    }

    public static void openWallet(Context context) {
        start(context, intent(context, WALLET));
    }

    /**
     * The replies to a comment on the content id of type.
     */
    public static void startCommentReply(Context context, int from, int type, long id, long commentId) {
        start(context, intent(context, COMMENT_REPLIES).putExtra("from", from).putExtra("type", type)
                .putExtra("id", id).putExtra("comment_id", commentId));
    }

    /**
     * Buying the iron-fan (dhfan) rank of the anchor uid.
     */
    public static void openDhfanBuy(Context context, long anchorUid, long roomId) {
        // Only the anchor uid goes to the page, and no result is asked for, unlike openFanList,
        // which opens the same page for a result.
        start(context, intent(context, DHFAN_BUY).putExtra("uid", anchorUid));
    }

    /**
     * The membership page of uid.
     */
    public static void toMember(Context context, long uid, String from) {
        // the page shows the name and head it is handed: the user's own, or the one last stored
        ProfileInfo info = uid == MyInfo.getUid() ? MyInfo.getProfile() : LocalDbManager.getProfile(uid);
        // info is null when the uid is neither the user's own nor stored locally; name and head
        // are then put as null extras rather than left out.
        start(context, intent(context, VIP_CENTER).putExtra("uid", uid).putExtra("name", info == null ? null : info.name)
                .putExtra("head", info == null ? null : info.head));
    }

    /**
     * Reporting (or, with isSuper, a super admin handling) the user uid met in scene, with the
     * name, video and anchor the report is about.
     */
    public static void openReport(Context context, long uid, int scene, String name, String videoPath, long anchorUid,
                                  boolean isSuper, int action) {
        // All seven values travel as extras. The same page serves plain reports and, with is_super
        // true, super-admin handling, so openSuperAdminHandle only forwards here.
        start(context, intent(context, REPORT).putExtra("uid", uid).putExtra("scene", scene).putExtra("name", name)
                .putExtra("video_path", videoPath).putExtra("anchor_uid", anchorUid).putExtra("is_super", isSuper)
                .putExtra("action", action));
    }

    public static void openSuperAdminHandle(Context context, long uid, int scene, String name, String videoPath,
                                            long anchorUid, boolean isSuper, int action) {
        openReport(context, uid, scene, name, videoPath, anchorUid, isSuper, action);
    }

    /**
     * Opened from a page, the list is started for request 1, which reloads the page's comments when
     * they changed.
     */
    public static void openCommentList(Context context, int from, int type, long contentId, int listType) {
        // These are the same from, type and id extras as the replies page, plus list_type.
        Intent intent = intent(context, COMMENT_LIST).putExtra("from", from).putExtra("type", type)
                .putExtra("id", contentId).putExtra("list_type", listType);
        // Only an activity can receive a result, so any other context gets a plain start and its
        // caller is never told to reload.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1);
        } else {
            start(context, intent);
        }
    }

    // pages opened from web pages, messages and the me screens

    public static final String MAIN = "com.qk.freshsound.main.MainActivity";
    public static final String RECORD = "com.qk.freshsound.audio.audiotool.RadioProgramRecordActivity";

    /**
     * Giving the iron-fan rank of the anchor uid; the bought days come back with requestCode.
     */
    public static void openFanList(Activity activity, long uid, long roomId, int requestCode) {
        // This is the page openDhfanBuy opens, started for a result; onActivityResult of the
        // calling activity receives requestCode.
        activity.startActivityForResult(intent(activity, DHFAN_BUY).putExtra("uid", uid), requestCode);
    }

    public static void joinDfanClub(Context context, long anchorUid, long source) {
        openDhfanBuy(context, anchorUid, 0L);
    }

    /**
     * Joining a fans club failed for lack of gold (rc -7): the recharge page.
     */
    public static void handleJoinFansClubError(Context context, String fromPage) {
        openRecharge(context, fromPage);
    }

    public static void toDetail(Context context, long programId, long sourceId) {
        // The argument order differs from openProgram, with programId first; for example,
        // toDetail(ctx, 7, 3) opens program 7 with source id 3 and without comments.
        openProgram(context, false, 0, sourceId, programId);
    }

    public static void openDetail(Context context, long id) {
        openSpecial(context, id);
    }

    public static void openItem(Context context, long id) {
        openContent(context, id);
    }

    /**
     * A work of the given type (2 an album, else a program).
     */
    public static void openSubDetail(Context context, long id, long type) {
        // The long type is narrowed to int; for example, openSubDetail(ctx, 12, 2) opens album 12,
        // and any other type opens program 12 with source id 0.
        openContent(context, (int) type, id, 0L);
    }

    public static void openWithId(Context context, long id) {
        // The id is opened as a theme playbill's id.
        openThemePlaybill(context, id);
    }

    public static void openPage(Context context, String url) {
        // A null url opens nothing; any other url is handed to WebNavigator.
        if (url != null) {
            WebNavigator.getInstance().openUrl(context, url);
        }
    }

    public static void toRecord(Context context) {
        start(context, intent(context, RECORD));
    }

    public static void openFromMain(Activity main) {
        if (main != null) {
            toRecord(main);
        }
    }

    /**
     * The live tab of the main screen.
     */
    public static void openLiveHome(Context context, int tab, int subTab, boolean newTask) {
        // The destination goes to the main screen as one fixed scheme extra in key=value&key=value
        // form rather than as separate extras.
        start(context, intent(context, MAIN).putExtra("scheme", "type=7&index=2"));
    }

    public static void joinLiveRoom(Activity activity, long uid, AudioEffectListener listener, int source,
                                    String statsSource, String shareKey) {
        // Because activity is an Activity, enterLiveRoom always reaches LiveRoomNavigator; the
        // listener then gets true at once, without waiting for the room.
        enterLiveRoom(activity, uid, null, statsSource);
        if (listener != null) {
            listener.onResult(true);
        }
    }

    /**
     * The face check of real-name auth for realName; the outcome goes to listener (the check's
     * result data is kept in UserDataManager.authInfo). Without the camera permission it asks for
     * it with request code 2 and the caller starts again.
     */
    public static void startRealNameAuth(Activity activity, String realName, String idCard, String phone, int authMode,
                                         final com.alibaba.security.realidentity.RPEventListener listener) {
        // Returning after the request is needed because requestPermissions only shows the prompt;
        // the answer comes later to the activity's permission result, with code 2.
        if (androidx.core.content.ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            androidx.core.app.ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.CAMERA}, 2);
            return;
        }
        android.os.Bundle params = new android.os.Bundle();
        params.putString("userName", realName);
        com.alibaba.security.biometrics.ALBiometricsRuntime.start(activity, params,
                new com.alibaba.security.biometrics.ALBiometricsEventListener() {
                    boolean told; // the check may end with more than one call; the first is the outcome

                    // Each callback maps to one outcome for the listener; because told is set
                    // before the listener is called, any later callback, such as onFinish after
                    // onSuccess or onError, is dropped.
                    void tell(com.alibaba.security.realidentity.RPResult result, String code) {
                        if (!told) {
                            told = true;
                            listener.onFinish(result, code, result.message);
                        }
                    }

                    @Override
                    public void onSuccess(android.os.Bundle result) {
                        // The result data is stored before the listener hears of the pass, so a
                        // listener that reads UserDataManager.authInfo in its onFinish sees the
                        // new value.
                        UserDataManager.getInstance().authInfo = result.getString("K_RESULT_DATA");
                        tell(com.alibaba.security.realidentity.RPResult.AUDIT_PASS, "0");
                    }

                    @Override
                    public void onError(int code, android.os.Bundle data) {
                        // The runtime's error code is passed on as text.
                        tell(com.alibaba.security.realidentity.RPResult.AUDIT_FAIL, String.valueOf(code));
                    }

                    @Override
                    public void onUserCancel() {
                        // A cancel is reported as AUDIT_NOT with "-1", kept apart from the
                        // failures.
                        tell(com.alibaba.security.realidentity.RPResult.AUDIT_NOT, "-1");
                    }

                    @Override
                    public void onFinish(int code, boolean waiting) {
                        // Code 0 here adds nothing, since a pass comes through onSuccess; a
                        // non-zero code becomes a failure only if no earlier callback has
                        // reported.
                        if (code != 0) {
                            tell(com.alibaba.security.realidentity.RPResult.AUDIT_FAIL, String.valueOf(code));
                        }
                    }

                    @Override
                    public void onLogRecord(android.os.Bundle record) {
                    }

                    @Override
                    public int onBeforeRetry(android.os.Bundle data) {
                        return 0;
                    }
                });
    }

    // the event log that ModuleBridges hands to LivePageNavigator (EventLogger): each call is recorded
    // through Analytics under its name with its values

    public static void log(String event, Object... keysAndValues) {
        // A LinkedHashMap keeps the pairs in the order they were given.
        java.util.Map<String, Object> params = new java.util.LinkedHashMap<>();
        // Arguments are read as key, value pairs, and an odd last argument has no value and is
        // dropped; for example, log("x", "a", 1, "b") records only a=1. Each key goes through
        // String.valueOf, so a null key becomes "null".
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
        }
        Analytics.onEventWithParams(event, params);
    }

    public static void logSession(Activity activity, long startTime, int type, String url, String action, long uid,
                                  boolean needPublish, int pk) {
        // Each log method fixes its event name and key names; the same key can appear in several
        // events, such as "page" and "time".
        log("session", "start_time", startTime, "type", type, "url", url, "action", action, "uid", uid,
                "need_publish", needPublish, "pk", pk);
    }

    public static void logRange(Context context, long fromTime, long toTime) {
        log("range", "from", fromTime, "to", toTime);
    }

    public static void logStart(Context context, long startTime, String pageName) {
        log("page_start", "time", startTime, "page", pageName);
    }

    public static void logStop(Context context, long stopTime) {
        log("page_stop", "time", stopTime);
    }

    public static void logPause(com.qk.lib.common.base.BaseActivity activity) {
        // Only the activity's simple class name is recorded, such as "MainActivity".
        log("pause", "page", activity.getClass().getSimpleName());
    }

    public static void logResume(Activity activity) {
        log("resume", "page", activity.getClass().getSimpleName());
    }

    public static void logScreen(Activity activity, String type) {
        log("screen", "page", activity.getClass().getSimpleName(), "type", type);
    }

    public static void logState(Context context, long timestamp, String pageName, boolean isDownload) {
        log("state", "time", timestamp, "page", pageName, "download", isDownload);
    }

    public static void logDuration(Context context, long duration, int status, boolean success) {
        log("duration", "duration", duration, "status", status, "success", success);
    }

    public static void logResult(Activity activity, int resultCode, int action, boolean needPublish) {
        log("result", "code", resultCode, "action", action, "need_publish", needPublish);
    }

    /**
     * Records the dialog's texts and hands back that it was logged.
     */
    public static void logDialog(com.qk.lib.common.base.BaseActivity activity, String message, String positive,
                                 String negative, BooleanCallback callback) {
        // The callback is always told true, since log reports no failure back to its caller.
        log("dialog", "message", message, "positive", positive, "negative", negative);
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
