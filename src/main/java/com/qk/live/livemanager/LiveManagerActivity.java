/*
 * Lets the user view, add and revoke room managers, with the list kept in managers and shown
 * through adapter. Loading, granting and revoking each run on TaskExecutor.executeTimed, and any
 * change to the list or views is posted back with runOnUiThread. managers starts null and is
 * filled by the initial load, grown by onClickAdd and shrunk by the long-press dialog. After each
 * change the adapter is notified and updatePromptText switches between the list header and the
 * empty-state hint. updatePromptText reads promptView, so the views found in onInitData must exist
 * before it is called.
 */
package com.qk.live.livemanager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.bean.LiveUserBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmDialog;
import unnamed.KeyboardUtil;
import unnamed.LiveManagerAdapter;
import unnamed.LiveRoomRepository;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.LivePageNavigator;

public class LiveManagerActivity extends BaseActivity {

    private EditText uidInput;
    private TextView promptView;
    private ListView listView;

    private LiveManagerAdapter adapter;
    /**
     * Singleton repository, the same instance LiveHonorActivity reads and writes.
     */
    private LiveRoomRepository liveManager = LiveRoomRepository.getInstance();
    /**
     * Null until the initial load returns a non-empty list or the first add; once handed to the
     * adapter, adapter and activity share this one list.
     */
    private List<LiveManagerBean> managers;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.live_activity_manager);
    }

    @Override
    public void onInitData() {
        setTitleBarText("设置管理员");
        uidInput = findViewById(R.id.et_uid);
        promptView = findViewById(R.id.tv_prompt);
        listView = findViewById(R.id.lv_content);
        adapter = new LiveManagerAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A tap opens the user's profile using the uid and name stored in the row.
                LiveManagerBean bean = (LiveManagerBean) adapter.getItem(position);
                LivePageNavigator.openUserProfile(activity, bean.uid, bean.name);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Final so the dialog and worker callbacks can reach the row being revoked.
                final LiveManagerBean bean = (LiveManagerBean) adapter.getItem(position);
                new ConfirmDialog(activity, true, null,
                        "确定剥夺 " + bean.name + " 的管理员资格",
                        "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showLoadingDialogWithText("正在删除...");
                        // The revoke request runs off the UI thread; only the list edit below is
                        // posted back to it.
                        TaskExecutor.executeTimed(new Runnable() {
                            @Override
                            public void run() {
                                // action 6: revoke manager
                                if (liveManager.sendRoomAction(bean.uid, 6, null, 0)) {
                                    dismissLoadingDialog();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Removes by the position captured at long press, then
                                            // refreshes, so revoking the last manager brings back
                                            // the empty-state hint.
                                            managers.remove(position);
                                            adapter.notifyDataSetChanged();
                                            updatePromptText();
                                        }
                                    });
                                } else {
                                    hideLoadingDialog();
                                }
                            }
                        });
                    }
                }, true).show();
                // Returning true consumes the long press, so the item click listener does not also
                // open the profile.
                return true;
            }
        });
    }

    @Override
    public void onInitListener() {
        // managers is still null here, so the empty-state hint is shown while loading.
        updatePromptText();
        showLoadingDialog();
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                // Assigned on the worker thread; a null or empty result leaves the adapter
                // untouched and the hint in place.
                managers = liveManager.getManagers();
                if (managers != null && managers.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(managers);
                            adapter.notifyDataSetChanged();
                            updatePromptText();
                        }
                    });
                }
                // Runs for every outcome, so the loading dialog closes even when nothing was
                // loaded.
                hideLoadingDialog();
            }
        });

    }

    private void updatePromptText() {
        // With one or more managers the header text asking for a long press to cancel is shown;
        // with null or zero the explanatory hint is shown.
        promptView.setText(managers != null && managers.size() > 0 ? "已设置的理管员（长按可取消）" : "添加管理员可以在直播期间帮助你管理用户，如禁言用户。\n管理员将获得特有身份标识。");
    }

    public void onClickAdd(View v) {
        // Empty input is rejected before parsing.
        if (uidInput.length() == 0) {
            ToastUtil.show("请输入" + getResources().getString(R.string.uid));
            return;
        }
        final long uid;
        // Non-numeric input such as "12a", or a number beyond the long range, throws
        // NumberFormatException and gets the same prompt as empty input.
        try {
            uid = Long.parseLong(uidInput.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.show("请输入" + getResources().getString(R.string.uid));
            return;
        }
        // The current user's own uid is refused, since the anchor already has every permission.
        if (uid == UserManager.getUid()) {
            ToastUtil.show("主播具有所有权限 无须添加");
            return;
        }
        showLoadingDialogWithText("正在添加...");
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                // Looks the user up first; a null summary skips the grant, and only the loading
                // dialog is closed.
                final LiveUserBean bean = LiveRoomRepository.getInstance().getUserSummary(uid, true);
                if (bean != null) {
                    // action 5: grant manager
                    if (liveManager.sendRoomAction(bean.uid, 5, null, 0)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the input and hides the keyboard; the null view is fine
                                // because onClickClean ignores its argument.
                                onClickClean(null);
                                ToastUtil.show("添加成功");
                                LiveManagerBean managerBean = new LiveManagerBean();
                                managerBean.uid = bean.uid;
                                managerBean.name = bean.name;
                                managerBean.head = bean.head;
                                //刷新列表
                                if (managers == null) {
                                    managers = new ArrayList<>();
                                }
                                // Inserted at index 0, so the newest manager appears at the top.
                                managers.add(0, managerBean);
                                // setData is needed because the adapter never received a list when
                                // managers was null.
                                adapter.setData(managers);
                                adapter.notifyDataSetChanged();
                                updatePromptText();
                            }
                        });
                    }
                }
                // Reached whether the lookup or grant succeeded or failed, so the dialog always
                // closes.
                hideLoadingDialog();
            }
        });
    }

    public void onClickClean(View v) {
        uidInput.setText("");
        KeyboardUtil.hideKeyboard(activity);
    }
}
