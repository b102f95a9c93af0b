package com.qk.freshsound.module.live;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A count typed into the new-user packet's field marks that count in the list.
 */
public class CountTextWatcher implements TextWatcher {
    public final LiveRedPacketActivity activity;

    public CountTextWatcher(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.countAdapter.setSelectedAmount(count(activity.newCountInput));
    }

    /** The count in a field; 0 when it holds none. */
    public static int count(EditText input) {
        try {
            return Integer.parseInt(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
