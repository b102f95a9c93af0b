/*
 * Task that calls LiveRoomRepository.sendPayAction with the dialog's uid, 10, 0 and null.
 */
package unnamed;

class RejectTask implements Runnable {
    private final RejectClickListener listener;

    public RejectTask(RejectClickListener clickListener) {
        this.listener = clickListener;
    }

    @Override
    public void run() {
        LiveRoomRepository.getInstance().sendPayAction(this.listener.dialog.getUid(), 10, 0, null);
    }


}
