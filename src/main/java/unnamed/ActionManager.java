/*
 * Singleton that sends the current user's actions to the server. Each method builds a request from
 * MyInfo.getUid() through ApiRequests, UrlBuilder or FileUploader. It then reduces the response
 * string to a success flag, a result code, a parsed object or a URL, using ResponseChecker and
 * JsonParser. The only state kept between calls is bothSides, which fetchRewardStatus writes and
 * reset clears.
 */
package unnamed;

import android.text.TextUtils;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.action.DailySignInfo;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionManager extends BaseManager {

    /**
     * Written only by a successful fetchRewardStatus call with isPlayHelp true. Any other call
     * leaves the previous value, which lasts until reset sets it back to false.
     */
    public boolean bothSides;
    public static ActionManager instance;
    /**
     * Lazily creates the shared instance; synchronized so that two concurrent first calls cannot
     * each create one.
     */
    public static synchronized ActionManager getInstance() {
        if (instance == null) {
            instance = new ActionManager();
        }
        return instance;
    }

    @Override
    public void reset() {
        bothSides = false;
    }

    /**
     * Tells the server that this account signs out, so its session ends.
     */
    public boolean notifyLogoutServer() {
        // Passes false in the second checkSuccess slot, the slot submitJson fills from showErr.
        // The other check calls here pass true.
        return ResponseChecker.checkSuccess(UrlBuilder.buildUrl("user/logout", "uid", MyInfo.getUid()), false);
    }

    public boolean claimReward(long worksId, int worksWaterId) {
        return ResponseChecker.checkSuccess(ApiRequests.blackUser(MyInfo.getUid(), worksId, worksWaterId),true);
    }

    public boolean submitCheckIn(boolean flag, int type, long actionWaterId) {
        return ResponseChecker.checkSuccess(ApiRequests.collectContent(MyInfo.getUid(), flag, type, actionWaterId),true);
    }

    public int getSignDays() {
        // Returns the server's result code rather than a success flag, so the caller decides what
        // the number means.
        return ResponseChecker.getResultCode(ApiRequests.dailySign(MyInfo.getUid()),true);
    }

    public boolean submitRecord(int submitType, long taskId, long transactionId) {
        return ResponseChecker.checkSuccess(ApiRequests.deleteContent(MyInfo.getUid(), submitType, taskId, transactionId),true);
    }

    public int fetchRewardStatus(long actionWaterId, boolean isPlayHelp, int followFrom) {
        // isPlayHelp selects request type 3, otherwise 4. The single id is sent and the form array
        // is null, the opposite of submitBatch.
        String request = ApiRequests.followOrLike(MyInfo.getUid(), actionWaterId, null, isPlayHelp?3:4, followFrom);
        // The code is parsed before the success check, so it is returned for failed requests as
        // well.
        int resultCode = ResponseChecker.parseCode(request);
        // bothSides changes only on success with isPlayHelp true; a failed or type-4 call keeps
        // the old value.
        if (ResponseChecker.checkSuccess(request, true) && isPlayHelp) {
            JSONObject json = JsonParser.parse(request);
            bothSides = json.optBoolean("both");
        }
        return resultCode;
    }

    public boolean submitBatch(JSONArray formArr, boolean isPlayHelp, int followFrom) {
        // Same request as fetchRewardStatus, but with id 0 and the form array carrying the data.
        // Only success is reported, and bothSides is not touched.
        String request = ApiRequests.followOrLike(MyInfo.getUid(), 0L, formArr, isPlayHelp?3:4, followFrom);
        if (ResponseChecker.checkSuccess(request, true)) return true;
        return false;
    }

    public DailySignInfo loadDailySign(boolean flag, boolean showErr) {
        String request = ApiRequests.getDailySignInfo(MyInfo.getUid(), flag);
        DailySignInfo info = new DailySignInfo();
        // Returns null both when the response fails to parse and when readData throws
        // JSONException, so callers cannot tell the two apart.
        if (ResponseChecker.parseInto(info, request, showErr)) {
            try {
                info.readData();
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public boolean submitTask(boolean isDown, int taskId, long closeFrom, long flag) {
        return ResponseChecker.checkSuccess(ApiRequests.praiseContent(MyInfo.getUid(), isDown, taskId, closeFrom, flag), true);
    }

    public boolean submitComment(int submissionId, long participationId, String actionId) {
        return ResponseChecker.checkSuccess(ApiRequests.reportContent(MyInfo.getUid(), submissionId, participationId, actionId), true);
    }

    public boolean publishPost(long recipientId, long actionWaterId, int targetId, String source, String closeFrom, String postId, JSONArray imgJson, int imgCount, int score) {
        return ResponseChecker.checkSuccess(ApiRequests.reportUser(MyInfo.getUid(), recipientId, actionWaterId, targetId, source, closeFrom, postId, imgJson, imgCount, score), true);
    }

    public boolean checkToday() {
        return ResponseChecker.checkSuccess(ApiRequests.getReportStatus(MyInfo.getUid()), true);
    }

    public boolean submitVote(long userId, int vote, int threadId, String threadIndex, int messageId, long transactionId) {
        return ResponseChecker.checkSuccess(ApiRequests.superAction(MyInfo.getUid(), userId, vote, threadId, threadIndex, messageId, transactionId), true);
    }

    public boolean submitLike(int userId, long participationId, long actionWaterId) {
        return ResponseChecker.checkSuccess(ApiRequests.topContent(MyInfo.getUid(), userId, participationId, actionWaterId), true);
    }

    public String uploadReportImage(File file) {
        // Uploads with category 12 under the name report.jpg. A URL comes back only when the check
        // passes and the url field is non-empty. Otherwise a failure toast is shown and the empty
        // string is returned, so callers test for emptiness, not null.
        String request = FileUploader.upload(12, file, "report.jpg");
        if (ResponseChecker.checkSuccess(request, false)) {
            JSONObject json = JsonParser.parse(request);
            String url = json.optString("url");
            if (!TextUtils.isEmpty(url)) return url;
        }
        ToastUtil.show("图片上传失败，请重新提交");
        return "";
    }

    public String uploadReportVideo(File file) {
        // Same flow as uploadReportImage, using category 13 and the name report.mp4.
        String request = FileUploader.upload(13, file, "report.mp4");
        if (ResponseChecker.checkSuccess(request, false)) {
            JSONObject json = JsonParser.parse(request);
            String url = json.optString("url");
            if (!TextUtils.isEmpty(url)) return url;
        }
        ToastUtil.show("视频上传失败，请重新提交");
        return "";
    }

    public boolean submitJson(JSONObject info, boolean showErr) {
        // Sends a caller-built JSON object, and the caller's showErr decides the check flag.
        return ResponseChecker.checkSuccess(ApiRequests.webAction(MyInfo.getUid(), info), showErr);
    }

}
