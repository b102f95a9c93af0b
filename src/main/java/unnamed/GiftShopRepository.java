package unnamed;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.lib.common.base.BaseList;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * The gift shop on the server: the gifts on sale, buying them for a user with gold, and the gifts a
 * user has received. Each shop reply carries the gold left, which becomes UserInfo.balance.
 */
public class GiftShopRepository {
    private static GiftShopRepository instance;

    public static synchronized GiftShopRepository getInstance() {
        if (instance == null) {
            instance = new GiftShopRepository();
        }
        return instance;
    }

    /** The gifts on sale to give to toUid, or null when the request fails. */
    public BaseList<GiftItem> getShopGifts(long toUid) {
        String url = UrlBuilder.buildUrl("app/getGiftShop", "uid", MyInfo.getUid(), "toUid", toUid);
        if (!UrlBuilder.isSuccess(url, true)) {
            return null;
        }
        JSONObject data = UrlBuilder.parseJson(url);
        UserInfo.balance = data.optInt("gold", UserInfo.balance);
        BaseList<GiftItem> list = new BaseList<>();
        JSONArray array = data.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new GiftItem(array.optJSONObject(i)));
        }
        return list;
    }

    /** Buys count of the gift for toUid; false when the server refuses (it says why). */
    public boolean buyGift(long toUid, long giftId, int count, String message) {
        String url = UrlBuilder.buildUrl("app/buyGift", "uid", MyInfo.getUid(), "toUid", toUid,
                "id", giftId, "num", count, "msg", message);
        if (!UrlBuilder.isSuccess(url, true)) {
            return false;
        }
        UserInfo.balance = UrlBuilder.parseJson(url).optInt("gold", UserInfo.balance);
        return true;
    }

    /** The gifts uid has received, one record a kind, or null when the request fails. */
    public BaseList<GiftRecord> getReceivedGifts(long uid) {
        String url = UrlBuilder.buildUrl("app/getUserGiftList", "uid", MyInfo.getUid(), "toUid", uid);
        if (!UrlBuilder.isSuccess(url, true)) {
            return null;
        }
        BaseList<GiftRecord> list = new BaseList<>();
        JSONArray array = UrlBuilder.parseJson(url).optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(new GiftRecord(array.optJSONObject(i)));
        }
        return list;
    }
}
