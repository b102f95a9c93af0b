/*
 * Background task behind the auto-buy toggle. It asks ProgramRepository to store the inverse of
 * the row's current selected state. Only when the result is true does it flip the row and record
 * the new state in UserDataManager.pendingRefresh, which BuyInfoLoader reads when it next fills
 * the menu. Afterwards it re-enables the row.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class AutoBuyToggleTask extends AsyncLoadTask {
    public final AutoBuyToggleListener listener;

    public AutoBuyToggleTask(AutoBuyToggleListener listener, BaseActivity activity, boolean tips) {
        super(activity, tips);
        this.listener = listener;
    }

    @Override
    public Object loadData() {
        // Sends the wanted new value: an unselected row sends true. The row itself is flipped only
        // later, in loadOK.
        return ProgramRepository.getInstance().updateSetting(
                !listener.view.isSelected());
    }

    @Override
    public void loadOK(View tipsView, Object data) {
        boolean ok = (Boolean) data;
        if (ok) {
            listener.view.setSelected(!listener.view.isSelected());
            // The stored value is the row's state after the flip, so the next menu load shows the
            // same state.
            UserDataManager.getInstance().pendingRefresh = listener.view.isSelected();
        }
    }

    @Override
    public void loadEnd(View tipsView, Object data) {
        // Undoes the setEnabled(false) done in AutoBuyToggleListener before this task was created.
        listener.view.setEnabled(true);
    }
}
