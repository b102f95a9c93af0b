package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.qk.freshsound.demo.DemoMyFollowInfo;
import com.qk.freshsound.gson.DemoMyInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.service.GeTuiIntentService;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's side of push, for the debug menus: start runs the push receiver service, show tells
 * whether push is on. The demo pages (com.qk.freshsound.demo) also load through it: a user's
 * name and head, and whom the user follows.
 */
public class DebugPushManager {

    private static DebugPushManager instance;

    public static synchronized DebugPushManager getInstance() {
        if (instance == null) {
            instance = new DebugPushManager();
        }
        return instance;
    }

    public void start(Context context) {
        context.startService(new Intent(context, GeTuiIntentService.class));
        ToastUtil.show("推送服务已启动");
    }

    public void show(Context context) {
        new AlertDialog.Builder(context).setTitle("推送")
                .setMessage(PushSettings.isPushEnabled() ? "推送已开启" : "推送已关闭")
                .setPositiveButton("确定", null).show();
    }

    public DemoMyInfo loadMyInfo(long uid) {
        return getMyInfo(uid);
    }

    /** The user's name and head, or null when the request fails. */
    public DemoMyInfo getMyInfo(long uid) {
        DemoMyInfo info = UrlBuilder.fetchBean(DemoMyInfo.class, ApiRequests.getSimpleProfile(uid), true);
        return info != null && info.isOK() ? info : null;
    }

    /** Everyone the user follows, first page; null when the request fails. */
    public BaseList<DemoMyFollowInfo> getFollowList(long uid) {
        BaseList<DemoMyFollowInfo> list = new BaseList<>();
        if (!UrlBuilder.request(list, ApiRequests.getContactList(MyInfo.getUid(), uid, 2, 0, ""), true)) {
            return null;
        }
        JSONArray array = list.getData().optJSONArray("list");
        try {
            for (int i = 0; array != null && i < array.length(); i++) {
                DemoMyFollowInfo info = new DemoMyFollowInfo();
                info.readJson(array.getJSONObject(i));
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }
}
