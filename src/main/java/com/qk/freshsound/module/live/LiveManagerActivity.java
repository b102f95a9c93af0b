/*
 * Manages live-room administrators: an input for a user number, a tip line and a list of current
 * admins. initView wires the list adapter and its click and long-click listeners, and initData
 * shows a loading state and runs AdminLoadTask in the background. onClickAdd validates the typed
 * number and runs AddAdminTask. The admins list is set through setAdmins, and refreshTipText picks
 * the tip text from whether that list is empty; the static helpers give code holding an instance
 * access to these fields.
 */
package com.qk.freshsound.module.live;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.List;

import unnamed.PlaybackService;
import unnamed.ToastUtil;
import unnamed.CommonUtil;
import unnamed.UserSession;
import unnamed.ManagerItemClickListener;
import unnamed.ManagerItemLongClickListener;
import unnamed.AdminLoadTask;
import unnamed.TaskRunner;
import unnamed.AddAdminTask;
import unnamed.AdminAdapter;
import unnamed.AdminItem;

public class LiveManagerActivity extends MyActivity {
    public EditText inputId;
    public TextView tipText;
    public ListView adminList;
    public AdminAdapter adminAdapter;
    public PlaybackService userData = PlaybackService.getInstance();
    public List<AdminItem> admins;

    @Override
    public void initView() {
        setTopTitle("设置管理员");
        inputId = findViewById(R.id.et_id);
        tipText = findViewById(R.id.tv_tip);
        adminList = findViewById(R.id.lv_manager);
        adminAdapter = new AdminAdapter(this);
        adminList.setAdapter(adminAdapter);
        adminList.setOnItemClickListener(new ManagerItemClickListener(this));
        adminList.setOnItemLongClickListener(new ManagerItemLongClickListener(this));
    }

    @Override
    public void initData() {
        // admins is still null at this point, so the introductory text shows until refreshTipText
        // is called again after the list is set.
        refreshTipText();
        showLoading();
        TaskRunner.execute(new AdminLoadTask(this));
    }

    public final void refreshTipText() {
        // A null or empty admin list shows the explanation of what admins can do; otherwise the
        // heading saying a long press removes an admin.
        String text = (admins == null || admins.size() <= 0) ? "添加管理员可以在直播期间帮助你管理用户，如禁言用户。\n管理员将获得特有身份标识。" : "已设置的理管员（长按可取消）";
        tipText.setText(text);
    }

    public void onClickAdd(View view) {
        // An empty field is refused with a prompt to enter a user number before any parsing
        // happens.
        if (inputId.length() == 0) {
            ToastUtil.show("请输入鲜声号");
            return;
        }
        // Non-digit input, or a number beyond the range of long, is refused like an empty one.
        long id;
        try {
            id = Long.parseLong(inputId.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入鲜声号");
            return;
        }
        // The host's own uid is refused with a toast that the host already has every permission,
        // so no task runs for it.
        if (id == UserSession.getUid()) {
            ToastUtil.show("主播具有所有权限 无须添加");
        } else {
            // The progress dialog is shown before the task starts; hiding it is left to the task.
            showProgressDialog("正在添加...");
            TaskRunner.execute(new AddAdminTask(this, id));
        }
    }

    public void onClickClean(View view) {
        // Clears the typed number and hides the soft keyboard.
        inputId.setText("");
        CommonUtil.hideSoftInput(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_live_manager);
    }

    public static List setAdmins(LiveManagerActivity activity, List list) {
        activity.admins = list;
        return list;
    }

    public static MyActivity getActivity(LiveManagerActivity activity) {
        return activity.activity;
    }

    public static void refreshTipText(LiveManagerActivity activity) {
        activity.refreshTipText();
    }

    public static List getAdmins(LiveManagerActivity activity) {
        return activity.admins;
    }

    public static MyActivity getHostActivity(LiveManagerActivity activity) {
        return activity.activity;
    }

    public static PlaybackService getUserData(LiveManagerActivity activity) {
        return activity.userData;
    }

    public static AdminAdapter getAdminAdapter(LiveManagerActivity activity) {
        return activity.adminAdapter;
    }
}
