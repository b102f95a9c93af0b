/*
 * Collects a cash-withdrawal request. The bound account, the holder name, the withdrawable balance
 * and an optional tip arrive as intent extras, and loadData shows them. The account row opens
 * IncomeBindZFBActivity for a result with request code 1. onClickSubmit checks the typed amount
 * against the balance, shows a progress dialog and hands the amount to a SubmitWithdrawTask on
 * TaskRunner. The balance is held in hundredths of the unit the user types, so each comparison
 * scales the input by 100. Static accessors at the end expose the fields to code that holds an
 * instance.
 */
package com.qk.freshsound.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.AccountUtil;
import unnamed.CommonUtil;
import unnamed.IncomeManager;
import unnamed.SubmitWithdrawTask;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

/**
 * Activity for requesting cash withdrawal. Manages the UI for inputting
 * the withdrawal amount and account info.
 */
public class IncomeApplyActivity extends MyActivity {

    public TextView balanceText;

    public EditText amountInput;

    public ImageView accountIcon;

    public TextView titleView;

    public String account;

    public String accountName;

    /**
     * Withdrawable balance in hundredths of the typed unit, so the submit check compares it with
     * amount * 100 and the label passes it to CommonUtil.formatMoney. It is 0 when the extra is
     * missing.
     */
    public int total;

    /**
     * When non-empty, tapping the account row only shows this text instead of opening the binding
     * screen.
     */
    public String zfbTip;

    public IncomeManager manager = IncomeManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.me_income_apply);
    }
    @Override
    public void initViews() {
        this.setPageTitle("申请提现");
        this.titleView = (TextView)this.findViewById(R.id.id_0399);
        this.accountIcon = (ImageView)this.findViewById(R.id.id_012c);
        this.amountInput = (EditText)this.findViewById(R.id.id_00b0);
        this.balanceText = (TextView)this.findViewById(R.id.rp_preview_layout);
    }
    @Override
    public boolean readIntentExtras(Intent intent) {
        this.account = intent.getStringExtra("account");
        this.accountName = intent.getStringExtra("name");
        this.total = intent.getIntExtra("total", 0);
        this.zfbTip = intent.getStringExtra("zfb_tip");
        return true;
    }
    /**
     * Updates the withdrawal form to reflect the current selected account and balance.
     */
    @Override
    public void loadData() {
        // The account counts as bound only when both the account and the name are present.
        // Otherwise only the icon switches to the unbound image, and the title keeps the text it
        // already had.
        if(!TextUtils.isEmpty(this.account) && !TextUtils.isEmpty(this.accountName)) {
            this.titleView.setText(AccountUtil.maskAccount(this.account));
            this.accountIcon.setImageResource(R.drawable.drawable_02b3);
        }else{
            this.accountIcon.setImageResource(R.drawable.drawable_02b2);
        }
        this.balanceText.setText("当前可提取" + CommonUtil.formatMoney(this.total, false, true) + "元");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            // Request code 1 matches the binding screen started in onClickAccount. Its reply
            // replaces both fields even when they are empty, but the views change only when both
            // are present.
            if(requestCode == 1) {
                this.account = data.getStringExtra("account");
                this.accountName = data.getStringExtra("name");
                if(!TextUtils.isEmpty(this.account) && !TextUtils.isEmpty(this.accountName)) {
                    this.titleView.setText(AccountUtil.maskAccount(this.account));
                    this.accountIcon.setImageResource(R.drawable.drawable_02b3);
                }
            }

        }
    }

    public void onClickAccount(View v) {
        if(!TextUtils.isEmpty(this.zfbTip)){
            ToastUtil.show(this.zfbTip);
        }else{
            // The current values go along with the intent so the binding screen can show them as
            // already bound.
            this.startActivityForResult(new Intent(this, IncomeBindZFBActivity.class)
                    .putExtra("account", this.account)
                    .putExtra("name", this.accountName), 1);
        }
    }

    public void onClickSubmit(View v) {
        if(TextUtils.isEmpty(this.account)) {
            ToastUtil.show("请添加支付宝信息");
        } else if(this.amountInput.length() == 0) {
            ToastUtil.show("请输入提现金额");
        } else {
            // Checks run in order: account bound, input present, positive, not above total,
            // multiple of 100. Example: total 50000, input 250 fails the last check, and 300 passes.
            int amount = Integer.parseInt(this.amountInput.getText().toString());
            if(amount <= 0) {
                ToastUtil.show("提现金额不能为0");
            } else if((long) amount * 100 > this.total) {
                ToastUtil.show("金额已超出可提现余额");
            } else if(amount % 100 > 0) {
                ToastUtil.show("提现金额必须为100的整数倍");
            } else {
                CommonUtil.hideKeyboard(this.amountInput);
                this.showProgressDialog("提交中，请稍候...");
                TaskRunner.execute(new SubmitWithdrawTask(this, amount));
            }

        }
    }

    public void onClickTotal(View v) {
        // Integer division gives the largest whole multiple of 100 that fits the balance. For
        // total 123456: 123456 / 10000 = 12, giving 1200, and 1200 * 100 = 120000 stays within the
        // balance, so the filled value passes every submit check.
        int amount = (this.total / 10000) * 100;
        this.amountInput.setText(Integer.toString(amount));
        CommonUtil.hideKeyboard(this.amountInput);
    }

    // Bytecode accessor methods
    public static String getAccount(IncomeApplyActivity activity) { return activity.account; }
    public static String getAccountName(IncomeApplyActivity activity) { return activity.accountName; }
    public static IncomeManager getManager(IncomeApplyActivity activity) { return activity.manager; }
    public static int getTotal(IncomeApplyActivity activity) { return activity.total; }
    /**
     * Assigns the balance and returns the new value, so a caller can update it and read it in one
     * expression.
     */
    public static int setTotal(IncomeApplyActivity activity, int value) { return activity.total = value; }
    public static EditText getAmountInput(IncomeApplyActivity activity) { return activity.amountInput; }
    public static TextView getBalanceText(IncomeApplyActivity activity) { return activity.balanceText; }
    public static MyActivity getContext(IncomeApplyActivity activity) { return activity.activity; }
}
