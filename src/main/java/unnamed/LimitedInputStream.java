/*
 * Wraps an input stream and counts the bytes read, so that reaching end of stream before limit
 * bytes raises an IOException instead of returning a silent short read.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream and fails when it ends before the expected number of bytes has been read.
 */
public final class LimitedInputStream extends FilterInputStream {
    public final long limit;
    public int bytesRead;

    public LimitedInputStream(@NonNull InputStream in, long limit) {
        super(in);
        this.limit = limit;
    }

    @NonNull
    public static InputStream wrap(@NonNull InputStream other, long limit) {
        return new LimitedInputStream(other, limit);
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports the larger of the bytes still expected and what the wrapped stream says is
        // available, cast to int.
        return (int) Math.max(limit - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        // A read byte counts as 1, while end of stream passes -1 so that the limit check runs.
        updateCount(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return read(buffer, 0 /*byteOffset*/, buffer.length /*byteCount*/);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        return updateCount(super.read(buffer, byteOffset, byteCount));
    }

    public final int updateCount(int endOfStreamOrBytesRead) throws IOException {
        if (endOfStreamOrBytesRead >= 0) {
            bytesRead += endOfStreamOrBytesRead;
        } else {
            // Example: with limit 100, 60 bytes read and then end of stream, 40 bytes remain, so
            // this throws; after all 100 bytes the -1 is returned unchanged.
            long toEmulate = limit - bytesRead;
            if (toEmulate > 0) {
                throw new IOException("Failed to read all expected data"
                    + ", expected: " + limit + ", but read: " + bytesRead);
            }
        }
        return endOfStreamOrBytesRead;
    }
}
