/*
 * Holds a user's profile and membership fields and parses them from JSON at two depths.
 * getUserBaseList and getInfo use getBaseInfo, which also reads type, gender, note and the nested
 * member block. getUserList uses the JSON constructor, which reads only uid, name, head and tms.
 * getVipInfo is static and builds a label from its arguments, not from an instance.
 */
package com.qk.freshsound.bean;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.lib.common.base.BaseList;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.TimeUtils;
import unnamed.VipNames;

/**
 * 用户信息
 */
public class UserBean extends BaseResponse implements Serializable {
    //base
    public int type;
    public long uid;
    public String name;
    public String head;
    public String note;
    public int sex;
    public String tag;
    //VIP
    public int vipType;//VIP类型
    public int vipLevel;//VIP等级
    public long vipTime;//VIP到期时间

    public int svipType;
    public long svipExpire;
    public long tms;

    /**
     * 获取数据列表
     *
     * @param object 某一层级JSONObject对象
     * @param key    获取列表的KEY
     * @return 数据列表
     */
    public static BaseList<UserBean> getUserBaseList(JSONObject object, String key) {
        BaseList<UserBean> list = new BaseList<>();
        JSONArray array = object.optJSONArray(key);
        if (array != null) {
            for (int i = 0, size = array.length(); i < size; i++) {
                // Entries that are not JSON objects are logged and skipped.
                try {
                    // The no-argument constructor leaves every field at its default, so whatever
                    // getBaseInfo does not read stays 0 or null.
                    UserBean bean = new UserBean();
                    bean.getBaseInfo(array.getJSONObject(i));
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 获取数据列表
     *
     * @param object 某一层级JSONObject对象
     * @param key    获取列表的KEY
     * @return 数据列表
     */
    public static BaseList<UserBean> getUserList(JSONObject object, String key) {
        BaseList<UserBean> list = new BaseList<>();
        JSONArray array = object.optJSONArray(key);
        if (array != null) {
            for (int i = 0, size = array.length(); i < size; i++) {
                try {
                    list.add(new UserBean(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public UserBean() {
    }

    public UserBean(JSONObject object) {
        uid = object.optLong("uid");
        name = object.optString("name");
        head = object.optString("head");
        tms = object.optLong("tms");
    }

    public static String getVipInfo(long uid, int vipType, boolean isValid) {
        // For the signed-in user, vipType picks a status text. 0 and 1 give fixed texts. 2 and 3
        // give the expiry date from MyInfo's profile when isValid is true, and a plain label
        // otherwise. Any other value returns an empty string.
        if (uid == MyInfo.getUid()) {
            String desc = "";
            switch (vipType) {
                case 0:
                    desc = "你还不是会员";
                    break;
                case 1:
                    desc = "已到期";
                    break;
                case 2:
                case 3:
                    desc = isValid ? "到期时间：" + TimeUtils.formatDate(MyInfo.getProfile().vipTime) : "会员";
                    break;
            }
            return desc;
        } else {
            // For other users, the type indexes VipNames.names; a type at or past the array's
            // length returns an empty string.
            if (vipType < VipNames.names.length) {
                return VipNames.names[vipType];
            }
            return "";
        }

    }

    /**
     * Reads the user from a list entry; subclasses add their fields and may refuse the entry.
     */
    public boolean getInfo(JSONObject object) {
        // Always true here; the result matters only to overriding classes.
        getBaseInfo(object);
        return true;
    }

    public void getBaseInfo(JSONObject object) {
        type = object.optInt("type");
        uid = object.optLong("uid");
        name = object.optString("name");
        // The JSON key is gender, stored in sex.
        sex = object.optInt("gender");
        head = object.optString("head");
        note = object.optString("note");
        // The VIP fields are set only when member is a JSON object, so a missing or non-object
        // member leaves them unchanged.
        if (object.has("member")) {
            JSONObject member = object.optJSONObject("member");
            if (null != member) {
                vipType = member.optInt("mem_type");
                vipLevel = member.optInt("mem_level");
                vipTime = member.optLong("mem_expire");
            }
        }
        svipType = object.optInt("svip_type");
        tms = object.optLong("tms");
    }
}
