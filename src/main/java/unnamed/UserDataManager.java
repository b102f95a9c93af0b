/*
 * Singleton that fetches and caches the current user's server data. Each request method builds a
 * URL through ApiRequests, runs it through UrlBuilder or ApiConnection, parses the JSON and
 * returns a bean, or null or an empty value on failure. Some methods also store results in public
 * fields. updateMyInfo fills the unread counters and red-dot flags read by hasNewNotice, and
 * loadMyFans keeps fan lists and paging timestamps. loadFansClub fills contacts and fans-club
 * state, and loadMoreContacts later extends those contacts.
 */
package unnamed;

import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.bean.MeBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.RecentListenBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.VisitorBean;
import com.qk.freshsound.bean.WalletBean;
import com.qk.freshsound.gson.FansClubAnchorInfo;
import com.qk.freshsound.gson.MyFansNewInfo;
import com.qk.freshsound.gson.MyJoinFansClubInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.contact.ContactBean;
import com.qk.freshsound.module.me.AuthSuccessBean;
import com.qk.freshsound.module.me.DHFanListInfo;
import com.qk.freshsound.module.me.HonorMedalInfo;
import com.qk.freshsound.module.me.MyAuthInfo;
import com.qk.freshsound.module.me.QyUserInfo;
import com.qk.freshsound.module.profile.ProfileInfo;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.bean.CouponBean;
import com.qk.lib.common.bean.WebBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户网络数据管理类
 */

public class UserDataManager extends BaseManager {

    public static UserDataManager instance = null;
    /**
     * Synchronized lazy creation, so concurrent first calls still produce a single instance.
     */
    public static synchronized UserDataManager getInstance() {
        if (instance == null) {
            instance = new UserDataManager();
        }
        return instance;
    }


    /**
     * Clears counters, paging timestamps and red-dot flags, and unlocks updateMyInfo. It leaves
     * defaultName, the cached lists and the fans-club name and open flag untouched.
     */
    @Override
    public void resetState() {
        //重置数据

        followMeAdd = 0;
        visitorAdd = 0;

        fansTms = 0;
        fansTms2 =0;
        newFansTms = 0;

        updatingMyInfo = false;
        pendingRefresh = false;


        bagPoint = false;
        medalPoint = false;

        taskPoint = false;
        createPoint = false;

    }

    //////////////////////////////////////////////////////////////////////////////////////////
    /// 待读状态

    public int visitorAdd = 0;
    /**
     * These counters and flags are written only by updateMyInfo from the server's MeBean and
     * cleared by resetState.
     */
    public int followMeAdd = 0;
    public boolean bagPoint = false;
    public boolean medalPoint = false;
    public boolean taskPoint = false;
    public boolean createPoint = false;
    public boolean defaultName = false;

    /**
     * True when either counter is positive or any of the four dot flags is set. For example,
     * visitorAdd 0, followMeAdd 0 and taskPoint true gives true; defaultName is not consulted.
     */
    public boolean hasNewNotice() {
        return followMeAdd > 0 || createPoint || taskPoint || bagPoint || medalPoint || visitorAdd > 0;
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    /// 动态数据

    public long fansTms = 0;//为更新加载做准备
    /**
     * fansTms and newFansTms hold the tms of the last fan in the most recent page of each list,
     * set by loadMyFans; they stay 0 for an empty page.
     */
    public long newFansTms = 0;//为更新加载做准备

    /**
     * loadMyFans replaces fansList for types 0 and 2 and replaces newFansList on every successful
     * load.
     */
    public List<MyFansNewInfo.FansClass> fansList = null;
    public List<MyFansNewInfo.FansClass> newFansList = null;

    /**
     * Always returns the response object, even when fillResult fails, so callers must check its
     * status themselves.
     */
    public BaseResponse fetchRecentPage(long uid, String tms) {
        BaseResponse ret = new BaseResponse();
        String url = ApiRequests.acceptChargeGift(MyInfo.getUid(), uid, tms);
        UrlBuilder.fillResult(ret, url, true);
        return ret;
    }

    /// 提交听单
    public BaseResponse submitAudioBookIds(List<AudioBookBean> audioBookList) {
        // Sends one {id, special_id} object per entry, leaving out special_id when there is no
        // special and skipping entries with no program. For example, three entries, one with no
        // program, give two objects. A null list throws here.
        JSONArray jsonArray = new JSONArray();
        for(int i = 0 ; i < audioBookList.size() ; i ++) {
            AudioBookBean audioBook = audioBookList.get(i);
            if(audioBook.program == null) {
                continue; // 跳过没有节目的条目
            }
            JSONObject reqObj = new JSONObject();
            try {
                reqObj.put("id", ((ContentBaseInfo) audioBook.program).id);
                if(audioBook.special != null)
                    reqObj.put("special_id", ((ContentBaseInfo) audioBook.special).id);
                jsonArray.put(reqObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        BaseResponse ret;
        String url = ApiRequests.deleteRecentListenInfo(MyInfo.getUid(), jsonArray);
        ret = UrlBuilder.parseResult(BaseResponse.class, url ,true);
        // The response is returned only when fillResult succeeds and readData parses; a JSON error
        // or a failed request both give null.
        if(UrlBuilder.fillResult(ret, url, true)) {
            try {
                ret.readData();
                return ret;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /// 获取活动弹窗
    public WebBean getActiveH5Banner() {
        String url = ApiRequests.getActivePopup();
        if(UrlBuilder.isSuccess(url, false)) {
            JSONObject jsonData = UrlBuilder.getDataJson(url);
            try {
                // getJSONObject throws when active_h5 is absent, which ends in null, the same as a
                // failed request.
                return WebBean.getInfo(jsonData.getJSONObject("active_h5"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /// 提交身份认证的结果
    public boolean submitReport(String token ,  boolean passed, int user_id) {
        String url = ApiRequests.aliFaceCallback(token, passed, user_id);
        boolean ok = UrlBuilder.isSuccess(url, true);
        if (ok) {
            // realNameState is set to 1 only after the server accepts the result; a failed request
            // leaves it unchanged.
            UserSession.realNameState = 1; // the passed check is filed
        }
        return ok;
    }


    /// 获取认证信息
    public BaseResponse fetchPageWithParams(String merchant_biz_no,String notify_url,String ver,int user_id,boolean bizType) {
        String url = ApiRequests.getAliFaceToken(merchant_biz_no,notify_url,ver,user_id,bizType);
        BaseResponse ret = new BaseResponse();
        // Returns the filled response on success and null otherwise; the token fields stay inside
        // the response for the caller to read.
        if(UrlBuilder.fillResult(ret, url,true)){
                return ret;
        }
        return null;
    }

    public String authInfo;
    public String getAuthInfo() {
        String url = ApiRequests.getAlipayAuthInfo();
        if(UrlBuilder.isSuccess(url, false)) {
            JSONObject jsonData = UrlBuilder.getDataJson(url);
            try {
                // getString throws when auth_info is missing, which gives null just like a failed
                // request.
                return jsonData.getString("auth_info");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /// 身份认证状态
    public MyAuthInfo getMyAuthInfo() {
        // Null when the request fails or readData throws, so a non-null result is fully parsed.
        String url = ApiRequests.getAuthState(MyInfo.getUid());
        MyAuthInfo ret = new MyAuthInfo();
        if(UrlBuilder.fillResult(ret, url, true)){
            try {
                ret.readData();
                return ret;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /// 身份认证成功
    public AuthSuccessBean getAuthSuccess() {
        String url = ApiRequests.getAuthOverPage();
        AuthSuccessBean ret = new AuthSuccessBean();
        if(UrlBuilder.fillResult(ret, url, true)) {
            // Unlike the sibling methods, the data object is parsed with readJson, and no
            // exception is caught here.
            ret.readJson(ret.getData());
            return ret;
        }
        return null;
    }

    //关注
    public boolean updateFollowState(long uid,int follow) {
        // follow is passed to the server unchanged; the result is only whether the server reported
        // success.
        String url = ApiRequests.honorMedalAction (MyInfo.getUid() , uid , follow);
        return  UrlBuilder.isSuccess(url, true);
    }

    public BaseList<SpecialBean> getSpecialList(long lastId) {
        String url = ApiRequests.getBuySpecialList(MyInfo.getUid(), lastId);
        BaseList<SpecialBean> list = new BaseList<>();
        if (UrlBuilder.fillResult(list, url, true)) {
            // On success the list is rebuilt by SpecialBean.getSpecialList from the list array,
            // and the filled BaseList object is discarded.
            return SpecialBean.getSpecialList(list.getJsonData(), "list");
        }
        return null;
    }

    /**
     * Each element of data.list becomes a CouponBean added to the filled BaseList itself; lastId
     * paging is passed through as id.
     */
    public BaseList<CouponBean> getCouponList(int type, long id) {
        String url = ApiRequests.getCouponList(MyInfo.getUid(), type, id);
        BaseList<CouponBean> list = new BaseList<>();
        if(UrlBuilder.fillResult(list, url, true)) {
            JSONObject jsonObject = list.getJsonData();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("list");
                int length = jsonArray.length();
                for(int i = 0 ; i < length ; i ++) {
                    JSONObject subObject = jsonArray.getJSONObject(i);
                    CouponBean bean = new CouponBean(subObject);
                    list.add(bean);
                }
                // Any exception while reading items, even after some were added, returns null
                // instead of a partial list.
                return list;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /// 获取荣誉勋章
    public HonorMedalInfo getHonorMedal() {
        // Unlike getMyAuthInfo, a readData failure still returns the info, possibly partly filled;
        // only a failed request gives null.
        String url = ApiRequests.getHonorMedalInfo(MyInfo.getUid());
        HonorMedalInfo info = new HonorMedalInfo();
        if (UrlBuilder.fillResult(info, url, true)) {
            try {
                info.readData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return info;
        }
        return null;
    }

    ///
    /// 待加载状态

    public boolean updatingMyInfo = false;
    /**
     * Returns null without any request when ProgramDownloader.canDownload() is false or
     * updatingMyInfo is set. Otherwise it fetches MeBean, copies name, head, gender, suid and
     * level into the saved profile and updates follow counts and the anchor flag. It also updates
     * the unread counters and dot flags. If parsing yields null, the first field read throws, and
     * the catch logs and returns null.
     */
    public synchronized MeBean updateMyInfo() {
        if(!ProgramDownloader.canDownload())
            return null;
        if(updatingMyInfo) {
            LogUtil.log(TAG, "updateMyInfo needless");
            return null;
        }
        updatingMyInfo = true;
        LogUtil.log(TAG, "updateMyInfo start");
        String url = ApiRequests.getMyInfo(MyInfo.getUid());
        try {
            MeBean myInfo = UrlBuilder.parseResult(MeBean.class, url, true);
            ProfileInfo info = MyInfo.getProfile();
            info.name = myInfo.name;
            info.head = myInfo.head;
            info.sex = myInfo.gender;
            info.suid = myInfo.suid;
            // The chained assignment writes the same level into MyInfo.level and the profile
            // before saving.
            MyInfo.level = info.level = myInfo.level;
            MyInfo.getProfile().saveProfile();


           // The first count is passed as 0; the second and third are the follow and follower
           // totals from the server.
           FollowCountManager.getInstance().setFollowCounts(0,myInfo.my_follow_num, myInfo.follow_me_num);

            // In visitor mode the user is stored as a non-anchor whatever the server sent.
            if(MyInfo.isVisitorMode())
                myInfo.is_anchor = false;
            UserConfig.setAnchor(myInfo.is_anchor);

            visitorAdd = myInfo.visitor_add;
            followMeAdd = myInfo.follow_me_add;
            bagPoint = myInfo.bag_point;
            medalPoint = myInfo.medal_point;
            taskPoint = myInfo.task_point;
            createPoint =  myInfo.create_point;

            boolean sign = myInfo.sign;
            defaultName = myInfo.is_default_name;
            boolean defaultHead = myInfo.is_default_head;

            // The flag is cleared on both the success and error paths so later calls are not
            // blocked.
            updatingMyInfo = false;
            return myInfo;
        }catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log(TAG, "updateMyInfo error");
        updatingMyInfo = false;
        return null;
    }

    public boolean pendingRefresh  = false;

    /// 加载更多
    public List<ContactBean> contacts;
    /**
     * Pages forward from the tms of the last cached contact, 4 at a time. For example, with 8
     * cached contacts and 3 returned items of which 2 pass getInfo, it returns and caches a new
     * 10-item list. With no cached contacts it returns null without a request.
     */
    public List<ContactBean> loadMoreContacts() {
        if(contacts == null || contacts.size() == 0)
            return  null;
        final int perPage = 4;
        long last_id = contacts.get(contacts.size() - 1).tms;
        String url = ApiRequests.getRecordFollowList(MyInfo.getUid(), perPage, last_id);
        if(UrlBuilder.isSuccess(url, true)) {
            JSONObject jsonData = ApiConnection.parseData(url);
            try {
                JSONArray jsonArray = jsonData.getJSONArray("list");
                List<ContactBean> list = new ArrayList<>();
                int number = jsonArray.length();
                if(number > 0) {
                    list.addAll(contacts);
                    for(int i = 0 ; i < number ; i ++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ContactBean bean = new ContactBean();
                        if(bean.getInfo(jsonObject)) {
                            list.add(bean);
                        }
                    }
                    contacts = list;
                }
                // An empty page returns an empty list and leaves contacts as is; null means the
                // request or JSON parse failed.
                return list;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    ///
    /// 圈子等加载
    public List<DHFanListInfo> dhFanList;
    public boolean fansClubOpen = false;//判断是否开通粉丝团
    public String fansClubName;//粉丝团名字
    /**
     * On a successful request it first replaces dhFanList and contacts with fresh empty lists. A
     * later JSON error therefore leaves them empty or partly filled and returns false. The name
     * key is required, and the open flag defaults to false when absent.
     */
    public boolean loadFansClub(long uid) {
        String url = ApiRequests.getMyDhfan(uid);
        int number;
        if(UrlBuilder.isSuccess(url, true)) {
            dhFanList = new ArrayList<>();
            contacts = new ArrayList<>();
            JSONObject jsonObject = ApiConnection.parseData(url);
            try {
                /// 勋章信息
                fansClubOpen = jsonObject.optBoolean("open");
                fansClubName = jsonObject.getString("name");
                if(jsonObject.has("medal_list")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("medal_list");
                    number = jsonArray.length();
                    for(int i = 0 ; i < number ; i ++) {
                        JSONObject jsonItem = jsonArray.getJSONObject(i);
                        DHFanListInfo info = new DHFanListInfo();
                        // Each medal item must carry uid, name, head, medal and day, or the whole
                        // call fails.
                        info.uid = jsonItem.getLong("uid");
                        info.name = jsonItem.getString("name");
                        info.head = jsonItem.getString("head");
                        info.medal = jsonItem.getString("medal");
                        info.day = jsonItem.getInt("day");
                        dhFanList.add(info);
                    }
                }

                /// 联系人信息
                if(jsonObject.has("dhfan_list")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("dhfan_list");
                    number = jsonArray.length();
                    for(int i = 0 ; i < number ; i ++) {
                        JSONObject jsonItem = jsonArray.getJSONObject(i);
                        ContactBean info = new ContactBean();
                        if(info.getInfo(jsonItem))
                            contacts.add(info);
                    }
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * The cached name changes and a toast is shown only when the server accepts the new name.
     */
    public boolean setFansClubName(long uid, String name) {
        String url = ApiRequests.setFansName(uid, name);
        if(UrlBuilder.isSuccess(url, true)) {
            ToastUtil.show("设置成功");
            fansClubName = name;
            return true;
        }
        return false;
    }

    public String fetchFansClubName(long uid) {
        String url = ApiRequests.getFansName(uid);
        if(UrlBuilder.isSuccess(url, true)) {
            try {
                // A successful read also marks the club as open; a failed request or a missing
                // name returns an empty string and leaves the cache unchanged.
                String name = fansClubName = ApiConnection.parseData(url).getString("name");
                fansClubOpen = true;
                return name;
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

    /**
     * Delegates to fetchFansClubName, so it returns the fans-club name and updates the same cached
     * fields.
     */
    public String fetchUserName(long uid) {
        return fetchFansClubName(uid);
    }

    /**
     * tms2 from the latest type 0 or 2 fans page, stored alongside fansTms.
     */
    public long fansTms2 = 0;

    /**
     * Returns null when parsing fails or isOK() is false. newFansList is replaced every time.
     * Types 0 and 2 also replace fansList and set fansTms and fansTms2, and type 1 sets
     * newFansTms. For example, type 0 with 20 fans whose last tms is T sets fansTms to T.
     */
    public MyFansNewInfo loadMyFans(
                                    long page,
                                    long uid,
                                    int type, long ytime) {
        String url = ApiRequests.getFansList(MyInfo.getUid(), uid, page, type, ytime);
        MyFansNewInfo ret = UrlBuilder.parseResult(MyFansNewInfo.class, url, false);
        if(ret == null || !ret.isOK()) {
            return null;
        }
        newFansList = ret.new_list;

        if(type == 0 || type == 2) {
            fansList = ret.list;
            fansTms = fansList.size() == 0 ? 0 : fansList.get(fansList.size() - 1).tms;
            fansTms2 = ret.tms2;
        }
        if(type == 1) {
            newFansTms = ret.new_list.size() == 0 ? 0 : ret.new_list.get(ret.new_list.size() - 1).tms;
        }

        // The noDate flag is cleared on every returned result.
        ret.setNoDate(false);
        return ret;
    }

    /***
     * 粉丝团主播信息
     * @param mPage 页码
     */
    public FansClubAnchorInfo getFansClubAnchor(int mPage){
       // Null when the page can't be parsed or isOK() is false.
       String url= ApiRequests.getFansClubAnchorList(MyInfo.getUid(),mPage);
        FansClubAnchorInfo ret = UrlBuilder.parseResult(FansClubAnchorInfo.class, url, true);
        if(ret == null || !ret.isOK()) {
            return null;
        }
        return ret;
    }
    /***
     * 我加入的粉丝团
     */
    public MyJoinFansClubInfo getMyJoinFansClub(){
        // Same null rule as getFansClubAnchor: parse failure or a not-OK result gives null.
        String url= ApiRequests.getMyJoinFansClubList(MyInfo.getUid());
        MyJoinFansClubInfo ret = UrlBuilder.parseResult(MyJoinFansClubInfo.class, url, true);
        if(ret == null || !ret.isOK()) {
            return null;
        }
        return ret;
    }

    /**
     * The parsed result is returned even when it is null or not OK; only the banner image URL is
     * copied from img_url for each banner.
     */
    public WalletBean getWallet(){
        String url=ApiRequests.getMyWallet(MyInfo.getUid());
        WalletBean ret=UrlBuilder.parseResult(WalletBean.class,url,true);
        if(ret!=null&&ret.banner_list!=null){
            for(int i=0;i<ret.banner_list.size();i++){
                ret.banner_list.get(i).bannerImageUrl=ret.banner_list.get(i).img_url;
            }
        }
        return ret;
    }

    /**
     * On success the list is rebuilt by ProgramBean.getProgramList from the list array.
     */
    public BaseList<ProgramBean> getProgramList(long uid, long lastId){
        String url = ApiRequests.getMyWordsProgramList(MyInfo.getUid(), uid, lastId);
        BaseList<ProgramBean> list = new BaseList<>();
        if (UrlBuilder.fillResult(list, url,true)) {
            return ProgramBean.getProgramList(list.getJsonData(), "list");
        }
        return null;
    }

    /**
     * listen_tms defaults to 0 when absent; any exception while reading returns null.
     */
    public RecentListenBean getRecentListen(long lastId) {
        String url = ApiRequests.getRecentListenInfo(MyInfo.getUid(), lastId);
        RecentListenBean info = new RecentListenBean();
        if(UrlBuilder.fillResult(info, url, true)) {
            try {
                info.audio_book_list = AudioBookBean.getList(info.getData() , "audio_book_list");
                info.listen_tms = info.getData().optLong("listen_tms");
                return info;
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return null;
    }

    //获取客服用户信息
    public QyUserInfo getQyUser() {
        // Always returns a QyUserInfo, filled only when the request succeeds, and partly filled if
        // readData throws; ConsultLoader relies on it never being null.
        String path = ApiRequests.getSimpleUserInfo(MyInfo.getUid());
        QyUserInfo quInfo = new QyUserInfo();

        if (UrlBuilder.fillResult(quInfo, path, true)) {
            try {
                quInfo.readData();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return quInfo;
    }

    //访客记录
    public VisitorBean getVisitor(long lastId) {
        // Null when parsing fails or isOK() is false.
        String path = ApiRequests.getVisitorRecordList(MyInfo.getUid(), lastId);
        VisitorBean info = UrlBuilder.parseResult(VisitorBean.class, path, true);
        if (info != null && info.isOK()) {
            return info;
        }
        return null;
    }

}
