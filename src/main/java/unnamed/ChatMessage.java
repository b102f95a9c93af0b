/*
 * Holds one message in two sets of public fields: the ones the room channel's JSON fills (type,
 * uid, content and the rest) and the view-side names that buildContent derives from them. Callers
 * run prepare or buildContent once after parsing and before a view reads the view-side names. A
 * view-side value that is already set is left alone, so a message the room builds itself keeps its
 * own values. hasRoleInfo looks at userInfo alone.
 */
package unnamed;

import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveDiamondRecommendBean;
import com.qk.live.bean.LiveGiftEffectBean;
import com.qk.live.bean.LivePkOverWinBean;
import com.qk.live.bean.LiveRedPacketBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.room.active.LiveActiveBean;
import com.qk.live.room.active.LiveBuffBean;
import com.qk.live.room.active.LiveWebActiveBean;
import com.qk.live.room.game.LiveGameBean;
import com.qk.live.room.luckydraw.LiveLuckyAwardBean;
import com.qk.live.room.msg.LiveEffectMsg;
import com.qk.live.room.msg.LiveMsgMedalBean;
import com.qk.live.room.pk.LivePkBean;

import java.util.List;

/**
 * One live-room chat message, as LiveMsgLogic.parseMsg reads it from the room channel's JSON.
 */
public class ChatMessage {
    /**
     * buildContent copies this into msgType only while msgType is still 0.
     */
    public int type;
    public long msgId;
    public long targetId;
    /**
     * Sender id; it becomes fromUid and, through fromUid, userId.
     */
    public long uid;
    public int subType;
    /**
     * Used for userName only when nickname is also null.
     */
    public String name;
    public int nameColor;
    /**
     * Last fallback for headUrl, after avatar.
     */
    public String head;
    public String headFrame;
    public int level;
    public int anchorLevel360;
    public int fansClubLevel;
    public int dhfanLevel;
    public int role;
    public String honor;
    /**
     * Becomes timestamp while timestamp is still 0.
     */
    public long time;
    public int reason;
    public String cover;
    public long synTms;
    public List<LiveMsgMedalBean> medalList;
    public String medalWealth;
    public String content;
    public int contentColor;
    public String popUrl;
    public String decorateUrl;
    public LiveGiftEffectBean giftEffect;
    /**
     * First choice for pkBean, and the only source of pkInfo.
     */
    public LivePkBean pk;
    public LivePkBean talk;
    public LivePkBean qualifying;
    public String svgaUrl;
    public int fillType;
    public LiveActiveBean activity;
    public long targetUid;
    public String targetName;
    public String targetHead;
    public List<LiveEffectMsg> giftList;
    public int userNum;
    /**
     * Feeds bgImageUrl only when comingBgUrl is null; bgSvga works the same way with comingBgSvga.
     */
    public String bg;
    public String bgSvga;
    /**
     * Unlike most fields here, prefix and suffix are themselves targets: buildContent fills them
     * from comingPrefix and comingSuffix when they are null.
     */
    public String prefix;
    public String suffix;
    public boolean isPass;
    public int willMode;
    public int mineMute;
    public int mineMutePassivity;
    public int otherMute;
    public int otherMutePassivity;
    public boolean isPassive;
    public long nextUserUid;
    public long srcUid;
    public int showNum;
    public int noticeType;
    public int noticeColorLeft;
    public int noticeColorRight;
    public String noticeTitle;
    public String tail;
    public String noticeH5;
    public int mode;
    public boolean anchorMute;
    public boolean isUpdateNoticeTitle;
    public String partyNoticeTitle;
    public String minePkRank;
    public String otherPkRank;
    public String minePkRankUids;
    public String otherPkRankUids;
    public String skinUrl;
    public List<String> skinUrls;
    public int skinTime;
    public String rankOrder;
    public String rankValue;
    public String rankUp;
    public long gameOutpostTms;
    public LiveLuckyAwardBean luckyAward;
    public String heartthrob;
    public LiveRedPacketBean redPacket;
    public int heatLevel;
    public int heatValue;
    public String headDecorate;
    public String svgaName;
    public String svgaDes;
    public long inviteUid;
    public int segmentLevel;
    public String segmentUrl;
    /**
     * Can only switch host on; see buildContent.
     */
    public boolean isHost;
    public List<List<Long>> angleList;
    public List<LiveUserBean> callList;
    public List<LiveUserBean> rankList;
    public String punishes;
    public BaseList<LiveWebActiveBean> h5Activities;
    public LiveDiamondRecommendBean diamondRecommend;
    public LiveGameBean game;
    public LiveBuffBean buff;
    public LiveBuffBean buff2;
    public int partyOverWinStatus;
    public List<LivePkOverWinBean> partOverList;
    public int gameStatus;
    public int gamingStatus;
    public int gameNumber;
    public int status;
    public int redCharm;
    public int redWeaponsLevel;
    public int redWeaponsLines;
    public String redWeaponsStyle;
    public int blueCharm;
    public int blueWeaponsLines;
    public int blueWeaponsLevel;
    public String blueWeaponsStyle;
    public String qid;
    public int partyOrder;
    public String srcName;
    public String srcHead;
    public List<LiveRoomSeatBean> seatList;
    public LiveRoomSeatBean seat;
    public int points;

    // Names the room's views read. buildContent fills them from the fields above.
    public long fromUid, toUid, userId, anchorUid, messageId, removeId, callUid, guestUid, performUid, talkSyncTms, timestamp, countdown, performTime;
    public String userName, nickname, headUrl, avatar, avatarUrl, userHeadUrl, headFrameUrl, honorText, wealthMedalUrl, popKey;
    public String anchorName, anchorHeadUrl, ticketUserName, bgImageUrl, bgSvgaUrl, fansClubSvgaUrl, backgroundUrl, badgeUrl, levelUrl;
    public String comingBgUrl, comingBgSvga, comingPrefix, comingSuffix, enterEffectSvgaUrl, coverUrl, chatText, guestName, inviterName;
    public String h5, titleUrl, iconUrl, rankUpMessage, text;
    /**
     * buildContent treats 0 as unset, so a real 0 here is overwritten: a textColor of 0 with
     * contentColor set ends up as contentColor.
     */
    public int userLevel, anchorLevel, fansClubType, fansClubColor, textColor, enterEffectId, enterEffectSvgaFillType;
    public int action, callApplyCount, challengeLeft, channel, code, colorLeft, colorRight, count, heatCount, msgType;
    public int performMode, pkResult, pkState, rating, seatIndex, source;
    public boolean highlight, needsHighlight, followed, auditPassed, hasMicChange, host, isTitleUpdate, micOn, passMute;
    public List<LiveMsgMedalBean> medals;
    public List<LiveEffectMsg> effects;
    public List<LivePkOverWinBean> overWinList;
    public LiveActiveBean activeBean;
    public LiveGameBean gameBean;
    public LivePkBean pkBean, pkInfo;
    public LiveGiftEffectBean reward;
    public LiveUserBean userInfo;

    /**
     * True when the message carries the sender's role and card, so the room may take them over.
     */
    public boolean hasRoleInfo() {
        // True only when the channel sent a userInfo object; no other field is checked.
        return userInfo != null;
    }

    /**
     * Fills the names the room's views read from the fields the channel sets. A name that is
     * already set (a message the room built itself) is kept.
     */
    public void buildContent() {
        // Order matters here: fromUid is settled first so userId can fall back to it. With uid 42
        // and both unset, both end up as 42.
        if (fromUid == 0) fromUid = uid;
        if (userId == 0) userId = fromUid;
        if (toUid == 0) toUid = targetUid;
        // nickname takes priority over name, and the next line copies the result back. With
        // nickname null and name "A", userName and nickname both end up as "A".
        if (userName == null) userName = nickname != null ? nickname : name;
        if (nickname == null) nickname = userName;
        // The same mirror pattern: avatar, or else head, fills headUrl, and then avatar and
        // userHeadUrl copy headUrl.
        if (headUrl == null) headUrl = avatar != null ? avatar : head;
        if (avatar == null) avatar = headUrl;
        if (userHeadUrl == null) userHeadUrl = headUrl;
        if (headFrameUrl == null) headFrameUrl = headFrame;
        if (userLevel == 0) userLevel = level;
        if (honorText == null) honorText = honor;
        if (medals == null) medals = medalList;
        if (wealthMedalUrl == null) wealthMedalUrl = medalWealth;
        if (popKey == null) popKey = popUrl;
        if (textColor == 0) textColor = contentColor;
        // The coming fields take priority over the plain bg fields; each pair falls back only when
        // the coming value is null.
        if (bgImageUrl == null) bgImageUrl = comingBgUrl != null ? comingBgUrl : bg;
        if (bgSvgaUrl == null) bgSvgaUrl = comingBgSvga != null ? comingBgSvga : bgSvga;
        if (prefix == null) prefix = comingPrefix;
        if (suffix == null) suffix = comingSuffix;
        if (fansClubSvgaUrl == null) fansClubSvgaUrl = enterEffectSvgaUrl;
        if (effects == null) effects = giftList;
        if (activeBean == null) activeBean = activity;
        if (gameBean == null) gameBean = game;
        // Takes the first non-null of pk, talk and qualifying. pkInfo takes only pk, so a
        // talk-only message gets a pkBean while pkInfo stays null.
        if (pkBean == null) pkBean = pk != null ? pk : talk != null ? talk : qualifying;
        if (pkInfo == null) pkInfo = pk;
        if (reward == null) reward = giftEffect;
        if (overWinList == null) overWinList = partOverList;
        if (messageId == 0) messageId = msgId;
        if (timestamp == 0) timestamp = time;
        if (talkSyncTms == 0) talkSyncTms = synTms;
        if (msgType == 0) msgType = type;
        if (text == null) text = content;
        if (h5 == null) h5 = noticeH5;
        if (colorLeft == 0) colorLeft = noticeColorLeft;
        if (colorRight == 0) colorRight = noticeColorRight;
        if (count == 0) count = showNum;
        // A boolean can't tell unset from false, so this can only set host to true and never
        // clears it.
        if (!host) host = isHost;
        if (iconUrl == null) iconUrl = segmentUrl;
        if (rating == 0) rating = segmentLevel;
    }

    /**
     * An alias for buildContent. The sources don't change, so running it again leaves the derived
     * values as they were.
     */
    public void prepare() { buildContent(); }
}
