/*
 * Singleton that sends the account deregistration request for the current user. It caches nothing,
 * so resetState has nothing to clear.
 */
package unnamed;

import com.qk.freshsound.bean.UnregisterResultBean;
import com.qk.freshsound.main.account.MyInfo;

/**
 * 账号注销管理类
 */

public class UnregisterManager extends BaseManager {
    public static UnregisterManager instance = null;
    public static synchronized UnregisterManager getInstance() {
        if (instance == null) {
            instance = new UnregisterManager();
        }
        return instance;
    }

    @Override
    public void resetState() {

    }

    /**
     * Returns the parsed result only when it exists and isOK() holds; a failed request and a
     * rejected code both give null, so callers can't tell them apart.
     */
    public UnregisterResultBean unregister(String cellphone, String code) {
        String url = ApiRequests.unregister(MyInfo.getUid(), cellphone, code);
        UnregisterResultBean res = UrlBuilder.parseResult(UnregisterResultBean.class, url, true);
        if(res == null || !res.isOK()) {
            return null;
        }
        return res;
    }
}
