package unnamed;

/**
 * Receives status codes and timestamped, tagged event callbacks.
 */
public interface TrackingListener {
    /**
     * @param status 状态码
     */
    void onStatus(int status);

    /**
     * 每一次事件发生时的回调
     *
     * @param timeStamp 时间戳
     * @param event     事件标签
     */
    void onEvent(long timeStamp, String event);
}
