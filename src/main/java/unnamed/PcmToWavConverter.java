/*
 * Makes a WAV file by writing a RIFF header and then copying the raw PCM bytes unchanged. The
 * constructor reduces Android's channel and encoding constants to a channel count and a bit depth.
 * convert takes the data size from the input file's length before the copy and passes it to
 * header.
 */
package unnamed;

import android.media.AudioFormat;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 给 pcm 加上 44 字节的 wav 头
 */
public class PcmToWavConverter {
    public int sampleRate;
    public int channels;
    public int bits;

    public PcmToWavConverter(int sampleRate, int channelConfig, int encoding) {
        this.sampleRate = sampleRate;
        // Any channel config other than CHANNEL_IN_MONO counts as stereo; likewise any encoding
        // other than 8-bit counts as 16-bit.
        this.channels = channelConfig == AudioFormat.CHANNEL_IN_MONO ? 1 : 2;
        this.bits = encoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }

    public boolean convert(String pcmPath, String wavPath) {
        try (FileInputStream in = new FileInputStream(pcmPath); FileOutputStream out = new FileOutputStream(wavPath)) {
            long size = in.getChannel().size();
            // With extra 0 the header is exactly 44 bytes.
            out.write(header(size, sampleRate, channels, bits, 0));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A failure to open, read or write returns false.
            return false;
        }
        return true;
    }

    //wav 头；extra > 0 时在 data 前加一个 extra 字节的 JUNK 块
    public static byte[] header(long dataSize, int sampleRate, int channels, int bits, int extra) {
        // Bytes for one sample across all channels; for example stereo 16-bit gives 4, so the byte
        // rate at 44100 Hz is 176400.
        int blockAlign = channels * bits / 8;
        ByteBuffer b = ByteBuffer.allocate(44 + (extra > 0 ? 8 + extra : 0)).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes; for example 1000 data bytes with
        // a 44-byte header give 1036.
        b.put("RIFF".getBytes()).putInt((int) (dataSize + b.capacity() - 8)).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign).putShort((short) bits);
        if (extra > 0) {
            // The JUNK chunk is its 8-byte id and size followed by extra zero bytes, all of which
            // the allocation above already counts.
            b.put("JUNK".getBytes()).putInt(extra).put(new byte[extra]);
        }
        // The data size is cast to int and written as 32 bits.
        b.put("data".getBytes()).putInt((int) dataSize);
        return b.array();
    }
}
