/*
 * A seat extends LiveUserBean with seat state, points and party PK flags. readJson always updates
 * state but copies user data only for state 2, and reset clears the occupant fields again.
 */
package com.qk.live.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UserManager;

public class LiveRoomSeatBean extends LiveUserBean {

    public boolean isChecked;
    public int state;
    public int points;
    public String partyPkWeapon;
    public boolean isPartyPkBest;
    public boolean isPartyPkInjured;
    public boolean isPartyPkDeath;
    public int index;

    /**
     * The position i is zero-based: index = i and index8 = i + 1, so LiveRoomSeatBean(0) has index
     * 0, index8 1 and getOrder() 1.
     */
    public LiveRoomSeatBean(int i) {
        index = i;
        index8 = i + 1;
    }

    public int getOrder() {
        return index + 1;
    }

    /**
     * reset sets uid to 0, so after it the result depends only on what UserManager.getUid()
     * returns.
     */
    public boolean isMySeat() {
        return uid == UserManager.getUid();
    }

    @Override
    public void readJson(JSONObject object) throws JSONException {
        state = object.optInt("state");
        // 只有 state 为 2 时才带有麦位上的用户数据
        if(state==2) {
            points = object.optInt("points");
            // uid, name and head use get*, so a state-2 seat missing any of them throws
            // JSONException. For any other state, all user fields keep their earlier values.
            uid = object.getLong("uid");
            qid = object.optString("qid");
            name = object.getString("name");
            head = object.getString("head");
            headFrame = object.optString("head_frame");
            headDecorate = object.optString("head_decorate");
            isMute = object.optBoolean("mute");
            isBusy = object.optBoolean("busy");
            sex = object.optInt("gender");
            level = object.optInt("level");
            order = object.optInt("order");
            partyPkWeapon = object.optString("party_pk_weapon");
            isPartyPkBest = object.optBoolean("is_party_pk_best");
            isPartyPkInjured = object.optBoolean("is_party_pk_injured");
            isPartyPkDeath = object.optBoolean("is_party_pk_death");
        }
    }

    /**
     * Only state 2 drops to 0; other states are kept. name, head and the remaining user fields are
     * not cleared.
     */
    public void reset() {
        if (state == 2) {
            state = 0;
        }
        points = 0;
        uid = 0;
        qid = "";
        isMute = false;
        isBusy = false;
    }
}
