/*
 * Holds a jump action parsed from message JSON and opens the matching screen. readJson fills the
 * fields with opt defaults, so a missing key gives 0 or an empty string instead of throwing.
 * getList builds a list from a JSON array, and createJumpWeb builds a web jump without any JSON.
 * jump switches on type and reads uid, id or url depending on the case.
 */
package com.qk.freshsound.module.record;

import com.qk.freshsound.module.me.MyWalletActivity;
import com.qk.freshsound.module.profile.ProfileEditActivity;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.PageEntrySource;
import unnamed.JumpUtil;
import unnamed.ProfileShareHelper;
import unnamed.QiyuUserInfoHelper;
import unnamed.WebNavigator;

public class MsgJumpInfo extends BaseResponse {
    /**
     * This is the default link color that both readJson and createJumpWeb fall back to.
     */
    private static final int LINK_TEXT_COLOR = -11502161;
    public int type;
    public long uid;
    public long id;
    public String url;
    public int color;

    public MsgJumpInfo() {
    }

    public MsgJumpInfo(JSONObject json) {
        readJson(json);
    }

    @Override
    public void readJson(JSONObject json) {
        // A missing type reads as 0, which matches no case in jump, so jumping does nothing.
        type = json.optInt("type");
        color = ProfileShareHelper.parseColor(json.optString("color"), LINK_TEXT_COLOR);
        uid = json.optLong("uid");
        id = json.optLong("id");
        url = json.optString("url");
    }

    public static BaseList<MsgJumpInfo> getList(JSONObject root, String key) {
        BaseList<MsgJumpInfo> list = new BaseList<>();
        // A missing key or a non-array value yields an empty list. Elements that are not objects
        // are logged and skipped, so the list can be shorter than the array.
        JSONArray jsonArray = root.optJSONArray(key);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(new MsgJumpInfo(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    // Opens the screen selected by the jump type
    public void jump(BaseActivity activity) {
        // Unlisted types, such as 0, 6 to 8, 10 or anything above 14, fall through and open
        // nothing.
        switch (type) {
            case 1:
                JumpUtil.toUserInfo(activity, uid);
                break;
            case 2:
                activity.openActivity(ProfileEditActivity.class);
                break;
            case 3:
                // The static programSource is assigned before the jump so that the program screen
                // sees it.
                PageEntrySource.programSource = "7";
                JumpUtil.toProgram(activity, true, 0, 0L, this.id);
                break;
            case 4:
                JumpUtil.toSpecial(activity, this.id);
                break;
            case 5:
                JumpUtil.toMember(activity, uid, "0");
                break;
            case 9:
                QiyuUserInfoHelper.startConsult(activity, null, "安卓-鲜声客服");
                break;
            case 11:
                JumpUtil.toRecharge(activity, "消息页_跳转金币充值");
                break;
            case 12:
                WebNavigator.getInstance().openUrl(activity, this.url);
                break;
            case 13:
                // Types 1, 5 and 13 read uid, types 3 and 4 read id, and type 12 reads url.
                JumpUtil.toUserHome(activity, this.uid , 0L);
                break;
            case 14:
                activity.openActivity(MyWalletActivity.class);
                break;
        }
    }

    public static MsgJumpInfo createJumpWeb(String url, int color) {
        MsgJumpInfo msgJumpInfo = new MsgJumpInfo();
        msgJumpInfo.type = 12;
        msgJumpInfo.url = url;
        // -1 acts as the "use default" marker, so createJumpWeb(url, -1) yields LINK_TEXT_COLOR;
        // any other value, including 0, is stored as given.
        if (color == -1) {
            msgJumpInfo.color = LINK_TEXT_COLOR;
        } else {
            msgJumpInfo.color = color;
        }
        return msgJumpInfo;
    }

}
