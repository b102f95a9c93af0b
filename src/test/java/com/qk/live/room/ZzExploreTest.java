package com.qk.live.room;

import com.qk.freshsound.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ApiServer;
import server.RoomTcpServer;

@RunWith(RobolectricTestRunner.class)
public class ZzExploreTest {
    @Test
    public void explore() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        String[] steps = System.getProperty("zsteps", "").split(";");
        for (String s : new String[]{"tap 授权", "tap 同意", "tap 手机号登录", "type 请输入手机号 13800138002", "tap 获取验证码",
                "code invisible_edit_text 13800138002", "tap 男", "tap 完成", "tap 完成", "tap 直播"}) {
            session.step(s);
        }
        String title = System.getProperty("zroom", "晚安，陪你聊天");
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) session.find("recycler_view");
        android.view.View row = null;
        for (int i = 0; row == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            session.settle();
            row = session.find(title);
        }
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
        session.find(row, "iv_cover", 0).performClick();
        session.settle();
        session.step("wait 500");
        for (String s : steps) {
            if (s.trim().isEmpty()) continue;
            try {
                session.step(s.trim());
            } catch (Throwable t) {
                t.printStackTrace(System.out);
            }
        }
    }
}
