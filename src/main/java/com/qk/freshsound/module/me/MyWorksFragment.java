/*
 * Shows a user's programs or albums in a paged list with pull-to-refresh, load-more, a per-row
 * share/edit/delete menu and a multi-select delete bar. newInstance stores the arguments, and
 * onCreate reads them back and inflates the binding. initView then builds the adapter, tabs and
 * buttons, and initData starts the first load, whose result passes through applyResult to
 * preProcess. Paging is keyed by the tms value of the last loaded row, and 0 requests the first
 * page. Selection lives on each ContentBaseInfo row, plus allSelected and selectedCount, which
 * updateDeleteButton keeps in line with the bar's labels; the helper listener classes reach this
 * state through public fields.
 */
package com.qk.freshsound.module.me;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.ContentBaseInfo;
import com.qk.freshsound.databinding.FragmentMyWorksBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.base.BaseList;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncLoadTask;
import unnamed.ListLoadTask;
import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.LayoutManagers;
import unnamed.LogUtil;
import unnamed.ProgramRepository;
import unnamed.ToastUtil;

public class MyWorksFragment extends BaseFragment implements XRecyclerView.LoadingListener {
    public FragmentMyWorksBinding binding;
    /**
     * Passed unchanged to every list request; the short factory always sets it to 1.
     */
    public int source = 1;
    public long desUid; //user id
    /**
     * True means albums: the category tabs are shown, the album list is requested, and deletes use
     * type 2. False means programs and delete type 2 becomes 1.
     */
    public boolean isSpecial;
    public boolean hasBigHead;
    public boolean shareEnabled;
    public MyWorksAdapter adapter;
    public OnLoadStateListener listener;
    /**
     * Index of the tapped category tab, sent with each album-list request; it is set only by the
     * tab click handler.
     */
    public int selectedTab = 0; // 0 1 2
    public ProgramRepository dataManager = ProgramRepository.getInstance();
    /**
     * Set only by the select-all button, and cleared whenever a row toggle finds an unselected row
     * or multi-select mode is left.
     */
    public boolean allSelected = false;
    public int pageType = 0; // Default: Myself, 1 : Other Profile

    /**
     * The last count given to updateDeleteButton; the multi-delete dialog uses it for its text and
     * analytics.
     */
    public int selectedCount = 0;


    /**
     * Notified only in program mode: true when a load returned rows, false when it came back empty
     * or failed.
     */
    public interface OnLoadStateListener {
        void onLoadStateChanged(boolean loaded);
    }

    public int getCurrentTab() {
        return selectedTab;
    }

    /**
     * Package-private so the helper listeners can get the host activity to open dialogs and run
     * tasks.
     */
    BaseActivity getHostActivity() {
        return activity;
    }

    /**
     * @param pageType Default: Myself, 1: Other Profile
     */
    public static MyWorksFragment newInstance(long desUid, boolean isSpecial, int source, boolean shareEnabled, boolean hasBigHead, int pageType) {
        MyWorksFragment fragment = new MyWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("des_uid", desUid);
        bundle.putBoolean("is_special", isSpecial);
        bundle.putInt("source", source);
        bundle.putBoolean("is_share_enable", shareEnabled);
        bundle.putBoolean("is_has_big_head", hasBigHead);
        bundle.putInt("page_type", pageType);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Shorter factory with source fixed to 1. It stores neither hasBigHead nor pageType, so
     * onCreate reads them as the Bundle defaults false and 0.
     */
    public static MyWorksFragment newInstance(long desUid, boolean isSpecial,boolean shareEnabled) {
        MyWorksFragment fragment = new MyWorksFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("des_uid", desUid);
        bundle.putBoolean("is_special", isSpecial);
        bundle.putInt("source", 1);
        bundle.putBoolean("is_share_enable", shareEnabled);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        LayoutManagers.createHorizontalLayoutManager(binding.rvWorks, true);
        binding.rvWorks.setPullRefreshEnabled(true);
        binding.rvWorks.setLoadingListener(this);
        adapter = new MyWorksAdapter(activity, desUid, isSpecial,shareEnabled, pageType);
        // The footer view is added only when the listed user is not the logged-in user.
        if (desUid != MyInfo.getUid()) {
            View view = View.inflate(activity, R.layout.view_myworks_footer, null);
            adapter.addFooterView(view);
        }
        binding.rvWorks.setAdapter(adapter);
        adapter.setOnClickListener(new ItemActionListener(this));

        // 顶部菜单
        List<String> tabs = new ArrayList<>();
        tabs.add("电台");
        tabs.add("课程");
        tabs.add("有声书");
        binding.menuTabs.setExpand(false);
        binding.menuTabs.setTabPadding(8);

        binding.menuTabs.setTabConfig(
                tabs,
                WRAP_CONTENT,
                WRAP_CONTENT,
                WRAP_CONTENT,
                WRAP_CONTENT,
                R.drawable.drawable_0dd1,
                R.drawable.drawable_0dd2,
                new Rect(DensityUtil.dp(8.0F), DensityUtil.dp(4.0F), DensityUtil.dp(8.0F), DensityUtil.dp(4.0F)),
                WRAP_CONTENT,
                WRAP_CONTENT,
                0,
                WRAP_CONTENT);
        binding.menuTabs.setSelectPosition(0);
        // A tab tap stores its index in selectedTab, logs an event chosen by pageType, hides the
        // list and reloads the first page; applyResult makes the list visible again. An index
        // outside 0 to 2 leaves selectedTab unchanged but still triggers a reload.
        binding.menuTabs.setOnTabClickListener(new HorizontalMenuView.TabClickListener() {
            @Override
            public void onTabClick(int index, boolean isFromClick) {
                if (index == 0) {
                    selectedTab = 0;

                    if(pageType == 0) {
                        Analytics.onEvent("myworks_album_click_radio_btn");
                    } else if(pageType == 1) {
                        Analytics.onEvent("profile_click_profile_album_fm_btn");
                    }
                } else if (index == 1) {
                    selectedTab = 1;

                    if(pageType == 0) {
                        Analytics.onEvent("myworks_album_click_course_btn");
                    } else if(pageType == 1) {
                        Analytics.onEvent("profile_click_profile_album_course_btn");
                    }
                } else if (index == 2) {
                    selectedTab = 2;

                    if(pageType == 0) {
                        Analytics.onEvent("myworks_album_click_book_btn");
                    } else if(pageType == 1) {
                        Analytics.onEvent("profile_click_profile_album_book_btn");
                    }
                }

                binding.rvWorks.setVisibility(View.GONE);
                loadAsync(null);
            }
        });

        if (isSpecial) {
            binding.menuTabs.setVisibility(View.VISIBLE);
        } else {
            binding.menuTabs.setVisibility(View.GONE);
        }


        binding.tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag, copies it onto every row, then passes either the full row count
                // or 0 to updateDeleteButton, which also switches the select-all label.
                allSelected = !allSelected;

                for (int i = 0; i < adapter.getDataList().size(); i++) {
                    ((ContentBaseInfo) adapter.getDataList().get(i)).isSelected = allSelected;
                }
                adapter.notifyDataSetChanged();


                if (allSelected) {
                    updateDeleteButton(adapter.getDataList().size());
                } else {
                    updateDeleteButton(0);
                }
            }
        });
        binding.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // nothing is selected while the button shows the bare label
                if ("删除".equals(binding.tvDelete.getText().toString()))
                    return;
                // The singular text is used for exactly one selection; otherwise the count is
                // placed in the text, so 3 selected rows give a message containing 3.
                String contentText = selectedCount == 1 ? "确认删除此节目？" : "确认删除已选的"+selectedCount+"个节目？";

                final ConfirmDialog dialog = new ConfirmDialog(activity, false, null, contentText, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // CANCEL EVENT
                        Analytics.onEventWithParam("myworks_creation_click_multi_delete_cancel", "num", selectedCount+"");
                    }
                }, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // CONFIRM EVENT
                        Analytics.onEventWithParam("myworks_creation_click_multi_delete_confirm", "num", selectedCount+"");
                        // DELETE MULTI CONTENTS
                        new AsyncLoadTask(activity) {
                            // Starts false and is set in loadOK from the response's isOK, so
                            // loadEnd removes rows only after loadOK has reported success.
                            private boolean deleted;

                            @Override
                            public Object loadData() {
                                List<Long> ids = new ArrayList<>();
                                for (int i = 0; i < adapter.getDataList().size(); i++) {
                                    if (((ContentBaseInfo) adapter.getDataList().get(i)).isSelected) {
                                        ids.add(((ContentBaseInfo) adapter.getDataList().get(i)).id);
                                    }
                                }
                                return dataManager.deleteWorks(isSpecial?2:1, ids);
                            }

                            @Override
                            public void loadEnd(View vg, Object data) {
                                super.loadEnd(vg, data);
                                List<ContentBaseInfo> deleteResults = new ArrayList<>();
                                for (int i = 0; i < adapter.getDataList().size(); i++) {
                                    if (((ContentBaseInfo) adapter.getDataList().get(i)).isSelected) {
                                        deleteResults.add((ContentBaseInfo) adapter.getDataList().get(i));
                                    }
                                }
                                // If loadOK has already removed the selected rows, this pass finds
                                // none of them, so no row is removed twice.
                                if (deleted && deleteResults.size() > 0) {
                                    adapter.getDataList().removeAll(deleteResults);
                                    adapter.notifyDataSetChanged();
                                    updateDeleteButton(0);
                                }
                                LogUtil.error(logTag, MyWorksFragment.class.getName()+" loadEnd "+adapter.getDataList().size());
                                // An emptied list gets a full refresh from the first page.
                                if (adapter.getDataList().size() == 0) {
                                    MyWorksFragment.this.onRefresh();
                                }
                            }

                            @Override
                            public void loadOK(View vg, Object data) {
                                MyWorksFragment.this.setLoading(false);
                                // The result is cast to BaseResponse; when it is not OK, nothing
                                // is removed here.
                                deleted = ((BaseResponse) data).isOK();
                                if (!deleted) {
                                    return;
                                }
                                List<ContentBaseInfo> deleteResults = new ArrayList<>();
                                for (int i = 0; i < adapter.getDataList().size(); i++) {
                                    if (((ContentBaseInfo) adapter.getDataList().get(i)).isSelected) {
                                        deleteResults.add((ContentBaseInfo) adapter.getDataList().get(i));
                                    }
                                }
                                if (deleteResults.size() > 0) {
                                    adapter.getDataList().removeAll(deleteResults);
                                    updateDeleteButton(0);
                                    adapter.notifyDataSetChanged();
                                }
                                if (adapter.getDataList().size() == 0) {
                                    MyWorksFragment.this.onRefresh();
                                }
                            }
                        };

                    }
                }, true);
                dialog.show();
            }
        });

        // A big header is set to 300dp high, and pull-to-refresh is turned off for this layout.
        if (hasBigHead) {
            View personInfoLayout = rootView.findViewById(R.id.layout_person_info);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) personInfoLayout.getLayoutParams();
            layoutParams.height = DensityUtil.dp(300.0F);
            rootView.findViewById(R.id.layout_person_info).requestLayout();
            binding.rvWorks.setPullRefreshEnabled(false);

        }
        // Starts the bar at the bare delete label and the select-all label.
        updateDeleteButton(0);
    }

    @Override
    public void initData() {
        loadAsync(null);
    }

    @Override
    public Object loadData() {
        // The first page is requested with tms 0, and albums also pass the current tab.
        if (isSpecial) {
            return dataManager.getSpecialList(desUid, source, selectedTab, 0L);
        } else {
            return dataManager.getProgramList(desUid, source, 0L);
        }
    }

    @Override
    public void applyResult(View vg, Object data, boolean actionOK) {
        // Shows the list again, since a tab tap hides it before reloading.
        binding.rvWorks.setVisibility(View.VISIBLE);
        preProcess(data);
    }


    @Override
    public void preProcess(Object data) {
        BaseList baseList = (BaseList) data;
        if (baseList.isSuccess()) {

            adapter.loadData(baseList);
            if (baseList.size() > 0) {
                hideViewLoading(null);
                if (listener != null && !isSpecial) {
                    listener.onLoadStateChanged(true);
                }
            } else {
                showEmptyView(null);

                if (listener != null && !isSpecial) {
                    listener.onLoadStateChanged(false);
                }

                binding.rvWorks.setVisibility(View.VISIBLE);
            }

        } else {
            setClickListener(null);
            if (listener != null && !isSpecial) {
                listener.onLoadStateChanged(false);
            }

            binding.rvWorks.setVisibility(View.VISIBLE);

        }
        // Load-more stays on only when this page has at least 10 rows. For example, a page of 7
        // rows or a null result turns it off.
        binding.rvWorks.setLoadMoreEnabled(!(baseList == null || baseList.size() < 10));
    }


    public void setListener(OnLoadStateListener listener) {
        this.listener = listener;
    }

    public void setMultiSelectMode(boolean showMultiMode) {
        // Entering the mode shows the bar. Leaving it clears every row's selection and resets
        // allSelected and the bar. Those resets sit inside the loop, so when the list is empty
        // only the bar is hidden.
        if (showMultiMode) {
            // show multi-select window
            binding.layoutMultiSelect.setVisibility(View.VISIBLE);
        } else {
            for (int i = 0; i < adapter.getDataList().size(); i++) {
                ((ContentBaseInfo) adapter.getDataList().get(i)).isSelected = false;
                allSelected = false;
                updateDeleteButton(0);
            }
            binding.layoutMultiSelect.setVisibility(View.GONE);
        }

        adapter.setEditMode(showMultiMode);
    }

    @Override
    public void onLoadMore() {
        new ListLoadTask(activity, binding.rvWorks, false) {
            @Override
            public Object loadData() {
                // The next page is keyed by the last row's tms. A null is returned when the last
                // item is not a ContentBaseInfo, and that includes a null last item.
                Object lastData = adapter.getLastData();
                if (lastData instanceof ContentBaseInfo) {
                    ContentBaseInfo lastProgram = (ContentBaseInfo) adapter.getLastData();
                    if (isSpecial) {
                        return dataManager.getSpecialList(desUid, source, selectedTab, lastProgram.tms);
                    } else {
                        return dataManager.getProgramList(desUid, source, lastProgram.tms);
                    }

                }
                return null;
            }

            @Override
            public void onLoadResult(Object data) {
                // When tryEnterRequest returns true, the result is dropped. A null or empty page
                // shows a toast and turns load-more off.
                if (tryEnterRequest()) return;
                BaseList baseList = (BaseList) data;
                if (baseList != null && !baseList.isEmpty()) {
                    adapter.addData(baseList);
                } else {
                    ToastUtil.showToast("无更多内容");
                    binding.rvWorks.setLoadMoreEnabled(false);
                }
            }
        };
    }

    /**
     * Stores the count for the delete dialog. A positive count puts the number in the red delete
     * label, and the select-all label becomes cancel-all once the count reaches the row count:
     * with 5 rows, 5 gives cancel-all and 3 gives select-all. Zero restores the grey bare label,
     * which the delete button's click handler treats as nothing selected.
     */
    public final void updateDeleteButton(int selectedCount) {
        this.selectedCount = selectedCount;
        if (selectedCount > 0) {
            binding.tvDelete.setText("删除(" + selectedCount + ")");
            binding.tvDelete.setTextColor(0xFFFF4242);
            if (selectedCount < adapter.getDataList().size()) {
                binding.tvSelectAll.setText("全选");
            } else {
                binding.tvSelectAll.setText("取消全选");
            }

        } else {
            binding.tvDelete.setText("删除");
            binding.tvDelete.setTextColor(getResources().getColor(R.color.c999999));
            binding.tvSelectAll.setText("全选");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 1 is the album editor launched from PopupItemClickListener; a successful
        // edit reloads the first page.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, the field defaults are kept and isSpecial stays false.
        if (bundle != null) {
            desUid = bundle.getLong("des_uid");
            isSpecial = bundle.getBoolean("is_special");
            source = bundle.getInt("source");
            shareEnabled = bundle.getBoolean("is_share_enable");
            hasBigHead = bundle.getBoolean("is_has_big_head");
            pageType = bundle.getInt("page_type");

        }
        // The binding must exist before initView runs, since every view reference there goes
        // through it.
        binding = FragmentMyWorksBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
    }

    @Override
    public void onRefresh() {
        compareAndSetRequestInFlight(false, true);
        // A refresh reloads the first page with tms 0 and sends the result through preProcess,
        // just like the initial load.
        new ListLoadTask(activity, binding.rvWorks, true) {
            @Override
            public Object loadData() {
                if (isSpecial) {
                    return dataManager.getSpecialList(desUid, source, selectedTab, 0L);
                } else {
                    return dataManager.getProgramList(desUid, source, 0L);
                }

            }

            @Override
            public void onLoadResult(Object data) {
                preProcess(data);
            }
        };
    }
}
