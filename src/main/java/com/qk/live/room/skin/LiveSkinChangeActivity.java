/*
 * Lets the user browse their live-room skins in a ViewPager and switch to one. initData calls
 * startLoad, whose fetchData reads the list from the LiveRoomRepository singleton. onDataLoaded
 * then keeps the skins whose validType is 1 or 2, builds one page per skin, starts on the page
 * matching curSkin and wires the listeners. showSkinInfo fills the name, validity and use label
 * for a position in validSkins, and applySkin runs ChangeSkinTask behind a progress dialog.
 */
package com.qk.live.room.skin;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChangeSkinTask;
import unnamed.ImageLoader;
import unnamed.LiveRoomRepository;
import unnamed.RadioUtil;
import unnamed.SkinPageChangeListener;
import unnamed.SkinPagerLayoutListener;
import unnamed.SkinUseClickListener;
import unnamed.TaskRunner;
import unnamed.TimeUtil;
import unnamed.ViewPageAdapter;

public class LiveSkinChangeActivity extends MyActivity {
    public List<LiveSkinBean> skins;

    /**
     * Holds only skins with validType 1 or 2; pager positions index this list, not skins.
     */
    public List<LiveSkinBean> validSkins;
    public TextView validityText;
    public TextView useText;
    /**
     * Id of the skin in use, copied from skinManager.curSkin on load and compared with each skin's
     * id to pick the label.
     */
    public int currentSkinId;

    public ViewPager skinPager;
    public TextView nameText;

    public LiveRoomRepository skinManager = LiveRoomRepository.getInstance();

    /**
     * Pager position of the current skin; stays 0 when no skin matches.
     */
    public int selectedIndex;
    public int pageMargin;
    public LiveSkinBean selectedSkin;
    /**
     * Server clock read in onDataLoaded, used as the base for expiry dates.
     */
    public long serverTime;

    /**
     * Static accessors and forwarders that reach this instance's fields and methods from outside
     * the class.
     */
    public static ViewPager getSkinPager(LiveSkinChangeActivity activity) {
        return activity.skinPager;
    }

    public static void showSkinInfo(LiveSkinChangeActivity activity, int position) {
        activity.showSkinInfo(position);
    }

    public static int setCurrentSkinId(LiveSkinChangeActivity activity, int currentSkinId) {
        activity.currentSkinId = currentSkinId;
        return currentSkinId;
    }

    public static void applySkin(LiveSkinChangeActivity activity, int id) {
        activity.applySkin(id);
    }

    public static TextView getUseText(LiveSkinChangeActivity activity) {
        return activity.useText;
    }

    public static int setPageMargin(LiveSkinChangeActivity activity, int pageMargin) {
        activity.pageMargin = pageMargin;
        return pageMargin;
    }

    public static int getCurrentSkinId(LiveSkinChangeActivity activity) {
        return activity.currentSkinId;
    }

    public static LiveSkinBean getSelectedSkin(LiveSkinChangeActivity activity) {
        return activity.selectedSkin;
    }

    public static LiveRoomRepository getSkinManager(LiveSkinChangeActivity activity) {
        return activity.skinManager;
    }

    @Override
    public void initViews() {
        setTopTitle("更换皮肤");
        this.skinPager = (ViewPager) this.findViewById(R.id.activity_change_skin_pager);
        this.nameText = (TextView) this.findViewById(R.id.activity_change_skin_name);
        this.validityText = (TextView) this.findViewById(R.id.activity_change_skin_validity);
        this.useText = (TextView) this.findViewById(R.id.activity_change_skin_use);

        this.skinPager.getViewTreeObserver().addOnGlobalLayoutListener(new SkinPagerLayoutListener(this));
    }

    @Override
    public void initData() {
        startLoad((View) null);
    }

    @Override
    public Object fetchData() {
        this.skins = this.skinManager.getSkinList();
        return this.skins;
    }

    public final void applySkin(final int id) {
        showProgressDialog("正在更换皮肤中...");
        TaskRunner.execute(new ChangeSkinTask(this, id));
    }

    public final void showSkinInfo(int position) {
        selectedSkin = validSkins.get(position);
        nameText.setText(selectedSkin.name);
        // validType 1 is permanent; otherwise the expiry is serverTime plus remainSeconds, so
        // 86,400 seconds shows the date one day after the server time.
        if (selectedSkin.validType == 1) {
            validityText.setText("有效期：永久有效");
        } else {
            validityText.setText("有效期至：" + TimeUtil.format(serverTime + selectedSkin.remainSeconds * 1000L, "yyyy年MM月dd日"));
        }

        // The button reads "use skin" unless this is the skin already in use.
        if (currentSkinId != selectedSkin.id) {
            useText.setText("使用皮肤");
        } else {
            useText.setText("使用中");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_change_skin);
    }

    @Override
    public void onDataLoaded(Object data) {
        // Relies on skins having been set by fetchData.
        this.currentSkinId = skinManager.curSkin;

        validSkins = new ArrayList<>();
        for (LiveSkinBean skin : skins) {
            if (skin.validType == 1 || skin.validType == 2) {
                validSkins.add(skin);
            }
        }

        List<View> views = new ArrayList<>();
        View page;
        LiveSkinBean skin;
        SimpleDraweeView imageView;
        ImageView vipImageView;
        for (int i = 0, len = validSkins.size(); i < len; i++) {
            page = View.inflate(mActivity, R.layout.adapter_skin_list, null);
            imageView = (SimpleDraweeView) page.findViewById(R.id.adapter_skin_list_image);
            vipImageView = (ImageView) page.findViewById(R.id.adapter_skin_list_vip);
            skin = validSkins.get(i);

            // Skins without an image URL show the bundled default drawable.
            if (TextUtils.isEmpty(skin.imageUrl)) {
                ImageLoader.loadResource(imageView, R.drawable.default_skin);
            } else {
                ImageLoader.load(imageView, skin.imageUrl);
            }

            if (currentSkinId == skin.id) {
                selectedIndex = i;
            }

            // The VIP badge is made visible only for vip == 1; otherwise it keeps the layout's
            // visibility.
            if (skin.vip == 1) {
                vipImageView.setVisibility(View.VISIBLE);
            }
            views.add(page);
        }

        skinPager.setAdapter(new ViewPageAdapter(views));
        // Keeps three pages alive on each side, so the neighbouring scaled pages stay drawn.
        skinPager.setOffscreenPageLimit(3);
        // pageMargin is whatever setPageMargin has stored by now; it starts at 0.
        skinPager.setPageMargin(pageMargin);
        skinPager.setPageTransformer(false, new ScalePageTransformer());
        skinPager.addOnPageChangeListener(new SkinPageChangeListener(this));
        // Read before showSkinInfo below, which needs it for expiry dates.
        serverTime = RadioUtil.getServerTime();
        // At index 0 the pager is already on that page, so the info is shown directly, and the
        // empty check keeps get(0) from failing when no skin is valid. Other indexes jump through
        // setCurrentItem, with the page-change listener already registered.
        if (selectedIndex == 0) {
            if (!validSkins.isEmpty()) {
                showSkinInfo(0);
            }
        } else {
            skinPager.setCurrentItem(selectedIndex);
        }

        useText.setOnClickListener(new SkinUseClickListener(this));
    }

    @Override
    public boolean initIntent(Intent intent) {
        return true;
    }

    @Override
    public void onBack(boolean fromStatus) {
        finish();
    }

    /**
     * Shrinks side pages to 90% and fades them to 80% opacity while the centred page stays full
     * size.
     */
    public class ScalePageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position >= -1 || position <= 1) {
                int height = page.getHeight();
                int width = page.getWidth();
                // An absolute position of 0 gives scale 1 and alpha 1; 0.05 gives 0.95 and 0.9;
                // 0.1 or more stays at 0.9 and 0.8.
                float scaleFactor = Math.max(0.9f, 1 - Math.abs(position));

                float verticalMargin = height * (1 - scaleFactor) / 2;
                float horizontalMargin = width * (1 - scaleFactor) / 2;

                page.setPivotY(0.5f * height);
                page.setPivotX(0.5f * width);
                // Pages left of centre shift right and pages right of centre shift left; for a 300
                // by 400 page at scale 0.9, a horizontal margin of 15 and a vertical margin of 20
                // give a shift of 5.
                if (position < 0) {
                    page.setTranslationX(horizontalMargin - verticalMargin / 2);
                } else {
                    page.setTranslationX(-horizontalMargin + verticalMargin / 2);
                }

                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setAlpha(0.8f + (((scaleFactor - 0.9f) / (1 - 0.9f)) * (1 - 0.8f)));
            }
        }
    }
}
