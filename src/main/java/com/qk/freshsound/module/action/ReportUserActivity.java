/*
 * Lets a user report another user with reason checkboxes, free text, up to three photos and an
 * optional screen recording, or, when the intent flag is_super is true, lets an admin apply a
 * punishment chosen from a tag grid with an optional day count. Intent extras are read first, then
 * onInitData builds the media grid and shows one of the two panels. Camera or album picks land in
 * photoFile, are compressed and uploaded, and the returned URL is appended to reportImages. The
 * top-right submit checks the input, uploads the recording if it is still the first entry, then
 * passes through submitWithPunish to submitReport, which posts everything through ActionManager
 * and closes the screen on success.
 */
package com.qk.freshsound.module.action;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.image.select.ImageSelectActivity;
import com.qk.lib.common.view.MyGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.AppFileUtils;
import unnamed.ImageAdapter;
import unnamed.ImagePicker;
import unnamed.ImageUtils;
import unnamed.ListDialog;
import unnamed.PermissionUtils;
import unnamed.TagAdapter;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;

/**
 * Click handler for the reason and admin checkboxes; the same listener serves both panels,
 * although only one panel's boxes get it.
 */
public class ReportUserActivity extends MyActivity implements View.OnClickListener{

    /**
     * uid, anchorUid and scene come from the intent and are passed unchanged to publishPost;
     * missing extras default to 0.
     */
    private long uid;
    private long anchorUid;
    private String targetName;
    private int scene;
    /**
     * Path of a screen recording; when non-empty it becomes the type 2 entry at index 0 of
     * reportImages and is uploaded on submit.
     */
    private String videoPath;
    /**
     * Chooses the admin panel with punishment tags over the plain report panel, and makes a tag
     * choice mandatory on submit.
     */
    private boolean isSuper;

    private TextView nameText;
    private EditText reasonInput;
    private MyGridView imageGrid;
    private ImageAdapter imageAdapter;
    /**
     * Grid entries in display order: type 2 is the recording, type 1 an uploaded image URL. The
     * recording is only ever added first, so it stays at index 0 until removed.
     */
    private List<ReportImageInfo> reportImages;
    private ImageView reasonCheck1, reasonCheck2, reasonCheck3, reasonCheck4;
    private ImageView adminCheck1, adminCheck2, adminCheck3;
    private MyGridView tagGrid;
    /**
     * checkViews and reasonLabels are parallel by index: the label at i is included when the check
     * view at i is selected.
     */
    private List<ImageView> checkViews;
    private String[] reasonLabels;
    private TagAdapter tagAdapter;
    /**
     * Tag grid position to preselect in the admin panel; 0 when the extra is missing.
     */
    private int actionType;

    @Override
    public boolean isIntentValid(Intent intent) {
        // All extras are optional and the method always returns true, so missing values fall back
        // to 0, null or false.
        uid = intent.getLongExtra("uid", 0);
        anchorUid = intent.getLongExtra("anchor_uid", 0);
        targetName = intent.getStringExtra("name");
        scene = intent.getIntExtra("scene", 0);
        videoPath = intent.getStringExtra("video_path");
        isSuper = intent.getBooleanExtra("is_super", false);
        actionType = intent.getIntExtra("action", 0);
        return true;
    }

    @Override
    public void onInitData() {
        nameText = (TextView) findViewById(R.id.report_user_name);
        reasonInput = (EditText) findViewById(R.id.report_user_reason);
        imageGrid = (MyGridView) findViewById(R.id.report_user_images);
        nameText.setText(targetName);
        imageAdapter = new ImageAdapter(self, new ImageAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // A click at the position equal to the list size while fewer than three entries
                // exist is the add cell and opens the source dialog. Example: with one entry,
                // position 1 adds; position 0 is that entry.
                if (reportImages.size() < 3 && position == reportImages.size()) {
                    openPhotoDialog();
                }else {
                    // Type 1 entries open the image browser with just that one URL; any other type
                    // opens ReportVideoActivity on videoPath.
                    if (reportImages.get(position).type == 1) {
                        String[] images = {reportImages.get(position).url};
                        ImageUtils.startImageBrowse(self, 0, images);
                    }else {
                        startActivity(new Intent(self, ReportVideoActivity.class)
                                .putExtra("video_path", videoPath));
                    }
                }
            }
            @Override
            public void onItemRemove(int position) {
                // Removing the recording at index 0 means the index 0 check in onClickTopRight no
                // longer matches, so no recording is uploaded.
                reportImages.remove(position);
                imageAdapter.setData(reportImages);
            }
        });
        // The list is created after the adapter callback, which reads it only on later clicks.
        reportImages = new ArrayList<>();
        if (!TextUtils.isEmpty(videoPath)) {
            ReportImageInfo info = new ReportImageInfo(2, videoPath);
            reportImages.add(info);
        }
        imageAdapter.setData(reportImages);
        imageGrid.setAdapter(imageAdapter);
        if (isSuper) {
            setupAdminView();
        }else {
            setupReportView();
        }
    }

    @Override
    public void onInitListener() {
        // Only when a recording is present, the grid is refreshed once more a second after
        // listeners are set.
        if (!TextUtils.isEmpty(videoPath)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imageAdapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    /**
     * Appends after any recording, so the recording keeps index 0.
     */
    private void addImageUrl(String url) {
        ReportImageInfo info = new ReportImageInfo(1, url);
        reportImages.add(info);
        imageAdapter.setData(reportImages);
    }

    /**
     * Builds the admin panel: three violation checkboxes, a four-cell day picker and the
     * punishment tag grid.
     */
    private void setupAdminView() {
        setTitleBar("", "超管处理", "提交");
        findViewById(R.id.report_user_admin_view).setVisibility(View.VISIBLE);
        findViewById(R.id.report_user_tag_panel).setVisibility(View.VISIBLE);
        adminCheck1 = (ImageView) findViewById(R.id.report_user_admin_check1);
        adminCheck2 = (ImageView) findViewById(R.id.report_user_admin_check2);
        adminCheck3 = (ImageView) findViewById(R.id.report_user_admin_check3);
        findViewById(R.id.report_user_admin_box1).setOnClickListener(this);
        findViewById(R.id.report_user_admin_box2).setOnClickListener(this);
        findViewById(R.id.report_user_admin_box3).setOnClickListener(this);
        checkViews = Arrays.asList(adminCheck1, adminCheck2, adminCheck3);
        reasonLabels = new String[] {"广告", "色情", "政治敏感"};

        View punishDaysPanel = findViewById(R.id.report_user_punish_days);
        View[] dayViews = new View[] {findViewById(R.id.report_user_punish_day1),
                findViewById(R.id.report_user_punish_day2),
                findViewById(R.id.report_user_punish_day3),
                findViewById(R.id.report_user_punish_day4)};
        TextView[] dayTexts = new TextView[] {(TextView) findViewById(R.id.report_user_punish_day1_text),
                (TextView) findViewById(R.id.report_user_punish_day2_text),
                (TextView) findViewById(R.id.report_user_punish_day3_text),
                (TextView) findViewById(R.id.report_user_punish_day4_text)};
        // Day values per cell: daysLong serves tag types 5 and 8, daysShort serves type 4. A value
        // of -1 is labelled 永久 and sent as punishDays -1.
        int[] daysLong = new int[] {3, 7, 15, -1};
        int[] daysShort = new int[] {1, 3, 7, 15};
        for (int i = 0; i < 4; i++) {
            //注意在匿名内部类中使用循环定义的局部变量，此变量必须是final
            final int index = i;
            dayViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: only the tapped cell stays selected.
                    for (int j = 0; j < dayViews.length; j++) {
                        dayViews[j].setSelected(index == j);
                    }
                    // The cell index maps into the array matching the current punishType. Example:
                    // type 5 and third cell gives daysLong[2] = 15; type 4 and third cell gives
                    // daysShort[2] = 7. Other types leave punishDays unchanged.
                    if (punishType == 5 || punishType == 8) {
                        punishDays = daysLong[index];
                    }else if (punishType == 4) {
                        punishDays = daysShort[index];
                    }
                }
            });
        }

        tagGrid = (MyGridView) findViewById(R.id.report_user_tag);
        tagAdapter = new TagAdapter(self);
        tagGrid.setAdapter(tagAdapter);
        List<String> tags = Arrays.asList("全平台禁言", "永久封禁", "昵称违规", "一键还原资料", "禁用账号", "禁止直播", "全平台禁麦");
        tagAdapter.setData(tags);
        // punishType and punishDays are set only in the item listener below, which is also run
        // once for the tag that actionType preselects.
        tagAdapter.setSelectedPosition(actionType);
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tagAdapter.setSelectedPosition(position);
                // Tags 0 to 3 map to types 1, 3, 6 and 7 with zero days and the day panel hidden.
                // Tags 4 to 6 map to types 4, 5 and 8 and show the day panel.
                switch (position) {
                    case 0:
                        punishType = 1;
                        punishDays = 0;
                        punishDaysPanel.setVisibility(View.GONE);
                        break;
                    case 1:
                        punishType = 3;
                        punishDays = 0;
                        punishDaysPanel.setVisibility(View.GONE);
                        break;
                    case 2:
                        punishType = 6;
                        punishDays = 0;
                        punishDaysPanel.setVisibility(View.GONE);
                        break;
                    case 3:
                        punishType = 7;
                        punishDays = 0;
                        punishDaysPanel.setVisibility(View.GONE);
                        break;
                    case 4:
                        punishType = 4;
                        // Type 4 relabels the cells from daysShort and preselects the second cell,
                        // so punishDays starts at 3.
                        for (int i = 0; i < dayViews.length; i++) {
                            if (i == 1) {
                                punishDays = daysShort[i];
                                dayViews[i].setSelected(true);
                            }else {
                                dayViews[i].setSelected(false);
                            }
                            dayTexts[i].setText(daysShort[i] == -1 ? "永久" : daysShort[i]+"天");
                        }
                        punishDaysPanel.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        punishType = 5;
                        // Types 5 and 8 relabel the cells from daysLong and preselect the first
                        // cell, so punishDays starts at 3. Only the fourth cell reads 永久.
                        for (int i = 0; i < dayViews.length; i++) {
                            if (i == 0) {
                                punishDays = daysLong[i];
                                dayViews[i].setSelected(true);
                            }else {
                                dayViews[i].setSelected(false);
                            }
                            dayTexts[i].setText(daysLong[i] == -1 ? "永久" : daysLong[i]+"天");
                        }
                        punishDaysPanel.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        punishType = 8;
                        for (int i = 0; i < dayViews.length; i++) {
                            if (i == 0) {
                                punishDays = daysLong[i];
                                dayViews[i].setSelected(true);
                            }else {
                                dayViews[i].setSelected(false);
                            }
                            dayTexts[i].setText(daysLong[i] == -1 ? "永久" : daysLong[i]+"天");
                        }
                        punishDaysPanel.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The listener ignores the view argument, so passing null only runs the switch for
        // actionType. Example: actionType 0 gives type 1, days 0 and a hidden day panel.
        tagGrid.performItemClick(null, actionType, 0);
    }

    /**
     * Builds the user panel with four reason checkboxes; tagAdapter stays unset here, which is why
     * onClickTopRight only reads it when isSuper is true.
     */
    private void setupReportView() {
        setTitleBarAction("举报", "提交");
        findViewById(R.id.report_user_view).setVisibility(View.VISIBLE);
        reasonCheck1 = (ImageView) findViewById(R.id.report_user_check1);
        reasonCheck2 = (ImageView) findViewById(R.id.report_user_check2);
        reasonCheck3 = (ImageView) findViewById(R.id.report_user_check3);
        reasonCheck4 = (ImageView) findViewById(R.id.report_user_check4);
        findViewById(R.id.report_user_box1).setOnClickListener(this);
        findViewById(R.id.report_user_box2).setOnClickListener(this);
        findViewById(R.id.report_user_box3).setOnClickListener(this);
        findViewById(R.id.report_user_box4).setOnClickListener(this);
        checkViews = Arrays.asList(reasonCheck1, reasonCheck2, reasonCheck3, reasonCheck4);
        reasonLabels = new String[] {"个人资料页违规", "人身攻击", "发布色情/违法等不良信息", "发布广告骚扰信息"};
    }

    /**
     * reasons holds the #-joined labels from the last submit and is read by submitReport.
     */
    private String reasons = "";
    private String description;
    private File photoFile;
    private File screenFile;
    /**
     * JSON array of uploaded image URLs, or null when the grid list is empty.
     */
    private JSONArray imageUrls;
    @Override
    public void onClickTopRight(View v) {
        description = reasonInput.getText().toString();
        int count = 0;
        String select = "";
        // Selected labels are joined with # in index order. Example: boxes 1 and 3 in the user
        // panel give "个人资料页违规#发布色情/违法等不良信息".
        for (int i = 0; i < checkViews.size(); i++) {
            if (checkViews.get(i).isSelected()) {
                if (count > 0) {
                    select += "#";
                }
                select += reasonLabels[i];
                count++;
            }
        }
        // An admin must have a tag selected before the reason check runs.
        if (isSuper && tagAdapter.selectedPosition == -1) {
            ToastUtil.show("请选择处理方式");
            return;
        }
        // Either a checked reason or typed text is enough.
        if (TextUtils.isEmpty(select) && TextUtils.isEmpty(description)) {
            ToastUtil.show("请填写举报原因");
            return;
        }
        // Only type 1 entries with a non-empty URL are sent as images, and the video is left out.
        // When the list is empty, imageUrls is cleared.
        if (reportImages != null && reportImages.size() > 0) {
            imageUrls = new JSONArray();
            for (ReportImageInfo info : reportImages) {
                if (!TextUtils.isEmpty(info.url) && info.type == 1)
                    imageUrls.put(info.url);
            }
        } else {
            imageUrls = null;
        }
        reasons = select;
        // The recording is uploaded only while it is still entry 0 and exists as a file. Its URL
        // then goes to submitWithPunish. An empty upload result submits nothing.
        if (reportImages.size() > 0 && reportImages.get(0).url.equals(videoPath) ) {
            if (AppFileUtils.isFile(videoPath)) {
                screenFile = new File(videoPath);
                new AsyncLoadTask (self, "正在上传录屏...") {
                    @Override
                    public Object loadData() {
                        return ActionManager.getInstance().uploadReportVideo(screenFile);
                    }
                    @Override
                    public void loadOK(View v, Object obj) {
                        String url = (String) obj;
                        if (!TextUtils.isEmpty(url)) {
                            submitWithPunish(url);
                        }
                    }
                };
                // Returning here stops a second submission with an empty URL while the upload
                // runs.
                return;
            }
        }
        submitWithPunish("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera target path saved below, so a result that arrives after the activity
        // is recreated still finds the photo file.
        if (savedInstanceState != null && savedInstanceState.getString("photo_path") != null) {
            photoFile = new File(savedInstanceState.getString("photo_path"));
        }
        initContentView(R.layout.activity_report_user);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photo_path", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        // Each box toggles its own check view, so any number of reasons can be selected at once.
        switch (v.getId()) {
            case R.id.report_user_box1:
                reasonCheck1.setSelected(!reasonCheck1.isSelected());
                break;
            case R.id.report_user_box2:
                reasonCheck2.setSelected(!reasonCheck2.isSelected());
                break;
            case R.id.report_user_box3:
                reasonCheck3.setSelected(!reasonCheck3.isSelected());
                break;
            case R.id.report_user_box4:
                reasonCheck4.setSelected(!reasonCheck4.isSelected());
                break;
            case R.id.report_user_admin_box1:
                adminCheck1.setSelected(!adminCheck1.isSelected());
                break;
            case R.id.report_user_admin_box2:
                adminCheck2.setSelected(!adminCheck2.isSelected());
                break;
            case R.id.report_user_admin_box3:
                adminCheck3.setSelected(!adminCheck3.isSelected());
                break;
        }
    }

    private void openPhotoDialog() {
        final CommonDialog dialog = new CommonDialog(this, true, R.layout.dialog_select_source);
        dialog.setCloseListener();
        dialog.setBottom(false, true);
        // Camera: the previous photo file is deleted, and a new target file is created and handed
        // to the camera with request 10001. An exception is only printed, and the dialog closes
        // either way.
        dialog.findViewById(R.id.select_source_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (photoFile != null) {
                        photoFile.delete();
                        photoFile = null;
                    }
                    photoFile = ImagePicker.createPhotoFile();
                    if (photoFile != null)
                        ImagePicker.startCamera(self, 10001, Uri.fromFile(photoFile));
                    else
                        ToastUtil.show("无法创建文件，请检查SD卡");
                }catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.select_source_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album: opens the image picker with request 10002, which is answered by the url
                // extra.
                ImagePicker.startSelect(self, 10002, ImageSelectActivity.class);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 2 retries the camera with the current photoFile and request 3 retries the album.
        // Only permissions[0] is checked. When it is denied and no rationale should be shown, the
        // settings dialog is shown.
        switch (requestCode) {
            case 2:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    ImagePicker.startCamera(self, 10001, Uri.fromFile(photoFile));
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(self, permissions[0])) {
                        ListDialog.createPermissionDialog(self, "拍照、读写手机存储", true).show();
                    }
                }
                break;
            case 3:
                if (PermissionUtils.isAllGranted(grantResults)) {
                    ImagePicker.startSelect(self, 10002, ImageSelectActivity.class);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(self, permissions[0])) {
                        ListDialog.createPermissionDialog(self, "读写手机存储", true).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 10001) {
            // The camera may not have finished writing. Up to 100 polls of 100 ms each (about 10
            // seconds) wait for a non-empty file before the photo counts as failed.
            if (photoFile.length() > 0) {
                uploadPhotoFile();
            }else {
                showLoadingDialogWithText("请稍候...");
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 100; i++) {
                            if (photoFile.length() > 0) break;
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        hideLoadingDialog();
                        if (photoFile.length() > 0) {
                            uploadPhotoFile();
                        }else {
                            ToastUtil.show("保存照片失败");
                        }
                    }
                });
            }
        }else if (requestCode == 10002) {
            // The picked path is copied into a fresh photo file, so compression and deletion in
            // uploadPhotoFile touch only the copy.
            final String path = data == null ? null : data.getStringExtra("url");
            if (TextUtils.isEmpty(path)) {
                ToastUtil.show("获取图片失败，请重试");
                return;
            }
            showLoadingDialogWithText("请稍候...");
            TaskExecutor.executeTimed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (photoFile != null) {
                            photoFile.delete();
                            photoFile = null;
                        }
                        // If createPhotoFile or the copy throws IOException, photoFile may still
                        // point at the file, or be null, which shows the failure toast.
                        if (!TextUtils.isEmpty(path)) {
                            try {
                                photoFile = ImagePicker.createPhotoFile();
                                ImageUtils.copyStreamToFile(photoFile, new FileInputStream(new File(path)));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        hideLoadingDialog();
                        if (photoFile != null) {
                            uploadPhotoFile();
                        }else {
                            ToastUtil.show("获取图片失败，请重试");
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("无法创建文件，请检查SD卡");
                        hideLoadingDialog();
                    }
                }
            });
        }
    }

    /**
     * Set by the admin tag and day listeners and read only when isSuper is true; both stay 0 in
     * the user panel.
     */
    private int punishType, punishDays;
    /**
     * Types 6 and 7 need confirmation first and always send 0 days. The type 7 dialog is
     * left-aligned for its numbered list. Other admin types send punishType and punishDays
     * directly, and users always send type 0 with 0 days.
     */
    private void submitWithPunish(final String uploadedUrl) {
        if (isSuper) {
            if (punishType == 6) {
                new ConfirmDialog(self, true, null,
                        "执行此操作后，该用户昵称将被自动置为其鲜声号，是否确认操作？",
                        "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitReport(uploadedUrl, 6, 0);
                    }
                }, true).show();
            }else if (punishType == 7) {
                CommonDialog dialog = new ConfirmDialog(self, true, null,
                        "执行此操作将会有以下更改：\n1. 昵称还原成鲜声号\n2. 头像还原成灰色蜗牛图\n3. 相册内容清空\n4. 个性签名清空",
                        "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitReport(uploadedUrl, 7, 0);
                    }
                }, true);
                dialog.setContentGravity(Gravity.LEFT);
                dialog.show();
            }else {
                submitReport(uploadedUrl, punishType, punishDays);
            }
        }else {
            submitReport(uploadedUrl, 0, 0);
        }
    }

    /**
     * Sends the report fields together with the given type and days. A true result shows success
     * and closes the activity; on false the screen stays open.
     */
    private void submitReport(final String uploadedUrl, final int type, final int days) {
        new AsyncLoadTask (self, "正在提交...") {
            @Override
            public Object loadData() {
                return ActionManager.getInstance().publishPost(uid, anchorUid, scene,
                        uploadedUrl, reasons, description, imageUrls, type, days);
            }
            @Override
            public void loadOK(View v, Object obj) {
                boolean ok = (boolean) obj;
                if (ok) {
                    ToastUtil.show("提交成功");
                    finish();
                }
            }
        };
    }

    /**
     * Compresses photoFile in place, rejects files of 1024 bytes or less, and uploads the rest. A
     * returned URL is added to the grid on the UI thread through runOnUiThread.
     */
    public void uploadPhotoFile() {
        // 压缩图片
        boolean success = ImageUtils.compressImageFile(photoFile, 99);
        if (success) {
            if (photoFile.length() > 1024) {
                showLoadingDialogWithText("正在上传图片，请稍候...");
                TaskExecutor.executeTimed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String url = ActionManager.getInstance().uploadReportImage(photoFile);
                            if (!TextUtils.isEmpty(url)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addImageUrl(url);
                                    }
                                });
                            }else {
                                ToastUtil.show("图片上传失败，请重新选择");
                            }
                            hideLoadingDialog();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The local file is deleted after every upload attempt, successful or not,
                        // and photoFile is cleared for the next pick.
                        try {
                            if (photoFile != null) {
                                photoFile.delete();
                                photoFile = null;
                            }
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else {
                ToastUtil.show("图片质量太差，请重新上传");
            }
        }else {
            ToastUtil.show("获取图片失败，请重试");
        }
    }

}
