package unnamed;

import com.qk.freshsound.main.account.MyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * The requests of the me tab's gift, share-income and red-packet screens. Each call runs on the
 * caller's (background) thread; a failed request shows the server's error and gives null.
 */
public class ApiClient {

    public static ApiClient instance;

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** The reply for app path with the signed-in uid and the given name-value pairs, or null. */
    public static BaseResponse fetch(String path, Object... params) {
        Object[] all = new Object[params.length + 2];
        all[0] = "uid";
        all[1] = MyInfo.getUid();
        System.arraycopy(params, 0, all, 2, params.length);
        BaseResponse res = new BaseResponse();
        if (UrlBuilder.fetch(res, UrlBuilder.buildUrl(path, all), true)) {
            if (res.getData() == null) {
                res.setData(new JSONObject());
            }
            return res;
        }
        return null;
    }

    /** The reply's data, or null. */
    public static JSONObject request(String path, Object... params) {
        BaseResponse res = fetch(path, params);
        return res == null ? null : res.getData();
    }

    /** The reply's "list" as a page, marked empty when it holds nothing; null on failure. */
    public static PagedList<JSONObject> requestList(String path, Object... params) {
        JSONObject data = request(path, params);
        if (data == null) {
            return null;
        }
        PagedList<JSONObject> list = new PagedList<>();
        JSONArray array = data.optJSONArray("list");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        list.setNoDateFlag(list.isEmpty());
        return list;
    }

    /** The gifts given to the user, older than tms (0: the newest). */
    public PagedList<Gift> getReceivedGifts(long tms) {
        PagedList<JSONObject> items = requestList("app/getReceivedGifts", "tms", tms);
        if (items == null) {
            return null;
        }
        PagedList<Gift> gifts = new PagedList<>();
        for (JSONObject o : items) {
            gifts.add(new Gift(o));
        }
        gifts.setNoDateFlag(gifts.isEmpty());
        return gifts;
    }

    public IncomeInfo getShareIncome() {
        JSONObject data = request("app/getShareIncome");
        return data == null ? null : new IncomeInfo(data);
    }

    public boolean exchangeGold(int gold) {
        return request("app/shareExchangeGold", "gold", gold) != null;
    }

    public boolean exchangeVip(int months) {
        return request("app/shareExchangeVip", "months", months) != null;
    }

    /** Files a withdrawal of amount yuan from the share income. */
    public boolean withdraw(int amount) {
        return request("app/shareWithdraw", "amount", amount) != null;
    }

    public List<RedPacket> getShareRedPackets(long tms) {
        PagedList<JSONObject> items = requestList("app/getShareRedPackets", "tms", tms);
        if (items == null) {
            return null;
        }
        PagedList<RedPacket> packets = new PagedList<>();
        for (JSONObject o : items) {
            packets.add(new RedPacket(o));
        }
        packets.setNoDateFlag(packets.isEmpty());
        return packets;
    }

    /** Opens a red packet; its amount in fen, or -1 when refused. */
    public long openRedPacket(long id) {
        JSONObject data = request("app/openShareRedPacket", "id", id);
        return data == null ? -1 : data.optLong("amount");
    }
}
