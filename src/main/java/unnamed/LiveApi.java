/*
 * Builds the live room's request URLs with one static method per request, each a single call to
 * UrlBuilder.buildUrl. Every method passes a path made of "live/" and its own name without the Url
 * suffix. It then passes its arguments in declaration order, each preceded by a key spelled
 * exactly like its parameter. The class holds no fields, so the methods can be called in any
 * order. Nothing here checks, trims or escapes an argument.
 */
package unnamed;

import java.util.List;

/**
 * URLs of the live room's requests: the path "live/<name>" with the arguments as query parameters.
 */
public class LiveApi {

    /**
     * For liveUid 10, myUid 20, type 1 and value 5 this becomes buildUrl("live/action", "liveUid",
     * 10, "myUid", 20, "type", 1, "value", 5), with keys and values alternating after the path.
     */
    public static String actionUrl(long liveUid, long myUid, int type, long value) {
        return UrlBuilder.buildUrl("live/action", "liveUid", liveUid, "myUid", myUid, "type", type, "value", value);
    }

    /**
     * Takes only the caller's own uid, so the same uid always yields the same arguments to
     * UrlBuilder.
     */
    public static String activePlayUrl(long myUid) {
        return UrlBuilder.buildUrl("live/activePlay", "myUid", myUid);
    }

    public static String authUrl(long myUid) {
        return UrlBuilder.buildUrl("live/auth", "myUid", myUid);
    }

    /**
     * The target comes first here, toUid then myUid; both are long, so swapped arguments still
     * compile and send each id under the other's key.
     */
    public static String backpackUrl(long toUid, long myUid) {
        return UrlBuilder.buildUrl("live/backpack", "toUid", toUid, "myUid", myUid);
    }

    /**
     * roomId and boxId are both long and follow the two uids, making four pairs in all.
     */
    public static String boxActionUrl(long liveUid, long myUid, long roomId, long boxId) {
        return UrlBuilder.buildUrl("live/boxAction", "liveUid", liveUid, "myUid", myUid, "roomId", roomId, "boxId", boxId);
    }

    /**
     * p1 and p2 are ints sent under the keys "p1" and "p2" after roomId, in that order.
     */
    public static String boxResultsUrl(long liveUid, long myUid, long roomId, int p1, int p2) {
        return UrlBuilder.buildUrl("live/boxResults", "liveUid", liveUid, "myUid", myUid, "roomId", roomId, "p1", p1, "p2", p2);
    }

    /**
     * needCache is a boolean handed to UrlBuilder as it is; how true and false appear in the query
     * is decided there.
     */
    public static String callStateUrl(long liveUid, long myUid, long toUid, boolean needCache) {
        return UrlBuilder.buildUrl("live/callState", "liveUid", liveUid, "myUid", myUid, "toUid", toUid, "needCache", needCache);
    }

    public static String chatPopUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/chatPop", "liveUid", liveUid, "myUid", myUid);
    }

    public static String checkFlagUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/checkFlag", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * myUid comes before liveUid in this signature, the reverse of actionUrl; both are long, so a
     * swap compiles and sends each id under the wrong key.
     */
    public static String checkLiveUserUrl(long myUid, long liveUid, int flag) {
        return UrlBuilder.buildUrl("live/checkLiveUser", "myUid", myUid, "liveUid", liveUid, "flag", flag);
    }

    /**
     * The first id is sent under the plain key "uid", not "liveUid" or "toUid".
     */
    public static String checkStatusUrl(long uid, long myUid, int action) {
        return UrlBuilder.buildUrl("live/checkStatus", "uid", uid, "myUid", myUid, "action", action);
    }

    /**
     * Takes no arguments, so only the path reaches UrlBuilder; luckyAwardUrl and
     * luckyExchangeInfoUrl work the same way.
     */
    public static String connectionCheckUrl() {
        return UrlBuilder.buildUrl("live/connectionCheck");
    }

    /**
     * couponId is a String, unlike the long ids elsewhere, and goes to UrlBuilder unchanged; a
     * null id is passed on as null.
     */
    public static String couponActionUrl(long myUid, int type, String couponId) {
        return UrlBuilder.buildUrl("live/couponAction", "myUid", myUid, "type", type, "couponId", couponId);
    }

    /**
     * coverId sits between liveUid and myUid, so three long ids in a row must be passed in exactly
     * that order.
     */
    public static String coverActionUrl(long liveUid, long coverId, long myUid, int action) {
        return UrlBuilder.buildUrl("live/coverAction", "liveUid", liveUid, "coverId", coverId, "myUid", myUid, "action", action);
    }

    public static String coverDecorateUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/coverDecorate", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * A party room: the start page hands in the cover, the title and the share type.
     */
    public static String createLiveByTitleUrl(long myUid, String cover, String title, int shareType) {
        // Four pairs: myUid, cover, title and shareType, with no mode, notice, tag, price or id as
        // in createLiveUrl.
        return UrlBuilder.buildUrl("live/createLiveByTitle", "myUid", myUid, "cover", cover, "title", title, "shareType", shareType);
    }

    /**
     * The start page hands in the mode, cover, title, notice, tag id, honor type, price, the id it
     * was opened with and the share type.
     */
    public static String createLiveUrl(int mode, long myUid, String cover, String title, String notice, long tagId, int honorType, int price, long id, int shareType) {
        // Ten pairs in declaration order, from "mode" to "shareType". tagId and id are long while
        // mode, honorType, price and shareType are int, so the compiler catches a long passed as
        // price but not tagId and id swapped.
        return UrlBuilder.buildUrl("live/createLive", "mode", mode, "myUid", myUid, "cover", cover, "title", title, "notice", notice, "tagId", tagId, "honorType", honorType, "price", price, "id", id, "shareType", shareType);
    }

    public static String danmakuUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/danmaku", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * Eight pairs. pageView and exitUid are long here, while liveActionUrl takes pageView as an
     * int. reason is the only String and is sent unchanged.
     */
    public static String detailActionUrl(long pageView, long myUid, long exitUid, int action, long param, String reason, int coupleId, int sex) {
        return UrlBuilder.buildUrl("live/detailAction", "pageView", pageView, "myUid", myUid, "exitUid", exitUid, "action", action, "param", param, "reason", reason, "coupleId", coupleId, "sex", sex);
    }

    public static String deviceInfoUrl(long myUid, long uid) {
        return UrlBuilder.buildUrl("live/deviceInfo", "myUid", myUid, "uid", uid);
    }

    /**
     * With myUid 20, liveUid 10, true and 3, the call ends with "willEnterRoom", true,
     * "slideIndex", 3.
     */
    public static String enterLiveUrl(long myUid, long liveUid, boolean willEnterRoom, int slideIndex) {
        return UrlBuilder.buildUrl("live/enterLive", "myUid", myUid, "liveUid", liveUid, "willEnterRoom", willEnterRoom, "slideIndex", slideIndex);
    }

    /**
     * The int argument is sent under the key "statue", the same key watchwordUrl uses.
     */
    public static String enterLiveWithTypeUrl(long myUid, long toUid, int statue) {
        return UrlBuilder.buildUrl("live/enterLiveWithType", "myUid", myUid, "toUid", toUid, "statue", statue);
    }

    /**
     * fansClubDetailUrl, fansClubInfoUrl and fansClubPageUrl all take (uid, myUid) in that order
     * and differ only in the path.
     */
    public static String fansClubDetailUrl(long uid, long myUid) {
        return UrlBuilder.buildUrl("live/fansClubDetail", "uid", uid, "myUid", myUid);
    }

    public static String fansClubInfoUrl(long uid, long myUid) {
        return UrlBuilder.buildUrl("live/fansClubInfo", "uid", uid, "myUid", myUid);
    }

    public static String fansClubPageUrl(long uid, long myUid) {
        return UrlBuilder.buildUrl("live/fansClubPage", "uid", uid, "myUid", myUid);
    }

    /**
     * gameActionUrl and gameContentUrl share liveUid, myUid and roomId; the first adds an int
     * action, the second a String content sent unchanged.
     */
    public static String gameActionUrl(long liveUid, long myUid, long roomId, int action) {
        return UrlBuilder.buildUrl("live/gameAction", "liveUid", liveUid, "myUid", myUid, "roomId", roomId, "action", action);
    }

    public static String gameContentUrl(long liveUid, long myUid, long roomId, String content) {
        return UrlBuilder.buildUrl("live/gameContent", "liveUid", liveUid, "myUid", myUid, "roomId", roomId, "content", content);
    }

    public static String gameDataUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/gameData", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * liveMode is an int; giftSyncUrl, performSlotGuestsUrl and redPacketTypeUrl each send it
     * under the same key "liveMode".
     */
    public static String giftSyncUrl(long liveUid, long myUid, int liveMode) {
        return UrlBuilder.buildUrl("live/giftSync", "liveUid", liveUid, "myUid", myUid, "liveMode", liveMode);
    }

    /**
     * subUid comes first and is the only value sent under that key in this class.
     */
    public static String giftTypesUrl(long subUid, long myUid) {
        return UrlBuilder.buildUrl("live/giftTypes", "subUid", subUid, "myUid", myUid);
    }

    /**
     * Nine pairs: three long uids, int type and num, booleans bag and mine, long screenOres and
     * the String faceUrl. For toUid 30, type 2 and num 1, the middle of the call reads "toUid",
     * 30, "type", 2, "num", 1.
     */
    public static String giveGiftUrl(long liveUid, long myUid, long toUid, int type, int num, boolean bag, boolean mine, long screenOres, String faceUrl) {
        return UrlBuilder.buildUrl("live/giveGift", "liveUid", liveUid, "myUid", myUid, "toUid", toUid, "type", type, "num", num, "bag", bag, "mine", mine, "screenOres", screenOres, "faceUrl", faceUrl);
    }

    public static String grabRedPacketUrl(long liveUid, long myUid, long envelopeId) {
        return UrlBuilder.buildUrl("live/grabRedPacket", "liveUid", liveUid, "myUid", myUid, "envelopeId", envelopeId);
    }

    /**
     * anchorUid is passed besides liveUid, and both come before myUid; all three are long.
     */
    public static String guestActionUrl(long liveUid, long anchorUid, long myUid, int action) {
        return UrlBuilder.buildUrl("live/guestAction", "liveUid", liveUid, "anchorUid", anchorUid, "myUid", myUid, "action", action);
    }

    public static String headFrameUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/headFrame", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * myUid leads here, followed by pageView and exitUid, the same pair detailActionUrl and
     * overRecommendUrl take.
     */
    public static String heartInfoUrl(long myUid, long pageView, long exitUid) {
        return UrlBuilder.buildUrl("live/heartInfo", "myUid", myUid, "pageView", pageView, "exitUid", exitUid);
    }

    public static String heartRankUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/heartRank", "liveUid", liveUid, "myUid", myUid);
    }

    public static String hotMoreUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/hotMore", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * hourRankUrl(10, 20, 1) sends liveUid 10, myUid 20 and type 1.
     */
    public static String hourRankUrl(long liveUid, long myUid, int type) {
        return UrlBuilder.buildUrl("live/hourRank", "liveUid", liveUid, "myUid", myUid, "type", type);
    }

    public static String listenRewardUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/listenReward", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * pageView is an int here, unlike the long pageView of detailActionUrl, heartInfoUrl and
     * overRecommendUrl, so a long value must be narrowed by the caller.
     */
    public static String liveActionUrl(long liveUid, long myUid, int pageView, long exitUid) {
        return UrlBuilder.buildUrl("live/liveAction", "liveUid", liveUid, "myUid", myUid, "pageView", pageView, "exitUid", exitUid);
    }

    public static String liveStateUrl(long myUid, long toUid) {
        return UrlBuilder.buildUrl("live/liveState", "myUid", myUid, "toUid", toUid);
    }

    /**
     * liveId is sent under its own key rather than liveUid.
     */
    public static String liveStatisticsUrl(long myUid, long liveId) {
        return UrlBuilder.buildUrl("live/liveStatistics", "myUid", myUid, "liveId", liveId);
    }

    /**
     * skip is a long here and in performGuestsUrl, while qualifyingInfoUrl takes skip as an int.
     */
    public static String liveStatusUrl(long myUid, long skip) {
        return UrlBuilder.buildUrl("live/liveStatus", "myUid", myUid, "skip", skip);
    }

    public static String luckyActionUrl(long liveUid, long myUid, int type) {
        return UrlBuilder.buildUrl("live/luckyAction", "liveUid", liveUid, "myUid", myUid, "type", type);
    }

    /**
     * No myUid is sent, only type and lotteryUid, in that order.
     */
    public static String luckyAwardProgressUrl(int type, long lotteryUid) {
        return UrlBuilder.buildUrl("live/luckyAwardProgress", "type", type, "lotteryUid", lotteryUid);
    }

    /**
     * The key is "award_id", written with an underscore like the parameter; no other key in this
     * class has one.
     */
    public static String luckyAwardRecordsUrl(int award_id) {
        return UrlBuilder.buildUrl("live/luckyAwardRecords", "award_id", award_id);
    }

    public static String luckyAwardUrl() {
        return UrlBuilder.buildUrl("live/luckyAward");
    }

    public static String luckyExchangeInfoUrl() {
        return UrlBuilder.buildUrl("live/luckyExchangeInfo");
    }

    public static String managerActionUrl(long liveUid, long myUid, int action) {
        return UrlBuilder.buildUrl("live/managerAction", "liveUid", liveUid, "myUid", myUid, "action", action);
    }

    public static String managersUrl(long myUid) {
        return UrlBuilder.buildUrl("live/managers", "myUid", myUid);
    }

    /**
     * Only the uid is sent, under the key "uid"; no myUid is included.
     */
    public static String messageHistoryUrl(long uid) {
        return UrlBuilder.buildUrl("live/messageHistory", "uid", uid);
    }

    public static String moreInfoUrl(long myUid, long liveUid) {
        return UrlBuilder.buildUrl("live/moreInfo", "myUid", myUid, "liveUid", liveUid);
    }

    /**
     * The target toUid sits between myUid and the int action.
     */
    public static String muteActionUrl(long liveUid, long myUid, long toUid, int action) {
        return UrlBuilder.buildUrl("live/muteAction", "liveUid", liveUid, "myUid", myUid, "toUid", toUid, "action", action);
    }

    /**
     * notice and user are both Strings and go to UrlBuilder unchanged, notice first.
     */
    public static String noteUrl(long liveUid, long myUid, String notice, String user) {
        return UrlBuilder.buildUrl("live/note", "liveUid", liveUid, "myUid", myUid, "notice", notice, "user", user);
    }

    public static String onlineUsersUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/onlineUsers", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * p2 is a long sent as the third pair.
     */
    public static String overDetailUrl(long liveUid, long myUid, long p2) {
        return UrlBuilder.buildUrl("live/overDetail", "liveUid", liveUid, "myUid", myUid, "p2", p2);
    }

    public static String overRecommendUrl(long liveUid, long myUid, long pageView, long exitUid) {
        return UrlBuilder.buildUrl("live/overRecommend", "liveUid", liveUid, "myUid", myUid, "pageView", pageView, "exitUid", exitUid);
    }

    /**
     * lastRoomId comes before myUid, unlike most methods here, which lead with a uid.
     */
    public static String pageBoxesUrl(long lastRoomId, long myUid) {
        return UrlBuilder.buildUrl("live/pageBoxes", "lastRoomId", lastRoomId, "myUid", myUid);
    }

    public static String partyRankBoardUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/partyRankBoard", "liveUid", liveUid, "myUid", myUid);
    }

    /**
     * Six pairs. myUid is fourth, after type and liveMode, and p is an int sent last under the key
     * "p".
     */
    public static String partyRankByPageUrl(long liveUid, int type, int liveMode, long myUid, long roomId, int p) {
        return UrlBuilder.buildUrl("live/partyRankByPage", "liveUid", liveUid, "type", type, "liveMode", liveMode, "myUid", myUid, "roomId", roomId, "p", p);
    }

    public static String partyRankLastUrl(long liveUid, long myUid, long roomId) {
        return UrlBuilder.buildUrl("live/partyRankLast", "liveUid", liveUid, "myUid", myUid, "roomId", roomId);
    }

    /**
     * t is a long sent between liveUid and myUid, and page is an int sent last.
     */
    public static String partyRankOfLiveUrl(long liveUid, long t, long myUid, int page) {
        return UrlBuilder.buildUrl("live/partyRankOfLive", "liveUid", liveUid, "t", t, "myUid", myUid, "page", page);
    }

    public static String partyRankUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/partyRank", "liveUid", liveUid, "myUid", myUid);
    }

    public static String performGuestsOfTypeUrl(long liveUid, long myUid, int type, long roomId) {
        return UrlBuilder.buildUrl("live/performGuestsOfType", "liveUid", liveUid, "myUid", myUid, "type", type, "roomId", roomId);
    }

    /**
     * liveUid comes last here, after myUid and skip.
     */
    public static String performGuestsUrl(long myUid, long skip, long liveUid) {
        return UrlBuilder.buildUrl("live/performGuests", "myUid", myUid, "skip", skip, "liveUid", liveUid);
    }

    public static String performSlotGuestsUrl(long liveUid, long myUid, int liveMode) {
        return UrlBuilder.buildUrl("live/performSlotGuests", "liveUid", liveUid, "myUid", myUid, "liveMode", liveMode);
    }

    /**
     * p0 is an int, p1 to p3 are long and p4 is a String, making seven pairs in all.
     */
    public static String pkActionInfoUrl(long liveUid, long myUid, int p0, long p1, long p2, long p3, String p4) {
        return UrlBuilder.buildUrl("live/pkActionInfo", "liveUid", liveUid, "myUid", myUid, "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    /**
     * endTms is the first pair and no liveUid is sent; p2 is the only int among the values.
     */
    public static String pkActionUrl(long endTms, long myUid, long p1, int p2, long p3) {
        return UrlBuilder.buildUrl("live/pkAction", "endTms", endTms, "myUid", myUid, "p1", p1, "p2", p2, "p3", p3);
    }

    /**
     * p3 is a boolean and p4 a String; p0 and p2 are int and p1 is long.
     */
    public static String pkInvitationUrl(long liveUid, long myUid, int p0, long p1, int p2, boolean p3, String p4) {
        return UrlBuilder.buildUrl("live/pkInvitation", "liveUid", liveUid, "myUid", myUid, "p0", p0, "p1", p1, "p2", p2, "p3", p3, "p4", p4);
    }

    public static String prepareUrl(long myUid) {
        return UrlBuilder.buildUrl("live/prepare", "myUid", myUid);
    }

    /**
     * Only liveUid is sent; no myUid.
     */
    public static String programListUrl(long liveUid) {
        return UrlBuilder.buildUrl("live/programList", "liveUid", liveUid);
    }

    /**
     * pkId precedes skip, an int, and roomId comes last.
     */
    public static String qualifyingInfoUrl(long liveUid, long myUid, long pkId, int skip, long roomId) {
        return UrlBuilder.buildUrl("live/qualifyingInfo", "liveUid", liveUid, "myUid", myUid, "pkId", pkId, "skip", skip, "roomId", roomId);
    }

    public static String qualifyingRecordUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/qualifyingRecord", "liveUid", liveUid, "myUid", myUid);
    }

    public static String recommendRoomsUrl(long myUid, long liveUid) {
        return UrlBuilder.buildUrl("live/recommendRooms", "myUid", myUid, "liveUid", liveUid);
    }

    public static String redPacketNumUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/redPacketNum", "liveUid", liveUid, "myUid", myUid);
    }

    public static String redPacketRecordUrl(long liveUid, long myUid, long roomId) {
        return UrlBuilder.buildUrl("live/redPacketRecord", "liveUid", liveUid, "myUid", myUid, "roomId", roomId);
    }

    public static String redPacketSkinUrl(long myUid) {
        return UrlBuilder.buildUrl("live/redPacketSkin", "myUid", myUid);
    }

    /**
     * skinId is a long sent after myUid; redPacketSkinUrl sends only myUid.
     */
    public static String useRedPacketSkinUrl(long myUid, long skinId) {
        return UrlBuilder.buildUrl("live/useRedPacketSkin", "myUid", myUid, "skinId", skinId);
    }

    public static String redPacketTypeUrl(long myUid, int liveMode) {
        return UrlBuilder.buildUrl("live/redPacketType", "myUid", myUid, "liveMode", liveMode);
    }

    /**
     * Seven pairs. goldOrUid is a single long sent under one key, and redPacketId is an int.
     */
    public static String redPacketUrl(long liveUid, long myUid, int type, int from, long goldOrUid, int number, int redPacketId) {
        return UrlBuilder.buildUrl("live/redPacket", "liveUid", liveUid, "myUid", myUid, "type", type, "from", from, "goldOrUid", goldOrUid, "number", number, "redPacketId", redPacketId);
    }

    /**
     * fetchType and p1 are ints sent after the two uids.
     */
    public static String remainingCountUrl(long liveUid, long myUid, int fetchType, int p1) {
        return UrlBuilder.buildUrl("live/remainingCount", "liveUid", liveUid, "myUid", myUid, "fetchType", fetchType, "p1", p1);
    }

    /**
     * Eight pairs: target, p0 and p1 are long, type and p2 are int, and text is a String sent
     * unchanged.
     */
    public static String requestUrl(long liveUid, long myUid, long target, int type, long p0, String text, long p1, int p2) {
        return UrlBuilder.buildUrl("live/request", "liveUid", liveUid, "myUid", myUid, "target", target, "type", type, "p0", p0, "text", text, "p1", p1, "p2", p2);
    }

    public static String responseUrl(long liveUid, long myUid, int type) {
        return UrlBuilder.buildUrl("live/response", "liveUid", liveUid, "myUid", myUid, "type", type);
    }

    /**
     * t is a String here, sent between action and value; in partyRankOfLiveUrl t is a long.
     */
    public static String roomActionUrl(long liveUid, long myUid, long toUid, int action, String t, long value) {
        return UrlBuilder.buildUrl("live/roomAction", "liveUid", liveUid, "myUid", myUid, "toUid", toUid, "action", action, "t", t, "value", value);
    }

    /**
     * Seven pairs, including two booleans (publish, refresh), two ints (method360, notifyZan) and
     * the String p2.
     */
    public static String roomDetailUrl(long myUid, long targetUid, boolean publish, boolean refresh, int method360, int notifyZan, String p2) {
        return UrlBuilder.buildUrl("live/roomDetail", "myUid", myUid, "targetUid", targetUid, "publish", publish, "refresh", refresh, "method360", method360, "notifyZan", notifyZan, "p2", p2);
    }

    /**
     * roomId leads; roomPreviewUrl also leads with roomId and adds an int mode.
     */
    public static String roomExtraUrl(long roomId, long myUid) {
        return UrlBuilder.buildUrl("live/roomExtra", "roomId", roomId, "myUid", myUid);
    }

    public static String roomInfoUrl(long liveUid, long myUid, long anchorUid) {
        return UrlBuilder.buildUrl("live/roomInfo", "liveUid", liveUid, "myUid", myUid, "anchorUid", anchorUid);
    }

    public static String roomPreviewUrl(long roomId, long myUid, int mode) {
        return UrlBuilder.buildUrl("live/roomPreview", "roomId", roomId, "myUid", myUid, "mode", mode);
    }

    public static String roomSummaryUrl(long targetUid, long myUid) {
        return UrlBuilder.buildUrl("live/roomSummary", "targetUid", targetUid, "myUid", myUid);
    }

    /**
     * t is the String sent under "t", and type is the int after it.
     */
    public static String sendTextMessageUrl(long liveUid, long myUid, String t, int type) {
        return UrlBuilder.buildUrl("live/sendTextMessage", "liveUid", liveUid, "myUid", myUid, "t", t, "type", type);
    }

    public static String skinListUrl(long myUid) {
        return UrlBuilder.buildUrl("live/skinList", "myUid", myUid);
    }

    public static String someActionUrl(long liveUid, long myUid, int action) {
        return UrlBuilder.buildUrl("live/someAction", "liveUid", liveUid, "myUid", myUid, "action", action);
    }

    /**
     * Only type is sent; no uid.
     */
    public static String tagListUrl(int type) {
        return UrlBuilder.buildUrl("live/tagList", "type", type);
    }

    public static String taskUrl(long liveUid, long myUid) {
        return UrlBuilder.buildUrl("live/task", "liveUid", liveUid, "myUid", myUid);
    }

    public static String toggleUrl(long liveUid, long myUid, int type) {
        return UrlBuilder.buildUrl("live/toggle", "liveUid", liveUid, "myUid", myUid, "type", type);
    }

    /**
     * The bulletin dialog hands in the room's title (null: unchanged), its bulletin and the mode.
     */
    public static String updateLiveUrl(long liveUid, long myUid, String title, String notice, int mode) {
        // A null title is still passed to UrlBuilder under the "title" key, since this method
        // drops nothing, so the call always has five pairs.
        return UrlBuilder.buildUrl("live/updateLive", "liveUid", liveUid, "myUid", myUid, "title", title, "notice", notice, "mode", mode);
    }

    /**
     * myUid leads, then liveUid and toUid, all long, then the int action.
     */
    public static String userActionUrl(long myUid, long liveUid, long toUid, int action) {
        return UrlBuilder.buildUrl("live/userAction", "myUid", myUid, "liveUid", liveUid, "toUid", toUid, "action", action);
    }

    /**
     * anchorUid, myUid and toUid are all long and are sent in that order.
     */
    public static String userCardUrl(long anchorUid, long myUid, long toUid) {
        return UrlBuilder.buildUrl("live/userCard", "anchorUid", anchorUid, "myUid", myUid, "toUid", toUid);
    }

    /**
     * fields is the only List argument in the class and is passed as the List itself, not joined
     * into a string here.
     */
    public static String userInfoUrl(long myUid, long toUid, List<String> fields) {
        return UrlBuilder.buildUrl("live/userInfo", "myUid", myUid, "toUid", toUid, "fields", fields);
    }

    /**
     * Only toUid is sent.
     */
    public static String userSummaryUrl(long toUid) {
        return UrlBuilder.buildUrl("live/userSummary", "toUid", toUid);
    }

    /**
     * The first key is "anchoUid", exactly as the parameter is spelled, and the int goes under
     * "statue".
     */
    public static String watchwordUrl(long anchoUid, long myUid, int statue) {
        return UrlBuilder.buildUrl("live/watchword", "anchoUid", anchoUid, "myUid", myUid, "statue", statue);
    }
}
