/*
 * Models one audio program with its playback state, pay flags, tags and its position in a list.
 * readJson fills both the shared ContentBaseInfo fields and the program's own fields from one JSON
 * object, using opt getters so missing keys only leave defaults. getProgramList builds a list and
 * numbers each program by its array index, in the direction chosen by the container's order key.
 */
package com.qk.freshsound.bean;

import android.text.TextUtils;

import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.ShareBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramBean extends ContentBaseInfo {

    /**
     * Values for playState; playState starts at 0, which is STATE_LOADING.
     */
    public static final int STATE_LOADING = 0;
    public static final int STATE_PLAY = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_STOP = 3;

    /**
     * Kept private behind the getter and setter below. readJson never sets it, so it stays 0 until
     * set.
     */
    private int playMilliseconds = 0;
    public int secondaryProgress = 0;

    public long specialId;
    /**
     * Stays -1 until readJson runs; after that, a missing type key gives 0.
     */
    public int type = -1;


    public String title;
    public String cover;
    public String audioUrl;
    public int audioDur;
    public int playNum;
    public List<TagBean> tagList;
    public String intro;
    public String imageIntro;
    public String info;
    public int browseNum;
    public boolean isPay;
    public boolean isBuy;
    public boolean isReview;
    public boolean isComplete;
    public int curProgramNum;
    public long playTms;
    public long listenTms;
    public long playbillId;
    public SpecialBean special;
    public ArrayList<TagBean> typeList;
    public ArrayList<ThemePlaybillBean> themePlaybillList;


    public int record;
    public int playState = 0;
    public boolean isLastPlay;
    public boolean isAvailable = true;//可以播放为true,不可以播放为false，默认为true
    /**
     * Derived in readJson from biz_name and ab_name. AudioBookBean may replace it with its own
     * value.
     */
    public String from;

    /**
     * A 1-based position set only by getProgramList; beans built directly keep 0.
     */
    public int orderNumber;

    public ProgramBean(JSONObject json) {
        readJson(json);
    }

    /**
     * Leaves every field at its default, with type -1 and isAvailable true.
     */
    public ProgramBean() {

    }

    public int getPlayMilliseconds() {
        return playMilliseconds;
    }

    public void setPlayMilliseconds(int playMilliseconds) {
        this.playMilliseconds = playMilliseconds;
    }

    /**
     * The order key is read from the container object, not from each program. With three programs,
     * order 0 numbers them 1, 2, 3, and any other value numbers them 3, 2, 1. Numbers come from
     * the array index, so a skipped non-object element leaves a gap.
     */
    public static BaseList<ProgramBean> getProgramList(JSONObject json, String key) {
        BaseList<ProgramBean> list = new BaseList<>();
        JSONArray array = json.optJSONArray(key);
        int order = json.optInt("order", 0);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    ProgramBean bean = new ProgramBean(array.getJSONObject(i));
                    if (order == 0) {
                        bean.orderNumber = i + 1;
                    } else {
                        bean.orderNumber = array.length() - i;
                    }
                    list.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    @Override
    public void readJson(JSONObject json) {
        specialId = json.optLong("special_id");
        type = json.optInt("type");
        id = json.optLong("id");
        uid = json.optLong("uid");
        name = json.optString("name");
        head = json.optString("head");
        followState = json.optInt("follow_state");
        isLive = json.optBoolean("is_live");
        title = json.optString("title");
        cover = json.optString("cover");
        audioUrl = json.optString("audio_url");
        audioDur = json.optInt("audio_dur");
        releaseTms = json.optLong("release_tms");
        playNum = json.optInt("play_num");
        tagList = TagBean.getTagList(json);
        intro = json.optString("intro");
        imageIntro = json.optString("image_intro");
        praiseNum = json.optInt("praise_num");
        isPraise = json.optBoolean("is_praise");
        collectNum = json.optInt("collect_num");
        isCollect = json.optBoolean("is_collect");
        commentNum = json.optInt("comment_num");
        isPay = json.optBoolean("is_pay");
        isBuy = json.optBoolean("is_buy");
        isReview = json.optBoolean("is_review");
        curProgramNum = json.optInt("cur_program_num");
        playTms = json.optLong("play_tms");
        listenTms = json.optLong("listen_tms");
        browseNum = json.optInt("browse_num");
        tms = json.optLong("tms");
        share = ShareBean.getInfo(json);
        reviewState = json.optInt("review_state");
        isRemoved = json.optBoolean("is_removed");
        bizName = json.optString("biz_name");
        abName = json.optString("ab_name");
        // from joins the two names with a dash only when both are nonempty; otherwise it is "".
        if (TextUtils.isEmpty(bizName) || TextUtils.isEmpty(abName)) {
            from = "";
        } else {
            from = bizName + "-" + abName;
        }
        // tagList comes from tag_list and typeList from type_list. Each is an empty list, never
        // null, when its key is absent.
        typeList = TagBean.getTagList(json, "type_list");
    }

    public String bizName;
    public String abName;

    public boolean isRemoved;
}
