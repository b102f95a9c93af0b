/*
 * Screen for creating or editing an album with a title, a description, a two-level category and a
 * cover. isIntentValid takes the album id from the extras, and 0 means create. loadEditInfo
 * fetches a RadioSpecialEditInfo; its type_list feeds the category picker, and when editing it
 * also prefills the fields. The picker stores category names in typeName and subTypeName.
 * onClickTopRight checks the input, maps those names back to numeric ids by scanning type_list,
 * and calls uploadRecord. On success it sets RESULT_OK and finishes.
 */
package com.qk.freshsound.audio.audiotool;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityCreateRadioAlbumBinding;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.EasyPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.CommonDialog;
import unnamed.HeadPicker;
import unnamed.ImageUtils;
import unnamed.ProgramRepository;
import unnamed.ToastUtil;

/**
 * 创建/编辑专辑
 */
public class CreateRadioAlbumActivity extends MyActivity {
    private ActivityCreateRadioAlbumBinding binding;
    private HeadPicker coverPicker;
    private ProgramRepository repository = ProgramRepository.getInstance();
    /**
     * Stays null until the first load returns; onCategoryClick uses null as the signal to load
     * again instead of opening the picker.
     */
    private RadioSpecialEditInfo editInfo;

    /**
     * Holds either a path from the picker or the existing cover URL from editInfo. When it is
     * empty, submitting is blocked and tapping the cover opens the picker instead of the browser.
     */
    private String coverPath;
    /**
     * Stays 0 when the extras carry no "id"; any value above 0 switches the screen to edit mode.
     */
    private long albumId;
    /**
     * Maps each first-level name to its second-level names; it is rebuilt every time the picker
     * opens.
     */
    private Map<String, List<String>> typeMap;
    /**
     * typeName and subTypeName hold display names, not ids; onClickTopRight turns them back into
     * ids.
     */
    private String typeName;
    private String subTypeName;

    @Override
    public boolean isIntentValid(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // getLong gives 0 when "id" is absent, which keeps the screen in create mode.
            albumId = extras.getLong("id");
        }
        return super.isIntentValid(intent);
    }

    /**
     * Runs in create mode too, because type_list is needed for the picker; fields are prefilled
     * only when albumId is above 0.
     */
    private void loadEditInfo() {
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                RadioSpecialEditInfo result = repository.getRadioSpecialEdit(albumId);
                return result;
            }

            @Override
            public void loadOK(View view, Object obj) {
                editInfo = (RadioSpecialEditInfo) obj;

                if (albumId > 0) {
                    if (!TextUtils.isEmpty(editInfo.title)) {
                        binding.inputSecond.setText(editInfo.title);
                    }
                    if (!TextUtils.isEmpty(editInfo.des)) {
                        binding.inputFirst.setText(editInfo.des);
                    }
                    if (!TextUtils.isEmpty(editInfo.cover)) {
                        coverPath = editInfo.cover;
                        ImageUtils.displayRoundedCorners(binding.drawee, editInfo.cover);
                        binding.imageView.setVisibility(View.VISIBLE);
                    }
                    // A type or sub_type of 0 counts as unset. For example, type 3 with sub_type 7
                    // finds the list entry whose type is 3, then the child whose type is 7, and
                    // shows "name subname".
                    if (editInfo.type > 0 && editInfo.sub_type > 0) {
                        for (int i = 0; i < editInfo.type_list.size(); i++) {
                            if (editInfo.type == editInfo.type_list.get(i).type) {
                                typeName = editInfo.type_list.get(i).name;
                                List<ThemePlaybillTypeBean> subTypes = editInfo.type_list.get(i).sub_type_list;
                                for (int j = 0; j < subTypes.size(); j++) {
                                    if (editInfo.sub_type == subTypes.get(j).type) {
                                        subTypeName = subTypes.get(j).name;
                                        break;
                                    }
                                }
                            }
                        }
                        binding.textThird.setText(typeName + " " + subTypeName);
                        binding.textThird.setAlpha(1f);
                    }
                }
            }
        };
    }

    /**
     * Returns without a dialog when no categories are loaded. Otherwise the first column lists
     * type names and the second lists the sub-names of the chosen type.
     */
    private void showCategoryPicker() {
        typeMap = new HashMap<>();
        buildTypeMap();
        if (typeMap.size() == 0) return;
        //创建弹窗
        CommonDialog dialog = new CommonDialog(self, true, R.layout.dialog_category_picker);
        TextView cancel = dialog.findViewById(R.id.btn_cancel);
        TextView confirm = dialog.findViewById(R.id.btn_submit);
        EasyPickerView first = dialog.findViewById(R.id.picker_first);
        EasyPickerView second = dialog.findViewById(R.id.picker_second);
        dialog.setMatchParent();
        dialog.setBottom(false, true);

        List<String> typeNames = new ArrayList<>();
        // The names come from a HashMap, so the column order follows the map's iteration, not the
        // order of type_list.
        typeNames.addAll(typeMap.keySet());
        first.setDataList(typeNames);
        // A one-element array lets the anonymous listeners change the chosen name, since captured
        // locals must be effectively final.
        String[] pickedType = {typeNames.get(0)};
        second.setDataList(typeMap.get(pickedType[0]));

        dialog.show();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Commits only when the second column has entries and its index is in range. An
                // empty sub-list shows a toast and leaves the dialog open.
                if (second.getDataList().size() > 0) {
                    if (second.getCurIndex() < second.getDataList().size()) {
                        typeName = pickedType[0];
                        subTypeName = second.getDataList().get(second.getCurIndex());
                        binding.textThird.setText(typeName + " " + subTypeName);
                        binding.textThird.setAlpha(1f);
                        dialog.cancel();
                    }
                } else {
                    ToastUtil.show("没有二级分类，请重选");
                }
            }
        });

        first.setOnScrollChangedListener(new EasyPickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {
                // Scrolling the first column records the new name and swaps the second column's
                // data, so confirm always pairs a sub-name with the type shown.
                pickedType[0] = typeNames.get(curIndex);
                second.setDataList(typeMap.get(pickedType[0]));
            }

            @Override
            public void onScrollFinished(int i) {

            }
        });
    }

    /**
     * The caller must assign a fresh map first. Two types with the same name collapse into one
     * key, and the later one's children win.
     */
    private void buildTypeMap() {
        if (editInfo != null && editInfo.type_list != null) {
            for (int i = 0; i < editInfo.type_list.size(); i++) {
                ThemePlaybillTypeBean bean = editInfo.type_list.get(i);
                String oneName = bean.name;
                List<String> children = new ArrayList<>();
                for (int x = 0; x < bean.sub_type_list.size(); x++) {
                    children.add(bean.sub_type_list.get(x).name);
                }
                typeMap.put(oneName, children);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateRadioAlbumBinding.inflate(getLayoutInflater());
        initBindingView(binding);
    }

    @Override
    public void onInitData() {
        setTitleBar("", "", "创建");

        // Styles the top-right button that onClickTopRight handles.
        RadioProgramPublishActivity.styleTopRightButton(self, false, R.drawable.ic_close_close);

        setTitleBarTheme(getResources().getColor(R.color.transparent));

        (coverPicker = new HeadPicker(self, new HeadPicker.PickerCallback() {

            @Override
            public void onMultiPicked(int requestCode, List<File> files) {
            }

            @Override
            public void onListPicked(int requestCode, ArrayList<String> paths) {
            }

            // Same display steps as when loadEditInfo finds an existing cover: show the image,
            // keep the path, reveal imageView.
            @Override
            public void onPicked(int requestCode, String path, String uri, boolean fromCamera) {
                ImageUtils.displayRoundedCorners(binding.drawee, path);
                coverPath = path;
                binding.imageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCropped(int requestCode, File srcFile, File cropFile) {
            }

        }, true, 21, 0)).setCropEnabled(true);

        // Loads at startup so categories are ready before the first category tap.
        loadEditInfo();

        binding.inputSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // The counter only reports the length against 20; this watcher does not trim or
                // block input.
                binding.textSecond.setText(len + "/" + 20);
            }
        });

        binding.inputFirst.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                // Same counter for the description, reported against 60.
                binding.textFirst.setText(len + "/" + 60);
            }
        });
    }

    @Override
    public void onInitListener() {

    }

    @Override
    public void onFinishRequest(boolean isForce) {
        // Logs the back event before the base class handles finishing.
        Analytics.onEvent("radio_publish_click_new_album_back_btn");
        super.onFinishRequest(isForce);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes picker, camera and crop results on to HeadPicker, which then calls onPicked.
        coverPicker.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * 分类点击
     */
    public void onCategoryClick(View view) {
        // If the load has not finished or gave nothing, this starts another load; the user must
        // tap again to see the picker.
        if (editInfo == null) {
            loadEditInfo();
        } else
            showCategoryPicker();
    }

    /**
     * 创建
     */
    @Override
    public void onClickTopRight(View view) {
        // Checks title, then category, then cover; the first check that fails shows a toast and
        // stops.
        String title = binding.inputSecond.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show("请填写标题");
            return;
        }
        if (!TextUtils.isEmpty(typeName) && !TextUtils.isEmpty(subTypeName)) {

        } else {
            ToastUtil.show("请选择分类");
            return;
        }

        if (TextUtils.isEmpty(coverPath)) {
            ToastUtil.show("请选择封面");
            return;
        }
        // Both ids stay 0 if a name is not found. For example, typeName "A" matching an entry of
        // type 2, and subTypeName "B" matching that entry's child of type 5, uploads 2 and 5.
        int type = 0;
        int st = 0;
        for (int i = 0; i < editInfo.type_list.size(); i++) {
            if (typeName.equals(editInfo.type_list.get(i).name)) {
                type = editInfo.type_list.get(i).type;
                List<ThemePlaybillTypeBean> subTypes = editInfo.type_list.get(i).sub_type_list;
                for (int j = 0; j < subTypes.size(); j++) {
                    if (subTypeName.equals(subTypes.get(j).name)) {
                        st = subTypes.get(j).type;
                        break;
                    }
                }
            }
        }
        if (albumId > 0) {
            Analytics.onEvent("myworks_album_edit_click_save_btn");
        }
        String des = binding.inputFirst.getText().toString().trim();
        // Copies into effectively final locals so the anonymous task can capture them.
        int finalType = type;
        int finalSt = st;
        new AsyncLoadTask(self, "正在创建专辑") {

            @Override
            public Object loadData() {
                // The same call serves create (albumId 0) and edit (an existing id).
                Boolean bo = repository.uploadRecord(albumId, title, des, finalType, finalSt, coverPath);
                return bo;
            }

            @Override
            public void loadOK(View view, Object obj) {
                Boolean ok = (Boolean) obj;
                // A false result leaves the screen open, and no message is shown here.
                if (ok) {
                    if (albumId > 0) {
                        ToastUtil.show("修改成功");
                    } else {
                        ToastUtil.show("创建成功");
                    }
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
    }

    /**
     * 拾取图像
     */
    public void onCoverClick(View v) {
        // With no cover, this opens the picker; otherwise it shows the current cover full screen.
        if (TextUtils.isEmpty(coverPath)) {
            coverPicker.openPicker(0);
        } else {
            String[] urls = new String[1];
            urls[0] = coverPath;
            ImageUtils.startImageBrowse(self, 0, urls);
        }
    }

    public void onCoverEdit(View v) {
        // Always opens the picker, even when a cover is already set, so the cover can be replaced.
        coverPicker.openPicker(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands permission results to HeadPicker so a pending pick can go on.
        coverPicker.handlePermissionsResult(requestCode, permissions, grantResults);
    }
}
