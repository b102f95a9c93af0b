/*
 * Feeds a grid with one square image cell per URL, and setData swaps the list and redraws. A new
 * SimpleDraweeView is made only when no cell is passed in for reuse. Every call loads the URL for
 * its position, center-cropped.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * Album photos of a profile page, one square image a cell.
 */
public class PicGridAdapter extends BaseAdapter {
    public Activity activity;
    public List<String> urls;

    public PicGridAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<String> urls) {
        this.urls = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before the first setData, counts as empty.
        return urls != null ? urls.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled view is cast directly, so it is expected to be a cell this adapter made.
        SimpleDraweeView view = (SimpleDraweeView) convertView;
        if (view == null) {
            view = new SimpleDraweeView(activity);
            // 80 dp converted to pixels by screen density; for example a density of 2.0 gives 160
            // px sides.
            int size = (int) (80 * activity.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ImageUtils.displayCenterCrop(view, urls.get(position));
        return view;
    }
}
