package unnamed;

import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.bean.UserBean;
import com.qk.freshsound.main.account.MyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the radio program's side screens show: who listens to a program (a page at a time), its
 * comments, its reward rank, and the friends a program can be sent to.
 */
public class ProgramTypeHelper extends BaseManager {
    public static ProgramTypeHelper instance;

    public static synchronized ProgramTypeHelper getInstance() {
        if (instance == null) {
            instance = new ProgramTypeHelper();
        }
        return instance;
    }

    public List<UserBean> listeners = new ArrayList<>();
    /**
     * Set when the last page asked for brought no one.
     */
    public boolean noMore;
    public int listenerPage;
    public List<CommentBean> comments = new ArrayList<>();
    /**
     * How many gave to the program last loaded.
     */
    public int rewardCount;

    /**
     * The user's friends: the fans the user follows back.
     */
    public List<UserBean> getFriendList() {
        List<UserBean> friends = new ArrayList<>();
        BaseResponse res = new BaseResponse();
        UrlBuilder.fetch(res, ApiRequests.getFansList(MyInfo.getUid(), MyInfo.getUid(), 0, 0, 0), true);
        JSONArray list = res.isOK() ? res.getData().optJSONArray("list") : null;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject fan = list.optJSONObject(i);
            if (fan.optInt("is_flw") == 1) {
                friends.add(new UserBean(fan));
            }
        }
        return friends;
    }

    /**
     * Loads the first page of a program's listeners, or the next one when more is true. Returns
     * false when the server can't be reached or refuses.
     */
    public boolean loadListeners(long programId, boolean more) {
        int page = more ? listenerPage + 1 : 0;
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, ApiRequests.getProgramListenerList(MyInfo.getUid(), programId, page), true)) {
            return false;
        }
        JSONObject data = res.getData();
        List<UserBean> loaded = more ? new ArrayList<>(listeners) : new ArrayList<UserBean>();
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            loaded.add(new UserBean(list.optJSONObject(i)));
        }
        listeners = loaded;
        listenerPage = page;
        noMore = list == null || list.length() == 0;
        return true;
    }

    /**
     * The reward rank of a program: first the user's own line, then the givers, most coins first.
     * Null when it can't be loaded.
     */
    public List<RankItem> loadRewards(long programId) {
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, ApiRequests.getProgramRewardList(MyInfo.getUid(), programId), true)) {
            return null;
        }
        JSONObject data = res.getData();
        List<RankItem> rewards = new ArrayList<>();
        rewards.add(new RankItem(data.optJSONObject("my")));
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            rewards.add(new RankItem(list.optJSONObject(i)));
        }
        rewardCount = data.optInt("count");
        return rewards;
    }

    /**
     * Gives coins to a program's anchor at a point of the program (seconds).
     */
    public boolean reward(long programId, int coins, int time) {
        return UrlBuilder.checkResult(ApiRequests.rewardProgram(MyInfo.getUid(), programId, coins, time), true);
    }

    @Override
    public void reset() {
        listeners = new ArrayList<>();
        noMore = false;
        listenerPage = 0;
        comments = new ArrayList<>();
        rewardCount = 0;
    }
}
