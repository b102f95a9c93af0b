/*
 * Shows the signed-in anchor's own fan club: the fan list, the fan count, the club name, and the
 * anchor's name and avatar. onInitListener calls loadDataAsync, the fetch with sort type 0 is in
 * loadDataInBackground, and every result is handed to onDataLoaded, which redraws the whole
 * screen. Results from a sort choice go through the same onDataLoaded path. A rename dialog,
 * enabled by can_set_name, sets the club name once, and a sort menu built on first use reloads the
 * list with the chosen sort type.
 */
package com.qk.freshsound.module.me.fansclub;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityFansClubAnchorBinding;
import com.qk.freshsound.gson.FansClubAnchorInfo;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;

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
public class FansClubAnchorActivity extends MyActivity {
    public ActivityFansClubAnchorBinding binding;
    public FansClubAnchorAdapter adapter;
    public FansClubAnchorInfo info;
    public InputDialog inputDialog;
    public CommonDialog menuDialog;
    /**
     * Labels indexed by the sort type sent to the server; selectSort reads the label at that same
     * index, so this order must stay aligned with those codes.
     */
    public String[] sortOptions = new String[]{"默认","等级从高到低","等级从低到高","即将过期","铁杆粉丝"};// 筛选 :默认: 0，等级从高到低 : 1，等级从低到高:2，即将过期：3，铁杆粉丝：4

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFansClubAnchorBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onInitData() {
        setTitleBarText("我的粉丝团");
        LayoutManagers.createHorizontalLayoutManager(binding.list,true);
        adapter = new FansClubAnchorAdapter(this);
        binding.list.setAdapter(adapter);
        // 主播修改粉丝团
        binding.textFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRenameDialog();
            }
        });
        // 筛选
        binding.textTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSortClick();
            }
        });
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        // Sort type 0 is the default order; other types are requested only from selectSort.
        return UserDataManager.getInstance().getFansClubAnchor(0);
    }

    @Override
    public void onDataLoaded(Object result) {
        info = (FansClubAnchorInfo) result;
        // The rename button is active only while the server allows a name to be set: dark text
        // 0xFF333333 when enabled, light grey 0xFFBBBBBB when not, the same grey set after a
        // successful rename.
        if (info.can_set_name){
            binding.textFive.setEnabled(true);
            binding.textFive.setTextColor(0xFF333333);
        }else {
            binding.textFive.setEnabled(false);
            binding.textFive.setTextColor(0xFFBBBBBB);
        }
        binding.textFour.setText(MyInfo.getProfile().name);
        ImageUtils.displayHeadPlaceholder(binding.avatar,MyInfo.getProfile().head);
        // A null list and an empty one both show the empty container and a count of 0; with 3 fans
        // the label reads 当前粉丝数量：3人 and the adapter gets the new list. The empty branch hides the
        // list view instead of clearing the adapter, so older rows are not seen.
        if (info.list != null && info.list.size()>0){
            binding.container.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);
            binding.textOne.setText("当前粉丝数量：" + info.list.size() + "人");
            adapter.loadData(info.list);
        } else {
            binding.container.setVisibility(View.VISIBLE);
            binding.list.setVisibility(View.GONE);
            binding.textOne.setText("当前粉丝数量：0人");
        }
        binding.textThree.setText(info.name);
    }

    /**
     * 主播修改粉丝团名称（只允许修改一次）
     */
    public void showRenameDialog(){
        String content = "粉丝团名称只允许修改一次";
        // A new dialog is built on each call and kept in inputDialog so the save callback can
        // dismiss it.
        inputDialog = new InputDialog(this, true, R.layout.layout_00cc, true, "请输入粉丝团名称", "提示："+content,"取消",true,"确定",true);
        inputDialog.setup("", 20, "请输入粉丝团名称", "",  new StringCallback() {
            @Override
            public void onResult(final String text) {
                if (!TextUtils.isEmpty(text)){
                    // Names longer than 4 characters are refused with a toast and the dialog stays
                    // open; a 4-character name passes, and empty input gets its own prompt.
                    if (text.length() > 4){
                        ToastUtil.show("粉丝团名称必须小于4个字");
                    }else {
                        // The save goes through AsyncLoadTask, and its result is read as a Boolean
                        // telling whether the server accepted the name.
                        new AsyncLoadTask(self){
                            @Override
                            public Object loadData() {
                                return UserDataManager.getInstance().setFansClubName(MyInfo.getUid(),text);
                            }
                            @Override
                            public void loadOK(View loadView, Object result) {
                                Boolean res = (Boolean)result;
                                // Only an accepted name disables the button and shows the new
                                // name; the dialog closes either way.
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

    public void onSortClick() {
        showSortMenu();
    }

    public final void showSortMenu() {
        // The menu and its click handlers are built once and reused on later taps.
        if (menuDialog == null){
            menuDialog = new CommonDialog(self, true, R.layout.layout_00d4);
            Window window = menuDialog.getWindow();
            // Anchored to the top-right corner, offset 15dp from the right edge and 147dp from the
            // top.
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = DensityUtil.dpToPx(15);
            params.y = DensityUtil.dpToPx(147);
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
            // The fourth entry sends sort type 4 and the fifth sends 3, so the label shown
            // afterwards is sortOptions[4] 铁杆粉丝 and sortOptions[3] 即将过期 respectively.
            menuDialog.findViewById(R.id.my_sort_four).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSort(4);
                }
            });
            menuDialog.findViewById(R.id.my_sort_five).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSort(3);
                }
            });
        }
        menuDialog.show();
    }

    public final void selectSort(final int sortType){
        // The screen and the sort label change only in loadOK, once the sorted result arrives,
        // while the menu closes at once. The chosen type is not kept in a field, so only the label
        // records it.
        new AsyncLoadTask(this){
            @Override
            public Object loadData() {
                return UserDataManager.getInstance().getFansClubAnchor(sortType);
            }
            @Override
            public void loadOK(View loadView, Object result) {
                FansClubAnchorActivity.this.onDataLoaded(result);
                binding.textTwo.setText(sortOptions[sortType]);
            }
        };
        menuDialog.dismiss();
    }
}
