/*
 * Reopens a fresh heart-rank sheet with the invite callback's activity and perform view when the
 * choice dialog reports back; roomId is ignored.
 */
package unnamed;

final class PerformRankDialogCallback implements StringCallback {

    private final PerformInviteCallback inviteCallback;

    PerformRankDialogCallback(PerformInviteCallback inviteCallback) {
        this.inviteCallback=inviteCallback;
    }

    @Override
    public void onResult(String roomId) {
        LiveDialogs.showPerformHeartRankDialog(inviteCallback.activity,inviteCallback.perform).show();
    }
}
