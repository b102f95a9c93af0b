/*
 * A lazily created singleton that fetches the current user's footprints. getFootprints builds the
 * request URL from MyInfo's uid, lets UrlBuilder.request fill a BaseList, then reads the list
 * array of its data into FootprintBean items in server order. clear does nothing, and nothing is
 * kept between calls.
 */
package unnamed;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.footprint.FootprintBean;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's footprints: the anchors whose rooms the user last visited, newest first.
 */
public class FootprintManager extends BaseManager {
    public static FootprintManager instance;

    public static synchronized FootprintManager getInstance() {
        if (instance == null) {
            instance = new FootprintManager();
        }
        return instance;
    }

    @Override
    public void clear() {
    }

    /**
     * Returns null when the request fails. An entry that fails to parse ends the list there.
     */
    public BaseList<FootprintBean> getFootprints() {
        String url = ApiRequests.getFootprintList(MyInfo.getUid());
        BaseList<FootprintBean> list = new BaseList<>();
        // A failed request returns null, which callers must tell apart from an empty list.
        if (!UrlBuilder.request(list, url, true)) {
            return null;
        }
        try {
            JSONArray array = list.getData().optJSONArray("list");
            // Data without a list array gives an empty list, not null.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    FootprintBean bean = new FootprintBean();
                    bean.tms = object.optLong("tms");
                    // anchor_uid is required: getLong throws when it is missing, and the catch
                    // ends the loop, keeping the beans parsed before. The other fields fall back
                    // to defaults.
                    bean.anchor_uid = object.getLong("anchor_uid");
                    bean.anchor_name = object.optString("anchor_name");
                    bean.anchor_head = object.optString("anchor_head");
                    bean.is_live = object.optBoolean("is_live");
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
