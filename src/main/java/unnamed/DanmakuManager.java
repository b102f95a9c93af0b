/*
 * Turns chat messages into styled scrolling danmaku items for the first registered DanmakuView.
 * showMessage copies a ChatMessage into DanmakuInfo with white fallback colours, and show builds
 * the item with buildItem and adds it to that view. buildItem sets size, text and spacing at once,
 * while avatar, level icon and custom background are filled in later by callbacks that write into
 * the same item. addView must run before any show, because show reads index 0 of the view list.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.room.danmuku.DanmakuInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DanmakuManager {

    public Context context;
    public BaseActivity activity;
    /**
     * Views are held weakly, so a registered view can be garbage-collected; show then drops the
     * item silently when the reference is cleared.
     */
    public ArrayList<WeakReference<DanmakuView>> danmakuViews;

    public DanmakuManager(BaseActivity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
        danmakuViews = new ArrayList<>();
    }

    public void addView(DanmakuView danmakuView) {
        // Each view is cleared before it is registered, so it starts with no leftover items.
        if (danmakuView != null) {
            danmakuView.clear();
        }
        if (danmakuViews != null) {
            danmakuViews.add(new WeakReference<>(danmakuView));
        }
    }

    public void show(DanmakuInfo danmaku, boolean vipSpecial) {
        if (danmakuViews != null) {
            // Throws IndexOutOfBoundsException if no view has been added yet; otherwise the first
            // registered view receives every item.
            WeakReference<DanmakuView> danmakuViewRef = danmakuViews.get(0);
            if (!vipSpecial) {
                danmakuViewRef = danmakuViews.get(0);
            }
            DanmakuItem item = buildItem(danmaku);
            if (danmakuViewRef == null || item == null || danmakuViewRef.get() == null) {
                return;
            }
            danmakuViewRef.get().addItem(item);
        }
    }

    public final DanmakuItem buildItem(DanmakuInfo danmaku) {
        final DanmakuItem item = new DanmakuItem();
        item.setType(1);
        item.setSpeed(50);
        item.height = DpUtils.dp2px(context, 30); // 高度
        //头像
        item.avatarWidth = item.avatarHeight = DpUtils.dp2px(context, 20);
        String avatar = danmaku.getAvatar();
        // The callback writes into the item, which buildItem may already have returned, so
        // avatarBitmap can still be unset when the item reaches the view.
        ImageUtils.fetchBitmap(context, avatar, new ImageCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                item.avatarBitmap = ImageUtils.toRoundedCorners(bitmap, 1000);
            }
        });
        //内容
        String user = danmaku.getNickname() + "：";
        String content = danmaku.getContent();
        SpannableString modifiedString = new SpannableString(user + content);
        ForegroundColorSpan nameColorSpan = new ForegroundColorSpan(danmaku.getNameColor());
        // Only the nickname and full-width colon take nameColor: nickname "Ann" gives user "Ann："
        // of length 4, so the span covers 0..4, and the content after it keeps textColor.
        modifiedString.setSpan(nameColorSpan, 0, user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.textSize = DpUtils.sp2px(context, 14); // 字体
        item.textColor = danmaku.textColor; // 颜色
        item.padding = DpUtils.dp2px(context, 8); // 内边距
        item.text = modifiedString;
        // 等级
        String level = danmaku.levelUrl;
        // Without a level URL a transparent shape fills the slot, so levelDrawable is set from the
        // start; with one it stays unset until the fetched bitmap arrives.
        if (TextUtils.isEmpty(level)) {
            item.levelDrawable = ContextCompat.getDrawable(context, R.drawable.common_shape_transparent);
        } else {
            ImageUtils.fetchBitmap(context, level, new ImageCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    item.levelDrawable = new BitmapDrawable(bitmap);
                }
            });
        }
        item.levelWidth = DpUtils.dp2px(context, 48);
        item.levelHeight = DpUtils.dp2px(context, 48);
        item.levelMarginLeft = DpUtils.dp2px(context, 10);
        item.levelMarginTop = DpUtils.dp2px(context, -3);

        // 背景
        String imgBg = danmaku.backgroundUrl;
        if (TextUtils.isEmpty(imgBg)) {
            item.background = ContextCompat.getDrawable(context, R.drawable.live_shape_danmaku_bg);
        } else {
            // loadData produces the scaled bitmap and loadOK receives it as data, so background is
            // only assigned once loadOK runs and stays null until then.
            new AsyncLoadTask(activity, false) {

                @Override
                public Object loadData() {
                    return ImageUtils.getBitmapScaled(imgBg);
                }

                @Override
                public void loadOK(View view, Object data) {
                    Bitmap bitmap = (Bitmap) data;
                    // getNinePatchChunk is null for a plain bitmap and isNinePatchChunk(null) is
                    // false, so only images carrying nine-patch data stretch by their patches;
                    // others become a plain BitmapDrawable.
                    if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                        item.background = new NinePatchDrawable(context.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null);
                    } else {
                        item.background = new BitmapDrawable(bitmap);
                    }
                }
            };
        }
        item.backgroundPaddingLeft = DpUtils.dp2px(context, 4);
        item.backgroundPaddingTop = DpUtils.dp2px(context, 4);
        item.backgroundPaddingBottom = DpUtils.dp2px(context, 4);
        item.backgroundPaddingRight = DpUtils.dp2px(context, 10);
        item.marginTop = DpUtils.dp2px(context, 10); // 顶部间距
        return item;
    }

    public void showMessage(ChatMessage chatMessage) {
        DanmakuInfo danmakuInfo = new DanmakuInfo();
        danmakuInfo.nickname = chatMessage.nickname;
        danmakuInfo.content = chatMessage.content;
        // A zero colour (fully transparent ARGB) is treated as unset and replaced with white, here
        // and for textColor below.
        danmakuInfo.nameColor = chatMessage.nameColor == 0 ? Color.WHITE : chatMessage.nameColor;
        danmakuInfo.avatar = chatMessage.avatar;
        danmakuInfo.badgeUrl = chatMessage.badgeUrl; // 徽章
        danmakuInfo.textColor = chatMessage.textColor == 0 ? Color.WHITE : chatMessage.textColor;
        danmakuInfo.backgroundUrl = chatMessage.backgroundUrl; // 背景
        danmakuInfo.levelUrl = chatMessage.levelUrl; // 等级
        show(danmakuInfo, false);
    }

    /**
     * show and onDanmu are two entry points that both route through showMessage.
     */
    public void show(ChatMessage chatMessage) { showMessage(chatMessage); }

    public void onDanmu(ChatMessage chatMessage) { showMessage(chatMessage); }
}
