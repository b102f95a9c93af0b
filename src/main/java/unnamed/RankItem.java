package unnamed;

import org.json.JSONObject;

/**
 * One line of a program's reward rank: who gave (uid, nickname, avatar), how many coins, and the
 * place (0 when outside the ranked ones).
 */
public class RankItem {
    public long uid;
    public String nickname;
    public String avatar;
    public int coins;
    public int rank;

    public RankItem(JSONObject json) {
        uid = json.optLong("uid");
        nickname = json.optString("name");
        avatar = json.optString("head");
        coins = json.optInt("coins");
        rank = json.optInt("rank");
    }
}
