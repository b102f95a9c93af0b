/*
 * Screen for choosing a profile cover, either from a server list or as a custom image.
 * loadDataInBackground fetches the covers from ProfileManager, and onDataLoaded fills the header
 * (current cover, icons, reset button) and the list adapter. Picking a list item goes through a
 * confirm dialog and CoverSetTask. The reset button and the image picker save under id -1 instead.
 * Every save path ends in applyCover, the single place that updates the icons, the adapter
 * selection and the stored profile and sets RESULT_OK. The static accessors let anonymous tasks
 * and CoverSetTask reach this shared state.
 */
package com.qk.freshsound.module.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.base.BaseList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AsyncLoadTask;
import unnamed.ItemClickListener;
import unnamed.ThrottleClickListener;
import unnamed.MessageDialog;
import unnamed.HeadPicker;
import unnamed.ImageUtils;
import unnamed.ProfileManager;
import unnamed.ConfirmDialog;

public class ProfileCoverActivity extends MyActivity implements ItemClickListener {

    public BaseList<ProfileCoverInfo> coverList;
    /**
     * Shared ProfileManager instance that every save goes through, including CoverSetTask via
     * getCoverRepository.
     */
    public ProfileManager coverRepository = ProfileManager.getInstance();
    public ListView coverListView;
    public View customCoverButton;
    public View currentCoverLayout;
    public SimpleDraweeView coverImage;
    public CoverAdapter coverAdapter;
    public View resetCoverButton;
    public View customCoverIcon;
    public View defaultCoverIcon;
    /**
     * Created only on the first full pick by a VIP user, then reused. It stays null until then,
     * which is why the result callbacks check it.
     */
    public HeadPicker imagePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.profile_cover_activity);
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        return super.isIntentValid(intent);
    }

    @Override
    public void onInitData() {
        setTitleBarText("更换封面");
        coverListView = (ListView) findViewById(R.id.cover_list);
        View headerView = View.inflate(self, R.layout.profile_cover_header, null);
        customCoverButton = headerView.findViewById(R.id.custom_cover_button);
        customCoverButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndPickCover(true);
            }
        });
        currentCoverLayout = headerView.findViewById(R.id.current_cover_layout);
        coverImage = (SimpleDraweeView) headerView.findViewById(R.id.current_cover_view);
        coverImage.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Passes false: a VIP tapping the current cover gets nothing, while a non-VIP
                // still sees the promotion dialog.
                checkAndPickCover(false);
            }
        });
        View samePicButton = headerView.findViewById(R.id.resave_cover_button);
        samePicButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottledClick(View view) {
                checkAndPickCover(true);
            }
        });

        resetCoverButton = headerView.findViewById(R.id.reset_cover_button);
        resetCoverButton.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // The URL is read from coverList when the button is clicked. It is saved under id
                // -1, which applyCover treats as the header cover: it shows the default icon and
                // disables reset.
                final String url = getCoverList(ProfileCoverActivity.this).getInfo();
                new AsyncLoadTask(getResetContext(ProfileCoverActivity.this), "正在提交...") {

                    @Override
                    public Object loadData() {
                        return getCoverRepository(ProfileCoverActivity.this).saveCover(-1, url);
                    }

                    @Override
                    public void loadOK(View view, Object data) {
                        long tms = (Long) data;
                        applyCover(tms, -1, url);
                    }
                };
            }
        });
        customCoverIcon = headerView.findViewById(R.id.custom_cover_icon);
        defaultCoverIcon = headerView.findViewById(R.id.default_cover_icon);
        // The header becomes part of the list before onDataLoaded sets the adapter.
        coverListView.addHeaderView(headerView);
    }

    /**
     * Checks VIP status in the background before any picking. A non-VIP always gets the promotion
     * dialog. A VIP gets the image picker only when full is true.
     */
    public final void checkAndPickCover(final boolean full) {
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                return ProfileManager.getInstance().getVipStatus();
            }

            @Override
            public void loadOK(View dialogView, Object data) {
                boolean vip = (Boolean) data;
                if (vip) {
                    if (!full) {
                        return;
                    }
                    // The picker is built once with its fixed arguments. Later calls reuse it, and
                    // onActivityResult and onRequestPermissionsResult route results to it.
                    if (imagePicker == null) {
                        imagePicker = new HeadPicker(getUploaderContext(ProfileCoverActivity.this), new HeadPicker.PickerCallback() {
                            @Override
                            public void onAlbumPicked(int actionId, ArrayList<String> paths) {

                            }

                            @Override
                            public void onImagePicked(int actionId, final String url, final String path, boolean crop) {
                                // The new url is stored in coverList only once applyCover accepts
                                // the save.
                                new AsyncLoadTask(getUploadContext(ProfileCoverActivity.this), "正在提交...") {

                                    @Override
                                    public Object loadData() {
                                        return getCoverRepository(ProfileCoverActivity.this).saveCover(-1, url);
                                    }

                                    @Override
                                    public void loadOK(View view, Object data) {
                                        long tms = (Long) data;
                                        // The header only switches from the "custom cover" button
                                        // to the uploaded image when applyCover reports success,
                                        // so a failed save leaves the old header as it was.
                                        if (applyCover(tms, -1, url)) {
                                            getCoverList(ProfileCoverActivity.this).setInfo(url);
                                            ImageUtils.displayDefault(getCoverImage(ProfileCoverActivity.this), url);
                                            getCustomCoverButton(ProfileCoverActivity.this).setVisibility(View.GONE);
                                            getCustomCoverButton(ProfileCoverActivity.this).setEnabled(false);
                                            getCurrentCoverLayout(ProfileCoverActivity.this).setVisibility(View.VISIBLE);
                                        }
                                    }
                                };
                            }

                            @Override
                            public void onMultiPicked(int actionId, List<File> pics) {

                            }

                            @Override
                            public void onCameraResult(int actionId, File file, File thumbDir) {

                            }
                        }, true, 15, 0);
                    }
                    // Shown on every full VIP request, including the first one right after
                    // creation.
                    imagePicker.show(0);
                } else {
                    new MessageDialog(getDialogContext(ProfileCoverActivity.this), "设置个性化封面，让资料页看起来美美的", "个性化封面").show();
                }
            }
        };
    }

    @Override
    public void onDataLoaded(Object data) {
        // coverList keeps both the selected index and the current cover URL, and the reset button
        // and upload path read it later.
        coverList = (BaseList<ProfileCoverInfo>) data;
        int selectedIndex = coverList.getIndex();
        String coverUrl = coverList.getInfo();
        // With no current URL, the header shows only the custom cover button. Otherwise that
        // button is hidden and disabled, and the cover image is shown.
        if (TextUtils.isEmpty(coverUrl)) {
            currentCoverLayout.setVisibility(View.GONE);
            customCoverButton.setVisibility(View.VISIBLE);
        } else {
            customCoverButton.setVisibility(View.GONE);
            customCoverButton.setEnabled(false);
            currentCoverLayout.setVisibility(View.VISIBLE);
            ImageUtils.displayCenterCrop(coverImage, coverUrl);
            // An index of -1 is handled like the id -1 in applyCover: default icon shown, reset
            // disabled. Example: index 2 shows the custom icon and enables reset.
            if (selectedIndex == -1) {
                customCoverIcon.setVisibility(View.GONE);
                defaultCoverIcon.setVisibility(View.VISIBLE);
                resetCoverButton.setEnabled(false);
            } else {
                customCoverIcon.setVisibility(View.VISIBLE);
                defaultCoverIcon.setVisibility(View.GONE);
                resetCoverButton.setEnabled(true);
            }
        }
        // The activity passes itself, which is the ItemClickListener whose onItemClick opens the
        // confirm dialog. The adapter starts with the same selection the header reflects.
        coverAdapter = new CoverAdapter(self, this);
        coverAdapter.setSelectedIndex(selectedIndex);
        coverAdapter.setData(coverList);
        coverListView.setAdapter(coverAdapter);
    }

    @Override
    public void onInitListener() {
        // Starts the asynchronous load. loadDataInBackground fetches the covers from
        // ProfileManager.
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return ProfileManager.getInstance().getProfileCovers();
    }

    @Override
    public void onItemClick(int position, int type) {
        // The dialog gets a CoverSetListener bound to this cover, so confirming starts
        // CoverSetTask for exactly this entry.
        final ProfileCoverInfo info = coverList.get(position);
        final View.OnClickListener listener = new CoverSetListener(this, info);
        new ConfirmDialog(self, true, null, "确定设定此封面吗？", "取消", "确定", listener, true).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only if the picker exists, since it is created lazily.
        if (imagePicker != null) {
            imagePicker.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (imagePicker != null) {
            imagePicker.handlePermissionResult(requestCode,permissions, grantResults);
        }
    }

    /**
     * Turns a save result into UI and profile changes and returns whether it succeeded. Example:
     * tms -1002 shows the promotion dialog and returns false. tms 0 does nothing and returns
     * false. tms 5 with coverId 3 and the header visible shows the custom icon, enables reset,
     * selects 3 in the adapter, saves the profile and returns true.
     */
    public final boolean applyCover(long tms, int coverId, String url) {
        if (tms == -1002) {
            new MessageDialog(self, "设置个性化封面，让资料页看起来美美的", "个性化封面").show();
        } else if (tms > 0) {
            // When the header shows the empty-state button and a list cover is chosen, the icons
            // are left alone. A coverId of -1 always updates them.
            if (currentCoverLayout.getVisibility() == View.VISIBLE || coverId == -1) {
                if (coverId == -1) {
                    customCoverIcon.setVisibility(View.GONE);
                    defaultCoverIcon.setVisibility(View.VISIBLE);
                    resetCoverButton.setEnabled(false);
                } else {
                    customCoverIcon.setVisibility(View.VISIBLE);
                    defaultCoverIcon.setVisibility(View.GONE);
                    resetCoverButton.setEnabled(true);
                }
            }
            // The cover id is passed as the adapter's selected index, while onDataLoaded uses
            // coverList.getIndex() for the same setter.
            coverAdapter.setSelectedIndex(coverId);
            // The stored profile is updated and saved, and RESULT_OK is set, only on this success
            // branch.
            ProfileInfo info = MyInfo.getProfile();
            info.tms = tms;
            info.coverId = coverId;
            info.coverUrl = url;
            info.saveProfile();
            setResult(Activity.RESULT_OK);
            return true;
        }
        return false;
    }

    /**
     * These static accessors expose the activity's fields, its self context and its methods to
     * anonymous tasks and to CoverSetTask.
     */
    public static MyActivity getDialogContext(ProfileCoverActivity activity) {
        return activity.self;
    }

    public static View getCurrentCoverLayout(ProfileCoverActivity activity) {
        return activity.currentCoverLayout;
    }

    public static BaseList getCoverList(ProfileCoverActivity activity) {
        return activity.coverList;
    }

    public static MyActivity getClickContext(ProfileCoverActivity activity) {
        return activity.self;
    }

    public static MyActivity getResetContext(ProfileCoverActivity activity) {
        return activity.self;
    }

    public static ProfileManager getCoverRepository(ProfileCoverActivity activity) {
        return activity.coverRepository;
    }

    public static HeadPicker getImagePicker(ProfileCoverActivity activity) {
        return activity.imagePicker;
    }

    public static HeadPicker setImagePicker(ProfileCoverActivity activity, HeadPicker picker) {
        activity.imagePicker = picker;
        return picker;
    }

    public static MyActivity getUploaderContext(ProfileCoverActivity activity) {
        return activity.self;
    }

    public static MyActivity getUploadContext(ProfileCoverActivity activity) {
        return activity.self;
    }

    public static SimpleDraweeView getCoverImage(ProfileCoverActivity activity) {
        return activity.coverImage;
    }

    public static View getCustomCoverButton(ProfileCoverActivity activity) {
        return activity.customCoverButton;
    }

    /**
     * CoverSetTask calls this entry point so a list-cover save goes through the same applyCover
     * logic as reset and upload.
     */
    public static boolean invokeApplyCover(ProfileCoverActivity activity, long tms, int coverId, String url) {
        return activity.applyCover(tms, coverId, url);
    }

    public static void startCoverPick(ProfileCoverActivity activity, boolean full) {
        activity.checkAndPickCover(full);
    }
}
