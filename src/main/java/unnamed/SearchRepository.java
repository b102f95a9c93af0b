/*
 * Turns search responses from ApiRequests into lists of SearchResultInfo rows for display, and
 * also loads hot anchors and reports clicks. searchAll builds one mixed list: up to three single
 * top hits, then user, live and party sections. Each section opens with a header row and gets a
 * footer row when three or more items came back. searchByType pages through one result kind and
 * uses the shared seenIds list to skip items already returned on earlier pages. The class is
 * reached through a lazily created singleton, so seenIds is shared by every caller, and both
 * search methods return null on failure.
 */
package unnamed;

import com.qk.freshsound.bean.AnchorBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.freshsound.module.search.SearchResultInfo;
import com.qk.lib.common.base.BaseList;
import com.qk.live.bean.LiveListBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchRepository extends BaseManager {

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    public static SearchRepository instance;

    /**
     * Holds the id or uid of each item searchByType has added since the last page-0 call.
     */
    public List<Long> seenIds;

    /**
     * Synchronized so that two threads racing on the first call cannot build two instances.
     */
    public synchronized static SearchRepository getInstance() {
        if (instance == null) {
            instance = new SearchRepository();
        }
        return instance;
    }

    /**
     * Nothing to clear here; seenIds is reset only by a page-0 searchByType call.
     */
    @Override
    public void reset() {

    }

    /**
     * On success, returns the mixed list with response code 1. Returns null when the response
     * check fails or when any entry in the three arrays cannot be read as a JSON object; in that
     * case the rows built so far are dropped.
     */
    public BaseList<SearchResultInfo> searchAll(String key) {
        BaseList<SearchResultInfo> list = new BaseList<>();
        list.setNoDateFlag(false);
        String result = ApiRequests.getSearchKeysResult(key);
        BaseResponse response = new BaseResponse();
        if (ResponseChecker.check(response, result, true)) {
            list.setResponseCode(1);
            JSONObject object = response.getData();

            // The single top hits use optJSONObject, so a missing or non-object key just leaves
            // that row out instead of failing.
            JSONObject user = object.optJSONObject("user");
            if (user != null) {
                SearchResultInfo info1 = new SearchResultInfo(new AnchorBean(user));
                list.add(info1);
            }

            JSONObject live = object.optJSONObject("live");
            if (live != null) {
                LiveListBean bean = LiveListBean.getInfo(live);
                // The top live and party hits pass the bean's own mode, while the sectioned live
                // and party rows below pass the fixed values 0 and 3.
                SearchResultInfo info2 = new SearchResultInfo(bean, bean.mode);
                list.add(info2);
            }

            JSONObject party = object.optJSONObject("party");
            if (party != null) {
                LiveListBean bean = LiveListBean.getInfo(party);
                SearchResultInfo info3 = new SearchResultInfo(bean, bean.mode);
                list.add(info3);
            }

            try {
                // Each section has the same shape. For example, three users give a header row,
                // three user rows and one footer row, five rows in all; two users give three rows
                // and no footer.
                JSONArray userList = object.optJSONArray("user_list");
                if (userList != null && userList.length() > 0) {
                    list.add(new SearchResultInfo("用户"));
                    for (int i = 0; i < userList.length(); i++) {
                        JSONObject jsonObject = userList.getJSONObject(i);
                        AnchorBean bean = new AnchorBean(jsonObject);
                        SearchResultInfo info = new SearchResultInfo(bean);
                        list.add(info);
                    }
                    if (userList.length() >= 3) {
                        // The int passed to the footer row differs per section: 0 here, 4 for live
                        // and 5 for party.
                        SearchResultInfo info = new SearchResultInfo(0);
                        list.add(info);
                    }
                }

                JSONArray liveList = object.optJSONArray("live_list");
                if (liveList != null && liveList.length() > 0) {
                    list.add(new SearchResultInfo("直播"));
                    for (int i = 0; i < liveList.length(); i++) {
                        JSONObject jsonObject = liveList.getJSONObject(i);
                        LiveListBean bean = LiveListBean.getInfo(jsonObject);
                        SearchResultInfo info = new SearchResultInfo(bean, 0);
                        list.add(info);
                    }
                    if (liveList.length() >= 3) {
                        SearchResultInfo info = new SearchResultInfo(4);
                        list.add(info);
                    }
                }

                JSONArray partyList = object.optJSONArray("party_list");
                if (partyList != null && partyList.length() > 0) {
                    list.add(new SearchResultInfo("派对"));
                    for (int i = 0; i < partyList.length(); i++) {
                        JSONObject jsonObject = partyList.getJSONObject(i);
                        LiveListBean bean = LiveListBean.getInfo(jsonObject);
                        SearchResultInfo info = new SearchResultInfo(bean, 3);
                        list.add(info);
                    }
                    if (partyList.length() >= 3) {
                        SearchResultInfo info = new SearchResultInfo(5);
                        list.add(info);
                    }
                }
                // Reached only when every array entry parsed; the catch falls through to the null
                // below.
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Returns the same list object that carries the response, which is empty when the check fails.
     * If the "list" array is missing or an entry is not an object, getJSONArray or getJSONObject
     * throws and the anchors added so far are returned.
     */
    public List<AnchorBean> loadAnchors(long anchorId) {
        String result = ApiRequests.getSearchHotAnchorList(anchorId);
        BaseList<AnchorBean> list = new BaseList<>();
        if (ResponseChecker.check(list, result, false)) {
            try {
                JSONArray array = list.getData().getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    list.add(new AnchorBean(object));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Plain alias for loadAnchors.
     */
    public List<AnchorBean> getHotAnchors(long anchorId) {
        return loadAnchors(anchorId);
    }

    /**
     * Fetches one page of a single result kind chosen by type, and each kind reads its own array
     * key. Returns the filtered list, or an empty list for an unknown type once the check passes.
     * Returns null when the check fails or an entry cannot be read.
     */
    public BaseList<SearchResultInfo> searchByType(String key, int type, int page) {
        // Page 0 starts a fresh seenIds; later pages keep it, so any item whose id came back on an
        // earlier page is skipped. For example, if page 0 held ids 7 and 8 and page 1 returns 8
        // and 9, page 1 yields only 9.
        if (page == 0) {
            seenIds = new ArrayList<>();
        }
        BaseList<SearchResultInfo> list = new BaseList<>();
        list.setNoDateFlag(false);
        String result = ApiRequests.searchRecords(key, type, page);
        if (ResponseChecker.check(list, result, true)) {
            JSONObject data = list.getData();
            switch (type) {
                case 1: {
                    try {
                        JSONArray programArray = data.optJSONArray("program_list");
                        if (programArray != null && programArray.length() > 0) {
                            for (int i = 0; i < programArray.length(); i++) {
                                JSONObject object = programArray.getJSONObject(i);
                                ProgramBean bean = new ProgramBean(object);
                                // Program, special and playbill rows dedupe by id; user, live and
                                // party rows dedupe by uid.
                                if (!seenIds.contains(bean.id)) {
                                    seenIds.add(bean.id);
                                    SearchResultInfo info = new SearchResultInfo(bean);
                                    list.add(info);
                                }
                            }
                        }
                        return list;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached only after a JSONException, which leads to the final return null.
                break;
                case 2: {
                    try {
                        JSONArray specialArray = data.optJSONArray("special_list");
                        if (specialArray != null && specialArray.length() > 0) {
                            for (int i = 0; i < specialArray.length(); i++) {
                                JSONObject object = specialArray.getJSONObject(i);
                                SpecialBean bean = new SpecialBean(object);
                                if (!seenIds.contains(bean.id)) {
                                    seenIds.add(bean.id);
                                    SearchResultInfo info = new SearchResultInfo(bean);
                                    list.add(info);
                                }
                            }
                        }
                        return list;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 3: {
                    try {
                        JSONArray playbillArray = data.optJSONArray("theme_playbill_list");
                        if (playbillArray != null && playbillArray.length() > 0) {
                            for (int i = 0; i < playbillArray.length(); i++) {
                                JSONObject object = playbillArray.getJSONObject(i);
                                ThemePlaybillBean bean = new ThemePlaybillBean(object);
                                if (!seenIds.contains(bean.id)) {
                                    seenIds.add(bean.id);
                                    SearchResultInfo info = new SearchResultInfo(bean);
                                    list.add(info);
                                }
                            }
                        }
                        return list;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case 0: {
                    try {
                        JSONArray userArray = data.optJSONArray("user_list");
                        if (userArray != null && userArray.length() > 0) {
                            for (int i = 0; i < userArray.length(); i++) {
                                JSONObject object = userArray.getJSONObject(i);
                                AnchorBean bean = new AnchorBean(object);
                                if (!seenIds.contains(bean.uid)) {
                                    seenIds.add(bean.uid);
                                    SearchResultInfo info = new SearchResultInfo(bean);
                                    list.add(info);
                                }
                            }
                        }
                        return list;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                // This case does not return. The live rows stay in the list and control runs on
                // into case 5, which appends party rows under the same seenIds check, so a party
                // entry that shares a uid with a live row is dropped.
                case 4: {
                    try {
                        JSONArray liveArray = data.optJSONArray("live_list");
                        if (liveArray != null && liveArray.length() > 0) {
                            for (int i = 0; i < liveArray.length(); i++) {
                                JSONObject object = liveArray.getJSONObject(i);
                                LiveListBean bean = LiveListBean.getInfo(object);
                                if (!seenIds.contains(bean.uid)) {
                                    seenIds.add(bean.uid);
                                    SearchResultInfo info = new SearchResultInfo(bean, bean.mode);
                                    list.add(info);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the other cases, a read failure returns null here directly
                        // instead of breaking out.
                        return null;
                    }
                }
                // live results are followed by party results
                case 5: {
                    try {
                        JSONArray partyArray = data.optJSONArray("party_list");
                        if (partyArray != null && partyArray.length() > 0) {
                            for (int i = 0; i < partyArray.length(); i++) {
                                JSONObject object = partyArray.getJSONObject(i);
                                LiveListBean bean = LiveListBean.getInfo(object);
                                if (!seenIds.contains(bean.uid)) {
                                    seenIds.add(bean.uid);
                                    SearchResultInfo info = new SearchResultInfo(bean, bean.mode);
                                    list.add(info);
                                }
                            }
                        }
                        // Returns the combined live and party list for type 4, as well as the
                        // party-only list for type 5.
                        return list;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                default:
                    return list;
            }
        }
        return null;
    }

    public BaseList<SearchResultInfo> search(String key, int type, int page) {
        return searchByType(key, type, page);
    }

    /**
     * Submits the search action with the given pair through ApiRequests and reports whether
     * ResponseChecker accepts the reply.
     */
    public boolean fetchFlag(int searchResult, long index) {
        return ResponseChecker.checkResult(ApiRequests.submitSearchAction(searchResult, index), false);
    }

    /**
     * Alias for fetchFlag.
     */
    public boolean reportClick(int searchResult, long index) {
        return fetchFlag(searchResult, index);
    }
}
