package unnamed;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.chat.ChatDialog;
import com.qk.freshsound.module.record.RecordInfo;
import com.qk.freshsound.module.record.dynamic.DynamicMsg;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.base.BaseList;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation list kept in the local record table: one row per chat partner or system
 * account, with its last message and unread count. Every change is saved and then announced to
 * the message list through MessageLogic's listeners.
 */
public class ConversationManager {
    private static ConversationManager instance;

    public static synchronized ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /** A row whose unread count was set by the caller, from an incoming message. */
    public void updateConversation(RecordInfo info) {
        LocalDbManager.createRecordTable();
        LocalDbManager.saveRecord(info);
        MessageLogic.getInstance().notifyMessageListener(3, null);
    }

    /** A row of the open chat: keeps the pin state and counts nothing unread. */
    public void updateRecord(RecordInfo info) {
        LocalDbManager.createRecordTable();
        for (RecordInfo old : LocalDbManager.getRecordList(info.idType)) {
            if (old.uid == info.uid) {
                info.isTop = old.isTop;
                if (info.tms == 0) {
                    info.tms = old.tms;
                }
                break;
            }
        }
        info.num = 0;
        LocalDbManager.saveRecord(info);
        MessageLogic.getInstance().notifyMessageListener(3, null);
    }

    /**
     * Pinned rows first, then newest first. refresh reloads nothing more than the table; idType 0
     * is users, 1 system accounts.
     */
    public List<RecordInfo> getRecords(boolean refresh, int idType) {
        LocalDbManager.createRecordTable();
        List<RecordInfo> list = LocalDbManager.getRecordList(idType);
        List<RecordInfo> top = new ArrayList<>();
        List<RecordInfo> rest = new ArrayList<>();
        for (RecordInfo info : list) {
            (info.isTop ? top : rest).add(info);
        }
        top.addAll(rest);
        return top;
    }

    public void setTop(RecordInfo info, boolean top) {
        info.isTop = top;
        LocalDbManager.saveRecord(info);
        MessageLogic.getInstance().notifyMessageListener(3, null);
    }

    /** uid -1 marks every row of idType read. */
    public void markRead(int idType, long uid) {
        if (uid == -1L) {
            LocalDbManager.resetRecordNewsNum(idType);
        } else {
            LocalDbManager.resetRecordNum(uid);
        }
        MessageLogic.getInstance().notifyCountListeners(idType, uid);
    }

    public void clearUnread(int idType, long uid) {
        markRead(idType, uid);
    }

    public void deleteRecord(long uid, int idType) {
        LocalDbManager.deleteRecord(uid);
        MessageLogic.getInstance().notifyCountListeners(idType, uid);
        MessageLogic.getInstance().notifyMessageListener(3, null);
    }

    public void deleteConversation(long uid, int idType) {
        deleteRecord(uid, idType);
    }

    public void removeRecord(long uid, int idType) {
        deleteRecord(uid, idType);
    }

    /** The chat now on screen, read; its incoming lines count no unread. 0 when none. */
    public void setActiveChat(int idType, long uid) {
        MessageLogic.getInstance().chatUid = uid;
        markRead(idType, uid);
    }

    /** Sends the fan's live-start reminder switch; close is the state the user turns off. */
    public boolean switchLivePush(long uid, boolean close) {
        return UrlBuilder.isSuccess(UrlBuilder.buildUrl("app/switchLivePush", "uid", MyInfo.getUid(), "target_uid", uid, "close", !close), true);
    }

    /**
     * Praise (0), comment (1) or follow (2) messages, newest first, paged by the tms of the last
     * one shown (0 for the first page).
     */
    public BaseList<DynamicMsg> getDynamicMsgList(int type, long tms) {
        String url = UrlBuilder.buildUrl("app/getDynamicMsgList", "uid", MyInfo.getUid(), "type", type, "tms", tms);
        BaseList<DynamicMsg> list = new BaseList<>();
        if (UrlBuilder.fillResult(list, url, true)) {
            BaseList<DynamicMsg> msgs = DynamicMsg.getList(type, list.getData(), "list");
            if (msgs != null) {
                list.addAll(msgs);
            }
        }
        list.setNoDateFlag(list.isEmpty());
        return list;
    }

    /** The chat with the first conversation of the list (pinned, else newest); null when there is none. */
    public BaseDialogFragment createDialog(BaseActivity activity, boolean first) {
        List<RecordInfo> records = getRecords(first, 0);
        return records.isEmpty() ? null : createConversationDialog(activity, records.get(0).uid, records.get(0).name, records.get(0).iconUrl, 0);
    }

    /** The chat with the user uid (name, head) in a dialog. */
    public BaseDialogFragment createConversationDialog(BaseActivity activity, long time, String token, String title, int type) {
        return ChatDialog.newInstance(activity, time, token, title, type);
    }
}
