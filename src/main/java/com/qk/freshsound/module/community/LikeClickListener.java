/*
 * Handles the like button on one comment row. It first tracks an analytics event chosen by the
 * adapter's type and source, and for type 3 or 2 it fills a map with "from" and content_id. Next
 * come the checks: young mode blocks the click, handleLoginPageClick may take it over, and an
 * unfinished request makes the click be ignored. Only then does it set praising and start a
 * PraiseTask. PraiseTask clears praising through setPraising when it ends.
 */
package com.qk.freshsound.module.community;

import android.view.View;

import com.qk.freshsound.bean.CommentBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.YoungModeManager;

public class LikeClickListener implements View.OnClickListener {

    /**
     * Guards against a second request for this row while one is running. It lives on this listener
     * instance, and the adapter creates a new instance on each bind.
     */
    public boolean praising;
    public final CommentListAdapter adapter;
    public final CommentBean bean;

    public LikeClickListener(CommentListAdapter adapter, CommentBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    /**
     * Returns the value it stores; PraiseTask uses this to clear the flag.
     */
    public static boolean setPraising(LikeClickListener listener, boolean praising) {
        listener.praising = praising;
        return praising;
    }

    @Override
    public void onClick(View view) {
        Map hashMap = new HashMap<>();
        // Example: type 3 with source 1 tracks the course album event. Type 2 with source 0 tracks
        // nothing, though the map is still filled. Other types leave the map empty.
        if (adapter.type == 3) {
            if (CommentListAdapter.getSource(adapter) == 0) {
                Analytics.trackWithParam("radio_album_introduct_click_user_commet_like_btn", "content_id", adapter.id + "");
            } else if (CommentListAdapter.getSource(adapter) == 1) {
                Analytics.trackWithParam("course_album_introduct_click_user_comment_like_btn", "content_id", adapter.id + "");
            } else if (CommentListAdapter.getSource(adapter) == 2) {
                Analytics.trackWithParam("book_album_introduct_click_user_comment_like_btn", "content_id", adapter.id + "");
            }
            hashMap.put("from", "专辑页_评论喜欢");
            hashMap.put("content_id", adapter.id + "");
        } else if(adapter.type == 2) {
            if (CommentListAdapter.getSource(adapter) == 1) {
                Analytics.trackWithParam("course_play_page_click_user_comment_like_btn", "content_id", adapter.id + "");
            } else if (CommentListAdapter.getSource(adapter) == 2) {
                Analytics.trackWithParam("book_play_page_click_user_comment_like_btn", "content_id", adapter.id + "");
            }
            hashMap.put("from", "单集播放页_评论喜欢");
            hashMap.put("content_id", adapter.id + "");
        }

        // Analytics has already been recorded by this point, so blocked clicks are tracked too.
        if (YoungModeManager.hasPassword()) {
            YoungModeManager.showUnavailable(CommentListAdapter.getLikeActivity(adapter));
            return;
        }
        // A true result means the base activity took over the click, for example to send the user
        // to log in; the map goes along with it.
        if (CommentListAdapter.getLikeClickActivity(adapter).handleLoginPageClick(view, null, null, hashMap)) {
            return;
        }
        if (praising) {
            return;
        }
        praising = true;

            // As with every AsyncLoadTask in these files, the task is only constructed, and
            // nothing else is called on it.
            new PraiseTask(this, CommentListAdapter.getOptionsActivity(adapter), false);
    }
}
