/*
 * Handles a tap in the comment report reason list. It logs an analytics event picked by page type
 * and sub type. It then creates a CommentReportTask, which reads this listener's contentId and
 * reasons to submit the chosen reason.
 */
package unnamed;

import com.qk.lib.common.base.BaseActivity;

import java.util.HashMap;
import java.util.List;

public final class CommentReportListener implements ItemClickListener {

    public final BaseActivity activity;
    public final long contentId;
    public final int pageType;
    public final int subType;
    public final List reasons;

    public CommentReportListener(long contentId, int pageType, int subType, BaseActivity baseActivity, List reasons) {
        this.contentId = contentId;
        this.pageType = pageType;
        this.subType = subType;
        activity = baseActivity;
        this.reasons = reasons;
    }

    @Override
    public void onItemClick(int tag, int position) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The report type is 1-based, so position 0 is sent as "1".
        hashMap.put("type", "" + (1 + position));
        hashMap.put("content", "" + contentId);
        int pageType = this.pageType;
        int subType = this.subType;
        // Pairs other than pageType 2 or 3 with subType 0 to 2 log no event, but the report is
        // still created below.
        if (pageType == 2) {
            if (subType == 0) {
                // 电台-举报
                Analytics.onEvent("radio_detail_click_report", hashMap);
            } else if (subType == 1) {
                // 课程-举报
                Analytics.onEvent("course_play_page_click_comment_report_btn", hashMap);
            } else if (subType == 2) {
                // 听书-举报
                Analytics.onEvent("book_play_page_click_comment_report_btn", hashMap);
            }
        } else if (pageType == 3) {
            if (subType == 0) {
                // 电台-举报
                Analytics.onEvent("radio_album_introduct_click_comment_report_btn", hashMap);
            } else if (subType == 1) {
                // 课程-举报
                Analytics.onEvent("course_album_introduct_click_comment_report_btn", hashMap);
            } else if (subType == 2) {
                // 听书-举报
                Analytics.onEvent("book_album_introduct_click_comment_report_btn", hashMap);
            }
        }
        // Nothing more is done with the task here; CommentReportTask does the submission and shows
        // the toast.
        new CommentReportTask(this, activity, "正在举报", position);

    }

}
