/*
 * Wraps each server call in a static method that pairs its arguments with their names.
 * UrlBuilder.buildUrl turns the path and pairs into a URL, and ApiConnection.postRequest posts to
 * it with null params, so the form body is empty. The result is the raw reply text, including the
 * body of an HTTP error reply, or null when connecting or reading throws. Nothing is parsed here,
 * so callers check and read the text through UrlBuilder. Each call blocks on the network, with
 * 10-second connect and 20-second read timeouts, so Android requires it to run off the main
 * thread.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app's requests: each sends "app/<method>" with its arguments and returns the server's reply
 * (null when it can't be reached), which UrlBuilder's checks and parsers read.
 */
public class ApiRequests {

    /**
     * All arguments travel in the URL built here, not in the body: postRequest gets null params,
     * so its form string stays empty and it posts zero bytes. postRequest passes the URL to
     * ApiConnection.buildUrl again, which returns it unchanged when it contains "://" and
     * otherwise prepends getBaseUrl(). The token header from ApiConnection.getToken() and the
     * appid header go with every call. Example: request("app/checkAppUpdate") passes no pairs, so
     * only the path reaches UrlBuilder.buildUrl.
     */
    private static String request(String path, Object... params) {
        return ApiConnection.postRequest(UrlBuilder.buildUrl(path, params), null);
    }

    /**
     * Pairs go name first, then value. The string names are what the server receives, so renaming
     * a Java parameter leaves the request unchanged while editing a string changes it. tms here is
     * a String, unlike the long tms that getProfile and getContactList send.
     */
    public static String acceptChargeGift(long uid, long toUid, String tms) {
        return request("app/acceptChargeGift", "uid", uid, "toUid", toUid, "tms", tms);
    }

    /**
     * Sends no uid pair, only the token, passed and user_id given; user_id is an int, whereas most
     * other methods take a long uid.
     */
    public static String aliFaceCallback(String token, boolean passed, int user_id) {
        return request("app/aliFaceCallback", "token", token, "passed", passed, "user_id", user_id);
    }

    /**
     * The uid pair always comes from the caller's argument, here and in every other method that
     * takes one, unlike ApiClient.fetch, which puts MyInfo.getUid() first by itself; a zero or
     * stale uid is sent as is.
     */
    public static String blackUser(long uid, long worksId, int worksWaterId) {
        return request("app/blackUser", "uid", uid, "worksId", worksId, "worksWaterId", worksWaterId);
    }

    /**
     * id is passed as a String and auto_buy as a boolean; how each is written into the URL is
     * decided by UrlBuilder.buildUrl.
     */
    public static String buyDhfan(long uid, long target_uid, String id, boolean auto_buy) {
        return request("app/buyDhfan", "uid", uid, "target_uid", target_uid, "id", id, "auto_buy", auto_buy);
    }

    /**
     * Its five pairs are the same names in the same order as the first five of generateOrderId,
     * which then adds bulk and from.
     */
    public static String buySpecialProgram(long uid, int classify, long programId, long desId, int payType) {
        return request("app/buySpecialProgram", "uid", uid, "classify", classify, "programId", programId, "desId", desId, "payType", payType);
    }

    /**
     * One of the calls with no arguments: only the path goes to UrlBuilder.buildUrl, and the reply
     * comes back unchecked.
     */
    public static String checkAppUpdate() {
        return request("app/checkAppUpdate");
    }

    /**
     * Sends uid and limit; setProgramDownState sends the same two names plus limitForEach as an
     * int.
     */
    public static String checkProgramDown(long uid, long limit) {
        return request("app/checkProgramDown", "uid", uid, "limit", limit);
    }

    /**
     * Sends phone, code and type without any uid pair.
     */
    public static String checkVcode(String phone, String code, int type) {
        return request("app/checkVcode", "phone", phone, "code", code, "type", type);
    }

    public static String checkYoungModeRemove(long uid) {
        return request("app/checkYoungModeRemove", "uid", uid);
    }

    /**
     * collect is a boolean pair sent beside type and id; praiseContent uses the same shape with
     * praise and an extra contentId.
     */
    public static String collectContent(long uid, boolean collect, int type, long id) {
        return request("app/collectContent", "uid", uid, "collect", collect, "type", type, "id", id);
    }

    public static String dailySign(long uid) {
        return request("app/dailySign", "uid", uid);
    }

    public static String deleteContent(long uid, int submitType, long taskId, long transactionId) {
        return request("app/deleteContent", "uid", uid, "submitType", submitType, "taskId", taskId, "transactionId", transactionId);
    }

    /**
     * Both ids, an int, and ids2, a String, are sent in every call, so a caller must supply each.
     */
    public static String deleteRadio(long uid, int ids, String ids2) {
        return request("app/deleteRadio", "uid", uid, "ids", ids, "ids2", ids2);
    }

    /**
     * The JSONArray is handed to UrlBuilder.buildUrl as a value like any other, so its whole
     * content rides in the URL; the posted body stays empty whatever the array holds.
     */
    public static String deleteRecentListenInfo(long uid, JSONArray jsonArray) {
        return request("app/deleteRecentListenInfo", "uid", uid, "jsonArray", jsonArray);
    }

    /**
     * Seven pairs in a fixed order; limit is a long and factor and miles are ints, matching the
     * argument types.
     */
    public static String editRadioSpecialInfo(long uid, long limit, String myString, String status, int factor, int miles, String description) {
        return request("app/editRadioSpecialInfo", "uid", uid, "limit", limit, "myString", myString, "status", status, "factor", factor, "miles", miles, "description", description);
    }

    /**
     * idCard and realName go into the URL like every other pair, and authMode as an int.
     */
    public static String faceAuth(long uid, String idCard, String realName, int authMode) {
        return request("app/faceAuth", "uid", uid, "idCard", idCard, "realName", realName, "authMode", authMode);
    }

    /**
     * toUid, a single long, and toUids, a JSONArray, are both sent in every call; the method does
     * not choose between them, so a caller must pass a value for each.
     */
    public static String followOrLike(long uid, long toUid, JSONArray toUids, int type, int from) {
        return request("app/followOrLike", "uid", uid, "toUid", toUid, "toUids", toUids, "type", type, "from", from);
    }

    /**
     * Seven pairs; from is the only String, the rest are numbers.
     */
    public static String generateOrderId(long uid, int classify, long programId, long desId, int payType, long bulk, String from) {
        return request("app/generateOrderId", "uid", uid, "classify", classify, "programId", programId, "desId", desId, "payType", payType, "bulk", bulk, "from", from);
    }

    public static String getActivePopup() {
        return request("app/getActivePopup");
    }

    /**
     * Sends no uid pair; bizType is a boolean and user_id an int, handed through unchanged with
     * merchant_biz_no, notify_url and ver.
     */
    public static String getAliFaceToken(String merchant_biz_no, String notify_url, String ver, int user_id, boolean bizType) {
        return request("app/getAliFaceToken", "merchant_biz_no", merchant_biz_no, "notify_url", notify_url, "ver", ver, "user_id", user_id, "bizType", bizType);
    }

    public static String getAlipayAuthInfo() {
        return request("app/getAlipayAuthInfo");
    }

    public static String getAuthOverPage() {
        return request("app/getAuthOverPage");
    }

    public static String getAuthState(long uid) {
        return request("app/getAuthState", "uid", uid);
    }

    /**
     * resultCode is sent as an ordinary pair next to uid.
     */
    public static String getBgmList(long uid, int resultCode) {
        return request("app/getBgmList", "uid", uid, "resultCode", resultCode);
    }

    public static String getBuySpecialList(long uid, long lastId) {
        return request("app/getBuySpecialList", "uid", uid, "lastId", lastId);
    }

    /**
     * Mixes numeric and text values: tms is a long and uids a String, both passed as given.
     */
    public static String getContactList(long uid, long toUid, int type, long tms, String uids) {
        return request("app/getContactList", "uid", uid, "toUid", toUid, "type", type, "tms", tms, "uids", uids);
    }

    public static String getCouponList(long uid, int type, long id) {
        return request("app/getCouponList", "uid", uid, "type", type, "id", id);
    }

    public static String getDailyRecommendDetail(long uid) {
        return request("app/getDailyRecommendDetail", "uid", uid);
    }

    /**
     * flag goes as a boolean pair with uid.
     */
    public static String getDailySignInfo(long uid, boolean flag) {
        return request("app/getDailySignInfo", "uid", uid, "flag", flag);
    }

    public static String getDhfanBuyInfo(long uid, long target_uid) {
        return request("app/getDhfanBuyInfo", "uid", uid, "target_uid", target_uid);
    }

    public static String getDhfanPriceList(long uid, long target_uid) {
        return request("app/getDhfanPriceList", "uid", uid, "target_uid", target_uid);
    }

    public static String getDiscoverPageInfo(long uid) {
        return request("app/getDiscoverPageInfo", "uid", uid);
    }

    public static String getFansClubAnchorList(long uid, int mPage) {
        return request("app/getFansClubAnchorList", "uid", uid, "mPage", mPage);
    }

    /**
     * Five pairs: page and ytime are longs, type an int.
     */
    public static String getFansList(long uid, long toUid, long page, int type, long ytime) {
        return request("app/getFansList", "uid", uid, "toUid", toUid, "page", page, "type", type, "ytime", ytime);
    }

    public static String getFansName(long uid) {
        return request("app/getFansName", "uid", uid);
    }

    /**
     * position is a long here, as in getRecommendPageInfo.
     */
    public static String getFindPageInfo(long uid, long position) {
        return request("app/getFindPageInfo", "uid", uid, "position", position);
    }

    public static String getFollowAnchorList(long uid, String uids, int index) {
        return request("app/getFollowAnchorList", "uid", uid, "uids", uids, "index", index);
    }

    public static String getFollowLiveAnchorList(long uid) {
        return request("app/getFollowLiveAnchorList", "uid", uid);
    }

    /**
     * seed is passed as given; getFollowPageRecommendInfo sends the same uid and seed names.
     */
    public static String getFollowPageInfo(long uid, long seed) {
        return request("app/getFollowPageInfo", "uid", uid, "seed", seed);
    }

    public static String getFollowPageRecommendInfo(long uid, long seed) {
        return request("app/getFollowPageRecommendInfo", "uid", uid, "seed", seed);
    }

    public static String getFollowPageRedPoint(long uid) {
        return request("app/getFollowPageRedPoint", "uid", uid);
    }

    public static String getFollowState(long uid, long toUid) {
        return request("app/getFollowState", "uid", uid, "toUid", toUid);
    }

    public static String getFollowStateList(long uid, String paramStr) {
        return request("app/getFollowStateList", "uid", uid, "paramStr", paramStr);
    }

    public static String getFootprintList(long uid) {
        return request("app/getFootprintList", "uid", uid);
    }

    public static String getHonorMedalInfo(long uid) {
        return request("app/getHonorMedalInfo", "uid", uid);
    }

    public static String getHotRadioProgramList(long uid) {
        return request("app/getHotRadioProgramList", "uid", uid);
    }

    public static String getMiniRecommendLive(long uid) {
        return request("app/getMiniRecommendLive", "uid", uid);
    }

    public static String getMemberInfo(long uid, long toUid) {
        return request("app/getMemberInfo", "uid", uid, "toUid", toUid);
    }

    public static String getMyDhfan(long uid) {
        return request("app/getMyDhfan", "uid", uid);
    }

    public static String getMyInfo(long uid) {
        return request("app/getMyInfo", "uid", uid);
    }

    public static String getMyJoinFansClubList(long uid) {
        return request("app/getMyJoinFansClubList", "uid", uid);
    }

    public static String getMyWallet(long uid) {
        return request("app/getMyWallet", "uid", uid);
    }

    public static String getMyWordsProgramList(long uid, long toUid, long lastId) {
        return request("app/getMyWordsProgramList", "uid", uid, "toUid", toUid, "lastId", lastId);
    }

    public static String getNameModifyText(long uid) {
        return request("app/getNameModifyText", "uid", uid);
    }

    public static String getOpenAd() {
        return request("app/getOpenAd");
    }

    public static String getPayRankSpecialList(long uid, long type) {
        return request("app/getPayRankSpecialList", "uid", uid, "type", type);
    }

    public static String getProfile(long uid, long toUid, long tms) {
        return request("app/getProfile", "uid", uid, "toUid", toUid, "tms", tms);
    }

    public static String getProfileCoverList(long uid) {
        return request("app/getProfileCoverList", "uid", uid);
    }

    public static String getProfileMobileInfo(long uid, long toUid) {
        return request("app/getProfileMobileInfo", "uid", uid, "toUid", toUid);
    }

    public static String getProfileSpecialList(long uid, long page) {
        return request("app/getProfileSpecialList", "uid", uid, "page", page);
    }

    /**
     * Five pairs whose Java types differ: enableFriendFlag is a boolean, code an int, reqType and
     * id longs.
     */
    public static String getProgramInfo(long uid, boolean enableFriendFlag, int code, long reqType, long id) {
        return request("app/getProgramInfo", "uid", uid, "enableFriendFlag", enableFriendFlag, "code", code, "reqType", reqType, "id", id);
    }

    public static String getProgramListenerList(long uid, long programId, int page) {
        return request("app/getProgramListenerList", "uid", uid, "programId", programId, "page", page);
    }

    public static String getProgramRewardList(long uid, long programId) {
        return request("app/getProgramRewardList", "uid", uid, "programId", programId);
    }

    /**
     * coins and time are int pairs sent after programId.
     */
    public static String rewardProgram(long uid, long programId, int coins, int time) {
        return request("app/rewardProgram", "uid", uid, "programId", programId, "coins", coins, "time", time);
    }

    public static String getRadioPageInfo(long uid) {
        return request("app/getRadioPageInfo", "uid", uid);
    }

    public static String getRadioProgramEdit(long uid) {
        return request("app/getRadioProgramEdit", "uid", uid);
    }

    public static String getRadioProgramRecommendList(long uid) {
        return request("app/getRadioProgramRecommendList", "uid", uid);
    }

    public static String getRadioSpecialEditInfo(long uid, long special_id) {
        return request("app/getRadioSpecialEditInfo", "uid", uid, "special_id", special_id);
    }

    public static String getRadioSubtypeList(long uid, long resource_id) {
        return request("app/getRadioSubtypeList", "uid", uid, "resource_id", resource_id);
    }

    public static String getRadioTypeList(long uid) {
        return request("app/getRadioTypeList", "uid", uid);
    }

    public static String getRadioTypeProgramList(long uid, long closeFrom, long flag) {
        return request("app/getRadioTypeProgramList", "uid", uid, "closeFrom", closeFrom, "flag", flag);
    }

    public static String getRecentListenInfo(long uid, long lastId) {
        return request("app/getRecentListenInfo", "uid", uid, "lastId", lastId);
    }

    public static String getRecommendCourseSpecialList(long uid, long programId) {
        return request("app/getRecommendCourseSpecialList", "uid", uid, "programId", programId);
    }

    public static String getRecommendPageInfo(long uid, long position) {
        return request("app/getRecommendPageInfo", "uid", uid, "position", position);
    }

    public static String getRecordFollowList(long uid, int perPage, long last_id) {
        return request("app/getRecordFollowList", "uid", uid, "perPage", perPage, "last_id", last_id);
    }

    public static String getReportStatus(long uid) {
        return request("app/getReportStatus", "uid", uid);
    }

    /**
     * Sends anchorId only, with no uid pair.
     */
    public static String getSearchHotAnchorList(long anchorId) {
        return request("app/getSearchHotAnchorList", "anchorId", anchorId);
    }

    public static String getSearchKeysResult(String key) {
        return request("app/getSearchKeysResult", "key", key);
    }

    public static String getShareWatchwordDetail(long uid, String keyword) {
        return request("app/getShareWatchwordDetail", "uid", uid, "keyword", keyword);
    }

    public static String getSimpleProfile(long uid) {
        return request("app/getSimpleProfile", "uid", uid);
    }

    public static String getSimpleUserInfo(long uid) {
        return request("app/getSimpleUserInfo", "uid", uid);
    }

    public static String getSpecialBuyInfo(long uid, long resourceId, long minRequiredApp, int resultCode) {
        return request("app/getSpecialBuyInfo", "uid", uid, "resourceId", resourceId, "minRequiredApp", minRequiredApp, "resultCode", resultCode);
    }

    public static String getSpecialInfo(long uid, long targetSpecial) {
        return request("app/getSpecialInfo", "uid", uid, "targetSpecial", targetSpecial);
    }

    public static String getSvipCenterInfo(long uid) {
        return request("app/getSvipCenterInfo", "uid", uid);
    }

    public static String getSvipInfo(long uid) {
        return request("app/getSvipInfo", "uid", uid);
    }

    public static String getThemePlaybillPageDetail(long uid, long threshold) {
        return request("app/getThemePlaybillPageDetail", "uid", uid, "threshold", threshold);
    }

    public static String getThemePlaybillTypeList(long uid) {
        return request("app/getThemePlaybillTypeList", "uid", uid);
    }

    public static String getTypeSpecialList(long uid, long mRetryLimit, long openFrom) {
        return request("app/getTypeSpecialList", "uid", uid, "mRetryLimit", mRetryLimit, "openFrom", openFrom);
    }

    public static String getTypeThemePlaybillList(long uid, int type, int position) {
        return request("app/getTypeThemePlaybillList", "uid", uid, "type", type, "position", position);
    }

    /**
     * Names the user targetUserId rather than uid, so no uid pair is sent.
     */
    public static String getUserRadioProgramInfo(long targetUserId, int requestType, long counts) {
        return request("app/getUserRadioProgramInfo", "targetUserId", targetUserId, "requestType", requestType, "counts", counts);
    }

    /**
     * Four pairs under the names given; none of them is uid.
     */
    public static String getUserSpecialList(long workId, int resultCode, int bytesTransferred, long errorMessage) {
        return request("app/getUserSpecialList", "workId", workId, "resultCode", resultCode, "bytesTransferred", bytesTransferred, "errorMessage", errorMessage);
    }

    public static String getUserThemePlaybillList(long uid, long tail) {
        return request("app/getUserThemePlaybillList", "uid", uid, "tail", tail);
    }

    public static String getVisitorRecordList(long uid, long lastId) {
        return request("app/getVisitorRecordList", "uid", uid, "lastId", lastId);
    }

    public static String getWorksShowSpecialList(long uid, long worksUid) {
        return request("app/getWorksShowSpecialList", "uid", uid, "worksUid", worksUid);
    }

    public static String honorMedalAction(long uid, long toUid, int follow) {
        return request("app/honorMedalAction", "uid", uid, "toUid", toUid, "follow", follow);
    }

    public static String praiseContent(long uid, boolean praise, int type, long id, long contentId) {
        return request("app/praiseContent", "uid", uid, "praise", praise, "type", type, "id", id, "contentId", contentId);
    }

    /**
     * height is an ArrayList<Long> passed as one value object, like the JSON arguments elsewhere;
     * how its items go into the URL depends on UrlBuilder.buildUrl. closeFrom is a long here but a
     * String in reportUser.
     */
    public static String releaseRadioProgram(long uid, String name, String type, int target, String userId, String actionId, long closeFrom, ArrayList<Long> height) {
        return request("app/releaseRadioProgram", "uid", uid, "name", name, "type", type, "target", target, "userId", userId, "actionId", actionId, "closeFrom", closeFrom, "height", height);
    }

    public static String reportContent(long uid, int submissionId, long participationId, String actionId) {
        return request("app/reportContent", "uid", uid, "submissionId", submissionId, "participationId", participationId, "actionId", actionId);
    }

    public static String reportExposure(String uids) {
        return request("app/reportExposure", "uids", uids);
    }

    /**
     * Eight pairs; isSuccess is a boolean, tag a String and the rest numbers.
     */
    public static String reportProgramPlayState(long uid, long limitForEach, long workId, int reportType, boolean isSuccess, long tagId, long tms, String tag) {
        return request("app/reportProgramPlayState", "uid", uid, "limitForEach", limitForEach, "workId", workId, "reportType", reportType, "isSuccess", isSuccess, "tagId", tagId, "tms", tms, "tag", tag);
    }

    /**
     * Ten pairs, the longest request here. imgCount is sent as the caller gives it; nothing here
     * computes it from imgJson.length().
     */
    public static String reportUser(long uid, long recipientId, long actionWaterId, int targetId, String source, String closeFrom, String postId, JSONArray imgJson, int imgCount, int score) {
        return request("app/reportUser", "uid", uid, "recipientId", recipientId, "actionWaterId", actionWaterId, "targetId", targetId, "source", source, "closeFrom", closeFrom, "postId", postId, "imgJson", imgJson, "imgCount", imgCount, "score", score);
    }

    /**
     * Sends key, type and page with no uid pair.
     */
    public static String searchRecords(String key, int type, int page) {
        return request("app/searchRecords", "key", key, "type", type, "page", page);
    }

    /**
     * Sends a boolean flag for target_uid; getDhfanBuyInfo and getDhfanPriceList use the same uid
     * and target_uid names.
     */
    public static String setDhfanAutoBuy(long uid, long target_uid, boolean flag) {
        return request("app/setDhfanAutoBuy", "uid", uid, "target_uid", target_uid, "flag", flag);
    }

    public static String setFansName(long uid, String name) {
        return request("app/setFansName", "uid", uid, "name", name);
    }

    public static String setProgramAutoBuy(long uid, boolean code) {
        return request("app/setProgramAutoBuy", "uid", uid, "code", code);
    }

    public static String setProgramDownState(long uid, long limit, int limitForEach) {
        return request("app/setProgramDownState", "uid", uid, "limit", limit, "limitForEach", limitForEach);
    }

    /**
     * Sends no uid; searchResult is an int and index a long.
     */
    public static String submitSearchAction(int searchResult, long index) {
        return request("app/submitSearchAction", "searchResult", searchResult, "index", index);
    }

    /**
     * Seven pairs; threadIndex is the only String among them.
     */
    public static String superAction(long uid, long userId, int vote, int threadId, String threadIndex, int messageId, long transactionId) {
        return request("app/superAction", "uid", uid, "userId", userId, "vote", vote, "threadId", threadId, "threadIndex", threadIndex, "messageId", messageId, "transactionId", transactionId);
    }

    public static String syncChargeList(long uid) {
        return request("app/syncChargeList", "uid", uid);
    }

    public static String topContent(long uid, int userId, long participationId, long actionWaterId) {
        return request("app/topContent", "uid", uid, "userId", userId, "participationId", participationId, "actionWaterId", actionWaterId);
    }

    /**
     * cellphone and code are sent together with uid.
     */
    public static String unregister(long uid, String cellphone, String code) {
        return request("app/unregister", "uid", uid, "cellphone", cellphone, "code", code);
    }

    /**
     * items is a JSONObject passed as one value, followed by two booleans; all profile fields
     * travel inside that single items pair.
     */
    public static String updateProfile(long uid, JSONObject items, boolean flag1, boolean flag2) {
        return request("app/updateProfile", "uid", uid, "items", items, "flag1", flag1, "flag2", flag2);
    }

    /**
     * info is one JSONObject pair beside uid.
     */
    public static String webAction(long uid, JSONObject info) {
        return request("app/webAction", "uid", uid, "info", info);
    }
}
