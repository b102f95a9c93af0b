/*
 * Lets the user enter or change the payout account and the holder name. loadData picks the mode:
 * when both extras are present the inputs are filled and disabled and the button offers a change,
 * otherwise the button confirms new entries. onClickBind reads that mode from whether the account
 * input is enabled. In entry mode it checks both fields and opens a MessageDialog whose
 * BindConfirmCallback receives the typed values; in locked mode it starts verification through
 * RadioUtil. A RESULT_OK with request code 100 goes to RadioUtil.handleVerifyResult with an
 * AuthCallback for this activity.
 */
package com.qk.freshsound.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AuthCallback;
import unnamed.BindConfirmCallback;
import unnamed.MessageDialog;
import unnamed.RadioUtil;
import unnamed.ToastUtil;

/**
 * Activity for Alipay account binding. Shows the bound account details and
 * lets the user enter new ones or change the binding.
 */
public class IncomeBindZFBActivity extends MyActivity {

    public String account;

    public String accountName;

    /**
     * Read from the "type" extra, 0 when it is missing, and exposed through getBindType.
     */
    public int bindType;

    public TextView bindButton;

    public EditText nameInput;

    public EditText accountInput;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.me_income_bind_zfb);
    }
    @Override
    public void initViews() {
        this.setPageTitle("支付宝信息");
        this.accountInput = (EditText)this.findViewById(R.id.id_00a2);
        this.nameInput = (EditText)this.findViewById(R.id.app_bar_layout);
        this.bindButton = (TextView)this.findViewById(R.id.id_03ae);
    }
    @Override
    public boolean readIntentExtras(Intent intent) {
        this.account = intent.getStringExtra("account");
        this.accountName = intent.getStringExtra("name");
        this.bindType = intent.getIntExtra("type", 0);
        return true;
    }
    /**
     * Fills the form with the existing account details if one is already bound.
     */
    @Override
    public void loadData() {
        if(!TextUtils.isEmpty(this.account) && !TextUtils.isEmpty(this.accountName)) {
            this.accountInput.setText(this.account);
            // Disabling the inputs also switches onClickBind to the verification path, because
            // that method tests isEnabled rather than the stored fields.
            this.accountInput.setEnabled(false);
            this.nameInput.setText(this.accountName);
            this.nameInput.setEnabled(false);
            this.bindButton.setText("更改绑定");
        } else {
            this.bindButton.setText("确认");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 100 && resultCode == Activity.RESULT_OK) {
            RadioUtil.handleVerifyResult(this.activity, data, false, new AuthCallback(this));
        }

    }

    public void onClickBind(View v) {
        // An enabled input means entry mode. The account is checked before the name, so only the
        // first missing field is reported.
        if(this.accountInput.isEnabled()) {
            String accountVal = this.accountInput.getText().toString();
            if(TextUtils.isEmpty(accountVal)) {
                ToastUtil.show("请输入支付宝账号");
            } else {
                String nameVal = this.nameInput.getText().toString();
                if(TextUtils.isEmpty(nameVal)) {
                    ToastUtil.show("请输入支付宝姓名");
                } else {
                    (new MessageDialog(this.activity, true, "请确认信息", "账号：" + accountVal + " \n姓名：" + nameVal, "修改", "确认", new BindConfirmCallback(this, accountVal, nameVal), true)).show();
                }
            }
        } else {
            RadioUtil.startVerify(this.activity);
        }

    }

    // Bytecode accessor methods
    public static EditText getAccountInput(IncomeBindZFBActivity activity) { return activity.accountInput; }
    public static EditText getNameInput(IncomeBindZFBActivity activity) { return activity.nameInput; }
    public static TextView getBindButton(IncomeBindZFBActivity activity) { return activity.bindButton; }
    public static int getBindType(IncomeBindZFBActivity activity) { return activity.bindType; }
}
