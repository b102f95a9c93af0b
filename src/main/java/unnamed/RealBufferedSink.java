/*
 * Wraps a BufferSink with an in-memory Buffer, so callers can write bytes, numbers and UTF-8 text
 * in small pieces. Each write appends to buffer and then calls emitCompleteSegments. That call
 * forwards to the sink only the byte count the buffer reports as complete segments and leaves the
 * rest buffered. flush forwards everything and flushes the sink; close forwards the remainder,
 * closes the sink and marks this object closed. Every write, flush and emitCompleteSegments throws
 * IllegalStateException once closed, while a repeated close returns quietly.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class RealBufferedSink
        implements ByteSink {
    /**
     * Holds the bytes not yet handed to sink. buffer() returns this same object, so bytes written
     * to it directly wait for the next emit, flush or close.
     */
    public final Buffer buffer = new Buffer();
    public final BufferSink sink;
    public boolean closed;

    public RealBufferedSink(BufferSink sink) {
        Objects.requireNonNull(sink, "sink == null");
        this.sink = sink;
    }

    @Override
    public Timeout getTimeout() {
        return this.sink.getTimeout();
    }

    @Override
    public ByteSink writeUtf8(String string) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeUtf8(string);
        return this.emitCompleteSegments();
    }

    @Override
    public Buffer buffer() {
        return this.buffer;
    }

    @Override
    public void close() throws IOException {
        if (this.closed) {
            return;
        }
        // Both steps always run: a failed final write does not skip closing the sink, and only the
        // first throwable is kept.
        Throwable throwable;
        try {
            Buffer buffer = this.buffer;
            long size = buffer.size;
            if (size > 0L) {
                this.sink.write(buffer, size);
            }
            throwable = null;
        } catch (Throwable e) {
            throwable = e;
        }
        try {
            this.sink.close();
        } catch (Throwable e) {
            if (throwable == null) {
                throwable = e;
            }
        }
        // The sink is marked closed before anything is rethrown, so a failed close is not retried
        // and later calls see a closed sink.
        this.closed = true;
        if (throwable != null) {
            // the first failure is rethrown
            IoUtil.sneakyRethrow(throwable);
            throw null;
        }
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.write(source, byteCount);
        this.emitCompleteSegments();
    }

    @Override
    public void flush() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Unlike emitCompleteSegments, this forwards the whole buffered size, partial segment
        // included.
        Buffer buffer = this.buffer;
        if (buffer.size > 0L) {
            BufferSink bufferSink = this.sink;
            long l = this.buffer.size;
            bufferSink.write(buffer, l);
        }
        this.sink.flush();
    }

    @Override
    public ByteSink writeByte(int value) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeByte(value);
        return this.emitCompleteSegments();
    }

    @Override
    public ByteSink writeInt(int value) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeInt(value);
        return this.emitCompleteSegments();
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public ByteSink writeShort(int value) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeShort(value);
        return this.emitCompleteSegments();
    }

    @Override
    public ByteSink writeLong(long value) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeLong(value);
        return this.emitCompleteSegments();
    }

    @Override
    public String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public ByteSink emitCompleteSegments() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // When the count is zero nothing reaches the sink, and the method still returns this for
        // chaining.
        long l = this.buffer.completeSegmentByteCount();
        if (l > 0L) {
            this.sink.write(this.buffer, l);
        }
        return this;
    }

    @Override
    public int write(ByteBuffer byteBuffer) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Returns the number of bytes taken into the buffer, which can be more than the sink has
        // received so far.
        int n = this.buffer.write(byteBuffer);
        this.emitCompleteSegments();
        return n;
    }

    @Override
    public ByteSink writeBytes(byte[] source) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeBytes(source);
        return this.emitCompleteSegments();
    }

    @Override
    public ByteSink writeRange(byte[] source, int offset, int byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        this.buffer.writeRange(source, offset, byteCount);
        return this.emitCompleteSegments();
    }
}
