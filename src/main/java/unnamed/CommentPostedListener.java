package unnamed;

import com.qk.freshsound.bean.CommentBean;

/**
 * Told by the comment input when its comment has been posted, and by the comment menus when a
 * comment has been deleted.
 */
public interface CommentPostedListener {
    void onCommentPosted(CommentBean comment);

    default void onCommentDeleted(CommentBean comment) {
        onCommentClick(comment);
    }

    default void onCommentClick(CommentBean comment) {
    }
}
