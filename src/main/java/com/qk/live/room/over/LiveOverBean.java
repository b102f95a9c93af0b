/*
 * Holds, as public fields that the code filling it sets directly, the values for the after-session
 * screen: experience and level counters, the host's identity with start and end times, several
 * count fields, lists of users and other sessions, a gift user, share and banner data, and a
 * recommendation array with a timestamp. It has no behaviour of its own.
 */
package com.qk.live.room.over;

import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.bean.ShareBean;
import com.qk.live.bean.LiveAnchorBean;
import com.qk.live.bean.LiveListBean;
import com.qk.live.bean.LiveUserBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.BaseResponse;

/**
 * Data for the screen shown after a live session ends, carried on an BaseResponse.
 */
public class LiveOverBean extends BaseResponse {

    public int totalExp;
    public int curExp;
    public int anchorLevel;
    public int liveExp;

    public boolean isFollow;
    public String title;
    public String name;
    public String head;
    public long id;
    public long uid;
    public long start;
    public long end;
    public String coverUrl;

    public int userNum;
    public int liveNum;
    public long points;
    public int payNum;
    public int fansNum;

    public String bills;

    public String topHeat;
    public String note;

    public List<LiveUserBean> userList;
    public LiveAnchorBean giftUser;
    public List<LiveListBean> liveList;
    public String liveListTag;

    public String closeReason;

    public ShareBean share;
    public String shareNote;
    public ArrayList<BaseBannerBean> bannerList;

    public int interactiveNum;
    public long roomId;
    /**
     * Kept as a raw org.json array rather than mapped to beans, so readers must parse its entries
     * themselves.
     */
    public JSONArray recommendJsonArray;
    public long recommendLastTms;

    public boolean isQK;
}
