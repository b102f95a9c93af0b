/*
 * Lets the user browse red-packet skins in a card-style ViewPager and apply one. isIntentValid
 * reads the type, description and room id; onInitData sizes the pager from the screen width;
 * onInitListener starts the background fetch, and onDataLoaded builds one card per skin, selects
 * the skin in use and wires the two buttons. showSkinAt keeps currentSkin and the detail texts in
 * step with the visible page, while changeSkin asks the server to apply a skin. A successful
 * change updates the local state flags and the result intent (skin_name, skin_id), and specific
 * error codes open the SVIP center or the market instead.
 */
package com.qk.live.room.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.adapter.MyPagerAdapter;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.bean.LiveRedPacketSkinBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.DensityUtil;
import unnamed.FastAnim;
import unnamed.ImageUtils;
import unnamed.KeyboardUtil;
import unnamed.LiveRoomRepository;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.UserManager;
import unnamed.LivePageNavigator;

public class LiveRedPacketSkinActivity extends BaseActivity {

    public ViewPager skinPager;
    public TextView skinNameView, skinTimeView, skinDesView;
    public TextView submitView, buyView;
    public LiveRedPacketSkinBean skinData;
    public LiveRedPacketSkinBean.RpSkinBean currentSkin;
    public int pageMargin;

    public String type, typeDesc;
    public long roomId;

    @Override
    public boolean isIntentValid(Intent intent) {
        // Always returns true, so absent extras leave type and typeDesc null and roomId 0 rather
        // than rejecting the intent.
        type = intent.getStringExtra("type");
        typeDesc = intent.getStringExtra("type_des");
        roomId = intent.getLongExtra("room_id", 0);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureEventBus();
        initContentView(R.layout.live_activity_red_packet_skin);
    }

    @Override
    public void onInitData() {
        resetTitleBar();

        skinPager = findViewById(R.id.vp_skin);
        skinNameView = findViewById(R.id.tv_skin_name);
        skinTimeView = findViewById(R.id.tv_skin_time);
        skinDesView = findViewById(R.id.tv_skin_des);
        submitView = findViewById(R.id.tv_submit);
        buyView = findViewById(R.id.tv_buy);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) skinPager.getLayoutParams();
        // The card is two thirds of the screen wide, with a margin of 1/24 of the screen and a
        // height 1.5 times its width. For example, a 1080 px screen gives width 720, margin 45 and
        // height 1080.
        layoutParams.width = DensityUtil.screenWidth * 8 / 12;
        pageMargin = DensityUtil.screenWidth / 24;
        layoutParams.height = layoutParams.width * 3 / 2;
        skinPager.setLayoutParams(layoutParams);
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        return LiveRoomRepository.getInstance().getRedPacketSkin();
    }

    @Override
    public void onDataLoaded(Object data) {
        skinData = (LiveRedPacketSkinBean) data;

        // Stays 0 when no skin has state 1.
        long currentSkinId = 0;
        // If several skins have state 1, the last one wins, both for the result intent and for
        // currentSkinId.
        for (LiveRedPacketSkinBean.RpSkinBean bean : skinData.list) {
            if (bean.state == 1) {
                //当前使用皮肤
                putSkinResult(bean);
                currentSkinId = bean.id;
            }
        }

        List<View> views = new ArrayList<>();
        int selectIndex = -1;

        for (int i = 0; i < skinData.list.size(); i++) {
            View view = View.inflate(activity, R.layout.live_item_red_packet_skin, null);
            SimpleDraweeView skinView = view.findViewById(R.id.iv_skin);
            TextView typeView = view.findViewById(R.id.tv_type);
            ImageView headView = view.findViewById(R.id.iv_head);
            ImageView headStrokeView = view.findViewById(R.id.iv_head_stroke);
            TextView nameView = view.findViewById(R.id.tv_name);
            TextView desView = view.findViewById(R.id.tv_des);
            TextView recordView = view.findViewById(R.id.tv_record);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) typeView.getLayoutParams();
            // Margin and text size scale with the pager's current width; a width of 720 px gives a
            // 48 px top margin.
            lp.topMargin = skinPager.getWidth() * 1 / 15;
            typeView.setTextSize(DensityUtil.pxToSp(skinPager.getWidth()) / 18);
            typeView.requestLayout();

            LiveRedPacketSkinBean.RpSkinBean bean = skinData.list.get(i);
            // An empty url falls back to the bundled background drawable, with the same 10 dp
            // corner radius.
            if (TextUtils.isEmpty(bean.url)) {
                ImageUtils.displayResourceRadius(skinView, R.drawable.live_bg_red_packet, DensityUtil.dp2px(10));
            } else {
                ImageUtils.displayWithRadius(skinView, bean.url, DensityUtil.dp2px(10));
            }
            if (currentSkinId == bean.id) {
                selectIndex = i;
            }

            typeView.setText(type);
            ImageUtils.displayHeadPlaceholder(headView, UserManager.getHeadUrl());
            nameView.setText(UserManager.getNickname() + "的红包");
            desView.setText(typeDesc);

            // The skin's text colour is applied to all four labels and also tints the head stroke
            // image.
            applyTextColor(bean, new TextView[]{typeView, nameView, desView, recordView}, headStrokeView);

            views.add(view);
        }

        skinPager.setAdapter(new MyPagerAdapter(views));
        // Keeps up to three pages on each side of the current card attached.
        skinPager.setOffscreenPageLimit(3);
        skinPager.setPageMargin(pageMargin);
        skinPager.setPageTransformer(false, new CardTransformer());
        skinPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showSkinAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Index 0 and -1 (no skin in use) both show the first card directly, since
        // setCurrentItem(0) on a pager already at 0 does not fire onPageSelected. Later indexes
        // reach showSkinAt through onPageSelected.
        if (selectIndex <= 0) {
            showSkinAt(0);
        } else {
            skinPager.setCurrentItem(selectIndex);
        }

        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSkin(currentSkin);
            }
        });

        // The buy button logs the skin and room only when a skin is shown, and then goes through
        // the same changeSkin call as submit.
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentSkin != null) {
                    Map<String, String> params = new HashMap<>();
                    params.put("skin_id", String.valueOf(currentSkin.id));
                    params.put("room_id", String.valueOf(roomId));
                    Analytics.trackEvent("click_send_red_envelope_skin_get_skin", params);
                }
                changeSkin(currentSkin);
            }
        });

        // This flag pairs with tryAcquireExit in onResume, which reloads the list only when that
        // call returns true.
        compareAndSetExit(false, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (tryAcquireExit()) {
            new AsyncLoadTask(activity) {
                @Override
                public Object loadData() {
                    return LiveRoomRepository.getInstance().getRedPacketSkin();
                }

                @Override
                public void loadOK(View view, Object data) {
                    skinData = (LiveRedPacketSkinBean) data;
                    boolean show = false;
                    // Looks for the previously shown skin by id in the fresh list so its details
                    // and button state are refreshed. This does not move the pager, and index 0 is
                    // shown when there is no match.
                    if (currentSkin != null) {
                        for (int i = 0; i < skinData.list.size(); i++) {
                            if (currentSkin.id == skinData.list.get(i).id) {
                                showSkinAt(i);
                                show = true;
                            }
                        }
                    }
                    if (!show) {
                        showSkinAt(0);
                    }
                }
            };
        }
    }

    @Override
    public void onVisitorModeExit() {
        super.onVisitorModeExit();
        // Leaving visitor mode re-runs the initial load through loadDataAsync.
        onInitListener();
    }

    public final void changeSkin(final LiveRedPacketSkinBean.RpSkinBean bean) {
        new AsyncLoadTask(activity, "正在更换皮肤中...") {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().useRedPacketSkin(bean.id);
            }

            @Override
            public void loadOK(View view, Object data) {
                BaseResponse response = (BaseResponse) data;
                if (response.isOK()) {
                    ToastUtil.show("更换成功");
                    // The result intent is updated so the calling screen receives the newly
                    // applied skin.
                    putSkinResult(bean);
                    updateButtonState(1);

                    // Clears the old in-use flag and marks the applied skin, so later showSkinAt
                    // calls show the right button. For example, states [1, 0, 2] become [0, 0, 1]
                    // when the third skin is applied.
                    for (int i = 0; i < skinData.list.size(); i++) {
                        LiveRedPacketSkinBean.RpSkinBean bean1 = skinData.list.get(i);
                        if (bean1.state == 1) {
                            bean1.state = 0;
                        }
                        if (bean1.id == bean.id) {
                            bean1.state = 1;
                        }
                    }

                } else if (response.getRC() == -1001) {
                    //SVIP
                    Analytics.trackEventParam("enter_svip_center_page", "from", "红包皮肤");
                    LivePageNavigator.openSvipCenter(activity);
                } else if (response.getRC() == -1002) {
                    Analytics.trackEventParam("enter_market_page", "from", "红包皮肤");
                    LivePageNavigator.openMarket(activity, 0);
                } else {
                    ToastUtil.show("更换失败");
                }

            }
        };
    }

    public final void showSkinAt(int index) {
        // The index must lie within skinData.list; the skin found here is what both buttons act
        // on.
        currentSkin = skinData.list.get(index);
        skinNameView.setText(currentSkin.name);
        // A skin with no positive validity time shows an empty time line.
        if (currentSkin.time > 0) {
            skinTimeView.setText(TimeUtils.formatValidity(currentSkin.time));
        } else {
            skinTimeView.setText("");
        }
        if (!TextUtils.isEmpty(currentSkin.des)) {
            skinDesView.setText(currentSkin.des);
        } else {
            skinDesView.setText("");
        }

        updateButtonState(currentSkin.state);
    }

    public void applyTextColor(LiveRedPacketSkinBean.RpSkinBean bean, TextView[] textViews, ImageView imageView) {
        // Parses the skin's text_color, passing the default red-packet text colour as the second
        // argument.
        int textColor = KeyboardUtil.parseColor(bean.text_color, getResources().getColor(R.color.live_text_red_packet));

        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setTextColor(textColor);
        }

        FastAnim.tint(imageView, textColor);
    }

    public final void updateButtonState(int state) {
        // Buy is hidden first so that only the last branch shows it; in that branch the submit
        // button keeps its previous text and enabled state.
        buyView.setVisibility(View.GONE);
        // State 1 means in use, so applying the skin again is disabled; state 0 means owned and
        // usable.
        if (state == 1) {
            submitView.setEnabled(false);
            submitView.setText("正在使用");
        } else if (state == 0) {
            submitView.setEnabled(true);
            submitView.setText("使用皮肤");
        } else {
            buyView.setVisibility(View.VISIBLE);
        }
    }

    public final void putSkinResult(LiveRedPacketSkinBean.RpSkinBean bean) {
        // The extras are skin_name and skin_id, returned with RESULT_OK.
        Intent data = new Intent();
        data.putExtra("skin_name", bean.name);
        data.putExtra("skin_id", bean.id);
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Scales side cards between 0.9 and 1.0 and fades them between 0.8 and 1.0 opacity. A card at
     * position 0 keeps full size and opacity, and any card at least 0.1 away from centre is at 0.9
     * scale and 0.8 opacity.
     */
    public class CardTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            float pageHeight = view.getHeight();
            float pageWidth = view.getWidth();
            float zoom = Math.max(0.9f, 1.0f - Math.abs(position));  //在0.9~1.0之间
            float ty = pageHeight * (1.0f - zoom)/2.0f;
            float tx = pageWidth * (1.0f - zoom)/2.0f;
            view.setPivotY(pageHeight * 0.5f);
            view.setPivotX(pageWidth * 0.5f);
            if (position < 0.0f) {
                // The shift pulls scaled cards back toward the centre. For a 600×900 card at
                // position 1, tx is 30 and ty is 45, so translationX is -30 + 22.5 = -7.5; at
                // position -1 it is +7.5.
                view.setTranslationX(tx - ty / 2.0f);
            } else {
                view.setTranslationX(-tx + ty / 2.0f);
            }

            view.setScaleX(zoom);
            view.setScaleY(zoom);
            // Maps zoom linearly onto opacity; a zoom of 0.95 gives 0.8 + 0.5 × 0.2 = 0.9.
            view.setAlpha(0.8f + (zoom - 0.9f) / (1.0f - 0.9f) * (1.0f - 0.8f));
        }
    }

}
