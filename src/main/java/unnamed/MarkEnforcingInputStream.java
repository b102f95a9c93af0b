/*
 * Every read and skip first asks clampToLimit how much it may take, then runs on the wrapped
 * stream, then subtracts what was actually taken through consumeLimit. available never reports
 * more than the remaining budget. The budget is held in limit, and NO_LIMIT means there is none.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * After {@link #mark(int)}, limits the number of bytes that can be read or skipped to the
 * given read limit; {@link #reset()} resets the stream and removes the limit.
 */
@SuppressWarnings("PMD.AvoidReassigningParameters")
public class MarkEnforcingInputStream extends FilterInputStream {

    /**
     * A real budget counts down from the mark's read limit and stops at 0, because clamping never
     * lets a read or skip take more than is left.
     */
    private static final int NO_LIMIT = Integer.MIN_VALUE;
    public int limit = NO_LIMIT;

    public MarkEnforcingInputStream(@NonNull InputStream in) {
        super(in);
    }

    @Override
    public int available() throws IOException {
        if (limit == NO_LIMIT) {
            return super.available();
        } else {
            return Math.min(limit, super.available());
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        super.mark(readlimit);
        limit = readlimit;
    }

    @SuppressWarnings({"NumericCastThatLosesPrecision", "PMD.AvoidReassigningParameters"})
    public final long clampToLimit(long byteCount) {
        // An exhausted budget returns -1, which read passes on as end of stream and skip turns
        // into 0 bytes skipped.
        if (limit == 0) {
            return -1;
        }

        // With 10 left, a request for 25 is cut to 10.
        if (limit != NO_LIMIT) {
            if (byteCount > limit) {
                byteCount = limit;
            }
        }
        return byteCount;
    }

    public final void consumeLimit(long byteCount) {
        @SuppressWarnings("NumericCastThatLosesPrecision")
        final int byteCountInt = (int) byteCount;
        // An end-of-stream result of -1 consumes nothing; with 10 left, a read returning 4 leaves
        // 6.
        if (limit != NO_LIMIT && byteCount != -1) {
            limit -= byteCountInt;
        }
    }

    @Override
    public int read() throws IOException {
        long byteCount = clampToLimit(1);
        if (byteCount == -1) {
            return -1;
        }
        int b = super.read();
        consumeLimit(1);
        return b;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        limit = NO_LIMIT;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        byteCount = clampToLimit(byteCount);
        if (byteCount == -1) {
            return 0;
        }
        long skipped = super.skip(byteCount);
        consumeLimit(skipped);
        return skipped;
    }

    @Override
    public int read(@NonNull byte[] buffer, int byteOffset, int byteCount) throws IOException {
        // The clamped value never exceeds the original int byteCount, so narrowing keeps it
        // intact.
        byteCount = (int) clampToLimit(byteCount);
        if (byteCount == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, byteCount);
        consumeLimit(read);
        return read;
    }
}
