package unnamed;

import com.qk.lib.common.bean.WebBean;

/**
 * One entry of the Me page's menu blocks. Menu entries carry an icon resource, web entries an
 * image url and the WebBean they open.
 */
public class MeMenuItem {
    public int id;
    public String title;
    public int iconRes;
    public String imageUrl;
    public WebBean webBean;
    // count shown on the item, 0 hides it
    public int badge;
    // red dot
    public boolean checked;
}
