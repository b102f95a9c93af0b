/*
 * Turns on the die-hard fan feature. The agree checkbox toggles whether the hint text is enabled.
 * onClickDHFanOpen asks the shared UserDataManager for a name on a background task. An empty name
 * brings up a dialog saying a radio station or live room must be opened first. A non-empty name
 * shows a success toast, starts DHFanNameActivity with that name, sets RESULT_OK and finishes this
 * screen.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ConfirmDialog;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.ApiConnection;
import unnamed.UserDataManager;
import unnamed.WebNavigator;

/**
 * 需求:开通铁杆粉丝
 */
public class DHFanOpenActivity extends MyActivity {
    public UserDataManager fanManager = UserDataManager.getInstance();
    public CheckBox agreeCheckBox;
    public TextView openHintText;

    @Override
    public void onInitData() {
        super.onInitData();
        setTitleBarAction("铁杆粉丝", R.drawable.btn_common_title_action_qa_selector);
        openHintText = (TextView) findViewById(R.id.open_hint_text);
        agreeCheckBox = (CheckBox) findViewById(R.id.dh_fan_agree);
        // The checkbox only drives the hint text's enabled state.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    openHintText.setEnabled(true);
                } else {
                    openHintText.setEnabled(false);
                }
            }
        });
    }

    /**
     * 点击开通
     */
    public void onClickDHFanOpen(View view) {
        showLoadingDialog();
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocking call made off the UI thread; a null or empty name is treated as not
                    // eligible.
                    final String name = fanManager.fetchUserName(MyInfo.getUid());
                    if (TextUtils.isEmpty(name)) {
                        // The dialog must be built and shown on the UI thread, so it is posted
                        // there.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new ConfirmDialog(self, true,
                                        null,"开通电台或者开通直播才可以开通铁杆粉丝哦~",
                                        "确定").show();
                            }
                        });
                    } else {
                        ToastUtil.showToast("开通成功");
                        Intent intent = new Intent(self, DHFanNameActivity.class);
                        intent.putExtra("name", name);
                        startActivity(intent);
                        // The result is set before finish so the caller receives RESULT_OK.
                        DHFanOpenActivity.this.setResult(RESULT_OK);
                        DHFanOpenActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Because this is in finally, the loading dialog closes after success, refusal
                    // or an exception, and it closes on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                        }
                    });
                }
            }
        });
    }

    /**
     * 打开开通铁杆粉丝协议
     */
    public void onClickFansProtocol(View view) {
        // Opens the service agreement page for the die-hard fan feature.
        WebNavigator.getInstance().openWeb(self,
                ApiConnection.build("app/qk_fresh/fans_service.html"),
                "铁杆粉丝");
    }

    @Override
    public void onClickTopRight(View view) {
        // 铁杆粉丝Q&A
        WebNavigator.getInstance().openWeb(self,
                ApiConnection.build("app/qk_fresh/fans_qa.html"),
                "铁杆粉丝 Q&A");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_dh_fan_open);
    }
}
