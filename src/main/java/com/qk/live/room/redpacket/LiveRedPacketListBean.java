/*
 * Parses the red-packet list response and, as a side effect, updates the user's stored gold when
 * the response includes it. The three static arrays share positions: one skin background, one tag
 * drawable and one dialog layout per red-packet kind. readJson fills the description texts, the
 * current skin, the packet stage and the available skin ids, dropping any id greater than the
 * number of backgrounds.
 */
package com.qk.live.room.redpacket;

import com.qk.live.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.UserManager;

public class LiveRedPacketListBean extends BaseResponse {

    public static final int[] SKIN_BG_ID = {
            R.drawable.live_ic_red_packet_skin_normal, //普通红包
            R.drawable.live_ic_red_packet_skin_pig,    //金猪红包
            R.drawable.live_ic_red_packet_skin_svip,   //SVIP红包
            R.drawable.live_ic_red_packet_skin_birthday//生日红包
    };

    /**
     * The first slot is 0 because the normal packet has no tag drawable, which keeps the later
     * entries aligned with SKIN_BG_ID and SKIN_DIALOG_ID.
     */
    public static final int[] SKIN_TAG_ID = {
            0,
            R.drawable.live_ic_red_packet_skin_pig_tag,
            R.drawable.live_ic_red_packet_skin_svip_tag,
            R.drawable.live_ic_red_packet_skin_birthday_tag
    };

    public static final int[] SKIN_DIALOG_ID = {
            R.layout.live_dialog_red_packet_normal, //普通红包
            R.layout.live_dialog_red_packet_pig,    //金猪红包
            R.layout.live_dialog_red_packet_svip,   //SVIP红包
            R.layout.live_dialog_red_packet_birthday//生日红包
    };

    public String luckDesc;
    public String newDesc;
    /** 当前皮肤 */
    public int skinId;
    public int packetStage;
    /** 皮肤列表 */
    public List<Integer> skinIdList;

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // Gold is only overwritten when the key is present; getInt throws JSONException if the
        // value is not an integer.
        if (json.has("gold")) {
            UserManager.setGold(json.getInt("gold"));
        }
        // Missing keys fall back to an empty string or 0 through the opt* readers.
        luckDesc = json.optString("luck_des");
        newDesc = json.optString("new_des");
        skinId = json.optInt("skin_id");
        packetStage = json.optInt("packet_stage");

        // The list is always non-null after parsing, even when skin_list is absent (length 0).
        skinIdList = new ArrayList<>();
        JSONArray array = json.optJSONArray("skin_list");
        int length = array == null ? 0 : array.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                int id = array.getInt(i);
                // Keeps ids no greater than 4, the length of SKIN_BG_ID; for example, [1, 3, 7]
                // yields [1, 3], and 0 or negative ids also pass.
                if (id <= SKIN_BG_ID.length) {
                    skinIdList.add(id);
                }
            }
        }
    }

}
