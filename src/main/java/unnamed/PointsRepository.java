/*
 * A lazy singleton over the points-shop endpoints. Each call builds a URL with the current uid and
 * checks success through UrlBuilder. On success it copies the reply's points into
 * UserSession.points, keeping the old value when the reply has none.
 */
package unnamed;

import com.qk.freshsound.main.account.MyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The points shop on the server: its prizes and the exchanges. Each reply carries the balance
 * left, which becomes UserSession.points.
 */
public class PointsRepository {
    private static PointsRepository instance;

    public static synchronized PointsRepository getInstance() {
        if (instance == null) {
            instance = new PointsRepository();
        }
        return instance;
    }

    /** The prizes, or null when the request fails. */
    public List<PointsGoods> getGoodsList() {
        String url = UrlBuilder.buildUrl("app/getPointsGoods", "uid", MyInfo.getUid());
        // A failure returns null, which keeps it apart from an empty prize list.
        if (!UrlBuilder.isSuccess(url, true)) {
            return null;
        }
        JSONObject data = UrlBuilder.parseJson(url);
        UserSession.points = data.optInt("points", UserSession.points);
        List<PointsGoods> list = new ArrayList<>();
        // A reply without a list gives an empty list, not null; entries keep the reply's order.
        JSONArray array = data.optJSONArray("list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new PointsGoods(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public boolean exchange(long goodsId) {
        return readBalance(UrlBuilder.buildUrl("app/exchangePoints", "uid", MyInfo.getUid(), "id", goodsId));
    }

    public boolean exchangeZfb(long goodsId, String account, String name) {
        // The same endpoint as exchange, with the Alipay account and name added.
        return readBalance(UrlBuilder.buildUrl("app/exchangePoints", "uid", MyInfo.getUid(), "id", goodsId, "zfb_account", account, "zfb_name", name));
    }

    private boolean readBalance(String url) {
        if (!UrlBuilder.isSuccess(url, true)) {
            return false;
        }
        // The same url is parsed after isSuccess accepts it.
        UserSession.points = UrlBuilder.parseJson(url).optInt("points", UserSession.points);
        return true;
    }
}
