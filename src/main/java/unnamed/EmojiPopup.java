/*
 * Builds the chat emoji keys at construction, ten named keys followed by a delete key, and on the
 * first show creates a six-column grid of their names. The grid goes into root's emoji_container
 * when a root was given, else into the activity's emoji_panel, and each tap passes the tapped
 * EmojiItem to the listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.qk.freshsound.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's emoji panel: fills the screen's emoji_panel with a grid of named emoji keys
 * and a delete key. A tap hands the key to the listener; the screen shows and hides the panel.
 */
public class EmojiPopup {
    /**
     * All ten names share the single R.drawable.emoji icon.
     */
    public static final String[] NAMES = {"微笑", "大笑", "害羞", "哭", "生气", "惊讶", "爱心", "点赞", "鼓掌", "再见"};

    public interface Listener {
        void onEmojiSelected(EmojiItem item);
    }

    public Activity activity;
    public Listener listener;
    public GridView grid;
    public List<EmojiItem> items = new ArrayList<>();

    // the fragment's view holding emoji_container, null on the chat screen
    public View root;

    /**
     * The other constructor builds the items first; root is set afterwards.
     */
    public EmojiPopup(Activity activity, View root, Listener listener) {
        this(activity, listener);
        this.root = root;
    }

    public EmojiPopup(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
        for (String name : NAMES) {
            items.add(new EmojiItem(name, R.drawable.emoji));
        }
        // The delete key is appended last, at position 10, with icon 0.
        items.add(new EmojiItem("删除", 0));
    }

    public void show() {
        // The grid is built only once; later calls return at once.
        if (grid != null) {
            return;
        }
        grid = new GridView(activity);
        grid.setNumColumns(6);
        // simple_list_item_1 shows each key as a one-line text row.
        grid.setAdapter(new ArrayAdapter<EmojiItem>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // ArrayAdapter would show the item's toString, which EmojiItem doesn't override,
                // so the name is set explicitly.
                view.setText(items.get(position).name);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener, taps are ignored.
                if (listener != null) {
                    listener.onEmojiSelected(items.get(position));
                }
            }
        });
        ViewGroup panel = root != null ? root.findViewById(R.id.emoji_container) : activity.findViewById(R.id.emoji_panel);
        // If neither container is found, the grid stays unattached, and since grid is now set a
        // later show() won't try again.
        if (panel != null) {
            panel.addView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
