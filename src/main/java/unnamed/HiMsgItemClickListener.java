package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qk.freshsound.module.record.sys.SysMsg;
import com.qk.freshsound.msg.hi.HiMsgActivity;

/**
 * A tap on a line of the hi messages follows the line's jump, when it has one.
 */
public class HiMsgItemClickListener implements AdapterView.OnItemClickListener {
    public final HiMsgActivity activity;

    public HiMsgItemClickListener(HiMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SysMsg msg = (SysMsg) HiMsgActivity.getAdapter(activity).getItem(position);
        if (msg != null && msg.jump != null && msg.jump.type > 0) {
            msg.jump.jump(HiMsgActivity.getActivity(activity));
        }
    }
}
