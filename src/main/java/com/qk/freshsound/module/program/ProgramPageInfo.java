/*
 * Collects the parts of a program page from one JSON response. readJson fills each part from its
 * key and sets isUpdated once every step has got through. The constructor taking a program lets a
 * page start with a known program before any response is parsed.
 */
package com.qk.freshsound.module.program;

import com.qk.freshsound.bean.GuessBean;
import com.qk.freshsound.bean.MainCommentBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.bean.VipBean;
import com.qk.lib.common.bean.WebBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class ProgramPageInfo extends BaseResponse {

    public ProgramBean program;
    public SpecialBean special;
    public VipBean vip;
    public List<GuessBean> guessList;
    public MainCommentBean commentInfo;
    public BaseList<ProgramBean> list;
    public ShareBean shareInfo;
    public ArrayList<ThemePlaybillBean> themePlaybillList;
    public WebBean active_fish;

    /**
     * isUpdated is set by readJson; this class never sets isUpdateOK or isNeedPlay.
     */
    public boolean isUpdated;
    public boolean isUpdateOK;
    public boolean isNeedPlay;

    public ProgramPageInfo(ProgramBean program) {
        super();
        this.program = program;
    }

    @Override
    public void readJson(JSONObject json) throws JSONException {
        // A missing key leaves the field as it was, so a program passed to the constructor
        // survives a response that has no program object.
        if (json.has("program")) {
            program = new ProgramBean(json.getJSONObject("program"));
        }
        if (json.has("special")) {
            special = new SpecialBean(json.getJSONObject("special"));
        }
        // The vip data, guess list, program list and share info are built from the whole object
        // with no key check, so every parse replaces them.
        vip = new VipBean(json);
        guessList = GuessBean.getGuessList(json, "guess_list");
        if (json.has("main_comment")) {
            commentInfo = new MainCommentBean(json.getJSONObject("main_comment"));
        }
        list = ProgramBean.getProgramList(json, "program_list");
        shareInfo = ShareBean.getInfo(json);
        if (json.has("theme_playbill_list")) {
            themePlaybillList = ThemePlaybillBean.getList(json, "theme_playbill_list");
        }
        if (json.has("active_fish")) {
            active_fish = WebBean.getInfo(json.getJSONObject("active_fish"));
        }
        // This is reached only if no getJSONObject call above threw JSONException; otherwise
        // isUpdated keeps its previous value.
        isUpdated = true;
    }

    public ProgramPageInfo() {
    }
}
