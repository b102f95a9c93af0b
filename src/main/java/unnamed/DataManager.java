package unnamed;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The radio screens' data: anchors, fans, channels, specials and an anchor's live replays, fetched
 * from the server and kept for the screen that shows them.
 */
public class DataManager extends BaseManager {
    public static DataManager instance;

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * An anchor's live replays, newest first; null when they can't be had (the request says why).
     */
    public List<ReplayItem> getReplayList(long uid) {
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, UrlBuilder.buildUrl("live/replayList", "uid", uid), true)) {
            return null;
        }
        List<ReplayItem> items = new ArrayList<>();
        JSONArray list = res.getData().optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(new ReplayItem(list.optJSONObject(i)));
        }
        return items;
    }

    /**
     * The programs of an album (its page on the server), with their anchor; null when the album
     * can't be had (the request says why).
     */
    public List<ProgramInfo> getSpecialPrograms(long specialId) {
        com.qk.freshsound.module.program.SpecialPageInfo page = ProgramRepository.getInstance().getSpecialPage(specialId);
        if (page == null) {
            return null;
        }
        List<ProgramInfo> items = new ArrayList<>();
        for (int i = 0; page.list != null && i < page.list.size(); i++) {
            com.qk.freshsound.bean.ProgramBean bean = page.list.get(i);
            ProgramInfo info = new ProgramInfo();
            info.id = bean.id;
            info.uid = bean.uid;
            info.name = bean.name;
            info.head = bean.head;
            info.title = bean.title;
            info.pic = bean.cover;
            info.url = bean.audioUrl;
            info.duration = bean.audioDur / 1000;
            items.add(info);
        }
        return items;
    }

    /**
     * A page of the anchor's fans, after the fan whose tms is given (0: the first page); null when
     * they can't be had (the request says why).
     */
    public FansDetail getFans(long uid, long ytime) {
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, ApiRequests.getFansList(AppConfig.getUid(), uid, 0, 0, ytime), true)) {
            return null;
        }
        FansDetail detail = new FansDetail();
        detail.num = res.getData().optInt("num");
        JSONArray list = res.getData().optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            FanItem item = new FanItem();
            item.uid = list.optJSONObject(i).optLong("uid");
            item.nickname = list.optJSONObject(i).optString("name");
            item.head = list.optJSONObject(i).optString("head");
            item.relation = list.optJSONObject(i).optInt("is_flw") == 1 ? 2 : 1;
            item.tms = list.optJSONObject(i).optLong("tms");
            detail.list.add(item);
        }
        return detail;
    }

    /**
     * The channels of a type (0 channel, 1 scene, 2 mood); null when they can't be had (the
     * request says why).
     */
    public List<ChannelInfo> getChannelList(int type) {
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, UrlBuilder.buildUrl("app/getChannelList", "type", type), true)) {
            return null;
        }
        List<ChannelInfo> items = new ArrayList<>();
        JSONArray list = res.getData().optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            ChannelInfo info = new ChannelInfo();
            info.readJson(list.optJSONObject(i));
            items.add(info);
        }
        return items;
    }

    /**
     * Fills a channel with its page and programs; false when it can't be had (the request says why).
     */
    public boolean getChannel(ChannelInfo info) {
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, UrlBuilder.buildUrl("app/getChannelInfo", "id", info.id), true)) {
            return false;
        }
        info.programs.clear();
        info.readJson(res.getData());
        return true;
    }

    /** Follows or unfollows a channel; false when the server refuses (the request says why). */
    public boolean followChannel(long id, boolean follow) {
        return UrlBuilder.fetchOk(UrlBuilder.buildUrl("app/followChannel", "id", id, "type", follow ? 1 : 0), true);
    }

    /**
     * Fills an anchor's radio page with the anchor's card and programs; false when the anchor
     * can't be had (the request says why).
     */
    public boolean getRadioInfo(RadioInfo info) {
        com.qk.live.bean.LiveUserBean user = LiveRoomRepository.getInstance().getUserInfo(info.uid, null, true);
        java.util.List<com.qk.freshsound.bean.ProgramBean> list = UserDataManager.getInstance().getProgramList(info.uid, 0);
        if (user == null || list == null) {
            return false;
        }
        info.name = user.name;
        info.profileExtra = user.name;
        info.head = user.head;
        info.isFollow = user.flwState >= 2;
        info.programs.clear();
        for (com.qk.freshsound.bean.ProgramBean bean : list) {
            ProgramInfo program = new ProgramInfo();
            program.id = bean.id;
            program.uid = bean.uid;
            program.title = bean.title;
            program.duration = bean.audioDur / 1000;
            info.programs.add(program);
        }
        return true;
    }

    /** The anchors page: the top five, some at random, the list, and its notice. */
    public List<AnchorItem> topAnchors;
    public List<AnchorItem> randomAnchors;
    public List<AnchorItem> anchorList;
    public String anchorNotice;

    /** Loads the anchors page; false when it can't be had (the request says why). */
    public boolean loadAnchors() {
        BaseResponse res = new BaseResponse();
        if (!UrlBuilder.fetch(res, UrlBuilder.buildUrl("app/getAnchorList", "uid", AppConfig.getUid()), true)) {
            return false;
        }
        topAnchors = anchors(res.getData().optJSONArray("top_list"));
        randomAnchors = anchors(res.getData().optJSONArray("random_list"));
        anchorList = anchors(res.getData().optJSONArray("list"));
        anchorNotice = res.getData().optString("notice");
        return true;
    }

    private static List<AnchorItem> anchors(JSONArray list) {
        List<AnchorItem> items = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            items.add(new AnchorItem(list.optJSONObject(i)));
        }
        return items;
    }
}
