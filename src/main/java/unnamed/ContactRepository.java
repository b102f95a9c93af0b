package unnamed;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.contact.ContactBean;
import com.qk.freshsound.module.contact.ContactFollowBean;
import com.qk.lib.common.base.BaseList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one user's contact lists by type: 1 mutual follows, 2 all follows, 3 fans, 4 core fans.
 */
public class ContactRepository {

    public static ContactRepository create() {
        return new ContactRepository();
    }

    /**
     * The first page of the list.
     */
    public ContactFollowBean fetchContacts(long uid, int type) {
        return fetchFollowList(uid, type, 0, null);
    }

    /**
     * The page after the entry with time tms; uidList is the uid_list of the page before, so the
     * server skips those it already sent. Returns null when the request or the parsing fails.
     */
    public ContactFollowBean fetchFollowList(long uid, int type, long tms, List<Long> uidList) {
        String url = ApiRequests.getContactList(MyInfo.getUid(), uid, type, tms, IdListJoiner.join(uidList));
        ContactFollowBean response = new ContactFollowBean();
        if (UrlBuilder.request(response, url, true)) {
            try {
                response.readData();
                JSONObject data = response.getData();
                response.follow_me_num = data.optInt("follow_me_num");
                response.follow_num = data.optInt("follow_num");
                response.my_follow_num = data.optInt("my_follow_num");
                response.list = new BaseList<>();
                JSONArray array = data.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        ContactBean contact = new ContactBean();
                        // Entries without a positive uid are skipped.
                        if (contact.getInfo(array.getJSONObject(i))) {
                            response.list.add(contact);
                        }
                    }
                }
                return response;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
