package unnamed;

import com.qk.freshsound.main.adapter.recyclerview.ArrowRefreshHeader;

/**
 * Runs once the header has folded away: it goes back to its pull-down state.
 */
public class HideHeaderRunnable implements Runnable {

    public final ArrowRefreshHeader header;

    public HideHeaderRunnable(ArrowRefreshHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        header.setState(0);
    }
}
