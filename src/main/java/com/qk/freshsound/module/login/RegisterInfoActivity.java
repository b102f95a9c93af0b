/*
 * Collects the new user's gender after registration and optionally uploads an avatar taken from
 * the launching intent. isIntentValid reads sex and, for types 1 to 3, name and a head URL;
 * onInitListener downloads that URL into an original and a 350x350 copy on disk. Submitting first
 * uploads those files and sends the gender. On a positive tms, uploadAvatar sends the head URLs in
 * a second profile request, and when that also returns a positive tms it saves the local profile
 * and ends registration. The back key is swallowed, leaving onClickBack and that finish path as
 * the ways out.
 */
package com.qk.freshsound.module.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.profile.ProfileInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.AppConfig;
import unnamed.AsyncLoadTask;
import unnamed.ImageUtils;
import unnamed.ProfileManager;
import unnamed.TaskExecutor;
import unnamed.UserApi;

public class RegisterInfoActivity extends MyActivity {

    /**
     * head starts as the intent's avatar URL and is later replaced by the uploaded crop's URL from
     * submitInfo or uploadAvatar.
     */
    public String name, head;

    /**
     * sex is 0 until a button is chosen, 1 for male and 2 for female; submit stays disabled while
     * it is 0.
     */
    public int sex, type;

    /**
     * Set from the original-image upload in submitInfo and preferred over head when uploadAvatar
     * reloads the bitmap.
     */
    public String srcHead;
    /**
     * Written by the download in onInitListener; it stays null if no head URL was given or the
     * bitmap failed to load, and submitInfo then skips its upload.
     */
    public File headFile;

    public File headCropFile;

    public ImageView maleButton, femaleButton;

    public TextView maleLabel, femaleLabel;

    public View submitButton, skipButton;

    public UserApi userService = UserApi.getInstance();


    @Override
    public boolean isIntentValid(Intent intent) {
        type = intent.getIntExtra("type", 0);
        intent.getStringExtra("account");
        intent.getStringExtra("pwd");
        // name and head are only read for types 1, 2 and 3; other types leave them null, so no
        // avatar is downloaded. Always returns true.
        if (type == 2 || type == 3 || type == 1) {
            intent.getStringExtra("unionId");
            intent.getStringExtra("bind_phone");
            intent.getStringExtra("bind_pwd");
            name = intent.getStringExtra("name");
            head = intent.getStringExtra("head");
            intent.getStringExtra("vcode");
        }
        sex = intent.getIntExtra("sex", 0);
        return true;
    }

    @Override
    public void onInitView() {
    }

    @Override
    public void onInitData() {
        maleButton = (ImageView) findViewById(R.id.maleButton);
        femaleButton = (ImageView) findViewById(R.id.femaleButton);
        maleLabel = (TextView) findViewById(R.id.maleState);
        femaleLabel = (TextView) findViewById(R.id.femaleState);
        submitButton = findViewById(R.id.submitButton);
        skipButton = findViewById(R.id.skipButton);
        ImageView headImage = (ImageView) findViewById(R.id.headImage);
        // Only the button is preselected, not its label; the click guards test the label, so a
        // first tap on the preset sex still runs and logs its event.
        if (sex == 1) {
            maleButton.setSelected(true);
        } else if (sex == 2) {
            femaleButton.setSelected(true);
        }
        TextUtils.isEmpty(name);
        TextUtils.isEmpty(head);
        updateSexState();
        maleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's selected state guards against repeat taps: once male is chosen,
                // further taps change and log nothing until female is picked.
                if (!maleLabel.isSelected()) {
                    sex = 1;
                    maleLabel.setSelected(true);
                    femaleLabel.setSelected(false);
                    ImageUtils.setImageResourceOrBitmap(femaleButton, R.mipmap.ui_female_no);
                    ImageUtils.setImageResourceAnimated(maleButton, R.mipmap.ui_male_yes);
                    updateSexState();
                    Map<String, String> params = new HashMap<>();
                    params.put("type", String.valueOf(sex));
                    params.put("status", "0");
                    // status "0" is sent for a button choice, while submitInfo sends "1" under the
                    // same event name.
                    Analytics.onEvent("click_user_choose_sex_affirm_btn", params);
                }
            }
        });

        femaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!femaleLabel.isSelected()) {
                    sex = 2;
                    maleLabel.setSelected(false);
                    femaleLabel.setSelected(true);
                    ImageUtils.setImageResourceOrBitmap(maleButton, R.mipmap.ui_male_no);
                    ImageUtils.setImageResourceAnimated(femaleButton, R.mipmap.ui_female_yes);
                    updateSexState();
                    Map<String, String> params = new HashMap<>();
                    params.put("type", String.valueOf(sex));
                    params.put("status", "0");
                    Analytics.onEvent("click_user_choose_sex_affirm_btn", params);
                }
            }
        });
    }

    @Override
    public void onInitListener() {
        TextUtils.isEmpty(name);
        // The loading dialog is hidden at the end of the task whether or not the bitmap loaded, so
        // a failed download leaves headFile and headCropFile null with no error shown.
        if (!TextUtils.isEmpty(head)) { // 如果有头像，则下载
            showLoadingDialogWithText("请稍候...");
            TaskExecutor.executeTimed(new Runnable() {

                @Override
                public void run() {
                    Bitmap srcBitmap = ImageUtils.loadBitmap(head);
                    Bitmap cropBitmap = null;
                    if (srcBitmap != null) {
                        // The 350x350 copy is the crop that submitInfo uploads into head; the
                        // unscaled bitmap is saved separately and uploaded into srcHead.
                        cropBitmap = ImageUtils.scaleBitmap(srcBitmap, 350.0F, 350.0F);
                        String filename = "register_head";
                        headFile = ImageUtils.saveBitmap(filename, srcBitmap);
                        String cropFilename = filename + "_crop";
                        headCropFile = ImageUtils.saveBitmap(cropFilename, cropBitmap);
                    }
                    hideLoadingDialog();
                }
            });
        }
    }

    /**
     * Keeps submit enabled exactly when a sex has been chosen, and returns that same state.
     */
    public final boolean updateSexState() {
        if (sex == 0) {
            setSubmitEnabled(false);
            return false;
        } else {
            setSubmitEnabled(true);
            return true;
        }
    }

    public final boolean setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        return enabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called only after the gender submit returns tms > 0. head may already hold the URL from
     * submitInfo's crop upload, so the bitmap is loaded from srcHead when that is set, else from
     * head, and both files are rewritten.
     */
    public final void uploadAvatar() {
        new AsyncLoadTask(self) {
            @Override
            public Object loadData() {
                File srcFile = null;
                File cropFile = null;
                boolean needUpload = false;
                if (!TextUtils.isEmpty(head)) { // 如果有头像，则上传
                    needUpload = true;
                }
                String srcHeadUrl = null;
                if (needUpload) {
                    // srcHead, when submitInfo set it, is the original image's uploaded URL;
                    // otherwise head is used, which may already be the crop's URL. The files are
                    // saved again under the same names onInitListener used.
                    Bitmap srcBm = ImageUtils.loadBitmap(TextUtils.isEmpty(srcHead) ? head : srcHead);
                    Bitmap cropBm = null;
                    if (srcBm != null) {
                        cropBm = ImageUtils.scaleBitmap(srcBm, 350.0F, 350.0F);
                        srcFile = ImageUtils.saveBitmap("register_head",
                                srcBm);
                        cropFile = ImageUtils.saveBitmap("register_head_crop",
                                cropBm);
                    }
                }
                // If no head is set or the bitmap fails to load, both files stay null and an empty
                // object is submitted.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (srcFile != null) {
                        srcHeadUrl = UserApi.getInstance().uploadImage(srcFile, 1);
                    }
                    if (cropFile != null) {
                        head = UserApi.getInstance().uploadImage(cropFile, 2);
                    }
                    if (!TextUtils.isEmpty(srcHeadUrl)) {
                        jsonObject.put("src_head", srcHeadUrl);
                    }
                    if (!TextUtils.isEmpty(head)) {
                        jsonObject.put("head", head);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return ProfileManager.getInstance().submitProfileRequest(
                        jsonObject, false, true);
            }

            @Override
            public void loadOK(View view, Object result) {
                long tms = (Long) result;
                // Only a positive tms updates and saves the local profile with the new head and
                // sex and ends registration; otherwise the screen stays open.
                if (tms > 0) {
                    ProfileInfo profile = MyInfo.getProfile();
                    profile.tms = tms;
                    profile.head = head;
                    profile.sex = sex;
                    profile.saveProfile();
                    UserApi.getInstance().finishRegister(self);
                }
            }
        };
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickSubmit(View view) {
        submitInfo();
    }

    public final void submitInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(sex));
        params.put("status", "1");
        Analytics.onEvent("click_user_choose_sex_affirm_btn", params);
        // status "1" is logged before the request is created, so it is recorded even if submission
        // fails.
        new AsyncLoadTask(self, false) {

            @Override
            public Object loadData() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // These uploads overwrite srcHead and head with the returned values.
                    // uploadAvatar later reads srcHead, else head.
                    if (headFile != null) {
                        srcHead = userService.uploadImage(headFile, 1);
                    }
                    if (headCropFile != null) {
                        head = userService.uploadImage(headCropFile, 2);
                    }
                    // gender carries the value held in sex, and submit is only enabled while that
                    // is nonzero.
                    jsonObject.put("gender", sex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return ProfileManager.getInstance().submitProfileRequest(
                        jsonObject, false, true);
            }

            @Override
            public void loadOK(View view, Object result) {
                long tms = (Long) result;
                // The avatar request is chained here, so the gender is accepted before the head
                // URLs are sent; a non-positive tms stops the flow without ending registration.
                if (tms > 0) {
                    uploadAvatar();
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 2;
        initContentView(R.layout.activity_register_info);
        // The register flag is set as soon as this screen is created, before any submit.
        AppConfig.setRegisterFlag(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing back leaves onClickBack as the explicit way out of this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
