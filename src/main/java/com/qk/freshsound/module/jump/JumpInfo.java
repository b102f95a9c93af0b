/*
 * Parses a navigation target from JSON. The integer type selects which payload field is filled:
 * web, user, program, special, themePlaybill or jumpId. If the payload for a known type fails to
 * parse, type falls back to 0 and the payload stays null. Types without a case keep their value
 * but get no payload, and id and stairId are never assigned in this class.
 */
package com.qk.freshsound.module.jump;

import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.freshsound.bean.UserBean;
import com.qk.lib.common.bean.WebBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class JumpInfo extends BaseResponse implements Serializable {
    public long id;
    public int type;
    public SpecialBean special;
    public ProgramBean program;
    public UserBean user;
    public WebBean web;
    public ThemePlaybillBean themePlaybill;
    public long jumpId;
    public long stairId;

    /**
     * Never returns null, but jsonObject itself must be non-null. A missing "jump" key, or a
     * "jump" value that is not an object, yields an empty JumpInfo with type 0.
     */
    public static JumpInfo getJumpInfo(JSONObject jsonObject) {
        JumpInfo jumpInfo = null;
        if (jsonObject.has("jump")) {
            try {
                jumpInfo = new JumpInfo(jsonObject.getJSONObject("jump"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (jumpInfo == null) {
            jumpInfo = new JumpInfo();
        }
        return jumpInfo;
    }

    public JumpInfo() {
    }

    /**
     * Accepts either a wrapper holding "jump" or the jump object itself. A null input, or a "jump"
     * value that is not an object, returns with every field at its default.
     */
    public JumpInfo(JSONObject jsonObject) {
        if (jsonObject == null) return;
        if (jsonObject.has("jump")) {
            jsonObject = jsonObject.optJSONObject("jump");
            if (jsonObject == null) return;
        }
        // optInt gives 0 when "type" is missing or not numeric, so such input parses no payload.
        type = jsonObject.optInt("type");
        // on a parse failure the jump type is reset to 0
        switch (type) {
            case 3:
                try {
                    web = WebBean.getInfo(jsonObject, "h5");
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
                break;
            case 5:
                try {
                    user = new UserBean(jsonObject.getJSONObject("user"));
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
                break;
            // Live jumps fill the same user field as type 5, read from the "live" key, so only
            // type tells the two apart.
            case 6:
                try {
                    user = new UserBean(jsonObject.getJSONObject("live"));
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
                break;
            case 9:
                try {
                    program = new ProgramBean(jsonObject.getJSONObject("program"));
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
                break;
            case 10:
                try {
                    special = new SpecialBean(jsonObject.getJSONObject("special"));
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
                break;
            case 11:
                try {
                    themePlaybill = new ThemePlaybillBean(jsonObject.getJSONObject("theme_playbill"));
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
                break;
            case 12:
                try {
                    // optLong gives 0 when "jump_id" is missing rather than throwing, so type 12
                    // keeps its value even then.
                    jumpId = jsonObject.optLong("jump_id");
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
                break;
        }
    }

}
