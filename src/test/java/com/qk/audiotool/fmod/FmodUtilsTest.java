/*
 * Robolectric tests of FmodUtils.saveEffects that build stereo 16-bit WAV inputs of constant
 * samples and read the mixed output's bytes back. wav() writes raw PCM to the cache directory and
 * converts it with PcmToWavConverter. The first test checks the reported total and samples at
 * three moments, and the second checks that no output file is left when an input track is missing.
 */
package com.qk.audiotool.fmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.qk.lib.common.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import unnamed.PcmToWavConverter;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FmodUtilsTest {

    static String wav(Context context, String name, int millis, short value) throws Exception {
        File pcm = new File(context.getCacheDir(), name + ".pcm");
        // 4 bytes per frame (two 16-bit channels) at 44100 frames per second: 1000 ms gives 176400
        // bytes, all holding value.
        ByteBuffer b = ByteBuffer.allocate(44100 * millis / 1000 * 4).order(ByteOrder.LITTLE_ENDIAN);
        while (b.hasRemaining()) {
            b.putShort(value);
        }
        try (FileOutputStream out = new FileOutputStream(pcm)) {
            out.write(b.array());
        }
        File wav = new File(context.getCacheDir(), name + ".wav");
        new PcmToWavConverter(44100, android.media.AudioFormat.CHANNEL_IN_STEREO,
                android.media.AudioFormat.ENCODING_PCM_16BIT).convert(pcm.getPath(), wav.getPath());
        return wav.getPath();
    }

    @Test
    public void exportMixesTracksAtTheirTimelinePositions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The static app context is pointed at the Robolectric application before the export runs.
        BaseApplication.appContext = context;
        String voice = wav(context, "voice", 1000, (short) 1000);
        String music = wav(context, "music", 1000, (short) 4000);
        String out = new File(context.getCacheDir(), "mix.wav").getPath();
        int[] done = new int[1];

        // the voice from 0 to 1 s; the music's first 300 ms at half volume from 0.5 s to 0.8 s
        FmodUtils.getInstance((FmodUtils.ExportListener) (progress, total, state) -> {
            if (!state) {
                // The total from a call with state false is kept; the test expects 1000.
                done[0] = total;
            }
        }).saveEffects(new String[]{voice, music}, new float[]{1f, 1f}, new float[]{1f, 0.5f},
                new float[]{0, 0}, new float[]{0, 500}, new float[]{1000, 800}, out);

        assertEquals(1000, done[0]);
        ByteBuffer mix = ByteBuffer.wrap(Files.readAllBytes(new File(out).toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // the editor's export path skips a 68-byte header before the pcm
        assertEquals(44100 * 4, mix.getInt(64));
        // At 400 ms (offset 68+70560) only the voice plays, so the sample is 1000.
        assertEquals(1000, mix.getShort(68 + 4 * 44100 * 400 / 1000));
        // At 600 ms the music at half volume adds 4000*0.5 to the voice: 1000+2000 = 3000.
        assertEquals(3000, mix.getShort(68 + 4 * 44100 * 600 / 1000));
        // At 900 ms the music has stopped at 800 ms, so only the voice's 1000 remains.
        assertEquals(1000, mix.getShort(68 + 4 * 44100 * 900 / 1000));
    }

    @Test
    public void exportThatCannotReadATrackLeavesNoWav() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.appContext = context;
        String voice = wav(context, "voice", 1000, (short) 1000);
        File out = new File(context.getCacheDir(), "mix.wav");
        new File(voice).delete(); // the recording is gone by the time it is exported

        // the publish screen converts the wav once it is told the export is over, unless it is missing
        FmodUtils.getInstance((FmodUtils.ExportListener) (progress, total, state) -> {
        }).saveEffects(new String[]{voice}, new float[]{1f}, new float[]{1f}, new float[]{0}, new float[]{0},
                new float[]{1000}, out.getPath());

        // With its only input gone, the export must not create the output WAV.
        assertFalse(out.exists());
    }
}
