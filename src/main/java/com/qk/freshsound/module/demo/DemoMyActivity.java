/*
 * Shows a user's avatar and name on a MyActivity page. readArguments picks the user id, initViews
 * finds the two views, and initData calls startLoad. fetchData asks DemoRepository for that user's
 * info, and onDataResult stores the result and hands it to bindData. Tapping the name opens
 * DemoMyActivitySimple1, and a message whose what is 0 replaces the shown name with its String
 * obj.
 */
package com.qk.freshsound.module.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.main.gson.DemoMyInfo;

import unnamed.DemoRepository;
import unnamed.UserSession;
import unnamed.ImageLoader;

public class DemoMyActivity extends MyActivity {
    public long userId;
    public DemoRepository dataRepo = DemoRepository.getInstance();

    public DemoMyInfo userInfo;
    public TextView nameView;
    public SimpleDraweeView avatarView;
    public final int msgUpdateName = 0;

    @Override
    public void onPrepare() {
        super.onPrepare();
    }

    @Override
    public void initViews() {
        setPageTitle("这里是标题");
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
    }

    @Override
    public void initData() {
        startLoad(null);
    }

    public void onClickName(View v){
        openActivity(DemoMyActivitySimple1.class);
    }

    @Override
    public Object fetchData() {
        return dataRepo.loadMyInfo(userId);
    }

    @Override
    public void handleMessage(Message msg) {
        // 0 is the same value as msgUpdateName; obj must be a String or the cast throws
        // ClassCastException.
        if (msg.what == 0) {
            nameView.setText((String)msg.obj);
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void initParams() {

    }

    @Override
    public void onClickTopRight(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_demo_my);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean readArguments(Intent intent) {
        // Without a "uid" extra the page shows the signed-in user, and the return value is
        // whatever checkUid reports for that id.
        userId = intent.getLongExtra("uid", UserSession.getUid());
        return checkUid(userId);
    }

    @Override
    public void onDataResult(View view, Object data) {
        // bindData reads this field rather than its argument, so the field must be set before that
        // call.
        userInfo = (DemoMyInfo)data;
        bindData(userInfo);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
    }

    @Override
    public void bindData(Object data) {
        ImageLoader.loadAvatar(avatarView, userInfo.head);
        nameView.setText(userInfo.name);
    }
}
