package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The income side screens' state and requests: the promo code and its share texts, iron-fan and
 * withdrawal records, withdrawals and the Alipay account, and the entrance effects. Loads run on
 * the caller's (background) thread.
 */
public class IncomeManager {

    public static IncomeManager instance;

    public static synchronized IncomeManager getInstance() {
        if (instance == null) {
            instance = new IncomeManager();
        }
        return instance;
    }

    /** The user's promo code ("" none), its page picture and share texts; the code entered, if any. */
    public String promoCode;
    public String promoPic;
    public String shareTitle;
    public String shareDesc;
    public String shareImage;
    public String usedCode;

    public List<JSONObject> buyRecords;
    public List<JSONObject> withdrawRecords;

    public List<EffectItem> effects;
    public boolean effectEnabled;
    public boolean stealthEnabled;
    public long currentEffectId;
    public int effectCount;
    public String effectDesc;

    public boolean loadPromoCode() {
        JSONObject data = ApiClient.request("app/getPromoCode");
        if (data == null) {
            return false;
        }
        promoCode = data.optString("code");
        promoPic = data.optString("pic");
        shareTitle = data.optString("title");
        shareDesc = data.optString("desc");
        shareImage = data.optString("image");
        usedCode = data.optString("used_code");
        return true;
    }

    public boolean submitPromoCode(String code) {
        return ApiClient.request("app/submitPromoCode", "code", code) != null;
    }

    public boolean loadBuyRecords() {
        buyRecords = ApiClient.requestList("app/getIronFanList");
        return buyRecords != null;
    }

    public boolean loadWithdrawRecords() {
        withdrawRecords = ApiClient.requestList("app/getWithdrawList");
        return withdrawRecords != null;
    }

    /** Files a withdrawal of amount yuan from the income. */
    public boolean withdraw(int amount) {
        return ApiClient.request("app/applyWithdraw", "amount", amount) != null;
    }

    public boolean bindZfb(String account, String name) {
        return ApiClient.request("app/bindZfb", "account", account, "name", name) != null;
    }

    /** Loads the effects and the switch; non-null when loaded. */
    public Object loadEffectData() {
        BaseResponse res = ApiClient.fetch("app/getEnterEffectList");
        if (res == null) {
            return null;
        }
        JSONObject data = res.getData();
        effectEnabled = data.optBoolean("open");
        stealthEnabled = data.optBoolean("hide");
        currentEffectId = data.optLong("use_id");
        effectCount = data.optInt("num");
        effectDesc = data.optString("desc");
        effects = new ArrayList<>();
        JSONArray list = data.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            effects.add(new EffectItem(list.optJSONObject(i)));
        }
        return res;
    }

    /** Turns the effect switch over; true when the server did. */
    public boolean toggleEffect() {
        JSONObject data = ApiClient.request("app/switchEnterEffect");
        if (data != null) {
            effectEnabled = data.optBoolean("open");
        }
        return data != null;
    }

    public boolean useEffect(long id) {
        boolean ok = ApiClient.request("app/setEnterEffect", "id", id) != null;
        if (ok) {
            currentEffectId = id;
        }
        return ok;
    }
}
