/*
 * Before each test, signs in as the seeded anchor through the launcher and the login page, then
 * enters that anchor's own live room, with both the ApiServer and the room's TCP server running.
 * Actions go through session.step as short commands: tap, type with a field name and text, wait in
 * milliseconds, and back. The single test sets a bulletin, a skin, a head frame and quick messages
 * in a row, reopening the more panel each time to check that the choice was kept.
 */
package com.qk.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.AppSession;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.headframe.LiveHeadFrameChangeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import server.RoomTcpServer;

/**
 * An anchor in their own room (the seed's 民谣酒馆) uses the tools of the room's "more" panel.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorSettingsTest {

    AppSession session;

    @Before
    public void enterOwnRoom() throws Exception {
        ApiServer.start();
        RoomTcpServer.start();
        session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", "13800000003");
        session.type("edit_text2_0187", "music2024");
        session.tap("登录");
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.tap("直播");
        session.step("tap search_icon");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
    }

    @Test
    public void setsBulletinSkinHeadFrameAndQuickChat() {
        session.step("tap v_more");
        session.step("tap 公告板");
        session.step("tap 编辑");
        session.step("type et_bulletin 今晚唱民谣");
        session.step("tap 保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        // 保存 only stores the text. After 发布 and a one-second wait, the room's bean carries the new
        // bulletin.
        session.step("tap 发布");
        session.step("wait 1000");
        assertEquals("今晚唱民谣", ((LiveRoomActivity) session.top()).modeView.roomBean.bulletin);

        session.step("tap v_more");
        session.step("tap 换肤");
        ((ViewPager) session.find("activity_change_skin_pager")).setCurrentItem(1);
        // The pager was moved to its second page before 使用皮肤. Reopening 换肤 must then show 晚霞
        // marked 使用中.
        session.step("tap 使用皮肤");
        session.step("back");
        session.step("tap v_more");
        session.step("tap 换肤");
        assertNotNull(session.find("晚霞"));
        assertNotNull(session.find("使用中"));
        session.step("back");

        session.step("tap v_more");
        session.step("tap 头像装饰");
        // Choosing 花环 and saving must keep it selected. The reopened head-frame page reads it back
        // as selectedHeadFrameId 2.
        session.step("tap 花环");
        session.step("tap 保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        session.step("tap v_more");
        session.step("tap 头像装饰");
        assertEquals(2, ((LiveHeadFrameChangeActivity) session.top()).selectedHeadFrameId);
        session.step("back");

        // One method: leaving the own room would end the live that a second method enters.
        session.step("tap v_more");
        session.step("tap 快捷消息");
        session.step("tap 添加快捷消息");
        session.step("type quick_chat_edit_content_et 欢迎新朋友");
        session.step("tap 保存");
        // Editing the one saved message replaces its text instead of adding a second one, so the
        // old text must be gone. Reopening the panel checks that the edit was kept.
        session.step("tap 编辑");
        session.step("type quick_chat_edit_content_et 欢迎大家");
        session.step("tap 保存");
        assertNotNull(session.find("欢迎大家"));
        assertNull(session.find("欢迎新朋友"));
        session.step("back");
        session.step("tap v_more");
        session.step("tap 快捷消息");
        assertNotNull(session.find("欢迎大家"));
    }
}
