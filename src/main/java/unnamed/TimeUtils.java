/*
 * Static helpers that turn millisecond timestamps and second counts into display strings, mostly
 * Chinese calendar or relative labels, plus a simple stopwatch for logging elapsed time. The
 * Calendar-based methods read fields in the device's default time zone. The day-relative
 * formatters rely on daysBetween, which compares the two dates at local midnight. The time-ago
 * family instead buckets the raw difference from the server time, or from the local clock when no
 * server time is given.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * Zero means markStart has not been called; the value is shared by all callers without
     * locking.
     */
    public static long startTime;

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Logs the milliseconds since the last mark and moves the mark to now, so consecutive calls
     * give per-step intervals; a mark at 1000 with calls at 1250 and 1600 logs 250 and then 350.
     */
    public static void logElapsed(String tag) {
        if (startTime == 0) {
            LogUtil.e(tag, "未设置起始时间");
        } else {
            long now = System.currentTimeMillis();
            LogUtil.e(tag, "间隔时间 " + (now - startTime));
            startTime = now;
        }
    }

    /**
     * Same calendar day shows HH:mm, the day before gets the 昨天 prefix, other days in the current
     * year show month and day with the time, and days in other years add the year. A target later
     * than the current time gives a negative day count and also lands in the month-day branch.
     */
    public static String formatMessageTime(long targetTimeMillis, long currentTimeMillis) {
        final Date targetDate = new Date(targetTimeMillis);
        Calendar targetTimeCalendar = Calendar.getInstance();
        targetTimeCalendar.setTime(targetDate);
        int targetYear = targetTimeCalendar.get(Calendar.YEAR);
        int targetMonth = targetTimeCalendar.get(Calendar.MONTH) + 1;
        int targetDay = targetTimeCalendar.get(Calendar.DAY_OF_MONTH);
        int targetHour = targetTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int targetMinute = targetTimeCalendar.get(Calendar.MINUTE);
        // Hour and minute are zero-padded by hand, so 9:05 becomes 09:05.
        String targetMillisTimeStr = (targetHour < 10 ? ("0" + targetHour) : (targetHour)) + ":" + (targetMinute < 10 ? ("0" + targetMinute) : (targetMinute));

        final Date currentDate = new Date(currentTimeMillis);
        int days = daysBetween(targetDate, currentDate);
        // 计算与当前日期相差的天数
        if (days == 0) {
            return targetMillisTimeStr;
        } else if (days == 1) {
            return "昨天 " + targetMillisTimeStr;
        } else {
            // Reuses the calendar to read the current year; the target's fields were already
            // captured above.
            targetTimeCalendar.setTime(currentDate);
            if (targetYear == targetTimeCalendar.get(Calendar.YEAR)) {
                return targetMonth + "月" + targetDay + "日 " + targetMillisTimeStr;
            }
            return targetYear + "年" + targetMonth + "月" + targetDay + "日 " + targetMillisTimeStr;
        }
    }

    /**
     * 07:30
     *
     * @param duration 秒
     */
    public static String formatDuration(long duration) {
        // Minutes are not wrapped into hours, so 3725 seconds gives 62:05.
        long minute = duration / 60;
        long second = duration % 60;
        return (minute < 10 ? "0" + minute : minute)
                + ":" + (second < 10 ? "0" + second : second);
    }

    public static String formatDate(long time) {
        final Date targetDate = new Date(time);
        Calendar targetTimeCalendar = Calendar.getInstance();
        targetTimeCalendar.setTime(targetDate);
        int targetYear = targetTimeCalendar.get(Calendar.YEAR);
        int targetMonth = targetTimeCalendar.get(Calendar.MONTH) + 1;
        int targetDay = targetTimeCalendar.get(Calendar.DAY_OF_MONTH);

        // Month and day are not padded, so month 3, day 7 appear as -3-7.
        String result = targetYear + "-" + targetMonth + "-" + targetDay;
        return result;
    }

    public static String formatWithPattern(long time, String pattern) {
        // An invalid or null pattern makes the constructor throw; the exception is printed and an
        // empty string is returned.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static int getDayOfMonth(long time) {
        Calendar targetTimeCalendar = Calendar.getInstance();
        final Date targetDate = new Date(time);
        targetTimeCalendar.setTime(targetDate);
        return targetTimeCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatAudioDuration(int duration, boolean withMinute) {
        // Input is in milliseconds and is truncated to whole seconds; 65500 gives 1'05" with
        // withMinute and 65" without it.
        int second = duration / 1000;
        if (withMinute) {
            int minute = (second / 60);
            int remainSecond = second % 60;
            return minute + (remainSecond < 10 ? "'0" : "'") + remainSecond + "\"";
        } else {
            return second + "\"";
        }
    }

    /**
     * 当天显示”00:00”，昨天显示”昨天 00:00”，更早显示年月日”2001/1/1”
     */
    public static String formatShortTime(long targetTime, long currentTime) {
        // Non-positive timestamps give an empty string; days older than yesterday drop the time
        // and show unpadded year/month/day.
        if (targetTime <= 0) {
            return "";
        }
        final Date targetDate = new Date(targetTime);
        Calendar targetTimeCalendar = Calendar.getInstance();
        targetTimeCalendar.setTime(targetDate);
        int targetYear = targetTimeCalendar.get(Calendar.YEAR);
        int targetMonth = targetTimeCalendar.get(Calendar.MONTH) + 1;
        int targetDay = targetTimeCalendar.get(Calendar.DAY_OF_MONTH);
        int targetHour = targetTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int targetMinute = targetTimeCalendar.get(Calendar.MINUTE);
        String targetMillisTimeStr = ((targetHour < 10 ? ("0" + targetHour) : (targetHour))
                + ":" + (targetMinute < 10 ? ("0" + targetMinute) : (targetMinute)));

        final Date currentDate = new Date(currentTime);
        int days = daysBetween(targetDate, currentDate);
        // 计算与当前日期相差的天数
        if (days == 0) {
            return targetMillisTimeStr;
        } else if (days == 1) {
            return "昨天 " + targetMillisTimeStr;
        } else {
            return targetYear + "/" + targetMonth + "/" + targetDay;
        }
    }

    public static String formatFullDateTime(long targetTime) {
        // Non-positive timestamps give an empty string; otherwise the result is unpadded
        // year/month/day followed by a padded HH:mm.
        if (targetTime <= 0) {
            return "";
        }
        final Date targetDate = new Date(targetTime);
        Calendar targetTimeCalendar = Calendar.getInstance();
        targetTimeCalendar.setTime(targetDate);
        int targetYear = targetTimeCalendar.get(Calendar.YEAR);
        int targetMonth = targetTimeCalendar.get(Calendar.MONTH) + 1;
        int targetDay = targetTimeCalendar.get(Calendar.DAY_OF_MONTH);
        int targetHour = targetTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int targetMinute = targetTimeCalendar.get(Calendar.MINUTE);
        String targetMillisTimeStr = ((targetHour < 10 ? ("0" + targetHour) : (targetHour))
                + ":" + (targetMinute < 10 ? ("0" + targetMinute) : (targetMinute)));

        return targetYear + "/" + targetMonth + "/" + targetDay + " " + targetMillisTimeStr;
    }

    /**
     * 时间戳转03:35
     */
    public static String formatHourMinute(long targetTime) {
        SimpleDateFormat sdfyyyy = new SimpleDateFormat("HH:mm");
        return sdfyyyy.format(new Date(targetTime));
    }

    public static int getHourOfDay(long targetTime) {
        Calendar targetTimeCalendar = Calendar.getInstance();
        final Date targetDate = new Date(targetTime);
        targetTimeCalendar.setTime(targetDate);
        return targetTimeCalendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 00时00分
     *
     * @param second 秒
     */
    public static String formatHoursMinutes(long second) {
        // Hours are not capped at a day, so 93784 seconds gives 26时3分.
        long minute = second / 60;
        long hour = minute / 60;
        minute = minute % 60;

        return hour + "时" + minute + "分";
    }

    /**
     * 小于1天时显示小时，否则显示天数和小时
     */
    public static String formatHoursOrDays(long second) {
        // Both divisions truncate, so 90000 seconds is 25 hours and gives 1天1时, while 86399
        // seconds stays at 23时.
        long hour = second / 60 / 60;

        if (hour < 24) {
            return hour + "时";
        }
        return (hour / 24) + "天" + (hour % 24) + "时";
    }

    /**
     * 计算两个日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int daysBetween(Date smdate, Date bdate) {
        // Both dates are moved to local midnight, so any two times on the same calendar day give
        // 0, and a first date later than the second gives a negative count.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        smdate = cal.getTime();

        cal = Calendar.getInstance();
        cal.setTime(bdate);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        bdate = cal.getTime();

        // 1000 * 3600 * 24 = 86,400,000, which fits in int. The quotient is rounded to the nearest
        // whole day, so 23- and 25-hour days count as one day.
        long between_days = Math.round((bdate.getTime() - smdate.getTime()) / (double) (1000 * 3600 * 24));
        return (int) between_days;
    }

    /**
     * 以“05.01”的格式展示
     */
    public static String formatMonthDay(long createTime, long preTime) {
        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("MM.dd");
        return format.format(date);
    }

    public static String formatMonthDayTime(long createTime) {
        Date date = new Date(createTime);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(date);
    }

    public static int getMonth(long createTime) {
        Calendar targetTimeCalendar = Calendar.getInstance();
        final Date targetDate = new Date(createTime);
        targetTimeCalendar.setTime(targetDate);
        int target = targetTimeCalendar.get(Calendar.MONTH) + 1;
        return target;
    }

    public static String formatMinutesSeconds(long secondsMillis) {
        // Input is in milliseconds and is truncated to whole seconds; minutes are not wrapped, so
        // 125000 gives 02:05.
        secondsMillis = secondsMillis / 1000;
        long minute = secondsMillis / 60;
        long seconds = (secondsMillis % 60);

        String minuteStr = minute < 10 ? ("0" + minute) : minute + "";
        String secondStr = seconds < 10 ? ("0" + seconds) : seconds + "";
        return (minuteStr + ":" + secondStr);
    }

    /**
     * Unlike formatMessageTime there is no yesterday case: the same day gets the 今天 prefix, and
     * any other day difference, including one, shows the month and day.
     */
    public static String formatChatTimeToday(long targetTimeMillis, long currentTimeMillis) {
        final Date targetDate = new Date(targetTimeMillis);
        Calendar targetTimeCalendar = Calendar.getInstance();
        targetTimeCalendar.setTime(targetDate);
        int targetYear = targetTimeCalendar.get(Calendar.YEAR);
        int targetMonth = targetTimeCalendar.get(Calendar.MONTH) + 1;
        int targetDay = targetTimeCalendar.get(Calendar.DAY_OF_MONTH);
        int targetHour = targetTimeCalendar.get(Calendar.HOUR_OF_DAY);
        int targetMinute = targetTimeCalendar.get(Calendar.MINUTE);
        String targetMillisTimeStr = ((targetHour < 10 ? ("0" + targetHour) : (targetHour))
                + ":" + (targetMinute < 10 ? ("0" + targetMinute) : (targetMinute)));

        final Date currentDate = new Date(currentTimeMillis);
        int days = daysBetween(targetDate, currentDate);
        // 计算与当前日期相差的天数
        if (days == 0) {
            return "今天 " + targetMillisTimeStr;
        } else {
            targetTimeCalendar.setTime(currentDate);
            if (targetYear == targetTimeCalendar.get(Calendar.YEAR)) {
                return targetMonth + "月" + targetDay + "日 " + targetMillisTimeStr;
            }
            return targetYear + "年" + targetMonth + "月" + targetDay + "日 " + targetMillisTimeStr;
        }
    }

    /**
     * 格式化时间：几分钟前，几小时前，更早显示日期
     */
    public static String formatTimeAgo(long time, long serverTime) {
        // A positive serverTime is used instead of the local clock. Buckets use truncated
        // division, so a 7,199,000 ms difference is 7199 s and shows 1小时前. A future timestamp
        // gives a negative difference and falls into 刚刚.
        long now = serverTime > 0 ? serverTime : TimeUtil.currentTimeMillis();
        long diff = now - time;

        long seconds = diff / 1000;

        String result;
        if (seconds < 60) {
            result = "刚刚";
        } else if (seconds < 3600) { // 小于1小时
            long minutes = seconds / 60;
            result = minutes + "分钟前";
        } else if (seconds < 86400) { // 小于1天
            long hours = seconds / 3600;
            result = hours + "小时前";
        } else if (seconds < 2592000) { // 小于1个月（30天）
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            result = format.format(date);
        } else { // 大于1个月
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            result = format.format(date);
        }
        return result;
    }


    /**
     * 格式化时间：近一个月显示月日时分，近一年显示年月日，超过一年显示“一年前”
     */
    public static String formatTimeAgoWithYear(long time, long serverTime) {
        // Uses the same buckets as formatTimeAgo up to 30 days; from 30 to 365 days it shows
        // yyyy-MM-dd, and at 31536000 seconds or more it returns 一年前.
        long now = serverTime > 0 ? serverTime : TimeUtil.currentTimeMillis();
        long diff = now - time;

        long seconds = diff / 1000;

        String result;
        if (seconds < 60) {
            result = "刚刚";
        } else if (seconds < 3600) { // 小于1小时
            long minutes = seconds / 60;
            result = minutes + "分钟前";
        } else if (seconds < 86400) { // 小于1天
            long hours = seconds / 3600;
            result = hours + "小时前";
        } else if (seconds < 2592000) { // 小于1个月（30天）
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            result = format.format(date);
        } else if (seconds < 31536000) { // 小于1年365
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            result = format.format(date);
        } else {
            result = "一年前";
        }
        return result;
    }

    public static String formatTimeAgoShort(long time, long serverTime) {
        long now = serverTime > 0 ? serverTime : TimeUtil.currentTimeMillis();
        long diff = now - time;

        long seconds = diff / 1000;

        String result;
        if (seconds < 60) {
            result = "刚刚";
        } else if (seconds < 3600) { // 小于1小时
            long minutes = seconds / 60;
            result = minutes + "分钟前";
        } else if (seconds < 86400) { // 小于1天
            long hours = seconds / 3600;
            result = hours + "小时前";
        } else if (seconds < 2592000) { // 小于1个月（30天）
            Date date = new Date(time);
            // The pattern keeps a trailing space after the day.
            SimpleDateFormat format = new SimpleDateFormat("MM-dd ");
            result = format.format(date);
        } else { // 大于1个月
            Date date = new Date(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            result = format.format(date);
        }
        return result;
    }

    /**
     * 格式化有效期时间：
     * 1）小于1小时的按分钟显示，不足1分钟按1分钟显示
     * 2）大于1小时小于24小时，按小时展示，有余数，向下取整
     * 3）正好24小时显示1天，更长的按天+余下小时展示
     *
     * @param expTime 有效期，单位秒
     * @return 有效期：X分钟，X小时，X天X小时
     */
    public static String formatValidity(long expTime) {
        // Seconds are truncated to whole minutes and hours. Under one hour at least 1 minute is
        // shown, so 30 seconds gives 1. Anything from 86400 to 89999 seconds is exactly 24 hours
        // and shows 1天, and 90000 seconds gives 1天1小时.
        long minute = expTime / 60;

        int hour = (int) (minute / 60);

        String expTimeStr;
        if (hour < 1) {
            int minutes = (int) minute;
            expTimeStr = "有效期：" + (minutes >= 1 ? minutes : 1) + "分钟";
        } else {
            if (hour < 24) {
                expTimeStr = "有效期" + hour + "小时";
            } else {
                if (hour == 24) {
                    expTimeStr = "有效期1天";
                } else {
                    expTimeStr = "有效期" + hour / 24 + "天" + hour % 24 + "小时";
                }
            }
        }
        return expTimeStr;
    }

    public static String formatRelativeDay(long time, long serverTime) {
        // Takes serverTime as given, with no local-clock fallback. One to two days gives 昨天, two
        // to three days gives 前天, and 259200 seconds or more always gives 3天前.
        long diff = serverTime - time;

        long seconds = diff / 1000;

        String result;
        if (seconds < 60) {
            result = "刚刚";
        } else if (seconds < 3600) { // 小于1小时
            long minutes = seconds / 60;
            result = minutes + "分钟前";
        } else if (seconds < 86400) { // 小于1天
            long hours = seconds / 3600;
            result = hours + "小时前";
        } else if (seconds < 172800) {
            result = "昨天";
        } else if (seconds < 259200) {
            result = "前天";
        } else {
            result = "3天前";
        }
        return result;
    }

    public static int getYear(long timestamp) {
        Calendar targetTimeCalendar = Calendar.getInstance();
        targetTimeCalendar.setTime(new Date(timestamp));
        return targetTimeCalendar.get(Calendar.YEAR);
    }

    /**
     * True when both timestamps have the same day-of-month and are under 24 hours apart; the day
     * check alone would match the same date in different months.
     */
    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Calendar targetTimeCalendar = Calendar.getInstance();
        targetTimeCalendar.setTime(new Date(timestamp1));
        int day = targetTimeCalendar.get(Calendar.DAY_OF_MONTH);
        targetTimeCalendar.setTime(new Date(timestamp2));
        int day2 = targetTimeCalendar.get(Calendar.DAY_OF_MONTH);
        long offset = Math.abs(timestamp1 - timestamp2);
        if (day == day2 && offset < 24 * 60 * 60 * 1000) {
            return true;
        }
        return false;
    }

    /**
     * 判断时间是否是本周
     *
     * @param timeMillis 毫秒时间戳
     */
    public static boolean isSameWeek(long timeMillis) {
        // Compares the week-of-year of now and of the target using the default locale's week
        // rules; the under-8-days distance check keeps the same week number in another year from
        // matching.
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis();
        int currentWeek = c.get(Calendar.WEEK_OF_YEAR);
        c.setTime(new Date(timeMillis));
        int targetWeek = c.get(Calendar.WEEK_OF_YEAR);
        return targetWeek == currentWeek && Math.abs(timeMillis - now) < 8L * 24 * 60 * 60 * 1000;
    }
}
