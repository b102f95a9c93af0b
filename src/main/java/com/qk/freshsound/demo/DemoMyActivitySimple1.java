/*
 * Shows a user's avatar and name like the full demo but overrides fewer hooks, then loads the
 * follow list on demand. uid comes from the intent in isIntentValid, and the profile comes from
 * repository.getMyInfo through loadDataAsync and is bound in onDataLoaded. onClickName uses
 * followText's visibility as a two-step state: the first tap fetches the follow list and reveals
 * followText, and later taps offer a confirm dialog that opens the second simplified demo.
 */
package com.qk.freshsound.demo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.gson.DemoMyInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseList;

import unnamed.AsyncLoadTask;
import unnamed.ConfirmDialog;
import unnamed.ImageUtils;
import unnamed.DebugPushManager;

//轻量级自包含的Activity、Fragment
public class DemoMyActivitySimple1 extends MyActivity {

    public long uid;
    public DemoMyInfo info;
    public SimpleDraweeView avatar;
    public TextView nameText;
    public TextView followText;

    public DebugPushManager repository = DebugPushManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_demo_my);
    }

    @Override
    public void onInitData() {
        setTitleBarText("演示简洁版1");
        avatar=findViewById(R.id.avatar);

        // followText starts hidden; its visibility is the flag that onClickName tests.
        nameText= findViewById(R.id.name_text);
        (followText= findViewById(R.id.follow_text)).setVisibility(View.GONE);
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return repository.getMyInfo(uid);//此方法里是异步加载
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
        return isUidValid(uid);
    }

    public void onClickName(View v) {
        // Visible means the follow list has already been loaded and shown at least once.
        if(followText.getVisibility()==View.VISIBLE){
            new ConfirmDialog(self, true, null, "是否跳转至Simple2", "好的",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openActivity(DemoMyActivitySimple2.class);
                        }
                    },true).show();
        }
        else{
            // The list returned by loadData reaches loadOK, and followText is made visible only
            // there, so if loadOK is not reached the next tap tries the fetch again.
            new AsyncLoadTask(this){
                @Override
                public Object loadData() {
                    return repository.getFollowList(uid);
                }

                @Override
                public void loadOK(View v, Object list) {
                    BaseList<DemoMyFollowInfo> list1=(BaseList<DemoMyFollowInfo>)list;
                    // isNoDate covers the empty list; otherwise only the first entry's name is
                    // shown, so with entries A and B the text is the prefix followed by A.
                    if(list1.isNoDate()){
                        followText.setText("未关注任何人");
                    }
                    else {
                        String followName = list1.get(0).name;
                        followText.setText("关注列表中第一位：" + followName);
                    }
                    followText.setVisibility(View.VISIBLE);
                }

                @Override
                public void loadFail(View v) {
                    super.loadFail(v);
                }

                @Override
                public void loadEnd(View v, Object list) {
                    super.loadEnd(v, list);
                }
            };
        }
    }

}
