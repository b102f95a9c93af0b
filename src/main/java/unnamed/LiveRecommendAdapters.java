package unnamed;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.LiveListAdapter;
import com.qk.live.bean.LiveListBean;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The "精彩推荐" rooms shown when a live has ended: the live list's rows, filled from the reply's
 * JSON array (each entry read as LiveListBean.getInfo reads a list row).
 */
public class LiveRecommendAdapters {
    public static LiveListAdapter create(BaseActivity activity) {
        return new LiveListAdapter(activity) {
            @Override
            public void loadDataJsonArray(JSONArray jsonArray) {
                List<LiveListBean> list = new ArrayList<>();
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    try {
                        list.add(LiveListBean.getInfo(jsonArray.getJSONObject(i)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loadData(list);
            }
        };
    }
}
