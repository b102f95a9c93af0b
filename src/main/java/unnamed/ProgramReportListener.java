/*
 * Handles a tap in the program report reason list. If handleClick does not consume the tap, it
 * logs the program's id and source, then creates a ProgramReportTask for the chosen position.
 */
package unnamed;

import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.lib.common.base.BaseActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProgramReportListener implements ItemClickListener {

    public final BaseActivity activity;
    public final ProgramBean bean;
    public final List reasons;

    public ProgramReportListener(BaseActivity baseActivity, ProgramBean programBean, List list) {
        activity = baseActivity;
        bean = programBean;
        reasons = list;
    }

    @Override
    public void onItemClick(int tag, int position) {
        // A true result from handleClick ends the tap, and no report is made.
        if(activity.handleClick(null, null)) {
            return;
        } else {
            // Any exception while building or logging the analytics parameters is swallowed, so
            // the report still goes ahead.
            try {
                Map<String, String> params = new HashMap<>();
                params.put("content_id", String.valueOf(((ContentBaseInfo) bean).id));
                params.put("from", bean.from);
                Analytics.onEvent("radio_detail_click_report", params);
            } catch(Exception e) {}
            new ProgramReportTask(this, activity, "正在举报", position);
        }

    }

}
