package unnamed;

import com.qk.freshsound.main.account.MyInfo;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The membership of each user asked about, as the server last told it. Until then a user counts
 * as no member (level 0), the signed-in user as its stored profile says.
 */
public class VipManager extends BaseManager {

    /**
     * level: 0 no member, 1 expired, 2 and 3 member (as UserBean.getVipInfo reads it).
     */
    public static class VipInfo {
        public int level;
    }

    public static VipManager instance;
    public final Map<Long, VipInfo> infos = new HashMap<>();

    public static synchronized VipManager getInstance() {
        if (instance == null) {
            instance = new VipManager();
        }
        return instance;
    }

    public synchronized VipInfo getVipInfo(long uid) {
        VipInfo info = infos.get(uid);
        if (info == null) {
            info = new VipInfo();
            if (uid == MyInfo.getUid() && MyInfo.getProfile() != null) {
                info.level = MyInfo.getProfile().vipType;
            }
        }
        return info;
    }

    /**
     * Asks the server for uid's membership; false when the request fails.
     */
    public boolean loadVipInfo(long uid) {
        String result = ApiRequests.getMemberInfo(MyInfo.getUid(), uid);
        if (!UrlBuilder.checkResult(result, true)) {
            return false;
        }
        JSONObject o = ApiConnection.parseJson(result);
        VipInfo info = new VipInfo();
        info.level = o.optInt("mem_type");
        synchronized (this) {
            infos.put(uid, info);
        }
        return true;
    }

    @Override
    public synchronized void reset() {
        infos.clear();
    }
}
