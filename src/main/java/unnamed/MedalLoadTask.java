/*
 * Builds a medal animation from its frame urls, one 100 ms frame per bitmap, and passes it through
 * cacheMedalDrawable. It then posts the animation, or the single-url fallback, to roomView. One
 * failed frame makes the whole animation null, which caches a null marker for the id.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.room.msg.LiveMsgMedalBean;

public class MedalLoadTask implements Runnable {

    public final ChatMessageAdapter adapter;
    public final LiveMsgMedalBean bean;
    public final SimpleDraweeView view;

    public MedalLoadTask(ChatMessageAdapter adapter, LiveMsgMedalBean bean, SimpleDraweeView view) {
        this.adapter = adapter;
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void run() {

        try {
            AnimationDrawable drawable = new AnimationDrawable();

            for (String url : bean.urlList) {

                // Stops decoding once another task has cached this id; cacheMedalDrawable then
                // returns a copy of that entry.
                if (adapter.medalCache.get(bean.id) != null) {
                    break;
                }

                if (ImageUtils.getBitmapScaled(url) != null) {
                    drawable.addFrame(new BitmapDrawable(ImageUtils.getBitmapScaled(url)), 100);
                } else {
                    drawable = null;
                    break;
                }

                // When canSendMsg is false, the task ends without caching, so the next bind finds
                // no entry and starts again.
                if (!adapter.roomView.canSendMsg()) {
                    return;
                }
            }

            drawable = adapter.cacheMedalDrawable(drawable, bean);

            if (drawable != null) {
                adapter.roomView.post(new MedalFrameApplyTask(this, drawable));
            } else {
                if (!TextUtils.isEmpty(bean.url)) {
                    adapter.roomView.post(new MedalUrlFallbackTask(this));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
