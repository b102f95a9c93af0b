/*
 * Turns a list of result lines into white 12sp TextViews, one per line, and hands them to the
 * EasyLayoutScroll, keeping the lines in items.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.qk.lib.common.view.verticalscrollview.EasyLayoutScroll;

import java.util.ArrayList;
import java.util.List;

/**
 * The running ticker of other users' draw results on the draw panel: one line each, scrolling.
 */
public class LuckyResultAdapter {

    public final Activity activity;
    public final EasyLayoutScroll scroll;
    public final List<String> items = new ArrayList<>();

    public LuckyResultAdapter(Activity activity, EasyLayoutScroll scroll) {
        this.activity = activity;
        this.scroll = scroll;
    }

    public void setItems(List<String> results) {
        items.clear();
        // A null list clears the ticker rather than failing.
        if (results != null) items.addAll(results);
        List<View> views = new ArrayList<>();
        for (String line : items) {
            TextView text = new TextView(activity);
            text.setText(line);
            text.setTextColor(0xFFFFFFFF);
            text.setTextSize(12);
            views.add(text);
        }
        scroll.setEasyViews(views);
        // Scrolling starts only with two or more lines; a single line stays still.
        if (views.size() > 1) scroll.startScroll();
    }
}
