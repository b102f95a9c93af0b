/*
 * Collects log messages in a StringBuffer while logInfo and logError also pass each one to
 * LogUtil. flushDelayed takes a snapshot of the buffer and empties it under the buffer's lock. It
 * then reports the text to CrashReporter from a TaskExecutor task, after an optional sleep. A
 * flush with an empty snapshot schedules nothing.
 */
package unnamed;

import android.text.TextUtils;

public class LogBuffer {
    public StringBuffer buffer;

    public LogBuffer() {
        this.buffer = new StringBuffer();
    }

    public void append(String msg) {
        // Each message becomes its own line, so a null msg is stored as "null" followed by a
        // newline.
        buffer.append(msg + "\n");
    }

    public void clear() {
        buffer.setLength(0);
    }

    public void logInfo(String tag, String msg) {
        LogUtil.info(tag, msg);
        append(msg);
    }

    public void logError(String tag, String msg) {
        LogUtil.error(tag, msg);
        append(msg);
    }

    public void flush(final String prefix) {
        flushDelayed(prefix, 0);
    }

    public void flushDelayed(final String prefix, final int delay) {
        final String content;
        // StringBuffer's own methods lock this same object, so no append can land between toString
        // and clear and be lost.
        synchronized (buffer) {
            content = buffer.toString();
            clear();
        }
        if (content.length() == 0) {
            return;
        }
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The sleep runs inside the task, not on the caller's thread; delay is in
                    // milliseconds, and zero or less skips it. If the sleep is interrupted, the
                    // report still goes out.
                    if (delay > 0) {
                        try {
                            Thread.sleep(delay);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // A non-empty prefix is put on its own line before the content: prefix "sync"
                    // and content "a\nb\n" report "sync\na\nb\n".
                    if (!TextUtils.isEmpty(prefix)) {
                        CrashReporter.getInstance().report(prefix + "\n" + content);
                    } else {
                        CrashReporter.getInstance().report(content);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The buffer is cleared together with the snapshot, so messages appended later go into the
        // next flush.
    }
}
