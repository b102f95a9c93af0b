/*
 * Fetches and submits program, special, theme playbill and type data, mostly for the current user
 * via MyInfo.getUid(). Most methods send an ApiRequests call and pass the response to
 * ResponseChecker.parseInto with a result object. They then read its getData() JSON or call its
 * readData(). Single-object fetches return null on failure, while the getThemePlaybills-style
 * lists always return a BaseList, possibly empty. reportPlay and reportListening hand their
 * requests to TaskExecutor.executeTimed, and reportListening times intervals through the static
 * startTime that all calls share. Several public methods only forward to another with the same
 * arguments.
 */
package unnamed;

import com.qk.freshsound.audio.audiotool.BgmAudioInfo;
import com.qk.freshsound.audio.audiotool.RadioSpecialEditInfo;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.bean.SpecialBean;
import com.qk.freshsound.bean.ThemePlaybillBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.home.HomeRecommendPageInfo;
import com.qk.freshsound.module.program.ProgramPageInfo;
import com.qk.freshsound.module.program.SpecialBuyInfo;
import com.qk.freshsound.module.program.SpecialPageInfo;
import com.qk.freshsound.module.program.TypeProgramInfo;
import com.qk.lib.common.base.BaseList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramRepository extends BaseManager {
    public static ProgramRepository instance;
    public synchronized static ProgramRepository getInstance() {
        if (instance == null) {
            instance = new ProgramRepository();
        }
        return instance;
    }

    /**
     * Millisecond time when an interval was opened, or 0 when none is open. Being static, it is
     * shared by every caller and reset does not clear it.
     */
    public static long startTime;
    public static long getStartTime() {
        return startTime;
    }
    public static long setStartTime(long startTime) {
        ProgramRepository.startTime = startTime;
        return startTime;
    }

    @Override
    public void reset() {

    }

    public BaseList<ThemePlaybillBean> getThemePlaybills(long uid, long tail) {
        String request = ApiRequests.getUserThemePlaybillList(uid, tail);
        BaseList<ThemePlaybillBean> info = new BaseList<>();
        // The no-date flag is switched off before parsing; the request uses the uid argument, not
        // MyInfo's.
        info.setNoDateFlag(false);
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                JSONObject json = info.getData();
                JSONArray arr = json.optJSONArray("list");
                // A missing list leaves info empty. If an item fails to parse, the catch keeps the
                // items already added, so a partial list can be returned. info is returned on
                // failure too, never null.
                if (arr != null) {
                    for (int i=0; i<arr.length(); i++) {
                        info.add(new ThemePlaybillBean(arr.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public BaseList<ThemePlaybillBean> getLikedThemes(long uid, long tail) {
        // Forwards unchanged, so it sends the same request as getThemePlaybills.
        return getThemePlaybills(uid, tail);
    }

    public BaseList<SpecialBean> getSpecialList(long worksUid) {
        String request = ApiRequests.getWorksShowSpecialList(MyInfo.getUid(),worksUid);
        BaseResponse response = new BaseResponse();
        if (ResponseChecker.parseInto(response, request, true)) {
            // On success this builds a fresh list from the data's list key; on failure it returns
            // null.
            return SpecialBean.getSpecialList(response.getData(), "list");
        }
        return null;
    }

    public BaseList<ProgramBean> getProgramsByType(long closeFrom, long flag) {
        String request = ApiRequests.getRadioTypeProgramList(MyInfo.getUid(), closeFrom, flag);
        BaseList<ProgramBean> info = new BaseList<>();
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                JSONObject json = info.getData();
                // With a type_program object, a new list read from its program_list is returned.
                // Without one, info itself comes back holding no items. Any exception returns
                // null.
                json = json.optJSONObject("type_program");
                if (json != null) {
                    return ProgramBean.getProgramList(json, "program_list");
                }
                return info;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public BaseResponse searchContent(String name, String type, int target, String userId, String actionId, long closeFrom, ArrayList<Long> height) {
        String request = ApiRequests.releaseRadioProgram(MyInfo.getUid(), name, type, target, userId, actionId, closeFrom, height);
        BaseResponse response = new BaseResponse();
        // The parse result is ignored and the response is returned either way, so the caller must
        // check it.
        ResponseChecker.parseInto(response, request, false);
        return response;
    }

    public void reportPlay(final long limit, final int limitForEach) {
        // The request runs later on TaskExecutor and its response is discarded, so the caller
        // learns nothing about the outcome.
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                ApiRequests.setProgramDownState(MyInfo.getUid(), limit, limitForEach);
            }
        });
    }

    public void reportListening(final long limitForEach, final long workId, final int reportType, final boolean isSuccess, final long tagId, final String tag) {
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                // type 1 records the start time; types 0 and 2 report the seconds elapsed since then
                long tms = 0;
                // Types other than 0, 1 and 2 skip every case and send tms 0 without touching
                // startTime.
                switch (reportType) {
                    case 0:
                        if (getStartTime() > 0) {
                            // The clock is read when the task runs, not when reportListening was
                            // called, and integer division truncates. For example, a start at
                            // 10000 ms and a run at 75900 ms give 65. Clearing startTime makes a
                            // second stop without a new start report 0.
                            tms = (System.currentTimeMillis() - getStartTime()) / 1000;
                            setStartTime(0);
                        } else {
                            tms = 0;
                        }
                        break;
                    case 1:
                        tms = 0;
                        // A new start overwrites any open interval, so that earlier interval is
                        // never reported.
                        setStartTime(System.currentTimeMillis());
                        break;
                    case 2:
                        if (getStartTime() > 0) {
                            tms = (System.currentTimeMillis() - getStartTime()) / 1000;
                            setStartTime(0);
                        } else {
                            tms = 0;
                        }
                        break;
                }
                // Sent for every type, including the start, with whatever tms was worked out
                // above.
                ApiRequests.reportProgramPlayState(MyInfo.getUid(), limitForEach, workId, reportType, isSuccess, tagId, tms, tag);
            }
        });
    }

    public boolean updateSetting(boolean code) {
        String request = ApiRequests.setProgramAutoBuy(MyInfo.getUid(), code);
        // Passes code straight through and returns only whether the check passed.
        return ResponseChecker.checkSuccess(request, true);
    }

    public BaseResponse getRecords(final long limit) {
        String request = ApiRequests.checkProgramDown(MyInfo.getUid(), limit);
        BaseResponse response = new BaseResponse();
        ResponseChecker.parseInto(response, request, false);
        return response;
    }

    public BaseResponse getRecordsByIds(int ids, List<Long> data) {
        // The ids go out as one string built by IdListJoiner. The response is returned whatever
        // the parse outcome.
        String request = ApiRequests.deleteRadio(MyInfo.getUid(), ids, IdListJoiner.join(data));
        BaseResponse response = new BaseResponse();
        ResponseChecker.parseInto(response, request, false);
        return response;
    }

    public BaseResponse deleteWorks(int ids, List<Long> data) {
        // Forwards unchanged, so it sends the same deleteRadio request as getRecordsByIds.
        return getRecordsByIds(ids, data);
    }

    public boolean uploadRecord(long limit, String myString, String status, int factor, int miles, String description) {
        String request = ApiRequests.editRadioSpecialInfo(MyInfo.getUid(), limit, myString, status, factor, miles, description);
        BaseResponse response = new BaseResponse();
        // Returns true exactly when parseInto succeeds; the response object is used for nothing
        // else.
        if (ResponseChecker.parseInto(response, request, true)) {
            return true;
        }
        return false;
    }


    public BaseList<BgmAudioInfo> getBgmList(final int resultCode) {
        String request = ApiRequests.getBgmList(MyInfo.getUid(), resultCode);
        BaseList info = new BaseList();
        if (ResponseChecker.parseInto(info, request, true)) {
            return BgmAudioInfo.getBgmList(info.getData(), "list");
        }
        return null;
    }



    public HomeRecommendPageInfo getHomeRecommend() {
        String request = ApiRequests.getDailyRecommendDetail(MyInfo.getUid());
        HomeRecommendPageInfo info = new HomeRecommendPageInfo();
        // Null both when parsing fails and when readData throws.
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                info.readData();
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public BaseList<ProgramBean> getPrograms() {
        String request = ApiRequests.getHotRadioProgramList(MyInfo.getUid());
        BaseList info = new BaseList();
        if (ResponseChecker.parseInto(info, request, true)) {
            return ProgramBean.getProgramList(info.getData(), "list");
        }
        return null;
    }

    public BaseList<SpecialBean> getSpecials(long type) {
        String request = ApiRequests.getPayRankSpecialList(MyInfo.getUid(), type);
        BaseList info = new BaseList();
        if (ResponseChecker.parseInto(info, request, true)) {
            return SpecialBean.getSpecialList(info.getData(), "list");
        }
        return null;
    }

    public ProgramPageInfo getProgramPage(boolean enableFriendFlag, int code, long reqType, ProgramBean oldProgram) {
        // oldProgram.id is read before the request, so oldProgram must be non-null. It is also the
        // fallback when the server returns no program.
        String request = ApiRequests.getProgramInfo(MyInfo.getUid(), enableFriendFlag, code, reqType, oldProgram.id);
        ProgramPageInfo info = new ProgramPageInfo();
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                info.readData();
                if (info.program == null) {//单集不存在，null
                    info.program = oldProgram;
                    // This changes the caller's own object, so its isAvailable stays false after
                    // the method returns.
                    oldProgram.isAvailable = false;
                }

                // Makes sure info.program appears in info.list. If no entry has the same id it is
                // inserted at the front, so ids [5, 7] with program 9 become [9, 5, 7]; a match
                // leaves the list as is.
                boolean foundOldProgramInList = false;
                for (int i=0; i<info.list.size();i++) {
                    ProgramBean program = info.list.get(i);
                    if (info.program.id == program.id) {//列表里面有单集数据了。
                        foundOldProgramInList = true;
                    }
                }
                if (foundOldProgramInList == false) {
                    info.list.add(0, info.program);
                }
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached only when readData threw on a response that otherwise parsed.
            return null;
        } else {
            // A -1001 result still returns info with the fallback program but skips the list
            // merge. If readData throws here, info is marked no-data and still returned. Any other
            // failure code gives null.
            if (info.getRC() == -1001) {
                try {
                    info.readData();
                    if (info.program == null) {//单集不存在，null
                        info.program = oldProgram;
                        oldProgram.isAvailable = false;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    info.setNoDate(true);//空数据
                }
                return info;
            }
        }
        return null;
    }

    public BaseList<SpecialBean> getSpecialsAll() {
        String request = ApiRequests.getRadioProgramEdit(MyInfo.getUid());
        BaseList info = new BaseList();
        if (ResponseChecker.parseInto(info, request, true)) {
            // Reads the special_list key, where the other special lists read list.
            return SpecialBean.getSpecialList(info.getData(), "special_list");
        }
        return null;
    }

    public BaseList<ProgramBean> getProgramsAll() {
        String request = ApiRequests.getRadioProgramRecommendList(MyInfo.getUid());
        BaseList<ProgramBean> info = new BaseList<>();
        // Parses with false and, like getThemePlaybills, returns the possibly empty or partial
        // info rather than null.
        if (ResponseChecker.parseInto(info, request, false)) {
            try {
                JSONObject json = info.getData();
                JSONArray arr = json.optJSONArray("program_list");
                if (arr != null) {
                    for (int i=0; i<arr.length(); i++) {
                        info.add(new ProgramBean(arr.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public RadioSpecialEditInfo getRadioSpecialEdit(long special_id) {
        String request = ApiRequests.getRadioSpecialEditInfo(MyInfo.getUid(), special_id);
        RadioSpecialEditInfo info = new RadioSpecialEditInfo();
        // Uses false in the parse flag slot; any failure returns null.
        if (ResponseChecker.parseInto(info, request, false)) {
            try {
                info.readData();
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public BaseList<TypeProgramInfo> getTypeProgramsById(long resource_id ) {
        String request = ApiRequests.getRadioSubtypeList(MyInfo.getUid(), resource_id);
        BaseList info = new BaseList();
        if (ResponseChecker.parseInto(info, request, true)) {
            return TypeProgramInfo.getTypeProgramList(info.getData(), "list");
        }
        return null;
    }

    public BaseList<TypeProgramInfo> getTypePrograms() {
        String request = ApiRequests.getRadioTypeList(MyInfo.getUid());
        BaseList info = new BaseList();
        if (ResponseChecker.parseInto(info, request, true)) {
            return TypeProgramInfo.getTypeProgramList(info.getData(), "list");
        }
        return null;
    }

    public TypeProgramInfo getTypeProgram(long limit) {
        // Same endpoint as getProgramsByType, with the second argument fixed at 0.
        String request = ApiRequests.getRadioTypeProgramList(MyInfo.getUid(), limit, 0L);
        TypeProgramInfo info = new TypeProgramInfo();
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                // info's data is replaced by the nested type_program object, so readData sees only
                // that object. A missing key throws JSONException and the method returns null.
                info.setData(info.getData().getJSONObject("type_program"));
                info.readData();
                // An empty or absent programList still returns info, marked no-data, rather than
                // null.
                if (info.programList == null || info.programList.isEmpty()) {
                    info.setNoDate(true);//空数据
                }
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public BaseList<SpecialBean> getSpecialsForProgram(long programId) {
        String request = ApiRequests.getRecommendCourseSpecialList(MyInfo.getUid(), programId);
        BaseResponse response = new BaseResponse();
        if (ResponseChecker.parseInto(response, request, true)) {
            return SpecialBean.getSpecialList(response.getData(), "list");
        }
        return null;
    }

    public SpecialBuyInfo getSpecialBuy(final long resourceId, final long minRequiredApp, final int resultCode) {
        // The three arguments are sent unchanged; null on parse failure or a readData error.
        String request = ApiRequests.getSpecialBuyInfo(MyInfo.getUid(), resourceId, minRequiredApp, resultCode);
        SpecialBuyInfo info = new SpecialBuyInfo();
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                info.readData();
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public SpecialPageInfo getSpecialPage(long targetSpecial) {
        String request = ApiRequests.getSpecialInfo(MyInfo.getUid(), targetSpecial);
        SpecialPageInfo info = new SpecialPageInfo();
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                info.readData();
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // On -1001, info is returned marked no-data without calling readData. Other failures,
            // and a readData error, return null.
            if (info.getRC() == -1001) {
                info.setNoDate(true);//空数据
                return info;
            }
        }
        return null;
    }

    public ThemePlaybillBean getThemePlaybill(long threshold) {
        String request = ApiRequests.getThemePlaybillPageDetail(MyInfo.getUid(), threshold);
        ThemePlaybillBean info = new ThemePlaybillBean();
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                // A successful response without theme_playbill, or one whose object fails to read,
                // returns null.
                if (info.getData().has("theme_playbill")) {
                    info.readData(info.getData().getJSONObject("theme_playbill"));
                    return info;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public BaseList<SpecialBean> getSpecialsPaged(long mRetryLimit, long openFrom) {
        String request = ApiRequests.getTypeSpecialList(MyInfo.getUid(), mRetryLimit, openFrom);
        BaseResponse response = new BaseResponse();
        if (ResponseChecker.parseInto(response, request, true)) {
            return SpecialBean.getSpecialList(response.getData(), "list");
        }
        return null;
    }

    public BaseList<ProgramBean> getProgramsPaged(long targetUserId, int requestType, long counts) {
        // The request uses targetUserId and not MyInfo's uid. The no-date flag is switched off,
        // and the result is never null.
        String request = ApiRequests.getUserRadioProgramInfo(targetUserId, requestType, counts);
        BaseList<ProgramBean> info = new BaseList<>();
        info.setNoDateFlag(false);
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                JSONObject json = info.getData();
                JSONArray arr = json.optJSONArray("program_list");
                if (arr != null) {
                    for (int i=0; i<arr.length(); i++) {
                        info.add(new ProgramBean(arr.getJSONObject(i)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public BaseList<ProgramBean> getProgramList(long targetUserId, int requestType, long counts) {
        // Forwards unchanged, as getLikedPrograms also does, so both send the same request as
        // getProgramsPaged.
        return getProgramsPaged(targetUserId, requestType, counts);
    }

    public BaseList<ProgramBean> getLikedPrograms(long targetUserId, int requestType, long counts) {
        return getProgramsPaged(targetUserId, requestType, counts);
    }

    public BaseList<SpecialBean> getSpecialsBatch(long workId, int resultCode, int bytesTransferred, long errorMessage) {
        String request = ApiRequests.getUserSpecialList(workId, resultCode, bytesTransferred, errorMessage);
        BaseList<SpecialBean> info = new BaseList<>();
        // Same pattern as getThemePlaybills: flag switched off, items appended from list, partial
        // list kept on error, never null.
        info.setNoDateFlag(false);
        if (ResponseChecker.parseInto(info, request, true)) {
            try {
                JSONObject json = info.getData();
                JSONArray arr = json.optJSONArray("list");
                if (arr != null) {
                    for (int i=0; i<arr.length(); i++) {
                        SpecialBean sp = new SpecialBean(arr.getJSONObject(i));
                        info.add(sp);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    public BaseList<SpecialBean> getSpecialList(long workId, int resultCode, int bytesTransferred, long errorMessage) {
        // Forwards unchanged, as getLikedAlbums also does, so both send the same request as
        // getSpecialsBatch.
        return getSpecialsBatch(workId, resultCode, bytesTransferred, errorMessage);
    }

    public BaseList<SpecialBean> getLikedAlbums(long workId, int resultCode, int bytesTransferred, long errorMessage) {
        return getSpecialsBatch(workId, resultCode, bytesTransferred, errorMessage);
    }



}
