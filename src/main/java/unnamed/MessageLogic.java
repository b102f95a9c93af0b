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
    public void onBackpackMessage(JSONObject jsonObject, boolean showNotification) {
        try {
            // A missing des_uid, msg_id, tms or content makes a get* call throw, and the whole
            // message is skipped by the catch below.
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long msgId = jsonObject.getLong("msg_id");
                String head = jsonObject.optString("head");
                String name = jsonObject.optString("name");
                if (TextUtils.isEmpty(name)) {
                    name = "我的背包";
                }
                long tms = jsonObject.getLong("tms");
                String content = jsonObject.getString("content");
                String tail = jsonObject.optString("tail");
                DbMsgManager.saveBackpackMsg(new BackpackMsg(msgId, head, content, tail, tms));
                RecordInfo recordInfo = new RecordInfo(10016L, 1, tms, name, head, content, "");
                recordInfo.num = LocalDbManager.getRecordNum(10016L) + 1;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(1, 10016L);
                notifyMessageListener(3, null);
                if (showNotification) {
                    NotificationHelper.show(16, name, content, name, content, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onNotifyMessage(JSONObject jsonObject, boolean showNotification) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long msgId = jsonObject.getLong("msg_id");
                String head = jsonObject.optString("head");
                String nameOrExtra = jsonObject.optString("name");
                // The display name is kept in title because nameOrExtra is reused below for the extra
                // JSON.
                String title = TextUtils.isEmpty(nameOrExtra) ? "消息中心" : nameOrExtra;
                long tms = jsonObject.getLong("tms");
                int type = jsonObject.getInt("type");
                String content = jsonObject.getString("content");
                String tail = jsonObject.optString("tail");
                String url = jsonObject.optString("url");
                // Only type 5 carries extra data: uid is required, while scene and id default to 0
                // when absent. All other types store an empty extra string.
                if (type == 5) {
                    JSONObject extraJson = new JSONObject();
                    extraJson.put("uid", jsonObject.getLong("uid"));
                    extraJson.put("scene", jsonObject.optLong("scene"));
                    extraJson.put("id", jsonObject.optLong("id"));
                    nameOrExtra = extraJson.toString();
                } else {
                    nameOrExtra = "";
                }
                DbMsgManager.saveVipMsg(new VipMsg(msgId, tms, type, head, content, tail, url, nameOrExtra));
                RecordInfo recordInfo = new RecordInfo(10005L, 1, tms, title, head, content, "");
                recordInfo.num = LocalDbManager.getRecordNum(10005L) + 1;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(1, 10005L);
                notifyMessageListener(3, null);
                if (showNotification) {
                    NotificationHelper.show(3, title, content, title, content, "");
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
    public void onUserMessage(JSONObject jsonObject, boolean showNotification) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                final long srcUid = jsonObject.getLong("src_uid");
                int userType = jsonObject.optInt("user_type");
                if (!(userType == 1 || userType == 0)) {
                    return;
                }
                if (!(userType != 1 || UidTypes.isPrivilegedUid(srcUid))) {
                    LogUtil.error("MsgLogic", "不支持的系统号 : " + srcUid);
                    return;
                }
                long msgId = jsonObject.getLong("msg_id");
                final String srcName = jsonObject.getString("src_name");
                String srcHead = jsonObject.optString("src_head");
                int type = jsonObject.getInt("type");
                String content = jsonObject.optString("content");
                long tms = jsonObject.optLong("tms");
                // A missing or non-positive tms falls back to local time. A message for the chat
                // that is currently open also uses local time, so it sorts after what is already
                // on screen.
                if (tms <= 0 || srcUid == chatUid) {
                    tms = TimeUtil.now();
                }
                // A missing num (read as 0) counts as one unread message.
                int num = jsonObject.optInt("num");
                if (num == 0) {
                    num = 1;
                }
                JSONArray hyperlinks = jsonObject.optJSONArray("hyperlinks");
                String preview = content;
                String image = "";
                String extra = "";
                int duration = 0;
                // Live start reminders (type 8) are neither stored in the chat nor in the conversation list
                boolean listed = true;
                // Per-type content. Type 1 packs its hyperlinks into the extra JSON. Type 2 moves
                // the content into the image field and previews as "[图片]". Type 3 always formats
                // as a zero-length call. Type 6 keeps the number parsed before the dot. Type 7
                // requires a "program" object.
                if (type == 1) {
                    if (hyperlinks != null) {
                        extra = new JSONObject().put("hyperlinks", hyperlinks).toString();
                    }
                } else if (type == 2) {
                    preview = "[图片]";
                    image = content;
                } else if (type == 3) {
                    preview = formatCallTime(0, false);
                } else if (type == 6) {
                    duration = ProgramDownloader.parseNumberBeforeDot(content);
                } else if (type == 7) {
                    JSONObject program = jsonObject.getJSONObject("program");
                    preview = "[节目]" + program.getString("program_name");
                    extra = program.toString();
                } else if (type == 8) {
                    listed = false;
                } else if (type == 11) {
                    image = jsonObject.optString("img");
                }
                // The cached profile is refreshed only for user_type 0, and only when both name
                // and head are present.
                if (userType == 0 && !TextUtils.isEmpty(srcName) && !TextUtils.isEmpty(srcHead)) {
                    LocalDbManager.updateProfileBasic(srcUid, srcName, srcHead);
                }
                // Privileged system senders that UidTypes.isKnownUid rejects still reach the
                // conversation list below, but get no stored chat message.
                if (listed && (userType == 0 || UidTypes.isKnownUid(srcUid))) {
                    // The link text comes from TextLinkUtil.matchedLink rather than from the
                    // return of find, so keep it right after the find call.
                    boolean hasLink = type == 1 && TextLinkUtil.find(preview, TextLinkUtil.linkPattern, true) != null;
                    PrivateChatMessage chatMessage = new PrivateChatMessage(srcUid, userType, msgId, tms, type, hasLink ? 2 : 1, false, preview, image, "", duration, hasLink ? TextLinkUtil.matchedLink : "", extra);
                    DbMsgManager.saveChatMsg(chatMessage);
                    // Copied to a local first, so a concurrent clear() cannot null the listener
                    // between the check and the call.
                    DataChangeListener chatMsgListener = chatCallback;
                    if (chatMsgListener != null && chatUid == srcUid) {
                        try {
                            chatMsgListener.onChatMessageAdded(chatMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Changed only after the chat message is saved. The chat keeps the raw content,
                // and only the conversation preview shows "[语音]".
                if (type == 6) {
                    preview = "[语音]";
                }
                if (listed) {
                    RecordInfo recordInfo = new RecordInfo(srcUid, userType, tms, srcName, srcHead, preview, "");
                    // The open chat does not accumulate unread. recordInfo.num keeps the RecordInfo default.
                    if (srcUid != chatUid) {
                        recordInfo.num = LocalDbManager.getRecordNum(srcUid) + num;
                    }
                    ConversationManager.getInstance().updateConversation(recordInfo);
                    notifyCountListeners(userType, srcUid);
                    notifyMessageListener(3, null);
                }
                if (showNotification) {
                    if (type == 8) {
                        final String startText = srcName + "：" + preview;
                        // The live-start notification is delayed 5 s on a background task. An
                        // interrupted sleep is only logged, and the notification is still shown.
                        TaskExecutor.executeTimed(new Runnable() {
                            public void run() {
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                NotificationHelper.show(10, "开播提醒", startText, "开播提醒", startText, Long.toString(srcUid));
                                // The live listener is skipped when the sender equals
                                // LiveMsgLogic's anchorUid.
                                if (srcUid != LiveMsgLogic.getInstance().anchorUid && LiveMsgLogic.getInstance().listener != null) {
                                    try {
                                        LiveMsgLogic.getInstance().listener.onStartPrompt(srcUid, srcName);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }
                                }
                                // Sender 20200 does not trigger the group listener.
                                if (srcUid != 20200) {
                                    notifyGroupListener(1, null);
                                }
                            }
                        });
                    } else {
                        String chatText = srcName + "：" + preview;
                        // Notification id 99 is used for user_type 1 and 1 for ordinary users.
                        NotificationHelper.show(userType == 1 ? 99 : 1, "聊天消息", chatText, srcName, chatText, "");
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
    public void onFansMessage(JSONObject jsonObject, boolean showNotification) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long msgId = jsonObject.getLong("msg_id");
                String head = jsonObject.optString("head");
                String name = jsonObject.optString("name");
                if (TextUtils.isEmpty(name)) {
                    name = "铁杆粉丝";
                }
                long tms = jsonObject.getLong("tms");
                int type = jsonObject.getInt("type");
                String content = jsonObject.getString("content");
                String tail = jsonObject.getString("tail");
                String typeValue = jsonObject.getString("type_value");
                DbMsgManager.saveDhFanMsg(new DhFanMsg(msgId, tms, type, head, content, tail, typeValue, ""));
                RecordInfo recordInfo = new RecordInfo(10010L, 1, tms, name, head, content, "");
                recordInfo.num = LocalDbManager.getRecordNum(10010L) + 1;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(1, 10010L);
                notifyMessageListener(3, null);
                if (showNotification) {
                    NotificationHelper.show(7, name, content, name, content, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDynamicMessage(JSONObject jsonObject, boolean showNotification) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                int type = jsonObject.getInt("type");
                // Only types 0 to 2 are counted. num below 1 counts as 1.
                if (type < 0 || type > 2) {
                    return;
                }
                String content = jsonObject.optString("content");
                int num = jsonObject.optInt("num");
                if (num < 1) {
                    num = 1;
                }
                DynamicStore.setCount(type, DynamicStore.getCount(type) + num);
                // Only the counters are stored. Listeners are still told about conversation 10018
                // so badges refresh.
                notifyCountListeners(1, 10018L);
                notifyMessageListener(3, null);
                if (showNotification) {
                    NotificationHelper.show(15, "动态消息", content, "动态消息", content, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a gift as a chat message from the giver, optionally followed by a second text message.
     */
    public void onGiftMessage(JSONObject jsonObject, boolean showNotification) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long msgId = jsonObject.getLong("msg_id");
                long tms = jsonObject.getLong("tms");
                String giftIcon = jsonObject.optString("gift_icon");
                String giftName = jsonObject.getString("gift_name");
                int giftNum = jsonObject.getInt("gift_num");
                // Points shown as "+total". For example, integral 10 and gift_num 3 give "+30".
                int points = jsonObject.getInt("integral") * giftNum;
                String giftContent = jsonObject.optString("gift_content");
                // The unread increment is 2 when an accompanying text is saved as a second
                // message, and 1 otherwise.
                int unreadAdd = 1;
                if (!TextUtils.isEmpty(giftContent)) {
                    unreadAdd = 2;
                }
                long giverUid = jsonObject.getLong("giver_uid");
                String giverName = jsonObject.getString("giver_name");
                String giverHead = jsonObject.getString("giver_head");
                String preview = "赠送[" + giftName + "]";
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(giftName);
                stringBuilder.append(" x");
                stringBuilder.append(giftNum);
                PrivateChatMessage giftMessage = new PrivateChatMessage(giverUid, 0, msgId, tms, 5, 1, false, preview, giftIcon, "", 0, stringBuilder.toString(), "+" + points);
                DbMsgManager.saveChatMsg(giftMessage);
                DataChangeListener chatMsgListener = chatCallback;
                if (chatMsgListener != null && chatUid == giverUid) {
                    try {
                        chatMsgListener.onChatMessageAdded(giftMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(giftContent)) {
                    // msg_id + 1 and tms + 1 keep the text distinct from the gift message and
                    // sorted right after it.
                    PrivateChatMessage textMessage = new PrivateChatMessage(giverUid, 0, msgId + 1, tms + 1, 1, 1, false, giftContent, "", "", 0, "", "");
                    DbMsgManager.saveChatMsg(textMessage);
                    DataChangeListener textListener = chatCallback;
                    if (textListener != null && chatUid == giverUid) {
                        try {
                            textListener.onChatMessageAdded(textMessage);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                RecordInfo recordInfo = new RecordInfo(giverUid, 0, tms, giverName, giverHead, preview, "");
                recordInfo.num = LocalDbManager.getRecordNum(giverUid) + unreadAdd;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(0, giverUid);
                notifyMessageListener(3, null);
                if (showNotification) {
                    NotificationHelper.show(1, "礼物消息", preview, giverName, preview, "");
                }
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    /**
     * Notification only. Nothing is stored, so replayed (showNotification false) jump messages have no effect.
     */
    public void onJumpMessage(JSONObject jsonObject, boolean showNotification) {
        if (showNotification) {
            try {
                if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                    String title = jsonObject.optString("title");
                    if (TextUtils.isEmpty(title)) {
                        title = "鲜声";
                    }
                    String content = jsonObject.getString("content");
                    NotificationHelper.show(14, "跳转推荐", content, title, content, jsonObject.getJSONObject("jump").toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unknown codes are ignored. Code 3320 is dropped entirely while dynamic info is disabled.
     */
    public void dispatchMessage(int msgCode, JSONObject jsonObject, boolean showNotification) {
        switch (msgCode) {
            case 3301:
                onUserMessage(jsonObject, showNotification);
                return;
            case 3302:
                onWalletMessage(jsonObject, showNotification);
                return;
            case 3309:
                onFansMessage(jsonObject, showNotification);
                return;
            case 3320:
                if (DynamicInfoHelper.isDisabled()) {
                    return;
                }
                onDynamicMessage(jsonObject, showNotification);
                return;
            case 3314:
                onBackpackMessage(jsonObject, showNotification);
                return;
            case 3305:
                onGiftMessage(jsonObject, showNotification);
                return;
            case 3304:
                onNotifyMessage(jsonObject, showNotification);
                return;
            case 3313:
                onJumpMessage(jsonObject, showNotification);
                return;
            case 3319:
                onSpecialMessage(jsonObject, showNotification);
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

    public void onSpecialMessage(JSONObject jsonObject, boolean showNotification) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long sid = jsonObject.optLong("sid");
                // sid is used as the stored id when present; otherwise msg_id is used.
                long storedId = sid == 0 ? jsonObject.optLong("msg_id") : sid;
                long srcUid = jsonObject.getLong("src_uid");
                // Only senders accepted by UidTypes.isLiveUid are stored. Others are logged and
                // dropped.
                if (UidTypes.isLiveUid(srcUid)) {
                    long tms = jsonObject.getLong("tms");
                    String head = jsonObject.getString("head");
                    String name = jsonObject.getString("name");
                    String preview = jsonObject.optString("content");
                    // Preview fallback order: content, then "[图片]" when image_url is set, then
                    // tail.
                    if (TextUtils.isEmpty(preview)) {
                        if (TextUtils.isEmpty(jsonObject.optString("image_url"))) {
                            preview = jsonObject.optString("tail");
                        } else {
                            preview = "[图片]";
                        }
                    }
                    DbMsgManager.saveSysMsg(storedId, srcUid, tms, jsonObject.toString());
                    RecordInfo recordInfo = new RecordInfo(srcUid, 1, tms, name, head, preview, "");
                    recordInfo.num = LocalDbManager.getRecordNum(srcUid) + 1;
                    ConversationManager.getInstance().updateConversation(recordInfo);
                    notifyCountListeners(1, srcUid);
                    notifyMessageListener(3, null);
                    if (showNotification) {
                        // The sender uid doubles as the notification id, narrowed to int.
                        NotificationHelper.show((int) srcUid, name, preview, name, preview, "");
                    }
                } else {
                    LogUtil.error("MsgLogic", "不支持的系统号 : " + srcUid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onWalletMessage(JSONObject jsonObject, boolean showNotification) {
        try {
            if (jsonObject.getLong("des_uid") == MyInfo.getUid()) {
                long msgId = jsonObject.getLong("msg_id");
                String head = jsonObject.optString("head");
                String name = jsonObject.optString("name");
                if (TextUtils.isEmpty(name)) {
                    name = "我的钱袋";
                }
                String icon = jsonObject.getString("icon");
                int type = jsonObject.optInt("type");
                String content = jsonObject.getString("content");
                long tms = jsonObject.getLong("tms");
                JSONArray optJSONArray = jsonObject.optJSONArray("hyperlinks");
                String extra = optJSONArray == null ? "" : new JSONObject().put("hyperlinks", optJSONArray).toString();
                BackpackMessage backpackMessage = new BackpackMessage(msgId, tms, icon, content, type, extra);
                DbMsgManager.saveWalletMsg(backpackMessage);
                RecordInfo recordInfo = new RecordInfo(10003L, 1, tms, name, head, content, "");
                recordInfo.num = LocalDbManager.getRecordNum(10003L) + 1;
                ConversationManager.getInstance().updateConversation(recordInfo);
                notifyCountListeners(1, 10003L);
                notifyMessageListener(3, null);
                if (showNotification) {
                    // '#' is stripped only from the last notification text. The stored content
                    // keeps it.
                    NotificationHelper.show(2, name, content, name, content.replace("#", ""), "");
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
    public void handleSendError(int code, JSONObject jsonObject) {
        try {
            // A missing cm_id throws before any state change, so the stored message stays in its
            // current state.
            long cmId = jsonObject.getLong("cm_id");
            String hint = null;
            if (code != 1 && code != -30106) {
                switch (code) {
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
                DbMsgManager.updateChatMsgState(cmId, 0, -1, null);
                DataChangeListener chatCallback = MessageLogic.this.chatCallback;
                if (chatCallback != null) {
                    try {
                        chatCallback.onUserInfoChanged(cmId, null);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                return;
            }
            long msgId = jsonObject.getLong("msg_id");
            if (code == -30106) {
                hint = "你正在使用私聊免打扰特权，只有关注了TA，TA才能回复你哦";
            }
            DbMsgManager.updateChatMsgState(cmId, msgId, 1, hint);
            DataChangeListener dataChangeListener = chatCallback;
            if (dataChangeListener != null) {
                try {
                    dataChangeListener.onRecordUpdated(cmId, hint);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saved before sending so that the retry loop can poll the stored state by cmId.
     */
    public void sendMessage(final PrivateChatMessage message) {
        DbMsgManager.saveChatMsg(message);
        final long cmId = message.cid;
        // Resend up to three times until the stored message state changes
        TaskExecutor.executeTimed(new Runnable() {
            public void run() {
                // Tries are 10 s apart, about 30 s in all. If the state is still 0 after the third
                // try, the message is marked failed. An interrupted sleep does not end the loop.
                for (int i = 0; i < 3; i++) {
                    LoginManager.sendChatMsg(message.cid, message.uid, message.type, message.type == 2 ? message.picUrl : message.content);
                    LogUtil.error("MsgLogic", "sendMsg cmId:" + cmId + " count:" + (i + 1));
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (DbMsgManager.getChatMsgState(cmId) != 0) {
                        break;
                    } else if (i == 2) {
                        DbMsgManager.updateChatMsgState(cmId, 0, -1, null);
                        DataChangeListener chatCallback = MessageLogic.this.chatCallback;
                        if (chatCallback != null) {
                            try {
                                chatCallback.onUserInfoChanged(cmId, null);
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
     * The time is in seconds. seconds <= 0 gives "未拨通" when outgoing is true and "未接来电" otherwise. Minutes are not
     * wrapped into hours. For example, 125 gives "通话时长 02:05" and 3600 gives "通话时长 60:00".
     */
    public static String formatCallTime(int seconds, boolean outgoing) {
        String str = "";
        if (seconds <= 0) {
            return outgoing ? "未拨通" : "未接来电";
        } else {
            int minutes = seconds / 60;
            seconds %= 60;
            if (minutes < 10) {
                str = str + "0";
            }
            str = str + minutes + ":";
            if (seconds < 10) {
                return "通话时长 " + str + "0" + seconds;
            }
            return "通话时长 " + str + seconds;
        }
    }
}
