/*
 * Submits a program report in loadData, using type code 2, the program id and the reason at the
 * tapped position. When the result is true, it shows a success toast.
 */
package unnamed;

import android.view.View;

import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.lib.common.base.BaseActivity;

public class ProgramReportTask extends AsyncLoadTask{
    private final ProgramReportListener listener;
    private final int position;
    public ProgramReportTask(ProgramReportListener listener, BaseActivity activity, String string, int position){
        super(activity, string);
        this.listener = listener;
        this.position = position;
    }

    @Override
    public Object loadData() {
        // This cast is outside any try, so the bean must be a ContentBaseInfo; reasons is the same
        // list the dialog showed.
        return ActionManager.getInstance().submitComment(2, ((ContentBaseInfo) listener.bean).id, (String)listener.reasons.get(position));
    }

    @Override
    public void loadOK(View v, Object data) {
        boolean isReported = (Boolean)data;
        if(isReported) {
            ToastUtil.show("举报成功");
        }
    }
}
