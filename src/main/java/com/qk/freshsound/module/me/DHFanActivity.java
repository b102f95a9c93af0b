/*
 * Shows the user's die-hard fan page: a header with avatar, name, open state and a column of
 * die-hard fan rows, above a list of ordinary fans that loads more pages on demand. onInitData
 * binds the views and wires load-more. onInitListener loads the fan club on a background task,
 * sends message codes to the handler to toggle header sections, then posts a runnable that builds
 * the fan rows, attaches the header and fills the adapter. All fan state lives in the shared
 * UserDataManager, so a name saved in DHFanNameActivity shows up in onResume. Gifting to a fan
 * returns under request code 10 and adds the granted days to that fan's row.
 */
package com.qk.freshsound.module.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.xlv.XListView;

import java.util.List;

import unnamed.DensityUtil;
import unnamed.DHFanAdapter;
import unnamed.TimeUtil;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.ApiConnection;
import unnamed.UserDataManager;
import unnamed.WebNavigator;

/**
 * 需求:没有开通铁杆粉丝,有开通铁杆粉丝
 */
public class DHFanActivity extends MyActivity {
    /**
     * Shared singleton that also backs DHFanNameActivity and DHFanOpenActivity; fansClubName,
     * fansClubOpen, dhFanList and contacts are read from it.
     */
    public UserDataManager fanManager = UserDataManager.getInstance();
    public LinearLayout fanListContainer, emptyStateLayout;//中间grid
    public TextView editNameText, fanCountText, fanRankText, statusText, fanRuleText;
    public SimpleDraweeView avatarView;
    public TextView nameText;
    public XListView listView;
    public View headerView;
    /**
     * Stays null until a gift button is pressed; onActivityResult adds days to it.
     */
    public DHFanListInfo currentFanInfo;//当前点击的铁杆粉丝信息

    public DHFanAdapter fanAdapter;


    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Codes come from the background tasks, which send these messages instead of touching
        // views themselves: 1/2 show or hide the die-hard count, 3/4 the rank text, 5/6 the empty
        // state, 7 the not-opened look and 9 the opened look.
        switch (msg.what) {
            case 1:
                //显示铁杆粉丝布局
                fanCountText.setVisibility(View.VISIBLE);
                break;
            case 2:
                //隐藏铁杆粉丝布局
                fanCountText.setVisibility(View.GONE);
                break;

            case 3:
                //显示普通粉丝布局
                fanRankText.setVisibility(View.VISIBLE);
                break;
            case 4:
                //隐藏普通粉丝布局
                fanRankText.setVisibility(View.GONE);
                break;

            case 5:
                emptyStateLayout.setVisibility(View.VISIBLE);
                break;

            case 6:
                emptyStateLayout.setVisibility(View.GONE);
                break;

            case 7:// 未开通
                fanRuleText.setVisibility(View.VISIBLE);
                editNameText.setVisibility(View.GONE);
                // Clears the background and padding so the status reads as a plain label; code 9
                // restores the orange background with 18dp left padding.
                statusText.setBackgroundResource(0);
                statusText.setPadding(0, 0, 0, 0);
                statusText.setGravity(Gravity.LEFT);
                statusText.setText("未开通");
                statusText.setTextColor(getResources().getColor(R.color.common_IndigoBlue));

                // The listener is set again each time code 7 is handled, replacing the previous
                // one.
                fanRuleText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // 粉丝规则
                        WebNavigator.getInstance().openWebWithRight(self,
                                ApiConnection.build("app/fan/fan_record.html"),
                                "铁粉记录",
                                "收益说明",
                                ApiConnection.build("app/fan/income_directions.html"),
                                "我的收益说明"
                        );
                    }
                });
                break;
            case 9:
                // 已开通
                fanRuleText.setVisibility(View.GONE);
                editNameText.setVisibility(View.VISIBLE);
                statusText.setBackgroundResource(R.drawable.shape_button_orange);
                statusText.setPadding(DensityUtil.dpToPx(18.0F), 0, 0, 0);
                statusText.setGravity(Gravity.CENTER);
                // Shows the club name held by the manager; onResume also writes it here after a
                // rename.
                statusText.setText(fanManager.fansClubName);
                statusText.setTextColor(getResources().getColor(R.color.common_White));

                // 设置粉丝名称
                editNameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // DHFanNameActivity reads the "name" extra to show the current name.
                        startActivity(new Intent(self, DHFanNameActivity.class)
                                .putExtra("name", fanManager.fansClubName));
                    }
                });
                break;
        }
    }

    @Override
    public void onInitData() {
        setTitleBarAction("铁杆粉丝", R.drawable.btn_common_title_action_qa_selector);

        // Inflated without a parent; it is attached to the list only in onInitListener, after the
        // fan rows have been added to it.
        headerView = View.inflate(this, R.layout.header_dh_fan, null);
        listView = (XListView) findViewById(R.id.lv);
        avatarView = (SimpleDraweeView) headerView.findViewById(R.id.iv);
        nameText = (TextView) headerView.findViewById(R.id.header_name);
        fanListContainer = (LinearLayout) headerView.findViewById(R.id.fan_list_container);//中间grid
        fanCountText = (TextView) headerView.findViewById(R.id.fan_count);
        fanRankText = (TextView) headerView.findViewById(R.id.fan_sort);
        statusText = (TextView) headerView.findViewById(R.id.dh_fan_open_state);
        fanRuleText = (TextView) headerView.findViewById(R.id.dh_fan_rule);
        editNameText = (TextView) headerView.findViewById(R.id.tv_edit_name);
        emptyStateLayout = (LinearLayout) headerView.findViewById(R.id.fan_sort_empty);

        // Both pull modes start off. Load-more is switched on only once the first contacts page is
        // non-empty, and switched off again when a later page comes back empty.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        fanAdapter = new DHFanAdapter(self);
        listView.setAdapter(fanAdapter);
        ImageUtils.displayHeadPlaceholder(avatarView, MyInfo.getProfile().head);
        nameText.setText(MyInfo.getProfile().name);

        listView.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onLoadMore() {
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the UI thread; the result is handed to a posted runnable
                        // because the adapter and list must be changed on the UI thread.
                        final List loaded = fanManager.loadMoreContacts();
                        TimeUtil.release(this);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null result leaves the list and load-more unchanged, an empty
                                // one shows a toast and stops further loading, and a non-empty one
                                // goes to the adapter. stopLoadMore runs in every case to end the
                                // footer's loading state.
                                if (loaded != null) {
                                    if (loaded.size() > 0) {
                                        fanAdapter.setPrograms(loaded);
                                        fanAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtil.showToast("无更多内容");
                                        listView.setPullLoadEnable(false);
                                    }
                                }
                                listView.stopLoadMore();
                            }
                        });
                    }
                });
            }

            // Pull-refresh is disabled above, so this is never expected to do work.
            @Override
            public void onRefresh() {

            }
        });
    }

    @Override
    public void onInitListener() {
        // The dialog opens here and is hidden at the end of the background task.
        showLoadingDialog();
        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {

                // Section codes are sent only when loadFansClub returns true, while the open-state
                // check below runs either way. For 0 die-hard fans and 0 contacts the codes sent
                // are 2, 4 and 5.
                if (fanManager.loadFansClub(MyInfo.getUid())) {
                    if (fanManager.dhFanList.size() == 0) {
                        handler.sendEmptyMessage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                    if (fanManager.contacts.size() == 0) {
                        handler.sendEmptyMessage(4);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                    if (fanManager.contacts.size() == 0
                            && fanManager.dhFanList.size() == 0) {
                        handler.sendEmptyMessage(5);
                    } else {
                        handler.sendEmptyMessage(6);
                    }
                }
                if (fanManager.fansClubOpen) {
                    handler.sendEmptyMessage(9);
                } else {
                    handler.sendEmptyMessage(7);
                    // Opens DHFanOpenActivity on top of this page when the club is not yet opened.
                    openActivity(DHFanOpenActivity.class);//进入开通铁杆粉丝页面
                }

                // Posted after the section messages, so the view changes for those codes are
                // queued before the rows are built.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 铁杆粉丝列表
                        if (fanManager.dhFanList != null && fanManager.dhFanList.size() > 0) {

                            int size = fanManager.dhFanList.size();
                            for (int i = 0; i < size; i++) {
                                // Only the final row gets isLast true and loses its divider; with
                                // 3 fans, rows 0 and 1 keep theirs and row 2 does not.
                                addFanView(fanManager.dhFanList.get(i), i == size - 1);
                            }
                        }
                        // Added after the rows so the header goes into the list already filled.
                        listView.addHeaderView(headerView);

                        if (fanManager.contacts != null && fanManager.contacts.size() > 0) {
                            fanAdapter.setPrograms(fanManager.contacts);
                            listView.setPullLoadEnable(true);
                        }
                    }
                });
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request code 10 matches the one passed to JumpUtil.openFanList in addFanView.
        if (requestCode == 10) {
            final int day = data.getIntExtra("day", 0);
            final long uid = data.getLongExtra("uid", 0L);
            // Both extras default to 0, so a result missing either is ignored. For a fan with 10
            // days and day 5, the count becomes 15 and the row reads 有效天数：15天. The row text is
            // found through the uid tag set in addFanView.
            if (uid > 0 && day > 0) {
                currentFanInfo.day += day;
                final TextView text = (TextView) fanListContainer.findViewWithTag(uid);
                text.setText("有效天数：" + (currentFanInfo.day) + "天");
            }
        }
    }

    @Override
    public void onClickTopRight(View view) {
        // 铁杆粉丝Q&A
        WebNavigator.getInstance().openWeb(self,
                ApiConnection.build("app/qk_fresh/fans_qa.html"),
                "铁杆粉丝 Q&A");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_dh_fan);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a name saved in DHFanNameActivity when this page comes back into view.
        if (!TextUtils.isEmpty(fanManager.fansClubName)) {
            statusText.setText(fanManager.fansClubName);
        }
        // Resends code 9 so the opened look, including the name, is applied again.
        if (fanManager.fansClubOpen) {
            handler.sendEmptyMessage(9);
        }
    }

    /**
     * 添加铁杆粉丝view
     */
    public final void addFanView(final DHFanListInfo fanInfo, boolean isLast) {
        // One row per fan is inflated and appended to fanListContainer, in the order of the calls.
        View containerView = View.inflate(self, R.layout.view_dh_fan_grid, null);
        TextView nameText = (TextView) containerView.findViewById(R.id.name);
        nameText.setText(fanInfo.name);
        TextView locationText = (TextView) containerView.findViewById(R.id.location);
        locationText.setText(fanInfo.medal);

        // 充值赠送
        containerView.findViewById(R.id.send_gift_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 钻石赠送
                currentFanInfo = fanInfo;
                JumpUtil.openFanList(self, fanInfo.uid, 0L, 10);
            }
        });

        SimpleDraweeView iconImage = (SimpleDraweeView) containerView.findViewById(R.id.icon);
        ImageUtils.displayHeadPlaceholder(iconImage, fanInfo.head);

        TextView deadline = (TextView) containerView.findViewById(R.id.deadline);
        // The uid tag lets onActivityResult find this text with findViewWithTag.
        deadline.setTag(fanInfo.uid);
        // Zero or negative days shows 已过期; 7 days shows 有效天数：7天.
        if (fanInfo.day <= 0) {
            deadline.setText("已过期");
        } else {
            deadline.setText("有效天数：" + fanInfo.day + "天");
        }
        if (isLast) {
            containerView.findViewById(R.id.divider_line).setVisibility(View.GONE);
        }

        // 查看个人资料
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openProfile(self, fanInfo.uid, fanInfo.name);
            }
        });
        fanListContainer.addView(containerView);
    }
}
