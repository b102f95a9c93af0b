package unnamed;

import com.qk.thirdad.ads.RewardConfigBean;

/**
 * Loads the reward-video offers (RewardConfigBean) from the server. A failed load gives a bean
 * with every offer closed.
 */
public class RewardConfigManager {

    public static RewardConfigManager instance;

    public static synchronized RewardConfigManager getInstance() {
        if (instance == null) {
            instance = new RewardConfigManager();
        }
        return instance;
    }

    public RewardConfigBean getRewardConfig() {
        RewardConfigBean bean = new RewardConfigBean();
        if (UrlBuilder.fetch(bean, UrlBuilder.buildUrl("app/getRewardConfig"), false) && bean.getData() != null) {
            bean.readJson(bean.getData());
        }
        return bean;
    }
}
