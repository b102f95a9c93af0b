package unnamed;

import android.app.Activity;

/**
 * What the live module asks of the app through CommonOtherManager. The app implements it under
 * its own names (ModuleBridges); the manager's names go on to them: clear stops program playback,
 * hide is the live room coming back (the splash check), report shows an official channel notice,
 * share opens the message dialog.
 */
public interface CommonOtherListener {

    void resetPlayer();

    void recordEvent(int badge, String packageName, String level, String countryCode, String playerType, String gameType);

    void showMessageDialog(Activity activity, Object channelManager, String id);

    void checkSplashAd();

    void clearCache();

    default void show() {
    }

    default void hide() {
        checkSplashAd();
    }

    default void clear() {
        resetPlayer();
    }

    default void report(int reportType, String reportId, String covers, String content, String sourceType, String sourceId) {
        recordEvent(reportType, reportId, covers, content, sourceType, sourceId);
    }

    default void share(Activity activity, Object shareData, String sourceKey) {
        showMessageDialog(activity, shareData, sourceKey);
    }
}
