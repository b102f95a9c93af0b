package unnamed;

/**
 * One key of the chat emoji panel: the name sent as "[name]" and the icon shown for it. The key
 * named "删除" deletes instead.
 */
public class EmojiItem {
    public String name;
    public int iconRes;
    // same icon, under the name the chat fragment reads
    public int resId;

    public EmojiItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
        this.resId = iconRes;
    }
}
