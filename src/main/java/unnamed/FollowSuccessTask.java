/*
 * Runs after a chat follow succeeds. It marks the message followed so the next bind shows the
 * followed icon, redraws the list, and passes follow state 2 for that user to roomView.
 */
package unnamed;

public class FollowSuccessTask implements Runnable {
    public final FollowClickListener task;

    public FollowSuccessTask(FollowClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {

        task.message.followed = true;

        task.adapter.notifyDataSetChanged();

        task.adapter.roomView.updateFollow(task.message.userId, 2);

        task.adapter.roomView.onFollowed();
    }
}
