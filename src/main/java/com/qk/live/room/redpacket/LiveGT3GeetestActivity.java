/*
 * Runs a captcha check and closes the activity once the check succeeds. Each time the activity
 * resumes, initGeetest builds a fresh GeetestConfig and listener, passes them to the GeetestUtils
 * created in onInitData, and attaches that helper to the button. When the button is clicked, the
 * listener builds the first-step JSON from FastAnim.geetestInfo and starts verification. The
 * dialog's challenge, validate and seccode values are then sent to
 * LiveRoomRepository.verifyGeetest, and the server's answer is reported back through
 * geetestUtils.onSuccess or onFailure.
 */
package com.qk.live.room.redpacket;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.databinding.LiveActivityGt3GeetestBinding;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsyncLoadTask;
import unnamed.BaseResponse;
import unnamed.LiveRoomRepository;
import unnamed.FastAnim;
import unnamed.GeetestConfig;
import unnamed.GeetestError;
import unnamed.GeetestListener;
import unnamed.GeetestUtils;
import unnamed.LogUtil;
import unnamed.ToastUtil;
import unnamed.UserManager;

public class LiveGT3GeetestActivity extends BaseActivity {
    public static final String TAG = LiveGT3GeetestActivity.class.getSimpleName();

    public LiveActivityGt3GeetestBinding binding;
    /**
     * Created once in onInitData and released in onDestroy, while initGeetest re-initialises it on
     * every resume.
     */
    public GeetestUtils geetestUtils;

    @Override
    public void onInitData() {
        super.onInitData();
        geetestUtils = new GeetestUtils(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LiveActivityGt3GeetestBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        geetestUtils.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each return to the foreground replaces the config and listener
        // before the button is shown.
        initGeetest();
        binding.btnGeetest.setVisibility(View.VISIBLE);
    }

    public final void initGeetest() {
        GeetestConfig geetestConfig = new GeetestConfig();
        // API level 2 together with both 10000 ms timeouts applies to each verification started
        // from this config.
        geetestConfig.setApiLevel(2);
        geetestConfig.setDebug(false);
        geetestConfig.setLanguage(null);
        geetestConfig.setTimeout(10000);
        geetestConfig.setReadTimeout(10000);
        geetestConfig.setListener(new GeetestListener() {
            @Override
            public void onStatistics(String result) {
                Log.e(TAG, "GT3BaseListener-->onStatistics-->" + result);
            }

            @Override
            public void onFailed(GeetestError error) {
                Log.e(TAG, "GT3BaseListener-->onFailed-->" + error.toString());
            }

            @Override
            public void onSuccess(String result) {
                Log.e(TAG, "GT3BaseListener-->onSuccess-->" + result);
                // Only a fully successful verification closes the screen; failures and closes are
                // only logged.
                activity.finish();
            }

            @Override
            public void onClosed(int num) {
                Log.e(TAG, "GT3BaseListener-->onClosed-->" + num);
            }

            @Override
            public void onButtonClick() {
                LogUtil.debug(TAG, "GT3BaseListener-->onButtonClick-->");
                // The success value is inserted without quotes, so it parses as a raw JSON
                // literal, while challenge and gt are quoted strings. For example, model 1,
                // challenge "abc" and gt "xyz" give {"success":1,"challenge":"abc","gt":"xyz"}.
                String result = "{\"success\":" + FastAnim.geetestInfo.model + ",\"challenge\":\"" + FastAnim.geetestInfo.challenge + "\",\"gt\":\"" + FastAnim.geetestInfo.gt + "\"}";
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Log.i(TAG, "RequestAPI1-->onPostExecute: " + jsonObject.toString());
                // This is the same config object that was passed to geetestUtils.init, so setting
                // the JSON here, just before startVerify, is what lets the verification use the
                // current challenge.
                geetestConfig.setApi1Json(jsonObject);                             //以json的方式设置api1的结果
                geetestUtils.startVerify();                                            //拉起验证码
            }

            @Override
            public void onApi1Result(String result) {
                Log.e(TAG, "GT3BaseListener-->onApi1Result-->" + result);
            }

            @Override
            public void onDialogReady(String result) {
                Log.e(TAG, "GT3BaseListener-->onDialogReady-->" + result);
            }

            @Override
            public void onDialogResult(String result) {
                LogUtil.debug(TAG, "GT3BaseListener-->onDialogResult-->" + result);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // optString yields an empty string for any key the dialog result lacks, so the
                // server still receives three non-null values.
                final String challenge = jsonObject.optString("geetest_challenge");
                final String validate = jsonObject.optString("geetest_validate");
                final String seccode = jsonObject.optString("geetest_seccode");

                new AsyncLoadTask(activity, false) {
                    @Override
                    public Object loadData() {
                        // The current user's id, a fixed 0, and the three dialog tokens are sent
                        // for server-side confirmation.
                        return LiveRoomRepository.getInstance().verifyGeetest(UserManager.getUserId(), 0, challenge, validate, seccode);
                    }

                    @Override
                    public void loadOK(View view, Object object) {
                        BaseResponse response = (BaseResponse) object;
                        // The server's verdict, not the dialog result, decides whether the widget
                        // is told success or failure.
                        if (response.isOK()) {
                            geetestUtils.onSuccess();     //成功
                        } else {
                            geetestUtils.onFailure();
                            // Code -1001 additionally shows a toast; any other failure code only
                            // reports failure to the widget.
                            if (response.getRC() == -1001) {
                                ToastUtil.show("验证失败");
                            }
                        }
                    }
                };
            }
        });

        // Init happens only after the listener and timeouts are set on the config, and the button
        // receives the initialised helper afterwards.
        geetestUtils.init(geetestConfig);
        binding.btnGeetest.setGeetestUtils(geetestUtils);
    }

}
