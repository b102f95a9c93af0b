/*
 * Cancel handler for the single-item delete confirmation; it only records an analytics event, and
 * only when the fragment lists albums, leaving the data untouched.
 */
package com.qk.freshsound.module.me;

import android.view.View;

import unnamed.Analytics;

class DeleteCancelClickListener implements View.OnClickListener {
    private final PopupItemClickListener popupListener;

    public DeleteCancelClickListener(PopupItemClickListener popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public void onClick(View v) {
        if (popupListener.itemListener.fragment.isSpecial) {
            Analytics.onEvent("myworks_creation_click_delete_album_cancel");
        }

    }
}
