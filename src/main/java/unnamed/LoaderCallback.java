package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.qk.freshsound.module.radio.ProgramCommentActivity;

/**
 * The comment screen's emoji keys: an emoji goes into the input as "[name]" under its icon, the
 * delete key removes the emoji or character before the cursor.
 */
public class LoaderCallback implements EmojiPopup.Listener {
    public final ProgramCommentActivity activity;

    public LoaderCallback(ProgramCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelected(EmojiItem item) {
        if (item == null) {
            return;
        }
        if ("删除".equals(item.name)) {
            ProgramCommentActivity.performDelete(activity, activity.input);
        } else if (item.iconRes > 0) {
            String text = "[" + item.name + "]";
            SpannableString symbol = new SpannableString(text);
            symbol.setSpan(new ImageSpan(activity, item.iconRes), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.input.append(symbol);
        }
    }
}
