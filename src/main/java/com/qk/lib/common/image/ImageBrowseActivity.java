/*
 * Full-screen pager for browsing image URLs passed in the intent, with long-press saving and
 * optional deletion. isIntentValid fills urls, position and showDelete; onInitData finds the pager
 * and listens for page changes; onInitListener builds the pages and jumps to the start page. Those
 * later steps read state set earlier, so the code needs that order. Each page nests a
 * PhotoDraweeView in a RelativeLayout inside a fill-viewport ScrollView. A deletion returns the
 * remaining URLs as the result under "list" and rebuilds every page.
 */
package com.qk.lib.common.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.R;
import com.qk.lib.common.adapter.MyPagerAdapter;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.image.photoview.PhotoDraweeView;
import com.qk.lib.common.image.photoview.PhotoViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickReporter;
import unnamed.ConfirmDialog;
import unnamed.ImageUtils;
import unnamed.ItemClickListener;
import unnamed.ListDialog;
import unnamed.PermissionUtils;
import unnamed.PhotoTapListener;
import unnamed.ToastUtil;
import unnamed.ViewTapListener;

public class ImageBrowseActivity extends BaseActivity {

    /**
     * Inner image views, one per entry of urls in the same order; the pager itself holds their
     * ScrollView wrappers.
     */
    private ArrayList<View> pageViews;
    private PhotoViewPager viewPager;
    private List<String> urls;
    private boolean showDelete;
    /**
     * Index into urls of the page in view: read from the intent, updated on page selection and
     * pulled back after a deletion.
     */
    private int position;


    /**
     * Read only when stats_content_type is non-empty; that value alone switches page tracking to
     * the custom report.
     */
    private String statsContentType;
    private String statsContentId;
    private String statsContentSource;
    private String statsPage;

    @Override
    public void trackPageEnter() {
        if (!TextUtils.isEmpty(statsContentType)) {
            ClickReporter.report("浏览", "进入页面", statsContentType, statsContentId, statsContentSource, statsPage);
        } else {
            super.trackPageEnter();
        }
    }

    @Override
    public void trackPageExit() {
        if (!TextUtils.isEmpty(statsContentType)) {
            ClickReporter.report("浏览", "退出页面", statsContentType, statsContentId, statsContentSource, statsPage);
        } else {
            super.trackPageExit();
        }
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        String[] arr = getIntent().getStringArrayExtra("urls");
        // With no URLs the activity finishes at once and reports the intent as invalid.
        if (arr == null || arr.length == 0) {
            finish();
            ToastUtil.show("无图片");
            return false;
        }

        position = getIntent().getIntExtra("position", 0);
        urls = new ArrayList<>();
        // Empty URLs are dropped, and any drop resets the start page to 0, since indices no longer
        // match the caller's. Example: [a, "", c] with position 2 gives urls [a, c] and position
        // 0.
        for (String url : arr) {
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            } else {
                position = 0;
            }
        }
        showDelete = getIntent().getBooleanExtra("is_show_del", false);

        statsContentType = intent.getStringExtra("stats_content_type");
        if (!TextUtils.isEmpty(statsContentType)) {
            statsContentId = intent.getStringExtra("stats_content_id");
            statsContentSource = intent.getStringExtra("stats_content_source");
            statsPage = intent.getStringExtra("stats_page");
        }
        return true;
    }

    private void showSaveImageDialog() {
        List<String> list = new ArrayList<>();
        list.add("保存图片");
        // Captures the URL when the dialog opens, so the save targets that image even if the user
        // pages on.
        final String url = urls.get(viewPager.getCurrentItem());
        ListDialog.create(activity, true, 0, list, new ItemClickListener() {
            @Override
            public void onItemClick(int itemId, int groupPosition) {
                ImageUtils.saveImageToAlbum(activity, url);
            }
        }).show();
    }

    private void populatePager() {
        List<View> pagerViews = new ArrayList<>();
        // Rebuilds both lists from scratch so this can run again after a deletion.
        pageViews = new ArrayList<>();
        int size = urls.size();
        for (int i = 0; i < size; i++) {
            String url = urls.get(i);
            PhotoDraweeView imageView = new PhotoDraweeView(activity);
            imageView.setPhotoUri(Uri.parse(url));
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Opens the save dialog immediately only when the check returns true;
                    // returning true consumes the long press.
                    if (PermissionUtils.checkAndRequest(activity, 0)) {
                        showSaveImageDialog();
                    }
                    return true;
                }
            });
            imageView.setOnPhotoTapListener(new PhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A tap on the photo or on the view around it closes the browser.
                    onFinishRequest(false);
                }
            });
            imageView.setOnViewTapListener(new ViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    onFinishRequest(false);
                }
            });
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            // fillViewport lets a tall image scroll vertically while a short one still fills the
            // page.
            ScrollView parentView = new ScrollView(activity);
            parentView.setFillViewport(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            relativeLayout.addView(imageView);
            parentView.addView(relativeLayout, layoutParams);
            pageViews.add(imageView);
            pagerViews.add(parentView);
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(pagerViews);
        viewPager.setAdapter(myPagerAdapter);
    }

    @Override
    public void onInitData() {
        // Shows the right-hand action only when deletion was enabled; onClickTopRight checks the
        // same flag.
        setTitleBarAction(null, showDelete ? "删除" : null);

        viewPager = findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float b, int c) {
            }

            @Override
            public void onPageSelected(int p) {
                // Keeps position in step with the visible page so a deletion removes the right
                // URL.
                position = p;
                // Title is 1-based: page index 0 of 3 reads "1/3".
                setTitleText(position + 1 + "/" + urls.size());
                for (int i = 0; i < pageViews.size(); i++) {
                    // Only the visible image carries a transition name (its URL), so the return
                    // transition animates that image alone.
                    pageViews.get(i).setTransitionName(i == position ? urls.get(position) : "");
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onFinishRequest(boolean validAction) {
        // Ignores validAction; every tap closes through finishAfterTransition so the
        // shared-element return can play.
        finishAfterTransition();
    }

    @Override
    public void onInitListener() {
        populatePager();
        viewPager.setCurrentItem(position);
        // Gives the start page its transition name before any page change.
        pageViews.get(position).setTransitionName(urls.get(position));
        setTitleText(position + 1 + "/" + urls.size());
    }

    @Override
    public void onClickTopRight(View v) {
        if (showDelete) {
            final ConfirmDialog dialog = new ConfirmDialog(activity, false, null, "是否确定删除这张照片？", "取消", null, "删除", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Publishes the shortened list as the result right away, so the caller gets it
                    // however the screen is later left.
                    urls.remove(position);
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("list", (ArrayList<String>) urls);
                    setResult(Activity.RESULT_OK, intent);
                    ToastUtil.show("删除成功");
                    if (urls.size() == 0) {
                        finish();
                    } else {
                        // Steps back when the removed page was last: deleting index 2 of 3 leaves
                        // 2 URLs, so position becomes 1.
                        if (position >= urls.size()) {
                            position--;
                        }
                        // Pages are rebuilt because the adapter was built on a fixed list of
                        // views.
                        populatePager();
                        viewPager.setCurrentItem(position);
                        setTitleText(position + 1 + "/" + urls.size());
                    }
                }
            }, true);
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.common_activity_image_browse);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3 is handled here, and permissions[0] is the one checked for a
        // rationale.
        if (requestCode == 3) {
            if (PermissionUtils.isAllGranted(grantResults)) {
                showSaveImageDialog();
            } else if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0])) {
                ListDialog.createSimple(activity, "读写手机存储", true).show();
            }
        }
    }
}
