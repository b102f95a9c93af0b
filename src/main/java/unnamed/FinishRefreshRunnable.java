package unnamed;

import com.qk.freshsound.main.adapter.recyclerview.ArrowRefreshHeader;

/**
 * Runs shortly after a refresh ends: the header shows its done state (no arrow) while it folds.
 */
public class FinishRefreshRunnable implements Runnable {

    public final ArrowRefreshHeader header;

    public FinishRefreshRunnable(ArrowRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.setState(3);
    }
}
