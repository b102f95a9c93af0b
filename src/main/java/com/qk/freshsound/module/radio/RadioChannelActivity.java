/*
 * Shows one radio channel as a list under a header view, with two layouts chosen by
 * channelInfo.type. Type 0 gets a user area, stat counters, a more button and a RecommendAdapter.
 * Any other type gets a recommend label, a visible follow button and a ChannelAdapter built with
 * that type. readIntent fills channelInfo from the Intent, initView builds the views from it, and
 * loadData shows loading and runs LoadChannelTask; scroll, refresh, more and follow events go to
 * listener objects that each receive this activity.
 */
package com.qk.freshsound.module.radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import unnamed.Analytics;
import unnamed.BaseRadioAdapter;
import unnamed.ChannelAdapter;
import unnamed.ChannelFollowClickListener;
import unnamed.ChannelInfo;
import unnamed.ChannelMoreClickListener;
import unnamed.ChannelRefreshListener;
import unnamed.ChannelScrollListener;
import unnamed.DataManager;
import unnamed.LoadChannelTask;
import unnamed.RecommendAdapter;
import unnamed.ScreenUtil;
import unnamed.TaskRunner;
import unnamed.ToastUtil;

public class RadioChannelActivity extends MyActivity {

    /**
     * The process-wide DataManager instance, fetched at construction.
     */
    public DataManager radioManager;
    public BaseRadioAdapter adapter;
    public AlphaAnimation fadeInAnimation;
    public AlphaAnimation fadeOutAnimation;
    public SimpleDraweeView headerImage;
    public SimpleDraweeView avatarView;
    public SimpleDraweeView avatar2View;
    public TextView playCountText;
    public TextView shareCountText;
    public TextView programCountText;
    public TextView followCountText;
    public ChannelInfo channelInfo;
    public View shadowView;
    public TextView rankText;
    public TextView descText;
    public XListView listView;
    public View titleBar;
    public ImageView backButton;
    public TextView titleText;

    public RadioChannelActivity() {
        radioManager = DataManager.getInstance();
    }

    @Override
    public void loadData() {
        showLoading();
        TaskRunner.execute(new LoadChannelTask(this));
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.id_07d8);
        setTitleText(channelInfo.name);
        // Logs an analytics event carrying the channel name, so readIntent must already have set
        // channelInfo.
        Analytics.onEvent("fm_channel_enter_detail", "name", channelInfo.name);
        backButton = (ImageView)findViewById(R.id.seekbar_db);
        titleText = (TextView)findViewById(R.id.rp_dialog_content);
        // The header is inflated without a parent and is attached to the list later, through
        // addHeaderView.
        View headerView = LayoutInflater.from(this).inflate(2131427834, null);
        headerImage = (SimpleDraweeView)headerView.findViewById(R.id.id_015c);
        ScreenUtil.adjustLayoutParams(headerImage.getLayoutParams(), 0, 420);
        shadowView = headerView.findViewById(R.id.id_0727);
        // The shadow starts hidden.
        shadowView.setVisibility(View.GONE);
        if(channelInfo.type == 0) {
            View userAreaView = headerView.findViewById(R.id.sv_gift);
            // The user area height is half the screen width minus 30dp, using integer division; if
            // dpToPx(30F) returns 90, a 1080px width gives (1080 - 90) / 2 = 495.
            userAreaView.getLayoutParams().height = (ScreenUtil.screenWidth - ScreenUtil.dpToPx(30F)) / 2;
            avatarView = (SimpleDraweeView)headerView.findViewById(R.id.in_loading);
            avatar2View = (SimpleDraweeView)headerView.findViewById(R.id.in_loading_nothing);
            playCountText = (TextView)headerView.findViewById(R.id.id_04c9);
            programCountText = (TextView)headerView.findViewById(R.id.id_04ca);
            shareCountText = (TextView)headerView.findViewById(R.id.id_04cd);
            followCountText = (TextView)headerView.findViewById(R.id.id_04ce);
            rankText = (TextView)headerView.findViewById(R.id.id_04cb);
            descText = (TextView)headerView.findViewById(R.id.id_04cc);
            View moreButton = headerView.findViewById(R.id.id_072d);
            // Only type 0 headers look up these stat views and the more button, so those fields
            // stay null for other types.
            moreButton.setOnClickListener(new ChannelMoreClickListener(this));
        } else {
            TextView recommendText = (TextView)headerView.findViewById(R.id.rv);
            recommendText.setText("推荐");
        }
        View followView = headerView.findViewById(R.id.id_071d);
        // The follow button appears only for non-zero types.
        if(channelInfo.type == 0)
            followView.setVisibility(View.GONE);
        else {
            followView.setOnClickListener(new ChannelFollowClickListener(this));
            followView.setVisibility(View.VISIBLE);
        }
        listView = (XListView)findViewById(R.id.id_082b);
        // Both pull gestures start off here, and nothing in this class turns them on.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // The adapter choice follows the header branch: RecommendAdapter for type 0, and
        // ChannelAdapter with the channel type otherwise.
        if(channelInfo.type == 0)
            adapter = new RecommendAdapter(activity);
        else
            adapter = new ChannelAdapter(activity, channelInfo.type);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ChannelScrollListener(this));
        listView.addHeaderView(headerView);
        listView.setXListViewListener(new ChannelRefreshListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentLayout(2131427439);
    }


    @Override
    public boolean readIntent(Intent intent) {
        channelInfo = new ChannelInfo();
        channelInfo.id = intent.getLongExtra("id", 0L);
        // A non-positive id only shows a toast; reading continues, the method still returns true,
        // and the activity stays open.
        if(channelInfo.id <= 0L)
            ToastUtil.show("\u9891\u9053id\u9519\u8BEF");
        channelInfo.type = intent.getIntExtra("type", 0);
        channelInfo.name = intent.getStringExtra("name");
        return true;
    }
}
