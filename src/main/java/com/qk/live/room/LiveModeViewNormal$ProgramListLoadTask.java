package com.qk.live.room;

import com.qk.live.bean.LiveProgramBean;

import java.util.List;

import unnamed.ToastUtil;

/**
 * Loads the program list off the UI thread, then shows it or reports that it is empty.
 */
public class LiveModeViewNormal$ProgramListLoadTask implements Runnable {
    public final LiveModeViewNormal normal;

    public LiveModeViewNormal$ProgramListLoadTask(LiveModeViewNormal normal) {
        this.normal = normal;
    }

    @Override
    public void run() {
        List<LiveProgramBean> programList = LiveModeViewNormal.getLiveDataManager(this.normal).getProgramList();
        // After the blocking fetch, stops when the view can no longer send messages.
        if (!this.normal.canSendMsg()) {
            return;
        }
        this.normal.reloadRoom();
        // A null list is ignored silently, while an empty list shows a toast.
        if (programList != null) {
            try {
                int programCount = programList.size();
                if (programCount == 0) {
                    ToastUtil.show("暂无节目单");
                } else {
                    this.normal.runOnUi(new LiveModeViewNormal$ProgramListLoadTask$ProgramListDialogTask(this, programCount, programList));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
