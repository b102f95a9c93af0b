/*
 * The mobile-network reminder flag is read straight from PushSettings' network program setting.
 */
package unnamed;

/**
 * 播放设置
 */
public class PlaySetting {
    //移动网络下播放前提醒
    public static boolean isMobileLimited() {
        return PushSettings.isNetworkProgramEnabled();
    }
}
