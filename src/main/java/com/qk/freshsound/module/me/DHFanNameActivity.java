/*
 * Lets the user rename the fan club. The current name arrives as the "name" extra and is shown
 * above an edit box. onClickEdit cleans the entry and sends it to the server through the shared
 * UserDataManager on a background task.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.KeyboardUtil;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserDataManager;
import unnamed.WebNavigator;
import unnamed.ApiConnection;

/**
 * 需求:编辑铁杆粉丝名称
 */
public class DHFanNameActivity extends MyActivity {
    public String fanName;
    public UserDataManager fanManager = UserDataManager.getInstance();
    public EditText nameEditText;
    public TextView currentNameText;

    /**
     * Every intent is accepted. A missing extra leaves fanName null, and the default name is then
     * shown.
     */
    @Override
    public boolean isIntentValid(Intent intent) {
        fanName = intent.getStringExtra("name");
        return true;
    }

    @Override
    public void onInitData() {
        super.onInitData();
        setTitleBarAction("铁杆粉丝", R.drawable.btn_common_title_action_qa_selector);

        nameEditText = (EditText) findViewById(R.id.edit_name);
        nameEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes an Enter key event, so the key is not passed on to the
                // box. Editor actions that carry no key event fall through with false.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        currentNameText = (TextView) this.findViewById(R.id.current_name_text);
        // A null or empty name shows the default label 粉丝.
        if (!TextUtils.isEmpty(fanName)) {
            currentNameText.setText("当前粉丝名称：" + fanName);
        } else {
            currentNameText.setText("当前粉丝名称：粉丝");
        }
    }

    public void onClickEdit(View view) {
        KeyboardUtil.hide(self);
        // The entry is trimmed and then has its line breaks removed, so " 小星\n星 " becomes "小星星".
        final String name = nameEditText.getText().toString().trim().replace("\n","");
        // A blank entry stops here, before the loading dialog or any request.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请填写昵称");
            return;
        }
        showLoadingDialog();
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a background task. The dialog closes either way, and the screen
                    // finishes only when setFansClubName returns true (a refusal's error is
                    // toasted by the request). DHFanActivity then shows the new name from the
                    // shared manager in onResume.
                    boolean saved = fanManager.setFansClubName(MyInfo.getUid(), name);
                    dismissLoadingDialog();
                    if (saved) {
                        DHFanNameActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                }
            }
        });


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
        initContentView(R.layout.activity_edit_dh_fan_name);
    }

}
