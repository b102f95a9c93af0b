/*
 * Holds the state of the live room the user is in or about to enter (anchor uid, live id, party
 * room id, mode, title, price, skin) in one shared instance, and turns each room operation into a
 * request built by LiveApi or UrlBuilder.buildUrl, most of them carrying the UserSession uid.
 * prepareRoomEnter and loadRoomDetail write the fields that many later calls read back as
 * defaults; until then, or after clear, liveUid and roomId are 0. Requests run on the caller's
 * thread except in sendAsyncTask and closeAllRoomActivities, which queue work on TaskExecutor.
 * Failure shows per method: null, a bean with response code 0, or a sentinel such as 0, -1 or an
 * empty string.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.CouponBean;
import com.qk.lib.common.bean.ShareBean;
import com.qk.live.bean.LiveAnchorBean;
import com.qk.live.bean.LiveAuthBean;
import com.qk.live.bean.LiveCallStateBean;
import com.qk.live.bean.LiveCouponActionBean;
import com.qk.live.bean.LiveCreateLiveBean;
import com.qk.live.bean.LiveDanmakuBean;
import com.qk.live.bean.LiveDiamondRecommendBean;
import com.qk.live.bean.LiveFansClubPageBean;
import com.qk.live.bean.LiveGameDataBean;
import com.qk.live.bean.LiveGiftAwardBean;
import com.qk.live.bean.LiveGiveResultBean;
import com.qk.live.bean.LiveGrabRedPacketBean;
import com.qk.live.bean.LiveHeartBean;
import com.qk.live.bean.LiveHeartRankBean;
import com.qk.live.bean.LiveHotMoreBean;
import com.qk.live.bean.LiveHourBean;
import com.qk.live.bean.LiveListBean;
import com.qk.live.bean.LiveListenRewardBean;
import com.qk.live.bean.LiveMoreBean;
import com.qk.live.bean.LivePageBackpackBean;
import com.qk.live.bean.LivePageBoxBean;
import com.qk.live.bean.LivePageGiftBean;
import com.qk.live.bean.LivePartyRankBean;
import com.qk.live.bean.LivePerformGuestsBean;
import com.qk.live.bean.LivePrepareH5EnterBean;
import com.qk.live.bean.LivePrepareTagTypeBean;
import com.qk.live.bean.LiveProgramBean;
import com.qk.live.bean.LiveRedPacketRecordBean;
import com.qk.live.bean.LiveRedPacketSkinBean;
import com.qk.live.bean.LiveRedPacketTypeBean;
import com.qk.live.bean.LiveRoomBean;
import com.qk.live.bean.LiveRoomRecommendBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.bean.QualifyingRecordBean;
import com.qk.live.livemanager.LiveManagerBean;
import com.qk.live.prepare.LiveHonorBean;
import com.qk.live.prepare.LivePrepareBean;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.box.LiveBoxResultBean;
import com.qk.live.room.chatpop.LiveChatPopBean;
import com.qk.live.room.coverdecorate.LiveCoverDecorateBean;
import com.qk.live.room.game.LiveGameBean;
import com.qk.live.room.headframe.LiveHeadFrameBean;
import com.qk.live.room.luckydraw.LiveLuckyAwardBean;
import com.qk.live.room.luckydraw.LiveLuckyAwardExchangeInfoBean;
import com.qk.live.room.luckydraw.LiveLuckyAwardProgressBean;
import com.qk.live.room.luckydraw.LiveLuckyAwardRecordBean;
import com.qk.live.room.more.LiveActivePlayBean;
import com.qk.live.room.over.LiveOverBean;
import com.qk.live.room.pk.LivePkActionBean;
import com.qk.live.room.pk.LivePkBean;
import com.qk.live.room.skin.LiveSkinBean;
import com.qk.live.room.task.LiveTaskBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseManager and overrides its clear; every field here is public, so other code can write
 * the room state directly as well as through these methods.
 */
public class LiveRoomRepository extends BaseManager {
    /**
     * The shared instance, created on the first getInstance call; its room fields act as
     * process-wide state for every caller that goes through getInstance.
     */
    public static LiveRoomRepository instance;// 单例

    /**
     * Receives onStatus from updateStatus and onEvent from onRoomEntered; clear sets it to null,
     * so a listener has to be set again for the next room.
     */
    public TrackingListener listener;
    /**
     * Party room id. In this class it is written by loadRoomDetail for mode 3 and reset to 0 by
     * clear; sendBoxAction, sendGameAction, sendGameContent, getPartyRankLast, getPartyRankByPage
     * and getPerformGuestsOfType send whatever it holds, which outside mode 3 is the last party
     * room read or 0.
     */
    public long roomId;
    /**
     * Live session id, copied from id by each loadRoomDetail parse that gets that far; clear sets
     * it to 0.
     */
    public long liveId;
    /**
     * Anchor uid of the current room and the default target of most requests here; several methods
     * that take a uid fall back to it when given 0 or less. prepareRoomEnter replaces it with the
     * reply's live_uid when that is positive and different, and clear sets it to 0, which makes
     * hasLiveUid false.
     */
    public long liveUid;
    /**
     * Returned by getCurrentName only while liveUid is positive.
     */
    public String liveName;
    /**
     * Title, price and paid flag, filled by prepareRoomEnter from title, price and ispay when the
     * reply's mode is accepted; clear leaves all three as they were.
     */
    public String liveTitle;
    public boolean livePaid;
    public int livePrice;
    /**
     * Room mode from prepareRoomEnter, stored even when that method then rejects it.
     * getRedPacketType, syncGiftPackages, getPartyRankByPage and getPerformSlotGuests send it with
     * their requests, and clear does not reset it.
     */
    public int liveMode;
    /**
     * Anchor uid that prepareRoomEnter asks for when called with willEnterRoom true; with false it
     * asks for liveUid instead.
     */
    public long pendingLiveUid;
    /**
     * Page count of the lucky award records, overwritten by each getLuckyAwardRecords call that
     * reads pages, even one that later fails to parse.
     */
    public int totalPages;
    /**
     * Reset to false by clear.
     */
    public boolean inRoom;
    /**
     * prepareRoomEnter snapshots this before its request. If the value changes while the request
     * is in flight, that result is discarded. clear() leaves it unchanged.
     */
    public long requestSeq;
    /**
     * Set when entering fails for good (the room was closed or the user left), so the next room
     * opened is treated as a first entry.
     */
    public boolean isFirstRoom;

    /**
     * Static, so one lock covers every instance. prepareRoomEnter holds it while comparing
     * requestSeq with its snapshot and while writing the parsed reply into fields and static SDK
     * settings, so the check and the writes form one step against other code holding the same
     * lock.
     */
    public static final Object lock = new Object();
    /**
     * Honors offered when preparing a live, rebuilt by getPrepareInfo; null when the reply has no
     * honor_list or an empty one.
     */
    public List<LiveHonorBean> honorList;
    /**
     * Previous honor from getPrepareInfo's old_honor object, or null when the reply has none.
     */
    public LiveHonorBean oldHonor;

    /**
     * Room status: updateStatus changes it and notifies only on a real change, onRoomEntered
     * forces it to 1 without notifying onStatus, and clear sets it to 0.
     */
    public int status;// 状态

    /**
     * Synchronized on the class, so two threads making the first call at once still end up sharing
     * one instance.
     */
    public synchronized static LiveRoomRepository getInstance() {
        if (instance == null) {
            instance = new LiveRoomRepository();
        }
        return instance;
    }

    /**
     * Hands the whole report flow to TaskExecutor; ReportTask then shows a choice list on the UI
     * thread for type 1, or opens the report page for any other type.
     */
    public static void showReport(BaseActivity activity, int type, long uid, String reason, ItemClickListener listener) {
        TaskExecutor.execute(new ReportTask(type, activity, listener, uid, reason));
    }

    /**
     * Replaces any earlier listener; clear removes it again, so each room has to register its own.
     */
    public void setListener(TrackingListener listener) {
        this.listener = listener;
    }

    @Override
    public void clear() {
        listener = null;
        status = 0;
        liveUid = 0;
        liveId = 0;
        roomId = 0;
        inRoom = false;
    }

    public boolean isSelfLive() {
        // After clear, liveUid is 0, so this is true only if UserSession.getUid() is also 0.
        return liveUid == UserSession.getUid();
    }

    /**
     * True only for a positive liveUid, so it turns false after clear sets it to 0.
     */
    public boolean hasLiveUid() {
        return liveUid > 0;
    }

    /**
     * Passes uid 0, so checkStatus targets the current anchor.
     */
    public boolean checkStatusDefault(int action) {
        return checkStatus(action, 0);
    }

    /**
     * A uid of 0 or less is replaced by liveUid, e.g. checkStatus(2, 0) with liveUid 500 checks
     * anchor 500; only the OK flag of the reply is returned.
     */
    public boolean checkStatus(int action, long uid) {
        if (uid <= 0) {
            uid = liveUid;
        }
        String url = LiveApi.checkStatusUrl(uid, UserSession.getUid(), action);
        // Unlike most requests here, this passes false as fetch's second argument.
        return UrlBuilder.fetchOk(url, false);
    }

    /**
     * Fire-and-forget form of sendAsyncTask with p1 of 0.
     */
    public void sendAsync(final int action) {
        sendAsyncTask(action, 0);
    }

    /**
     * Builds and sends the request on TaskExecutor and drops the boolean result, so the caller
     * never learns whether it worked. The uid is read from UserSession when the task runs, not
     * when it is queued, while action and p1 are fixed at call time.
     */
    public void sendAsyncTask(final int action, final long p1) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String url = RequestFactory.buildSendRequest(UserSession.getUid(), action, p1);
                UrlBuilder.fetchOk(url, true);
            }
        });
    }

    /**
     * Gives null whenever liveUid is 0 or less, which hides the liveName that clear leaves in
     * place.
     */
    public String getCurrentName() {
        return hasLiveUid() ? liveName : null;
    }

    /**
     * Does nothing when the value is unchanged, so calls with 2, 2, 3 notify the listener twice,
     * with 2 then 3. The field is written before the listener runs, and any exception from the
     * listener is printed and swallowed, so it can neither undo the change nor reach the caller.
     */
    public void updateStatus(int newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        if (listener != null) {
            try {
                listener.onStatus(newStatus);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets status to 1 directly, with no equality check and no onStatus call, then passes roomId
     * and url to onEvent. The roomId parameter shadows the field, which this method leaves
     * unchanged; listener exceptions are printed and swallowed as in updateStatus.
     */
    public void onRoomEntered(long roomId, String url) {
        this.status = 1;
        if (listener != null) {
            try {
                listener.onEvent(roomId, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 仅在超管或管理员身份下设置长按监听
     */
    public boolean setManagerLongClick(View view, final View.OnLongClickListener longClickListener) {
        // Callers without super-admin or admin rights get false, and the view keeps whatever
        // long-click listener it had.
        if (!UserSession.isSuperAdmin() && !UserSession.isAdmin()) {
            return false;
        }
        // The wrapper returns false whatever the given listener returns, so Android treats the
        // long press as not consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongClick(v);
                return false;
            }
        });
        return true;
    }

    /**
     * 仅在超管或管理员身份下，长按查看用户详情
     */
    public boolean setUserInfoLongClick(final BaseActivity activity, View view, final long uid, final String title) {
        // Returns false for non-admins without touching the view; for admins the long-click
        // listener returns true, consuming the press, and opens the device-info dialog through
        // showUserProfile.
        if (!UserSession.isSuperAdmin() && !UserSession.isAdmin()) {
            return false;
        }
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showUserProfile(activity, uid, title);
                return true;
            }
        });
        return true;
    }

    /**
     * Calls the enter-live endpoint and, on a successful fetch, copies the reply into this
     * repository and into static SDK settings: liveUid, the stream config for type 3
     * (LiveAgoraManager) or type 4 (PkConfig), LiveSdk flags and push URLs, gold, and the room's
     * mode, title, price and paid flag. An unknown type or mode, or a JSON error, turns the reply
     * into a failure with response code 0. A reply that arrives after requestSeq changed is
     * returned as fetched, with nothing written.
     */
    public BaseResponse prepareRoomEnter(boolean willEnterRoom, int slideIndex) {
        LogUtil.log("房间", "加载房间 willEnterRoom slideIndex " + slideIndex);
        final long seq = requestSeq;
        // willEnterRoom true asks for pendingLiveUid and false for the current liveUid; slideIndex
        // only goes into the URL.
        String url = LiveApi.enterLiveUrl(UserSession.getUid(), willEnterRoom ? pendingLiveUid : liveUid, willEnterRoom, slideIndex);
        BaseResponse ar = new BaseResponse();
        // False is passed as fetch's second argument. On a failed fetch nothing below runs, and ar
        // is returned as fetch left it.
        if (UrlBuilder.fetch(ar, url, false)) {
            try {
                synchronized (lock) {
                    // 请求期间序号变化时不再处理本次结果
                    if (seq != requestSeq) {
                        return ar;
                    }
                    JSONObject data = ar.getData();
                    long liveUid2 = data.optLong("live_uid");
                    // A missing or 0 live_uid keeps the current liveUid; a positive different one
                    // replaces it before any other check, so it stays replaced even when the type
                    // or mode below is then rejected.
                    if (liveUid2 > 0 && liveUid2 != liveUid) {
                        liveUid = liveUid2;
                    }
                    // type is required: getInt throws JSONException when it is absent, and the
                    // catch below turns that into response code 0.
                    int type = data.getInt("type");
                    String appid = data.optString("appid");
                    String myUid = data.optString("my_qid");
                    String sign = data.optString("sig");
                    int audioLevel = data.optInt("audio_level");
                    // Each of these opt reads gives an empty string or 0 for a missing key, and
                    // those values are copied as they are into the config below.
                    String streamId = data.optString("stream_id");

                    // Only stream types 3 and 4 are configured; each writes static fields of its
                    // own config class, and the other class keeps its previous values.
                    switch (type) {
                        case 3:
                            LiveAgoraManager.appId = appid;
                            // The cast applies before the multiply, so an empty my_qid gives (int)
                            // uid * 10 in int arithmetic, e.g. uid 12345 gives 123450. A
                            // non-numeric my_qid makes Integer.parseInt throw
                            // NumberFormatException, which the JSONException catch below does not
                            // take, so it leaves this method.
                            LiveAgoraManager.uid = "".equals(myUid) ? (int) UserSession.getUid() * 10 : Integer.parseInt(myUid);
                            LiveAgoraManager.token = sign;
                            LiveAgoraManager.linkToken = data.optString("token0");
                            LiveAgoraManager.audioProfile = audioLevel;
                            // With liveUid 0 the previous LiveAgoraManager.roomId stays in place.
                            if (liveUid > 0) {
                                LiveAgoraManager.roomId = String.valueOf(liveUid);
                            }
                            break;
                        case 4:
                            PkConfig.appId = appid;
                            // An empty my_qid falls back to the UserSession uid as text, unlike
                            // type 3, which multiplies it by 10.
                            PkConfig.uid = "".equals(myUid) ? String.valueOf(UserSession.getUid()) : myUid;
                            PkConfig.sig = sign;
                            PkConfig.streamId = streamId;
                            PkConfig.audioLevel = audioLevel;
                            PkConfig.audioAgc = data.optInt("audio_agc");
                            PkConfig.audioAns = data.optInt("audio_ans");
                            PkConfig.audioAec = data.optInt("audio_aec");
                            // With liveUid 0 the previous PkConfig.liveUid stays in place.
                            if (liveUid > 0) {
                                PkConfig.liveUid = String.valueOf(liveUid);
                            }
                            break;
                        default:
                            // Any other type fails the reply with response code 0 and an upgrade
                            // message; debug builds append the type, e.g. 请升级新版本 type 5. liveUid
                            // may already have changed above.
                            ar.setRC(0);
                            if (BuildFlags.isDebug) {
                                ar.setError("请升级新版本 type " + type);
                            } else {
                                ar.setError("请升级新版本");
                            }
                            return ar;
                    }
                    // The LiveSdk flags are rewritten only when the type changes; since type is 3
                    // or 4 at this point, exactly one of useAgora and usePkConfig becomes true.
                    if (LiveSdk.sdkType != type) {
                        LiveSdk.sdkType = type;
                        LiveSdk.useAgora = type == 3;
                        LiveSdk.usePkConfig = type == 4;
                    }
                    // Runs on every accepted reply, not only when the type changed, pairing
                    // liveUid with the reply's qid.
                    LiveSdk.setUser(liveUid, data.optString("qid"));
                    // pushEnabled is overwritten on every accepted reply and becomes false when
                    // push is missing.
                    LiveSdk.pushEnabled = data.optBoolean("push");
                    // When push is off, or the list is missing or empty, the previous pushUrls
                    // stays in place.
                    if (LiveSdk.pushEnabled) {
                        JSONArray pushs = data.optJSONArray("push_url_list");
                        if (pushs != null && pushs.length() > 0) {
                            // A new list replaces the old one rather than being appended to, so
                            // URLs from an earlier reply never mix with these.
                            LiveSdk.pushUrls = new ArrayList<>();
                            for (int i = 0; i < pushs.length(); i++) {
                                LiveSdk.pushUrls.add(pushs.getString(i));
                            }
                        }
                    }
                    // Gold goes to UserSession only when the key is present, so a reply without it
                    // leaves the stored balance alone.
                    if (data.has("gold")) {
                        UserSession.setGold(data.getInt("gold"));
                    }
                    liveMode = data.optInt("mode");
                    // Modes 0, 2, 3 and 4 are accepted. Any other, such as 1, fails the reply the
                    // same way an unknown type does, after liveMode has already been set to that
                    // value.
                    if (liveMode == 0 || liveMode == 2 || liveMode == 3 || liveMode == 4) {
                        liveTitle = data.optString("title");
                        livePrice = data.optInt("price");
                        livePaid = data.optBoolean("ispay");
                    } else {
                        ar.setRC(0);
                        if (BuildFlags.isDebug) {
                            ar.setError("请升级新版本 mode " + liveMode);
                        } else {
                            ar.setError("请升级新版本");
                        }
                        return ar;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ar.setRC(0);
                if (BuildFlags.isDebug) ar.setError("解析异常 " + e.toString());
            }
        }
        return ar;
    }

    public boolean checkFlag() {
        String url = LiveApi.checkFlagUrl(liveUid, UserSession.getUid());
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * Uses the liveUid parameter, which shadows the field, so the stored anchor plays no part.
     */
    public boolean checkLiveUser(long liveUid, int flag) {
        String url = LiveApi.checkLiveUserUrl(UserSession.getUid(), liveUid, flag);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * Returns null unless the bean was fetched, reports OK and holds a type_list array; that
     * array's JSON text is handed to setDataStr.
     */
    public LivePageGiftBean getGiftTypes(long subUid) {
        String url = LiveApi.giftTypesUrl(subUid, UserSession.getUid());
        LivePageGiftBean bean = UrlBuilder.fetchBean(LivePageGiftBean.class, url, true);
        if (bean != null && bean.isOK()) {
            try {
                bean.setDataStr(bean.getData().getJSONArray("type_list").toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    /**
     * Returns whatever fetchBean gives for the current anchor and this type, with no OK check.
     */
    public BaseResponse getResponse(int type) {
        String url = LiveApi.responseUrl(liveUid, UserSession.getUid(), type);
        return UrlBuilder.fetchBean(BaseResponse.class, url, true);
    }

    /**
     * 发送礼物，返回礼物赠送结果
     */
    public LiveGiveResultBean sendGift(long toUid, int type, int num, boolean bag, boolean mine, long screenOres, String faceUrl) {
        String url = LiveApi.giveGiftUrl(liveUid, UserSession.getUid(), toUid, type, num, bag, mine, screenOres, faceUrl);
        LiveGiveResultBean bean = new LiveGiveResultBean();
        // On a successful fetch the reply's gold and diamond are written to UserSession first and
        // then read back into the bean. optInt gives 0 for a missing key, so a reply without gold
        // sets the stored balance to 0.
        if (UrlBuilder.fetch(bean, url, true)) {
            JSONObject json = bean.getData();
            try {
                UserSession.setGold(json.optInt("gold"));
                UserSession.setDiamond(json.optInt("diamond"));
                bean.gold = UserSession.getGold();
                bean.diamond = UserSession.getDiamond();
                bean.num = json.optInt("num");
                // couponList stays null when the reply has no coupon_list. A malformed coupon
                // throws, which keeps the coupons parsed so far and the fields above, and the bean
                // is still returned.
                JSONArray couponList = json.optJSONArray("coupon_list");
                if (couponList != null) {
                    bean.couponList = new ArrayList<>();
                    for (int i = 0; i < couponList.length(); ++i) {
                        bean.couponList.add(new CouponBean(couponList.getJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Parses the skin list and, as a side effect, sets curSkin from cur_skin. Returns null when
     * the fetch fails or when cur_skin or list is missing or of the wrong type.
     */
    public BaseList<LiveSkinBean> getSkinList() {
        String url = LiveApi.skinListUrl(UserSession.getUid());
        BaseList<LiveSkinBean> bean = new BaseList<>();
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                JSONObject data = bean.getData();
                // cur_skin is read before any skin, so a reply lacking it gives null without
                // parsing the list.
                curSkin = data.getInt("cur_skin");
                JSONArray jsonArray = data.getJSONArray("list");
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiveSkinBean skin = new LiveSkinBean();
                        skin.readJson(jsonObject);
                        bean.add(skin);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    /**
     * Puts the given skin on the user's room; on success it becomes curSkin.
     */
    public boolean useSkin(int skinId) {
        boolean ok = UrlBuilder.fetchOk(UrlBuilder.buildUrl("live/useSkin", "myUid", UserSession.getUid(), "skinId", skinId), true);
        if (ok) {
            curSkin = skinId;
        }
        return ok;
    }

    /**
     * Skin in use, set by getSkinList from the server and by useSkin after a successful change;
     * clear leaves it alone.
     */
    public int curSkin;

    /**
     * 获取房间详情
     */
    public LiveRoomBean getRoomDetail(long targetUid, boolean publish, boolean needCache, boolean refresh, int method360) {
        // Same as loadRoomDetail with notifyZan 0 and p2 null.
        return loadRoomDetail(targetUid, publish, needCache, refresh, method360, 0, null);
    }

    /**
     * Parses the room detail into a new LiveRoomBean and updates shared state on the way: liveId
     * from id, LiveSdk's user from anchor_uid and anchor_qid, UserSession's level when present,
     * and roomId for party rooms. The fields read depend on mode: 2 reads the perform fields, 3
     * the party PK info and eight seats, and any other mode the call and rank lists. A JSON error
     * sets response code 0 but keeps whatever was already written, liveId included.
     */
    public LiveRoomBean loadRoomDetail(long targetUid, boolean publish, boolean needCache, boolean refresh,
                                       int method360, int notifyZan, String p2) {
        String url = LiveApi.roomDetailUrl(UserSession.getUid(), targetUid, publish, refresh, method360, notifyZan, p2);
        LiveRoomBean bean = new LiveRoomBean();
        // needCache goes to fetch as its second argument; on a failed fetch the empty bean is
        // returned as fetch left it.
        if (UrlBuilder.fetch(bean, url, needCache)) {
            try {
                JSONObject data = bean.getData();
                // id is required and read first; liveId is written right after it, before any
                // later field can fail, so a failed parse still moves liveId.
                bean.id = data.getLong("id");
                liveId = bean.id;
                bean.isQK = data.optBoolean("is_qk");
                bean.mode = data.optInt("mode");
                bean.title = data.optString("title");
                bean.coverUrl = data.optString("cover");
                bean.start = data.optLong("live_time");
                bean.msgAnchor = data.optString("msg_anchor");
                bean.msgUser = data.optString("msg_user");
                bean.role = data.optInt("role");
                bean.suidType = data.optInt("suid_type");
                bean.performTime = data.optLong("perform_time");
                bean.performUid = data.optLong("perform_uid");
                bean.performWillMode = data.optInt("perform_will_mode");
                bean.shareUrl = data.optString("share_url");
                // level, when present, updates UserSession rather than the bean.
                if (data.has("level")) {
                    UserSession.setLevel(data.getInt("level"));
                }
                bean.rankTotal = data.optInt("rank");
                bean.isInvisible = data.optBoolean("invisible");
                bean.comingBgUrl = data.optString("coming_bg");
                bean.comingBgSvga = data.optString("coming_bg_svga");
                bean.comingPrefix = data.optString("coming_prefix");
                bean.comingSuffix = data.optString("coming_suffix");
                bean.enterEffectId = data.optInt("effect");
                JSONObject jsonEffect = data.optJSONObject("effect_svga");
                if (jsonEffect != null) {
                    bean.enterEffectSvgaUrl = jsonEffect.optString("svga_url");
                    bean.enterEffectSvgaFillType = jsonEffect.optInt("fill_type");
                }
                // anchor_uid is required too; when it is absent the catch fires after liveId and
                // the fields above are already set.
                bean.uid = data.getLong("anchor_uid");
                bean.qid = data.optString("anchor_qid");
                // prepareRoomEnter makes this same LiveSdk.setUser call with its own values, so
                // whichever of the two runs later decides the SDK user.
                LiveSdk.setUser(bean.uid, bean.qid);
                bean.name = data.optString("anchor_name");
                bean.head = data.optString("anchor_head");
                bean.anchorUserLevel = data.optInt("anchor_user_level");
                bean.headFrame = data.optString("anchor_head_frame");
                bean.headDecorate = data.optString("anchor_head_decorate");
                bean.sex = data.optInt("anchor_gender");
                bean.isAnchorPassMute = data.optBoolean("is_anchor_pass_mute");
                bean.followState = data.optInt("follow_state");
                bean.callApplyCount = data.optInt("apply_hot_num");
                bean.bulletin = data.optString("notice");
                bean.isShowBulletin = data.optBoolean("is_show_notice");
                if (bean.mode == 2) {
                    bean.performNextTime = data.optLong("perform_next_time");
                    bean.performMyVote = data.optInt("perform_my_vote");
                    bean.performHeartthrob = data.optString("perform_heartthrob");
                    bean.performNextName = data.optString("perform_next_name");
                    bean.performNextHead = data.optString("perform_next_head");
                } else if (bean.mode == 3) {
                    bean.points = data.optInt("points");
                    bean.patronName = data.optString("patron_name");
                    bean.richHead = data.optString("richest_head");
                    bean.isHost = data.optBoolean("is_host");
                    bean.anchorBusy = data.optBoolean("anchor_busy");
                    bean.partyNoticeTitle = data.optString("party_notice_title");
                    bean.isPartyPkOpen = data.optBoolean("is_party_pk_open");
                    // party_pk_info is optional; all its fields stay as constructed when it is
                    // missing.
                    if (data.has("party_pk_info")) {
                        JSONObject partyPkInfo = data.getJSONObject("party_pk_info");
                        bean.redCharm = partyPkInfo.optInt("red_charm");
                        bean.redWeaponsLevel = partyPkInfo.optInt("red_weapons_level");
                        bean.redWeaponsLines = partyPkInfo.optInt("red_weapons_lines");
                        bean.redWeaponsStyle = partyPkInfo.optString("red_weapons_style");
                        bean.blueCharm = partyPkInfo.optInt("blue_charm");
                        bean.blueWeaponsLevel = partyPkInfo.optInt("blue_weapons_level");
                        bean.blueWeaponsLines = partyPkInfo.optInt("blue_weapons_lines");
                        bean.blueWeaponsStyle = partyPkInfo.optString("blue_weapons_style");
                        bean.overTime = partyPkInfo.optLong("over_time");
                        bean.fixedTime = partyPkInfo.optLong("fixed_time");
                        bean.punishes = partyPkInfo.optString("punishes");
                        bean.bestUserUid = partyPkInfo.optLong("best_user_uid");
                        bean.bestUserHead = partyPkInfo.optString("best_user_head");
                        bean.bestUserName = partyPkInfo.optString("best_user_name");
                        // A non-zero over_time marks the melee PK as begun, e.g. over_time 0 gives
                        // false.
                        bean.isPartyPKMeleeBegin = bean.overTime != 0;
                    }
                    // This is the only place in loadRoomDetail that writes the roomId field, so
                    // other modes leave the last party room id in place.
                    roomId = bean.roomId = data.optLong("room_id");
                    JSONArray seatList = data.getJSONArray("seat_list");
                    // Exactly eight seats are read by position. A seat_list with fewer than eight
                    // objects throws at the first missing index, and the catch leaves bean.seat
                    // partly filled with the remaining slots null.
                    bean.seat = new LiveRoomSeatBean[8];
                    for (int i = 0; i < 8; i++) {
                        JSONObject jsonObject = seatList.getJSONObject(i);
                        LiveRoomSeatBean seatBean = new LiveRoomSeatBean(i);
                        seatBean.readJson(jsonObject);
                        bean.seat[i] = seatBean;
                    }
                } else {
                    // For modes other than 2 and 3 both lists are always created, so they come
                    // back empty rather than null when call_list or rank_list is missing.
                    bean.callList = new ArrayList<>();
                    if (data.has("call_list")) {
                        JSONArray callList = data.getJSONArray("call_list");
                        int length = callList.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = callList.getJSONObject(i);
                            LiveUserBean call = new LiveUserBean();
                            call.readJson(jsonObject);
                            bean.callList.add(call);
                        }
                    }
                    bean.rankList = new ArrayList<>();
                    if (data.has("rank_list")) {
                        JSONArray rankList = data.getJSONArray("rank_list");
                        int length = rankList.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = rankList.getJSONObject(i);
                            LiveUserBean call = new LiveUserBean();
                            call.readJson(jsonObject);
                            bean.rankList.add(call);
                        }
                    }
                }
                // talk_pk, talk and qualifying each fill their own LivePkBean only when present;
                // otherwise that field stays as constructed.
                if (data.has("talk_pk")) {
                    JSONObject talk_pk = data.getJSONObject("talk_pk");
                    bean.pkInfo = new LivePkBean();
                    bean.pkInfo.readJson(talk_pk);
                }
                if (data.has("talk")) {
                    JSONObject talk = data.getJSONObject("talk");
                    bean.talkInfo = new LivePkBean();
                    bean.talkInfo.readJson(talk);
                }
                if (data.has("qualifying")) {
                    JSONObject qualifyingJson = data.getJSONObject("qualifying");
                    bean.qualifyingInfo = new LivePkBean();
                    bean.qualifyingInfo.readJson(qualifyingJson);
                }
                if (data.has("activity_info")) {
                    // The activity fields stay as constructed when activity_info is missing.
                    JSONObject activeInfo = data.getJSONObject("activity_info");
                    bean.activeTitle = activeInfo.optString("title");
                    bean.activeUrl = activeInfo.optString("url");
                    bean.activePic = activeInfo.optString("pic");
                    bean.activeUrlTitle = activeInfo.optString("url_title");
                }
                bean.fansName = data.optString("fans_name");
                bean.isNoBox = data.optBoolean("no_box");
                bean.luckUrl = data.optString("luck_url");
                bean.noLuck = data.optBoolean("no_luck_new");
                bean.isRedPacketOpen = data.optBoolean("red_packet_open");
                bean.isTaskOpen = data.optBoolean("task_button_open");
                bean.promptContent = data.optString("prompt_content");
                bean.promptStyle = data.optInt("prompt_style");
                bean.isShowGame = data.optBoolean("show_stickpin");
                bean.gameStatus = data.optInt("game_status");
                bean.gameUserUid = data.optLong("game_user_uid");
                bean.gameUserHead = data.optString("game_user_head");
                bean.gameApplyStatus = data.optInt("game_apply_status");
                bean.gameApplyNum = data.optInt("game_apply_num");
            } catch (JSONException e) {
                e.printStackTrace();
                bean.setRC(0);
            }
        }
        return bean;
    }

    public boolean sendLiveAction(int pageView, long exitUid) {
        String url = LiveApi.liveActionUrl(liveUid, UserSession.getUid(), pageView, exitUid);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * The bean is returned in every case, whether the fetch failed or readData threw; fetch gets
     * false as its second argument.
     */
    public LiveHeartBean getHeartInfo(long pageView, long exitUid) {
        String url = LiveApi.heartInfoUrl(UserSession.getUid(), pageView, exitUid);
        LiveHeartBean bean = new LiveHeartBean();
        if (UrlBuilder.fetch(bean, url, false)) {
            try {
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Gives null unless the fetched bean reports OK.
     */
    public LiveHeartRankBean getHeartRank() {
        String url = LiveApi.heartRankUrl(liveUid, UserSession.getUid());
        LiveHeartRankBean bean = UrlBuilder.fetchBean(LiveHeartRankBean.class, url, true);
        if (bean != null && bean.isOK()) {
            return bean;
        } else {
            return null;
        }
    }

    /**
     * 获取结算详情
     */
    public LiveOverBean getOverDetail(LiveOverBean bean) {
        // The passed bean's id goes into the URL, 0 when bean is null, and that same bean is
        // filled in and returned. Most fields are overwritten with the reply's values or opt
        // defaults; closeReason is replaced only by a non-empty reason, userList only when
        // new_pay_users is non-empty, and giftUser only when gift_user exists.
        String url = LiveApi.overDetailUrl(liveUid, UserSession.getUid(), bean != null ? bean.id : 0);
        if (bean == null) {
            bean = new LiveOverBean();
        }
        // The opt reads here don't throw JSONException; only the per-user and tms reads below
        // catch it, and each such failure is printed and skipped.
        if (UrlBuilder.fetch(bean, url, false)) {
            JSONObject data = bean.getData();
            bean.isQK = data.optBoolean("is_qk");
            bean.title = data.optString("title");
            bean.uid = data.optLong("uid");
            bean.head = data.optString("head");
            bean.isFollow = data.optBoolean("is_follow");
            bean.start = data.optLong("start_tms");
            bean.end = data.optLong("end_tms");
            bean.userNum = data.optInt("user_num");
            bean.fansNum = data.optInt("new_fans_num");
            bean.points = data.optLong("live_point");
            bean.roomId = data.optLong("room_id");
            JSONArray jsonArray = data.optJSONArray("new_pay_users");
            if (jsonArray != null && jsonArray.length() > 0) {
                bean.userList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiveUserBean userBean = new LiveUserBean();
                        // uid is required per user; an entry without it is skipped and the loop
                        // goes on to the next.
                        userBean.uid = jsonObject.getLong("uid");
                        userBean.name = jsonObject.optString("name");
                        userBean.head = jsonObject.optString("head");
                        bean.userList.add(userBean);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            JSONArray listFollow = data.optJSONArray("list_follow");
            // Followed rooms win: a non-empty list_follow is tagged 我的关注 (my follows) and used,
            // otherwise the list is tagged 其他热门 (other popular) and built from list_hot.
            if (listFollow != null && listFollow.length() > 0) {
                bean.liveListTag = "我的关注";
                bean.liveList = LiveListBean.getList(data, "list_follow");
            } else {
                bean.liveListTag = "其他热门";
                bean.liveList = LiveListBean.getList(data, "list_hot");
            }
            bean.recommendJsonArray = data.optJSONArray("recommend_list");
            if (bean.recommendJsonArray != null && bean.recommendJsonArray.length() > 0) {
                try {
                    // recommendLastTms is the tms of the last recommend entry, e.g. entries with
                    // tms 100, 90, 80 give 80; it is left as it was when the array is missing or
                    // empty.
                    bean.recommendLastTms = bean.recommendJsonArray.getJSONObject(bean.recommendJsonArray.length() - 1).optLong("tms");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String reason = data.optString("reason");
            if (!TextUtils.isEmpty(reason)) {
                bean.closeReason = reason;
            }
            bean.name = data.optString("name");
            bean.anchorLevel = data.optInt("anchor_level");
            bean.note = data.optString("note");
            bean.bills = data.optString("bills");
            bean.topHeat = data.optString("top_heat");
            bean.interactiveNum = data.optInt("interactive_num");
            bean.payNum = data.optInt("pay_num");
            bean.liveExp = data.optInt("live_exp");
            bean.curExp = data.optInt("cur_exp");
            bean.totalExp = data.optInt("total_exp");
            bean.liveNum = data.optInt("live_num");
            if (data.has("gift_user")) {
                bean.giftUser = new LiveAnchorBean(data.optJSONObject("gift_user"));
            }
            bean.bannerList = BannerUtil.parse(data, "banner_list");
            bean.shareNote = data.optString("share_note");
            bean.share = ShareBean.getInfo(data);
        }
        return bean;
    }

    /**
     * Same recommendation parsing as getOverDetail, but from the reply's list key and into a fresh
     * bean that is returned even when the fetch fails.
     */
    public LiveOverBean getOverRecommend(long pageView, long exitUid) {
        String url = LiveApi.overRecommendUrl(liveUid, UserSession.getUid(), pageView, exitUid);
        LiveOverBean bean = new LiveOverBean();
        if (UrlBuilder.fetch(bean, url, false)) {
            JSONObject data = bean.getData();
            bean.recommendJsonArray = data.optJSONArray("list");
            if (bean.recommendJsonArray != null && bean.recommendJsonArray.length() > 0) {
                try {
                    bean.recommendLastTms = bean.recommendJsonArray.getJSONObject(bean.recommendJsonArray.length() - 1).optLong("tms");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return bean;
    }

    /**
     * Null on a failed fetch or when readData throws; otherwise the filled bean.
     */
    public LiveMoreBean getMoreInfo() {
        String url = LiveApi.moreInfoUrl(UserSession.getUid(), liveUid);
        LiveMoreBean bean = new LiveMoreBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    /**
     * Same null rules as getMoreInfo, for the UserSession uid's auth info.
     */
    public LiveAuthBean getAuthInfo() {
        String url = LiveApi.authUrl(UserSession.getUid());
        LiveAuthBean bean = new LiveAuthBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    public boolean sendMuteAction(long toUid, int action) {
        String url = LiveApi.muteActionUrl(liveUid, UserSession.getUid(), toUid, action);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * Returns null on a failed fetch or any bad entry, since every field but is_live is read with
     * a throwing getter; an empty list gives an empty result rather than null.
     */
    public List<LiveProgramBean> getProgramList() {
        String url = LiveApi.programListUrl(liveUid);
        BaseResponse ar = new BaseResponse();
        if (UrlBuilder.fetch(ar, url, true)) {
            try {
                JSONArray jsonArray = ar.getData().getJSONArray("list");
                List<LiveProgramBean> list = new ArrayList<>();
                int length = jsonArray.length();
                if (length > 0) {
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        LiveProgramBean bean = new LiveProgramBean();
                        bean.uid = jsonObject.getLong("uid");
                        bean.name = jsonObject.getString("name");
                        bean.head = jsonObject.getString("head");
                        bean.title = jsonObject.getString("title");
                        bean.time = jsonObject.getLong("time");
                        bean.isLive = jsonObject.optBoolean("is_live");
                        list.add(bean);
                    }
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * A liveUid of 0 or less is replaced by the current anchor, e.g. updateLiveInfo(0, ...) with
     * liveUid 500 edits room 500.
     */
    public boolean updateLiveInfo(long liveUid, String title, String head, int price) {
        if (liveUid <= 0) {
            liveUid = this.liveUid;
        }
        String url = LiveApi.updateLiveUrl(liveUid, UserSession.getUid(), title, head, price);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * 获取创建直播间信息
     */
    public LivePrepareBean getPrepareInfo() {
        String url = LiveApi.prepareUrl(UserSession.getUid());
        LivePrepareBean bean = new LivePrepareBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            JSONObject data = bean.getData();
            try {
                // A positive live_uid returns the bean at once with only liveUid filled; none of
                // the fields below, honorList and oldHonor included, are touched in that case.
                bean.liveUid = data.optLong("live_uid");
                if (bean.liveUid > 0) {
                    return bean;
                }
                bean.isQK = data.optBoolean("is_qk");
                bean.mode = data.optInt("mode");
                bean.head = data.optString("cover1");
                bean.title = data.optString("title");
                bean.cover2 = data.optString("cover2");
                bean.title2 = data.optString("title2");
                bean.notice = data.optString("notice");
                bean.anchorLevel = data.optInt("anchor_level_360");
                bean.isNewAnchor = data.optBoolean("new_anchor");
                bean.isParty = data.optBoolean("is_party");
                bean.realName = data.optString("real_name");
                bean.idNumber = data.optString("id_number");
                bean.phone = data.optString("phone");
                bean.needRpReason = data.optString("need_rp_reason");
                bean.shareHeatText = data.optString("share_heart_text");
                JSONArray enterList = data.optJSONArray("enter_list");
                // enterList stays null when enter_list is missing or empty; each entry is mapped
                // by Gson from its JSON text.
                if (enterList != null && enterList.length() > 0) {
                    bean.enterList = new ArrayList<>();
                    for (int i = 0; i < enterList.length(); i++) {
                        JSONObject item = enterList.getJSONObject(i);
                        LivePrepareH5EnterBean h5EnterBean = new Gson().fromJson(item.toString(), LivePrepareH5EnterBean.class);
                        bean.enterList.add(h5EnterBean);
                    }
                }
                JSONArray tagTypeList = data.optJSONArray("new_tag_list");
                if (tagTypeList != null && tagTypeList.length() > 0) {
                    bean.tagTypeList = new ArrayList<>();
                    for (int i = 0; i < tagTypeList.length(); i++) {
                        JSONObject item = tagTypeList.getJSONObject(i);
                        LivePrepareTagTypeBean tagTypeBean = new Gson().fromJson(item.toString(), LivePrepareTagTypeBean.class);
                        bean.tagTypeList.add(tagTypeBean);
                    }
                    // Each tag is stamped with its group's name after parsing, e.g. a group named
                    // music holding tags a and b gives both tags the type music.
                    for (LivePrepareTagTypeBean tagTypeBean : bean.tagTypeList) {
                        for (LivePrepareTagTypeBean.LivePrepareTag tag : tagTypeBean.list) {
                            tag.type = tagTypeBean.name;
                        }
                    }
                }
                // oldHonor and honorList are repository fields, not bean fields; each call that
                // gets this far sets them from the reply or to null.
                JSONObject honorOld = data.optJSONObject("old_honor");
                if (honorOld != null) {
                    oldHonor = new LiveHonorBean();
                    oldHonor.type = honorOld.optInt("type");
                    oldHonor.name = honorOld.optString("name");
                    oldHonor.des = honorOld.optString("des");
                } else {
                    oldHonor = null;
                }
                JSONArray honorNewList = data.optJSONArray("honor_list");
                if (honorNewList != null && honorNewList.length() > 0) {
                    honorList = new ArrayList<>();
                    for (int i = 0; i < honorNewList.length(); i++) {
                        JSONObject honor = honorNewList.getJSONObject(i);
                        LiveHonorBean honorBean = new LiveHonorBean();
                        honorBean.type = honor.optInt("type");
                        honorBean.name = honor.optString("name");
                        honorBean.des = honor.optString("des");
                        honorList.add(honorBean);
                    }
                } else {
                    honorList = null;
                }
                bean.priceList = JsonListUtils.getIntList(data, "price_list");
                // When price_list has entries a 0 is put in front, e.g. [6, 12] becomes [0, 6,
                // 12], and only then is price read from old_price; otherwise price stays as
                // constructed.
                if (bean.priceList != null && bean.priceList.size() > 0) {
                    bean.priceList.add(0, 0);
                    bean.price = data.optInt("old_price");
                }
                bean.cover3 = data.optString("cover3");
                bean.normal_des = data.optString("normal_des");
                bean.party_des = data.optString("party_des");
                if (data.has("live_method")) {
                    bean.live_method = new LivePrepareH5EnterBean();
                    bean.live_method.readJson(data.getJSONObject("live_method"));
                }
                bean.shareBean = ShareBean.getInfo(data);
                bean.shareType = data.optInt("share_type");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    /**
     * Uses the same enter-live URL as prepareRoomEnter, with willEnterRoom false and slide 0, but
     * only reports whether the reply was OK and writes no state.
     */
    public boolean checkLive(long toUid, boolean needCache) {
        String url = LiveApi.enterLiveUrl(UserSession.getUid(), toUid, false, 0);
        return UrlBuilder.fetchOk(url, needCache);
    }

    /**
     * 获取用户基本信息
     */
    public LiveUserBean getUserSummary(long toUid, boolean needCache) {
        String url = LiveApi.userSummaryUrl(toUid);
        // After fetchOk succeeds, the reply is read through UrlBuilder.parseJson with the same
        // url; uid, name and head are required, so a reply lacking any of them gives null.
        if (UrlBuilder.fetchOk(url, needCache)) {
            JSONObject json = UrlBuilder.parseJson(url);
            LiveUserBean bean = new LiveUserBean();
            try {
                bean.uid = json.getLong("uid");
                bean.name = json.getString("name");
                bean.head = json.getString("head");
                bean.sex = json.optInt("gender");
                bean.birthday = json.optString("birthday");
                bean.is_anchor = json.optBoolean("is_anchor");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return bean;
        } else {
            return null;
        }
    }

    public LiveUserBean getUserInfo(long toUid, List<String> fields, boolean needCache) {
        String url = LiveApi.userInfoUrl(UserSession.getUid(), toUid, fields);
        if (UrlBuilder.fetchOk(url, needCache)) {
            JSONObject json = UrlBuilder.parseJson(url);
            LiveUserBean bean = new LiveUserBean();
            // Only uid is required here; name and head fall back to empty strings, unlike
            // getUserSummary.
            try {
                bean.uid = json.getLong("uid");
                bean.name = json.optString("name");
                bean.head = json.optString("head");
                bean.sex = json.optInt("gender");
                bean.is_anchor = json.optBoolean("is_anchor");
                bean.flwState = json.optInt("follow_state");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
            return bean;
        } else {
            return null;
        }
    }

    /**
     * Null when the reply fails or readJson throws; otherwise the whole user card.
     */
    public LiveUserBean getUserCard(long anchorUid, long toUid) {
        String url = LiveApi.userCardUrl(anchorUid, UserSession.getUid(), toUid);
        if (UrlBuilder.fetchOk(url, true)) {
            JSONObject json = UrlBuilder.parseJson(url);
            try {
                LiveUserBean bean = new LiveUserBean();
                bean.readJson(json);
                return bean;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * 对直播间服务器发送事件,返回执行结果
     */
    /**
     * Checks a captcha answer (the geetest fields) for the user before a guarded action such as
     * grabbing a red packet.
     */
    public BaseResponse verifyGeetest(long uid, int type, String challenge, String validate, String seccode) {
        BaseResponse bean = new BaseResponse();
        UrlBuilder.fetch(bean, UrlBuilder.buildUrl("live/verifyGeetest", "uid", uid, "type", type,
                "challenge", challenge, "validate", validate, "seccode", seccode), true);
        // The response is returned whatever fetch reported, so the caller reads the outcome from
        // it.
        return bean;
    }

    public BaseResponse sendRoomActionForResult(long toUid, int action, String t, long value) {
        String url = LiveApi.roomActionUrl(liveUid, UserSession.getUid(), toUid, action, t, value);
        BaseResponse bean = new BaseResponse();
        // Action 1 passes false as fetch's second argument and every other action passes true; the
        // response is returned in both cases.
        if (action == 1) {
            UrlBuilder.fetch(bean, url, false);
        } else {
            UrlBuilder.fetch(bean, url, true);
        }
        return bean;
    }

    /**
     * Null when the fetch fails, list is missing or an entry can't be read; otherwise each entry
     * becomes a LiveUserBean.
     */
    public BaseList<LiveUserBean> getOnlineUsers() {
        String url = LiveApi.onlineUsersUrl(liveUid, UserSession.getUid());
        BaseList<LiveUserBean> bean = new BaseList<>();
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                JSONObject data = bean.getData();
                JSONArray jsonArray = data.getJSONArray("list");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LiveUserBean userBean = new LiveUserBean();
                    userBean.readJson(jsonObject);
                    bean.add(userBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    /**
     * 获取直播管理员
     */
    public List<LiveManagerBean> getManagers() {
        // Each manager entry needs uid, name and head, so one bad entry makes the whole result
        // null.
        String url = LiveApi.managersUrl(UserSession.getUid());
        BaseResponse ar = new BaseResponse();
        if (UrlBuilder.fetch(ar, url, true)) {
            try {
                JSONArray jsonArray = ar.getData().getJSONArray("list");
                List<LiveManagerBean> list = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LiveManagerBean bean = new LiveManagerBean();
                    bean.uid = jsonObject.getLong("uid");
                    bean.name = jsonObject.getString("name");
                    bean.head = jsonObject.getString("head");
                    list.add(bean);
                }
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean sendManagerAction(int action) {
        String url = LiveApi.managerActionUrl(liveUid, UserSession.getUid(), action);
        return UrlBuilder.fetchOk(url, true);
    }

    public int getCount(int fetchType, int p1) {
        return getCountByType(fetchType, p1, 0);
    }

    /**
     * The UserSession uid fills both the second and third slots of requestUrl; getPkStatus,
     * getPkRecord, sendPayAction and getDiamondRecommend use the same builder with other values in
     * those slots. The int comes straight from UrlBuilder.fetchInt.
     */
    public int getCountByType(int fetchType, int p1, int p2) {
        String url = LiveApi.requestUrl(liveUid, UserSession.getUid(), UserSession.getUid(), fetchType, 0, null, p1, p2);
        return UrlBuilder.fetchInt(url, true);
    }

    public LivePkActionBean getPkActionInfo(int p0, long p1, long p2, long p3, String p4) {
        String url = LiveApi.pkActionInfoUrl(liveUid, UserSession.getUid(), p0, p1, p2, p3, p4);
        LivePkActionBean bean = new LivePkActionBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            JSONObject data = bean.getData();
            try {
                // Only p0 1 reads the config block; timeList is then non-null even when time_list
                // is missing or empty, and each entry becomes a LivePkTime of its time and
                // is_checked.
                if (p0 == 1) {
                    if (data.has("config")) {
                        JSONObject config = data.optJSONObject("config");
                        bean.timeList = new ArrayList<>();
                        JSONArray array = config.optJSONArray("time_list");
                        int num = array != null ? array.length() : 0;
                        if (array != null && num > 0) {
                            for (int i = 0; i < num; i++) {
                                bean.timeList.add(new LivePkTime(array.getJSONObject(i).optLong("time"), array.getJSONObject(i).optBoolean("is_checked")));
                            }
                        }

                        bean.isMute = config.optBoolean("mute");
                    }
                }
                // All five pk_wait values are required; a missing one throws, which also skips
                // user_list below, while the bean is still returned.
                if (data.has("pk_wait")) {
                    JSONObject pkWait = data.getJSONObject("pk_wait");
                    bean.rule = pkWait.getInt("match_rule");
                    bean.reward = pkWait.getInt("reward");
                    bean.time = pkWait.getInt("time");
                    bean.pkId = pkWait.getLong("pk_id");
                    bean.endTms = pkWait.getLong("end_tms");
                }
                if (data.has("user_list")) {
                    JSONArray jsonArray = data.getJSONArray("user_list");
                    int length = jsonArray.length();
                    // userList is created only for a non-empty user_list, so otherwise it stays as
                    // constructed.
                    if (length > 0) {
                        bean.userList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LiveUserBean userBean = new LiveUserBean();
                            userBean.readJson(jsonObject);
                            bean.userList.add(userBean);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * Reads user_list and the opponent fields; a bad user entry throws before the opt reads below,
     * which then stay unread, and the bean is returned either way.
     */
    public LivePkActionBean getPkInvitation(int p0, long p1, int p2, boolean p3, String p4) {
        String url = LiveApi.pkInvitationUrl(liveUid, UserSession.getUid(), p0, p1, p2, p3, p4);
        LivePkActionBean bean = new LivePkActionBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            JSONObject data = bean.getData();
            try {
                if (data.has("user_list")) {
                    JSONArray jsonArray = data.getJSONArray("user_list");
                    int length = jsonArray.length();
                    if (length > 0) {
                        bean.userList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LiveUserBean userBean = new LiveUserBean();
                            userBean.readJson(jsonObject);
                            bean.userList.add(userBean);
                        }
                    }
                }
                bean.isCanTalk = data.optBoolean("is_can_talk");
                bean.endTms = data.optLong("end_tms");
                bean.matchRule = data.optInt("match_rule");
                bean.uid = data.optLong("uid");
                bean.name = data.optString("name");
                bean.head = data.optString("head");
                bean.anchorLevel = data.optInt("anchor_level");
                bean.gender = data.optInt("gender");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /**
     * endTms goes in the third requestUrl slot and p2 in the seventh, the same layout getPkRecord
     * uses.
     */
    public int getPkStatus(long endTms, int p1, long p2, String p3) {
        String url = LiveApi.requestUrl(liveUid, UserSession.getUid(), endTms, p1, 0, p3, p2, 0);
        return UrlBuilder.fetchInt(url, true);
    }

    public BaseResponse getPkRecord(long endTms, int type, long page, String stats) {
        String url = LiveApi.requestUrl(liveUid, UserSession.getUid(), endTms, type, 0, stats, page, 0);
        BaseResponse ar = new BaseResponse();
        // Record types 1 and 21 pass false as fetch's second argument; every other type passes
        // true.
        if (type == 1 || type == 21) {
            UrlBuilder.fetch(ar, url, false);
        } else {
            UrlBuilder.fetch(ar, url, true);
        }
        return ar;
    }

    public boolean sendPkAction(long endTms, long p1, int p2, long p3) {
        // Unlike most PK calls this URL has no liveUid; endTms comes first.
        String url = LiveApi.pkActionUrl(endTms, UserSession.getUid(), p1, p2, p3);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * Shares requestUrl with getPkStatus, with p2 in the int slot and p3 in the string slot;
     * operateSeat forwards here.
     */
    public boolean sendPayAction(long endTms, int p1, int p2, String p3) {
        String url = LiveApi.requestUrl(liveUid, UserSession.getUid(), endTms, p1, p2, p3, 0, 0);
        return UrlBuilder.fetchOk(url, true);
    }

    public boolean sendDetailAction(long pageView, long exitUid, int action, long param, String reason, int coupleId,
                                    int sex) {
        // Every argument goes into detailActionUrl with the UserSession uid second;
        // submitSuperEdit forwards here.
        String url = LiveApi.detailActionUrl(pageView, UserSession.getUid(), exitUid, action, param, reason, coupleId, sex);
        return UrlBuilder.fetchOk(url, true);
    }

    public boolean sendToggleAction(int type) {
        String url = LiveApi.toggleUrl(liveUid, UserSession.getUid(), type);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * 上传直播封面，返回封面URL
     */
    public String uploadCover(File ava) {
        // RequestFactory.uploadFile sends the file under the name live.jpg, and the url in the
        // reply's data is the result.
        String url = RequestFactory.uploadFile(10, ava, "live.jpg");
        BaseResponse ar = new BaseResponse();
        if (UrlBuilder.fetch(ar, url, false)) {
            String headUrl = ar.getData().optString("url");
            if (!TextUtils.isEmpty(headUrl)) {
                return headUrl;
            }
        }
        // Any failure, a failed fetch or an empty url, shows a toast asking to resubmit and
        // returns an empty string, never null.
        ToastUtil.show("图片上传失败，请重新提交");
        return "";
    }

    /**
     * The current anchor's bulletin and room title.
     */
    public LiveBulletin getBulletin() {
        BaseResponse ar = new BaseResponse();
        // Null only when the fetch fails; missing keys give an empty title and notice.
        if (!UrlBuilder.fetch(ar, UrlBuilder.buildUrl("live/getBulletin", "myUid", UserSession.getUid()), true)) {
            return null;
        }
        LiveBulletin bulletin = new LiveBulletin();
        bulletin.title = ar.getData().optString("title");
        bulletin.notice = ar.getData().optString("notice");
        return bulletin;
    }

    /**
     * Saves the anchor's bulletin, and the room title when one is given.
     */
    public boolean saveBulletin(String title, String notice) {
        return UrlBuilder.fetchOk(UrlBuilder.buildUrl("live/bulletin", "myUid", UserSession.getUid(), "title", title, "notice", notice), true);
    }

    public boolean sendNote(String notice, String user) {
        String url = LiveApi.noteUrl(liveUid, UserSession.getUid(), notice, user);
        return UrlBuilder.fetchOk(url, true);
    }

    public LiveRedPacketSkinBean getRedPacketSkin() {
        String url = LiveApi.redPacketSkinUrl(UserSession.getUid());
        return UrlBuilder.fetchBean(LiveRedPacketSkinBean.class, url, true);
    }

    /**
     * Puts the given red packet skin in use. The server refuses one not owned (-1001: an SVIP
     * skin, -1002: one from the market).
     */
    public BaseResponse useRedPacketSkin(long skinId) {
        String url = LiveApi.useRedPacketSkinUrl(UserSession.getUid(), skinId);
        return UrlBuilder.fetchBean(BaseResponse.class, url, true);
    }

    public LiveRedPacketTypeBean getRedPacketType() {
        // The stored liveMode is part of the request, so the types returned follow the mode that
        // prepareRoomEnter last stored.
        String url = LiveApi.redPacketTypeUrl(UserSession.getUid(), liveMode);
        return UrlBuilder.fetchBean(LiveRedPacketTypeBean.class, url, true);
    }

    public BaseResponse sendRedPacket(int type, int from, long goldOrUid, int number, int redPacketId) {
        // The arguments go into redPacketUrl after liveUid and the UserSession uid; the bean is
        // returned unchecked.
        String url = LiveApi.redPacketUrl(liveUid, UserSession.getUid(), type, from, goldOrUid, number, redPacketId);
        return UrlBuilder.fetchBean(BaseResponse.class, url, true);
    }

    public LiveRedPacketRecordBean getRedPacketRecord(long roomId) {
        String url = LiveApi.redPacketRecordUrl(liveUid, UserSession.getUid(), roomId);
        return UrlBuilder.fetchBean(LiveRedPacketRecordBean.class, url, true);
    }

    public int getRemainingCount(int fetchType, int p1) {
        String url = LiveApi.remainingCountUrl(liveUid, UserSession.getUid(), fetchType, p1);
        return UrlBuilder.fetchInt(url, true);
    }

    public LivePageBoxBean getPageBoxes(long lastRoomId) {
        String url = LiveApi.pageBoxesUrl(lastRoomId, UserSession.getUid());
        // Same pattern as getGiftTypes: null unless OK, and the list array's JSON text is handed
        // to setDataStr.
        LivePageBoxBean bean = UrlBuilder.fetchBean(LivePageBoxBean.class, url, true);
        if (bean != null && bean.isOK()) {
            try {
                bean.setDataStr(bean.getData().getJSONArray("list").toString());
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    public boolean sendBoxAction(long boxId) {
        // Uses the roomId field as last set by loadRoomDetail in mode 3 or cleared by clear.
        String url = LiveApi.boxActionUrl(liveUid, UserSession.getUid(), roomId, boxId);
        return UrlBuilder.fetchOk(url, true);
    }

    public BaseList<LiveBoxResultBean> getBoxResults(long roomId, int p1, int p2) {
        // Uses the roomId parameter, not the field.
        String url = LiveApi.boxResultsUrl(liveUid, UserSession.getUid(), roomId, p1, p2);
        BaseList<LiveBoxResultBean> ar = new BaseList<>();
        if (UrlBuilder.fetch(ar, url, true)) {
            JSONObject data = ar.getData();
            try {
                // gold is required and read first; without it no reward is parsed, and the bean is
                // returned as fetched.
                UserSession.setGold(data.getInt("gold"));
                JSONArray jsonArray = data.getJSONArray("reward_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    LiveBoxResultBean bean = new LiveBoxResultBean();
                    bean.readJson(jsonObject);
                    ar.add(bean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ar;
    }

    public LivePageBackpackBean getBackpackList(long toUid) {
        String url = LiveApi.backpackUrl(toUid, UserSession.getUid());
        // The three arrays' JSON texts are joined end to end, e.g. [1] and [2] give [1][2], which
        // is not one JSON array; absent arrays add nothing, so with none the text is empty.
        LivePageBackpackBean bean = UrlBuilder.fetchBean(LivePageBackpackBean.class, url, true);
        if (bean != null && bean.isOK()) {
            JSONArray giftList = bean.getData().optJSONArray("gift_list");
            JSONArray discountList = bean.getData().optJSONArray("discount_list");
            JSONArray propList = bean.getData().optJSONArray("prop_list");
            String str = "";
            if (giftList != null) {
                str += giftList.toString();
            }
            if (discountList != null) {
                str += discountList.toString();
            }
            if (propList != null) {
                str += propList.toString();
            }
            bean.setDataStr(str);
        } else {
            return null;
        }
        return bean;
    }

    public boolean sendCoverAction(long coverId, int action) {
        String url = LiveApi.coverActionUrl(liveUid, coverId, UserSession.getUid(), action);
        return UrlBuilder.fetchOk(url, true);
    }

    public LiveCoverDecorateBean getCoverDecorate() {
        String url = LiveApi.coverDecorateUrl(liveUid, UserSession.getUid());
        LiveCoverDecorateBean bean = new LiveCoverDecorateBean();
        // Null only when the fetch fails; a readData error is printed and the partly read bean is
        // returned.
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return bean;
    }

    public boolean syncGiftPackages() {
        // Returns true whenever the fetch succeeds, changed or not. The pkg_list JSON text, or an
        // empty string when it is missing, is compared with the stored package list and saved only
        // when it differs.
        String url = LiveApi.giftSyncUrl(liveUid, UserSession.getUid(), liveMode);
        BaseResponse ar = new BaseResponse();
        if (UrlBuilder.fetch(ar, url, false)) {
            JSONArray pkgList = ar.getData().optJSONArray("pkg_list");
            String listStr = pkgList == null ? "" : pkgList.toString();
            boolean changed = !PrefsUtil.getPackageList().equals(listStr);
            if (changed) {
                PrefsUtil.setPackageList(listStr);
            }
            return true;
        } else {
            return false;
        }
    }

    public LiveGameDataBean getGameData() {
        String url = LiveApi.gameDataUrl(liveUid, UserSession.getUid());
        return UrlBuilder.fetchBean(LiveGameDataBean.class, url, true);
    }

    public boolean sendGameAction(int action) {
        // Uses the roomId field, as does sendGameContent below.
        String url = LiveApi.gameActionUrl(liveUid, UserSession.getUid(), roomId, action);
        return UrlBuilder.fetchOk(url, true);
    }

    public boolean sendGameContent(String content) {
        String url = LiveApi.gameContentUrl(liveUid, UserSession.getUid(), roomId, content);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * Rebuilds chat messages from msg_history: an item holds either a data_list of messages or one
     * data message, both parsed by LiveMsgLogic.parseMsg and dropped when it gives null. A bad
     * item is skipped and the rest go on. The result is null when the fetch fails or the history
     * is missing or empty, else a list that can still be empty.
     */
    public List<ChatMessage> getMessageHistory(long uid) {
        String url = LiveApi.messageHistoryUrl(uid);
        BaseResponse ar = new BaseResponse();
        if (UrlBuilder.fetch(ar, url, false)) {
            JSONArray history = ar.getData().optJSONArray("msg_history");
            if (history != null && history.length() > 0) {
                int length = history.length();
                List<ChatMessage> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    try {
                        JSONObject item = history.getJSONObject(i);
                        if (item.has("data_list")) {
                            JSONArray dataList = item.getJSONArray("data_list");
                            for (int j = 0; j < dataList.length(); j++) {
                                ChatMessage message = LiveMsgLogic.parseMsg(dataList.getJSONObject(j), true);
                                if (message != null) {
                                    LiveGameBean gameBean = message.gameBean;
                                    if (gameBean != null) {
                                        // Game messages from history are always marked as ended
                                        // before buildContent() runs.
                                        gameBean.isEnd = true;
                                    }
                                    message.prepare();
                                    list.add(message);
                                }
                            }
                        } else if (item.has("data")) {
                            ChatMessage message = LiveMsgLogic.parseMsg(item.getJSONObject("data"), true);
                            if (message != null) {
                                LiveGameBean gameBean = message.gameBean;
                                if (gameBean != null) {
                                    gameBean.isEnd = true;
                                }
                                message.prepare();
                                list.add(message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return list;
            }
        }
        return null;
    }

    /**
     * 0 stands both for a failed request or missing state and for a real state of 0;
     * getFollowState forwards here.
     */
    public int getLiveState(long toUid) {
        String url = LiveApi.liveStateUrl(UserSession.getUid(), toUid);
        if (UrlBuilder.fetchOk(url, true)) {
            JSONObject json = UrlBuilder.parseJson(url);
            try {
                return json.getInt("state");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * 主播口令
     */
    public String getWatchword(int statue, long uid) {
        long anchoUid;
        // statue 1 uses the UserSession uid as anchor; otherwise uid is used, with exactly 0
        // meaning the current anchor, e.g. statue 2 and uid 0 with liveUid 500 gives 500. Null on
        // failure or a missing watchword.
        anchoUid = statue == 1 ? UserSession.getUid() : (uid == 0 ? liveUid : uid);
        String url = LiveApi.watchwordUrl(anchoUid, UserSession.getUid(), statue);
        if (UrlBuilder.fetchOk(url, true)) {
            JSONObject json = UrlBuilder.parseJson(url);
            try {
                return json.getString("watchword");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取房间信息 PK/通话
     */
    public LiveRoomBean getRoomInfo(long anchorUid) {
        // anchorUid goes into the URL beside liveUid; fetch gets false as its second argument.
        String url = LiveApi.roomInfoUrl(liveUid, UserSession.getUid(), anchorUid);
        LiveRoomBean bean = new LiveRoomBean();
        // On any exception the trace is printed and the partly filled bean is returned with RC 0.
        if (UrlBuilder.fetch(bean, url, false)) {
            try {
                JSONObject data = bean.getData();
                // talkSyncTms comes from syn_tms, and each PK block fills its own LivePkBean only
                // when present.
                bean.talkSyncTms = data.optLong("syn_tms");
                if (data.has("talk_pk")) {
                    JSONObject pk = data.getJSONObject("talk_pk");
                    bean.pkInfo = new LivePkBean();
                    bean.pkInfo.readJson(pk);
                }
                if (data.has("talk")) {
                    data.getJSONObject("talk");
                    bean.talkInfo = new LivePkBean();
                    bean.talkInfo.readJson(data.getJSONObject("talk"));
                }
                if (data.has("qualifying")) {
                    JSONObject q = data.getJSONObject("qualifying");
                    bean.qualifyingInfo = new LivePkBean();
                    bean.qualifyingInfo.readJson(q);
                }
                bean.isQualifyingOpen = data.optBoolean("is_qualifying_open");
            } catch (Exception e) {
                e.printStackTrace();
                bean.setRC(0);
            }
        }
        return bean;

    }

    public BaseResponse getRoomPreview(long roomId, int mode) {
        // A roomId of 0 or less falls back to liveUid as the URL's first value.
        String url = LiveApi.roomPreviewUrl(roomId <= 0 ? liveUid : roomId, UserSession.getUid(), mode);
        BaseResponse bean = new BaseResponse();
        UrlBuilder.fetch(bean, url, true);
        return bean;
    }

    public BaseResponse getLiveStatusResponse(long skip) {
        String url = LiveApi.liveStatusUrl(UserSession.getUid(), skip);
        BaseResponse ar = new BaseResponse();
        UrlBuilder.fetch(ar, url, false);
        return ar;
    }

    public LivePartyRankBean getPartyRankLast() {
        String url = LiveApi.partyRankLastUrl(liveUid, UserSession.getUid(), roomId);
        return UrlBuilder.fetchBean(LivePartyRankBean.class, url, true);
    }

    public boolean sendTextMessage(String t, int type) {
        String url = LiveApi.sendTextMessageUrl(liveUid, UserSession.getUid(), t, type);
        return UrlBuilder.fetchOk(url, true);
    }

    public boolean enterLive(long toUid, boolean needCache) {
        // statue 0 is the plain form; closeAllRoomActivities calls this for each room page it
        // closes.
        return enterLiveWithType(toUid, needCache, 0);
    }

    public boolean enterLiveWithType(long toUid, boolean needCache, int statue) {
        String url = LiveApi.enterLiveWithTypeUrl(UserSession.getUid(), toUid, statue);
        return UrlBuilder.fetchOk(url, needCache);
    }

    /**
     * 退出所有直播间页面
     */
    public void closeAllRoomActivities() {
        // Walks ActivityStack.activities and, for each LiveRoomActivity, queues enterLive for the
        // current liveUid on TaskExecutor and then calls exitWithMessage(null, false). liveUid is
        // read per page, so two open room pages queue two requests; with liveUid 0 no request is
        // queued but the pages still exit.
        List<BaseActivity> activities = ActivityStack.activities;
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null && activity instanceof LiveRoomActivity) {
                    // Copied into a final local so the queued task sends the value read now, not
                    // whatever liveUid holds when the task runs.
                    final long uid = liveUid;
                    if (uid > 0) {
                        TaskExecutor.execute(new Runnable() {

                            @Override
                            public void run() {
                                enterLive(uid, false);
                            }
                        });
                    }
                    ((LiveRoomActivity) activity).exitWithMessage(null, false);
                }
            }
        }
    }

    public LivePartyRankBean getPartyRank() {
        String url = LiveApi.partyRankUrl(liveUid, UserSession.getUid());
        return UrlBuilder.fetchBean(LivePartyRankBean.class, url, true);
    }

    public LivePartyRankBean getPartyRankByPage(int type, int p) {
        // Sends liveMode and the roomId field with the page; null unless the bean reports OK.
        String url = LiveApi.partyRankByPageUrl(liveUid, type, liveMode, UserSession.getUid(), roomId, p);
        LivePartyRankBean bean = UrlBuilder.fetchBean(LivePartyRankBean.class, url, true);
        if (bean != null && bean.isOK()) {
            return bean;
        } else {
            return null;
        }
    }

    public LivePartyRankBean getPartyRankOfLive(long t, int page) {
        String url = LiveApi.partyRankOfLiveUrl(liveUid, t, UserSession.getUid(), page);
        LivePartyRankBean bean = UrlBuilder.fetchBean(LivePartyRankBean.class, url, true);
        if (bean != null && bean.isOK()) {
            return bean;
        } else {
            return null;
        }
    }

    public LiveCallStateBean getCallState(long toUid, boolean needCache) {
        // needCache goes into the URL here, while fetch always gets false. state and time are
        // required, so a missing one gives null, as a failed fetch does.
        String url = LiveApi.callStateUrl(liveUid, UserSession.getUid(), toUid, needCache);
        LiveCallStateBean bean = new LiveCallStateBean();
        if (UrlBuilder.fetch(bean, url, false)) {
            JSONObject data = bean.getData();
            try {
                bean.state = data.getInt("state");
                bean.isMute = data.optBoolean("mute");
                bean.time = data.getInt("time");
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    public LivePerformGuestsBean getPerformGuestsOfType(int type) {
        String url = LiveApi.performGuestsOfTypeUrl(liveUid, UserSession.getUid(), type, roomId);
        return UrlBuilder.fetchBean(LivePerformGuestsBean.class, url, true);
    }

    public LiveHourBean getHourRank(int type) {
        String url = LiveApi.hourRankUrl(liveUid, UserSession.getUid(), type);
        LiveHourBean bean = UrlBuilder.fetchBean(LiveHourBean.class, url, true);
        // The requested type is stored on the bean, and an anchor_type outside 0 to 3 becomes 1,
        // e.g. 7 or -1 gives 1 while 2 stays 2.
        if (bean != null) {
            bean.type = type;
            int anchorType = bean.anchor_type;
            if (anchorType < 0 || anchorType > 3) {
                bean.anchor_type = 1;
            }
        }
        return bean;
    }

    public LiveLuckyAwardBean getLuckyAward() {
        String url = LiveApi.luckyAwardUrl();
        LiveLuckyAwardBean bean = UrlBuilder.fetchBean(LiveLuckyAwardBean.class, url, true);
        // A failed fetch, or an award_list with fewer than two entries, gives null.
        if (bean == null || bean.award_list == null || bean.award_list.size() < 2) {
            return null;
        }
        BaseResponse ar = new BaseResponse();
        // The same url is fetched again as a plain response to read result_list; any failure here
        // is ignored and result_list keeps what the bean had.
        if (UrlBuilder.fetch(ar, url, true)) {
            JSONObject data = ar.getData();
            try {
                bean.result_list = JsonListUtils.getList(data, "result_list");
            } catch (Exception e) {
            }
        }
        // Rebuilt on each call from award_list. luck_award goes in at index 2, then an empty award
        // goes in at index 2, pushing luck_award to 3, e.g. [A, B, C] becomes [A, B, empty, L, C].
        // award_list has at least two entries here, so add(2, ...) is safe.
        bean.allAwardList.clear();
        bean.allAwardList.addAll(bean.award_list);
        bean.allAwardList.add(2, bean.luck_award);

        LiveGiftAwardBean zero = new LiveGiftAwardBean();
        bean.allAwardList.add(2, zero);
        return bean;
    }

    public LiveLuckyAwardExchangeInfoBean getLuckyExchangeInfo() {
        LiveLuckyAwardExchangeInfoBean bean = UrlBuilder.fetchBean(LiveLuckyAwardExchangeInfoBean.class,
                LiveApi.luckyExchangeInfoUrl(), true);
        return bean;
    }

    public boolean sendLuckyAction(int type) {
        String url = LiveApi.luckyActionUrl(liveUid, UserSession.getUid(), type);
        return UrlBuilder.fetchOk(url, true);
    }

    /**
     * Flattens record groups into one list: each award in a group becomes a record, and only the
     * first carries the group's tms and count, e.g. a group with count 3 and awards a, b gives a
     * with tms and 3, then b. Also sets totalPages. Null on a failed fetch or any parse error,
     * though totalPages may already have changed by then.
     */
    public BaseList<LiveLuckyAwardRecordBean> getLuckyAwardRecords(int award_id) {
        String url = LiveApi.luckyAwardRecordsUrl(award_id);
        BaseResponse ar = new BaseResponse();
        if (UrlBuilder.fetch(ar, url, true)) {
            BaseList<LiveLuckyAwardRecordBean> bean = new BaseList<>();
            // The list is built here rather than fetched, so its no-data flag and response code 1
            // are set by hand.
            bean.setNoDateFlag(false);
            bean.setResponseCode(1);
            JSONObject data = ar.getData();
            try {
                totalPages = data.getInt("pages");
                JSONArray jsonArray = data.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    int count = jsonObject.getInt("count");
                    long date = jsonObject.getLong("tms");
                    JSONArray awardList = jsonObject.getJSONArray("award_list");
                    for (int j = 0; j < awardList.length(); j++) {
                        LiveLuckyAwardRecordBean recordBean = new LiveLuckyAwardRecordBean();
                        recordBean.readJson(awardList.getJSONObject(j));
                        // 每组记录只在第一条上标记时间和数量
                        if (j == 0) {
                            recordBean.tms = date;
                            recordBean.count = count;
                        }
                        bean.add(recordBean);
                    }
                }
                return bean;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public LiveLuckyAwardProgressBean getLuckyAwardProgress(int type, long lotteryUid) {
        return UrlBuilder.fetchBean(LiveLuckyAwardProgressBean.class, LiveApi.luckyAwardProgressUrl(type, lotteryUid), false);
    }

    public LivePkActionBean getQualifyingInfo(int skip, long pkId, long roomId) {
        // pkId comes before skip in the URL, the reverse of this method's parameter order.
        String url = LiveApi.qualifyingInfoUrl(liveUid, UserSession.getUid(), pkId, skip, roomId);
        LivePkActionBean bean = new LivePkActionBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            JSONObject data = bean.getData();
            try {
                if (data.has("user_list")) {
                    JSONArray jsonArray = data.getJSONArray("user_list");
                    int length = jsonArray.length();
                    if (length > 0) {
                        bean.userList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            LiveUserBean userBean = new LiveUserBean();
                            userBean.readJson(jsonObject);
                            bean.userList.add(userBean);
                        }
                    }
                }
                // These opt reads run only if user_list parsed cleanly; a bad user entry skips
                // them and the bean is returned without them.
                bean.endTms = data.optLong("end_tms");
                bean.qualifyingCover = data.optString("qualifying_cover");
                bean.qualifyingEndTms = data.optLong("qualifying_end_tms");
                bean.segmentPoint = data.optInt("segment_point");
                bean.segmentLevel = data.optInt("segment_level");
                bean.segmentName = data.optString("segment_name");
                bean.segmentUrl = data.optString("segment_url");
                bean.winningNum = data.optInt("winning_num");
                bean.winningChance = data.optString("winning_chance");
                bean.validNum = data.optInt("valid_num");
                bean.qualifyingSwitch = data.optInt("qualifying_switch");
                bean.qualifySeason = data.optString("qualify_season");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public QualifyingRecordBean getQualifyingRecord() {
        String url = LiveApi.qualifyingRecordUrl(liveUid, UserSession.getUid());
        QualifyingRecordBean bean = UrlBuilder.fetchBean(QualifyingRecordBean.class, url, true);
        if (bean != null && bean.isOK()) {
            return bean;
        } else {
            return null;
        }
    }

    public boolean sendSomeAction(int action) {
        String url = LiveApi.someActionUrl(liveUid, UserSession.getUid(), action);
        return UrlBuilder.fetchOk(url, true);
    }

    public boolean sendAction(int type, long value) {
        String url = LiveApi.actionUrl(liveUid, UserSession.getUid(), type, value);
        return UrlBuilder.fetchOk(url, true);
    }

    public LiveCouponActionBean useCoupon(int type, String couponId) {
        String url = LiveApi.couponActionUrl(UserSession.getUid(), type, couponId);
        LiveCouponActionBean bean = new LiveCouponActionBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
        return bean;
    }

    /**
     * 对直播间服务器发送事件
     */
    public boolean sendRoomAction(long p1, int action, String p3, long p4) {
        // Same URL as sendRoomActionForResult, but always with true for fetch and only the OK flag
        // returned; updateSeatState forwards here.
        String url = LiveApi.roomActionUrl(liveUid, UserSession.getUid(), p1, action, p3, p4);
        return UrlBuilder.fetchOk(url, true);
    }

    public boolean sendGuestAction(long anchorUid, int action) {
        // anchorUid sits between liveUid and the UserSession uid in the URL.
        String url = LiveApi.guestActionUrl(liveUid, anchorUid, UserSession.getUid(), action);
        return UrlBuilder.fetchOk(url, true);
    }

    public boolean sendUserAction(long toUid, int action) {
        String url = LiveApi.userActionUrl(UserSession.getUid(), liveUid, toUid, action);
        return UrlBuilder.fetchOk(url, true);
    }

    public LivePerformGuestsBean getPerformSlotGuests() {
        String url = LiveApi.performSlotGuestsUrl(liveUid, UserSession.getUid(), liveMode);
        return UrlBuilder.fetchBean(LivePerformGuestsBean.class, url, true);
    }

    public LivePerformGuestsBean getPerformGuests(long skip) {
        String url = LiveApi.performGuestsUrl(UserSession.getUid(), skip, liveUid);
        return UrlBuilder.fetchBean(LivePerformGuestsBean.class, url, true);
    }

    public BaseResponse getRoomExtra(long roomId) {
        if (roomId <= 0) {
            // A roomId of 0 or less becomes liveUid.
            roomId = liveUid;
        }
        String url = LiveApi.roomExtraUrl(roomId, UserSession.getUid());
        BaseResponse ar = new BaseResponse();
        UrlBuilder.fetch(ar, url, true);
        return ar;
    }

    /**
     * 获取直播间粉丝团信息
     */
    public LiveFansClubPageBean getFansClubInfo(long uid) {
        if (uid <= 0) {
            uid = liveUid;
        }
        // Returns the fetched bean without an OK check, unlike getFansClubDetail and
        // getFansClubPage, which give null unless OK.
        return UrlBuilder.fetchBean(LiveFansClubPageBean.class, LiveApi.fansClubInfoUrl(uid, UserSession.getUid()), true);

    }

    public LiveFansClubPageBean getFansClubDetail(long uid) {
        if (uid <= 0) {
            uid = liveUid;
        }
        LiveFansClubPageBean bean = UrlBuilder.fetchBean(LiveFansClubPageBean.class,
                LiveApi.fansClubDetailUrl(uid, UserSession.getUid()), true);
        if (bean != null && bean.isOK()) {
            return bean;
        } else {
            return null;
        }
    }

    public LiveChatPopBean getChatPop() {
        String url = LiveApi.chatPopUrl(liveUid, UserSession.getUid());
        LiveChatPopBean bean = new LiveChatPopBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                // Null only on a failed fetch; a readData error is printed and the bean is still
                // returned.
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return bean;
    }

    public LiveHeadFrameBean getHeadFrame() {
        String url = LiveApi.headFrameUrl(liveUid, UserSession.getUid());
        LiveHeadFrameBean bean = new LiveHeadFrameBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                // Same null rules as getChatPop.
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return bean;
    }

    public LiveRoomRecommendBean getRecommendRooms() {
        String url = LiveApi.recommendRoomsUrl(UserSession.getUid(), liveUid);
        LiveRoomRecommendBean ar = new LiveRoomRecommendBean();
        if (UrlBuilder.fetch(ar, url, true)) {
            JSONObject data = ar.getData();
            try {
                // recommend is required; without it the bean is returned unparsed, as after a
                // failed fetch.
                ar.readData(data.getJSONObject("recommend"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ar;
    }

    /**
     * 获取直播任务信息
     */
    public LiveTaskBean getTaskInfo() {
        String url = LiveApi.taskUrl(liveUid, UserSession.getUid());
        LiveTaskBean bean = new LiveTaskBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }
        return bean;
    }

    public LiveActivePlayBean getActivePlay() {
        String url = LiveApi.activePlayUrl(UserSession.getUid());
        LiveActivePlayBean bean = UrlBuilder.fetchBean(LiveActivePlayBean.class, url, true);
        // Each entry's img_url is copied into bannerImageUrl.
        if (bean != null && bean.list != null) {
            for (int i = 0; i < bean.list.size(); i++) {
                bean.list.get(i).bannerImageUrl = bean.list.get(i).img_url;
            }
        }
        return bean;
    }

    /**
     * Claims a listen reward the user has earned.
     */
    public BaseResponse claimListenReward(int rewardId) {
        BaseResponse bean = new BaseResponse();
        // False is passed as fetch's second argument, and the response is returned whatever fetch
        // reported.
        UrlBuilder.fetch(bean, UrlBuilder.buildUrl("live/claimListenReward", "liveUid", liveUid, "myUid", UserSession.getUid(), "rewardId", rewardId), false);
        return bean;
    }

    public LiveListenRewardBean getListenReward() {
        String url = LiveApi.listenRewardUrl(liveUid, UserSession.getUid());
        LiveListenRewardBean bean = UrlBuilder.fetchBean(LiveListenRewardBean.class, url, true);
        if (bean != null) {
            if (bean.listen_reward_list != null) {
                // 第一个状态为0或1的奖励作为当前进度
                int curIndex = -1;
                // curIndex is the first entry whose state is 0 or 1, or -1 if none, and every
                // entry gets that same index, e.g. states 2, 2, 1, 0 give 2 on all four and states
                // 2, 2 give -1.
                for (int i = 0; i < bean.listen_reward_list.size(); i++) {
                    if (bean.listen_reward_list.get(i).state == 1 || bean.listen_reward_list.get(i).state == 0) {
                        curIndex = i;
                        break;
                    }
                }
                for (int i = 0; i < bean.listen_reward_list.size(); i++) {
                    bean.listen_reward_list.get(i).curIndex = curIndex;
                }
            }

            // Activity banners get img_url copied into bannerImageUrl, as in getActivePlay.
            if (bean.h5_activity_list != null) {
                for (int i = 0; i < bean.h5_activity_list.size(); i++) {
                    bean.h5_activity_list.get(i).bannerImageUrl = bean.h5_activity_list.get(i).img_url;
                }
            }
        } else {
            return null;
        }
        return bean;
    }

    /**
     * 抢红包
     */
    public LiveGrabRedPacketBean getGrabRedPacket(long envelopeId) {
        String url = LiveApi.grabRedPacketUrl(liveUid, UserSession.getUid(), envelopeId);
        return UrlBuilder.fetchBean(LiveGrabRedPacketBean.class, url, true);
    }

    public void showUserProfile(BaseActivity activity, long uid, String title) {
        // Builds a UserInfoLoader with the message 正在查询... (querying), not cancelable, for the
        // device info of uid, with activity as both its base and host activity.
        new UserInfoLoader(this, activity, "正在查询...", false, uid, title, activity);
    }

    public LiveDiamondRecommendBean getDiamondRecommend(long toUid, int type, long gold, String user) {
        String url = LiveApi.requestUrl(liveUid, UserSession.getUid(), toUid, type, 0, user, gold, 0);
        LiveDiamondRecommendBean bean = new LiveDiamondRecommendBean();
        if (UrlBuilder.fetch(bean, url, true)) {
            JSONObject data = bean.getData();
            try {
                // isDiamondRecommend turns true only when a diamond_recommend object is present;
                // tms and des are read only when is_success is false.
                JSONObject recommend = data.optJSONObject("diamond_recommend");
                if (recommend != null) {
                    bean.isDiamondRecommend = true;
                    bean.is_success = recommend.optBoolean("is_success");
                    if (!bean.is_success) {
                        bean.tms = recommend.optLong("tms");
                        bean.des = recommend.optString("des");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bean;
    }

    public LivePartyRankBean getPartyRankBoard() {
        String url = LiveApi.partyRankBoardUrl(liveUid, UserSession.getUid());
        return UrlBuilder.fetchBean(LivePartyRankBean.class, url, true);
    }

    public boolean checkConnection() {
        String url = LiveApi.connectionCheckUrl();
        return UrlBuilder.fetchOk(url, true);
    }

    public LiveHotMoreBean getHotMore() {
        String url = LiveApi.hotMoreUrl(liveUid, UserSession.getUid());
        return UrlBuilder.fetchBean(LiveHotMoreBean.class, url, true);
    }

    public static String getDeviceInfo(LiveRoomRepository repository, long uid) {
        // Static entry that UserInfoLoader.loadData calls; it only calls buildDeviceInfo on the
        // given repository.
        return repository.buildDeviceInfo(uid);
    }

    /**
     * 拼接用户设备信息文本
     */
    public final String buildDeviceInfo(long uid) {
        String url = LiveApi.deviceInfoUrl(UserSession.getUid(), uid);
        // Null when the reply fails. Each line is a label and a value ending in a newline, except
        // the last, network, line.
        if (UrlBuilder.fetchOk(url, true)) {
            JSONObject json = UrlBuilder.parseJson(url);
            StringBuffer sb = new StringBuffer();
            sb.append("用户类型：" + json.optString("user") + "\n");
            String agent = json.optString("agent");
            // The agent line appears only for a non-empty agent.
            if (!TextUtils.isEmpty(agent)) sb.append("经  纪  人：" + agent + "\n");
            sb.append("操作系统：");
            int ct = json.optInt("ct");
            // ct 1 appends nothing, 2 and 3 append a system name, and any other value appends the
            // number itself, e.g. ct 7 gives 操作系统：7 before the os value.
            switch (ct) {
                case 1:
                    break;
                case 2:
                    sb.append("Android");
                    break;
                case 3:
                    sb.append("WinPhone");
                    break;
                default:
                    sb.append(ct);
                    break;
            }
            // opt returns null for a missing os, which string concatenation writes as the text
            // null.
            sb.append(" " + json.opt("os") + "\n");
            if (json.has("app")) sb.append("应用名称：" + json.optString("app") + "\n");
            sb.append("应用版本：" + json.optString("version") + "\n");
            sb.append("来源渠道：" + json.optString("channel") + "\n");
            sb.append("当前渠道：" + json.optString("cur_channel") + "\n");
            // live_ct 1 shows PC with the pccv value; any other value shows phone.
            if (json.optInt("live_ct") == 1) {
                sb.append("直播设备：PC " + json.optString("pccv") + "\n");
            } else {
                sb.append("直播设备：手机\n");
            }
            sb.append("手机型号：" + json.optString("device") + "\n");
            sb.append("屏幕宽高：" + json.optString("screen") + "\n");
            sb.append("运营商名：" + json.optString("operator") + "\n");
            sb.append("网络模式：" + json.optString("net"));
            return sb.toString();
        } else {
            return null;
        }
    }

    public List<String> getTagList(int type) {
        String url = LiveApi.tagListUrl(type);
        BaseResponse ar = new BaseResponse();
        // Null on a failed fetch, a parse error or an empty list, so callers never get an empty
        // list; getPromptList forwards here.
        if (UrlBuilder.fetch(ar, url, true)) {
            try {
                JSONArray jsonArray = ar.getData().getJSONArray("list");
                int length = jsonArray.length();
                if (length > 0) {
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < length; i++) {
                        list.add(jsonArray.getString(i));
                    }
                    return list;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public LiveDanmakuBean getDanmaku() {
        String url = LiveApi.danmakuUrl(liveUid, UserSession.getUid());
        LiveDanmakuBean bean = new LiveDanmakuBean();
        // Unlike getChatPop, a readData error gives null here, so a non-null result was read
        // without error.
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                bean.readData();
                return bean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 创建直播
     */
    public LiveCreateLiveBean createLiveByTitle(String title, String head, int mode) {
        String url = LiveApi.createLiveByTitleUrl(UserSession.getUid(), title, head, mode);
        LiveCreateLiveBean bean = UrlBuilder.fetchBean(LiveCreateLiveBean.class, url, true);
        return bean;
    }

    /*
     * 创建直播
     */
    public LiveCreateLiveBean createLive(int liveId, String livePwd, String cover, String title, long points, int liveType, int isPwdLive, long tagId, int mode) {
        // Every argument goes into createLiveUrl with the UserSession uid second; the bean is
        // returned unchecked, as in createLiveByTitle.
        String url = LiveApi.createLiveUrl(liveId, UserSession.getUid(), livePwd, cover, title, points, liveType, isPwdLive, tagId, mode);
        LiveCreateLiveBean bean = UrlBuilder.fetchBean(LiveCreateLiveBean.class, url, true);
        return bean;
    }

    /**
     * 获取未完成红包
     */
    public int getRedPacketNum() {
        String url = LiveApi.redPacketNumUrl(liveUid, UserSession.getUid());
        // -1 marks a failed request or a reply without num, which keeps it apart from a real count
        // of 0.
        if (UrlBuilder.fetchOk(url, true)) {
            JSONObject json = UrlBuilder.parseJson(url);
            try {
                return json.getInt("num");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 房间信息
     */
    public LiveRoomBean getRoomSummary(long targetUid) {
        // A targetUid of 0 or less means the current anchor; overTime is filled from release_time.
        // Null on a failed fetch.
        String url = LiveApi.roomSummaryUrl(targetUid <= 0 ? liveUid : targetUid, UserSession.getUid());
        LiveRoomBean bean = new LiveRoomBean();
        if (UrlBuilder.fetch(bean, url, false)) {
            JSONObject data = bean.getData();
            bean.title = data.optString("title");
            bean.bulletin = data.optString("notice");
            bean.overTime = data.optLong("release_time");
        } else {
            return null;
        }
        return bean;
    }

    public BaseResponse getLiveStatistics(long liveId) {
        String url = LiveApi.liveStatisticsUrl(UserSession.getUid(), liveId);
        return UrlBuilder.fetchBean(BaseResponse.class, url, true);
    }

    public LiveFansClubPageBean getFansClubPage(long uid) {
        // Null unless OK; a uid of 0 or less means the current anchor.
        if (uid <= 0) {
            uid = liveUid;
        }
        LiveFansClubPageBean bean = UrlBuilder.fetchBean(LiveFansClubPageBean.class,
                LiveApi.fansClubPageUrl(uid, UserSession.getUid()), true);
        if (bean != null && bean.isOK()) {
            return bean;
        } else {
            return null;
        }
    }

    /**
     * Joins the fans club of the anchor uid; the reply is the club page (rc -7: not enough gold).
     */
    public LiveFansClubPageBean joinFansClub(long uid) {
        return UrlBuilder.fetchBean(LiveFansClubPageBean.class,
                UrlBuilder.buildUrl("live/joinFansClub", "uid", uid, "myUid", UserSession.getUid()), true);
    }

    /**
     * Each one-line method from here to the end forwards its arguments unchanged to another method
     * of this class. operateSeat passes its uid into sendPayAction's endTms slot, and closeLive
     * and getOverInfo both only fetch the settlement through getOverDetail.
     */
    public boolean operateSeat(long uid, int p1, int p2, String p3) { return sendPayAction(uid, p1, p2, p3); }

    public BaseList<LiveBoxResultBean> openBox(long roomId, int p1, int p2) { return getBoxResults(roomId, p1, p2); }

    public LiveGiveResultBean giveGift(long toUid, int type, int num, boolean bag, boolean mine, long screenOres, String faceUrl) { return sendGift(toUid, type, num, bag, mine, screenOres, faceUrl); }

    public void setLiveState(int newStatus) { updateStatus(newStatus); }

    public boolean updateSeatState(long p1, int action, String p3, long p4) { return sendRoomAction(p1, action, p3, p4); }

    public LiveOverBean closeLive(LiveOverBean bean) { return getOverDetail(bean); }

    public LiveOverBean getOverInfo(LiveOverBean bean) { return getOverDetail(bean); }

    public List<String> getPromptList(int type) { return getTagList(type); }

    public boolean submitSuperEdit(long pageView, long exitUid, int action, long param, String reason, int coupleId, int sex) { return sendDetailAction(pageView, exitUid, action, param, reason, coupleId, sex); }

    public boolean sendBlockAction(long toUid, int action) { return sendMuteAction(toUid, action); }

    public boolean setTalkVoice(long toUid, int action) { return sendUserAction(toUid, action); }

    public boolean updateTalkMode(int type) { return sendToggleAction(type); }

    public int getFollowState(long toUid) { return getLiveState(toUid); }

    public boolean bindLongClick(View view, View.OnLongClickListener longClickListener) { return setManagerLongClick(view, longClickListener); }

    public LiveFansClubPageBean getFansClubPageSimple(long uid) { return getFansClubInfo(uid); }

    public LiveCouponActionBean getCouponAction(int type, String couponId) { return useCoupon(type, couponId); }

    public boolean bindUserLongClick(BaseActivity activity, View view, long uid, String title) { return setUserInfoLongClick(activity, view, uid, title); }
}
