/*
 * Builds a course from one JSON object using org.json's opt getters, so a missing key gives a
 * default (0, false or an empty string) instead of an exception. The follow state defaults to 1,
 * and the view and like counts default to "0". Lessons are parsed only when "program_list" is
 * present. Each lesson is filled from its own object and then stamped with the course's id, anchor
 * uid, name, avatar and cover, so it can be played or shown without its course.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A course (a paid album): its name, cover, update state, price and original price in fen, its
 * anchor with the viewer's follow state (1 none, 2 followed, 3 mutual), counts, whether the viewer
 * bought it, the reward a share earns, and (on the course's page) its lessons.
 */
public class CourseInfo extends BaseResponse {
    public long id;
    public String name;
    public String coverUrl;
    public boolean isFinished;
    public String latestChapter;
    public long updateTime;
    public int price;
    public int originalPrice;
    public int programCount;
    public long anchorUid;
    public String anchorName;
    public String anchorAvatar;
    public String anchorIntro;
    public int followStatus;
    public String viewCount;
    public String likeCount;
    public boolean isBought;
    public int shareReward;
    public List<ProgramInfo> programs;

    public CourseInfo(JSONObject o) {
        id = o.optLong("id");
        name = o.optString("name");
        coverUrl = o.optString("cover");
        isFinished = o.optBoolean("is_finish");
        latestChapter = o.optString("latest");
        updateTime = o.optLong("update_tms");
        price = o.optInt("price");
        originalPrice = o.optInt("original_price");
        programCount = o.optInt("program_num");
        anchorUid = o.optLong("uid");
        anchorName = o.optString("anchor_name");
        anchorAvatar = o.optString("anchor_head");
        anchorIntro = o.optString("anchor_des");
        // A missing follow state counts as 1, the "none" state, so a viewer is never taken as
        // following by default.
        followStatus = o.optInt("follow_state", 1);
        // The counts are kept as strings, as sent, and default to "0" rather than to an empty
        // string.
        viewCount = o.optString("view_num", "0");
        likeCount = o.optString("like_num", "0");
        isBought = o.optBoolean("is_buy");
        shareReward = o.optInt("share_reward");
        // programs stays null when the key is absent, so readers must check for null; an empty
        // array gives an empty list instead.
        JSONArray lessons = o.optJSONArray("program_list");
        if (lessons != null) {
            programs = new ArrayList<>();
            for (int i = 0; i < lessons.length(); i++) {
                JSONObject l = lessons.optJSONObject(i);
                ProgramInfo info = new ProgramInfo();
                info.id = l.optLong("id");
                info.title = l.optString("title");
                info.index = l.optInt("index");
                info.duration = l.optInt("duration");
                info.isFree = l.optBoolean("is_free");
                info.vipType = l.optInt("vip_type");
                // These copies read fields assigned above, so the lesson loop must stay after them
                // or every lesson gets default values.
                info.courseId = id;
                info.uid = anchorUid;
                info.name = anchorName;
                info.head = anchorAvatar;
                info.pic = coverUrl;
                programs.add(info);
            }
        }
    }
}
