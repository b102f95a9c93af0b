/*
 * Builds each cell view anew in getView and ignores convertView. getCount, getItem and getView all
 * choose the mode by the same test, whether callback is null. Report mode only reads its list and
 * sends taps out through the Callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.module.action.ReportImageInfo;
import com.qk.lib.common.image.select.ImageSelectActivity;

import java.io.File;
import java.util.List;

/**
 * Images as list cells, in one of two uses. Built with an ImageSelectActivity it lists the
 * device's images, and a tap returns the picked file's path as the "url" result. Built with a
 * Callback it shows the chosen report images, a remove mark on each and, below three, an add
 * cell after them; taps go to the callback.
 */
public class ImageAdapter extends BaseAdapter {

    /**
     * onItemClick gets any cell's position, including the add cell, whose position equals the
     * image count; onItemRemove gets an image's position.
     */
    public interface Callback {
        void onItemClick(int position);

        void onItemRemove(int position);
    }

    public final Activity activity;
    public final Callback callback;
    /**
     * images is used only in picker mode and reportImages only in report mode.
     */
    public List<ImageInfo> images;
    public List<ReportImageInfo> reportImages;

    public ImageAdapter(ImageSelectActivity activity) {
        this.activity = activity;
        this.callback = null;
    }

    public ImageAdapter(Activity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setData(List<ReportImageInfo> reportImages) {
        this.reportImages = reportImages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (callback == null) {
            return images != null ? images.size() : 0;
        }
        int size = reportImages != null ? reportImages.size() : 0;
        // A trailing add cell is shown while there are fewer than three images: 0 images give 1
        // cell, 2 give 3, and 3 give 3 with no add cell.
        return size < 3 ? size + 1 : size;
    }

    @Override
    public Object getItem(int position) {
        if (callback == null) {
            // This is reached only when getCount was nonzero, so images is set here.
            return images.get(position);
        }
        // The add cell's position is past the last image, so it maps to null.
        return position < reportImages.size() ? reportImages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cell side is 96dp, turned into pixels by dp.
        int size = dp(96);
        if (callback == null) {
            final ImageInfo info = images.get(position);
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(6), dp(12), dp(6));
            SimpleDraweeView image = new SimpleDraweeView(activity);
            image.setBackgroundColor(Color.LTGRAY);
            // The device image loads from its local file as a file Uri.
            image.setImageURI(Uri.fromFile(new File(info.path)));
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(activity);
            text.setPadding(dp(12), 0, 0, 0);
            text.setTextColor(0xff222222);
            text.setText(new File(info.path).getName() + "\n" + DateFormat.format("yyyy-MM-dd HH:mm", info.modifiedTime));
            row.addView(text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked path goes back under "url" with RESULT_OK, and the picker closes.
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("url", info.path));
                    activity.finish();
                }
            });
            return row;
        }
        FrameLayout cell = new FrameLayout(activity);
        // AbsListView.LayoutParams is used because the cell goes straight into the list's grid.
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(position);
            }
        });
        // Null data or a position past the last image gives the add cell. With null data getCount
        // is 1, so this is position 0.
        if (reportImages == null || position >= reportImages.size()) {
            TextView add = new TextView(activity);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xffeeeeee);
            add.setTextColor(0xff999999);
            add.setTextSize(28);
            add.setText("+");
            cell.addView(add, new FrameLayout.LayoutParams(size, size));
            return cell;
        }
        ReportImageInfo info = reportImages.get(position);
        SimpleDraweeView image = new SimpleDraweeView(activity);
        image.setBackgroundColor(Color.DKGRAY);
        // Only type 1 items get a picture; other types show just the dark background.
        if (info.type == 1) {
            image.setImageURI(info.url);
        }
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        TextView remove = new TextView(activity);
        remove.setGravity(Gravity.CENTER);
        remove.setBackgroundColor(0x99000000);
        remove.setTextColor(Color.WHITE);
        remove.setText("×");
        // The remove mark has its own listener, so a tap on it goes to onItemRemove and not to the
        // cell's onItemClick.
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemRemove(position);
            }
        });
        // The 24dp remove mark sits in the cell's top end corner.
        cell.addView(remove, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.TOP | Gravity.END));
        return cell;
    }

    private int dp(int value) {
        // Scales dp by the screen density and rounds: at density 2.0, 96 becomes 192 px; at 1.5,
        // 24 becomes 36.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
