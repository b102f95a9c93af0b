/*
 * Stops an item once its elapsed time passes the duration by the threshold; otherwise it stores
 * duration minus elapsed, which can be negative.
 */
package unnamed;

/**
 * 倒计时量控制器
 */
public class RemainingTimeUpdater extends BaseTimeUpdater {

    @Override
    public void update(DanmakuItem item, DanmakuContext danmakuContext) {
        if (item.getDuration() - item.getElapsed() <= -item.getThreshold()) {
            item.setRunning(false);
        } else {
            //更新剩余的展示时间
            item.setRemaining(item.getDuration() - item.getElapsed());
        }
    }
}
