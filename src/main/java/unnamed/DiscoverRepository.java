/*
 * Builds the discover page's data from one server request for the signed-in user. getInstance
 * gives a single shared repository, and getDiscoverData runs the request, then copies the
 * special-user flag, the anchor array and the live rooms from the reply's data into one
 * DiscoverBean.
 */
package unnamed;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.discover.DiscoverAnchorInfo;
import com.qk.freshsound.module.discover.DiscoverBean;
import com.qk.live.bean.LiveListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the discover page: the recommended anchors and the rooms now live.
 */
public class DiscoverRepository extends BaseManager {
    public static DiscoverRepository instance;

    /**
     * Lazily creates the shared repository; synchronized on the class so two first calls don't
     * build two.
     */
    public static synchronized DiscoverRepository getInstance() {
        if (instance == null) {
            instance = new DiscoverRepository();
        }
        return instance;
    }

    @Override
    public void clear() {
    }

    /**
     * Returns null when the request or the parsing fails. A page with neither anchors nor rooms is
     * flagged as empty.
     */
    public DiscoverBean getDiscoverData() {
        String url = ApiRequests.getDiscoverPageInfo(MyInfo.getUid());
        DiscoverBean response = new DiscoverBean();
        // Parsing only happens when request reports success; otherwise the method falls through to
        // null.
        if (UrlBuilder.request(response, url, true)) {
            try {
                JSONObject data = response.getData();
                response.isSpecialUser = data.optBoolean("is_special_user");
                // Set before reading so a reply without "anchor_list" still leaves an empty,
                // non-null list.
                response.anchorList = new ArrayList<>();
                JSONArray anchors = data.optJSONArray("anchor_list");
                if (anchors != null) {
                    for (int i = 0; i < anchors.length(); i++) {
                        response.anchorList.add(new DiscoverAnchorInfo(anchors.getJSONObject(i)));
                    }
                }
                response.liveList = LiveListBean.getList(data, "live_list");
                if (response.checkNoData()) {
                    response.setNoDate(true);
                }
                return response;
            } catch (JSONException e) {
                // A malformed anchor entry aborts the whole page: the trace is printed and the
                // method returns null.
                e.printStackTrace();
            }
        }
        return null;
    }
}
