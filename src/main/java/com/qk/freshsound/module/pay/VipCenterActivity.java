/*
 * Shows one user's membership page. parseIntent reads the uid, name and head URL from the
 * launching Intent, and it finishes the screen when uid is 0 or name is empty. initView binds the
 * views and shows the name. initData loads the avatar, draws the level through refreshVip and
 * posts a VipInfoTask. The level that refreshVip stores controls whether onClickVipCenter opens
 * the renewal page. onResume redraws only while needRefresh is true. The privilege handlers open
 * web pages built by UrlUtil, and all but onClickVipCenter first log an Analytics event.
 */
package com.qk.freshsound.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.UserBean;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.Analytics;
import unnamed.ImageLoader;
import unnamed.LiveBadgeBinder;
import unnamed.ScreenUtil;
import unnamed.TaskRunner;
import unnamed.ToastUtil;
import unnamed.UrlUtil;
import unnamed.UserSession;
import unnamed.VipInfoTask;
import unnamed.VipManager;
import unnamed.WebNavigator;

public class VipCenterActivity extends MyActivity {

    public SimpleDraweeView avatar;
    public TextView nameText;
    public View levelView;
    public TextView vipText;

    /**
     * Id of the user being shown. It comes from the "uid" extra, and 0 is rejected. refreshVip
     * compares it with UserSession.getUid() to pick the text for the user's own page.
     */
    public long uid;
    public String name;
    public String headUrl;

    /**
     * Last level stored by refreshVip. It is 0 before the first refresh, and at 0 onClickVipCenter
     * does nothing.
     */
    public int level;

    /**
     * When true, every onResume rereads the level from VipManager and redraws the badge and text.
     */
    public boolean needRefresh;

    @Override
    public void initView() {
        setTitleText("普通会员");
        avatar = (SimpleDraweeView) findViewById(R.id.avatar);

        nameText = (TextView) findViewById(R.id.name_text);
        nameText.setText(name);

        levelView = findViewById(R.id.level_view);

        vipText = (TextView) findViewById(R.id.vip_text);
    }

    @Override
    public void initData() {
        ImageLoader.load(avatar, headUrl);

        refreshVip();

        TaskRunner.post(new VipInfoTask(this));
    }

    @Override
    public void setupLayout() {
        adjustLayout();
    }

    public void adjustLayout() {
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.function_layout).getLayoutParams();
        ScreenUtil.adjustLayout(layoutParams, 0, 314);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            refreshVip();
        }
    }

    /**
     * Reads the level for uid from VipManager, stores it in level, and binds the badge with type
     * 0. The last argument to UserBean.getVipInfo is true only when uid is the signed-in user. The
     * method is synchronized on the activity, so two callers cannot interleave the level write and
     * the text update.
     */
    public final synchronized void refreshVip() {
        level = VipManager.getInstance().getVipInfo(uid).level;
        LiveBadgeBinder.bindVipType(0, level, levelView);
        if (uid == UserSession.getUid()) {
            vipText.setText(UserBean.getVipInfo(uid, level, true));
        } else {
            vipText.setText(UserBean.getVipInfo(uid, level, false));
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // A missing extra gives the default 0, which is handled like a bad id: a toast, then
        // finish, then false.
        uid = intent.getLongExtra("uid", 0L);
        if (uid == 0) {
            ToastUtil.show("鲜声号错误");
            finish();
            return false;
        }

        name = intent.getStringExtra("name");
        // isEmpty covers both a missing extra (null) and an empty name.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("昵称错误");
            finish();
            return false;
        }

        // Not checked. It is null when the extra is absent, and it goes to ImageLoader.load
        // unchanged.
        headUrl = intent.getStringExtra("head");

        return true;
    }

    public void onClickVipCenter(View view) {
        // Only level 2 and above opens the renewal page. The uid is appended as a query, so uid
        // 123 gives "...levelrenew.htm?uid=123".
        if (level >= 2) {
            WebNavigator.getInstance().openUrlWithTitle(context, UrlUtil.build("wap/member/levelrenew.htm") + "?uid=" + uid, "会员等级");
        }
    }

    public void onClickHistory(View view) {
        Analytics.onEvent("me_memcenter_click_privilege_detail", "privilege", "查看用户记录");
        WebNavigator.getInstance().openUrlWithTitle(context, UrlUtil.build("wap/member/history.htm"), "查看用户记录");
    }

    public void onClickSign(View view) {
        Analytics.onEvent("me_memcenter_click_privilege_detail", "privilege", "会员专属标识");
        WebNavigator.getInstance().openUrlWithTitle(context, UrlUtil.build("wap/member/sign.htm"), "会员专属标识");
    }

    public void onClickChat(View view) {
        Analytics.onEvent("me_memcenter_click_privilege_detail", "privilege", "无限发起聊天");
        // This page and the offline-listen page open through openUrl with no title, unlike the
        // other privilege pages.
        WebNavigator.getInstance().openUrl(context, UrlUtil.build("wap/member/chat.htm"));
    }

    public void onClickDanmaku(View view) {
        Analytics.onEvent("me_memcenter_click_privilege_detail", "privilege", "专属弹幕皮肤");
        WebNavigator.getInstance().openUrlWithTitle(context, UrlUtil.build("wap/member/danmaku.htm"), "专属弹幕皮肤");
    }

    public void onClickDownload(View view) {
        Analytics.onEvent("me_memcenter_click_privilege_detail", "privilege", "离线收听专享");
        WebNavigator.getInstance().openUrl(context, UrlUtil.build("wap/member/offlinelisten.htm"));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(R.layout.activity_vip_center);
    }
}
