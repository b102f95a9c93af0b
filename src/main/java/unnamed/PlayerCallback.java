/*
 * Callbacks from the player to the page. The three default methods forward to the others, so
 * unless a page overrides them, onPrepare shows the purchase prompt and onError the mobile-network
 * warning.
 */
package unnamed;

import com.qk.freshsound.module.program.ProgramPageInfo;

/**
 * 节目播放器通知播放页
 */
public interface PlayerCallback {
    //0 加载中 1 播放中 2 停止 3 重置
    void onPlayStateChanged(int playState);

    void onProgramInfoUpdated(ProgramPageInfo pageInfo);

    //付费节目未购买
    void showPurchase();

    //移动网络下播放前提醒
    void showMobileWarning();

    default void onPageInfoChanged(ProgramPageInfo pageInfo) {
        onProgramInfoUpdated(pageInfo);
    }

    default void onPrepare() {
        showPurchase();
    }

    default void onError() {
        showMobileWarning();
    }
}
