package com.qk.freshsound.module.live;

/**
 * A picked count goes into the normal packet's count field; the typed-in entry empties it for typing.
 */
public class AmountSelectListener implements AmountAdapter.OnItemSelectListener {
    public final LiveRedPacketActivity activity;

    public AmountSelectListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int amount) {
        activity.countInput.setText(amount == 0 ? "" : String.valueOf(amount));
    }
}
