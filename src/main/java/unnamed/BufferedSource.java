/*
 * Declares a read interface over buffered bytes: callers can take single bytes, shorts, ints and
 * longs (with Le-suffixed variants), byte arrays, byte strings and text by length, line or
 * charset, and can search, skip, test for exhaustion or require bytes up front. Extending
 * ReadableByteChannel lets it also serve NIO channel callers.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Sink, ReadableByteChannel {
    /**
     * Deprecated, so any use triggers a compiler warning.
     */
    @Deprecated
    Buffer getBuffer();

    byte[] readByteArray(long byteCount) throws IOException;

    InputStream inputStream();

    boolean matchesAt(long offset, com.bytedance.sdk.a.a.f bytes) throws IOException;

    byte readByte() throws IOException;

    com.bytedance.sdk.a.a.f readByteString(long byteCount) throws IOException;

    short readShort() throws IOException;

    String readUtf8(long byteCount) throws IOException;

    String readUtf8Line() throws IOException;

    void skip(long byteCount) throws IOException;

    boolean isExhausted() throws IOException;

    long indexOf(byte b) throws IOException;

    int readInt() throws IOException;

    String readString(Charset charset) throws IOException;

    void readFully(byte[] bytes) throws IOException;

    short readShortLe() throws IOException;

    int readIntLe() throws IOException;

    void require(long byteCount) throws IOException;

    long readLong() throws IOException;
}
