package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.qk.live.R;

/**
 * The live room's emoji panel: one page of emoji keys (EmojiGridAdapter, its last key deletes)
 * filled into the chat body's emoji panel; a tap hands the emoji, or "删除", to the listener.
 */
public class EmojiUtil {

    public interface OnItemSelectListener {
        void onItemSelected(Object data);
    }

    public static final int deleteResId = R.drawable.btn_title_delete_selector;
    public static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04",
            "\uD83D\uDE05", "\uD83D\uDE06", "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B",
            "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE0E",
            "\uD83D\uDE0F", "\uD83D\uDE12", "\uD83D\uDE14", "\uD83D\uDE22", "\uD83D\uDE2D",
            "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE34", "\uD83D\uDE37",
            "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA", "\uD83C\uDF39",
            "\uD83C\uDF89", "\u2764\uFE0F", "\uD83D\uDC94", "\uD83D\uDD25", "\uD83C\uDF81",
            "\uD83C\uDF82", "\uD83C\uDFB5", "\uD83D\uDC8B", "\uD83D\uDE48", "\uD83D\uDC4B"
    };

    public static final int PAGE_SIZE = EMOJIS.length;

    public final Activity activity;
    public final OnItemSelectListener listener;
    public final LinearLayout pages;
    public int pageIndex;

    public EmojiUtil(Activity activity, OnItemSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.pages = new LinearLayout(activity);
        pages.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i * PAGE_SIZE < EMOJIS.length; i++) {
            GridView grid = new GridView(activity);
            grid.setNumColumns(7);
            final EmojiGridAdapter adapter = new EmojiGridAdapter(activity, i, PAGE_SIZE);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    EmojiUtil.this.listener.onItemSelected(adapter.getItem(position));
                }
            });
            pages.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewGroup panel = activity.findViewById(R.id.v_emoji);
        if (panel != null) {
            panel.addView(pages);
        }
        reset();
    }

    /** The emoji at this place of the list; past its end, an empty key. */
    public static String getEmoji(int index) {
        return index >= 0 && index < EMOJIS.length ? EMOJIS[index] : "";
    }

    /** True for the second half of a two-char emoji, which delete removes with its first half. */
    public boolean isEmojiChar(char c) {
        return Character.isLowSurrogate(c) || c == '\uFE0F';
    }

    /** Back to the first page. */
    public void reset() {
        pageIndex = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
