package unnamed;

import android.view.View;

import com.qk.live.room.coverdecorate.LiveCoverDecorateActivity;

/**
 * Confirms the cover decoration: the picked cover (action 1) and frame (action 2) are put on the
 * room, and the screen closes once both went through.
 */
public class CoverConfirmListener implements View.OnClickListener {

    public final LiveCoverDecorateActivity activity;

    public CoverConfirmListener(LiveCoverDecorateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final long coverId = activity.selectedCover == null ? 0 : activity.selectedCover.id;
        final long frameId = activity.selectedFrame == null ? 0 : activity.selectedFrame.id;
        new AsyncLoadTask(activity, "正在保存...") {
            @Override
            public Object loadData() {
                LiveRoomRepository repository = LiveRoomRepository.getInstance();
                return repository.sendCoverAction(coverId, 1) && repository.sendCoverAction(frameId, 2);
            }

            @Override
            public void loadOK(View view, Object result) {
                if ((Boolean) result) {
                    ToastUtil.show("保存成功");
                    activity.finish();
                }
            }
        };
    }
}
