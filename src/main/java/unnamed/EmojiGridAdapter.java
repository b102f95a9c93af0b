package unnamed;

import android.content.Context;

/**
 * The emoji page grid of EmojiGridAdapter2, under the name the emoji panel uses.
 */
public class EmojiGridAdapter extends EmojiGridAdapter2 {

    public EmojiGridAdapter(Context context, int pageIndex, int pageSize) {
        super(context, pageIndex, pageSize);
    }
}
