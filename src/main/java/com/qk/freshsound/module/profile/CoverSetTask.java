/*
 * Background task that saves the cover held by a CoverSetListener and then hands the outcome to
 * the activity's applyCover. Any dialog or success handling happens there.
 */
package com.qk.freshsound.module.profile;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

import unnamed.AsyncLoadTask;

public class CoverSetTask extends AsyncLoadTask{
    public final CoverSetListener listener;

    public CoverSetTask(CoverSetListener listener, BaseActivity context, String message){
        super(context, message);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        // Saves under the list cover's own id and URL, unlike the reset and upload paths, which
        // save under id -1.
        return ProfileCoverActivity.getCoverRepository(listener.activity).saveCover(listener.info.id, listener.info.url);
    }

    @Override
    public void loadOK(View dialogView, Object data) {

        // saveCover's result is unboxed as tms. applyCover decides what it means: above 0 is
        // success, -1002 shows the promotion dialog, and anything else is ignored.
        long tms = (Long) data;
        ProfileCoverActivity.invokeApplyCover(listener.activity,tms,listener.info.id,listener.info.url);
    }
}
