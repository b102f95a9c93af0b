package com.qk.freshsound.audio.audiotool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qk.audiotool.addaudio.AudioInfo;
import com.qk.freshsound.AppSession;
import com.qk.freshsound.DeviceMedia;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.module.login.LoginActivity;
import com.qk.freshsound.module.program.SpecialPageActivity;
import com.qk.freshsound.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;


import server.ApiServer;
import unnamed.AudioConfig;
import unnamed.BaseJsInterface;
import unnamed.JumpUtil;
import unnamed.LocalMusicScanner;
import unnamed.Mp3Decoder;
import unnamed.PcmToWavConverter;
import unnamed.ProgramPlayer;
import unnamed.ProgramRepository;
import unnamed.ApiConnection;

/**
 * A user opens the recording screen from the Me tab's creation center, records 13 seconds, cuts
 * the last second off in the editor, adds a song from the device as background music, and
 * publishes the mix into a new album, whose page then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPublishTest {

    /** The device's music: one 8-second song. */
    public static class DeviceMusic extends ContentProvider {
        static String song;

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[]{1L, "雨声", "me", 8000L, song});
            return rows;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static File song(int millis) throws Exception {
        File pcm = File.createTempFile("song", ".pcm");
        ByteBuffer b = ByteBuffer.allocate(44100 * millis / 1000 * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; b.hasRemaining(); i++) {
            b.putShort((short) (3000 * Math.sin(i / 20.0)));
        }
        try (OutputStream out = new FileOutputStream(pcm)) {
            out.write(b.array());
        }
        File wav = new File(pcm.getPath() + ".wav");
        new PcmToWavConverter(44100, android.media.AudioFormat.CHANNEL_IN_STEREO,
                android.media.AudioFormat.ENCODING_PCM_16BIT).convert(pcm.getPath(), wav.getPath());
        return wav;
    }

    /** The recorder takes sound as a microphone does, in real time: lets ms of it pass. */
    static void pass(AppSession session, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(Math.min(500, Math.max(1, end - System.currentTimeMillis())));
            session.settle();
        }
    }

    /** The seconds that the record screen's timer shows. */
    static int recorded(AppSession session) {
        String shown = ((TextView) session.find("sixth_text")).getText().toString();
        return Integer.parseInt(shown.substring(0, 2)) * 60 + Integer.parseInt(shown.substring(3, 5));
    }

    /** A finger dragging the editor's timeline dx pixels to the left. */
    static void drag(AppSession session, View v, float dx) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 250, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 300 - dx, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 300 - dx, 50, 0));
        session.settle();
    }

    /** The add-music page's scan lists the phone's songs (the start's media store), and each MP3 decodes whole. */
    @Test
    public void thePhonesSongsAreListedAndDecoded() {
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        List<AudioInfo> songs = LocalMusicScanner.query(org.robolectric.RuntimeEnvironment.getApplication());
        assertEquals(new File("stubs/server/audio").list().length, songs.size());
        assertTrue(songs.get(0).getDuration() > 0);
        assertEquals(songs.get(0).getDuration(), new Mp3Decoder(null, songs.get(0).getPath()).decode().getDuration());
    }

    /** A song saved as a 24-bit WAV decodes to its own length. */
    @Test
    public void a24BitWavSongDecodesToItsLength() throws Exception {
        File wav = File.createTempFile("song24", ".wav");
        try (OutputStream out = new FileOutputStream(wav)) {
            out.write(PcmToWavConverter.header(44100 * 3, 44100, 1, 24, 0));
            out.write(new byte[44100 * 3]);
        }
        assertEquals(1000, new Mp3Decoder(null, wav.getPath()).decode().getDuration());
    }

    @Test
    public void recordCutAddMusicAndPublishIntoANewAlbum() throws Exception {
        DeviceMusic.song = song(8000).getPath();
        Robolectric.setupContentProvider(DeviceMusic.class, MediaStore.AUTHORITY);
        AppSession session = signIn("13800000004", "listen2024");

        // Me tab, creation center: the page's button calls into the app (JumpToAppModule type 8)
        session.tap("我的");
        assertTrue(session.tap("创作中心"));
        WebView page = (WebView) ((WebActivity) session.top()).webView.getChildAt(0);
        ((BaseJsInterface) shadowOf(page).getJavascriptInterface("qk")).JumpToAppModule("{\"type\":8}");
        session.settle();
        assertEquals(RadioProgramRecordActivity.class, session.top().getClass());
        assertTrue(session.tap("其他上传方式")); // its page of other ways to upload
        assertEquals(WebActivity.class, session.top().getClass());
        session.back();

        session.tap("seventh_image");
        assertEquals("暂停录制", ((TextView) session.find("fifth_text")).getText().toString());
        // the user watches the timer ("mm:ss/60:00") until it shows 13 seconds
        for (int i = 0; i < 60 && recorded(session) < 13; i++) {
            pass(session, 500);
        }
        assertTrue(recorded(session) >= 13);

        session.tap("剪辑");
        RadioProgramEditActivity edit = (RadioProgramEditActivity) session.top();
        pass(session, 1000); // the recording's waveform loads
        assertNotNull(session.find("点这里添加背景音乐"));
        session.tap("v_guide_finger");
        pass(session, 1000); // the device's music is looked up
        assertTrue(session.tap("使用"));
        session.tap("确定");
        for (int i = 0; i < 20 && edit.trackControllers.size() < 2; i++) { // the song's decoding, slower on a loaded machine
            pass(session, 500);
        }
        assertEquals(2, edit.trackControllers.size());
        assertNotNull(session.find("点击音轨选中它"));
        session.tap("v_guide_finger");
        pass(session, 1500);
        assertNotNull(session.find("长按音轨可以拖动"));
        session.tap("v_choosable_part");

        // the cursor to 12 s, the recording split there, its last part deleted
        drag(session, edit.waveformGroup, 12000 / AudioConfig.msPerPixel(edit));
        assertEquals(12000, edit.waveformGroup.getOffsetMs());
        edit.trackControllers.get(0).getEditView().getWaveformView().performClick();
        session.settle();
        assertTrue(session.tap("分割"));
        assertEquals(2, edit.trackControllers.get(0).getSegments().size());
        edit.trackControllers.get(0).getEditView().getWaveformView().performClick();
        session.settle();
        assertTrue(session.tap("删除"));
        assertEquals(1, edit.trackControllers.get(0).getSegments().size());
        assertEquals(12000, edit.trackControllers.get(0).getSegments().get(0).getEndMs());

        session.tap("下一步");
        RadioProgramPublishActivity publish = (RadioProgramPublishActivity) session.top();
        for (int i = 0; i < 300 && !publish.mixFinished; i++) { // mixing and mp3 encoding, 30 s at most
            Thread.sleep(100);
            session.settle();
        }
        assertTrue(publish.mixFinished);
        assertEquals(2, publish.mixParams.paths.length);
        assertEquals(DeviceMusic.song, publish.mixParams.paths[1]);
        session.type("content_edit", "雨夜独白");

        // a new album: title, category, and a cover picked from the device and cropped
        session.tap("id_container");
        session.type("input_second", "雨夜");
        session.tap("选择分类");
        session.tap("确定");
        session.tap("iv_cover");
        session.step("pick src/test/resources/pictures/face.png");
        session.tap("创建");
        assertEquals(publish, session.top());

        // the new album is chosen; its own cover
        ViewGroup covers = (ViewGroup) session.find("topic_list");
        covers.getChildAt(covers.getChildCount() - 1).findViewById(R.id.clipLayout).performClick();
        session.settle();
        session.tap("发布");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(publish.isFinishing());

        SpecialBean album = ProgramRepository.getInstance().getSpecialsAll().get(0);
        assertEquals("雨夜", album.title);
        JumpUtil.openSpecial(session.top(), album.id);
        session.settle();
        assertEquals(SpecialPageActivity.class, session.top().getClass());
        assertNotNull(session.find("雨夜独白"));
        ProgramBean program = ProgramRepository.getInstance().getSpecialPage(album.id).list.get(0);
        assertEquals("雨夜独白", program.title);
        assertEquals(12000, program.audioDur);
        // it plays the uploaded mix, whose length the player reads from the file
        session.tap("雨夜独白");
        session.tap("play_control_iv");
        session.tap("继续播放"); // on mobile data
        assertEquals(12, ProgramPlayer.getInstance().mediaPlayer.getDuration() / 1000);
    }

    /** An album's category stays as shown when the picker is opened and cancelled before saving. */
    @Test
    public void aCancelledCategoryPickKeepsTheAlbumsCategory() throws Exception {
        AppSession session = signIn("13800000003", "music2024");

        session.start(new Intent(session.app(), CreateRadioAlbumActivity.class).putExtra("id", 103L));
        assertNotNull(session.find("音乐 民谣"));
        session.tap("text_third");
        assertTrue(session.tap("取消"));
        assertNotNull(session.find("音乐 民谣"));
        session.tap("创建");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        RadioSpecialEditInfo saved = ProgramRepository.getInstance().getRadioSpecialEdit(103);
        assertEquals(3, saved.type);
        assertEquals(31, saved.sub_type);
    }

    /** Starts the app's server and signs a seed user in by password, past the young-mode prompt. */
    private static AppSession signIn(String phone, String password) throws Exception {
        ApiServer.start();
        ApiConnection.applyEnv(true);
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.grantPermissions();
        session.start(new Intent(session.app(), LoginActivity.class));
        session.tap("同意");
        session.tap("密码登录");
        session.type("edit_text_0172", phone);
        session.type("edit_text2_0187", password);
        assertTrue(session.tap("登录"));
        session.tap("我知道了"); // the day's young-mode prompt over the main screen
        return session;
    }
}
