/*
 * Robolectric test of cutting a recording on the edit track: a 10 s record segment is loaded, the
 * timeline cursor is placed inside it, and the cut is checked through the two resulting segments,
 * the selection, the track end and how far the timeline may move forward.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qk.audiotool.v2.AudioBean;
import com.qk.audiotool.v2.AudioWaveformData;
import com.qk.audiotool.v2.WaveformEditView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TrackControllerTest {

    @Test
    public void cutSplitsTheSelectedSegmentAtTheCursor() {
        Context context = RuntimeEnvironment.getApplication();
        TrackController track = new TrackController(context, new WaveformEditView(context), 1080);
        ArrayList<Short> frames = new ArrayList<>();
        // One loudness sample per frame over 10 s, so there are 10000 / AudioConfig.FRAME_MS
        // samples; their values only cycle through 0-19.
        for (int i = 0; i < 10000 / AudioConfig.FRAME_MS; i++) {
            frames.add((short) (i % 20));
        }
        AudioBean bean = new AudioBean();
        bean.setRecord(true);
        bean.setLoudness(frames);
        bean.prepare();
        // a 10 s recording placed at 2 s on the timeline, selected
        track.loadWaveform(frames, bean, 0, 10000, 2000, 2000, true, true);
        // The cursor at 5000 ms lies 5000 - 2000 = 3000 ms into the recording placed at 2000 ms,
        // the cut point checked below.
        track.setGroupOffsetMs(5000);

        track.cutSelectedSegment();

        assertEquals(2, track.getSegments().size());
        AudioWaveformData first = track.getSegments().get(0);
        AudioWaveformData second = track.getSegments().get(1);
        assertEquals(0, first.getStartMs());
        assertEquals(3000, first.getEndMs());
        assertEquals(3000, second.getStartMs());
        assertEquals(10000, second.getEndMs());
        assertEquals(2000, second.getWaveformOffsetMs());
        // The first part keeps the selection and the second is marked as a clone.
        assertSame(first, track.getSelectedSegment());
        assertTrue(second.isCloned());
        assertFalse(track.isCutToEdit());
        // The end stays at 2000 + 10000 = 12000 ms: cutting does not shorten the track.
        assertEquals(12000, track.getEndMs());
        // the timeline may move forward only up to the end of the track
        assertTrue(track.canForward(7000));
        assertFalse(track.canForward(7001));
    }
}
