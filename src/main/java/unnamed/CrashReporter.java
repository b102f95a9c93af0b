/*
 * Keeps crash and error reports in a file in the app's files directory, through a lazily created
 * singleton. init installs a default uncaught-exception handler once. That handler writes the
 * stack trace through report and then passes the exception on to the handler it replaced. report
 * logs the text and appends it with a millisecond timestamp; flush replays the file to the log
 * line by line and deletes it. report, init and flush share the instance lock, so they do not
 * interleave on the file.
 */
package unnamed;

import com.qk.lib.common.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Crash and error reports. No crash service is bundled: each report, and each uncaught exception
 * once init has run, is appended to files/crash.log, and flush clears what was kept.
 */
public class CrashReporter {

    public static final String TAG = "CrashReporter";

    private static CrashReporter instance;

    public boolean inited;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    public File logFile() {
        return new File(BaseApplication.appContext.getFilesDir(), "crash.log");
    }

    public synchronized void init() {
        // Guards against installing the handler twice, which would chain it onto itself and write
        // each crash twice.
        if (inited) {
            return;
        }
        inited = true;
        // Captured before replacing it, so the new handler can chain to the earlier one instead of
        // to itself.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                StringWriter sw = new StringWriter();
                e.printStackTrace(new PrintWriter(sw));
                report(sw.toString());
                if (previous != null) {
                    // Handing the exception on lets the earlier handler's usual crash handling
                    // still run after the report is written.
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public synchronized void report(String content) {
        LogUtil.e(TAG, content);
        // Opened in append mode, so earlier reports stay until flush deletes the file.
        try (FileWriter writer = new FileWriter(logFile(), true)) {
            // A stack trace spans many lines, so only a report's first line carries the timestamp;
            // flush replays the file line by line.
            writer.write(System.currentTimeMillis() + " " + content + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the kept reports on to the log and clears them.
     */
    public synchronized void flush() {
        File file = logFile();
        if (file.exists()) {
            LogUtil.e(TAG, "flush " + file.length() + " bytes");
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    LogUtil.e(TAG, line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            file.delete();
        }
    }
}
