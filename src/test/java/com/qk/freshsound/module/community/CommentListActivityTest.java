/*
 * Checks comment posting on a program's comment list against the local API server, signed in as
 * 13800000004. Each test starts the server, points the client at it and logs in, then opens
 * CommentListActivity with type 2 and a program id through an AppSession that discards its output.
 * Posts go through the fields of the list's comment dialog. settle() follows each send so the
 * request and the list update finish before the assertions read the adapter or the screen.
 */
package com.qk.freshsound.module.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.qk.freshsound.AppSession;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.CommentBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.io.PrintStream;

import unnamed.ApiConnection;
import unnamed.UserApi;

/**
 * A comment posted on a program's comment list comes first in it, and a reply posted on that
 * comment's reply page counts in its title; a reply posted on the list shows under its comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    @Test
    public void postsACommentThenRepliesToIt() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), CommentListActivity.class).putExtra("type", 2).putExtra("id", 1003L));
        CommentListActivity list = (CommentListActivity) session.top();

        list.commentDialog.editText.setText("末班车上见");
        list.commentDialog.sendButton.performClick();
        session.settle();
        // A new comment lands at index 0 of the adapter's list, so the id taken here names the
        // comment that the reply page opens.
        CommentBean posted = list.adapter.getDataList().get(0);
        assertEquals("末班车上见", posted.content);

        // The reply page takes the same type and id as the list, plus the comment_id of the
        // comment being answered.
        session.start(new Intent(session.app(), CommentSubListActivity.class).putExtra("type", 2)
                .putExtra("id", 1003L).putExtra("comment_id", posted.id));
        CommentSubListActivity replies = (CommentSubListActivity) session.top();
        ((EditText) replies.findViewById(R.id.input_bar).findViewById(R.id.edit_text)).setText("我也在");
        replies.findViewById(R.id.input_bar).findViewById(R.id.send_button).performClick();
        session.settle();
        // The title counts the comment's replies, so the one reply posted here reads 回复(1).
        assertNotNull(session.find("回复(1)"));
        session.tap("name"); // the comment's author
        assertEquals(com.qk.freshsound.module.profile.ProfileActivity.class, session.top().getClass());
    }

    @Test
    public void aReplyOnTheListShowsUnderItsComment() throws Exception {
        server.ApiServer.start();
        ApiConnection.applyEnv(true);
        assertTrue(UserApi.getInstance().login(0, "13800000004", "listen2024", null).isOK());
        AppSession session = new AppSession(new PrintStream(OutputStream.nullOutputStream()));
        session.start(new Intent(session.app(), CommentListActivity.class).putExtra("type", 2).putExtra("id", 1001L));
        CommentListActivity list = (CommentListActivity) session.top();
        // 更多 then 回复 aim the comment dialog at the existing comment.
        session.tap("更多");
        session.tap("回复");
        list.commentDialog.editText.setText("我也是");
        list.commentDialog.sendButton.performClick();
        session.settle();
        // One comment whose replyNum is 1 shows that the send was counted as a reply and not added
        // as a new comment; the header count stays at one.
        assertEquals(1, list.adapter.getDataList().size());
        assertEquals(1, list.adapter.getDataList().get(0).replyNum);
        assertNotNull(session.find("全部评论(1)"));
    }
}
