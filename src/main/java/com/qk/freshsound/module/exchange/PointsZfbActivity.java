/*
 * Collects an account and a real name to exchange one points item, whose uid, id and name arrive
 * as intent extras. readArguments refuses a missing uid or item id by showing a toast and
 * finishing. onClickSubmit checks both fields, shows a progress message and hands a
 * ZfbExchangeTask with the two strings to TaskRunner.
 */
package com.qk.freshsound.module.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.PointsRepository;
import unnamed.ToastUtil;
import unnamed.ZfbExchangeTask;
import unnamed.TaskRunner;

public class PointsZfbActivity extends MyActivity {
    public long userId;
    public long itemId;
    public String itemName;

    public EditText accountInput;
    public EditText nameInput;
    public PointsRepository dataRepo = PointsRepository.getInstance();

    @Override
    public void initViews() {
        setPageTitle("积分商品兑换", R.drawable.ic_jlsc_help);
        ((TextView)findViewById(R.id.subject)).setText(itemName);
        accountInput = (EditText) findViewById(R.id.account);
        nameInput = (EditText) findViewById(R.id.real_name);
    }

    @Override
    public boolean readArguments(Intent intent) {
        userId = intent.getLongExtra("uid", 0);
        if (userId == 0) {
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        }
        itemId = intent.getLongExtra("pid", -1);
        // An id of 0 is accepted; only the default -1 and other negatives are refused.
        if (itemId < 0) {
            ToastUtil.show("商品错误");
            finish();
            return false;
        }
        itemName = intent.getStringExtra("name");
        return true;
    }

    public void onClickSubmit(View view) {
        String account = accountInput.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so input of only spaces passes
        // this check, and the same holds for the name below.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show("请输入支付宝账号");
            return;
        }
        String name = nameInput.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入真实姓名");
            return;
        }
        showProgress("正在兑换，请稍候...");
        TaskRunner.execute(new ZfbExchangeTask(this, account, name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_points_zfb);
    }

}
