/*
 * Sends the medal id and the captured state through UserDataManager.updateFollowState in loadData.
 * In loadOK, a true result closes the dialog and reports true to the optional callback.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class MedalWearTask extends AsyncLoadTask{
    private final MedalWearClickListener clickListener;
    public MedalWearTask(MedalWearClickListener clickListener, BaseActivity activity){
        super(activity);
        this.clickListener = clickListener;
    }

    @Override
    public Object loadData() {
        return UserDataManager.getInstance().updateFollowState(clickListener.info.id, clickListener.state);
    }

    @Override
    public void loadOK(View v, Object data) {
        // data must be a Boolean; on false, the dialog stays open with no message.
        boolean isOk = (Boolean)data;
        if(isOk) {
            // Only state 2, the wear-medal action, shows a toast; other states close without one.
            if(clickListener.info.state == 2) {
                ToastUtil.show("勋章已佩戴");
            }
            clickListener.dialog.dismiss();
            if(clickListener.listener != null) {
                clickListener.listener.onResult(true);
            }
        }
    }

}
