/*
 * Parses the live room activity payload into one bean: coupon text and count, a Gson-mapped
 * activity, a list of H5 activities, a special H5 activity, and up to two buffs. The activity, the
 * list and each buff are read only when their key is present, so they stay null when the key is
 * missing. Buff parse errors are printed and swallowed. Errors in the H5 list propagate out of
 * readJson.
 */
package com.qk.live.room.active;

import com.google.gson.Gson;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;
import unnamed.LiveActivePresenter;

public class LiveAllActiveBean extends BaseResponse {
    public String couponTips;
    public int couponCount;
    public LiveBuffBean liveBuffInfo;
    public LiveBuffBean liveBuff2Info;
    public LiveActiveBean liveActiveInfo;
    public BaseList<LiveWebActiveBean> webActiveList;
    public LiveWebActiveBean webActiveSpecial;


    @Override
    public void readJson(JSONObject data) throws JSONException {
        couponTips = data.optString("coupon_tips");
        couponCount = data.optInt("coupon_count");
        if (data.has("activity")) {
            JSONObject tmpObj = data.optJSONObject("activity");
            // The activity is kept only when LiveActivePresenter.isOne accepts its id; otherwise
            // liveActiveInfo stays null.
            if (tmpObj != null && LiveActivePresenter.isOne(tmpObj.optInt("id"))) {
                liveActiveInfo = new Gson().fromJson(tmpObj.toString(), LiveActiveBean.class);
            }
        }
        if (data.has("h5_activity_list")) {
            JSONArray list = data.getJSONArray("h5_activity_list");
            BaseList<LiveWebActiveBean> tmpList = new BaseList<>();
            // Keeps the raw JSON text of the list next to the parsed entries.
            tmpList.setDataString(list.toString());
            // An element that is not a JSON object throws and aborts the rest of readJson,
            // including the buffs.
            for (int i = 0; i < list.length(); i++) {
                tmpList.add(LiveWebActiveBean.getInfo(list.getJSONObject(i)));
            }
            webActiveList = tmpList;
        }
        webActiveSpecial = LiveWebActiveBean.getInfo(data, "h5_activity_special");

        if (data.has("buff")) {
            try {
                JSONObject buf = data.getJSONObject("buff");
                // The constructor flag records the slot: false here, true for buff2. A buff
                // without an "id" throws inside readJson, is caught, and leaves liveBuffInfo null.
                LiveBuffBean bean = new LiveBuffBean(false);
                bean.readJson(buf);
                liveBuffInfo = bean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (data.has("buff2")) {
            try {
                JSONObject buf = data.getJSONObject("buff2");
                LiveBuffBean bean = new LiveBuffBean(true);
                bean.readJson(buf);
                liveBuff2Info = bean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
