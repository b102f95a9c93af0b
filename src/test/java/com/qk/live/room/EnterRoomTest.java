package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.RoomTcpServer;

/**
 * A signed-in user opens a room from the live tab, sees its anchor, sends a chat line that shows
 * once in the room's chat, is refused an empty line, opens the danmaku tab and closes the chat, and
 * leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomTest {

    @Test
    public void userEntersRoomChatsAndLeaves() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.step("tap 手机号登录");
        session.step("type 请输入手机号 13800138000");
        session.step("tap 获取验证码");
        session.step("code invisible_edit_text 13800138000");
        session.step("tap 男");
        session.step("tap 完成");
        session.step("tap 完成");
        session.step("tap 直播");
        session.step("tap iv_cover");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
        assertNotNull(session.find("晚安电台"));
        assertNotNull(session.find("1号麦"));

        session.step("tap 聊天");
        session.step("type et_chat  ");
        session.step("tap 发送");
        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        assertNull(session.find("大家好"));
        session.step("type et_chat 大家好");
        session.step("tap 发送");
        session.step("wait 1000");
        assertNotNull(session.find("大家好"));
        assertEquals(1, shown(session.screen(), "大家好")); // one chat list shows it, not two
        assertNull(session.find("发送")); // the sent line closes the chat panel

        // The danmaku tab shows its hint; closing the chat hides the chat panel.
        session.step("tap 聊天");
        session.step("tap v_chat_menu_danmaku");
        assertNotNull(session.find("发条弹幕吧"));
        session.step("tap v_chat_hide");
        assertNull(session.find("发送"));

        session.step("back");
        session.step("tap 退出");
        assertEquals("com.qk.freshsound.main.MainActivity", session.top().getClass().getName());
    }

    /** The visible views under v whose text is text. */
    private static int shown(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return 0;
        }
        int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += shown(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }
}
