package unnamed;

import com.qk.live.room.LiveModeView;

/**
 * The room's rank-up bar (v_rank_up) and the effect manager that animates it; made once the mode
 * view has the bar.
 */
public class LiveRankUpView {
    public final LiveModeView modeView;
    public final LiveEffectManager effectManager;

    public LiveRankUpView(LiveModeView modeView, LiveEffectManager effectManager) {
        this.modeView = modeView;
        this.effectManager = effectManager;
    }
}
