/*
 * Fetches home-page live data for the current user from remote endpoints and parses it into beans.
 * Each load method builds a URL from ApiUrls with UserManager's uid and lets UrlBuilder.request
 * fill a fresh bean. It returns null when the request or the JSON parsing fails. refreshHomePage
 * runs a page-0 load through TaskExecutor and caches the result in the shared homePage field.
 * loadLiveList also consumes entries from the caller's id list, so repeated calls walk through
 * that list like a cursor.
 */
package unnamed;

import com.qk.freshsound.module.home.HomeLiveListMoreBean;
import com.qk.freshsound.module.home.HomeLivePageBean;
import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveListBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeLiveRepository extends BaseManager {
    public static final String TAG = "HomeLiveRepository";
    public static HomeLiveRepository instance;
    /**
     * Last non-empty page-0 result stored by refreshHomePage; it stays unchanged when a refresh
     * fails or finds no data.
     */
    public HomeLivePageBean homePage;

    public static synchronized HomeLiveRepository getInstance() {
        if (instance == null) {
            instance = new HomeLiveRepository();
        }
        return instance;
    }

    @Override
    public void release() {

    }

    public HomeLivePageBean loadHomePage(int page, boolean force) {
        String url = ApiUrls.getHomeLivePageUrl(UserManager.getUid(), page);
        HomeLivePageBean dataObj = new HomeLivePageBean();
        if (!UrlBuilder.request(dataObj, url, force)) {
            return null;
        }
        try {
            dataObj.readData();
            // Page 0 counts as empty when it has no typeList entries, and later pages defer to the
            // bean's checkNoData. In both cases the bean is still returned, only flagged through
            // setNoDate.
            if (page == 0) {
                if (dataObj.typeList == null || dataObj.typeList.isEmpty()) {
                    dataObj.setNoDate(true);
                }
            } else {
                if (dataObj.checkNoData()) {
                    dataObj.setNoDate(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return dataObj;
    }

    public HomeLiveListMoreBean loadHomeLiveList(int gender) {
        String url = ApiUrls.getHomeLiveListMoreUrl(UserManager.getUid(), gender);
        HomeLiveListMoreBean dataObj = new HomeLiveListMoreBean();
        if (!UrlBuilder.request(dataObj, url, false)) {
            return null;
        }
        try {
            dataObj.readData();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return dataObj;
    }

    public void refreshHomePage() {
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                HomeLivePageBean homePage = getInstance().loadHomePage(0, false);
                if (homePage != null && !homePage.isNoDate()) {
                    // Assigns the outer field, not the local of the same name; skipping null or
                    // no-data results keeps the previously cached page.
                    HomeLiveRepository.this.homePage = homePage;
                }
            }
        });
    }

    /**
     * Mutates userids: returned ids are removed from its front, and it is cleared when the
     * response has no live_list entries. hashMap maps a uid to a heat value that is copied onto
     * each parsed item.
     */
    public BaseList<LiveListBean> loadLiveList(List<Long> userids, HashMap<Long, Long> hashMap) {
        String url = ApiUrls.getLiveListUrl(UserManager.getUid(), JsonListUtils.toJsonString(userids));
        BaseList<LiveListBean> dataObj = new BaseList<>();
        // This request is always forced, unlike loadHomeLiveList, which passes false.
        if (!UrlBuilder.request(dataObj, url, true)) {
            return null;
        }

        JSONArray liveList = dataObj.getData().optJSONArray("live_list");
        if (liveList != null && liveList.length() > 0) {
            for (int i = 0; i < liveList.length(); i++) {
                try {
                    // A malformed entry is skipped without aborting the rest of the list.
                    LiveListBean info = LiveListBean.getInfo(liveList.getJSONObject(i));
                    if (hashMap != null) {
                        Long heat = hashMap.get(info.uid);
                        if (heat != null) {
                            info.heat = heat;
                        } else {
                            LogUtil.log(TAG, "loadLiveListMore no heat index " + i);
                        }
                    }
                    dataObj.add(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // drop the requested ids up to and including the last one returned
            long lastuid = dataObj.get(dataObj.size() - 1).uid;
            // Example: userids [5, 7, 9, 11] with a last returned uid of 7 leaves [9, 11]; if that
            // uid is not in the list at all, the loop empties it.
            while (true) {
                if (userids.isEmpty()) {
                    break;
                }
                long tmpuid = userids.remove(0);
                if (tmpuid == lastuid) {
                    break;
                }
            }
        } else {
            userids.clear();
        }

        return dataObj;
    }
}
