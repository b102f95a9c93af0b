package com.qk.freshsound.audio.audiotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.freshsound.module.program.SpecialPageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;
import unnamed.ProgramRepository;
import unnamed.UrlBuilder2;

/**
 * A signed-in user records a program, cuts a piece of it in the editor, and publishes it into a
 * new album, whose page then lists it; publishing without a title gets the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPublishTest {
    private AppSession session;

    @Before
    public void signIn() throws Exception {
        ApiServer.start();
        UrlBuilder2.applyEnv(true);
        session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        session.start(new Intent(session.app(), LoginActivity.class));
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", "13800000004");
        session.type("edit_text2_0187", "listen2024");
        assertTrue(session.tap("登录"));
    }

    /** Answers the image picker the screen opened with a small picture, as the gallery would, and its crop. */
    private void pickPicture() throws Exception {
        File png = File.createTempFile("cover", ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity top = session.top();
        Intent asked = shadowOf(top).getNextStartedActivityForResult().intent;
        shadowOf(top).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadowOf(top).getNextStartedActivityForResult();
        if (crop != null) {
            shadowOf(top).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        }
        session.waitBackground();
        session.settle();
    }

    @Test
    public void recordedProgramIsCutAndPublishedIntoANewAlbum() throws Exception {
        session.start(new Intent(session.app(), RadioProgramRecordActivity.class));
        assertTrue(session.tap("开始录制"));
        Thread.sleep(10500);
        session.tap("seventh_image");
        // The screen takes one tap in 600 ms, and none until the paused recording is saved.
        Thread.sleep(1000);
        session.waitBackground();
        session.settle();
        assertTrue(session.tap("剪辑"));
        assertEquals(RadioProgramEditActivity.class, session.top().getClass());
        session.waitBackground();
        session.settle();
        assertTrue(session.tap("v_menu_cut"));
        assertTrue(session.tap("下一步"));
        assertEquals(RadioProgramPublishActivity.class, session.top().getClass());

        assertTrue(session.tap("id_container"));
        assertEquals(CreateRadioAlbumActivity.class, session.top().getClass());
        session.type("专辑标题", "我的电台");
        session.tap("选择分类");
        session.tap("确定");
        session.tap("iv_cover");
        pickPicture();
        assertTrue(session.tap("创建"));
        assertEquals(RadioProgramPublishActivity.class, session.top().getClass());

        session.tap("我的电台");
        session.tap("realCover");
        session.type("填写节目标题", "第一次录音");
        session.waitBackground();
        session.settle();
        assertTrue(session.tap("发布"));
        session.waitBackground();
        session.settle();
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        SpecialBean album = ProgramRepository.getInstance().getSpecialsAll().get(0);
        SpecialPageInfo page = ProgramRepository.getInstance().getSpecialPage(album.id);
        assertEquals("第一次录音", page.list.get(0).title);
    }

    @Test
    public void publishingWithoutATitleGetsTheAppsMessage() throws Exception {
        File pcm = File.createTempFile("record", ".pcm");
        try (OutputStream out = new FileOutputStream(pcm)) {
            out.write(new byte[44100 * 4 * 11]);
        }
        session.start(new Intent(session.app(), RadioProgramPublishActivity.class)
                .putExtra("from_record", true).putExtra("record_pcm", pcm.getPath()).putExtra("time", 11000));
        session.waitBackground();
        Thread.sleep(3000);
        session.settle();
        assertNotNull(session.find("发布"));
        session.tap("发布");
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
    }
}
