package com.qk.freshsound.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityMainBinding;
import com.qk.freshsound.databinding.DialogYoungOpenBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.jump.JumpInfo;
import com.qk.freshsound.module.record.RecordInfo;
import com.qk.freshsound.module.record.SysMsgListActivity;
import com.qk.freshsound.module.record.backpack.BackpackMsgActivity;
import com.qk.freshsound.module.record.center.CenterMsgActivity;
import com.qk.freshsound.module.record.dhfan.DHFanMsgActivity;
import com.qk.freshsound.module.record.dynamic.DynamicMsgActivity;
import com.qk.freshsound.module.record.sys.SysMsgActivity;
import com.qk.freshsound.module.record.wallet.WalletMsgActivity;
import com.qk.freshsound.service.TcpService;
import com.qk.lib.common.view.RootConstraintLayout;

import org.json.JSONObject;

import unnamed.BannerJumpManager;
import unnamed.CommonDialog;
import unnamed.ConversationManager;
import unnamed.LiveRoomNavigator;
import unnamed.LogUtil;
import unnamed.UidTypes;
import unnamed.UserDataManager;
import unnamed.YoungModeManager;

/**
 * The main screen: five tabs over a fragment each. In young mode the first tab shows the young
 * mode home instead of the recommend page. Intents from the launcher may carry a type and info, or
 * a scheme query, which open the page they name, and a banner tapped on the launcher its jump.
 */
public class MainActivity extends MyActivity {

    /**
     * When the login page last asked for an app update; shared so it asks at most once an hour.
     */
    public static long lastUpdateCheckTime;

    public static final String[] TAB_TITLES = {"推荐", "发现", "直播", "动态", "我的"};

    /**
     * The tab fragments by class name, so a tab whose page is missing stays empty rather than
     * taking the main screen with it.
     */
    public static final String[] TAB_FRAGMENTS = {
            "com.qk.freshsound.module.home.HomeRecommendFragment",
            "com.qk.freshsound.module.home.HomeFindFragment",
            "com.qk.freshsound.module.home.HomeLiveFragment",
            "com.qk.freshsound.module.discover.DiscoverFragment",
            "com.qk.freshsound.module.me.MeFragment"};

    public static final String YOUNG_HOME = "com.qk.freshsound.module.home.HomeYoungFragment";

    public static final int TAB_ME = 4;

    public ActivityMainBinding binding;
    public TextView[] tabViews = new TextView[TAB_TITLES.length];
    public Fragment[] fragments = new Fragment[TAB_TITLES.length];
    public boolean[] badges = new boolean[TAB_TITLES.length];
    public int currentTab = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (int i = 0; i < fragments.length; i++) {
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (fragments[i] != null && !fragments[i].isHidden()) {
                currentTab = i;
            }
        }
        binding = new ActivityMainBinding();
        binding.rootConstraintLayout = (RootConstraintLayout) getLayoutInflater().inflate(R.layout.activity_main, null);
        initBindingView(binding);
    }

    @Override
    public void onInitView() {
        LinearLayout tabs = findViewById(R.id.main_tabs);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(TAB_TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(15);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            tabViews[i] = tab;
        }
    }

    @Override
    public void onInitData() {
        refreshVisitorMode();
        // the signed-in user's message channel (chat lines and pushed messages)
        TcpService.sendStartCommand(this);
        selectTab(0);
        if (YoungModeManager.shouldShowYoungDialog()) {
            showYoungDialog();
        }
        handleIntent(getIntent());
        // A banner tapped on the launcher leaves its jump for this screen to open.
        if (LauncherActivity.pendingJump != null) {
            JumpInfo jump = LauncherActivity.pendingJump;
            LauncherActivity.pendingJump = null;
            BannerJumpManager.getInstance().jump(this, jump);
        }
    }

    /**
     * The daily young-mode prompt: 进入青少年模式 opens the mode's page, 我知道了 closes it.
     */
    public void showYoungDialog() {
        DialogYoungOpenBinding young = new DialogYoungOpenBinding();
        young.root = (LinearLayout) getLayoutInflater().inflate(R.layout.dialog_young_open, null);
        CommonDialog dialog = new CommonDialog(this, true, young.getRoot());
        dialog.init(false, 0, null, null, null, false, "我知道了", null, "进入青少年模式", v -> YoungModeManager.enterYoungMode(this), true);
        dialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String scheme = intent.getStringExtra("scheme");
        if (!TextUtils.isEmpty(scheme)) {
            handleScheme(this, scheme);
            return;
        }
        int type = intent.getIntExtra("type", 0);
        String info = intent.getStringExtra("info");
        // the app's own notices (NotificationHelper, kinds as MessageLogic posts them): 3 the message center, a system
        // account's uid its messages, 1 and 99 (chat and gift lines) and 1000 (the unread summary) the conversation list,
        // 2, 7, 15 and 16 the wallet's, iron fans', dynamic and backpack messages, 10 the anchor's room, 14 the jump (in info)
        if (type == 3) {
            startActivity(new Intent(this, CenterMsgActivity.class));
        } else if (UidTypes.isLiveUid(type)) {
            Intent sys = new Intent(this, SysMsgActivity.class).putExtra("uid", (long) type);
            for (RecordInfo record : ConversationManager.getInstance().getRecords(false, 1)) {
                if (record.uid == type) {
                    sys.putExtra("name", record.name);
                }
            }
            startActivity(sys);
        } else if (type == 1 || type == 99 || type == 1000) {
            startActivity(new Intent(this, SysMsgListActivity.class));
        } else if (type == 2) {
            startActivity(new Intent(this, WalletMsgActivity.class));
        } else if (type == 7) {
            startActivity(new Intent(this, DHFanMsgActivity.class));
        } else if (type == 15) {
            startActivity(new Intent(this, DynamicMsgActivity.class));
        } else if (type == 16) {
            startActivity(new Intent(this, BackpackMsgActivity.class));
        } else if (type == 10) {
            LiveRoomNavigator.enterRoom(this, parseInt(info), "0");
        } else if (type == 14) {
            try {
                BannerJumpManager.getInstance().jump(this, new JumpInfo(new JSONObject(info)));
            } catch (Exception e) {
                LogUtil.e(tag2, "jump notice " + info + " " + e);
            }
        } else if (type > 0) {
            handleScheme(this, "type=" + type + (TextUtils.isEmpty(info) ? "" : "&" + info));
        }
    }

    /**
     * Opens the page that a scheme query names (fs://?type=...): 3 a user's profile (uid), 6 a web
     * page (url), 7 a tab of this screen (index).
     */
    public void handleScheme(Activity from, String query) {
        Uri uri = Uri.parse("fs://app?" + query);
        int type = parseInt(uri.getQueryParameter("type"));
        LogUtil.e(tag2, "handleScheme " + query);
        switch (type) {
            case 3:
                startActivity(new Intent().setClassName(from, "com.qk.freshsound.module.profile.ProfileActivity")
                        .putExtra("uid", (long) parseInt(uri.getQueryParameter("uid"))));
                break;
            case 6:
                startActivity(new Intent().setClassName(from, "com.qk.freshsound.module.web.WebActivity")
                        .putExtra("url", uri.getQueryParameter("url")));
                break;
            case 7:
                selectTab(parseInt(uri.getQueryParameter("index")));
                break;
            default:
                break;
        }
    }

    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }

    public void selectTab(int index) {
        if (index < 0 || index >= TAB_TITLES.length) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && fragments[currentTab] != null) {
            ft.hide(fragments[currentTab]);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index == 0 && visitorMode ? YOUNG_HOME : TAB_FRAGMENTS[index]);
            if (fragments[index] != null) {
                ft.add(R.id.main_content, fragments[index], "tab" + index);
            }
        } else {
            ft.show(fragments[index]);
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] != null) {
                tabViews[i].setSelected(i == index);
                tabViews[i].setTextColor(i == index ? Color.parseColor("#FF5A5F") : Color.parseColor("#333333"));
            }
        }
    }

    public Fragment createFragment(String className) {
        try {
            return getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), className);
        } catch (Exception e) {
            LogUtil.e(tag2, "tab page missing: " + className + " " + e);
            return null;
        }
    }

    /**
     * Shows a dot on the tab when its page has news; the me tab's come from the user's counters.
     */
    public void refreshTabBadge(int index) {
        if (index < 0 || index >= tabViews.length || tabViews[index] == null) {
            return;
        }
        if (index == TAB_ME) {
            UserDataManager data = UserDataManager.getInstance();
            badges[index] = !visitorMode && (data.followMeAdd > 0 || data.visitorAdd > 0
                    || data.bagPoint || data.medalPoint || data.taskPoint);
        }
        tabViews[index].setText(badges[index] ? TAB_TITLES[index] + " ●" : TAB_TITLES[index]);
    }

    /**
     * Young mode swaps the first tab's page.
     */
    @Override
    public void onVisitorModeChanged(boolean isVisitorMode) {
        if (fragments[0] != null) {
            getSupportFragmentManager().beginTransaction().remove(fragments[0]).commitAllowingStateLoss();
            fragments[0] = null;
            int tab = currentTab;
            currentTab = -1;
            selectTab(tab < 0 ? 0 : tab);
        }
        refreshTabBadge(TAB_ME);
    }
}
