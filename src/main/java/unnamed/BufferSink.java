package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * A destination that receives bytes from a {@link Buffer}.
 */
public interface BufferSink extends Closeable, Flushable {
    /**
     * Writes {@code byteCount} bytes of {@code source} to this sink.
     */
    void write2(Buffer source, long byteCount) throws IOException;

    @Override
    void flush() throws IOException;

    /**
     * Closes the sink; whether pending bytes are flushed first is up to each implementation.
     */
    @Override
    void close() throws IOException;

    Timeout getTimeout();
}
