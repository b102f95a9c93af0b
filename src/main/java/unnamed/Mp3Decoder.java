/*
 * Reads an audio file into a loudness curve. WAV files are parsed directly and their samples
 * converted to 16 bits; other formats go through MediaExtractor and MediaCodec. Both paths end in
 * addPcm, which expects interleaved 16-bit little-endian PCM, keeps the highest absolute sample of
 * each AudioConfig.FRAME_MS window and counts sample frames for the duration. decode packs rate,
 * channels, peaks and duration into an AudioBean; decodeTo also copies the PCM to a file, and
 * parse writes the peaks and duration to two cache files.
 */
package unnamed;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.qk.audiotool.v2.AudioBean;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

/**
 * 解码音频文件（wav 直接读取，其它格式用系统解码器），得到每帧（AudioConfig.FRAME_MS）的峰值响度
 */
public class Mp3Decoder {
    public Context context;
    public String path;
    /**
     * These defaults stay when neither reader sets the format, for example a file with no audio
     * track, so the duration still divides by a nonzero rate.
     */
    public int sampleRate = 44100;
    public int channels = 2;
    public ArrayList<Short> frames = new ArrayList<>();
    /**
     * Counts sample frames, one per group of channels samples; 88200 of them at 44100 Hz give a
     * duration of 2000 ms.
     */
    public long samples;
    /**
     * Peak and sample count of the window still being filled; they carry across addPcm calls, so a
     * window can span buffers.
     */
    public int framePeak;
    public int frameCount;
    /**
     * Non-null only while decodeTo runs; addPcm copies each buffer to it.
     */
    public FileOutputStream pcmOut;

    public Mp3Decoder(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    public AudioBean decode() {
        try {
            // readWav returns false when the header is not RIFF/WAVE, and only then does the codec
            // path run.
            if (!readWav()) {
                readWithCodec();
            }
        } catch (Exception e) {
            // Failures are only logged; the bean is still built from whatever was read before the
            // error.
            LogUtil.e("Mp3Decoder", "decode " + path + " " + e);
        }
        AudioBean bean = new AudioBean();
        bean.setPath(path);
        bean.setSampleRate(sampleRate);
        bean.setChannels(channels);
        bean.setLoudness(frames);
        bean.setDuration(samples * 1000L / sampleRate);
        return bean;
    }

    //解码，同时把 16 位 pcm 写到 pcmPath
    public AudioBean decodeTo(String pcmPath) {
        try (FileOutputStream out = new FileOutputStream(pcmPath)) {
            pcmOut = out;
            return decode();
        } catch (IOException e) {
            e.printStackTrace();
            // If the output file cannot be opened, the file still decodes, just without a PCM
            // copy.
            return decode();
        } finally {
            // Cleared so a later decode does not write to the closed stream.
            pcmOut = null;
        }
    }

    //解码并把波形帧、时长写入缓存文件
    public AudioBean parse(String frameFile, String levelFile) {
        AudioBean bean = decode();
        // DataOutputStream writes each peak as a big-endian short, two bytes per window.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(frameFile))) {
            for (short f : frames) {
                out.writeShort(f);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(levelFile))) {
            // The level file holds only the duration in milliseconds, as an eight-byte big-endian
            // long.
            out.writeLong(bean.getDuration());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bean;
    }

    //wav 的 pcm 数据位置：{数据起点, 数据长度, 采样率, 声道数, 位深, 是否浮点(1/0)}，不是 wav 时为 null
    public static long[] wavData(String path) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] head = new byte[12];
            // The 12-byte header holds RIFF, the overall size, then WAVE; anything shorter or
            // different counts as not WAV.
            if (file.read(head) < 12 || !"RIFF".equals(new String(head, 0, 4)) || !"WAVE".equals(new String(head, 8, 4))) {
                return null;
            }
            long rate = 44100;
            long channels = 2;
            long bits = 16;
            long isFloat = 0;
            byte[] chunk = new byte[8];
            // Each chunk starts with a four-byte id and a little-endian 32-bit size; the loop ends
            // at the data chunk or at end of file.
            while (file.read(chunk) == 8) {
                String id = new String(chunk, 0, 4);
                int size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if ("fmt ".equals(id)) {
                    byte[] fmt = new byte[size];
                    file.readFully(fmt);
                    ByteBuffer b = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    channels = b.getShort(2);
                    rate = b.getInt(4);
                    if (size >= 16) {
                        bits = b.getShort(14);
                        // For the extensible tag 0xFFFE the real format tag is the first two bytes
                        // of the sub-format GUID at offset 24; tag 3 means IEEE float.
                        int tag = b.getShort(0) == (short) 0xFFFE && size >= 26 ? b.getShort(24) : b.getShort(0);
                        isFloat = tag == 3 ? 1 : 0;
                    }
                } else if ("data".equals(id)) {
                    // The size is read as unsigned and clamped to the bytes left in the file, so a
                    // header claiming more data stops at the file's end.
                    return new long[]{file.getFilePointer(), Math.min(size & 0xFFFFFFFFL, file.length() - file.getFilePointer()), rate, channels, bits, isFloat};
                } else {
                    file.skipBytes(size);
                }
            }
        }
        return null;
    }

    public boolean readWav() throws IOException {
        long[] data = wavData(path);
        if (data == null) {
            return false;
        }
        sampleRate = (int) data[2];
        channels = (int) data[3];
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            file.seek(data[0]);
            // Bytes per sample, rounded up: 24 bits give 3, so a stereo buffer is 3 * 2 * 2048 =
            // 12288 bytes, or 2048 sample frames.
            int bytes = (int) (data[4] + 7) / 8;
            byte[] buf = new byte[bytes * channels * 2048];
            long left = data[1];
            int n;
            // Reads no further than the data chunk's length, so chunks after it are not taken as
            // samples.
            while (left > 0 && (n = file.read(buf, 0, (int) Math.min(buf.length, left))) > 0) {
                addPcm(toPcm16(buf, n, (int) data[4], data[5] == 1));
                left -= n;
            }
        }
        return true;
    }

    //把 wav 的 8/24/32 位整型或浮点样本转成 16 位
    private static ByteBuffer toPcm16(byte[] buf, int n, int bits, boolean isFloat) {
        ByteBuffer in = ByteBuffer.wrap(buf, 0, n).order(ByteOrder.LITTLE_ENDIAN);
        int bytes = (bits + 7) / 8;
        // 16-bit integer data already matches addPcm's format and is passed on without copying.
        if (bytes == 2 && !isFloat) {
            return in;
        }
        ByteBuffer out = ByteBuffer.allocate(n / bytes * 2).order(ByteOrder.LITTLE_ENDIAN);
        while (in.remaining() >= bytes) {
            if (isFloat) {
                // Eight-byte samples are read as double, others as float, then scaled by 32767 and
                // clamped, so a value of 1.5 saturates at 32767.
                double v = bytes == 8 ? in.getDouble() : in.getFloat();
                out.putShort((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v * Short.MAX_VALUE)));
            } else if (bytes == 1) {
                // 8-bit samples are unsigned around 128: 255 becomes 127 << 8 = 32512 and 0
                // becomes -32768.
                out.putShort((short) (((in.get() & 0xFF) - 128) << 8));
            } else {
                // Keeps the two most significant bytes of a little-endian sample by skipping the
                // low ones: one byte for 24-bit, two for 32-bit.
                in.position(in.position() + bytes - 2);
                out.putShort(in.getShort());
            }
        }
        // Flipping limits the buffer to the converted bytes before addPcm reads it.
        out.flip();
        return out;
    }

    public void readWithCodec() throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            MediaFormat format = null;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat f = extractor.getTrackFormat(i);
                // Only the first track whose MIME type starts with audio/ is decoded.
                if (f.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    extractor.selectTrack(i);
                    format = f;
                    break;
                }
            }
            if (format == null) {
                return;
            }
            sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            while (true) {
                if (!inputDone) {
                    // Both dequeue calls wait at most 10000 microseconds, so the loop alternates
                    // between feeding input and draining output.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        // A negative size means the extractor has no more samples; an empty buffer
                        // flagged end-of-stream lets the codec flush.
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                // The decoder's real output rate and channels replace the extractor's values
                // before addPcm uses them.
                if (out == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    sampleRate = outFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    channels = outFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                }
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    buffer.position(info.offset);
                    buffer.limit(info.offset + info.size);
                    // Only the valid region is passed on; the slice gets little-endian order again
                    // because a new slice starts big-endian.
                    addPcm(buffer.slice().order(ByteOrder.LITTLE_ENDIAN));
                    codec.releaseOutputBuffer(out, false);
                    // The loop ends only when an output buffer carries the end-of-stream flag.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
            codec.stop();
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    //16 位交错 pcm，按帧统计峰值
    public void addPcm(ByteBuffer pcm) {
        if (pcmOut != null) {
            try {
                byte[] bytes = new byte[pcm.remaining()];
                // duplicate has its own position, so copying to the file leaves pcm unread for the
                // peak pass.
                pcm.duplicate().get(bytes);
                pcmOut.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Sample frames per window; with a sampleRate of 44100 and a FRAME_MS of 50 this would be
        // 2205.
        int perFrame = sampleRate * AudioConfig.FRAME_MS / 1000;
        while (pcm.remaining() >= 2 * channels) {
            for (int c = 0; c < channels; c++) {
                // The peak is the largest absolute value over every channel of the window.
                framePeak = Math.max(framePeak, Math.abs((int) pcm.getShort()));
            }
            samples++;
            if (++frameCount >= perFrame) {
                // Math.abs of -32768 gives 32768, which min caps at 32767 before the cast to
                // short.
                frames.add((short) Math.min(framePeak, Short.MAX_VALUE));
                framePeak = 0;
                frameCount = 0;
            }
        }
    }
}
