package unnamed;

import android.content.Context;
import android.view.View;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.prepare.LivePrepareBean;

/**
 * Opens the page a tapped name, link or message leads to: a live room, a profile, a program, the
 * report page, the support chat, the live start page. The pages are opened through JumpUtil.
 */
public class CopyHelper {

    public static final String REPORT = "com.qk.freshsound.module.action.ReportUserActivity";
    public static final String CHAT = "com.qk.freshsound.module.chat.ChatActivity";
    public static final String LIVE_PREPARE = "com.qk.live.prepare.LivePrepareActivity";

    public static void jumpToLive(Context context, long uid, String from, String statsSource) {
        JumpUtil.enterLiveRoom(context, uid, from, statsSource);
    }

    /**
     * A copied room link (a watchword) leads into that anchor's live room.
     */
    public static void copyLink(Context context, long uid, String from, int mode, String statsSource, String shareKey) {
        JumpUtil.enterLiveRoom(context, uid, from, statsSource);
    }

    /**
     * A copied link of an anchor who is not live leads to the anchor's profile.
     */
    public static void copyLiveAnchorLink(Context context, long uid, String name) {
        JumpUtil.openProfile(context, uid, name);
    }

    public static void jumpToUser(Context context, long uid, String name, String from) {
        JumpUtil.openProfile(context, uid, name, from);
    }

    public static void openMyProfile(Context context, long uid) {
        JumpUtil.openProfile(context, uid);
    }

    public static void openUserProfile(Context context, long uid, String name) {
        JumpUtil.openProfile(context, uid, name);
    }

    public static void openUserPage(Context context, long uid, String name) {
        JumpUtil.openUserPage(context, uid, name);
    }

    public static void playProgram(Context context, int source, ProgramBean program) {
        JumpUtil.openProgram(context, source, program);
    }

    /**
     * The chat with the support account uid.
     */
    public static void openSupport(Context context, long uid, int type) {
        JumpUtil.start(context, JumpUtil.intent(context, CHAT).putExtra("uid", uid).putExtra("type", type));
    }

    /**
     * The report page for user uid (scene: where the report comes from; anchorUid: the room's
     * anchor; isSuper: a super admin's handling; action: the preset action, -1 for none).
     */
    public static void openReport(Context context, long uid, int scene, String name, String videoPath, long anchorUid,
                                  boolean isSuper, int action) {
        JumpUtil.start(context, JumpUtil.intent(context, REPORT).putExtra("uid", uid).putExtra("scene", scene)
                .putExtra("name", name).putExtra("video_path", videoPath).putExtra("anchor_uid", anchorUid)
                .putExtra("is_super", isSuper).putExtra("action", action));
    }

    /**
     * Loads the user's live start data: an anchor already live goes back into the room, else the
     * live start page opens with the data. The start button is free again when the load ends.
     */
    public static void startLive(final BaseActivity activity, ThrottledClickListener button, final String statsSource) {
        new AsyncLoadTask(activity, button) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getPrepareInfo();
            }

            @Override
            public void loadOK(View view, Object data) {
                LivePrepareBean bean = (LivePrepareBean) data;
                if (bean.liveUid > 0L) {
                    JumpUtil.enterLiveRoom(activity, bean.liveUid, statsSource);
                } else {
                    JumpUtil.start(activity, JumpUtil.intent(activity, LIVE_PREPARE).putExtra("info", bean));
                }
            }
        };
    }
}
