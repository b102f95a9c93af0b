/*
 * Manages entrance effects. loadData calls the base loadDataAsync, and fetchData returns
 * manager.loadEffectData() as the snapshot. bindData reads the singleton's fields rather than that
 * snapshot: it shows the on/off switch, the name of the active effect, the count and the
 * description. It then builds a three-column grid, one inflated row per three effects, removing
 * each item from manager.effects as it binds it. Owned effects get an EffectClickListener. The
 * switch goes through onClickSwitch and toggleEffect into a ToggleEffectTask, and a RESULT_OK with
 * request code 1 reloads everything.
 */
package com.qk.freshsound.module.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.EffectClickListener;
import unnamed.EffectItem;
import unnamed.EnableEffectCallback;
import unnamed.IncomeManager;
import unnamed.ImageLoader;
import unnamed.MessageDialog;
import unnamed.ScreenUtil;
import unnamed.TaskRunner;
import unnamed.TimeUtil;
import unnamed.ToggleEffectTask;
import unnamed.UrlUtil;
import unnamed.UserSession;
import unnamed.WebNavigator;

/**
 * Activity to manage the user's entrance effect (进场特效) configurations.
 * Shows the active effect, owned items list, and handles effect toggling / purchasing.
 */
public class LiveEffectActivity extends MyActivity {

    public IncomeManager manager = IncomeManager.getInstance();

    public final int ITEMS_PER_ROW;

    /**
     * Pixel height of each grid cell, set in setupLayout. It is also passed as both image
     * dimensions, so icons load square.
     */
    public int itemHeight;

    public TextView statusText;

    public TextView countText;

    public TextView totalText;

    public LinearLayout container;

    public View switchView;

    public View overlayView;

    /**
     * The check icon of every bound cell, each tagged with its EffectItem. bindData rebuilds this
     * list, and getItemViews exposes it.
     */
    public List<View> itemViews;

    public LiveEffectActivity() {
        ITEMS_PER_ROW = 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.me_live_effect);
    }

    @Override
    public void clearState() {
        this.manager.effects = null;
    }

    @Override
    public void initViews() {
        this.setPageTitle("进场特效");
        this.switchView = this.findViewById(R.id.id_07c0);
        this.overlayView = this.findViewById(R.id.showHome);
        this.statusText = (TextView) this.findViewById(R.id.id_03fa);
        this.countText = (TextView) this.findViewById(R.id.id_0422);
        this.container = (LinearLayout) this.findViewById(R.id.tt_download_layout);
        this.totalText = (TextView) this.findViewById(R.id.id_04b5);
    }

    @Override
    public void loadData() {
        this.loadDataAsync((View) null);
    }

    @Override
    public Object fetchData() {
        return getStateSnapshot();
    }

    public Object getStateSnapshot() {
        return this.manager.loadEffectData();
    }

    @Override
    public void setupLayout() {
        // Three items per row with 40dp of total horizontal spacing
        this.itemHeight = (ScreenUtil.screenWidth - ScreenUtil.dp2px(40.0F)) / 3;
    }

    @Override
    public void bindData(Object snapshot) {
        this.updateSwitch(this.manager.effectEnabled);

        // Find and display active effect name
        if (this.manager.currentEffectId != 0) {
            for (EffectItem effect : this.manager.effects) {
                if (effect.id == this.manager.currentEffectId) {
                    this.statusText.setText(effect.name);
                    break;
                }
            }
        } else {
            this.statusText.setText("无");
        }

        this.countText.setText(Integer.toString(this.manager.effectCount));

        // Rebuild the grid of effect items
        this.itemViews = new ArrayList<>();
        // Rows are the count divided by 3 and rounded up. For 7 effects: 7 / 3 = 2, plus one for
        // the remainder of 1, so 3 rows, and the last row holds one item.
        int totalCount = this.manager.effects.size();
        int rows = totalCount / 3;
        if (totalCount % 3 > 0) {
            ++rows;
        }
        // Clearing first keeps a reload from adding a second grid below the old one.
        if (this.container.getChildCount() > 0) {
            this.container.removeAllViews();
        }

        for (int row = 0; row < rows; ++row) {
            // Each inflated row has three cells. The first is always bound, because a row is only
            // created while at least one item remains.
            View itemRow = View.inflate(this.activity, R.layout.me_live_effect_item, (ViewGroup) null);

            // Bind multiple items to the row container cells
            this.bindItem(this.manager.effects.remove(0),
                    itemRow.findViewById(R.id.tt_bu_img),
                    (SimpleDraweeView) itemRow.findViewById(R.id.id_01a3),
                    itemRow.findViewById(R.id.tt_bu_img_3),
                    itemRow.findViewById(R.id.id_0778),
                    (TextView) itemRow.findViewById(R.id.id_0471),
                    (TextView) itemRow.findViewById(R.id.id_0448));

            View secondCell = itemRow.findViewById(R.id.tt_bu_img_1);
            SimpleDraweeView secondIcon = (SimpleDraweeView) itemRow.findViewById(R.id.id_01a4);
            View secondCheck = itemRow.findViewById(R.id.tt_bu_img_container);
            View secondBar = itemRow.findViewById(R.id.text_view2_0779);
            TextView secondName = (TextView) itemRow.findViewById(R.id.id_0472);
            TextView secondTime = (TextView) itemRow.findViewById(R.id.id_0449);
            // When no item is left, the view rv_svip is made INVISIBLE rather than GONE, which
            // keeps its space in the row.
            if (this.manager.effects.size() > 0) {
                this.bindItem(this.manager.effects.remove(0), secondCell, secondIcon, secondCheck, secondBar, secondName, secondTime);
            } else {
                itemRow.findViewById(R.id.rv_svip).setVisibility(View.INVISIBLE);
            }

            secondCell = itemRow.findViewById(R.id.tt_bu_img_2);
            secondIcon = (SimpleDraweeView) itemRow.findViewById(R.id.id_01a5);
            secondCheck = itemRow.findViewById(R.id.tt_bu_img_content);
            secondBar = itemRow.findViewById(R.id.id_077a);
            secondName = (TextView) itemRow.findViewById(R.id.id_0473);
            secondTime = (TextView) itemRow.findViewById(R.id.id_044a);
            if (this.manager.effects.size() > 0) {
                this.bindItem(this.manager.effects.remove(0), secondCell, secondIcon, secondCheck, secondBar, secondName, secondTime);
            } else {
                itemRow.findViewById(R.id.rv_types).setVisibility(View.INVISIBLE);
            }

            this.container.addView(itemRow);
        }

        this.totalText.setText(this.manager.effectDesc);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A successful result with request code 1 reloads the effects so the grid reflects the
        // change.
        if (requestCode == 1) {
            this.loadData();
        }
    }

    public void onClickBuy(View v) {
        WebNavigator.getInstance().openShop(this.activity, 1);
    }

    public void onClickHelp(View v) {
        WebNavigator.getInstance().openWeb(this.activity,
                UrlUtil.getFullUrl("wap/live/enter_effect.htm") + "?uid=" + UserSession.getUid(), "如何获得进场特效？");
    }

    public void onClickSwitch(View v) {
        // Confirmation is asked only when turning the effect on while stealth entry is on, because
        // the message warns that enabling the effect ends stealth entry. EnableEffectCallback
        // receives this activity for the confirm path.
        if (!this.manager.effectEnabled && this.manager.stealthEnabled) {
            (new MessageDialog(this.activity, true, null,
                    "您当前已开启隐身进场特权，启用进场特效后将无法隐身进场，是否确认使用？", "取消", "启用",
                    new EnableEffectCallback(this), true)).show();
        } else {
            this.toggleEffect();
        }

    }

    public final void toggleEffect() {
        // The progress text is chosen from the state before the task runs: a closing message when
        // enabled, an opening message otherwise.
        this.showProgressDialog(this.manager.effectEnabled ? "正在关闭..." : "正在开启...");
        TaskRunner.execute(new ToggleEffectTask(this));
    }

    public final void updateSwitch(boolean enabled) {
        if (enabled) {
            this.overlayView.setVisibility(View.VISIBLE);
            this.switchView.setBackgroundResource(R.drawable.drawable_0a02);
        } else {
            this.overlayView.setVisibility(View.GONE);
            this.switchView.setBackgroundResource(R.drawable.drawable_0a01);
        }
    }

    public final void bindItem(EffectItem item, View itemView, SimpleDraweeView image, View lockIcon,
                          View checkIcon, TextView descText, TextView nameText) {
        // The height is written into the cell's existing layout params before the row is added to
        // the container, so the cell matches the square image size.
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.height = this.itemHeight;
        this.itemViews.add(checkIcon);
        checkIcon.setTag(item);

        int size = this.itemHeight;
        int cornerRadius = ScreenUtil.dp2px(5.0F);
        ImageLoader.loadImage(image, item.imageUrl, size, size, cornerRadius);

        descText.setText(item.name);

        // Status 0 (not obtained) and status 2 (expired) both show the lock and hide the check.
        // Only status 1 shows the expiry time, checks the cell of the active effect and gets a
        // click listener. Any other status leaves the visibility as inflated.
        switch (item.status) {
            case 0:
                lockIcon.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.GONE);
                nameText.setText("未获取");
                break;
            case 1:
                lockIcon.setVisibility(View.GONE);
                checkIcon.setVisibility(item.id == this.manager.currentEffectId ? View.VISIBLE : View.GONE);
                nameText.setText(TimeUtil.formatTime(item.expireTime));
                itemView.setOnClickListener(new EffectClickListener(this, item, checkIcon));
                break;
            case 2:
                lockIcon.setVisibility(View.VISIBLE);
                checkIcon.setVisibility(View.GONE);
                nameText.setText("已过期");
        }

    }

    // Bytecode accessor methods
    public static IncomeManager getManager(LiveEffectActivity activity) { return activity.manager; }
    public static TextView getStatusText(LiveEffectActivity activity) { return activity.statusText; }
    public static List getItemViews(LiveEffectActivity activity) { return activity.itemViews; }
    public static MyActivity getContext(LiveEffectActivity activity) { return activity.activity; }
    /**
     * Static entry points into toggleEffect and updateSwitch for code that holds an instance.
     */
    public static void triggerToggle(LiveEffectActivity activity) { activity.toggleEffect(); }
    public static void setSwitchState(LiveEffectActivity activity, boolean enabled) {
        activity.updateSwitch(enabled);
    }
    public static MyActivity getHostContext(LiveEffectActivity activity) { return activity.activity; }
}
