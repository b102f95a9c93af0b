package unnamed;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.bean.MainCommentBean;
import com.qk.freshsound.module.community.CommentListInfo;
import com.qk.lib.common.base.BaseList;

import org.json.JSONException;

/**
 * Comments on a program (content type 2) or an album (3): lists, replies, and posting.
 */
public class CommentApi {
    private static CommentApi instance;

    public static synchronized CommentApi getInstance() {
        if (instance == null) {
            instance = new CommentApi();
        }
        return instance;
    }

    private static <T extends BaseResponse> T read(T bean, String url) {
        if (UrlBuilder.fetch(bean, url, true)) {
            try {
                bean.readData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    /** A page of the content's comments after tms (0 for the first), newest (sort 0) or hottest first. */
    public CommentListInfo fetchComments(long contentId, int sortMode, long tms, int contentType) {
        return read(new CommentListInfo(), UrlBuilder.buildUrl("comment/list", "content_id", contentId,
                "sort", sortMode, "tms", tms, "type", contentType));
    }

    public CommentListInfo getCommentList(long contentId, int sortMode, long tms, int contentType) {
        return fetchComments(contentId, sortMode, tms, contentType);
    }

    /** A comment (in "comment") and a page of its replies after tms. */
    public CommentListInfo fetchComments(long contentId, long commentId, long tms) {
        return read(new CommentListInfo(), UrlBuilder.buildUrl("comment/replies", "content_id", contentId,
                "comment_id", commentId, "tms", tms));
    }

    public BaseList<CommentBean> fetchReplies(long contentId, long commentId, long tms) {
        CommentListInfo info = fetchComments(contentId, commentId, tms);
        BaseList<CommentBean> list = new BaseList<>();
        if (info.isOK() && info.list != null) {
            list.addAll(info.list);
        }
        return list;
    }

    /** The hot and the new comments shown on a content's page. */
    public MainCommentBean fetchComments(int contentType, long contentId) {
        return read(new MainCommentBean(), UrlBuilder.buildUrl("comment/main", "type", contentType,
                "content_id", contentId));
    }

    public MainCommentBean fetchMainComment(int contentType, long contentId) {
        return fetchComments(contentType, contentId);
    }

    /** Posts a comment (parentId 0) or a reply; the reply holds the new comment. */
    public CommentBean publishComment(int contentType, long contentId, long parentId, String content) {
        CommentBean bean = new CommentBean();
        if (UrlBuilder.fetch(bean, UrlBuilder.buildUrl("comment/publish", "type", contentType, "content_id", contentId,
                "parent_id", parentId, "content", content), false)) {
            try {
                bean.readJson(bean.getData());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bean;
    }

    public CommentBean postComment(int contentType, long contentId, long parentId, String content) { return publishComment(contentType, contentId, parentId, content); }
}
