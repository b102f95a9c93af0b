/*
 * Lists device images for selection: initListeners attaches an ImageAdapter and a scroll listener
 * to the list, then hands a LoadImagesTask to TaskRunner. queryImages fills imageList from
 * MediaStore, and the static accessors let other classes read this activity's fields and set its
 * fade animation.
 */
package com.qk.lib.common.image.select;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageInfo;
import unnamed.ImageScrollListener;
import unnamed.LoadImagesTask;
import unnamed.ImageAdapter;
import unnamed.TaskRunner;

public class ImageSelectActivity extends MyActivity {

    public TextView emptyTextView;
    public AlphaAnimation alphaAnimation;
    public ListView listView;
    public ImageAdapter adapter;

    public List<ImageInfo> imageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_select_image);
    }

    @Override
    public void initViews() {
        setTitleText("选择图片");
        emptyTextView = (TextView) findViewById(R.id.tvEmptyView);
        emptyTextView.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.lvImageSelect);
    }

    @Override
    public void initListeners() {
        adapter = new ImageAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ImageScrollListener(this));
        TaskRunner.execute(new LoadImagesTask(this));
    }

    public final boolean queryImages() {
        // Only images over 5120 bytes are requested, newest DATE_MODIFIED first, with just the
        // file path and modification time columns.
        Cursor cursor = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                // column
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED},
                MediaStore.Images.Media.SIZE + ">5120",
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor != null) {
            // A fresh list replaces any earlier result each time the cursor is non-null.
            imageList = new ArrayList<>();
            while (cursor.moveToNext()) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                // Rows whose file no longer exists on disk are skipped.
                if (!new File(imageInfo.path).exists()) {
                    continue;
                }
                // 获取图片修改时间
                try {
                    // DATE_MODIFIED is in seconds, so 1500 becomes 1500000 ms; a null or
                    // non-numeric value throws NumberFormatException and falls back to the current
                    // time.
                    imageInfo.modifiedTime = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))) * 1000L;
                } catch (NumberFormatException e) {
                    imageInfo.modifiedTime = System.currentTimeMillis();
                }
                imageList.add(imageInfo);
            }

            if (!cursor.isClosed()) {
                cursor.close();
            }
            return true;
        }

        // A null cursor leaves imageList untouched, which is null if no query has yet succeeded.
        return false;
    }

    /**
     * Returns the field itself, so callers see the list as it stands, including null before
     * loading.
     */
    public static List getImageList(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.imageList;
    }

    public static TextView getEmptyTextView(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.emptyTextView;
    }

    public static AlphaAnimation getAlphaAnimation(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.alphaAnimation;
    }

    public static AlphaAnimation setAlphaAnimation(ImageSelectActivity imageSelectActivity, AlphaAnimation alphaAnimation) {
        imageSelectActivity.alphaAnimation = alphaAnimation;
        return alphaAnimation;
    }

    /**
     * Runs the MediaStore query for callers outside the class, returning whether a cursor was
     * obtained.
     */
    public static boolean loadImages(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.queryImages();
    }

    public static ImageAdapter getAdapter(ImageSelectActivity imageSelectActivity) {
        return imageSelectActivity.adapter;
    }
}
