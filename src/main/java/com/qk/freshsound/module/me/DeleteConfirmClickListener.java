/*
 * Confirm handler for the single-item delete dialog: it logs an analytics event for album lists,
 * then creates an AlbumDeleteTask that reads the content id and fragment through this listener.
 */
package com.qk.freshsound.module.me;

import android.view.View;

import unnamed.Analytics;

class DeleteConfirmClickListener implements View.OnClickListener {
    /**
     * Package-private so AlbumDeleteTask can follow it to the content id and the fragment.
     */
    final PopupItemClickListener popupListener;

    public DeleteConfirmClickListener(PopupItemClickListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onClick(View v) {
        if (popupListener.itemListener.fragment.isSpecial) {
            Analytics.onEvent("myworks_creation_click_delete_album_confirm");
        }

        // Only the constructor is called and the reference is not kept.
        new AlbumDeleteTask(this, popupListener.itemListener.fragment.getHostActivity());

    }
}
