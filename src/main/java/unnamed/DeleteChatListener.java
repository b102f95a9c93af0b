package unnamed;

import android.view.View;

import com.qk.live.room.quickchat.LiveQuickChatActivity;

/**
 * Confirms deleting a quick chat line: the line goes, the list is saved, and the add button comes
 * back since fewer than three lines are left.
 */
public class DeleteChatListener implements View.OnClickListener {

    public final LiveQuickChatActivity activity;
    public final int position;

    public DeleteChatListener(LiveQuickChatActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LiveQuickChatActivity.accessChats(activity).remove(position);
        LiveQuickChatActivity.accessAdapter(activity).notifyDataSetChanged();
        LiveQuickChatActivity.accessSaveChats(activity);
        LiveQuickChatActivity.accessAddButton(activity).setVisibility(View.VISIBLE);
    }
}
