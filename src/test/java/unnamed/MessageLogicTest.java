/*
 * Robolectric tests of the message-center path: a JSON push for the saved uid goes through
 * MessageLogic.onNotifyMessage, and each test reads the outcome back from the message table, the
 * conversation records or the center screen's adapter. Each test saves the uid and creates the
 * tables before any push.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.record.center.CenterMsgActivity;
import com.qk.freshsound.module.record.RecordInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A message-center line pushed on the message channel is stored, shows in the system message list
 * with one unread, and reading the list clears the count.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageLogicTest {

    @Test
    public void centerMessageIsListedUnreadUntilRead() throws Exception {
        // The push below is addressed to des_uid 1001, the uid saved here.
        MyInfo.saveUid(1001L);
        DbMsgManager.createTables();
        LocalDbManager.createRecordTable();
        JSONObject push = new JSONObject().put("des_uid", 1001L).put("msg_id", 7L).put("tms", 1000L)
                .put("type", 1).put("content", "欢迎来到鲜声").put("name", "消息中心");

        MessageLogic.getInstance().onNotifyMessage(push, false);

        assertEquals("欢迎来到鲜声", DbMsgManager.loadVipMsgs().get(0).content);
        RecordInfo center = null;
        // Scans the conversation records for the center's uid 10005; a later match would replace
        // an earlier one.
        for (RecordInfo info : ConversationManager.getInstance().getRecords(false, 1)) {
            if (info.uid == 10005L) {
                center = info;
            }
        }
        assertNotNull(center);
        // num is the unread count: one push gives 1.
        assertEquals(1, center.num);

        // Marking read is checked through LocalDbManager's stored count, not through the
        // RecordInfo found above.
        ConversationManager.getInstance().markRead(1, 10005L);
        assertEquals(0, LocalDbManager.getRecordNum(10005L));
    }

    /** A message-center row that showed a notice's tail, reused for a plain message as the list scrolls, shows no tail. */
    @Test
    public void aReusedRowOfAPlainMessageShowsNoTail() throws Exception {
        MyInfo.saveUid(1001L);
        DbMsgManager.createTables();
        LocalDbManager.createRecordTable();
        MessageLogic.getInstance().onNotifyMessage(new JSONObject().put("des_uid", 1001L).put("msg_id", 8L).put("tms", 1000L)
                .put("type", 1).put("content", "活动开始了").put("tail", "去看看"), false);
        MessageLogic.getInstance().onNotifyMessage(new JSONObject().put("des_uid", 1001L).put("msg_id", 9L).put("tms", 2000L)
                .put("type", 0).put("content", "欢迎来到鲜声"), false);
        CenterMsgActivity screen = Robolectric.setupActivity(CenterMsgActivity.class);
        // The list order is not assumed: plain is the index of the type-0 item, e.g. if item 0 has
        // type 1, plain is 1 and the notice sits at 1 - plain = 0.
        int plain = screen.items.get(0).type == 0 ? 0 : 1;
        // The row is first built for the notice, with no view to reuse.
        View row = screen.adapter.getView(1 - plain, null, screen.listView);
        // That row is then handed back as convertView for the plain item, as a scrolling list
        // does; the assertion reads the same row object.
        screen.adapter.getView(plain, row, screen.listView);
        assertEquals("", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
    }
}
