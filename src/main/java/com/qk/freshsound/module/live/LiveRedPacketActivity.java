/*
 * An activity for sending red packets of gold in a live room, through a normal form and, for some
 * callers, a second form on the back of a flipping card. Launch flags read in parseIntent decide
 * in bindNewViews whether that second panel is wired or hidden. Both amount lists share one
 * AmountAdapter, and when the second panel is wired its select listener replaces the first one.
 * Loaded config fills the adapter and hint texts and registers a local-broadcast receiver that
 * onDestroy unregisters. Each send button validates its inputs, sets goldAmount and passes through
 * sendRedPacket.
 */
package com.qk.freshsound.module.live;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.ChargeActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.Analytics;
import unnamed.CommonDialog;
import unnamed.CustomDialog;
import unnamed.MessageDialog;
import unnamed.PrefsUtil;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class LiveRedPacketActivity extends MyActivity {
    public TextView normalTab;
    public TextView newTab;
    public RecyclerView amountList;
    public RecyclerView newAmountList;
    public View newUserMask;
    public LinearLayout newPanel;
    public LinearLayout normalPanel;
    public TextView newGoldText;

    public EditText messageInput;
    public EditText newMessageInput;

    public EditText goldInput;
    public EditText countInput;
    public EditText newCountInput;

    /**
     * Set from launch extras. The second panel is wired only when isAnchor and isNormal are true
     * and isQk is false.
     */
    public boolean isAnchor;
    public boolean isNormal;
    public boolean isQk;

    /**
     * Null until onDataLoaded runs, yet both send paths read its default messages.
     */
    public RedPacketConfig config;
    public BroadcastReceiver exitReceiver;

    /**
     * Gold total of the packet being sent. Each send path writes it before calling sendRedPacket,
     * which reads it for the analytics event.
     */
    public int goldAmount;

    /**
     * Chooses the direction of the next flip. When false, the next call drives the normal panel
     * with frontAnimator, and each call toggles it.
     */
    public boolean menuOpen;
    public AmountAdapter countAdapter;
    /**
     * Loaded once in loadAnimators and retargeted on every switchPanels call instead of being
     * recreated.
     */
    public AnimatorSet frontAnimator;
    public AnimatorSet backAnimator;

    @Override
    public void loadData() {
        requestData(null);
    }

    @Override
    public Object fetchData() {
        return getRequestData();
    }

    public Object getRequestData() {
        return RedPacketConfig.load();
    }

    @Override
    public void onDataLoaded(Object data) {
        // The cast relies on fetchData returning a RedPacketConfig. The amounts list is changed in
        // place, so it must be mutable, and the insert shifts every configured value right, e.g.
        // [10, 50] becomes [0, 10, 50].
        config = (RedPacketConfig) data;

        // Leading 0 entry ahead of the configured amounts
        config.amounts.add(0, 0);

        countAdapter.setItems(config.amounts);
        countAdapter.setDefaultAmount(config.defaultAmount);

        messageInput.setHint(config.defaultMessage);
        // newMessageInput is non-null only when bindNewViews wired the second panel. The fixed
        // "200" written here is what onClickSendNew later parses as the gold total.
        if (newMessageInput != null) {
            newMessageInput.setHint(config.newUserMessage);
            newGoldText.setText("200");
        }

        // The receiver is registered only after data arrives. If loading never reaches this point,
        // exitReceiver stays null and onDestroy skips unregistering.
        exitReceiver = new LiveExitReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.qk.freshsound.LIVE_EXIT");
        // A registration failure is logged and otherwise ignored, so the screen still works
        // without the exit broadcast.
        try {
            LocalBroadcastManager.getInstance(context).registerReceiver(exitReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initViews() {
        setTitleBar("关闭", "发红包", null);

        normalTab = (TextView) findViewById(R.id.title_normal);
        newTab = (TextView) findViewById(R.id.title_new);
        amountList = (RecyclerView) findViewById(R.id.redpacket_amount_list);
        newUserMask = findViewById(R.id.view_userinfo_mask);

        goldInput = (EditText) findViewById(R.id.redpacket_gold);
        countInput = (EditText) findViewById(R.id.redpacket_count);
        countInput.getViewTreeObserver().addOnGlobalLayoutListener(new InputLayoutListener(this));
        messageInput = (EditText) findViewById(R.id.redpacket_message);

        // One adapter serves both amount lists, so the single setItems call in onDataLoaded fills
        // both.
        countAdapter = new AmountAdapter(context);
        amountList.setAdapter(countAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        amountList.setLayoutManager(layoutManager);
        // bindNewViews replaces this listener when it wires the second panel, because the adapter
        // holds only one listener.
        countAdapter.setOnItemSelectListener(new AmountSelectListener(this));
        findViewById(R.id.tv_toggle).setOnClickListener(new ToggleClickListener(this));
        bindNewViews();
    }

    // Flips between the normal and the new-user panel
    public final void switchPanels() {
        // Both panels are made visible first so both halves of the flip can be drawn. The two
        // animators then swap targets on each call.
        newPanel.setVisibility(View.VISIBLE);
        normalPanel.setVisibility(View.VISIBLE);
        if (!menuOpen) {
            frontAnimator.setTarget(normalPanel);
            backAnimator.setTarget(newPanel);
            frontAnimator.start();
            backAnimator.start();
            menuOpen = true;
        } else  {
            frontAnimator.setTarget(newPanel);
            backAnimator.setTarget(normalPanel);
            frontAnimator.start();
            backAnimator.start();
            menuOpen = false;
        }
    }

    public final void bindNewViews() {

        // Early return leaves newPanel, normalPanel, the animators, newGoldText and the new-user
        // inputs null. switchPanels and onClickSendNew must not run in that state. Because of the
        // early return, this method must run after parseIntent has set the flags.
        if (isQk || !isNormal || !isAnchor) {
            findViewById(R.id.toggle_panel).setVisibility(View.GONE);
            findViewById(R.id.redpacket_new_panel).setVisibility(View.GONE);
            return;
        }

        // The mask stays visible until the PrefsUtil flag reports it hidden. It is not changed
        // here.
        newUserMask.setVisibility(PrefsUtil.isNewUserMaskHidden() ? View.GONE : View.VISIBLE);

        newGoldText = (TextView) findViewById(R.id.row_redpacket_gold);

        newCountInput = (EditText) findViewById(R.id.redpacket_new_count);
        newCountInput.addTextChangedListener(new CountTextWatcher(this));
        newCountInput.getViewTreeObserver().addOnGlobalLayoutListener(new NewInputLayoutListener(this));

        newMessageInput = (EditText) findViewById(R.id.redpacket_new_message);
        newAmountList = (RecyclerView) findViewById(R.id.redpacket_new_amount_list);

        // Same adapter instance as amountList. After the next line, a selection in either list
        // reaches NewAmountSelectListener.
        newAmountList.setAdapter(countAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        newAmountList.setLayoutManager(layoutManager);
        countAdapter.setOnItemSelectListener(new NewAmountSelectListener(this));

        newPanel = (LinearLayout) findViewById(R.id.redpacket_new_panel);
        normalPanel = (LinearLayout) findViewById(R.id.redpacket_normal_panel);

        // Both helpers touch newPanel and normalPanel, so they must follow the two lookups above.
        loadAnimators();
        applyCameraDistance();

        newTab.setOnClickListener(new NormalTabClickListener(this));
        normalTab.setOnClickListener(new NewTabClickListener(this));
    }

    public final void loadAnimators() {
        frontAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_right_in);
        backAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.card_flip_right_out);
        backAnimator.addListener(new PanelAnimatorListener(this));
    }

    public final void applyCameraDistance() {
        // Camera distance is scaled by screen density, e.g. density 3.0 gives 48000. A large
        // distance reduces perspective distortion while the panels rotate.
        int distance = 16000;
        float scale = getResources().getDisplayMetrics().density * distance;
        normalPanel.setCameraDistance(scale);
        newPanel.setCameraDistance(scale);
    }

    public final void showRechargeDialog() {
        // The dialog appears only while this preference is false. Nothing here sets it.
        if (!PrefsUtil.isRechargeDialogShown()) {
            CustomDialog dialog = new CustomDialog(context, false, R.layout.dialog_redpacket_recharge);
            dialog.findViewById(R.id.dialog_redpacket_recharge).setOnClickListener(new RechargeClickListener(this, dialog));
            dialog.show();
        }
    }

    public void onClickSend(View view) {
        // The length check runs on untrimmed text, so "   " passes here. Trimming then yields "",
        // the parse fails, goldAmount becomes 0 and the next check rejects it.
        if (goldInput.length() == 0) {
            ToastUtil.show("请输入金币总数");
            return;
        }
        // A parse failure, such as non-digits or a value beyond int range, is swallowed and sets
        // goldAmount to 0.
        try {
            goldAmount = Integer.parseInt(goldInput.getText().toString().trim());
        } catch (Exception e) {
            goldAmount = 0;
        }
        if (goldAmount == 0) {
            ToastUtil.show("请输入金币总数");
            return;
        } else if (countInput.length() == 0) {
            ToastUtil.show("请输入红包个数");
            return;
        }

        // A count that cannot be parsed is treated as missing.
        int count;
        try {
            count = Integer.parseInt(countInput.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入红包个数");
            return;
        }
        // Checks run in this order. A count of 0 is rejected. More packets than gold is rejected,
        // e.g. 10 gold with 11 packets. A balance below goldAmount opens the charge screen without
        // a toast. Otherwise the send uses the typed message, or the config default, with flag 0.
        if (count == 0) {
            ToastUtil.show("请输入红包个数");
        } else if (count > goldAmount) {
            ToastUtil.show("红包个数不能大于金币总数");
        } else if (UserSession.getGold() < goldAmount){
            openActivity(ChargeActivity.class);
        } else {
            sendRedPacket(count, TextUtils.isEmpty(messageInput.getText().toString()) ?
                    config.defaultMessage : messageInput.getText().toString(), 0);
        }
    }

    public void onClickSendNew(View view) {
        // The new-user path has no gold field. Only the count is typed, and it must be at least
        // 20.
        if (newCountInput.length() == 0) {
            ToastUtil.show("请输入红包个数");
            return;
        }
        int count;
        try {
            count = Integer.parseInt(newCountInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入红包个数");
            return;
        }
        if (count < 20) {
            ToastUtil.show("新手红包至少发20个哦");
        } else {
            // Parsed without a guard. It relies on onDataLoaded having written a number into
            // newGoldText.
            goldAmount = Integer.parseInt(newGoldText.getText().toString());
            sendRedPacket(count, TextUtils.isEmpty(newMessageInput.getText().toString()) ?
                    config.newUserMessage : newMessageInput.getText().toString(), 1);
        }
    }

    /**
     * isNew is 0 from the normal form and 1 from the new-user form. goldAmount must already be
     * set, because the analytics map and the task both follow from it.
     */
    public final void sendRedPacket(final int count, String message, int isNew) {
        Map<String, String> map = new HashMap<>();
        map.put("gold", Integer.toString(goldAmount));
        map.put("num", Integer.toString(count));
        Analytics.onEventWithParams("live_room_send_red_envelope", map);

        new SendRedPacketTask(this, context, "正在发红包...", false, count, message, isNew);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentLayout(R.layout.activity_livercodes);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
        // Non-null only if onDataLoaded registered the receiver.
        if (exitReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(exitReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean parseIntent(Intent intent) {
        // Missing extras default to false, which hides the second panel in bindNewViews.
        isAnchor = intent.getBooleanExtra("is_anchor", false);
        isNormal = intent.getBooleanExtra("is_normal", false);
        isQk = intent.getBooleanExtra("is_qk", false);
        return true;
    }

    public final void buildShareDialog(String message) {
        // A two-button dialog: "退出" goes to ExitClickListener and "发手气红包" goes to
        // LuckySendListener.
        CommonDialog shareDialog = new MessageDialog(context, false, null, message, "退出", new ExitClickListener(this), "发手气红包", new LuckySendListener(this), true);
        shareDialog.setIcon(R.drawable.icon_feedback_back, -1);
        shareDialog.show();
    }
}
