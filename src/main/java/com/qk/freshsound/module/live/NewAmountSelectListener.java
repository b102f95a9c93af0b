package com.qk.freshsound.module.live;

/**
 * A picked count goes into the count field of the packet shown, the new-user one or the normal one.
 */
public class NewAmountSelectListener implements AmountAdapter.OnItemSelectListener {
    public final LiveRedPacketActivity activity;

    public NewAmountSelectListener(LiveRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(int amount) {
        (activity.menuOpen ? activity.newCountInput : activity.countInput).setText(amount == 0 ? "" : String.valueOf(amount));
    }
}
