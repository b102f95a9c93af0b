package unnamed;

import com.qk.freshsound.module.record.dynamic.DynamicMsg;
import com.qk.lib.common.base.BaseList;

import java.util.List;

/**
 * The message screens' shared store: the comment and praise messages last loaded from the server
 * (the comment and praise pages read and page them here), and the unread counts and stored lines
 * of the system accounts, kept by ConversationManager and DbMsgManager.
 */
public class MsgManager {
    private static MsgManager instance;

    public List<DynamicMsg> comments;
    public List<DynamicMsg> praises;

    public static synchronized MsgManager getInstance() {
        if (instance == null) {
            instance = new MsgManager();
        }
        return instance;
    }

    /** The first page of comments others left on the user's programs; false when the request failed. */
    public boolean loadComments() {
        BaseList<DynamicMsg> list = load(DynamicMsg.TYPE_COMMENT, 0L);
        if (list == null) {
            return false;
        }
        comments = list;
        return true;
    }

    /** The page after the last comment held, appended; false when it failed or held nothing. */
    public boolean loadMoreComments() {
        return comments != null && appendPage(DynamicMsg.TYPE_COMMENT, comments);
    }

    public boolean loadPraises() {
        BaseList<DynamicMsg> list = load(DynamicMsg.TYPE_PRAISE, 0L);
        if (list == null) {
            return false;
        }
        praises = list;
        return true;
    }

    public boolean loadMorePraises() {
        return praises != null && appendPage(DynamicMsg.TYPE_PRAISE, praises);
    }

    private boolean appendPage(int type, List<DynamicMsg> held) {
        BaseList<DynamicMsg> list = load(type, held.isEmpty() ? 0L : held.get(held.size() - 1).tms);
        if (list == null || list.isEmpty()) {
            return false;
        }
        held.addAll(list);
        return true;
    }

    private BaseList<DynamicMsg> load(int type, long tms) {
        BaseList<DynamicMsg> list = ConversationManager.getInstance().getDynamicMsgList(type, tms);
        return list.isSuccess() ? list : null;
    }

    /** Clears the unread count of the system account uid in the message list. */
    public void clearUnread(long uid) {
        ConversationManager.getInstance().clearUnread(1, uid);
    }

    public void markRead(long uid) {
        clearUnread(uid);
    }

    public void report(long uid) {
        clearUnread(uid);
    }

    /** Deletes the stored lines of the system account uid. */
    public void deleteMsgs(long uid) {
        DbMsgManager.clearSysMsgsByUid(uid);
    }
}
