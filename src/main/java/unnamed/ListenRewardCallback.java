package unnamed;

import android.view.View;

import com.qk.live.bean.LiveListenRewardBean;
import com.qk.live.room.LiveModeView;

/**
 * The listen-reward panel of a room: it keeps the reward being earned (from each heartbeat, or
 * the next one after a claim) and shows its entry while there is one. rewardController is the
 * panel itself, which reloads the rewards on refresh.
 */
public class ListenRewardCallback {

    public final LiveModeView modeView;
    public final ListenRewardCallback rewardController = this;
    public LiveListenRewardBean.RewardBean current;
    public View entryView;

    public ListenRewardCallback(LiveModeView modeView) {
        this.modeView = modeView;
        entryView = modeView.findViewById(com.qk.live.R.id.rv_listen_reward);
    }

    public void update(LiveListenRewardBean.RewardBean reward) {
        if (reward == null) {
            switchReward(null);
        } else if (current == null || current.id != reward.id) {
            switchReward(reward);
        } else {
            current.setData(reward);
        }
    }

    public void switchReward(final LiveListenRewardBean.RewardBean reward) {
        current = reward;
        if (entryView != null) {
            modeView.runOnUi(new Runnable() {
                @Override
                public void run() {
                    entryView.setVisibility(reward == null ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    public void refresh() {
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                LiveListenRewardBean bean = LiveRoomRepository.getInstance().getListenReward();
                if (bean != null && bean.isOK()) {
                    update(bean.listen_reward_list == null || bean.listen_reward_list.isEmpty() ? null : bean.listen_reward_list.get(0));
                }
            }
        });
    }
}
