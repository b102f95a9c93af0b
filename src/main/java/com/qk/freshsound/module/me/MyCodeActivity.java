/*
 * Shows the user's own promotion code for sharing and accepts another user's code. loadData clears
 * manager.promoCode, shows loading and runs LoadMyCodeTask. While the code is null, every share
 * button does nothing. An empty code makes each share button ask the user to set one. Otherwise
 * each button builds the same promo page URL from the code and picture and shares it to Weibo, QQ,
 * or the WeChat circle or a friend. onClickSubmit sends a typed code through SubmitPromoCodeTask,
 * and all share text comes from the shared IncomeManager singleton.
 */
package com.qk.freshsound.module.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.IncomeManager;
import unnamed.LoadMyCodeTask;
import unnamed.ShareCircleTask;
import unnamed.ShareFriendTask;
import unnamed.ShareUtil;
import unnamed.SubmitPromoCodeTask;
import unnamed.TaskRunner;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.UrlUtil;
import unnamed.ScreenUtil;

/**
 * Activity for Promotion Code (优惠码) sharing and submission.
 * Allows the user to share their unique code or enter another user's code.
 */
public class MyCodeActivity extends MyActivity {

    public IncomeManager manager = IncomeManager.getInstance();

    public SimpleDraweeView qrImage;

    public TextView codeLabel;

    public TextView hintText;

    public View promoTipView;

    public TextView descText;

    public EditText codeInput;

    public View inputHintView;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.me_promo_code);
    }
    @Override
    public void initViews() {
        this.setPageTitle("优惠码分享");
        this.qrImage = (SimpleDraweeView)this.findViewById(R.id.gt3_wait_ll);
        this.codeLabel = (TextView)this.findViewById(R.id.id_03ee);
        this.hintText = (TextView)this.findViewById(R.id.rounded);
        // The tip and the input hint start hidden. Nothing in this class shows them again, so any
        // later display goes through getPromoTipView and getInputHintView.
        this.promoTipView = this.findViewById(R.id.id_078b);
        this.promoTipView.setVisibility(View.GONE);
        this.codeInput = (EditText)this.findViewById(R.id.id_00a5);
        this.inputHintView = this.findViewById(R.id.id_078f);
        this.inputHintView.setVisibility(View.GONE);
        this.descText = (TextView)this.findViewById(R.id.id_03c6);
    }
    @Override
    public void setupLayout() {
        // The view with this id is the one stored in qrImage, so its height is fixed at 370 dp
        // whatever the screen size.
        this.findViewById(R.id.gt3_wait_ll).getLayoutParams().height = ScreenUtil.dp2px(370);
    }
    @Override
    public void loadData() {
        // Nulling the code before the request makes the share handlers ignore taps until new data
        // is stored.
        this.manager.promoCode = null;
        this.showLoading();
        TaskRunner.execute(new LoadMyCodeTask(this));
    }
    public void onClickSina(View v) {
        // A null code, as loadData leaves it, ignores the tap. An empty string means the user has
        // no code yet and gets a prompt.
        if(this.manager.promoCode != null) {
            if(this.manager.promoCode.equals("")) {
                ToastUtil.show("请设置个人优惠码");
            } else {
                String url = UrlUtil.getFullUrl("wap/promo/promo_code.htm") + "?code=" + this.manager.promoCode + "&pic=" + this.manager.promoPic;
                // The Weibo text joins the share title, the quoted code, the share description and
                // the app hashtag into one string, and the URL is passed separately.
                String shareText = this.manager.shareTitle + "。我的优惠码是“" + this.manager.promoCode + "”，" + this.manager.shareDesc + "#鲜声app#";
                ShareUtil.shareWeibo(this.activity, 3, null, url, shareText, null);
            }
        }
    }

    public void onClickQQ(View v) {
        if(this.manager.promoCode != null) {
            if(this.manager.promoCode.equals("")) {
                ToastUtil.show("请设置个人优惠码");
            } else {
                String url = UrlUtil.getFullUrl("wap/promo/promo_code.htm") + "?code=" + this.manager.promoCode + "&pic=" + this.manager.promoPic;
                // QQ takes the title, the text and shareImage as separate arguments rather than
                // one joined string.
                ShareUtil.shareQQ(this.activity, 3, null, url, this.manager.shareTitle, "我的优惠码是“" + this.manager.promoCode + "”，" + this.manager.shareDesc, this.manager.shareImage, null);
            }
        }
    }

    public void onClickCircle(View v) {
        if(this.manager.promoCode != null) {
            if(this.manager.promoCode.equals("")) {
                ToastUtil.show("请设置个人优惠码");
            } else {
                String url = UrlUtil.getFullUrl("wap/promo/promo_code.htm") + "?code=" + this.manager.promoCode + "&pic=" + this.manager.promoPic;
                // With a share image, the work goes to ShareCircleTask behind a progress dialog.
                // Without one, the link is shared straight to WeChat, and the final true here
                // versus false in onClickFriend is the only difference on that path.
                if(!TextUtils.isEmpty(this.manager.shareImage)) {
                    this.showProgressDialog("请稍候...");
                    TaskRunner.execute(new ShareCircleTask(this, url));
                } else {
                    ShareUtil.shareWeChat(this.activity, 3, null, url, this.manager.shareTitle, "我的优惠码是“" + this.manager.promoCode + "”，" + this.manager.shareDesc, null, true);
                }

            }
        }
    }

    public void onClickFriend(View v) {
        if(this.manager.promoCode != null) {
            if(this.manager.promoCode.equals("")) {
                ToastUtil.show("请设置个人优惠码");
            } else {
                String url = UrlUtil.getFullUrl("wap/promo/promo_code.htm") + "?code=" + this.manager.promoCode + "&pic=" + this.manager.promoPic;
                // Same flow as onClickCircle, except that it uses ShareFriendTask and a final
                // false on the direct WeChat call.
                if(!TextUtils.isEmpty(this.manager.shareImage)) {
                    this.showProgressDialog("请稍候...");
                    TaskRunner.execute(new ShareFriendTask(this, url));
                } else {
                    ShareUtil.shareWeChat(this.activity, 3, null, url, this.manager.shareTitle, "我的优惠码是“" + this.manager.promoCode + "”，" + this.manager.shareDesc, null, false);
                }

            }
        }
    }

    public void onClickSubmit(View v) {
        String codeVal = this.codeInput.getText().toString();
        if(TextUtils.isEmpty(codeVal)) {
            ToastUtil.show("请输入优惠码");
        } else {
            // The keyboard is hidden before the progress dialog appears and the task starts.
            CommonUtil.hideActivityKeyboard(this.activity);
            this.showProgressDialog("提交中...");
            TaskRunner.execute(new SubmitPromoCodeTask(this, codeVal));
        }
    }

    // Bytecode accessor methods
    public static IncomeManager getManager(MyCodeActivity activity) { return activity.manager; }
    public static SimpleDraweeView getQrImage(MyCodeActivity activity) { return activity.qrImage; }
    public static TextView getCodeLabel(MyCodeActivity activity) { return activity.codeLabel; }
    public static TextView getHintText(MyCodeActivity activity) { return activity.hintText; }
    public static View getPromoTipView(MyCodeActivity activity) { return activity.promoTipView; }
    public static TextView getDescText(MyCodeActivity activity) { return activity.descText; }
    public static View getInputHintView(MyCodeActivity activity) { return activity.inputHintView; }
    public static MyActivity getContext(MyCodeActivity activity) { return activity.activity; }
    public static MyActivity getHostContext(MyCodeActivity activity) { return activity.activity; }
}
