/*
 * Holds the state of a live room as plain public fields, with no parsing of its own. This covers
 * host identity, PK, talk and qualifying states, ranking and game figures, share text, fan club
 * status, the performance schedule, activity links and the seat array. Every field starts as null,
 * 0 or false until something assigns it.
 */
package com.qk.live.bean;

import com.qk.live.room.pk.LivePkBean;

import java.util.List;

import unnamed.BaseResponse;

public class LiveRoomBean extends BaseResponse {
    public long id;
    public String qid;
    public int suidType;
    public long roomId;
    public String headFrame;
    public String head;
    public String name;
    public int sex;
    public int role;
    public int anchorUserLevel;
    public int followState;
    public long uid;
    public long start;
    /**
     * pkInfo, talkInfo and qualifyingInfo share the LivePkBean type, and each is null until
     * assigned.
     */
    public LivePkBean pkInfo;
    public LivePkBean talkInfo;
    public LivePkBean qualifyingInfo;
    public long talkSyncTms;
    public String comingBgUrl;
    public String comingBgSvga;
    public String luckUrl;
    public String msgAnchor;
    public String msgUser;
    public String comingPrefix;
    public String comingSuffix;
    public String punishes;
    public boolean noLuck;
    public String richHead;
    public String patronName;
    public String headDecorate;
    public int points;
    public int promptStyle;
    public String promptContent;
    public boolean isFollowShowFansClubTip;
    public int enterEffectId;
    public String enterEffectSvgaUrl;
    public int enterEffectSvgaFillType;

    public int rankTotal;
    public String rankOrder;
    public String rankValue;
    public int gameStatus;
    public long bestUserUid;
    public String bestUserHead;
    public String bestUserName;
    public int gameApplyStatus;
    public int gameApplyNum;
    /**
     * The red and blue weapon style, lines, level and charm fields form two parallel groups of
     * four with matching suffixes and types.
     */
    public String redWeaponsStyle;
    public int redWeaponsLines;
    public int redWeaponsLevel;
    public int redCharm;
    public String blueWeaponsStyle;
    public int blueWeaponsLines;
    public int blueWeaponsLevel;
    public int blueCharm;
    public boolean isHost;
    public String fansName;
    /**
     * rankList and callList hold LiveUserBean entries, whose readJson requires a uid key.
     */
    public List<LiveUserBean> rankList;
    public List<LiveUserBean> callList;
    public int callApplyCount;
    public String shareUrl;
    /**
     * shareTitle, shareContent, shareHeatText, shareHeatNum, fansClubNum, isJoinFansClub,
     * dhfanLevel, isQualifyingOpen, rankOrder, rankValue and anchorLevel also appear, with the
     * same names and types, in LiveMoreBean.
     */
    public String shareTitle;
    public String shareContent;
    public String shareHeatText;
    public int shareHeatNum;
    public String coverUrl;
    public String title;
    public int mode;
    public int fansClubNum;
    public boolean isJoinFansClub;
    public int dhfanLevel;
    /**广播、房间公告*/
    public String bulletin;
    public boolean isShowBulletin;
    public boolean isShowGame;
    public boolean isTaskOpen;
    public long performUid;
    public String performHeartthrob;
    public long performTime;
    public long performNextTime;
    /**直播间活动Url*/
    public String activeUrl;
    public String activeTitle;
    public String activeUrlTitle;
    public String activePic;
    public boolean isRedPacketOpen;
    public int performWillMode;
    public String performNextName;
    public String performNextHead;
    /**晋级赛*/
    public boolean isQualifyingOpen;
    public long gameUserUid;
    public String gameUserHead;
    public long fixedTime;
    public boolean isAnchorPassMute;
    /**是否隐身*/
    public boolean isInvisible;
    public boolean isQK;
    public boolean isPartyPkOpen;
    public String partyNoticeTitle;
    public int performMyVote;
    public boolean isPartyPKMeleeBegin;
    public boolean anchorBusy;
    public long overTime;
    public boolean isNoBox;
    public int anchorLevel;

    /**
     * Each seat is a LiveRoomSeatBean built from a position number. The array is null until
     * assigned, and its length is not fixed here.
     */
    public LiveRoomSeatBean[] seat;

}
