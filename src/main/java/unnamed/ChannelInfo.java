/*
 * readJson fills a channel from its JSON and turns each entry of "list" into a ProgramInfo with
 * id, uid, title and duration.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A radio channel (type 0 channel, 1 scene, 2 mood): its name, cover, counts, whether the user
 * follows it, and its programs.
 */
public class ChannelInfo {
    public long id;
    public int type;
    public String name;
    public String cover;
    public String des;
    public int playNum;
    public int programNum;
    public int shareNum;
    public int followNum;
    public boolean isFollow;
    public List<ProgramInfo> programs = new ArrayList<>();

    public void readJson(JSONObject json) {
        // id, type and name keep their current values when their key is absent; the other fields
        // fall back to 0, "" or false.
        id = json.optLong("id", id);
        type = json.optInt("type", type);
        name = json.optString("name", name);
        cover = json.optString("cover");
        des = json.optString("des");
        playNum = json.optInt("play_num");
        programNum = json.optInt("program_num");
        shareNum = json.optInt("share_num");
        followNum = json.optInt("follow_num");
        // Only an is_follow of 1 counts as following; 0, 2 or a missing key all give false.
        isFollow = json.optInt("is_follow") == 1;
        // Programs are appended, so entries from an earlier readJson stay in the list.
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            ProgramInfo program = new ProgramInfo();
            program.id = item.optLong("id");
            program.uid = item.optLong("uid");
            program.title = item.optString("title");
            // Integer division drops the remainder: an audio_dur of 90500 becomes 90.
            program.duration = item.optInt("audio_dur") / 1000;
            programs.add(program);
        }
    }
}
