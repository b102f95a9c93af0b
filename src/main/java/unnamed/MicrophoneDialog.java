package unnamed;

import android.app.Activity;

/**
 * The room's microphone panel (its layout is given by the caller). The room reapplies game mode,
 * the room's seat game being on, before each show.
 */
public class MicrophoneDialog extends CommonDialog {
    public boolean gameMode;

    public MicrophoneDialog(Activity activity, boolean cancelable, int layoutResId) {
        super(activity, cancelable, layoutResId);
    }

    public void setGameMode(boolean gameMode) {
        this.gameMode = gameMode;
    }
}
