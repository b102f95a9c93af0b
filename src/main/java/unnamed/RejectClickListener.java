/*
 * Click handler that submits a RejectTask to TaskExecutor.executeTimed instead of running that
 * work inside onClick.
 */
package unnamed;

import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final OfficialMsgDialog dialog;

    public RejectClickListener(OfficialMsgDialog officialMsgDialog) {
        this.dialog = officialMsgDialog;
    }

    @Override
    public void onClick(View view) {
        TaskExecutor.executeTimed(new RejectTask(this));
    }
}
