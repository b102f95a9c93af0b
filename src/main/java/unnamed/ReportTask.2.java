package unnamed;

import com.qk.lib.common.base.BaseActivity;

final class ReportTask implements Runnable {
    final int type;
    final BaseActivity activity;
    final ItemClickListener callback;
    final long id;
    final String content;


    public ReportTask(int type, BaseActivity activity, ItemClickListener callback,  long id, String content) {
        this.type = type;
        this.activity = activity;
        this.callback = callback;
        this.id = id;
        this.content = content;
    }

    @Override
    public void run() {
        if(DailyChecker.getInstance().checkToday()) {
            if(type == 1){
                activity.runOnUiThread(new ReportDialogRunnable(this));
            }else{
                JumpUtil.openReport(activity, id, type,content,"",0, false,-1 );
            }
        }
    }
}
