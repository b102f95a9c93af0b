/*
 * Lists the user's share red packets and opens them. fetchData loads the list into the redPackets
 * field. onDataLoaded passes the first packet's time to RedPacketUtil and binds a RedPacketAdapter
 * that reports clicks back through onItemClick. A packet whose info is complete is shown in a
 * dialog built here, and any other packet starts RedPacketOpenTask. The static accessors let other
 * classes read the list and raise openCount.
 */
package com.qk.freshsound.module.me;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.xlist.XListView;

import java.util.List;

import unnamed.ApiClient;
import unnamed.ImageLoader;
import unnamed.MessageCallback;
import unnamed.RedPacket;
import unnamed.RedPacketAdapter;
import unnamed.RedPacketInfo;
import unnamed.RedPacketListListener;
import unnamed.RedPacketOpenListener;
import unnamed.RedPacketOpenTask;
import unnamed.RedPacketUtil;
import unnamed.OpenCloseListener;
import unnamed.TaskRunner;
import unnamed.Analytics;

public class ShareRedPacketActivity extends MyActivity implements MessageCallback {
    public XListView listView;
    public RedPacketAdapter adapter;
    public List<RedPacket> redPackets;
    public ApiClient client = ApiClient.getInstance();
    /**
     * Number of opened packets, raised through incrementOpenCount.
     */
    public int openCount;

    // Accessors used by the listener and task classes
    public static List getRedPackets(ShareRedPacketActivity activity) {
        return activity.redPackets;
    }

    public static ApiClient getClient(ShareRedPacketActivity activity) {
        return activity.client;
    }

    public static RedPacketAdapter getAdapter(ShareRedPacketActivity activity) {
        return activity.adapter;
    }

    public static XListView getListView(ShareRedPacketActivity activity) {
        return activity.listView;
    }

    public static MyActivity getActivity(ShareRedPacketActivity activity) {
        return activity.activity;
    }

    public static int getOpenCount(ShareRedPacketActivity activity) {
        return activity.openCount;
    }

    public static int incrementOpenCount(ShareRedPacketActivity activity) {
        // Post-increment: returns the count from before the increment, e.g. 2 when it becomes 3.
        return activity.openCount++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.share_income_red_packet);
    }

    @Override
    public void initViews() {
        setTopTitle("领取红包");
        this.listView = (XListView) findViewById(R.id.listView);
        this.listView.setPullRefreshEnable(false);
        this.listView.setPullLoadEnable(false);
        this.listView.setXListViewListener(new RedPacketListListener(this));
    }

    @Override
    public void refreshView() {
        // Passes the text to show when no packets are returned.
        startLoadWithEmptyHint(null, false, 0, "暂未收到红包");
    }

    @Override
    public Object fetchData() {
        this.redPackets = this.client.getShareRedPackets(0L);
        return this.redPackets;
    }

    @Override
    public void onDataLoaded(Object result) {
        // The time of item 0 is handed to RedPacketUtil.updateLatest before the adapter is built.
        RedPacketUtil.updateLatest(this.redPackets.get(0).time);
        // The activity is passed as the MessageCallback, which lets the adapter call onItemClick.
        this.adapter = new RedPacketAdapter(this.activity, this);
        this.adapter.setList(this.redPackets);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onItemClick(int position, int type) {
        Analytics.onEvent("me_get_red_envelope_click_get_red_envelope");
        RedPacket redPacket = this.redPackets.get(position);
        RedPacketInfo info = redPacket.info;
        // Any missing piece (no info, an id of zero or less, an empty image URL or empty content)
        // sends the packet to RedPacketOpenTask behind a progress dialog, and the return skips the
        // local dialog.
        if (info == null || info.id <= 0L || TextUtils.isEmpty(info.imageUrl) || TextUtils.isEmpty(redPacket.info.content)) {
            showProgress("正在打开...");
            TaskRunner.execute(new RedPacketOpenTask(this, redPacket));
            return;
        }
        // With complete info the dialog is built from the packet's own image URL and text;
        // RedPacketOpenListener handles opening and OpenCloseListener handles closing.
        Dialog dialog = new Dialog(this.activity, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setContentView(R.layout.red_packet_open_dialog);
        dialog.findViewById(R.id.closeBtn).setOnClickListener(new OpenCloseListener(this, dialog));
        ImageLoader.load((SimpleDraweeView) dialog.findViewById(R.id.redPacketAvatarImg), redPacket.info.imageUrl);
        ((TextView) dialog.findViewById(R.id.redPacketContentText)).setText(redPacket.info.content);
        dialog.findViewById(R.id.redPacketOpenBtn).setOnClickListener(new RedPacketOpenListener(this, dialog, redPacket));
        dialog.show();
    }
}
