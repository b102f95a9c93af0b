package unnamed;

import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.bean.WebBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a list of web banners (WebBean) from a reply under the given key; null when there is none.
 */
public class BannerUtil {
    public static ArrayList<BaseBannerBean> parse(JSONObject data, String key) {
        JSONArray array = data.optJSONArray(key);
        if (array == null) {
            return null;
        }
        ArrayList<BaseBannerBean> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            WebBean bean = item == null ? null : WebBean.getInfo(item);
            if (bean != null) {
                list.add(bean);
            }
        }
        return list;
    }
}
