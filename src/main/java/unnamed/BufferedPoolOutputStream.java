/*
 * Buffers bytes for a wrapped stream in an array borrowed from an ObjectCache, 65536 bytes by
 * default. Bytes pass to the wrapped stream when the array fills, on flush, or at once for large
 * writes that arrive while nothing is buffered. close flushes, closes the wrapped stream, then
 * returns the array to the pool.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPoolOutputStream extends OutputStream {
  @NonNull
  public final OutputStream out;
  public byte[] buffer;
  public int count;
  public ObjectCache pool;

  public BufferedPoolOutputStream(@NonNull OutputStream out, @NonNull ObjectCache pool) {
    this(out, pool, 65536);
  }

  @VisibleForTesting
  public BufferedPoolOutputStream(@NonNull OutputStream out, ObjectCache pool, int size) {
    this.out = out;
    this.pool = pool;
    buffer = pool.obtain(size, byte[].class);
  }

  @Override
  public void write(@NonNull byte[] buffer) throws IOException {
    write(buffer, /*offset=*/ 0, buffer.length);
  }

  @Override
  public void write(@NonNull byte[] buffer, int offset, int length) throws IOException {
    int writtenSoFar = 0;
    do {
      int bytesToWrite = length - writtenSoFar;
      int srcOffset = offset + writtenSoFar;
      // With nothing buffered, a write at least as long as the array skips copying; for example,
      // 70000 bytes into a 65536-byte array go straight to the wrapped stream.
      if (count == 0 && bytesToWrite >= this.buffer.length) {
        out.write(buffer, srcOffset, bytesToWrite);
        return;
      }
      // Copies only what fits. With count at 65000, a 1000-byte write copies 536, flushIfFull
      // empties the array, and the next pass copies the other 464.
      int byteCountToCopyToBuffer = Math.min(bytesToWrite, this.buffer.length - count);
      System.arraycopy(buffer, srcOffset, this.buffer, count, byteCountToCopyToBuffer);
      count += byteCountToCopyToBuffer;
      writtenSoFar += byteCountToCopyToBuffer;
      flushIfFull();
    } while (writtenSoFar < length);
  }

  @Override
  public void write(int oneByte) throws IOException {
    buffer[count++] = (byte) oneByte;
    flushIfFull();
  }

  @Override
  public void close() throws IOException {
    try {
      flush();
    } finally {
      out.close();
    }
    releaseBuffer();
  }

  @Override
  public void flush() throws IOException {
    flushBuffer();
    out.flush();
  }

  public final void flushIfFull() throws IOException {
    if (count == buffer.length) {
      flushBuffer();
    }
  }

  public final void flushBuffer() throws IOException {
    if (count > 0) {
      out.write(buffer, /*offset=*/ 0, count);
      count = 0;
    }
  }

  /**
   * The null check makes a second release do nothing.
   */
  public final void releaseBuffer() {
    if (buffer != null) {
      pool.put(buffer);
      buffer = null;
    }
  }
}
