/*
 * Keeps a cached banner config in AppConfig in step with the server and turns a JumpInfo into
 * navigation. syncBanner stores the server response. getBanner later reads that string, copies its
 * second and tms values into seconds and timestamp, and builds a BannerBean from it. jump
 * dispatches on jump.type to a browser intent, an in-app web page or a JumpUtil screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.aiyingli.ibxmodule.IBXMainActivity;
import com.qk.freshsound.bean.BannerBean;
import com.qk.freshsound.module.jump.JumpInfo;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.room.LiveRoomActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerJumpManager extends BaseManager {
    /**
     * Overwritten on each getBanner call that reaches them; until then they keep the last values
     * read.
     */
    public int seconds;
    public long timestamp;

    public static BannerJumpManager instance;
    public synchronized static BannerJumpManager getInstance() {
        if (instance == null) {
            instance = new BannerJumpManager();
        }
        return instance;
    }

    @Override
    public void reset() {

    }

    public BannerBean getBanner() {
        String json = AppConfig.getBannerConfig();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getInt and getLong throw when a key is missing, which returns null through the
            // catch. If only tms is missing, seconds has already been overwritten.
            seconds = jsonObject.getInt("second");
            timestamp = jsonObject.getLong("tms");

            BannerBean bannerBean = new BannerBean(jsonObject);
            return bannerBean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each case reads a different member of jump. Any exception during dispatch, including one
     * from a null member, is caught and printed, so a malformed jump just stops where it failed.
     */
    public void jump(final BaseActivity activity, JumpInfo jump) {
        if (jump == null) {
            return;
        }
        try {
            switch (jump.type) {
                case 3://网页
                    // With is_browser set, the URL goes to any app that handles VIEW; otherwise it
                    // opens inside the app.
                    if (jump.web.is_browser) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(jump.web.web_url));
                        activity.startActivity(intent);
                    } else {
                        // This fixed URL is never loaded as a page. It opens IBXMainActivity when
                        // AccountManager grants permission and only shows a toast otherwise.
                        if (jump.web.web_url.equals("aiyingli")) {
                            if (AccountManager.getInstance().hasPermission()) {
                                activity.startActivity(new Intent(activity, IBXMainActivity.class));

                            } else {
                                Toast.makeText(activity,"请检查权限",Toast.LENGTH_SHORT).show();
                            }
                        } else if (jump.web.share != null) {
                            WebNavigator.getInstance().openWebPageWithShareAll(activity, jump.web.web_url, jump.web.web_title, jump.web.share.title, jump.web.share.content, jump.web.share.image_url, jump.web.share.web_url);

                        } else {
                            WebNavigator.getInstance().openUrlWithTitle(activity,jump.web.web_url,jump.web.web_title);
                        }
                    }
                    // Runs after every type-3 path, including the browser and permission-denied
                    // ones, but only when the caller is a LiveRoomActivity.
                    if (activity instanceof LiveRoomActivity) {
                        Map<String, String> map = new HashMap<>();
                        map.put("type", "1");
                        map.put("content_id", jump.web.web_url);

                        Analytics.trackEvent("end_live_banner", map);
                    }
                    break;
                case 5:
                    JumpUtil.openUserPage(activity, jump.user.uid, jump.user.name);
                    break;
                case 6:
                    final long userId = jump.user.uid;
                    final String userName = jump.user.name;
                    // The answer arrives through the callback. The user page opens only when it
                    // reports false; true does nothing.
                    JumpUtil.checkFollowState(activity, userId, new AudioEffectListener() {
                        @Override
                        public void onResult(boolean indexFlag) {
                            if (!indexFlag) {
                                JumpUtil.openUserPage(activity, userId, userName);
                            }
                        }
                    }, "0");
                    break;
                case 9://单集
                    // The program is passed with a fixed 0 as the second argument.
                    JumpUtil.openProgram(activity, 0,jump.program);
                    break;
                case 10://专辑
                    JumpUtil.openSpecial(activity, jump.special.id);
                    break;
                case 11://主题节目单
                    JumpUtil.openThemePlaybill(activity, jump.themePlaybill.id);
                    break;
                case 12:
                    JumpUtil.openStair(activity, jump.stairId, jump.jumpId);
                    break;
                case 13:
                    JumpUtil.openContent(activity, jump.id);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void syncBanner() {
        String response = ApiRequests.getOpenAd();
        int code = ResponseChecker.parseCode(response);
        // On -1001 the cache is cleared, so getBanner returns null. On code 1 the parsed response
        // is stored again as a string. Any other code leaves the previous config in place.
        if (code == -1001) {
            AppConfig.setBannerConfig("");
        } else if (code == 1) {
            AppConfig.setBannerConfig(JsonParser.parse(response).toString());
        }
    }
}
