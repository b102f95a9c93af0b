/*
 * Shows, as a tab page, the club the user runs: the fan list, fan count, club name and the user's
 * own name and avatar, or an empty view with a notice when the is_anchor argument is false.
 * initData fetches the list with the sort in currentSort, and onDataLoaded redraws the page from
 * the result. The sort menu and the rename dialog send new requests whose results come back the
 * same way. currentSort is set by selectSort after a sorted load arrives and is read by the reload
 * on each later resume, so a returning user keeps the chosen order.
 */
package com.qk.freshsound.module.me.fansclub;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.FragmentFansClubAnchorBinding;
import com.qk.freshsound.gson.FansClubAnchorInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyFragment;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.CommonDialog;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.InputDialog;
import unnamed.LayoutManagers;
import unnamed.StringCallback;
import unnamed.ToastUtil;
import unnamed.UserDataManager;

/**
 * 文件描述：我的粉丝团（主播）
 */
public class FansClubAnchorFragment extends MyFragment {
    public FragmentFansClubAnchorBinding binding;
    public FansClubAnchorAdapter adapter;
    public FansClubAnchorInfo info;
    public InputDialog inputDialog;
    public CommonDialog menuDialog;
    public boolean isAnchor;
    /**
     * Labels indexed by the sort type sent to the server, read back with that same index in
     * selectSort.
     */
    public String[] sortOptions = new String[]{"默认","等级从高到低","等级从低到高","即将过期","铁杆粉丝"};// 筛选 :默认: 0，等级从高到低 : 1，等级从低到高:2，即将过期：3，铁杆粉丝：4
    /**
     * Sort type used by initData; starts at 0, the default order, and is changed only when a
     * sorted load arrives in selectSort.
     */
    private int currentSort;

    /**
     * 创建一个新的fragment实例
     * @return FansClubAnchorFragment
     */
    public static FansClubAnchorFragment newInstance(boolean isAnchor) {
        // The flag goes into the arguments bundle rather than a field so that it is restored when
        // the system recreates the fragment.
        FansClubAnchorFragment fragment = new FansClubAnchorFragment();
        Bundle bs = new Bundle();
        bs.putBoolean("is_anchor",isAnchor);
        fragment.setArguments(bs);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments isAnchor stays false, which makes initData show the not-an-anchor
        // notice.
        if (args != null) {
            isAnchor = args.getBoolean("is_anchor");
        }
        binding = FragmentFansClubAnchorBinding.inflate(getLayoutInflater());
        setContentBinding(binding);
    }

    /**
     * False until the first onResume.
     */
    public boolean hasResumed;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets the flag; each later resume calls initData again, so
        // returning to this page reloads it with currentSort.
        if (hasResumed) {
            initData();
        }
        if (!hasResumed) {
            hasResumed = true;
        }
    }

    @Override
    public void initView() {
        LayoutManagers.createHorizontalLayoutManager(binding.recyclerView,true);
        adapter = new FansClubAnchorAdapter(activity2);
        binding.recyclerView.setAdapter(adapter);
        // 主播修改粉丝团
        binding.textFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog();
            }
        });
        // 筛选
        binding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer toggles the menu: a tap while it is showing closes it, and any other
                // tap opens it.
                if (menuDialog != null && menuDialog.isShowing()){
                    menuDialog.dismiss();
                }else {
                    showSortMenu();
                }
            }
        });
    }

    @Override
    public void initData() {
        if (isAnchor){
            // The result is cast to BaseResponse here and to FansClubAnchorInfo in onDataLoaded,
            // so it must be both. A response that is not OK is dropped and the page keeps what it
            // showed before.
            new AsyncLoadTask(activity2,false) {
                @Override
                public Object loadData() {
                    return UserDataManager.getInstance().getFansClubAnchor(currentSort);
                }

                @Override
                public void loadOK(View loadView, Object result) {
                    BaseResponse res = (BaseResponse)result;
                    if (res.isOK()){
                        FansClubAnchorFragment.this.onDataLoaded(result);
                    }
                }
            };
        }else {// 不是主播 不能创建粉丝团
            // No request is made for a non-anchor; the empty view carries the notice instead.
            this.showEmptyViewWithIcon(null, 0, "您还不是主播，成为主播后才能创建粉丝团");
        }
    }

    @Override
    public void onDataLoaded(Object object) {
        info = (FansClubAnchorInfo) object;
        // Dark text 0xFF333333 while can_set_name allows a rename, light grey 0xFFBBBBBB
        // otherwise, matching the grey set after a successful rename.
        if (info.can_set_name){
            binding.textFive.setEnabled(true);
            binding.textFive.setTextColor(0xFF333333);
        }else {
            binding.textFive.setEnabled(false);
            binding.textFive.setTextColor(0xFFBBBBBB);
        }
        binding.textFour.setText(MyInfo.getProfile().name);
        ImageUtils.displayHeadPlaceholder(binding.avatar,MyInfo.getProfile().head);
        // Null and empty lists both show the header layout and a count of 0; with 3 fans the count
        // reads 当前粉丝数量：3人. The empty branch hides the list instead of clearing the adapter, so
        // older rows stay out of sight.
        if (info.list != null && info.list.size()>0){
            binding.headerLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.countView.setText("当前粉丝数量：" + info.list.size() + "人");
            adapter.loadData(info.list);
        } else {
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            binding.countView.setText("当前粉丝数量：0人");
        }
        binding.textThree.setText(info.name);
    }

    /**
     * 主播修改粉丝团名称（只允许修改一次）
     */
    public void showRenameDialog(){
        String content = "粉丝团名称只允许修改一次";
        inputDialog = new InputDialog(activity2, true, R.layout.layout_00cc, true, "请输入粉丝团名称", "提示："+content,"取消",true,"确定",true);
        inputDialog.setup("", 20, "请输入粉丝团名称", "",  new StringCallback() {
            @Override
            public void onResult(final String text) {
                if (!TextUtils.isEmpty(text)){
                    // A name over 4 characters is refused with a toast and the dialog stays open;
                    // 4 characters pass, and empty input gets its own prompt.
                    if (text.length() > 4){
                        ToastUtil.show("粉丝团名称必须小于4个字");
                    }else {
                        new AsyncLoadTask(activity2){
                            @Override
                            public Object loadData() {
                                return UserDataManager.getInstance().setFansClubName(MyInfo.getUid(),text);
                            }
                            @Override
                            public void loadOK(View loadView, Object result) {
                                Boolean res = (Boolean)result;
                                // Only a true result disables the button and shows the new name;
                                // the dialog closes in both cases.
                                if (res){
                                    binding.textFive.setEnabled(false);
                                    binding.textFive.setTextColor(0xFFBBBBBB);
                                    binding.textThree.setText(text);
                                }
                                inputDialog.dismiss();
                            }
                        };
                    }
                }else {
                    ToastUtil.show("请输入粉丝团名称");
                }
            }
        },false);
        inputDialog.show();
    }

    /**
     * 展示排序菜单
     */
    public final void showSortMenu() {
        // Built once with its handlers and then reused; it sits at the top-right, 15dp from the
        // right edge and 157dp from the top, without dimming the page behind it.
        if (menuDialog == null){
            menuDialog = new CommonDialog(activity2, true, R.layout.layout_00d4);
            Window window = menuDialog.getWindow();
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = DensityUtil.dpToPx(15);
            params.y = DensityUtil.dpToPx(157);
            menuDialog.getWindow().setDimAmount(0f);//背景透明度
            menuDialog.findViewById(R.id.my_sort_one).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSort(0);
                }
            });
            menuDialog.findViewById(R.id.my_sort_two).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSort(1);
                }
            });
            menuDialog.findViewById(R.id.my_sort_three).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSort(2);
                }
            });
            menuDialog.findViewById(R.id.my_sort_four).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fourth entry sends 4 and the fifth sends 3, so the label set afterwards
                    // is 铁杆粉丝 and 即将过期 respectively.
                    selectSort(4);
                }
            });
            menuDialog.findViewById(R.id.my_sort_five).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSort(3);
                }
            });
            menuDialog.findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuDialog.dismiss();
                }
            });
            // Resetting the arrow in the dismiss listener covers each way the menu is closed here:
            // a sort pick, a tap on empty_view or a footer tap.
            menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    binding.divider.setRotation(0);
                }
            });
        }
        menuDialog.show();
        // The divider turns 180 degrees while the menu is open and goes back to 0 on dismiss.
        binding.divider.setRotation(180);
    }

    public final void selectSort(final int sortType){
        // The menu closes at once, while the page, currentSort and the sort label are changed only
        // in loadOK, after the sorted result arrives.
        new AsyncLoadTask(activity2){
            @Override
            public Object loadData() {
                return UserDataManager.getInstance().getFansClubAnchor(sortType);
            }
            @Override
            public void loadOK(View loadView, Object result) {
                FansClubAnchorFragment.this.onDataLoaded(result);
                currentSort = sortType;
                binding.textTwo.setText(sortOptions[sortType]);
            }
        };
        menuDialog.dismiss();
    }
}
