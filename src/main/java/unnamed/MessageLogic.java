package unnamed;

import android.text.TextUtils;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.record.RecordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns incoming message JSON into stored messages, conversation-list updates, listener callbacks
 * and notifications. Every handler drops messages whose des_uid is not the current user. Parse
 * errors are caught and logged, and the message is dropped. The boolean argument only controls
 * whether a system notification is shown.
 */
public class MessageLogic extends BaseManager {

    public static MessageLogic instance;

    public MessageListener msgListener;
    public MessageListener countListener;
    public DataChangeListener chatCallback;
    public MessageListener unreadListener;
    public long chatUid;
    public MessageListener notifyListener;

    /**
     * Synchronized so two threads calling this at the same time cannot create two instances.
     */
    public static synchronized MessageLogic getInstance() {
        if (instance == null) {
            instance = new MessageLogic();
        }
        return instance;
    }

    @Override
    public void clear() {
        // Resetting chatUid to 0 means no conversation is treated as open, so unread counts
        // accumulate again.
        msgListener = null;
        countListener = null;
        unreadListener = null;
        chatCallback = null;
        chatUid = 0;
        notifyListener = null;
    }



    /**
     * Stored in the fixed conversation 10016. Its unread count is the stored count plus one.
     */
    public void onBackpackMessage(JSONObject jsonObject, boolean z) {
        try {
            // A missing des_uid, msg_id, tms or content makes a get* call throw, and the whole
            // message is skipped by the catch below.
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long j2 = jsonObject.getLong("msg_id");
                String optString = jsonObject.optString("head");
                String optString2 = jsonObject.optString("name");
                if (TextUtils.isEmpty(optString2)) {
                    optString2 = "我的背包";
                }
                long j3 = jsonObject.getLong("tms");
                String string = jsonObject.getString("content");
                String optString3 = jsonObject.optString("tail");
                DbMsgManager.saveBackpackMsg(new BackpackMsg(j2, optString, string, optString3, j3));
                RecordInfo recordInfo = new RecordInfo(10016L, 1, j3, optString2, optString, string, "");
                recordInfo.num = LocalDbManager.getRecordNum(10016L) + 1;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(1, 10016L);
                notifyMessageListener(3, null);
                if (z) {
                    NotificationHelper.show(16, optString2, string, optString2, string, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNotifyMessage(JSONObject jsonObject, boolean z) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long j2 = jsonObject.getLong("msg_id");
                String optString = jsonObject.optString("head");
                String optString2 = jsonObject.optString("name");
                // The display name is kept in str because optString2 is reused below for the extra
                // JSON.
                String str = TextUtils.isEmpty(optString2) ? "消息中心" : optString2;
                long j3 = jsonObject.getLong("tms");
                int i = jsonObject.getInt("type");
                String string = jsonObject.getString("content");
                String optString3 = jsonObject.optString("tail");
                String optString4 = jsonObject.optString("url");
                // Only type 5 carries extra data: uid is required, while scene and id default to 0
                // when absent. All other types store an empty extra string.
                if (i == 5) {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("uid", jsonObject.getLong("uid"));
                    jSONObject.put("scene", jsonObject.optLong("scene"));
                    jSONObject.put("id", jsonObject.optLong("id"));
                    optString2 = jSONObject.toString();
                } else {
                    optString2 = "";
                }
                DbMsgManager.saveVipMsg(new VipMsg(j2, j3, i, optString, string, optString3, optString4, optString2));
                RecordInfo recordInfo = new RecordInfo(10005L, 1, j3, str, optString, string, "");
                recordInfo.num = LocalDbManager.getRecordNum(10005L) + 1;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(1, 10005L);
                notifyMessageListener(3, null);
                if (z) {
                    NotificationHelper.show(3, str, string, str, string, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only user_type 0 or 1 is accepted. For user_type 1, the sender must also pass
     * UidTypes.isPrivilegedUid.
     */
    public void onUserMessage(JSONObject jsonObject, boolean z) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                final long j = jsonObject.getLong("src_uid");
                int optInt = jsonObject.optInt("user_type");
                if (!(optInt == 1 || optInt == 0)) {
                    return;
                }
                if (!(optInt != 1 || UidTypes.isPrivilegedUid(j))) {
                    LogUtil.error("MsgLogic", "不支持的系统号 : " + j);
                    return;
                }
                long j2 = jsonObject.getLong("msg_id");
                final String string2 = jsonObject.getString("src_name");
                String optString = jsonObject.optString("src_head");
                int i2 = jsonObject.getInt("type");
                String optString2 = jsonObject.optString("content");
                long optLong = jsonObject.optLong("tms");
                // A missing or non-positive tms falls back to local time. A message for the chat
                // that is currently open also uses local time, so it sorts after what is already
                // on screen.
                if (optLong <= 0 || j == chatUid) {
                    optLong = TimeUtil.now();
                }
                // A missing num (read as 0) counts as one unread message.
                int optInt2 = jsonObject.optInt("num");
                if (optInt2 == 0) {
                    optInt2 = 1;
                }
                JSONArray optJSONArray2 = jsonObject.optJSONArray("hyperlinks");
                String str = optString2;
                String str2 = "";
                String str3 = "";
                int i = 0;
                // Live start reminders (type 8) are neither stored in the chat nor in the conversation list
                boolean z2 = true;
                // Per-type content. Type 1 packs its hyperlinks into the extra JSON. Type 2 moves
                // the content into the image field and previews as "[图片]". Type 3 always formats
                // as a zero-length call. Type 6 keeps the number parsed before the dot. Type 7
                // requires a "program" object.
                if (i2 == 1) {
                    if (optJSONArray2 != null) {
                        str3 = new JSONObject().put("hyperlinks", optJSONArray2).toString();
                    }
                } else if (i2 == 2) {
                    str = "[图片]";
                    str2 = optString2;
                } else if (i2 == 3) {
                    str = formatCallTime(0, false);
                } else if (i2 == 6) {
                    i = ProgramDownloader.parseNumberBeforeDot(optString2);
                } else if (i2 == 7) {
                    JSONObject jSONObject2 = jsonObject.getJSONObject("program");
                    str = "[节目]" + jSONObject2.getString("program_name");
                    str3 = jSONObject2.toString();
                } else if (i2 == 8) {
                    z2 = false;
                } else if (i2 == 11) {
                    str2 = jsonObject.optString("img");
                }
                // The cached profile is refreshed only for user_type 0, and only when both name
                // and head are present.
                if (optInt == 0 && !TextUtils.isEmpty(string2) && !TextUtils.isEmpty(optString)) {
                    LocalDbManager.updateProfileBasic(j, string2, optString);
                }
                // Privileged system senders that UidTypes.isKnownUid rejects still reach the
                // conversation list below, but get no stored chat message.
                if (z2 && (optInt == 0 || UidTypes.isKnownUid(j))) {
                    // The link text comes from TextLinkUtil.matchedLink rather than from the
                    // return of find, so keep it right after the find call.
                    boolean z4 = i2 == 1 && TextLinkUtil.find(str, TextLinkUtil.linkPattern, true) != null;
                    PrivateChatMessage chatMessage2 = new PrivateChatMessage(j, optInt, j2, optLong, i2, z4 ? 2 : 1, false, str, str2, "", i, z4 ? TextLinkUtil.matchedLink : "", str3);
                    DbMsgManager.saveChatMsg(chatMessage2);
                    // Copied to a local first, so a concurrent clear() cannot null the listener
                    // between the check and the call.
                    DataChangeListener chatMsgListener = chatCallback;
                    if (chatMsgListener != null && chatUid == j) {
                        try {
                            chatMsgListener.onChatMessageAdded(chatMessage2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Changed only after the chat message is saved. The chat keeps the raw content,
                // and only the conversation preview shows "[语音]".
                if (i2 == 6) {
                    str = "[语音]";
                }
                if (z2) {
                    RecordInfo recordInfo = new RecordInfo(j, optInt, optLong, string2, optString, str, "");
                    // The open chat does not accumulate unread. num keeps the RecordInfo default.
                    if (j != chatUid) {
                        recordInfo.num = LocalDbManager.getRecordNum(j) + optInt2;
                    }
                    ConversationManager.getInstance().updateConversation(recordInfo);
                    notifyCountListeners(optInt, j);
                    notifyMessageListener(3, null);
                }
                if (z) {
                    if (i2 == 8) {
                        final String str5 = string2 + "：" + str;
                        // The live-start notification is delayed 5 s on a background task. An
                        // interrupted sleep is only logged, and the notification is still shown.
                        TaskExecutor.executeTimed(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                NotificationHelper.show(10, "开播提醒", str5, "开播提醒", str5, Long.toString(j));
                                // The live listener is skipped when the sender equals
                                // LiveMsgLogic's anchorUid.
                                if (j != LiveMsgLogic.getInstance().anchorUid && LiveMsgLogic.getInstance().listener != null) {
                                    try {
                                        LiveMsgLogic.getInstance().listener.onStartPrompt(j, string2);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                // Sender 20200 does not trigger the group listener.
                                if (j != 20200) {
                                    notifyGroupListener(1, null);
                                }
                            }
                        });
                    } else {
                        String str4 = string2 + "：" + str;
                        // Notification id 99 is used for user_type 1 and 1 for ordinary users.
                        NotificationHelper.show(optInt == 1 ? 99 : 1, "聊天消息", str4, string2, str4, "");
                    }
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Unlike the other handlers, tail and type_value are required here. If either is missing, the
     * message is dropped.
     */
    public void onFansMessage(JSONObject jsonObject, boolean z) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long j = jsonObject.getLong("msg_id");
                String optString = jsonObject.optString("head");
                String optString2 = jsonObject.optString("name");
                String str = "铁杆粉丝";
                if (TextUtils.isEmpty(optString2)) {
                    optString2 = str;
                }
                long j2 = jsonObject.getLong("tms");
                int i = jsonObject.getInt("type");
                String string = jsonObject.getString("content");
                String string2 = jsonObject.getString("tail");
                String string3 = jsonObject.getString("type_value");
                DbMsgManager.saveDhFanMsg(new DhFanMsg(j, j2, i, optString, string, string2, string3, ""));
                RecordInfo recordInfo = new RecordInfo(10010L, 1, j2, optString2, optString, string, "");
                recordInfo.num = LocalDbManager.getRecordNum(10010L) + 1;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(1, 10010L);
                notifyMessageListener(3, null);
                if (z) {
                    NotificationHelper.show(7, optString2, string, optString2, string, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDynamicMessage(JSONObject jsonObject, boolean z) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                int i = jsonObject.getInt("type");
                // Only types 0 to 2 are counted. num below 1 counts as 1.
                if (i < 0 || i > 2) {
                    return;
                }
                String optString = jsonObject.optString("content");
                int optInt = jsonObject.optInt("num");
                if (optInt < 1) {
                    optInt = 1;
                }
                DynamicStore.setCount(i, DynamicStore.getCount(i) + optInt);
                // Only the counters are stored. Listeners are still told about conversation 10018
                // so badges refresh.
                notifyCountListeners(1, 10018L);
                notifyMessageListener(3, null);
                if (z) {
                    NotificationHelper.show(15, "动态消息", optString, "动态消息", optString, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a gift as a chat message from the giver, optionally followed by a second text message.
     */
    public void onGiftMessage(JSONObject jsonObject, boolean z) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long j = jsonObject.getLong("msg_id");
                long j2 = jsonObject.getLong("tms");
                String optString = jsonObject.optString("gift_icon");
                String string = jsonObject.getString("gift_name");
                int i2 = jsonObject.getInt("gift_num");
                // Points shown as "+total". For example, integral 10 and gift_num 3 give "+30".
                int i3 = jsonObject.getInt("integral") * i2;
                String optString2 = jsonObject.optString("gift_content");
                boolean isEmpty = TextUtils.isEmpty(optString2);
                // The unread increment is 2 when an accompanying text is saved as a second
                // message, and 1 otherwise.
                int i4 = 1;
                if (!isEmpty) {
                    i4 = 2;
                }
                long j3 = jsonObject.getLong("giver_uid");
                String string2 = jsonObject.getString("giver_name");
                String string3 = jsonObject.getString("giver_head");
                String str = "赠送[" + string + "]";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(string);
                stringBuilder.append(" x");
                stringBuilder.append(i2);
                PrivateChatMessage chatMessage2 = new PrivateChatMessage(j3, 0, j, j2, 5, 1, false, str, optString, "", 0, stringBuilder.toString(), "+" + i3);
                DbMsgManager.saveChatMsg(chatMessage2);
                DataChangeListener chatMsgListener = chatCallback;
                if (chatMsgListener != null && chatUid == j3) {
                    try {
                        chatMsgListener.onChatMessageAdded(chatMessage2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(optString2)) {
                    // msg_id + 1 and tms + 1 keep the text distinct from the gift message and
                    // sorted right after it.
                    PrivateChatMessage chatMessage22 = new PrivateChatMessage(j3, 0, j + 1, j2 + 1, 1, 1, false, optString2, "", "", 0, "", "");
                    DbMsgManager.saveChatMsg(chatMessage22);
                    DataChangeListener chatMsgListener2 = chatCallback;
                    if (chatMsgListener2 != null && chatUid == j3) {
                        try {
                            chatMsgListener2.onChatMessageAdded(chatMessage22);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                RecordInfo recordInfo = new RecordInfo(j3, 0, j2, string2, string3, str, "");
                recordInfo.num = LocalDbManager.getRecordNum(j3) + i4;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(0, j3);
                notifyMessageListener(3, null);
                if (z) {
                    NotificationHelper.show(1, "礼物消息", str, string2, str, "");
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Notification only. Nothing is stored, so replayed (z false) jump messages have no effect.
     */
    public void onJumpMessage(JSONObject jsonObject, boolean z) {
        if (z) {
            try {
                if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                    String optString = jsonObject.optString("title");
                    if (TextUtils.isEmpty(optString)) {
                        optString = "鲜声";
                    }
                    String string = jsonObject.getString("content");
                    NotificationHelper.show(14, "跳转推荐", string, optString, string, jsonObject.getJSONObject("jump").toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unknown codes are ignored. Code 3320 is dropped entirely while dynamic info is disabled.
     */
    public void dispatchMessage(int i, JSONObject jsonObject, boolean z) {
        switch (i) {
            case 3301:
                onUserMessage(jsonObject, z);
                return;
            case 3302:
                onWalletMessage(jsonObject, z);
                return;
            case 3309:
                onFansMessage(jsonObject, z);
                return;
            case 3320:
                if (DynamicInfoHelper.isDisabled()) {
                    return;
                }
                onDynamicMessage(jsonObject, z);
                return;
            case 3314:
                onBackpackMessage(jsonObject, z);
                return;
            case 3305:
                onGiftMessage(jsonObject, z);
                return;
            case 3304:
                onNotifyMessage(jsonObject, z);
                return;
            case 3313:
                onJumpMessage(jsonObject, z);
                return;
            case 3319:
                onSpecialMessage(jsonObject, z);
                return;
            default:
                return;
        }
    }

    public void handleMessageList(JSONObject jsonObject) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                JSONArray jSONArray = jsonObject.getJSONArray("msg_list");
                int length = jSONArray.length();
                // Replayed messages raise no notifications of their own; a summary follows instead
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    JSONObject optJSONObject = jSONObject.optJSONObject("data");
                    // Entries without a "data" object, or already reported as handled by
                    // LoginManager.isMsgHandled, are skipped. A missing msg_code throws and stops
                    // the rest of the list.
                    if (optJSONObject != null && !LoginManager.isMsgHandled(optJSONObject.optLong("msg_id"), optJSONObject.optLong("sid"), true)) {
                        dispatchMessage(jSONObject.getInt("msg_code"), optJSONObject, false);
                    }
                }
                // The summary uses the total unread count after the replay and is shown only when
                // it is positive.
                length = LocalDbManager.getTotalRecordNum(-1);
                if (length > 0) {
                    String str = "共" + length + "条";
                    NotificationHelper.show(1000, "未读消息", str, "未读消息", str, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSpecialMessage(JSONObject jsonObject, boolean z) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long optLong = jsonObject.optLong("sid");
                // sid is used as the stored id when present; otherwise msg_id is used.
                long optLong2 = optLong == 0 ? jsonObject.optLong("msg_id") : optLong;
                long j2 = jsonObject.getLong("src_uid");
                // Only senders accepted by UidTypes.isLiveUid are stored. Others are logged and
                // dropped.
                if (UidTypes.isLiveUid(j2)) {
                    long j4 = jsonObject.getLong("tms");
                    String string = jsonObject.getString("head");
                    String string2 = jsonObject.getString("name");
                    String optString = jsonObject.optString("content");
                    boolean isEmpty = TextUtils.isEmpty(optString);
                    String str2 = "[图片]";
                    // Preview fallback order: content, then "[图片]" when image_url is set, then
                    // tail.
                    if (isEmpty) {
                        if (TextUtils.isEmpty(jsonObject.optString("image_url"))) {
                            optString = jsonObject.optString("tail");
                        } else {
                            optString = str2;
                        }
                    }
                    DbMsgManager.saveSysMsg(optLong2, j2, j4, jsonObject.toString());
                    RecordInfo recordInfo = new RecordInfo(j2, 1, j4, string2, string, optString, "");
                    recordInfo.num = LocalDbManager.getRecordNum(j2) + 1;
                    ConversationManager.getInstance().updateConversation(recordInfo);
                    notifyCountListeners(1, j2);
                    notifyMessageListener(3, null);
                    if (z) {
                        // The sender uid doubles as the notification id, narrowed to int.
                        NotificationHelper.show((int) j2, string2, optString, string2, optString, "");
                    }
                } else {
                    LogUtil.error("MsgLogic", "不支持的系统号 : " + j2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onWalletMessage(JSONObject jsonObject, boolean z) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long j = jsonObject.getLong("msg_id");
                String optString = jsonObject.optString("head");
                String optString2 = jsonObject.optString("name");
                String str2 = "我的钱袋";
                if (TextUtils.isEmpty(optString2)) {
                    optString2 = str2;
                }
                String string = jsonObject.getString("icon");
                int optInt = jsonObject.optInt("type");
                String string2 = jsonObject.getString("content");
                long j2 = jsonObject.getLong("tms");
                JSONArray optJSONArray = jsonObject.optJSONArray("hyperlinks");
                String extra = optJSONArray == null ? "" : new JSONObject().put("hyperlinks", optJSONArray).toString();
                BackpackMessage backpackMessage = new BackpackMessage(j, j2, string, string2, optInt, extra);
                DbMsgManager.saveWalletMsg(backpackMessage);
                RecordInfo recordInfo = new RecordInfo(10003L, 1, j2, optString2, optString, string2, "");
                recordInfo.num = LocalDbManager.getRecordNum(10003L) + 1;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(1, 10003L);
                notifyMessageListener(3, null);
                if (z) {
                    // '#' is stripped only from the last notification text. The stored content
                    // keeps it.
                    NotificationHelper.show(2, optString2, string2, optString2, string2.replace("#", ""), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 1 and -30106 mean the message was delivered. -30106 also attaches a hint text. Every
     * other code shows a toast and marks the message failed with state -1.
     */
    public void handleSendError(int i, JSONObject jsonObject) {
        try {
            // A missing cm_id throws before any state change, so the stored message stays in its
            // current state.
            long j = jsonObject.getLong("cm_id");
            String str = null;
            if (i != 1 && i != -30106) {
                switch (i) {
                    case -30104:
                        ToastUtil.show("对方把你拉黑了");
                        break;
                    case -30103:
                        ToastUtil.show("你已被禁言");
                        break;
                    case -30102:
                        ToastUtil.show("聊天超过次数");
                        break;
                    case -30101:
                        ToastUtil.show("没有互相关注");
                        break;
                    case -30105:
                        ToastUtil.show("对方设置了私聊免打扰");
                        break;
                    default:
                        String error = jsonObject.optString("error");
                        ToastUtil.show(TextUtils.isEmpty(error) ? "发送失败" : error);
                        break;
                }
                DbMsgManager.updateChatMsgState(j, 0, -1, null);
                DataChangeListener chatCallback = MessageLogic.this.chatCallback;
                if (chatCallback != null) {
                    try {
                        chatCallback.onUserInfoChanged(j, null);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            }
            long j3 = jsonObject.getLong("msg_id");
            if (i == -30106) {
                str = "你正在使用私聊免打扰特权，只有关注了TA，TA才能回复你哦";
            }
            DbMsgManager.updateChatMsgState(j, j3, 1, str);
            DataChangeListener dataChangeListener = chatCallback;
            if (dataChangeListener != null) {
                try {
                    dataChangeListener.onRecordUpdated(j, str);
                } catch (Exception e5) {
                    e5.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saved before sending so that the retry loop can poll the stored state by cmId.
     */
    public void sendMessage(final PrivateChatMessage chatMessage2) {
        DbMsgManager.saveChatMsg(chatMessage2);
        final long j = chatMessage2.cid;
        // Resend up to three times until the stored message state changes
        TaskExecutor.executeTimed(new Runnable() {
            public void run() {
                // Tries are 10 s apart, about 30 s in all. If the state is still 0 after the third
                // try, the message is marked failed. An interrupted sleep does not end the loop.
                for (int i = 0; i < 3; i++) {
                    LoginManager.sendChatMsg(chatMessage2.cid, chatMessage2.uid, chatMessage2.type, chatMessage2.type == 2 ? chatMessage2.picUrl : chatMessage2.content);
                    LogUtil.error("MsgLogic", "sendMsg cmId:" + j + " count:" + (i + 1));
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (DbMsgManager.getChatMsgState(j) != 0) {
                        break;
                    } else if (i == 2) {
                        DbMsgManager.updateChatMsgState(j, 0, -1, null);
                        DataChangeListener chatCallback = MessageLogic.this.chatCallback;
                        if (chatCallback != null) {
                            try {
                                chatCallback.onUserInfoChanged(j, null);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    public void notifyGroupListener(int i, Object obj) {
        if (notifyListener != null) {
            try {
                notifyListener.onResult(i, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listener exceptions are swallowed so a failing listener cannot abort the handler that called
     * it.
     */
    public final void notifyMessageListener(int i, Object obj) {
        if (msgListener != null) {
            try {
                msgListener.onResult(i, obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both count and unread listeners get the same conversation type and id.
     */
    public final void notifyCountListeners(int i, long j) {
        if (countListener != null) {
            try {
                countListener.onResult(i, Long.valueOf(j));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (unreadListener != null) {
            try {
                unreadListener.onResult(i, Long.valueOf(j));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * i is seconds. i <= 0 gives "未拨通" when z is true and "未接来电" otherwise. Minutes are not
     * wrapped into hours. For example, 125 gives "通话时长 02:05" and 3600 gives "通话时长 60:00".
     */
    public static String formatCallTime(int i, boolean z) {
        String str = "";
        if (i <= 0) {
            return z ? "未拨通" : "未接来电";
        } else {
            int i2 = i / 60;
            i %= 60;
            if (i2 < 10) {
                str = str + "0";
            }
            str = str + i2 + ":";
            if (i < 10) {
                return "通话时长 " + str + "0" + i;
            }
            return "通话时长 " + str + i;
        }
    }
}
