/*
 * Toggles the like on the bound content when the like button is tapped. onClick logs analytics,
 * builds a source map for the login check, stops for young mode or a needed login, and ignores
 * taps while a request is in flight. LikeTask reads the target state from the button when it is
 * constructed and sends it. On success it updates the button from the controller's likeCount and
 * reports the new state to likeListener.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class LikeClickListener implements View.OnClickListener {

    public final CommentInputController controller;
    public final int type;
    public final int pageType;
    public final long contentId;
    public final MyActivity activity;
    /**
     * In-flight guard: set before a task starts and cleared in loadEnd, so repeated taps send one
     * request at a time.
     */
    public boolean liked;

    public LikeClickListener(CommentInputController commentInputController, int type, int pageType, long contentId, MyActivity activity) {
        this.controller = commentInputController;
        this.type = type;
        this.pageType = pageType;
        this.contentId = contentId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> map = new HashMap<>();
        // Events only for type 2 with pageType 1 or 2 and for type 3 with pageType 0 to 2; other
        // types pass an empty map to the login check.
        if (type == 2) {
            if (pageType == 1) {
                Analytics.track("course_play_page_bottom_click_like_btn", "content_id", contentId + "");
            } else if (pageType == 2) {
                Analytics.track("book_play_page_bottom_click_like_btn", "content_id", contentId + "");
            }
            map.put("from", "单集播放页_本集喜欢");
            map.put("content_id", contentId + "");
        } else if (type == 3) {
            if (pageType == 0) {
                Analytics.track("radio_album_bottom_click_like_btn", "content_id", contentId + "");
            } else if (pageType == 1) {
                Analytics.track("course_album_bottom_click_like_click", "content_id", contentId + "");
            } else if (pageType == 2) {
                Analytics.track("book_album_bottom_click_like_click", "content_id", contentId + "");
            }
            map.put("from", "专辑页_喜欢");
            map.put("content_id", contentId + "");
        }
        if (YoungModeManager.hasPassword()) {
            YoungModeManager.showUnavailable(activity);
            return;
        }
        if (activity.handleLoginPageClick(v, null, null, map)) {
            return;
        }
        if(liked){
            return;
        }
        liked = true;
        // The false argument is the task's showProgress flag.
        new LikeTask(this, activity, false);
    }

    public static class LikeTask extends AsyncLoadTask {

        public boolean targetLiked;
        public final LikeClickListener owner;

        public LikeTask(LikeClickListener likeClickListener, BaseActivity activity, boolean showProgress) {
            super(activity, showProgress);
            this.owner = likeClickListener;
            // The target is the opposite of the button's selection at tap time, so a selected
            // button sends an unlike request.
            this.targetLiked = !owner.controller.likeButton.isSelected();
        }

        @Override
        public Object loadData() {
            return ActionManager.getInstance().submitCheckIn(targetLiked, owner.type, owner.contentId);
        }

        @Override
        public void loadEnd(View rootView, Object ok) {
            // Clears the guard so the next tap goes through.
            owner.liked = false;
        }

        @Override
        public void loadOK(View rootView, Object t) {
            boolean success = (boolean) t;
            if (success) {
                owner.controller.likeButton.setSelected(targetLiked);
                // Liked shows likeCount + 1, so a count of 10 shows 11 when liked and 10 when
                // unliked.
                if(targetLiked){
                    owner.controller.likeButton.setText(ProgramDownloader.formatCount(owner.controller.likeCount + 1));
                }else{
                    owner.controller.likeButton.setText(ProgramDownloader.formatCount(owner.controller.likeCount));
                }
                if(owner.controller.likeListener != null){
                    owner.controller.likeListener.onResult(targetLiked);
                }
            }
        }
    }
}
