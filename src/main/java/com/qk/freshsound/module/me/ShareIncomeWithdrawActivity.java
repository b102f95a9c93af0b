/*
 * Lets the user withdraw share income to a bound account. The account, name, balance in cents and
 * tax rate arrive as intent extras from ShareIncomeActivity. onClickAccount opens
 * IncomeBindZFBActivity to bind or change the account. onClickSubmit checks the typed amount in
 * yuan and shows a confirmation dialog with the tax deducted. WithdrawConfirmListener does the
 * rest, reading and updating this screen through the static accessors.
 */
package com.qk.freshsound.module.me;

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
import unnamed.ApiClient;
import unnamed.CommonUtil;
import unnamed.ToastUtil;
import unnamed.MessageDialog;
import unnamed.WithdrawConfirmListener;

public class ShareIncomeWithdrawActivity extends MyActivity {
    public TextView accountText;
    public TextView balanceText;
    public ImageView accountIcon;
    public EditText amountEdit;
    public String account;
    public String accountName;
    /**
     * Balance in cents, taken from the total extra.
     */
    public int balance;
    /**
     * Fraction withheld as tax, e.g. 0.2 for 20 percent; 0.0 when the extra is absent.
     */
    public double taxRate;
    public ApiClient client = ApiClient.getInstance();

    // Accessors used by the confirm listener and its task
    public static String getAccount(ShareIncomeWithdrawActivity activity) {
        return activity.account;
    }

    public static String getAccountName(ShareIncomeWithdrawActivity activity) {
        return activity.accountName;
    }

    public static ApiClient getClient(ShareIncomeWithdrawActivity activity) {
        return activity.client;
    }

    public static int getBalance(ShareIncomeWithdrawActivity activity) {
        return activity.balance;
    }

    public static EditText getAmountEdit(ShareIncomeWithdrawActivity activity) {
        return activity.amountEdit;
    }

    public static TextView getBalanceText(ShareIncomeWithdrawActivity activity) {
        return activity.balanceText;
    }

    public static MyActivity getActivity(ShareIncomeWithdrawActivity activity) {
        return activity.activity;
    }

    public static int setBalance(ShareIncomeWithdrawActivity activity, int balance) {
        activity.balance = balance;
        return balance;
    }

    @Override
    public boolean readIntentExtras(Intent intent) {
        // Missing extras leave account and name null and give 0 for balance and rate; the method
        // always returns true.
        this.account = intent.getStringExtra("account");
        this.accountName = intent.getStringExtra("name");
        this.balance = intent.getIntExtra("total", 0);
        this.taxRate = intent.getDoubleExtra("rate", 0.0d);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.share_income_withdraw);
    }

    @Override
    public void initViews() {
        setTopTitle("提现");
        this.accountText = (TextView) findViewById(R.id.accountText);
        this.accountIcon = (ImageView) findViewById(R.id.accountIcon);
        this.amountEdit = (EditText) findViewById(R.id.amountEdit);
        // In this layout the balance label uses the totalIncomeText id.
        this.balanceText = (TextView) findViewById(R.id.totalIncomeText);
    }

    @Override
    public void refreshView() {
        // The account counts as bound only when both account and name are present; otherwise the
        // add icon is shown and accountText keeps its layout text.
        if (TextUtils.isEmpty(this.account) || TextUtils.isEmpty(this.accountName)) {
            this.accountIcon.setImageResource(R.drawable.btn_add_n);
        } else {
            this.accountText.setText(AccountUtil.mask(this.account));
            this.accountIcon.setImageResource(R.drawable.btn_add_right);
        }
        this.balanceText.setText("当前余额" + CommonUtil.formatMoney(this.balance, false, true) + "元");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the bind screen's result (request 1) is handled; it replaces both fields, and the
        // views change only when both are non-empty.
        if (resultCode == -1 && requestCode == 1) {
            this.account = data.getStringExtra("account");
            this.accountName = data.getStringExtra("name");
            if (!TextUtils.isEmpty(this.account) && !TextUtils.isEmpty(this.accountName)) {
                this.accountText.setText(AccountUtil.mask(this.account));
                this.accountIcon.setImageResource(R.drawable.btn_add_right);
            }
        }
    }

    public void onClickAccount(View v) {
        startActivityForResult(new Intent(this, IncomeBindZFBActivity.class).putExtra("type", 1), 1);
    }

    public void onClickTotal(View v) {
        // Rounds the balance down to whole hundreds of yuan: 34,567 cents gives 3 * 100 = 300.
        int total = (this.balance / 10000) * 100;
        this.amountEdit.setText(Integer.toString(total));
        CommonUtil.hideSoftInput(this.amountEdit);
    }

    public void onClickSubmit(View v) {
        if (TextUtils.isEmpty(this.account)) {
            ToastUtil.show("请添加支付宝信息");
        } else if (this.amountEdit.length() == 0) {
            ToastUtil.show("请输入提现金额");
        } else {
            int amount = Integer.parseInt(this.amountEdit.getText().toString());
            if (amount <= 0) {
                ToastUtil.show("提现金额不能为0");
            } else if (amount > this.balance / 100) {
                // balance is kept in cents, amount in yuan
                ToastUtil.show("金额已超出当前余额");
            } else if (amount % 100 > 0) {
                // Only multiples of 100 yuan pass, which matches what onClickTotal fills in.
                ToastUtil.show("提现金额必须为100的整数倍");
            } else {
                CommonUtil.hideSoftInput(this.amountEdit);
                // Converted back to cents for the tax sum: 300 yuan becomes 30,000.
                int beforeTax = amount * 100;
                // Tax is truncated to whole cents; with rate 0.2, 30,000 - 6,000 = 24,000 arrives,
                // and the dialog shows the 6,000 difference as tax.
                int afterTax = beforeTax - ((int) (beforeTax * this.taxRate));
                new MessageDialog(this.activity, true, "您将提现: " + amount + "元", "扣除个人所得税: " + CommonUtil.formatMoney(beforeTax - afterTax, false, false) + "元\n实际到账: " + CommonUtil.formatMoney(afterTax, false, false) + "元", "取消", "确定", new WithdrawConfirmListener(this, amount), true).show();
            }
        }
    }
}
