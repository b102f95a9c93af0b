/*
 * Models a special with its pricing, counts, update info and tags, filled from JSON by readJson
 * through opt getters so missing keys leave defaults. getSpecialList builds a list from a JSON
 * array. isPay and isSystemCreate turn integer codes into booleans.
 */
package com.qk.freshsound.bean;

import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.ShareBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialBean extends ContentBaseInfo {

    public String title;
    public String des;
    public String cover;
    public boolean isCoverOblong;
    public String mark;
    public ArrayList<TagBean> tagList;
    public String intro;
    public String imageIntro;
    public boolean isPlayBill;
    public boolean isBuy;
    public boolean isTimeFree;
    public int type;
    /**
     * The discount and price fields stay strings exactly as received, so they keep whatever
     * formatting the JSON has. An absent key gives an empty string.
     */
    public String svipDiscount;
    public int payType;
    public String payIntro;
    public String priceOld;
    public String price;
    public String priceSvip;
    public String priceSingleOld;
    public String priceSingle;
    public String priceSingleSvip;
    public int playNum;
    public int programNum;
    public int buyPeopleNum;
    public int reviewNum;
    public int buyNum;
    public long updateTms;
    public String updateDes;
    public boolean isFinish;
    public ArrayList<TagBean> typeList;
    public boolean isCreateSpecial;
    /**
     * Filled from the downloadable key as an integer, not a boolean.
     */
    public int downloadAble;
    public boolean isRemoved;
    /**
     * A raw integer flag; read it through isSystemCreate().
     */
    public int isSystemCreate;

    public SpecialBean(JSONObject json) {
        readJson(json);
    }

    /**
     * True only for the value 1; 0, 2 or any other value gives false.
     */
    public boolean isSystemCreate() {
        if (1 == isSystemCreate) {
            return true;
        }
        return false;
    }

    /**
     * Builds a bean with only isCreateSpecial set. All parsed fields keep their defaults, with
     * strings and lists null.
     */
    public SpecialBean(boolean isCreate) {
        isCreateSpecial = isCreate;
    }

    /**
     * Elements that are not objects are skipped, and a missing or non-array key gives an empty
     * list.
     */
    public static BaseList<SpecialBean> getSpecialList(JSONObject json, String key) {
        BaseList<SpecialBean> list = new BaseList<>();
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    list.add(new SpecialBean(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Pay types 1 and 2 count as paid; 0 and any other value do not.
     */
    public boolean isPay() {
        return payType == 1 || payType == 2;
    }

    @Override
    public void readJson(JSONObject json) {
        type = json.optInt("type");
        id = json.optLong("id");
        uid = json.optLong("uid");
        name = json.optString("name");
        head = json.optString("head");
        followState = json.optInt("follow_state");
        isLive = json.optBoolean("is_live");
        title = json.optString("title");
        des = json.optString("des");
        cover = json.optString("cover");
        isCoverOblong = json.optBoolean("is_cover_oblong");
        releaseTms = json.optLong("release_tms");
        mark = json.optString("mark");
        tagList = TagBean.getTagList(json);
        intro = json.optString("intro");
        imageIntro = json.optString("image_intro");
        isPlayBill = json.optBoolean("is_playbill");
        praiseNum = json.optInt("praise_num");
        isPraise = json.optBoolean("is_praise");
        collectNum = json.optInt("collect_num");
        isCollect = json.optBoolean("is_collect");
        commentNum = json.optInt("comment_num");
        isBuy = json.optBoolean("is_buy");
        isTimeFree = json.optBoolean("is_time_free");
        svipDiscount = json.optString("svip_discount");
        payType = json.optInt("pay_type");
        payIntro = json.optString("pay_intro");
        // The price fields read the keys ending in _new, so old_price_new fills priceOld and
        // svip_price_new fills priceSvip.
        priceOld = json.optString("old_price_new");
        price = json.optString("price_new");
        priceSvip = json.optString("svip_price_new");
        priceSingleOld = json.optString("old_single_price_new");
        priceSingle = json.optString("single_price_new");
        priceSingleSvip = json.optString("svip_single_price_new");
        playNum = json.optInt("play_num");
        programNum = json.optInt("program_num");
        buyPeopleNum = json.optInt("buy_people_num");
        reviewNum = json.optInt("review_num");
        buyNum = json.optInt("buy_num");
        updateTms = json.optLong("update_tms");
        updateDes = json.optString("update_des");
        isFinish = json.optBoolean("is_finish");
        tms = json.optLong("tms");
        share = ShareBean.getInfo(json);
        reviewState = json.optInt("review_state");
        isRemoved = json.optBoolean("is_removed");
        // Both is_system_create and downloadable are kept as integers rather than booleans.
        isSystemCreate = json.optInt("is_system_create");
        downloadAble = json.optInt("downloadable");
        typeList = TagBean.getTagList(json, "type_list");
    }
}
