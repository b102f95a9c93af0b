/*
 * Opens the share dialog from the bar's share view. The click logs analytics for type 2 only, adds
 * one copy entry to the dialog's extra list, and shows a dialog built from the controller's type
 * and contentId together with the given share data. The nested item listener cancels the dialog
 * and hands the share data's copy text to KeyboardUtil.shareText.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.dialog.ShareMoreBean;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareClickListener implements View.OnClickListener {

    public final CommentInputController controller;
    public final int type;
    public final long contentId;
    public final MyActivity activity;
    public final ProgressListener progressListener;
    public final ShareBean bean;

    public ShareClickListener(CommentInputController commentInputController, int type, long contentId, MyActivity activity, ProgressListener progressListener, ShareBean bean) {
        this.controller = commentInputController;
        this.type = type;
        this.contentId = contentId;
        this.activity = activity;
        this.progressListener = progressListener;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if (type == 2) {
            Analytics.track("program_detail_click_share", "content_id", String.valueOf(contentId));
        }
        List<ShareMoreBean> moreList = new ArrayList<>();
        moreList.add(new ShareMoreBean(R.drawable.shared_more_copy, "复制"));
        // Uses the controller's type and contentId, not this listener's fields; the two differ
        // once a later bindView changes them.
        ShareDialog dialog = ActionDialogs.createShareMoreDialog(activity, moreList, progressListener, controller.type, controller.contentId, bean);
        dialog.show();
        // Set after show, so every item click from here on goes through the nested listener.
        dialog.adapter.setOnItemClickListener(new ShareItemClickListener(this, dialog));
    }

    public static class ShareItemClickListener implements RecyclerViewAdapter.OnItemClickListener {
        public final ShareClickListener owner;
        public final ShareDialog dialog;

        public ShareItemClickListener(ShareClickListener shareClickListener, ShareDialog dialog) {
            this.owner = shareClickListener;
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(View view, Object o, int i) {
            // Ignores the clicked item and its position: any item cancels the dialog and shares
            // the copy text.
            dialog.cancel();
            KeyboardUtil.shareText(owner.activity, owner.bean.copy, true);
        }
    }
}
