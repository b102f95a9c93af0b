package com.qk.live.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.widget.TextView;

import com.qk.freshsound.AppSession;
import com.qk.lib.common.image.select.ImageSelectActivity;
import com.qk.lib.common.image.select.ImageSelectActivityTest;
import com.qk.live.room.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import server.ApiServer;
import server.RoomTcpServer;
import unnamed.UserSession;

/**
 * A new user starts a live from the live tab: picks a cover from the device's pictures (the
 * system cropper hands it back), is told to set a topic while the title is empty, picks a tag and
 * a rank title, goes live into their own room as its anchor and ends the live. A cover under 500 x 500 gives way
 * to the official cover (自动选取).
 */
@RunWith(RobolectricTestRunner.class)
public class GoLiveTest {

    @Test
    public void newUserPreparesARoomAndGoesLive() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(600, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        AppSession session = pickCover(photo.getAbsolutePath());
        assertEquals("封面上传成功", ShadowToast.getTextOfLatestToast());

        session.step("tap 开始直播");
        assertEquals("请设置直播话题", ShadowToast.getTextOfLatestToast());

        session.step("type et_title 深夜聊天室");
        session.step("tap 直播标签");
        session.step("tap 闲聊");
        session.step("tap 确定");
        session.step("tap 贡献榜称号");
        session.step("tap 守护者");
        session.step("tap 确定");
        assertNotNull(session.find("守护者"));
        session.step("tap 开始直播");
        session.step("wait 1000");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
        LiveRoomActivity room = (LiveRoomActivity) session.top();
        assertEquals(UserSession.getUid(), room.modeView.roomBean.uid);
        assertEquals("深夜聊天室", room.modeView.roomBean.title);
        assertTrue(room.modeView.isAnchor);
        assertTrue(room.modeView.roomBean.coverUrl.contains("/file/")); // the uploaded cover

        session.step("back");
        session.step("tap 确认关播");
        String length = ((TextView) session.find("tv_live_dur")).getText().toString();
        assertTrue(length, length.startsWith("00:00:")); // the over screen: from going live to now
    }

    @Test
    public void aCoverUnder500PixelsGivesWayToTheOfficialCover() throws Exception {
        AppSession session = pickCover(new File("src/test/resources/pictures/face.png").getAbsolutePath()); // 120 x 160
        session.step("tap 自动选取");
        session.step("type et_title 深夜聊天室");
        session.step("tap 直播标签");
        session.step("tap 闲聊");
        session.step("tap 确定");
        session.step("tap 开始直播");
        session.step("wait 1000");
        assertEquals(LiveRoomActivity.class, session.top().getClass());
        assertTrue(((LiveRoomActivity) session.top()).modeView.roomBean.coverUrl.endsWith("/file/cover.png"));
    }

    /** A new user opens the live start page from the live tab and picks the device's one picture as the cover. */
    private AppSession pickCover(String picture) throws Exception {
        ImageSelectActivityTest.DeviceImages.existing = picture;
        Robolectric.setupContentProvider(ImageSelectActivityTest.DeviceImages.class, MediaStore.AUTHORITY);
        ApiServer.start();
        RoomTcpServer.start();
        AppSession session = new AppSession(System.out);
        session.grantPermissions();
        session.launch();
        session.tap("授权");
        session.tap("同意");
        session.step("tap 手机号登录");
        session.step("type 请输入手机号 13800138111");
        session.step("tap 获取验证码");
        session.step("code invisible_edit_text 13800138111");
        session.step("tap 男");
        session.step("tap 完成");
        session.step("tap 完成");
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        session.step("tap 直播");
        session.step("tap search_icon");

        session.step("tap iv_cover");
        ImageSelectActivity pictures = (ImageSelectActivity) session.top();
        for (int i = 0; i < 200 && pictures.listView.getAdapter().getCount() == 0; i++) { // the pictures load on another thread
            Thread.sleep(50);
            session.settle();
        }
        session.step("row lvImageSelect 0"); // the system cropper writes the cut picture where it is asked to
        session.step("wait 500");
        return session;
    }
}
