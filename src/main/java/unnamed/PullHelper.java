package unnamed;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

/**
 * The reply box covers the whole window, so a touch outside its input bar can't cancel it the
 * usual way: a touch on the area above the bar (view_empty) is handed to the callback.
 */
public class PullHelper {
    public final MyActivity activity;
    public final Dialog dialog;
    public final Runnable callback;

    public PullHelper(MyActivity activity, Dialog dialog, Runnable callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    public void init() {
        dialog.findViewById(R.id.view_empty).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    callback.run();
                }
                return true;
            }
        });
    }
}
