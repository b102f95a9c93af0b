/*
 * Samples the device battery from the sticky battery-changed broadcast and keeps a short in-memory
 * history of encoded readings. buildBatteryRecord folds the plug source and the percentage into
 * one integer string. saveRecord appends that string to the shared records list and trims the
 * list, and joinRecords turns the newest readings into one comma-separated string. One shared
 * instance comes from getInstance, and the history methods synchronize on it so appends and joins
 * do not interleave.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 电池状态记录
 *
 */

public class BatteryRecorder {

    public Context context = null;
    public List<String> records = new ArrayList<String>();
    public static BatteryRecorder instance = null;

    public BatteryRecorder(Context context) {
        this.context = context;
    }

    /**
     * Double-checked lazy creation: only the context passed on the very first call is kept, and
     * contexts passed on later calls are ignored.
     */
    public static BatteryRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryRecorder.class) {
                if (instance == null) {
                    instance = new BatteryRecorder(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取电池电量
     */
    public int getBatteryLevel() {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED intent only returns
        // the last broadcast, with no subscription made; a null result means none is available and
        // is reported as -1.
        Intent batteryBroadcast = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryBroadcast == null) {
            return -1;
        }
        int level = batteryBroadcast.getIntExtra(
                BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryBroadcast.getIntExtra(
                BatteryManager.EXTRA_SCALE, -1);
        // Scales to a percentage, then integer-divides: level 57 of scale 100 gives round(570) =
        // 570, and 570 / 10 = 57.
        return Math.round((float) level / scale * 100.0f * 10.0f) / 10;
    }

    /**
     * 获取电池充电状态
     */
    public int getChargingState() {
        Intent batteryBroadcast = context.registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryBroadcast == null) {
            return -1;
        }
        // Reads the plug source extra rather than the charging status, so the value tells where
        // power comes from, not whether the battery is filling.
        int status = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_PLUGGED,
                -1);
        return status;
    }

    /**
     * 获取电池状态
     * <p>
     * 格式：
     * charging_state*10000+battery_level
     * battery_level： 0～100，表示0%～100%
     * charging_state：
     * -1: state undecided
     * 0: not charging (unplugged from power)
     * 1: plugged to AC
     * 2: plugged to USB
     * 出错时返回-10001
     */
    @SuppressLint("DefaultLocale")
    public String buildBatteryRecord() {
        int chargingState = -1;
        int batteryLevel = -1;
        try {
            synchronized (this) {
                chargingState = getChargingState();
                batteryLevel = getBatteryLevel();
            }
            // Example: USB (2) at 57% gives 20057, and unplugged (0) at 80% gives 80. When both
            // reads return -1, the sum is -10001, the same value the catch branch returns.
            int battery = chargingState * 10000 + batteryLevel;
            return String.format(Locale.CHINA, "%d", battery);
        } catch (Exception e) {
            return String.format(Locale.CHINA, "%d", -10001);
        }
    }

    /**
     * 保存电池状态
     */
    public synchronized void saveRecord() {
        String record = buildBatteryRecord();
        if (record == null) {
            return;
        }
        records.add(record);
        try {
            int size = records.size();
            // 记录数超过20条的时候只保留最新的10条记录
            if (size > 20) {
                // Copying the sublist detaches it from the old list before that list is cleared;
                // on the 21st add, the 12th through 21st entries survive.
                List<String> newRecords = new ArrayList<>(records.subList(
                        size - 10, size));
                records.clear();
                records = newRecords;
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 将最新的10条记录合并成字符串，每条记录用","分隔开
     *
     * @return 最多10条记录的字符串
     */
    public synchronized String joinRecords() {
        String result = "";
        int size = records.size();
        if (size <= 0) {
            return "";
        }
        if (size == 1) {
            return records.get(0);
        }
        try {
            // Only the newest ten are joined: with 14 records, start is 4 and indices 4 to 13 are
            // used.
            int start = (size - 10 > 0) ? (size - 10) : 0;
            int end = size;
            List<String> newRecords = records.subList(start, end);
            for (int i = 0; i < newRecords.size(); ++i) {
                result += newRecords.get(i) + ",";
            }
            // Drops the trailing comma, so records 20057 and 80 become "20057,80".
            result = result.substring(0, result.length() - 1);
        } catch (Throwable e) {
        }
        return result;
    }
}
