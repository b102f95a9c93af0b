package com.qk.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.LiveRoomRepository;

/**
 * A new listener enters a room of each mode other than party from the live tab (normal, perform,
 * emotion) and sees its anchor; in the normal room the listener follows the anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomModesTest {

    private AppSession session;

    private void signIn(String phone) throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.step("tap 手机号登录");
        session.step("type 请输入手机号 " + phone);
        session.step("tap 获取验证码");
        session.step("code invisible_edit_text " + phone);
        session.step("tap 男");
        session.step("tap 完成");
        session.step("tap 完成");
        session.step("tap 直播");
    }

    /** Opens the room of the live list whose row shows title. */
    private LiveRoomActivity enter(String title) throws Exception {
        Thread.sleep(1100); // the list lets one room open a second
        RecyclerView list = (RecyclerView) session.find("recycler_view");
        View row = null;
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            session.settle();
            row = session.find(title);
        }
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        session.find(row, "iv_cover", 0).performClick();
        session.settle();
        session.step("wait 500");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
        return (LiveRoomActivity) session.top();
    }

    @Test
    public void listenerEntersARoomOfEachMode() throws Exception {
        signIn("13800138001");
        String[][] rooms = {{"点歌台开张", "民谣酒馆", "LiveModeViewNormal"}, {"今晚讲鬼故事", "故事小馆", "LiveModeViewPerform"},
                {"陪你说说心事", "心语小屋", "LiveModeViewEmotion"}};
        for (String[] room : rooms) {
            assertEquals(room[2], enter(room[0]).modeView.getClass().getSimpleName());
            assertNotNull(session.find(room[1]));
            session.step("back");
            session.step("tap 退出");
            assertEquals("com.qk.freshsound.main.MainActivity", session.top().getClass().getName());
        }
    }

    @Test
    public void listenerFollowsTheAnchorFromTheRoom() throws Exception {
        signIn("13800138003");
        enter("点歌台开张");
        session.step("tap 关注");
        session.step("wait 500");
        assertNull(session.find("关注"));
        assertEquals(2, LiveRoomRepository.getInstance().getRoomDetail(10003L, false, false, false, 0).followState);
    }
}
