/*
 * Drives AudioRecorder and AudioPlayer on Robolectric's audio shadows. The first test pauses and
 * resumes a recording. It checks that both saves name one file whose size agrees with the reported
 * duration and peak count. The second feeds a constant microphone signal and a synthetic WAV
 * background, then checks every recorded sample for the expected mix. The third checks that
 * playback progress callbacks keep arriving after a pause and resume.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qk.lib.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioRecorderTest {

    @Test
    public void pausedRecordingContinuesInTheSameFile() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        List<String> saved = new ArrayList<>();
        // A one-element array lets the anonymous listener store the latest reported time, since
        // captured locals must be effectively final.
        int[] lastMillis = new int[1];
        AudioRecorder recorder = new AudioRecorder("7");
        recorder.setRecordListener(new AudioRecorder.RecordListener() {
            @Override
            public void onRecordFileSaved(String filePath) {
                saved.add(filePath);
            }

            @Override
            public void onRecording(ArrayList<Short> samples, int recordMillis) {
                lastMillis[0] = recordMillis;
            }
        });

        recorder.start();
        Thread.sleep(600);
        recorder.pause();
        assertTrue(recorder.isPaused());
        // The pause has already saved once, so saved.get(0) exists and its size is the first
        // segment alone.
        long firstPart = new File(saved.get(0)).length();
        recorder.resume();
        Thread.sleep(400);
        recorder.stop();

        assertEquals(2, saved.size());
        // The same path twice means the resumed audio was appended rather than written to a new
        // file.
        assertEquals(saved.get(0), saved.get(1));
        long total = new File(saved.get(1)).length();
        assertTrue(total > firstPart);
        // 44100 Hz stereo 16 bit, so the size gives the recorded time, which the recorder reported
        int millis = recorder.loadHistory(saved.get(1), null);
        // Each second takes 44100 × 2 channels × 2 bytes = 176400 bytes, so a file of 88200 bytes
        // gives 88200 × 1000 / 176400 = 500 ms, with integer division truncating.
        assertEquals(total * 1000 / (44100 * 4), millis);
        assertEquals(millis, lastMillis[0]);
        assertTrue(millis > 0 && millis < 2000);
        assertNotNull(PcmLoader.readPeaks(saved.get(1)));
        // The division rounds up, so a partial last frame still yields one peak.
        assertEquals((millis + AudioConfig.FRAME_MS - 1) / AudioConfig.FRAME_MS, PcmLoader.readPeaks(saved.get(1)).size());
    }

    @Test
    public void recordingHoldsTheBackgroundSongFromItsOffsetAtItsVolume() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.appContext = context;
        // a 1 s song: 3000 in its first half, 8000 in its second
        ByteBuffer song = ByteBuffer.allocate(44100 * 4).order(ByteOrder.LITTLE_ENDIAN);
        while (song.hasRemaining()) {
            song.putShort((short) (song.position() < 44100 * 2 ? 3000 : 8000));
        }
        File wav = new File(context.getCacheDir(), "song.wav");
        try (FileOutputStream out = new FileOutputStream(wav)) {
            out.write(PcmToWavConverter.header(song.capacity(), 44100, 2, 16, 0));
            out.write(song.array());
        }
        // the voice: the microphone hears a steady 1000
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every call fills the whole requested range with 1000 and reports all of it as
                // read.
                ByteBuffer voice = ByteBuffer.wrap(data, offset, size).order(ByteOrder.LITTLE_ENDIAN);
                while (voice.remaining() >= 2) {
                    voice.putShort((short) 1000);
                }
                return size;
            }
        });
        AudioRecorder recorder = new AudioRecorder("8");

        // the screen resumes the song at 500 ms with the volume bar at 50, then records
        AudioRecorder.resumeBackgroundAudio(wav.getPath(), 500);
        AudioRecorder.setBackgroundVolume(0.5f);
        recorder.start();
        Thread.sleep(1200);
        recorder.stop();
        // The background song and the shadow's microphone source are static, so both are cleared
        // before the file is read.
        AudioRecorder.setBackgroundAudio("");
        ShadowAudioRecord.clearSource();

        ByteBuffer pcm = ByteBuffer.wrap(Files.readAllBytes(new File(recorder.filePath).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int music = 0;
        int last = 0;
        while (pcm.remaining() >= 2) {
            last = pcm.getShort();
            assertTrue(last == 1000 || last == 5000);
            music += last == 5000 ? 1 : 0;
        }
        // voice + the song's second half at half volume for its last 500 ms (both channels), played
        // once: then the voice alone
        assertTrue(music > 22050 && music <= 44100);
        // The recording runs 1200 ms against 500 ms of song, so it must end on voice alone.
        assertEquals(1000, last);
    }

    @Test
    public void aBackgroundSongPausedAndResumedGoesOnReportingItsProgress() throws Exception {
        // Every data source reports a 60000 ms duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AtomicInteger reports = new AtomicInteger();
        AudioPlayer player = new AudioPlayer();
        player.setOnPlaybackListener(new AudioPlayer.OnPlaybackListener() {
            @Override
            public void onProgress(int position, int millis) {
                reports.incrementAndGet();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onCompletion() {
            }
        });
        assertTrue(player.play("/sdcard/song.mp3", 0));
        player.pause();
        Thread.sleep(300);
        player.resume();
        // The counter is reset after resume so only reports made after the pause count.
        reports.set(0);
        Thread.sleep(500);
        player.stop();
        assertTrue(reports.get() > 0);
    }
}
