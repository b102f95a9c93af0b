/*
 * Writes one-line text records to a file whose directory, name and line prefix are set through
 * setLogConfig. Until the file name and the tag are both non-empty, every write is skipped. log
 * and logThrowable each wrap a single entry in a list and pass it to writeLogs, which formats the
 * line and writes it while keeping the file near a 50 KB cap.
 */
package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LogWriter {

    public static String logDir = "";
    public static String logFileName = "";
    public static String logTag = "";

    public synchronized static void log(final String log) {
        List<String> indexs = new ArrayList<String>();
        indexs.add(log);
        writeLogs(indexs);
    }

    public synchronized static void setLogConfig(String dir, String fileName, String tag) {
        logDir = dir;
        logFileName = fileName;
        logTag = tag;
    }

    /**
     * A null throwable still writes a line, with an empty entry after the tag.
     */
    public synchronized static void logThrowable(final Throwable throwable) {
        List<String> indexs = new ArrayList<String>();
        String strLog = "";
        if (throwable != null) {
            StringWriter sw = new StringWriter();
            throwable.printStackTrace(new PrintWriter(sw));
            strLog = sw.toString();
        }
        indexs.add(strLog);
        writeLogs(indexs);
    }

    public synchronized static void writeLogs(final List<String> indexs) {
        if (StringUtils.isEmpty(logFileName) || StringUtils.isEmpty(logTag)) {
            return;
        }
        // The line is the tag followed by ", " and each entry, so tag "A" with entries "x" and "y"
        // gives "A, x, y" plus a newline.
        StringBuffer sb = new StringBuffer();
        sb.append(logTag);

        Iterator<String> iter = indexs.iterator();
        while (iter.hasNext()) {
            String str = iter.next();
            sb.append(", " + str);
        }
        sb.append("\n");
        // Any failure in creating the directory, creating the file or writing is swallowed, so
        // logging never throws to callers.
        try {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logFile = new File(logDir, logFileName);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // The sum adds the line's character count to the file's byte length. For example, a
            // 51000-byte file plus a 300-character line gives 51300, which is more than 51200, so
            // the file is restarted and holds only this line.
            long logFileLength = logFile.length();
            FileWriter fwSoLibMte = null;
            // append while the file stays within 50 KB, otherwise overwrite it
            if (logFileLength + sb.length() <= 50 * 1024) {
                fwSoLibMte = new FileWriter(logFile, true);
            } else {
                fwSoLibMte = new FileWriter(logFile);
            }
            try {
                fwSoLibMte.write(sb.toString());
                fwSoLibMte.flush();
            } finally {
                fwSoLibMte.close();
            }
        } catch (Exception ex) {
        }

    }
}
