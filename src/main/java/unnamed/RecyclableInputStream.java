/*
 * Wraps another InputStream so that read and skip failures are recorded instead of thrown: reads
 * return -1 and skip returns 0 on IOException, and the caller checks getException afterwards.
 * Instances come from a shared pool through obtain and go back through release, which clears the
 * wrapped stream and the recorded exception. The other calls pass straight through to the wrapped
 * stream.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class RecyclableInputStream extends InputStream {
    /**
     * The pool is shared across threads, so each poll and offer runs under the queue's own lock.
     */
    public static final Queue<RecyclableInputStream> POOL = Util.createQueue(0);

    public InputStream wrapped;
    public IOException exception;

    @NonNull
    public static RecyclableInputStream obtain(@NonNull InputStream wrapped) {
        RecyclableInputStream result;
        synchronized (POOL) {
            result = POOL.poll();
        }
        if (result == null) {
            result = new RecyclableInputStream();
        }
        result.setInput(wrapped);
        return result;
    }

    @Override
    public int available() throws IOException {
        return wrapped.available();
    }

    @Override
    public void close() throws IOException {
        // Closing does not release the instance; release must still be called to return it to the
        // pool.
        wrapped.close();
    }

    @Override
    public void mark(int readlimit) {
        wrapped.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return wrapped.markSupported();
    }

    @Nullable
    public IOException getException() {
        return exception;
    }

    @Override
    public int read() {
        int result;
        try {
            result = wrapped.read();
        } catch (IOException e) {
            // Only the latest failure is kept, and the -1 returned here looks like end of stream
            // unless getException is checked.
            this.exception = e;
            result = -1;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer) {
        int result;
        try {
            result = wrapped.read(buffer);
        } catch (IOException e) {
            this.exception = e;
            result = -1;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        wrapped.reset();
    }

    /**
     * Once released, the instance must not be used until obtain hands it out again; wrapped is
     * null, so any delegated call would throw NullPointerException.
     */
    public void release() {
        exception = null;
        wrapped = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public long skip(long byteCount) {
        long result;
        try {
            result = wrapped.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
            result = 0L;
        }
        return result;
    }

    public void setInput(@NonNull InputStream wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public int read(byte[] buffer, int wordOffset, int byteCount) {
        int result;
        try {
            result = wrapped.read(buffer, wordOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
            result = -1;
        }
        return result;
    }
}
