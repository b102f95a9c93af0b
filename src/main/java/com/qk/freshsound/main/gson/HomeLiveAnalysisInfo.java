/*
 * Holds the live channel home data: banners, a paged live list, a plain liked list, rank entries
 * and a list of user ids.
 */
package com.qk.freshsound.main.gson;

import java.util.List;

import unnamed.BaseGsonInfo;
import unnamed.PagedList;
import unnamed.RankInfo;

/**
 * 首页直播频道解析类
 */

public class HomeLiveAnalysisInfo extends BaseGsonInfo{

    public List<BannerGsonInfo> banner_list;

    /**
     * Unlike like_list, this list is a PagedList, which lets the live list be loaded page by page.
     */
    public PagedList<LiveListInfo> live_list;

    public List<LiveListInfo> like_list;

    public List<RankInfo> listRank;

    public List<Long> uid_list;//用户id
}
