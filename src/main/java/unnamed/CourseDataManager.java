package unnamed;

import com.qk.freshsound.main.account.MyInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The courses (the server's paid albums): lists by category, special list or anchor, a course's
 * page, and the course last handed to a share.
 */
public class CourseDataManager extends BaseManager {
    public static CourseDataManager instance;

    /**
     * The course whose poster was last sent to a share.
     */
    public long shareCourseId;

    public static synchronized CourseDataManager getInstance() {
        if (instance == null) {
            instance = new CourseDataManager();
        }
        return instance;
    }

    public CourseListData getCourseListByType(int typeId) {
        return loadList(1, typeId);
    }

    public CourseListData getCourseListBySpecial(int specialType) {
        return loadList(2, specialType);
    }

    public CourseListData getCourseListByAnchor(long anchorUid) {
        return loadList(3, anchorUid);
    }

    /**
     * The first page of a list, or null when the request fails.
     */
    public CourseListData loadList(int type, long key) {
        CourseListData data = new CourseListData();
        data.type = type;
        data.key = key;
        List<CourseInfo> page = loadPage(data, 0);
        if (page == null) {
            return null;
        }
        data.courses.addAll(page);
        data.setNoDateFlag(page.isEmpty());
        return data;
    }

    /**
     * The list's next page (the caller adds it to the list's courses); null when the request fails.
     */
    public List<CourseInfo> loadMore(CourseListData data) {
        return loadPage(data, data.cursor != null ? Integer.parseInt(data.cursor) : data.courses.size());
    }

    public List<CourseInfo> loadPage(CourseListData data, int offset) {
        String url = UrlBuilder.buildUrl("app/getCourseList", "uid", MyInfo.getUid(),
                "type_id", data.type == 1 ? data.key : 0, "special_type", data.type == 2 ? data.key : 0,
                "anchor_uid", data.type == 3 ? data.key : 0, "offset", offset);
        if (!UrlBuilder.fetch(data, url, true)) {
            return null;
        }
        JSONObject o = data.getData();
        data.remainCount = o.optInt("remain_count");
        data.cursor = o.has("cursor") ? o.optString("cursor") : null;
        List<CourseInfo> page = new ArrayList<>();
        JSONArray list = o.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            page.add(new CourseInfo(list.optJSONObject(i)));
        }
        return page;
    }

    /**
     * A course's page with its lessons, or null when the request fails.
     */
    public CourseInfo getCourseInfo(long courseId) {
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, UrlBuilder.buildUrl("app/getCourseInfo", "uid", MyInfo.getUid(), "id", courseId), true)) {
            return null;
        }
        CourseInfo info = new CourseInfo(res.getData());
        info.setNoDateFlag(false);
        return info;
    }

    @Override
    public void reset() {
        shareCourseId = 0;
    }
}
