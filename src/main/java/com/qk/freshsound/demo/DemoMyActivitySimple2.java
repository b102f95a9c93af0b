/*
 * Same profile and follow-list screen as the first simplified demo, but the profile load is
 * written inline as a DataLoadTask instead of the base class load hooks. doInBackground fetches
 * the profile for uid, which isIntentValid must already have set, and onPostExecute binds the
 * avatar and name. The first tap on the name loads the follow list and reveals followText; later
 * taps only show a closing confirm dialog.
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
import unnamed.DataLoadTask;
import unnamed.ImageUtils;
import unnamed.DebugPushManager;

//轻量级自包含的Activity、Fragment
public class DemoMyActivitySimple2 extends MyActivity {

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
        setTitleBarText("演示简洁版2");
        avatar=findViewById(R.id.avatar);
        nameText= findViewById(R.id.name_text);

        (followText= findViewById(R.id.follow_text)).setVisibility(View.GONE);
    }

    @Override
    public void onInitListener() {
        //异步加载uid对应的数据
        new DataLoadTask(this,null){
            @Override
            public Object doInBackground() {
                // The result is stored in the info field as well as returned, because the avatar
                // line in onPostExecute reads the field while the name line reads the passed
                // value; both refer to the same object.
                info = repository.getMyInfo(uid);
                return info;
            }

            @Override
            public void onPostExecute(Object info1) {
                DemoMyInfo loaded = (DemoMyInfo) info1;

                //界面初始化
                ImageUtils.displayHeadPlaceholder(avatar, info.head);
                nameText.setText(loaded.name);
            }
        };
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        //打开Activity前，检测uid
        uid=intent.getLongExtra("uid", MyInfo.getUid());
        return isUidValid(uid);
    }

    public void onClickName(View v) {
        // followText's visibility is the state flag, as in the first simplified demo; from here no
        // further screen is opened.
        if(followText.getVisibility()==View.VISIBLE){
            new ConfirmDialog(self, true, null, "演示完毕", "好的").show();
        }
        else{
            new AsyncLoadTask(this){
                @Override
                public Object loadData() {
                    return repository.getFollowList(uid);
                }

                @Override
                public void loadOK(View v, Object list) {
                    // Unchecked cast: getFollowList must return a BaseList of DemoMyFollowInfo, or
                    // reading the first entry's name throws ClassCastException.
                    BaseList<DemoMyFollowInfo> list1=(BaseList<DemoMyFollowInfo>)list;
                    if(list1.isNoDate()){
                        followText.setText("未关注任何人");
                    }
                    else {
                        String followName = list1.get(0).name;
                        followText.setText("关注列表中第一位：" + followName);
                    }
                    followText.setVisibility(View.VISIBLE);
                }
            };
        }
    }
}
