/*
 * Turns incoming live-room JSON into ChatMessage objects and keeps track of outgoing chat sends
 * until they are acknowledged. parseMsg first drops unwanted messages by type and sender, then
 * reads the common fields, then fills type-specific fields in one switch, and calls buildContent
 * last. onAnchorMsg passes its result to the listener only when anchor_uid matches anchorUid.
 * sendLiveChat adds a cm_id to pendingCmIds and dispatches it, onChatAck removes that id, and a
 * background task resends once if the id is still pending after ten seconds. onOfficialMsg shows
 * an OfficialMsgDialog on the top activity for messages addressed to the current user.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.qk.lib.common.BaseApplication;
import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveDiamondRecommendBean;
import com.qk.live.bean.LiveGiftAwardBean;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMsgLogic extends BaseManager {

    /**
     * Created lazily by getInstance; because the field is public, assigning it directly skips the
     * synchronized creation.
     */
    public static LiveMsgLogic instance;

    /**
     * Synchronized on the class, so two threads calling at once cannot each create an instance.
     */
    public synchronized static LiveMsgLogic getInstance() {
        if (instance == null) {
            instance = new LiveMsgLogic();
        }
        return instance;
    }

    /**
     * Returns null both for every message filtered out below and for any exception during parsing,
     * so callers must treat null as "drop". isAnchorChat only adds filtering and changes no field
     * values.
     */
    public static ChatMessage parseMsg(JSONObject object, boolean isAnchorChat) {
        try {
            ChatMessage msg = new ChatMessage();
            msg.type = object.getInt("type");
            msg.msgId = object.optLong("msg_id");
            msg.targetId = object.optLong("target_id");
            // Anchor-side chat drops types 5, 8, 9 and every type above 12; for example, type 2004
            // returns null here before uid is even read.
            if (isAnchorChat && (msg.type == 5
                    || msg.type == 8 || msg.type == 9 || msg.type > 12)) {
                return null;
            }
            msg.uid = object.optLong("uid");
            // Type 30 is dropped in every context.
            if (msg.type == 30) {
                return null;
            }
            // Types 31 to 1000 are kept only when the current user sent them, except that type 37
            // from anyone is kept while the repository's liveMode is 3; for example, type 40 from
            // another uid returns null.
            if (msg.type >= 31 && msg.type <= 1000 && msg.uid != UserManager.getUid()
                    && !(msg.type == 37 && LiveRoomRepository.getInstance().liveMode == 3)) {
                return null;
            }
            // The current user's own type 5 message is not shown back to them.
            if (msg.type == 5 && msg.uid == UserManager.getUid()) {
                return null;
            }
            // Only content_type 1 is dropped; any other value passes, and so does a missing key,
            // for which optInt gives 0.
            if (msg.type == 4 && object.optInt("content_type") == 1) {
                return null;
            }
            // A type 1 message that reaches the switch always has the gift_list key, though the
            // array may still be empty.
            if (msg.type == 1 && !object.has("gift_list")) {
                return null;
            }
            msg.subType = object.optInt("sub_type");
            msg.name = object.optString("name");
            // nameColor changes only when the key exists; a value that is present but cannot be
            // parsed falls back to 0.
            if (object.has("name_color")) {
                msg.nameColor = ProfileShareHelper.parseColor(object.optString("name_color"), 0);
            }
            msg.head = object.optString("head");
            msg.headFrame = object.optString("head_frame");
            object.optInt("gender");
            msg.level = object.optInt("level");
            msg.anchorLevel360 = object.optInt("anchor_level_360");
            msg.fansClubLevel = object.optInt("fans_club_level");
            msg.dhfanLevel = object.optInt("dhfan_level");
            msg.role = object.optInt("role");
            msg.honor = object.optString("honor");
            msg.time = object.optLong("time");
            msg.reason = object.optInt("reason");
            msg.cover = object.optString("cover");
            msg.synTms = object.optLong("syn_tms");
            // getJSONArray throws if medal_list is present but not an array, which sends the whole
            // message to the catch and so to null.
            if (object.has("medal_list")) {
                JSONArray list = object.getJSONArray("medal_list");
                msg.medalList = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    LiveMsgMedalBean medal = new LiveMsgMedalBean();
                    medal.readJson(list.getJSONObject(i));
                    msg.medalList.add(medal);
                }
            }
            msg.medalWealth = object.optString("medal_wealth");

            // Gift types 1 and 7 prefer content_gift and fall back to content when content_gift is
            // empty or absent.
            if (msg.type == 1 || msg.type == 7) {
                msg.content = object.optString("content_gift");
                if (TextUtils.isEmpty(msg.content)) msg.content = object.optString("content");
            } else {
                msg.content = object.optString("content");
            }
            if (object.has("content_color")) {
                msg.contentColor = ProfileShareHelper.parseColor(object.optString("content_color"), 0);
            }
            if (object.has("pop")) {
                JSONObject pop = object.getJSONObject("pop");
                // The pop URL key depends on DensityUtil.version: below 2.5 reads pop_url_android,
                // and 2.5 or above reads pop_url_android3.
                msg.popUrl = pop.optString(DensityUtil.version < 2.5 ? "pop_url_android" : "pop_url_android3");
                msg.decorateUrl = pop.optString("decorate_url");
            }
            if (object.has("gift_effect")) {
                JSONObject effect = object.getJSONObject("gift_effect");
                msg.giftEffect = new LiveGiftEffectBean();
                msg.giftEffect.id = effect.optInt("id");
                msg.giftEffect.rewardTime = effect.optInt("reward_time");
            }
            if (object.has("pk")) {
                JSONObject pk = object.getJSONObject("pk");
                LivePkBean bean = new LivePkBean();
                bean.readJson(pk);
                msg.pk = bean;
            }
            if (object.has("talk")) {
                JSONObject pk = object.getJSONObject("talk");
                LivePkBean bean = new LivePkBean();
                bean.readJson(pk);
                msg.talk = bean;
            }
            if (object.has("qualifying")) {
                JSONObject pk = object.getJSONObject("qualifying");
                LivePkBean bean = new LivePkBean();
                bean.readJson(pk);
                msg.qualifying = bean;
            }
            if (object.has("svga")) {
                JSONObject giftInfo = object.getJSONObject("svga");
                msg.svgaUrl = giftInfo.optString("svga_url");
                msg.fillType = giftInfo.optInt("fill_type");
            }
            // The activity payload is deserialized with Gson only when LiveActivePresenter.isOne
            // accepts its id; otherwise msg.activity is left as it was.
            if (object.has("activity")) {
                JSONObject info = object.optJSONObject("activity");
                int activeId = info.optInt("id");
                if (LiveActivePresenter.isOne(activeId)) {
                    msg.activity = new Gson().fromJson(info.toString(), LiveActiveBean.class);
                }
            }
            // Types with no case keep only the common fields read above. The getInt, getLong,
            // getJSONObject and getJSONArray calls inside throw when their key is missing, so such
            // a message returns null rather than a partial object.
            switch (msg.type) {
                case 1:
                case 7:

                    // Each gift item gets a LiveEffectMsg seeded with this message's sender and
                    // target, and readJson then fills in the item; an empty or missing gift_list
                    // leaves giftList unset.
                    msg.targetUid = object.optLong("target_uid");
                    msg.targetName = object.optString("target_name");
                    msg.targetHead = object.optString("target_head");

                    JSONArray list = object.optJSONArray("gift_list");
                    if (list != null && list.length() > 0) {
                        msg.giftList = new ArrayList<>();
                        LiveEffectMsg giftMsg;
                        for (int i = 0; i < list.length(); i++) {
                            giftMsg = new LiveEffectMsg(0, msg.uid, msg.name, msg.head, msg.targetUid, msg.targetName, msg.targetHead);
                            giftMsg.readJson(list.getJSONObject(i));
                            msg.giftList.add(giftMsg);
                        }
                    }
                    break;
                case 5:
                    msg.enterEffectId = object.optInt("effect");
                    // user_num is required here; if it is missing, the exception path returns null
                    // for the whole message.
                    msg.userNum = object.getInt("user_num");
                    msg.bg = object.optString("bg");
                    msg.bgSvga = object.optString("bg_svga");
                    msg.prefix = object.optString("prefix");
                    msg.suffix = object.optString("suffix");
                    break;
                case 24:
                case 37:
                    msg.userNum = object.getInt("user_num");
                    break;
                case 26:
                    msg.isPass = object.optBoolean("is_pass");
                    break;
                case 2054:
                    msg.willMode = object.optInt("will_mode");
                    break;
                case 2050:
                case 2058:
                    if (object.has("mute_info")) {
                        JSONObject jsonObject = object.getJSONObject("mute_info");
                        msg.mineMute = jsonObject.optInt("mine_mute");
                        msg.mineMutePassivity = jsonObject.optInt("mine_mute_passivity");
                        msg.otherMute = jsonObject.optInt("other_mute");
                        msg.otherMutePassivity = jsonObject.optInt("other_mute_passivity");
                        msg.isPassive = jsonObject.optBoolean("is_passive");
                    }
                    break;
                case 2055:
                    msg.nextUserUid = object.optLong("next_user_uid");
                    break;
                case 21:
                    msg.srcUid = object.optLong("src_uid");
                    // show_num and notice_type are required for type 21, unlike the optional
                    // fields around them.
                    msg.showNum = object.getInt("show_num");
                    msg.noticeType = object.getInt("notice_type");
                    // A missing or unparsable notice colour falls back to the fixed ARGB default
                    // passed as the second argument.
                    msg.noticeColorLeft = ProfileShareHelper.parseColor(object.optString("notice_color_left"), 0xFFFF9600);
                    msg.noticeColorRight = ProfileShareHelper.parseColor(object.optString("notice_color_right"), 0xFFFF1C00);
                    msg.noticeTitle = object.optString("notice_title");
                    msg.tail = object.optString("tail");
                    // notice_h5 and target_uid are read only when tail is non-empty.
                    if (!TextUtils.isEmpty(msg.tail)) {
                        msg.noticeH5 = object.optString("notice_h5");
                        msg.targetUid = object.optLong("target_uid");
                    }
                    msg.mode = object.optInt("mode");
                    break;
                case 52:
                    msg.anchorMute = object.optBoolean("anchor_mute");
                    break;
                case 2033:
                    msg.isUpdateNoticeTitle = object.optBoolean("is_update_notice_title");
                    msg.partyNoticeTitle = object.optString("party_notice_title");
                    break;
                case 2049:
                case 2052:
                    msg.minePkRank = object.optString("mine_pk_rank");
                    msg.otherPkRank = object.optString("other_pk_rank");
                    msg.minePkRankUids = object.optString("mine_pk_rank_uids");
                    msg.otherPkRankUids = object.optString("other_pk_rank_uids");
                    break;
                case 2013:
                    msg.skinUrl = object.optString("skin_url");
                    JSONArray skinUrlArray = object.optJSONArray("skin_urls_android");
                    if (skinUrlArray != null && skinUrlArray.length() > 0) {
                        msg.skinUrls = new ArrayList<>();
                        for (int i = 0; i < skinUrlArray.length(); i++) {
                            msg.skinUrls.add(skinUrlArray.optString(i));
                        }
                        // skinTime is set only when at least one Android skin URL is present.
                        msg.skinTime = object.optInt("skin_time");
                    }
                    break;
                case 2032:
                    msg.rankOrder = object.optString("rank_order");
                    msg.rankValue = object.optString("rank_value");
                    msg.rankUp = object.optString("rank_up");
                    break;
                case 2039:
                    msg.gameOutpostTms = object.optLong("game_outpost_tms");
                    object.optInt("game_outpost");
                    break;
                case 2040:
                    // award is required; Gson maps its fields, and result_list is then filled
                    // separately through JsonListUtils.
                    JSONObject luckyGiftInfo = object.getJSONObject("award");
                    msg.luckyAward = new Gson().fromJson(luckyGiftInfo.toString(), LiveLuckyAwardBean.class);
                    msg.luckyAward.result_list = JsonListUtils.getList(luckyGiftInfo, "result_list");
                    break;
                case 2059:
                    JSONObject winningInfo = object.getJSONObject("award");
                    // A new LiveLuckyAwardBean is created only if luckyAward is still null;
                    // luck_award and result_list are then attached to it.
                    if (msg.luckyAward == null) {
                        msg.luckyAward = new LiveLuckyAwardBean();
                    }
                    msg.luckyAward.luck_award = new Gson().fromJson(winningInfo.toString(), LiveGiftAwardBean.class);
                    msg.luckyAward.result_list = JsonListUtils.getList(winningInfo, "result_list");
                    break;
                case 2057:
                    msg.heartthrob = object.optString("heartthrob");
                    break;
                case 2019:
                    msg.redPacket = new Gson().fromJson(object.getJSONObject("new_red_packet").toString(), LiveRedPacketBean.class);
                    break;
                case 2020:
                    msg.heatLevel = object.optInt("heat_level");
                    msg.heatValue = object.optInt("heat_value");
                    break;
                case 2031:
                    msg.headDecorate = object.optString("head_decorate");
                    break;
                case 2021:
                    JSONObject ANCHOR_UPGRADE = object.getJSONObject("svga");
                    if (ANCHOR_UPGRADE != null) {
                        msg.svgaUrl = ANCHOR_UPGRADE.optString("svga_url");
                        // An empty svga_url logs a warning and drops the message, so type 2021 is
                        // never returned without an SVGA URL.
                        if (TextUtils.isEmpty(msg.svgaUrl)) {
                            LogUtil.w("LiveMsgLogic", "主播升级特效 svgaUrl == null");
                            return null;
                        }
                        msg.svgaName = ANCHOR_UPGRADE.optString("name");
                        msg.svgaDes = ANCHOR_UPGRADE.optString("des");
                    }
                    break;
                case 48:
                    object.optLong("invite_end_tms");
                    msg.inviteUid = object.optLong("invite_uid");
                    object.optLong("pk_id");
                    object.optBoolean("mute");
                    msg.segmentLevel = object.optInt("segment_level");
                    object.optString("segment_name");
                    msg.segmentUrl = object.optString("segment_url");
                    break;
                case 49:
                case 50:
                    msg.inviteUid = object.optLong("invite_uid");
                    object.optLong("pk_id");
                    break;
                case 41:
                    // Unlike types 48 to 50, type 41 requires invite_uid and fails to null without
                    // it.
                    msg.inviteUid = object.getLong("invite_uid");
                    break;
                case 47:
                    msg.isHost = object.optBoolean("is_host");
                    break;
                case 2036:
                    msg.targetUid = object.optLong("target_uid");
                    msg.userNum = object.optInt("user_num");
                    break;
                case 2038:
                    JSONArray angleJson = object.optJSONArray("angle_list");
                    if (angleJson != null && angleJson.length() > 0) {
                        msg.angleList = new ArrayList<>();
                        int count = angleJson.length();
                        for (int i = 0; i < count; i++) {
                            JSONArray tmp = angleJson.optJSONArray(i);
                            List<Long> tmpList = new ArrayList<>();
                            for (int j = 0; j < tmp.length(); j++) {
                                tmpList.add(tmp.optLong(j));
                            }
                            msg.angleList.add(tmpList);
                        }
                    }
                    break;
                case 22:
                    // call_list is required, and each element becomes a LiveUserBean in array
                    // order; rank_list for type 25 below works the same way.
                    JSONArray callList = object.getJSONArray("call_list");
                    msg.callList = new ArrayList<>();
                    int count = callList.length();
                    for (int i = 0; i < count; i++) {
                        LiveUserBean bean = new LiveUserBean();
                        bean.readJson(callList.getJSONObject(i));
                        msg.callList.add(bean);
                    }
                    break;
                case 25:
                    JSONArray rankArray = object.getJSONArray("rank_list");
                    msg.rankList = new ArrayList<>();
                    int rankCount = rankArray.length();
                    for (int i = 0; i < rankCount; i++) {
                        LiveUserBean user = new LiveUserBean();
                        user.readJson(rankArray.getJSONObject(i));
                        msg.rankList.add(user);
                    }
                    break;
                case 2042:
                    msg.punishes = object.optString("punishes");
                    break;
                case 2006:
                    // show_num defaults to 1 when absent; a value that is present but not an
                    // integer throws and yields null.
                    if (object.has("show_num")) {
                        msg.showNum = object.getInt("show_num");
                    } else {
                        msg.showNum = 1;
                    }
                    break;
                case 2022:
                    JSONArray h5ActivityArray = object.getJSONArray("h5_activitys");
                    BaseList<LiveWebActiveBean> h5Activities = new BaseList<>();
                    // The raw array JSON is kept on the list in addition to the parsed
                    // LiveWebActiveBean entries.
                    h5Activities.setDataString(h5ActivityArray.toString());
                    for (int i = 0; i < h5ActivityArray.length(); i++) {
                        JSONObject jsonData = h5ActivityArray.getJSONObject(i);
                        h5Activities.add(LiveWebActiveBean.getInfo(jsonData));
                    }
                    msg.h5Activities = h5Activities;
                    break;
                case 2030:
                    JSONObject recommendInfo = object.getJSONObject("diamond_recommend");
                    msg.diamondRecommend = new Gson().fromJson(recommendInfo.toString(), LiveDiamondRecommendBean.class);
                    break;
                case 6:
                    msg.game = new LiveGameBean(object.getJSONObject("game"));
                    break;
                case 2014:
                    JSONObject buff = object.optJSONObject("buff");
                    if (buff != null) {
                        // buff and buff2 are parsed independently; the constructor flag is false
                        // for buff and true for buff2, and either field may stay null.
                        msg.buff = new LiveBuffBean(false);
                        msg.buff.readJson(buff);
                    }
                    JSONObject buff2 = object.optJSONObject("buff2");
                    if (buff2 != null) {
                        msg.buff2 = new LiveBuffBean(true);
                        msg.buff2.readJson(buff2);
                    }
                    break;
                case 2046:
                    msg.partyOverWinStatus = object.optInt("party_over_win_status");
                    JSONArray overList = object.optJSONArray("part_over_list");
                    // For type 2046, partOverList is always non-null; it is empty when
                    // part_over_list is missing or empty.
                    msg.partOverList = new ArrayList<>();
                    if (overList != null && overList.length() > 0) {
                        for (int i = 0; i < overList.length(); i++) {
                            JSONObject item = overList.getJSONObject(i);
                            LivePkOverWinBean bean = new LivePkOverWinBean();
                            bean.readJson(item);
                            msg.partOverList.add(bean);
                        }
                    }
                    break;
                case 2035:
                    msg.gameStatus = object.optInt("game_status");
                    break;
                case 2037:
                    msg.gamingStatus = object.optInt("gaming_status");
                    msg.gameNumber = object.optInt("game_number");
                    break;
                case 2041:
                case 2043:
                    msg.status = object.optInt("status");
                    if (object.has("party_pk_charm")) {
                        JSONObject pk_info = object.getJSONObject("party_pk_charm");
                        msg.redCharm = pk_info.optInt("red_charm");
                        msg.redWeaponsLevel = pk_info.optInt("red_weapons_level");
                        msg.redWeaponsLines = pk_info.optInt("red_weapons_lines");
                        msg.redWeaponsStyle = pk_info.optString("red_weapons_style");
                        msg.blueCharm = pk_info.optInt("blue_charm");
                        msg.blueWeaponsLines = pk_info.optInt("blue_weapons_lines");
                        msg.blueWeaponsLevel = pk_info.optInt("blue_weapons_level");
                        msg.blueWeaponsStyle = pk_info.optString("blue_weapons_style");
                    }
                    break;
                case 2034:
                    msg.micOn = object.optBoolean("is_host_switch");
                    msg.hasMicChange = object.optBoolean("passive");
                    break;
                case 29:
                    msg.qid = object.optString("qid");
                    msg.userNum = object.optInt("user_num");
                    msg.headDecorate = object.optString("head_decorate");
                    break;
                case 31:
                    // Type 31 replaces the time read earlier with chat_tms.
                    msg.time = object.optLong("chat_tms");
                    break;
                case 10:
                    msg.partyOrder = object.optInt("party_order");
                    break;
                case 11:
                    msg.srcName = object.optString("src_name");
                    msg.srcHead = object.optString("src_head");
                    // Type 11 requires target_uid, while type 12 below treats it as optional.
                    msg.targetUid = object.getLong("target_uid");
                    msg.targetName = object.optString("target_name");
                    msg.targetHead = object.optString("target_head");
                    break;
                case 12:
                    msg.targetUid = object.optLong("target_uid");
                    msg.targetName = object.optString("target_name");
                    msg.targetHead = object.optString("target_head");
                    break;
                case 2004:
                    JSONArray seatArray = object.getJSONArray("seat_list");
                    msg.seatList = new ArrayList<>();
                    for (int i = 0; i < seatArray.length(); i++) {
                        JSONObject seatInfo = seatArray.getJSONObject(i);
                        // server seat order starts at 1
                        msg.seat = new LiveRoomSeatBean(seatInfo.getInt("order") - 1);
                        msg.seat.readJson(seatInfo);
                        // After the loop, msg.seat holds only the last seat in the array, while
                        // seatList holds all of them.
                        msg.seatList.add(msg.seat);
                    }
                    break;
                case 2009:
                    msg.points = object.getInt("points");
                    break;
                case 2016:
                    // The svga object becomes the only entry in giftList, wrapped in a
                    // LiveEffectMsg whose first argument is 0.
                    LiveEffectMsg svgaMsg = new LiveEffectMsg(0, object.getJSONObject("svga"));
                    msg.giftList = new ArrayList<>();
                    msg.giftList.add(svgaMsg);
                    break;
            }
            // Called only after every common and type-specific field has been assigned.
            msg.buildContent();
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Ids of chat sends still awaiting an ack. sendLiveChat creates the list lazily, and the code
     * here reads and changes it only while holding this instance's lock.
     */
    public List<Long> pendingCmIds;
    /**
     * Receives parsed anchor messages and every ack result other than 1; while it is null, nothing
     * is delivered.
     */
    public LiveChatListener listener;
    /**
     * Compared against each anchor message's anchor_uid; set to 0 by clear.
     */
    public long anchorUid;

    @Override
    public void clear() {
        // pendingCmIds is kept across clear, so a resend still pending after leaving the room can
        // still fire.
        listener = null;
        anchorUid = 0;
    }

    /**
     * Drops the message before parsing when no listener is set or anchor_uid differs from
     * anchorUid, then parses with isAnchorChat false. A missing anchor_uid throws a JSONException,
     * which the outer catch handles.
     */
    public void onAnchorMsg(JSONObject data) {
        try {
            if (getInstance().listener == null) return;//listener还未监听
            if (data.getLong("anchor_uid") != getInstance().anchorUid) return;//不是当前房间uid
            ChatMessage msg = parseMsg(data, false);
            if (msg == null) return;//没有ChatMessage对象
            if (getInstance().listener == null) return;//Message创建后listener可能为空
            // Exceptions thrown by the listener are caught here, so they are only printed and
            // never reach the outer handler.
            try {
                getInstance().listener.onChatMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * des_uid, content, src_uid and type are all required; a missing key aborts through the catch
     * and nothing is shown.
     */
    public void onOfficialMsg(JSONObject data) {
        try {
            long desUid = data.getLong("des_uid");
            if (desUid != UserManager.getUid()) return;
            String content = data.getString("content");
            long srcUid = data.getLong("src_uid");
            int type = data.getInt("type");
            // Type 1 goes ahead even with empty content; every other type needs non-empty content.
            if (type == 1 || !TextUtils.isEmpty(content)) {
                // With no top activity, neither the dialog nor the report happens; if the top
                // activity is null, only the dialog is skipped.
                if (!ActivityStack.hasTopActivity()) return;
                Activity activity = ActivityStack.getTopActivity();
                if (activity != null)
                    activity.runOnUiThread(new OfficialMsgDialog(this, activity, content, srcUid));
                // The report is sent only while the network is connected, whether or not the
                // dialog was posted.
                boolean isNetworkConnected = ProfileShareHelper.isNetworkConnected(BaseApplication.appContext);
                if (isNetworkConnected)
                    CommonOtherManager.triggerReport(101, "官方频道", content, "官方频道", content, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the acknowledged cm_id first, so the pending resend in sendLiveChat finds it gone
     * and does not fire. A result of 1 stops there; any other result goes to the listener with
     * chat_tms, which is 0 if absent.
     */
    public void onChatAck(int result, JSONObject data) {
        try {
            long cmId = data.getLong("cm_id");
            synchronized (this) {
                if (pendingCmIds != null) {
                    // remove receives a boxed Long, so it removes by value, not by index.
                    pendingCmIds.remove(cmId);
                }
            }

            if (result == 1) {
                return;
            }

            if (listener == null) return;
            try {
                long chatTms = data.optLong("chat_tms");
                listener.onChatAck(result, chatTms);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each call dispatches at most twice: once right away on a TaskExecutor task, and once more
     * with the same cm_id if no ack removed it within ten seconds.
     */
    public void sendLiveChat(final long uid, final String msg) {
        // The current time in milliseconds serves as the cm_id that onChatAck later matches.
        final long cmId = System.currentTimeMillis();
        synchronized (this) {
            if (pendingCmIds == null) pendingCmIds = new ArrayList<>();
            pendingCmIds.add(cmId);
            // Keeps at most 100 pending ids by dropping the oldest; for example, the 101st pending
            // send evicts the first, and that evicted send will not be resent even without an ack.
            if (pendingCmIds.size() > 100) {
                pendingCmIds.remove(0);
            }
        }
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                LiveTcpManager.dispatchMessage(cmId, uid, msg);
                LogUtil.d("LiveMsgLogic", "sendLiveChat cmId:" + cmId + " count:1");
                try {
                    // The task's thread blocks for 10,000 ms; an interrupt cuts the wait short,
                    // and the resend check then runs at once.
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // resend once if no ack arrived in time
                boolean resend = false;
                // Locks the outer instance, the same monitor used by onChatAck and by the add
                // above, so the check and the removal cannot interleave with an arriving ack.
                synchronized (LiveMsgLogic.this) {
                    if (pendingCmIds != null && pendingCmIds.contains(cmId)) {
                        pendingCmIds.remove(cmId);
                        resend = true;
                    }
                }
                if (resend) {
                    LiveTcpManager.dispatchMessage(cmId, uid, msg);
                    LogUtil.d("LiveMsgLogic", "sendLiveChat cmId:" + cmId + " count:2");
                }
            }
        });
    }

}
