package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.qk.lib.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AudioRecorderTest {

    @Test
    public void pausedRecordingContinuesInTheSameFile() throws Exception {
        BaseApplication.appContext = RuntimeEnvironment.getApplication();
        List<String> saved = new ArrayList<>();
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
        long firstPart = new File(saved.get(0)).length();
        recorder.resume();
        Thread.sleep(400);
        recorder.stop();

        assertEquals(2, saved.size());
        assertEquals(saved.get(0), saved.get(1));
        long total = new File(saved.get(1)).length();
        assertTrue(total > firstPart);
        // 44100 Hz stereo 16 bit, so the size gives the recorded time, which the recorder reported
        int millis = recorder.loadHistory(saved.get(1), null);
        assertEquals(total * 1000 / (44100 * 4), millis);
        assertEquals(millis, lastMillis[0]);
        assertTrue(millis >= 900 && millis < 2000);
        assertNotNull(PcmLoader.readPeaks(saved.get(1)));
        assertEquals((millis + AudioConfig.FRAME_MS - 1) / AudioConfig.FRAME_MS, PcmLoader.readPeaks(saved.get(1)).size());
    }
}
