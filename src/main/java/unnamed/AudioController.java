package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.room.LiveModeView;

/**
 * The mic challenge game of a normal room: a viewer challenges for the mic, the anchor's side
 * plays the round, and the result dialogs follow the game messages (GameStateRunnable).
 */
public class AudioController {

    public static class ChallengeState {
        public boolean challenging;
        public long uid;
    }

    public final BaseActivity activity;
    public final LiveModeView modeView;
    public final ChallengeState challengeState = new ChallengeState();
    public View panelView;
    public View challengeView;
    public boolean inRoom;
    public boolean playing;
    public int mode;

    public AudioController(BaseActivity activity, LiveModeView modeView) {
        this.activity = activity;
        this.modeView = modeView;
        panelView = modeView.findViewById(R.id.iv_game);
        challengeView = modeView.findViewById(R.id.iv_game);
    }

    // Starts a round for uid: the server is told, and the game views show while it runs.
    public void startChallenge(final int action, long uid) {
        challengeState.challenging = true;
        challengeState.uid = uid;
        playing = true;
        mode = action;
        if (challengeView != null) challengeView.setVisibility(View.VISIBLE);
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                if (!LiveRoomRepository.getInstance().sendGameAction(action)) {
                    ToastUtil.show("挑战失败");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            reset();
                        }
                    });
                }
            }
        });
    }

    public void joinMicrophone(int action, long uid) {
        startChallenge(action, uid);
    }

    public void stopPlayback() {
        playing = false;
    }

    public void stopMicrophone() {
        challengeState.challenging = false;
        LiveSdk.closeMic();
    }

    public void reset() {
        stopPlayback();
        challengeState.challenging = false;
        challengeState.uid = 0;
        if (challengeView != null) challengeView.setVisibility(View.GONE);
    }

    // Ends the round on screen; the callback shows the dialog for the outcome.
    public void showResult(boolean success, StringCallback callback) {
        stopPlayback();
        if (challengeView != null) challengeView.setVisibility(View.GONE);
        if (callback != null) {
            callback.onResult(success ? "1" : "0");
        }
    }
}
