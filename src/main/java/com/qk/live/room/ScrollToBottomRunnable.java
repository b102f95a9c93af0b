/*
 * Smoothly scrolls the room's chat list to its last item, at index count minus one, when posted by
 * ConnectPkRunnable.
 */
package com.qk.live.room;

public class ScrollToBottomRunnable implements Runnable {

    public final ConnectPkRunnable connectRunnable;

    public ScrollToBottomRunnable(ConnectPkRunnable connectRunnable) {
        this.connectRunnable = connectRunnable;
    }

    @Override
    public void run() {
        LiveModeView chat = connectRunnable.pkRunnable.normal;
        chat.msgListView.smoothScrollToPosition(chat.msgAdapter.getCount() - 1);
    }

}
