/*
 * Thin static wrappers over android.util.Log that tag every message "TeaLog"; only debug output is
 * gated, by debugEnabled, while the other levels always log.
 */
package unnamed;

import android.util.Log;

public class TeaLogger {
   public static boolean loggingEnabled;
   public static boolean debugEnabled;

   public static void debug(String message, Throwable throwable) {
      if(debugEnabled) {
         Log.d("TeaLog", message, throwable);
      }

   }

   public static void assertFail(Throwable throwable) {
      // Logs at error level with a fixed message, whatever either flag holds.
      Log.e("TeaLog", "U SHALL NOT PASS!", throwable);
   }

   public static void warn(String message, Throwable throwable) {
      Log.w("TeaLog", message, throwable);
   }

   public static void error(String message, Throwable throwable) {
      Log.e("TeaLog", message, throwable);
   }

   public static void info(String message, Throwable throwable) {
      Log.i("TeaLog", message, throwable);
   }

}
