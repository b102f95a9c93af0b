package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.qk.freshsound.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji keys of a chat line ("[微笑]") as their icons.
 */
public class ChatTextFormatter {
    private static final Pattern EMOJI = Pattern.compile("\\[([^\\[\\]]{1,4})\\]");

    /** The line with icons, or null when it holds no emoji key. */
    public static CharSequence format(Context context, String text) {
        SpannableString result = null;
        Matcher matcher = EMOJI.matcher(text);
        while (matcher.find()) {
            for (String name : EmojiPopup.NAMES) {
                if (name.equals(matcher.group(1))) {
                    if (result == null) {
                        result = new SpannableString(text);
                    }
                    result.setSpan(new ImageSpan(context, R.drawable.emoji), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                }
            }
        }
        return result;
    }
}
