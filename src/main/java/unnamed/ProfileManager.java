/*
 * Fetches and parses profile data for the current user and for other users through ApiRequests,
 * filling ProfileInfo objects and the local store. Most methods follow one pattern: call
 * ApiRequests, usually with MyInfo.getUid(), check the reply with UrlBuilder.checkResult, parse it
 * with ApiConnection.parseJson, and return null, 0, false or an empty string when the check or the
 * parsing fails. The class also builds the device-info text for the dialog that showDeviceInfo
 * starts. It submits profile edits and returns the server's timestamp or an error code.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.profile.ProfileCoverInfo;
import com.qk.freshsound.module.profile.ProfileInfo;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.ShareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileManager extends BaseManager {
    public static ProfileManager instance;

    /**
     * Created on the first call; synchronized so concurrent first calls still produce one
     * instance.
     */
    public static synchronized ProfileManager getInstance() {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    /**
     * Returns Boolean TRUE when the server reports a type of 2 or more and FALSE for lower types;
     * type 1 gives FALSE. It returns null when the request fails or the integer type field is
     * missing.
     */
    public Object getVipStatus() {
        String requestResult = ApiRequests.getSvipInfo(MyInfo.getUid());
        if (UrlBuilder.checkResult(requestResult, true)) {
            JSONObject jsonObject = ApiConnection.parseJson(requestResult);
            try {
                return Boolean.valueOf(jsonObject.getInt("type") >= 2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the follow state of uid relative to the current user. A failed request or a missing
     * state field also returns 0, so that result cannot be told apart from a real state of 0.
     */
    public int getFollowState(long uid) {
        String result = ApiRequests.getFollowState(MyInfo.getUid(), uid);
        if (UrlBuilder.checkResult(result, true)) {
            JSONObject jsonObject = ApiConnection.parseJson(result);
            try {
                return jsonObject.getInt("state");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Sends all uids joined by JsonListUtils in one request and maps each returned uid to its
     * state. Uids absent from the reply are absent from the map, and a repeated uid keeps its last
     * state. One malformed entry drops the whole map and returns null.
     */
    public HashMap<Long, Integer> getFollowStates(List<Long> uids) {
        String paramStr = JsonListUtils.join(uids);
        String result = ApiRequests.getFollowStateList(MyInfo.getUid(), paramStr);
        if (UrlBuilder.checkResult(result, true)) {
            JSONObject jsonObject = ApiConnection.parseJson(result);
            HashMap<Long, Integer> stateMap = new HashMap<>();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    stateMap.put(item.getLong("uid"), item.getInt("state"));
                }
                return stateMap;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Reads only the local store; no request is made.
     */
    public ProfileInfo getProfileInfo(long uid) {
        return LocalDbManager.getProfile(uid);
    }

    /**
     * Returns an empty string, not null, when the request fails or text is missing.
     */
    public String getNoticeText() {
        String result = ApiRequests.getNameModifyText(MyInfo.getUid());
        if (UrlBuilder.checkResult(result, true)) {
            JSONObject jsonObject = ApiConnection.parseJson(result);
            try {
                return jsonObject.getString("text");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * The request carries tms, the cached profile's timestamp. A passed-in profileInfo supplies
     * its own tms without reading the store. With no passed or stored profile, a fresh ProfileInfo
     * is filled and tms is 0.
     */
    public boolean fetchProfile(long uid, ProfileInfo profileInfo) {
        long tms = 0;
        if (profileInfo == null) {
            profileInfo = LocalDbManager.getProfile(uid);
            if (profileInfo == null) {
                profileInfo = new ProfileInfo();
                tms = 0;
            } else {
                tms = profileInfo.tms;
            }
        } else {
            tms = profileInfo.tms;
        }

        String result = ApiRequests.getProfile(MyInfo.getUid(), uid, tms);
        if (UrlBuilder.checkResult(result, true)) {
            JSONObject jsonObject = ApiConnection.parseJson(result);
            try {
                // Follow, block and chat fields describe the relation to another user, so they are
                // set only when uid is not the current user.
                if (uid != MyInfo.getUid()) {
                    profileInfo.flwState = jsonObject.optInt("flw_state");
                    profileInfo.blackState = jsonObject.optInt("black_state");
                    profileInfo.isCanChat = jsonObject.optBoolean("can_chat");
                }
                profileInfo.isUnregister = jsonObject.optBoolean("is_unregister");
                profileInfo.violation = jsonObject.optString("violation");
                profileInfo.isBan = jsonObject.optBoolean("is_ban");
                profileInfo.liveUid = jsonObject.optInt("live_uid");
                profileInfo.isAnchor = jsonObject.optBoolean("is_anchor");
                profileInfo.isJoinFansClub = jsonObject.optBoolean("join_fans_club");
                profileInfo.headFrame = jsonObject.optString("head_frame");
                profileInfo.headDecorate = jsonObject.optString("head_decorate");
                profileInfo.myFollowNum = jsonObject.optInt("my_follow_num");
                profileInfo.followMeNum = jsonObject.optInt("follow_me_num");
                profileInfo.noChatDes = jsonObject.optString("no_chat_des");
                profileInfo.share = ShareBean.getInfo(jsonObject);

                // achvList is replaced only when the array has entries; an empty or absent list
                // leaves whatever a passed-in profileInfo already held.
                if (jsonObject.has("medal_url_list")) {
                    JSONArray medalArray = jsonObject.getJSONArray("medal_url_list");
                    int count = medalArray.length();
                    if (count > 0) {
                        profileInfo.achvList = new ArrayList<>();
                        for (int i = 0; i < count; i++) {
                            profileInfo.achvList.add(medalArray.getString(i));
                        }
                    }
                }

                profileInfo.liveState = jsonObject.optInt("live_state");
                profileInfo.signTypeUrl = jsonObject.optString("sign_type_url");
                // Unlike the optional fields around it, this key is read with getString, so a
                // reply without it throws. The method then returns false, and the fields set above
                // remain on profileInfo.
                profileInfo.qkAuthDes = jsonObject.getString("qk_auth_des");
                profileInfo.activityMedal1 = jsonObject.optString("activity_medal_1");
                profileInfo.activityMedal2 = jsonObject.optString("activity_medal_2");

                // Same rule as the medal list: the list is replaced only when the reply has a
                // non-empty array.
                JSONArray rankArray = jsonObject.optJSONArray("rank_head_list");
                if (rankArray != null && rankArray.length() > 0) {
                    profileInfo.rankHeadList = new ArrayList<>();
                    int count = rankArray.length();
                    for (int i = 0; i < count; i++) {
                        profileInfo.rankHeadList.add(rankArray.optString(i));
                    }
                }

                profileInfo.programNum = jsonObject.optInt("program_num");
                profileInfo.albumNum = jsonObject.optInt("album_num");
                profileInfo.likeNum = jsonObject.optInt("like_num");
                profileInfo.fansName = jsonObject.optString("fans_name");
                profileInfo.fansClubNum = jsonObject.optInt("fans_club_num");
                profileInfo.isOpenDHFan = jsonObject.optBoolean("open_dhfan");
                profileInfo.isDHFan = jsonObject.optBoolean("is_dhfan");

                // saveProfile is called only here, so the fields set above reach the local store
                // only when the reply has a profile object.
                if (jsonObject.has("profile")) {
                    profileInfo.getProfile(false, jsonObject.getJSONObject("profile"));
                    profileInfo.saveProfile();
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * checkListResult fills baseList from the reply. select_id and custom_url become its index and
     * info, and each list item is read into a ProfileCoverInfo. Failure returns null.
     */
    public List<ProfileCoverInfo> getProfileCovers() {
        String result = ApiRequests.getProfileCoverList(MyInfo.getUid());
        BaseList<ProfileCoverInfo> baseList = new BaseList<>();
        if (UrlBuilder.checkListResult(baseList, result, true)) {
            try {
                JSONObject jsonObject = baseList.getData();
                baseList.setIndex(jsonObject.optInt("select_id"));
                baseList.setInfo(jsonObject.optString("custom_url"));
                JSONArray array = jsonObject.getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    ProfileCoverInfo info = new ProfileCoverInfo();
                    info.readJson(array.getJSONObject(i));
                    baseList.add(info);
                }
                return baseList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns the list SpecialBean builds from the data's list array, not baseList itself; null
     * when the check fails.
     */
    public BaseList<SpecialBean> getSpecialList(long uid, long page) {
        String result = ApiRequests.getProfileSpecialList(uid, page);
        BaseList<SpecialBean> baseList = new BaseList<>();
        if (UrlBuilder.checkListResult(baseList, result, true)) {
            return SpecialBean.getSpecialList(baseList.getData(), "list");
        }
        return null;
    }

    /**
     * force is passed to checkResult as its second argument where the other methods pass true.
     * Missing any of the five fields returns null instead of a partial ProfileInfo.
     */
    public ProfileInfo fetchUserInfo(long uid, boolean force) {
        String result = ApiRequests.getSimpleProfile(uid);
        if (UrlBuilder.checkResult(result, force)) {
            JSONObject jsonObject = ApiConnection.parseJson(result);
            ProfileInfo info = new ProfileInfo();
            try {
                info.uid = jsonObject.getLong("uid");
                info.name = jsonObject.getString("name");
                info.head = jsonObject.getString("head");
                info.sex = jsonObject.getInt("gender");
                info.birthday = jsonObject.getString("birthday");
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Builds labelled text with one field per line and no newline after the last. The agent line
     * appears only for a non-empty agent, and the app line only when the key exists. A failed
     * request returns null.
     */
    public final String buildDeviceInfo(long uid) {
        String result = ApiRequests.getProfileMobileInfo(MyInfo.getUid(), uid);
        if (UrlBuilder.checkResult(result, true)) {
            JSONObject jsonObject = ApiConnection.parseJson(result);
            StringBuffer sb = new StringBuffer();

            sb.append("用户类型：" + jsonObject.optString("user") + "\n");
            String agent = jsonObject.optString("agent");
            if (!TextUtils.isEmpty(agent)) {
                sb.append("经  纪  人：" + agent + "\n");
            }

            sb.append("操作系统：");
            int ct = jsonObject.optInt("ct");
            // ct 1 adds no system name; 2 and 3 add fixed names; any other value adds the number
            // itself. For example, ct 5 with os 10 gives the label then 5 10. A missing os shows
            // as the text null.
            switch (ct) {
                case 1:
                    break;
                case 2:
                    sb.append("Android");
                    break;
                case 3:
                    sb.append("WinPhone");
                    break;
                default:
                    sb.append(ct);
                    break;
            }
            sb.append(" " + jsonObject.opt("os") + "\n");

            if (jsonObject.has("app")) {
                sb.append("应用名称：" + jsonObject.optString("app") + "\n");
            }
            sb.append("应用版本：" + jsonObject.optString("version") + "\n");
            sb.append("来源渠道：" + jsonObject.optString("channel") + "\n");
            sb.append("当前渠道：" + jsonObject.optString("cur_channel") + "\n");

            // A live_ct of 1 writes PC plus the pccv value; any other value, including a missing
            // field, writes the phone label.
            if (jsonObject.optInt("live_ct") == 1) {
                sb.append("直播设备：PC " + jsonObject.optString("pccv") + "\n");
            } else {
                sb.append("直播设备：手机\n");
            }

            sb.append("手机型号：" + jsonObject.optString("device") + "\n");
            sb.append("屏幕宽高：" + jsonObject.optString("screen") + "\n");
            sb.append("运营商名：" + jsonObject.optString("operator") + "\n");
            sb.append("网络模式：" + jsonObject.optString("net"));

            return sb.toString();
        }
        return null;
    }

    /**
     * Attaches the listener only when MyInfo.checkSuper or MyInfo.checkLiveQK is true; otherwise
     * the view is left as it was. Returning true consumes the long click.
     */
    public void setDeviceInfoOnLongClick(final BaseActivity activity, View view, final long uid, final String title) {
        if (MyInfo.checkSuper() || MyInfo.checkLiveQK()) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeviceInfo(activity, uid, title);
                    return true;
                }
            });
        }
    }

    public final void showDeviceInfo(BaseActivity activity, long uid, String title) {
        // The task is neither stored nor called after construction; building it is all this method
        // does.
        new DeviceInfoDialogTask(this, activity, "正在查询...", false, uid, title, activity);
    }

    /**
     * Chain: submitProfile passes flag false to submitProfileWith, which passes that flag and
     * false to submitProfileRequest. updateProfile goes straight to submitProfileRequest.
     */
    public long submitProfile(JSONObject items) {
        return submitProfileWith(items, false);
    }

    public long submitProfileWith(JSONObject items, boolean flag) {
        return submitProfileRequest(items, flag, false);
    }

    public long submitProfileRequest(JSONObject items, boolean flag1, boolean flag2) {
        String result = ApiRequests.updateProfile(MyInfo.getUid(), items, flag1, flag2);
        int responseCode = UrlBuilder.getCode(result);

        // these error codes are handed back to the caller as they are
        if (responseCode == -1002) {
            return responseCode;
        }

        // With flag1 true, -80205 and -1001 are not returned here; they go through checkResult
        // like any other reply.
        if (!flag1) {
            if (responseCode == -80205) {
                return responseCode;
            } else if (responseCode == -1001) {
                return responseCode;
            }
        }

        // Success returns the reply's tms, or 0 when it is absent; the error codes above are
        // negative, so they stay distinct from timestamps.
        if (UrlBuilder.checkResult(result, true)) {
            JSONObject jsonObject = ApiConnection.parseJson(result);
            return jsonObject.optLong("tms");
        }
        return 0L;
    }

    public long updateProfile(JSONObject items, boolean flag1, boolean flag2) {
        return submitProfileRequest(items, flag1, flag2);
    }

    /**
     * Sends the cover id and custom URL as a plain profile submit with flag false; a JSONException
     * while building the object gives 0.
     */
    public long saveCover(int coverId, String custom) {
        try {
            JSONObject cover = new JSONObject();
            cover.put("cover", coverId);
            cover.put("cover_url", custom);
            return submitProfile(cover);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * Unlike getVipStatus, this queries info.uid rather than the current user, stores type and
     * expiry on info and saves it locally. A null info, failed check or missing type returns false
     * without saving; a missing expire becomes 0.
     */
    public boolean loadSvipInfo(ProfileInfo info) {
        if (info == null) {
            return false;
        }
        String result = ApiRequests.getSvipInfo(info.uid);
        if (UrlBuilder.checkResult(result, true)) {
            JSONObject jsonObject = ApiConnection.parseJson(result);
            try {
                info.svipType = jsonObject.getInt("type");
                info.svipExpire = jsonObject.optLong("expire");
                info.saveProfile();
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Does nothing.
     */
    @Override
    public void release() {}
}
