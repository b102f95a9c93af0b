/*
 * Shows one user's avatar and name, loaded through the base activity's async data flow.
 * isIntentValid takes the uid from the launching intent, falling back to the current account's
 * uid, and rejects the launch if isUidValid fails; onInitListener then starts loadDataAsync, whose
 * background result from repository.loadMyInfo is cast and bound in onDataLoaded. Views are looked
 * up in onInitData, so they must exist before the data arrives.
 */
package com.qk.freshsound.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.gson.DemoMyInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

import unnamed.ImageUtils;
import unnamed.DebugPushManager;

//用法示例：独占一个界面
public class DemoMyActivity extends MyActivity {

    public long uid;
    public DemoMyInfo info;
    public SimpleDraweeView avatar;
    public TextView nameText;

    /**
     * Shared singleton, also used by the two simplified demo screens.
     */
    public DebugPushManager repository = DebugPushManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_demo_my);
    }

    @Override
    public void onInitData() {
        setTitleBarText("这里是标题");
        avatar=findViewById(R.id.avatar);
        nameText=findViewById(R.id.name_text);
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onPrepareView() {

    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        // The result must be a DemoMyInfo, since onDataLoaded casts it without a check.
        return repository.loadMyInfo(uid);//此方法里是异步加载
    }

    @Override
    public void onDataLoaded(Object cacheOrNetList) {
        info= (DemoMyInfo) cacheOrNetList;
        ImageUtils.displayHeadPlaceholder(avatar, info.head);
        nameText.setText(info.name);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        //打开Activity前，检测uid
        uid=intent.getLongExtra("uid", MyInfo.getUid());
        // uid must be set here before loadDataInBackground runs; otherwise the load uses 0.
        return isUidValid(uid);
    }

    @Override
    public void onCleanUp() {
        super.onCleanUp();
    }

    @Override
    public void onFinishRequest(boolean isLoadDataOK) {
        super.onFinishRequest(isLoadDataOK);
    }

    public void onClickName(View v) {
        openActivity(DemoMyActivitySimple1.class);
    }

    @Override
    public void onClickTopRight(View v) {
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what){
            case 0:
                // Message 0 replaces the name text; obj must be a String or the cast throws
                // ClassCastException.
                nameText.setText((String) msg.obj);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
