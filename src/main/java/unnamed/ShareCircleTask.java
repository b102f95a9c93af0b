package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qk.freshsound.module.me.MyCodeActivity;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the promo code's share image, then shares the code's page to WeChat with it
 * (moments, or a friend in ShareFriendTask); without the image the page goes alone.
 */
public class ShareCircleTask implements Runnable {
    public final MyCodeActivity activity;
    public final String url;
    public boolean toCircle = true;

    public ShareCircleTask(MyCodeActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        final IncomeManager manager = MyCodeActivity.getManager(activity);
        Bitmap image = null;
        try (InputStream in = new URL(manager.shareImage).openStream()) {
            Bitmap full = BitmapFactory.decodeStream(in);
            image = full == null ? null : Bitmap.createScaledBitmap(full, 120, 120, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Bitmap thumb = image;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissProgress();
                ShareUtil.shareWeChat(MyCodeActivity.getContext(activity), 3, null, url, manager.shareTitle,
                        "我的优惠码是“" + manager.promoCode + "”，" + manager.shareDesc, thumb, toCircle);
            }
        });
    }
}
