package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads LF-terminated lines from a byte stream. Reads and close both lock on the stream.
 */
public class BufferedLineReader implements Closeable {

    /**
     * The input stream from which to read line bytes. Byte {@code 0x0A} is treated
     * as the end-of-line marker.
     */
    public final InputStream in;

    /** the associated charset */
    public final Charset charset;

    /**
     * Buffered data. Filled via {@link #in} reads.
     */
    public byte[] buf;

    /** current buf position */
    public int pos;

    /** End of data (limit) */
    public int end;

    /**
     * Constructs a new buffered reader with the default {@code capacity}.
     *
     * @param in a plain {@link InputStream} which needs to have buffering support.
     * @throws NullPointerException
     *             if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException
     *             if {@code charset} is not supported.
     */
    public BufferedLineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new buffered reader with the specified {@code capacity}.
     *
     * @param in a plain {@link InputStream} which needs to have buffering support.
     * @param capacity the size of this readers buffer.
     * @throws NullPointerException
     *             if {@code in} or {@code charset} is null.
     * @throws IllegalArgumentException
     *             if {@code capacity} is negative or {@code charset} is not supported.
     */
    public BufferedLineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only US-ASCII is accepted.
        if(!charset.equals(StandardCharsets.US_ASCII)){
            throw new IllegalArgumentException("Unsupported encoding");
        }

        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    @Override
    public void close() throws IOException {
        // Holds the same lock as readLine, so the buffer cannot be cleared mid-read. A second
        // close does nothing.
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /*
     * Fills the {@code buf} buffer with data. Only call when the {@code buf} is
     * empty.
     *
     * @throws IOException
     *             if the stream is exhausted.
     */
    public final void fill() throws IOException {
        // At end of stream this throws before pos and end are changed.
        int numRead = in.read(buf, 0, buf.length);
        if (numRead == -1) {
            throw new EOFException();
        }
        pos = 0;
        end = numRead;
    }

    public boolean isEof(){
        return end==-1;
    }

    /**
     * Reads a line. A line is terminated by a line feed ({@code '\n'}); a
     * carriage return ({@code '\r'}) directly before it is dropped.
     *
     * @return the contents of the line, not including any line termination
     *         characters.
     *
     * @throws IOException
     *             if the reader is closed or the stream is exhausted.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }

            // All buffered bytes have been consumed, so read more before scanning.
            if (pos >= end) {
                fill();
            }

            // Search for LF (0x0A) starting at pos
            for (int i = pos; i != end; ++i) {
                if (buf[i] == '\n') {
                    // Drops a CR only when it lies in the current buffer after pos. For example,
                    // bytes "ab\r\n" give "ab".
                    int lineEnd = (i != pos && buf[i - 1] == '\r') ? (i - 1) : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    // Moves past the LF so the next call starts on the next line.
                    pos = i + 1;
                    return res;
                }
            }

            class ByteArrayOutputStream2 extends ByteArrayOutputStream {

                ByteArrayOutputStream2(int size) {
                    super(size);
                }

                @Override
                public String toString() {
                    // ignore last \r
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        // Shouldn't happen.
                        throw new AssertionError(e);
                    }
                }
            }
            // Room for the bytes already scanned plus some extra
            ByteArrayOutputStream out = new ByteArrayOutputStream2((end - pos) + 80);
            while (true) {
                // Keeps the unterminated tail before the buffer is overwritten by the refill.
                out.write(buf, pos, end - pos);
                // Mark unfilled
                end = -1;
                // If the stream ends here, end stays -1 so isEof reports true. The partial line in
                // out is discarded, and the EOFException reaches the caller.
                fill();

                // Search for LF (0x0A) starting at pos
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == '\n') {
                        // An LF at pos means the line ended exactly at the old buffer's end, so
                        // there is nothing more to copy.
                        if (i != pos) {
                            out.write(buf, pos, i - pos);
                        }
                        pos = i + 1;
                        // toString drops a trailing CR. This covers a CR that was the last byte of
                        // the previous fill, e.g. "ab\r" followed by "\n" gives "ab".
                        return out.toString();
                    }
                }
            }
        }
    }
}
