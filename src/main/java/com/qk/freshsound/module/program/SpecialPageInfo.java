/*
 * Parses the album page response into the album bean and the page's side sections, handing each
 * section to its bean's own parser.
 */
package com.qk.freshsound.module.program;

import com.qk.freshsound.bean.GuessBean;
import com.qk.freshsound.bean.MainCommentBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.bean.VipBean;
import com.qk.lib.common.bean.WebBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class SpecialPageInfo extends BaseResponse {
    public SpecialBean info;
    public VipBean vip;
    public List<GuessBean> guessList;
    public MainCommentBean commentInfo;
    public BaseList<ProgramBean> list;
    public ShareBean shareInfo;
    public WebBean active_fish;
    public int order;

    @Override
    public void readJson(JSONObject obj) throws JSONException {
        // getJSONObject throws JSONException if "special" or "main_comment" is missing, which
        // aborts the whole parse. The other sections go through helpers that receive the full
        // object.
        info = new SpecialBean(obj.getJSONObject("special"));
        vip = new VipBean(obj);
        guessList = GuessBean.getGuessList(obj, "guess_list");
        commentInfo=new MainCommentBean(obj.getJSONObject("main_comment"));
        list = ProgramBean.getProgramList(obj, "program_list");
        shareInfo = ShareBean.getInfo(obj);
        active_fish = WebBean.getInfo(obj, "active_fish");
        // An absent or non-numeric order defaults to 0.
        order = obj.optInt("order", 0);
    }
}
