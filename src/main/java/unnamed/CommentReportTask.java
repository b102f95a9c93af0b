/*
 * Submits a comment report in loadData, using type code 4, the listener's content id and the
 * reason at the tapped position. When the result is true, it shows a success toast.
 */
package unnamed;

import android.view.View;

import com.qk.lib.common.base.BaseActivity;

public class CommentReportTask extends AsyncLoadTask{
    private final CommentReportListener listener;
    private final int position;
    public CommentReportTask(CommentReportListener listener, BaseActivity activity, String string, int position){
        super(activity, string);
        this.listener = listener;
        this.position = position;
    }

    @Override
    public Object loadData() {
        // position indexes the same list that the reason dialog displayed.
        return ActionManager.getInstance().submitComment(4, listener.contentId, (String)listener.reasons.get(position));
    }

    @Override
    public void loadOK(View v, Object data) {
        // data must be a Boolean; a false result shows nothing.
        boolean isReported = (Boolean)data;
        if(isReported) {
            ToastUtil.show("举报成功");
        }
    }

}
