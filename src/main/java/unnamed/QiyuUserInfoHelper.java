/*
 * Starts customer-service consultations and builds the user-info JSON array that the service SDK
 * shows for a user. Every start method ends by creating a ConsultLoader for the given activity,
 * optionally with a welcome message. buildUserInfo produces a fixed ten-entry array of key, value,
 * index and label objects. It mixes the passed profile fields with the app uid, client type,
 * version name and device model.
 */
package unnamed;

import android.text.TextUtils;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.lib.common.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为用户信息赋值
 */
public class QiyuUserInfoHelper {


    /**
     * Delegates unchanged to buildUserInfoArray; ConsultLoader calls it and sends the array's
     * string form as YSFUserInfo.data.
     */
    public static JSONArray buildUserInfo(
            String nickname,
            String phone,
            String level_VIP, int index_user, int  index_wealth, int index_anchor
    ) {
        return buildUserInfoArray(
                nickname, phone, level_VIP, index_user, index_wealth, index_anchor);
    }

    public static void startConsult(BaseActivity owner, final String url, String title) {
        startConsultWithMessage(owner, url, title, null);
    }

    public static void openCustomerService(BaseActivity owner, String url, String title) {
        startConsult(owner, url, title);
    }

    /**
     * owner serves both as the load task's owner and as the activity the chat opens from; a null
     * or empty initialMsg means ConsultCallback schedules no welcome message.
     */
    public static void startConsultWithMessage(BaseActivity owner, final String url, String title, final String initialMsg) {
        new ConsultLoader(owner, url, title, owner, initialMsg);
    }

    public static JSONArray buildUserInfoArray(String nickname, String phone,   String level_VIP, int index_user, int index_wealth, int index_anchor) {
        JSONArray array = new JSONArray();
        // index starts at 1 and is incremented after each use, so the ten items carry indices 1 to
        // 10 in the order listed.
        int index = 1;
        array.put(buildInfoItem("uid", MyInfo.getUid(), false, index ++, "ID", null));
        array.put(buildInfoItem("name", nickname, false, index ++, "昵称", null));
        array.put(buildInfoItem("vip_level", level_VIP, false, index ++, "VIP等级", null));
        array.put(buildInfoItem("phone", phone, false, index ++, "手机号", null));
        array.put(buildInfoItem("client", "Android", false, index ++, "客户端类型", null));
        array.put(buildInfoItem("cv", AppVersionInfo.versionName, false, index ++, "软件版本号", null));
        array.put(buildInfoItem("device", AppVersionInfo.deviceModel, false, index ++, "机型设备", null));
        array.put(buildInfoItem("user_level", index_user, false, index ++, "用户等级", null));
        array.put(buildInfoItem("wealth_level", index_wealth, false, index ++, "财富等级", null));
        array.put(buildInfoItem("anchor_level", index_anchor, false, index ++, "主播等级", null));
        return array;
    }

    /**
     * Optional fields are written only when meaningful: hidden only when true, index only when
     * zero or more, label and href only when non-empty. For example, ("uid", 42, false, 1, "ID",
     * null) yields {key: uid, value: 42, index: 1, label: ID}. A null value leaves out the value
     * key, since org.json's put removes it. On JSONException the method returns null, and the
     * caller puts that null into its array as is.
     */
    public static JSONObject buildInfoItem(String key, Object value,
                                            boolean hidden,
                                            int index,
                                            String label,
                                            String href) {

        try {
            JSONObject ret = new JSONObject();
            ret.put("key", key);
            ret.put("value", value);
            if(hidden) {
                ret.put("hidden", true);
            }
            if(index >= 0) {
                ret.put("index", index);
            }
            if(!TextUtils.isEmpty(label)) {
                ret.put("label", label);
            }
            if(!TextUtils.isEmpty(href)) {
                ret.put("href", href);
            }
            return ret;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
