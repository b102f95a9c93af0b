/*
 * Uses a party-mode room view as the binding root; the public field must be assigned before
 * getRoot() returns it.
 */
package com.qk.live.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qk.live.room.LiveModeViewParty;

final public class LiveViewModePartyBinding implements ViewBinding {

    @NonNull
    public  LiveModeViewParty partyView;


    @NonNull
    @Override
    public LiveModeViewParty getRoot() {
        return partyView;
    }
}
