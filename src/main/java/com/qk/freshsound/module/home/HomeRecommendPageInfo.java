/*
 * Holds one recommendation page response, filled by readJson from a JSONObject. It reads the
 * page's scalar fields and then hands the program, theme playlist, type, share and banner sections
 * to each bean's own parser.
 */
package com.qk.freshsound.module.home;

import com.qk.freshsound.audio.audiotool.ThemePlaybillTypeBean;
import com.qk.freshsound.bean.BannerBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.ShareBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseResponse;

public class HomeRecommendPageInfo extends BaseResponse {
    public BaseList<BannerBean> bannerList;

    public List<ThemePlaybillBean> theme_playbill_list;

    public long daily_id;
    public long date_tms;
    public String title;
    public String cover;
    public List<ProgramBean> program_list;

    public ArrayList<ThemePlaybillTypeBean> type_list;
    public ShareBean share;

    @Override
    public void readJson(JSONObject object) throws JSONException {
        // optLong gives 0 for a missing key, so daily_id and date_tms read as 0 instead of
        // throwing.
        daily_id = object.optLong("daily_id");
        date_tms = object.optLong("date_tms");
        title = object.optString("title");
        cover = object.optString("cover");

        // Each list is built by its bean's static helper from the named key, so how a missing key
        // is handled depends on those helpers.
        program_list = ProgramBean.getProgramList(object, "program_list");
        theme_playbill_list = ThemePlaybillBean.getList(object, "theme_playbill_list");
        type_list = ThemePlaybillTypeBean.getTypeList(object, "type_list");

        share = ShareBean.getInfo(object);

        bannerList = BannerBean.getBannerList(object, "banner_list");
    }
}
