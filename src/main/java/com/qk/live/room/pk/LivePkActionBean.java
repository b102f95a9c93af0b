/*
 * Has no readJson of its own, so every field keeps its default (0, false or null) until other code
 * sets it.
 */
package com.qk.live.room.pk;

import com.qk.live.bean.LiveUserBean;

import java.util.List;

import unnamed.BaseResponse;
import unnamed.LivePkTime;

/**
 * The reply to a PK action (invite, match, qualifying info), filled by LiveRoomRepository.
 */
public class LivePkActionBean extends BaseResponse {
    public long pkId;
    public long uid;
    public String name;
    public String head;
    public int gender;
    public int anchorLevel;
    public boolean isCanTalk;
    public boolean isMute;
    public int rule;
    public int matchRule;
    public int reward;
    public int time;
    public long endTms;
    /**
     * timeList and userList start null rather than empty, so readers must check them before
     * iterating.
     */
    public List<LivePkTime> timeList;
    public List<LiveUserBean> userList;
    public String qualifySeason;
    public String qualifyingCover;
    public long qualifyingEndTms;
    public int qualifyingSwitch;
    public int segmentLevel;
    public String segmentName;
    public int segmentPoint;
    public String segmentUrl;
    public int validNum;
    public int winningNum;
    /**
     * winningChance is kept as text, unlike the numeric validNum and winningNum.
     */
    public String winningChance;
}
