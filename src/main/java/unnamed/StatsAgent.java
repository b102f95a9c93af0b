/*
 * Records analytics events and user actions in local storage through StatsStorage and uploads them
 * in batches on background threads. init has to run first: it stores the app key, channel, user
 * and device ids, then starts a thread that asks the server for its clock, the upload interval,
 * the batch limit and an on/off switch. Each item is saved first and then uploaded in a batch when
 * the caller asks for immediate upload, when the stored count reaches maxEventCount, or when
 * reportInterval has passed since the last upload of that kind. A submitting flag per kind stops a
 * second upload thread from starting while one is running, and after a successful post the stored
 * items up to the last uploaded timestamp are deleted.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsAgent {

    public static Context appContext = null;

    public static String appKey = null;
    public static String channel = null;
    public static long userId = 0;

    public static String deviceId = null;
    /**
     * Makes initData read storage at most once, even when the stored id turns out to be empty.
     */
    public static boolean deviceIdLoaded = false;

    /**
     * Ten minutes in milliseconds; init may replace it with the server's report_time.
     */
    public static long reportInterval = 10 * 60 * 1000;//上报时间间隔
    /**
     * One threshold shared by stored events and stored actions.
     */
    public static int maxEventCount = 100;// 事件数量阈值
    public static boolean enabled = true;//上传开关

    /**
     * Server clock minus device clock in milliseconds; getServerTime adds it.
     */
    public static long timeOffset = 0;

    /**
     * Starts at 0, so the first event after launch is already past the interval and triggers an
     * upload.
     */
    public static long lastReportTime = 0;
    /**
     * Set before an upload thread starts and cleared by that thread when it finishes.
     */
    public static boolean eventSubmitting = false;
    public static long lastActionTime = 0;
    public static boolean actionSubmitting = false;

    /**
     * 获取设备号，未设置时从本地存储读取一次
     */
    public static String initData() {
        // An id set earlier through setDeviceId or init takes priority over the stored one.
        if (TextUtils.isEmpty(deviceId) && !deviceIdLoaded) {
            deviceIdLoaded = true;
            deviceId = StatsStorage.loadDeviceId();
        }
        return deviceId;
    }

    public static void init(final Context context, String appKey, String channel, long userId, String deviceId, boolean isDebug) {
        // The application context is kept so that an activity context is not held by this static
        // field.
        StatsAgent.appContext = context.getApplicationContext();
        StatsAgent.appKey = appKey;
        StatsAgent.channel = channel;
        StatsAgent.userId = userId;
        setDeviceId(deviceId);
        StatsLogger.debugMode = isDebug;
        StatsContextHolder.init(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject resp = StatsApiClient.postForJson(StatsPayloadBuilder.buildInitRequest(), true);
                // If the server reports 1,000,500 while the local clock reads 1,000,000, the
                // offset is 500 and getServerTime runs 500 ms ahead.
                long serverTime = resp.optLong("time");
                if (serverTime > 0) {
                    timeOffset = serverTime - System.currentTimeMillis();
                }
                // report_time is given in minutes: 5 becomes 300000 ms. Zero or a missing value
                // keeps the current interval.
                long reportMinutes = resp.optLong("report_time");
                if (reportMinutes > 0) {
                    reportInterval = reportMinutes * 60 * 1000;
                }
                // Zero or a missing limit keeps the current threshold.
                int limit = resp.optInt("limit");
                if (limit > 0) {
                    maxEventCount = limit;
                }
                // The switch changes only when the response has an explicit enabled field.
                if (resp.has("enabled")) {
                    enabled = resp.optBoolean("enabled");
                }
                StatsLogger.info("QKStatsAgent", "初始化成功 Version 1.2.5");
            }
        }).start();
    }

    public static boolean checkInit(Context context) {
        // StatsContextHolder.context is set by init, so a null value means init has not run.
        if (StatsContextHolder.context == null) {
            StatsLogger.error("QKStatsAgent", "未初始化");
            return false;
        }

        if (appContext == null) {
            if (context == null) {
                StatsLogger.error("QKStatsAgent", "丢失上下文");
                return false;
            } else {
                // A lost appContext can be recovered from the caller's context, but a missing app
                // key fails the check.
                appContext = context.getApplicationContext();
                StatsLogger.error("QKStatsAgent", "补充上下文");
            }
        }

        if (TextUtils.isEmpty(appKey)) {
            StatsLogger.error("QKStatsAgent", "缺少AppKey");
            return false;
        }

        return true;
    }

    public static long getServerTime() {
        return System.currentTimeMillis() + timeOffset;
    }

    /**
     * 上传事件
     */
    public static void onEvent(Context context, String eventId) {
        onEventInternal(context, eventId, null, false);
    }

    /**
     * 上传带参数事件
     */
    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        onEventInternal(context, eventId, values, false);
    }

    /**
     * synchronized on the class, so saving, the flag check and the trigger decision happen one
     * caller at a time.
     */
    public static synchronized void onEventInternal(Context context, final String eventId, Map<String, String> values, boolean isImmediately) {
        // While disabled, events are neither stored nor sent.
        if (!enabled) {
            return;
        }
        if (!checkInit(context)) {
            return;
        }
        if (!TextUtils.isEmpty(eventId)) {
            final long timestamp = getServerTime();
            JSONObject event = new JSONObject();
            try {
                JSONObject common = StatsApiClient.buildCommon();
                event.put("common", common);
                event.put("event_id", eventId);
                event.put("tms", timestamp);
                if (values != null && !values.isEmpty()) {
                    JSONObject valuesObj = new JSONObject();
                    for (String key : values.keySet()) {
                        valuesObj.put(key, values.get(key));
                    }
                    event.put("values", valuesObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The event is saved before the submitting check, so events that arrive during an
            // upload wait in storage for the next batch.
            StatsStorage.saveEvent(timestamp, eventId, event);
            if (eventSubmitting) {
                StatsLogger.debug("QKStatsAgent", "onEvent submit again");
                return;
            }
            // With a limit of 100, the hundredth stored event starts an upload even before the
            // interval has passed.
            if (isImmediately || StatsStorage.getEventCount() >= maxEventCount || timestamp - lastReportTime >= reportInterval) {
                // Updated when the upload starts rather than when it succeeds, so after a failed
                // post the next upload waits for another trigger.
                lastReportTime = timestamp;
                eventSubmitting = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray events = StatsStorage.queryEvents();
                            if (events.length() > 0) {
                                // timestamp is the trigger time; reportEvents prefers the tms of
                                // the last queried event.
                                reportEvents(timestamp, events);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cleared after success, failure or an exception, so later events can
                        // start a new upload.
                        eventSubmitting = false;
                    }
                }).start();
            }
        } else {
            StatsLogger.error("QKStatsAgent", "onEvent id == null");
        }
    }

    /**
     * 即时立刻上传事件
     */
    public static void onEventImmediately(Context context, String eventId) {
        onEventInternal(context, eventId, null, true);
    }

    /**
     * 即时立刻上传带参数的事件
     */
    public static void onEventImmediately(Context context, String eventId, Map<String, String> values) {
        onEventInternal(context, eventId, values, true);
    }

    /**
     * 上传用户行为
     */
    public static void onUserAction(Context context, String action, String event, String content, String contentId, String contentSource, String page) {
        onUserActionInternal(context, action, event, content, contentId, contentSource, page, false);
    }

    public static synchronized void onUserActionInternal(Context context, String action, String event, String content, final String contentId, final String contentSource, String page, boolean isImmediately) {
        if (!enabled) {
            return;
        }
        if (!checkInit(context)) {
            return;
        }
        if (!TextUtils.isEmpty(action)) {
            final long timestamp = getServerTime();
            JSONObject actionObj = new JSONObject();
            try {
                JSONObject common = StatsApiClient.buildCommon();
                actionObj.put("common", common);
                actionObj.put("action", action);
                actionObj.put("event", event);
                actionObj.put("content", content);
                actionObj.put("content_id", contentId);
                if (!TextUtils.isEmpty(contentSource)) {
                    actionObj.put("content_source", contentSource);
                }
                if (!TextUtils.isEmpty(page)) {
                    actionObj.put("page", page);
                }
                actionObj.put("create_time", timestamp);
                actionObj.put("uid", userId);
                actionObj.put("version", "4.1");
                actionObj.put("app_version", StatsContextHolder.appVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Saved before the submitting check for the same reason as events: actions that arrive
            // during an upload wait for the next batch.
            StatsStorage.saveAction(timestamp, actionObj);
            if (actionSubmitting) {
                StatsLogger.debug("QKStatsAgent", "onUserAction submit again");
                return;
            }
            // The action count is compared with the same maxEventCount as events, but it has its
            // own lastActionTime.
            if (isImmediately || StatsStorage.getActionCount() >= maxEventCount || timestamp - lastActionTime >= reportInterval) {
                lastActionTime = timestamp;
                actionSubmitting = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONArray actions = StatsStorage.queryActions();
                            if (actions != null && actions.length() > 0) {
                                reportUserActions(timestamp, actions);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        actionSubmitting = false;
                    }
                }).start();
            }
        } else {
            StatsLogger.error("QKStatsAgent", "onUserAction action == null");
        }
    }

    public static void reportEvents(final long timestamp, JSONArray events) {
        boolean success = StatsApiClient.post(StatsPayloadBuilder.buildEventPayload(events), true);

        if (success) {
            long actualTimestamp = timestamp;

            // Try to get the timestamp from the last event in the array
            try {
                // The delete cutoff is the last event's tms; the trigger timestamp is used only if
                // that value cannot be read.
                JSONObject lastEvent = events.getJSONObject(events.length() - 1);
                actualTimestamp = lastEvent.getLong("tms");
            } catch (JSONException e) {
                e.printStackTrace();
                // If extraction fails, use the original timestamp
            }

            // Runs only after a successful post, so events from a failed upload stay stored for a
            // later batch.
            StatsStorage.deleteEvents(actualTimestamp);
        }
    }

    public static void reportUserActions(final long timestamp, JSONArray actions) {
        boolean success = StatsApiClient.post(StatsPayloadBuilder.buildActionPayload(actions), true);
        if (success) {
            long actualTimestamp = timestamp;

            // Try to get the timestamp from the last action in the array
            try {
                JSONObject lastAction = actions.getJSONObject(actions.length() - 1);
                // Actions carry their time in create_time rather than tms.
                actualTimestamp = lastAction.getLong("create_time");
                StatsLogger.debug("QKStatsAgent", "reportUserAction num " + actions.length() + " tms " + actualTimestamp);
            } catch (JSONException e) {
                e.printStackTrace();
                // If extraction fails, use the original timestamp
            }

            StatsStorage.deleteActions(actualTimestamp);
        }
    }

    /**
     * 设置DeviceID
     */
    public static void setDeviceId(String deviceId) {
        // Empty ids and unchanged ids are ignored, so storage is written only when the id changes.
        if (!TextUtils.isEmpty(deviceId) && !deviceId.equals(StatsAgent.deviceId)) {
            StatsAgent.deviceId = deviceId;
            StatsStorage.saveDeviceId(deviceId);
            StatsLogger.info("QKStatsAgent", "设置设备号did " + deviceId);
        }
    }

    /**
     * 设置调试模式
     */
    public static void setDebugMode(boolean isDebug, String debugAddress) {
        StatsApiClient.setDebug(isDebug);
        StatsLogger.info("QKStatsAgent", "设置启动线下测试 " + isDebug);
        // An empty address keeps the client's current debug URL and only switches the debug mode.
        if (!TextUtils.isEmpty(debugAddress)) {
            StatsApiClient.setDebugUrl(debugAddress);
            StatsLogger.info("QKStatsAgent", "指定线下测试地址 " + debugAddress);
        }
    }

    /**
     * 设置用户ID
     */
    public static void setUserId(Context context, long userId) {
        StatsContextHolder.init(context);
        // Later actions carry this value in their uid field.
        StatsAgent.userId = userId;
        StatsLogger.info("QKStatsAgent", "设置用户id " + userId);
    }

}
