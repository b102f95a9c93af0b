/*
 * Shows a radio host's page: a header with cover, avatar, counts and status sits above an
 * XListView of programs held in a RadioProgramAdapter. readIntent requires a non-zero uid,
 * initView builds the header with several sections hidden, and loadData shows loading and runs
 * LoadRadioInfoTask. The followed flag links two paths. onActivityResult sets it when a
 * request-code-1 result comes back for the same uid, and onResume re-applies the matching status
 * text on each resume, after starting RefreshRadioInfoTask on pages that are not the signed-in
 * user's own.
 */
package com.qk.freshsound.module.radio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.Analytics;
import unnamed.DataManager;
import unnamed.FollowResultCallback;
import unnamed.LoadRadioInfoTask;
import unnamed.RadioFollowClickListener;
import unnamed.RadioInfo;
import unnamed.RadioProgramAdapter;
import unnamed.RadioRefreshListener;
import unnamed.RadioScrollListener;
import unnamed.RadioUtil;
import unnamed.RefreshRadioInfoTask;
import unnamed.ScreenUtil;
import unnamed.TaskRunner;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class RadioInfoActivity extends MyActivity {

    /**
     * The process-wide DataManager instance, fetched at construction.
     */
    public DataManager radioManager;
    public RadioProgramAdapter programAdapter;
    public View bottomView;
    public View footerView;
    public View subView;
    public View tailView;
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;
    public ImageView backButton;
    public LinearLayout extraLayout;
    public TextView fansCountText;
    public TextView countText;
    public SimpleDraweeView coverView;
    public SimpleDraweeView avatarView;
    public TextView descText;
    public ImageView verifyIcon;
    public TextView followCountText;
    /**
     * Set only in onActivityResult; once true, it stays true for the life of the activity, and
     * onResume keeps the status text in step with it.
     */
    public boolean followed;
    public TextView nameText;
    public RadioInfo radioInfo;
    public TextView shareCountText;
    public View emptyView;
    public View spacerView;
    public TextView statusText;
    public LinearLayout collapseLayout;
    public XListView listView;
    public View headerView;
    public Button actionButton;
    public View topBar;
    public TextView titleText;
    public View followButton;

    public RadioInfoActivity() {
        radioManager = DataManager.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK, so canceled and any other results are ignored.
        if(resultCode != -1)
            return;
        switch(requestCode) {
            case 1: {
                long uid = intent.getLongExtra("uid", 0L);
                // A result whose uid extra differs from this page's uid leaves the page unchanged.
                if(uid != radioInfo.uid)
                    return;
                followed = true;
                statusText.setText("\u7EED\u8D39\u94C1\u6746\u7C89\u4E1D");
                break;
            }
        }
    }

    @Override
    public void initView() {
        setTitleText(radioInfo.name);
        topBar = findViewById(R.id.id_07d8);
        backButton = (ImageView)findViewById(R.id.seekbar_db);
        titleText = (TextView)findViewById(R.id.rp_dialog_content);
        // The header is inflated without a parent and is attached to the list only by
        // addHeaderView further down.
        headerView = LayoutInflater.from(this).inflate(2131427835, null);
        nameText = (TextView)headerView.findViewById(R.id.id_049c);
        coverView = (SimpleDraweeView)headerView.findViewById(R.id.id_015c);
        ScreenUtil.adjustLayoutParams(coverView.getLayoutParams(), 0, 420);
        avatarView = (SimpleDraweeView)headerView.findViewById(R.id.edit_text_0188);
        descText = (TextView)headerView.findViewById(R.id.id_0470);
        verifyIcon = (ImageView)headerView.findViewById(R.id.id_0140);
        followButton = headerView.findViewById(R.id.textinput_error);
        followButton.setOnClickListener(new RadioFollowClickListener(this));
        fansCountText = (TextView)headerView.findViewById(R.id.id_0403);
        countText = (TextView)headerView.findViewById(R.id.id_03ff);
        bottomView = headerView.findViewById(R.id.seekbar);
        // This section and the ones below it start hidden, and nothing in this class shows them
        // again.
        bottomView.setVisibility(View.GONE);
        followCountText = (TextView)headerView.findViewById(R.id.id_03aa);
        shareCountText = (TextView)headerView.findViewById(R.id.id_044b);
        emptyView = headerView.findViewById(R.id.tt_bu_video_container_inner);
        emptyView.setVisibility(View.GONE);
        spacerView = headerView.findViewById(R.id.tag_ignore);
        spacerView.setVisibility(View.GONE);
        statusText = (TextView)headerView.findViewById(R.id.id_03f0);
        collapseLayout = (LinearLayout)headerView.findViewById(R.id.tt_native_video_frame);
        collapseLayout.setVisibility(View.GONE);
        subView = headerView.findViewById(R.id.tt_native_video_img_cover);
        extraLayout = (LinearLayout)headerView.findViewById(R.id.id_07a8);
        extraLayout.setVisibility(View.GONE);
        tailView = headerView.findViewById(R.id.id_07a9);
        footerView = headerView.findViewById(R.id.id_0712);
        listView = (XListView)findViewById(R.id.id_082b);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        programAdapter = new RadioProgramAdapter(activity);
        listView.setAdapter(programAdapter);
        listView.setOnScrollListener(new RadioScrollListener(this));
        listView.setXListViewListener(new RadioRefreshListener(this));
        listView.addHeaderView(headerView);
        actionButton = (Button)findViewById(R.id.id_0055);
        // The action button starts hidden, and this class never shows it again.
        actionButton.setVisibility(View.GONE);
    }

    @Override
    public boolean readIntent(Intent intent) {
        radioInfo = new RadioInfo();
        radioInfo.uid = intent.getLongExtra("uid", 0L);
        if(radioInfo.uid == 0L) {
            ToastUtil.show("\u9C9C\u58F0\u53F7\u9519\u8BEF");
            return false;
        } else {
            radioInfo.name = intent.getStringExtra("name");
            return true;
        }
    }

    @Override
    public void loadData() {
        showLoading();
        TaskRunner.execute(new LoadRadioInfoTask(this));
    }

    public void onClickFollow(View view) {
        Analytics.onEvent("fm_play_anchor_home_click_bottom_follow");
        // Calls RadioUtil.follow for this page's uid, and the result goes to a
        // FollowResultCallback that is given this activity.
        RadioUtil.follow(activity, radioInfo.uid, true, 0, new FollowResultCallback(this), null, true);
    }

    public void onClickHead(View view) {
        // Opens the host's user page with the uid and profileExtra held on radioInfo.
        RadioUtil.openUserPage((Context) activity, radioInfo.uid, radioInfo.profileExtra);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(2131427441);
    }


    @Override
    public void onResume() {
        super.onResume();
        // refresh only when viewing someone else's page
        if(radioInfo != null && radioInfo.uid > 0L && radioInfo.uid != UserSession.getUid())
            TaskRunner.execute(new RefreshRadioInfoTask(this));
        // Re-applies the status text on each resume, so it matches followed.
        if(followed)
            statusText.setText("\u7EED\u8D39\u94C1\u6746\u7C89\u4E1D");
    }
}
