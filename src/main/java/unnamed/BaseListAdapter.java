package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;

import com.qk.freshsound.main.activity.MyActivity;

/**
 * Base of the app's list adapters; context or activity is set by the adapter that needs it.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    public Context context;
    public MyActivity activity;

    @Override
    public long getItemId(int position) {
        return position;
    }
}
