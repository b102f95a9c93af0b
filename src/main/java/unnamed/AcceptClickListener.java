/*
 * Click handler that calls LiveRoomNavigator.enterRoom with its OfficialMsgDialog's activity and
 * uid and the string "0".
 */
package unnamed;

import android.view.View;

class AcceptClickListener implements View.OnClickListener {
    private final OfficialMsgDialog dialog;

    public AcceptClickListener(OfficialMsgDialog officialMsgDialog) {
        this.dialog = officialMsgDialog;
    }

    @Override
    public void onClick(View view) {
        LiveRoomNavigator.enterRoom(this.dialog.getActivity(), this.dialog.getUid(), "0");
    }
}
