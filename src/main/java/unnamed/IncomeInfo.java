/*
 * Hands the server object to BaseResponse through setData, then reads it into flat fields. The
 * optInt and optString reads fall back to 0 or an empty string when a key is missing, so a partial
 * response still builds.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's income (amounts in fen), as the income and share-income screens read it.
 */
public class IncomeInfo extends BaseResponse {
    public int type;
    public int balance;
    public int total;
    public int pending;
    public int withdrawn;
    public int reward;
    public int fansCount;
    public int guildCount;
    public int weekIncome;
    public int monthIncome;
    public int fansStatus;
    public String zfbAccount;
    public String zfbName;
    public String zfbTip;
    /** The share income's payout account, its holder and the tax rate taken from a withdrawal. */
    public String account;
    public String name;
    public double rate;
    public int redPacketCount;
    /**
     * The list starts empty and is only added to, so readers get an empty list when "list" is
     * absent.
     */
    public List<JSONObject> records = new ArrayList<>();

    public IncomeInfo(JSONObject o) {
        setData(o);
        type = o.optInt("type");
        balance = o.optInt("balance");
        total = o.optInt("total");
        pending = o.optInt("pending");
        withdrawn = o.optInt("withdrawn");
        reward = o.optInt("reward");
        fansCount = o.optInt("fans_num");
        guildCount = o.optInt("guild_num");
        weekIncome = o.optInt("week_income");
        monthIncome = o.optInt("month_income");
        fansStatus = o.optInt("fans_status");
        zfbAccount = o.optString("zfb_account");
        zfbName = o.optString("zfb_name");
        zfbTip = o.optString("zfb_tip");
        account = o.optString("account");
        name = o.optString("name");
        // A missing or non-numeric "rate" reads as 0.
        rate = o.optDouble("rate", 0);
        redPacketCount = o.optInt("red_packet_num");
        JSONArray list = o.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, and that null is added
            // as it is.
            records.add(list.optJSONObject(i));
        }
    }
}
