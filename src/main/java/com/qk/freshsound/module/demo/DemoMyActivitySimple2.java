/*
 * Third demo profile page, with the same views and uid handling but no fetchData or bindData
 * overrides. It passes itself to DemoSimple2InitLoader at start and to DemoSimple2NameLoader on a
 * name tap. When the hint view is visible, a tap only shows a single-button message dialog.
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
import unnamed.DemoSimple2InitLoader;
import unnamed.DemoSimple2NameLoader;
import unnamed.UserSession;
import unnamed.MessageDialog;

public class DemoMyActivitySimple2 extends MyActivity {
    public DemoRepository dataRepo = DemoRepository.getInstance();
    public long userId;

    public DemoMyInfo userInfo;
    public TextView nameView;
    public TextView hintView;
    public SimpleDraweeView avatarView;

    @Override
    public void initViews() {
        setPageTitle("演示简洁版2");
        avatarView = (SimpleDraweeView) findViewById(R.id.avatar);
        nameView = (TextView) findViewById(R.id.name);
        hintView = (TextView) findViewById(R.id.disable_hint);
        hintView.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // The loader gets this activity twice and a null third argument, and no reference to it is
        // kept here.
        new DemoSimple2InitLoader(this, this, null);
    }

    public void onClickName(View v){
        if(hintView.getVisibility() == View.VISIBLE){
            MessageDialog dlg = new MessageDialog(activity, true, null, "演示完毕", "好的");
            dlg.show();
        } else {
            // Reached only while the hint is hidden, which is its state right after initViews.
            new DemoSimple2NameLoader(this, this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_demo_my);
    }

    @Override
    public boolean readArguments(Intent intent) {
        userId = intent.getLongExtra("uid", UserSession.getUid());
        return checkUid(userId);
    }
}
