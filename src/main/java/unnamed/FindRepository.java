/*
 * Loads home, follow and recommend data for the current user from the server through one shared
 * instance. Most methods build a URL with ApiRequests and MyInfo.getUid(), create an empty
 * response bean, and pass both to ResponseChecker.check. Only when that returns true do they parse
 * the bean's data. On a failed check or a JSONException they return null, except hasRedPoint,
 * loadThemePlaybills and requestByUids, which return false, a possibly empty list, or the response
 * itself. preloadFindPage fills cachedFindPage from a task handed to TaskExecutor.
 */
package unnamed;

import com.qk.freshsound.audio.audiotool.ThemePlaybillTypeBean;
import com.qk.freshsound.bean.AnchorBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.freshsound.bean.WatchwordDetailBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.home.FollowLiveBean;
import com.qk.freshsound.module.home.HomeFindPageBean;
import com.qk.freshsound.module.home.HomeFollowPageBean;
import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveAnchorBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FindRepository extends BaseManager {
    public static FindRepository instance;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized FindRepository getInstance() {
        if (instance == null) {
            instance = new FindRepository();
        }
        return instance;
    }

    /**
     * Nothing is cleared here, so cachedFindPage keeps its value across resets.
     */
    @Override
    public void reset() {
    }

    public FollowLiveBean loadFollowLive() {
        String url = ApiRequests.getFollowLiveAnchorList(MyInfo.getUid());
        FollowLiveBean response = new FollowLiveBean();
        // Whether errors are shown follows RequestConfig.showError here, while most other calls
        // pass true.
        if (ResponseChecker.check(response, url, RequestConfig.showError)) {
            try {
                response.readData();
                response.list = LiveAnchorBean.getLiveAnchorList(response.getData(), "list");
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public FollowLiveBean loadFollowLivePage(List uids, int index) {
        // IdListJoiner combines the uids into one request parameter, and index is the page
        // position.
        String url = ApiRequests.getFollowAnchorList(MyInfo.getUid(), IdListJoiner.join(uids), index);
        FollowLiveBean response = new FollowLiveBean();
        if (ResponseChecker.check(response, url, true)) {
            try {
                response.readData();
                BaseList<LiveAnchorBean> list = LiveAnchorBean.getLiveAnchorList(response.getData(), "list");
                response.list = list;
                // The page is flagged as empty only when both the anchor list and uid_list are
                // null or empty. An empty anchor list with uids left still counts as data.
                if (list == null || list.isEmpty()) {
                    final List<Long> uid_list = response.uid_list;
                    if (uid_list == null || uid_list.isEmpty()) {
                        response.setNoDate(true);
                    }
                }
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parsed like loadFindPageAt, but requested from the find-page endpoint instead of the
     * recommend endpoint.
     */
    public HomeFindPageBean loadFindPage(long position) {
        String url = ApiRequests.getFindPageInfo(MyInfo.getUid(), position);
        HomeFindPageBean response = new HomeFindPageBean();
        if (ResponseChecker.check(response, url, true)) {
            try {
                response.readData();
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public HomeFollowPageBean loadFollowPage(long seed) {
        String url = ApiRequests.getFollowPageInfo(MyInfo.getUid(), seed);
        HomeFollowPageBean response = new HomeFollowPageBean();
        if (ResponseChecker.check(response, url, true)) {
            try {
                response.readData();
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public BaseList<AnchorBean> loadAnchorList(long seed) {
        String url = ApiRequests.getFollowPageRecommendInfo(MyInfo.getUid(), seed);
        final BaseList<?> superList = new BaseList<>();
        if (ResponseChecker.check(superList, url, true)) {
            // BaseList<?> only carries the raw data here, and the anchors are built from its
            // "list" key.
            final BaseList<AnchorBean> anchors = AnchorBean.getList(superList.getData(), "list");
            return anchors;
        }
        return null;
    }

    public boolean hasRedPoint() {
        String url = ApiRequests.getFollowPageRedPoint(MyInfo.getUid());
        final BaseResponse response = new BaseResponse();
        if (ResponseChecker.check(response, url, true)) {
            // optBoolean gives false when the key is missing. A failed request also gives false,
            // so callers can't tell the two apart.
            boolean isRedPoint = response.getData().optBoolean("is_red_point");
            return isRedPoint;
        }

        return false;
    }

    public LiveAnchorBean loadLiveAnchor() {
        LiveAnchorBean response = new LiveAnchorBean();
        // Only uid is read from the data. getLong throws JSONException when uid is absent, and the
        // method then returns null.
        if (ResponseChecker.check(response, ApiRequests.getMiniRecommendLive(MyInfo.getUid()), false)) {
            try {
                response.uid = response.getData().getLong("uid");
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public HomeFindPageBean loadFindPageAt(long position) {
        String url = ApiRequests.getRecommendPageInfo(MyInfo.getUid(), position);
        HomeFindPageBean response = new HomeFindPageBean();
        if (ResponseChecker.check(response, url, true)) {
            try {
                response.readData();
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Holds the first recommend page from preloadFindPage. It is only replaced when a load
     * succeeds and has data.
     */
    public HomeFindPageBean cachedFindPage;

    public BaseList<ThemePlaybillTypeBean> loadThemePlaybillTypes() {
        String url = ApiRequests.getThemePlaybillTypeList(MyInfo.getUid());
        BaseList<?> response = new BaseList<>();
        if (ResponseChecker.check(response, url, true)) {
            return ThemePlaybillTypeBean.getTypeList(response.getData(), "list");
        }
        return null;
    }

    public BaseList<ThemePlaybillBean> loadThemePlaybills(int type, int position) {
        String url = ApiRequests.getTypeThemePlaybillList(MyInfo.getUid(), type, position);
        final BaseList<ThemePlaybillBean> response = new BaseList<>();
        // Index and the no-data flag are set before the request, so the list always returned still
        // carries the requested position when the request fails.
        response.setIndex(position);
        response.setNoDateFlag(false);
        if (ResponseChecker.check(response, url, true)) {
            try {
                JSONArray list = response.getData().optJSONArray("list");
                if (list != null) {
                    // Items are added in server order. An exception part way through keeps the
                    // items already added.
                    for (int i = 0; i < list.length(); i++) {
                        response.add(new ThemePlaybillBean(list.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }
    public WatchwordDetailBean loadWatchword(String keyword) {
        String url = ApiRequests.getShareWatchwordDetail(MyInfo.getUid(), keyword);
        // getBean builds the bean from the response, and it is only returned when isOK reports
        // success.
        WatchwordDetailBean watchwordDetailBean = ResponseChecker.getBean(WatchwordDetailBean.class, url, true);
        if (watchwordDetailBean != null && watchwordDetailBean.isOK()) {
            return watchwordDetailBean;
        }
        return null;
    }
    public BaseList<ProgramBean> loadYoungPrograms() {
        String url = ApiRequests.getRadioPageInfo(MyInfo.getUid());
        BaseList<?> response = new BaseList<>();
        if (ResponseChecker.check(response, url, true)) {
            return ProgramBean.getProgramList(response.getData(), "young_program_list");
        }
        return null;
    }

    public void preloadFindPage() {
        // Loads position 0 of the recommend page inside a Runnable handed to
        // TaskExecutor.executeTimed.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                HomeFindPageBean findPageBean = loadFindPageAt(0);
                if (findPageBean != null && !findPageBean.isNoDate()) {
                    cachedFindPage = findPageBean;
                }
            }
        });
    }

    public BaseResponse requestByUids(List uids) {
        String url = ApiRequests.reportExposure(IdListJoiner.join(uids));
        BaseResponse response = new BaseResponse();
        // The check result is ignored, and callers read the outcome from the returned response.
        ResponseChecker.check(response, url, false);
        return response;
    }
}
