/*
 * Variant of the demo profile page that also finds a hint view, hidden at start, and lets it
 * decide what a tap on the name does. fetchData stores the DemoRepository info in userInfo before
 * returning it. bindData draws the avatar from that field and the name from its argument. While
 * the hint is visible, a tap offers a dialog handled by DemoSimple1DialogListener; otherwise the
 * page shows its loading state and hands a DemoSimple1LoadTask to TaskRunner.
 */
package com.qk.freshsound.module.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.main.gson.DemoMyInfo;

import unnamed.DemoRepository;
import unnamed.DemoSimple1DialogListener;
import unnamed.DemoSimple1LoadTask;
import unnamed.UserSession;
import unnamed.TaskRunner;
import unnamed.MessageDialog;
import unnamed.ImageLoader;

public class DemoMyActivitySimple1 extends MyActivity {
    public DemoRepository dataRepo = DemoRepository.getInstance();

    public long userId;

    public DemoMyInfo userInfo;
    public TextView nameView;
    public TextView hintView;
    public SimpleDraweeView avatarView;

    @Override
    public void initViews() {
        setPageTitle("演示简洁版1");
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        hintView = (TextView) findViewById(R.id.disable_hint);
        // Starts hidden, so the first tap on the name takes the loading branch.
        hintView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        startLoad(null);
    }

    public void onClickName(View v){
        if(hintView.getVisibility() == View.VISIBLE){
            MessageDialog dlg = new MessageDialog(activity, true, null, "是否跳转至Simple2", "好的", new DemoSimple1DialogListener(this), true);
            dlg.show();
        } else {
            showLoading();
            TaskRunner.execute(new DemoSimple1LoadTask(this));
        }
    }

    @Override
    public Object fetchData() {
        userInfo = dataRepo.getMyInfo(userId);
        return userInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_demo_my);
    }

    @Override
    public boolean readArguments(Intent intent) {
        // Falls back to the session uid when no "uid" extra is given; checkUid decides the result.
        userId = intent.getLongExtra("uid", UserSession.getUid());
        return checkUid(userId);
    }

    @Override
    public void bindData(Object data) {
        DemoMyInfo info = (DemoMyInfo)data;
        ImageLoader.loadAvatar(avatarView, userInfo.head);
        nameView.setText(info.name);
    }
}
