/*
 * Declares a byte-writing sink that is both a BufferSink and a WritableByteChannel; every write
 * method and emitCompleteSegments return the sink itself so calls can be chained, and each may
 * throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

public interface ByteSink extends BufferSink, WritableByteChannel {

    Buffer buffer();

    ByteSink emitCompleteSegments() throws IOException;

    @Override
    void flush() throws IOException;

    ByteSink writeBytes(byte[] source) throws IOException;

    ByteSink writeByte(int b) throws IOException;

    ByteSink writeInt(int i) throws IOException;

    ByteSink writeLong(long v) throws IOException;

    ByteSink writeRange(byte[] source, int offset, int byteCount) throws IOException;

    ByteSink writeShort(int s) throws IOException;

    ByteSink writeUtf8(String string) throws IOException;
}
