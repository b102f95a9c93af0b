/*
 * Screen for entering a coupon code, which is sent to a background CouponTask while a progress
 * indicator shows.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.CouponTask;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.TaskRunner;

public class CodeActivity extends MyActivity {

    public EditText codeEdit;

    @Override
    public void initViews() {
        setTopTitle("输入优惠码");
        codeEdit = (EditText) findViewById(R.id.login_input_code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.lo_coupon);
    }

    public void onClickSubmit(View v) {
        String code = codeEdit.getText().toString();
        // An empty code shows a toast and returns before the keyboard is hidden, so the user can
        // keep typing; any non-empty text is submitted without further checks.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入优惠码");
            return;
        }
        CommonUtil.hideKeyboard(context);
        showProgress("正在提交，请稍候...");
        TaskRunner.execute(new CouponTask(this, code));
    }

}
