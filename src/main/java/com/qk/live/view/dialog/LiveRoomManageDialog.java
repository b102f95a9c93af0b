/*
 * Edits a room's cover image and title. The caller passes the current values through setRoomInfo,
 * and initView displays them. The cover flow runs in two steps through onActivityResult. The
 * picked image is copied into downloadFile and an empty pictureFile is created, then a crop is
 * started. The crop result in pictureFile is compressed, checked, uploaded, and stored in
 * coverUrl. Both temp files are fields shared by these steps and are deleted when replaced or when
 * the upload finishes. Saving sends coverUrl and the filtered title through sendNote.
 */
package com.qk.live.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseDialogFragment;
import com.qk.lib.common.image.select.ImageSelectActivity;
import com.qk.live.R;
import com.qk.live.databinding.LiveDialogRoomManageBinding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.AsyncLoadTask;
import unnamed.DensityUtil;
import unnamed.ImagePicker;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.LogUtil;
import unnamed.LiveRoomRepository;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.LivePageNavigator;

/**
 * 房间管理：封面和标题
 */

public class LiveRoomManageDialog extends BaseDialogFragment {
    public LiveDialogRoomManageBinding binding;
    /**
     * Singleton taken in the constructor. It is used for uploadCover during the crop step and for
     * sendNote on save.
     */
    public LiveRoomRepository roomManager;

    //    申请图片相关
    public File downloadFile;
    /**
     * pictureFile is the crop output that later gets compressed and uploaded. downloadFile above
     * is the copy of the picked image, used as the crop source.
     */
    public File pictureFile;

    //    封面
    public String coverUrl;

    //    房间标题
    public String roomTitle;

    /**
     * 房间管理：封面和标题
     */
    public LiveRoomManageDialog(BaseActivity activity) {
        super(activity);
        roomManager = LiveRoomRepository.getInstance();
    }

    @Override
    public View createView() {
        binding = LiveDialogRoomManageBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        ImageUtils.displayWithRadius(binding.ivCover, coverUrl, DensityUtil.dp(10.0F));
        binding.etTitle.setText(roomTitle);
        // Puts the cursor after the preset title.
        binding.etTitle.setSelection(binding.etTitle.length());
    }

    @Override
    public void initData() {
        binding.vCoverAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request code 10002 is matched in onActivityResult to start the copy-and-crop
                // step.
                ImagePicker.startPick(activity, 10002, ImageSelectActivity.class);
            }
        });

        binding.vAddCoverRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LivePageNavigator.open(activity, UrlBuilder.build("app/qk_protocol/cover_rules.html"));
            }
        });

        binding.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvAction is shown only once the title text or the cover has changed.
                saveRoomTitle();
            }
        });

        binding.etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The save action appears as soon as the text differs from roomTitle. It is not
                // hidden again if the text is edited back to match.
                if (!roomTitle.equals(binding.etTitle.getText().toString())) {
                    binding.tvAction.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or crop ends here without touching the temp files.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 10002) {
            // A missing intent or a missing or empty "url" extra both end with a retry toast.
            String url = data == null ? null : data.getStringExtra("url");
            if (TextUtils.isEmpty(url)) {
                ToastUtil.show("获取图片失败，请重试");
                return;
            }

            new AsyncLoadTask(activity, "请稍候...") {

                @Override
                public Object loadData() {
                    // Files left from an earlier pick are deleted first, so at most one
                    // source/crop pair exists.
                    if (pictureFile != null) {
                        pictureFile.delete();
                        pictureFile = null;
                    }

                    if (downloadFile != null) {
                        downloadFile.delete();
                        downloadFile = null;
                    }

                    if (!TextUtils.isEmpty(url)) {
                        try {
                            //                                    生成原始临时文件
                            downloadFile = ImagePicker.createTempFile();

                            // If createTempFile throws, downloadFile stays null and loadOK reports
                            // the failure. A failed copy also deletes and clears downloadFile.
                            if (!ImageUtils.copyStreamToFile(downloadFile, new FileInputStream(new File(url)))) {
                                // A false return from the copy is turned into an IOException, so
                                // the catch below applies the same cleanup and leaves downloadFile
                                // null.
                                throw new IOException("copy failed");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (downloadFile != null) {
                                downloadFile.delete();
                                downloadFile = null;
                            }
                        }
                    }

                    // pictureFile is created even when the copy failed. loadOK then checks both
                    // files before cropping.
                    try {
                        pictureFile = ImagePicker.createTempFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtil.show("无法创建文件，请检查SD卡");
                        return null;
                    }

                    return true;
                }

                @Override
                public void loadOK(View v, Object object) {
                    // If either file is missing, the user gets a toast. Otherwise the crop runs
                    // from downloadFile into pictureFile with request 10003.
                    if (downloadFile == null || pictureFile == null) {
                        ToastUtil.show("获取图片失败，请重试");
                    } else {
                        ImagePicker.startCrop(activity, 10003, downloadFile, pictureFile);
                    }

                }
            };
        } else if (requestCode == 10003) {
            new AsyncLoadTask(activity, "正在上传封面，请稍候...") {

                @Override
                public Object loadData() {
                    boolean success = ImageUtils.compressImageFile(pictureFile, 80);
                    if (!success) {
                        ToastUtil.show("获取图片失败，请重试");
                        return null;
                    }

                    // After compression, any file of 1024 bytes or less is rejected; for example,
                    // 1024 fails and 1025 passes.
                    if (pictureFile.length() <= 1024L) {
                        ToastUtil.show("图片质量太差，请重新上传");
                        return null;
                    }

                    Bitmap bitmap = BitmapFactory.decodeFile(pictureFile.getPath());

                    LogUtil.log(tag, "bitmap:" + bitmap.getWidth() + " " + bitmap.getHeight());

                    // Both sides must be at least 500 px. For example, 800×400 fails on height
                    // while 500×500 passes. On failure both temp files are removed.
                    if (bitmap.getWidth() < 500 || bitmap.getHeight() < 500) {
                        ToastUtil.show("图片尺寸太小了，传个大一点的");
                        try {
                            if (downloadFile != null) {
                                downloadFile.delete();
                                downloadFile = null;
                            }
                            if (pictureFile != null) {
                                pictureFile.delete();
                                pictureFile = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    // url stays null if uploadCover throws. The finally block deletes both temp
                    // files whether the upload succeeds or fails.
                    String url = null;
                    try {
                        url = roomManager.uploadCover(pictureFile);

                        // An empty returned url leaves the previous coverUrl in place.
                        if (url.length() > 0) {
                            coverUrl = url;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (downloadFile != null) {
                                downloadFile.delete();
                                downloadFile = null;
                            }
                            if (pictureFile != null) {
                                pictureFile.delete();
                                pictureFile = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Boolean.TRUE is returned only for a non-empty url; every failure path
                    // returns null.
                    return url != null && url.length() != 0 ? Boolean.TRUE : null;
                }

                @Override
                public void loadOK(View v, Object object) {
                    // The upload only changes coverUrl locally. The room keeps its old cover until
                    // the save action sends it with the title.
                    binding.tvAction.setVisibility(View.VISIBLE);

                    ToastUtil.show("封面上传成功");
                    ImageUtils.displayWithRadius(binding.ivCover, coverUrl, DensityUtil.dp(10.0F));
                    binding.vCoverAdd.setBackgroundResource(R.drawable.live_ic_prepare_cover_add);
                }
            };

        }

    }

    /**
     * Must be called before the views are set up, because initView and the title watcher read
     * coverUrl and roomTitle.
     */
    public void setRoomInfo(boolean isUpload, String coverUrl, String roomTitle) {
        this.coverUrl = coverUrl;
        this.roomTitle = roomTitle;
    }

    public void saveRoomTitle() {
        // The filtered text replaces roomTitle before the empty check. Even on an empty result the
        // field changes, which affects later comparisons in afterTextChanged.
        roomTitle = KeyboardUtil.filterText(binding.etTitle.getText().toString(), true);
        if (TextUtils.isEmpty(roomTitle)) {
            ToastUtil.show("标题不能为空");
            return;
        }

        new AsyncLoadTask(activity, "保存中..") {

            @Override
            public Object loadData() {
                // Sends whichever coverUrl is current, either the original from setRoomInfo or the
                // latest uploaded one.
                return roomManager.sendNote(coverUrl, roomTitle);
            }

            @Override
            public void loadOK(View v, Object object) {
                // The dialog is dismissed only when sendNote reports true; otherwise it stays open
                // for another try.
                if ((boolean) object) {
                    ToastUtil.show("修改成功，请耐心等待审核通过");
                    LiveRoomManageDialog.this.dismiss();
                }
            }
        };
    }
}
