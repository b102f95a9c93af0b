/*
 * Receives the option picked from the report choices and acts by position; any other position does
 * nothing. Position 0 tracks type 1 and opens the report page for the card's uid and name, while
 * position 1 tracks type 2, shows the room's shared ReportDialog and closes the card.
 */
package unnamed;

public class ReportOptionCallback implements ItemClickListener {

    public final ReportClickListener listener;
    public final String name;

    public ReportOptionCallback(ReportClickListener listener, String name) {
        this.listener = listener;
        this.name = name;
    }

    @Override
    public void onItemClick(int dialogId, int position) {
        if (position == 0) {
            EventTracker.trackEvent("live_room_click_profile_card_report_pop","type","1");
            LivePageNavigator.openReport(UserProfileDialog.getActivity(listener.items.dialog), listener.items.uid, 1, name, "", UserProfileDialog.getLiveModeView(listener.items.dialog).roomId, listener.items.self, -1);
        } else if (position == 1) {
            EventTracker.trackEvent("live_room_click_profile_card_report_pop","type","2");
            // The ReportDialog is created once and kept on the live mode view, then pointed at
            // this uid and name each time it is used.
            if (UserProfileDialog.getLiveModeView(listener.items.dialog).shareHelper == null) {
                UserProfileDialog.getLiveModeView(listener.items.dialog).shareHelper = new ReportDialog(UserProfileDialog.getActivity(listener.items.dialog),
                        UserProfileDialog.getActivity(listener.items.dialog).modeView, listener.items.self);
            }
            UserProfileDialog.getLiveModeView(listener.items.dialog).shareHelper.setTarget(listener.items.uid, name);
            UserProfileDialog.getLiveModeView(listener.items.dialog).shareHelper.show();
            listener.items.dialog.cancel();
        }
    }
}
