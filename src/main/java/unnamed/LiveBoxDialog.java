/*
 * Shows the room's boxes in pages of eight on a pager, along with the gold and diamond balance,
 * and lets the user pick a box and open it through modeView. loadBoxInfo fetches the page data,
 * shows the dialog, and then either builds the pages or only redraws the selected cell, depending
 * on whether the data fingerprint changed. Tapping a box stores selectedBox and selectedIndex,
 * switches its count between 1 and 10 on repeat taps, and binds the header, description and gift
 * icons. onOpenClick later reads that selection. headUrl and descUrl are written by bindBox and
 * read by loadBoxInfo and by the detail click handler.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.adapter.MyPagerAdapter;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.ShareBean;
import com.qk.lib.common.bean.WebBean;
import com.qk.lib.common.view.MarqueeText;
import com.qk.lib.common.view.MyViewPager;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;
import com.qk.live.R;
import com.qk.live.bean.LiveBoxBean;
import com.qk.live.bean.LivePageBoxBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.room.box.LiveBoxAdapter;
import com.qk.live.view.LiveGiftDialogLineRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveBoxDialog extends CommonDialog {

    public View headView;
    public TextView boxNameView;
    public MarqueeText boxDesView;

    public MyViewPager boxPager;
    public TextView goldView;
    public TextView diamondView;
    public TextView openButton;
    public LinearLayout indicatorLayout;
    public SimpleDraweeView activeImage;
    public SimpleDraweeView headImage;

    public RecyclerView giftList;
    public GiftAdapter giftAdapter;
    public TextView detailView;

    public String headUrl;
    public String descUrl;

    public WebBean webBean;

    public LiveModeView modeView;

    /**
     * One adapter per pager page, created in setupPages. It stays null until the first successful
     * load.
     */
    public LiveBoxAdapter[] boxAdapters;
    /**
     * Index of the indicator dot currently drawn as selected; setupPages resets it to 0.
     */
    public int selectedPage;
    /**
     * Position of the last tapped box within its own page, not across all pages. The analytics row
     * and column numbers are derived from it.
     */
    public int selectedIndex;

    public LiveBoxBean selectedBox;

    /**
     * Fingerprint of the last data used to build the pages. loadBoxInfo compares it with fresh
     * data to decide whether to rebuild.
     */
    public String dataStr;

    public LiveBoxDialog(LiveRoomActivity activity, boolean showCenter, int layoutResId) {
        super(activity, showCenter, layoutResId);
        // modeView is captured once here; the click handlers and loaders later read
        // modeView.roomBean from it.
        modeView = activity.modeView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        headView = findViewById(R.id.v_head);
        boxNameView = findViewById(R.id.tv_box_name);
        boxDesView = findViewById(R.id.tv_box_des);
        boxPager = findViewById(R.id.vp_box);
        goldView = findViewById(R.id.tv_gold);
        diamondView = findViewById(R.id.tv_diamond);
        openButton = findViewById(R.id.tv_open);
        indicatorLayout = findViewById(R.id.ll_indicator);
        activeImage = findViewById(R.id.iv_active);
        headImage = findViewById(R.id.iv_head);

        giftList = findViewById(R.id.rv_gifts);
        LayoutManagers.createVerticalLayoutManager(giftList, true);
        giftAdapter = new GiftAdapter(getContext());
        giftList.setAdapter(giftAdapter);

        // The cast requires headImage's parent to be a FrameLayout, otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) headImage.getLayoutParams();
        layoutParams.width = DensityUtil.screenWidth;
        // Keeps a 750:114 aspect ratio at full screen width; for example, width 1080 gives 1080 /
        // 750 * 114 = 164.16, truncated to 164.
        layoutParams.height = (int) (layoutParams.width * 1.0f / 750 * 114);
        headImage.setLayoutParams(layoutParams);

        setCloseListener();
        // pageChangeListener is a field initializer, so it is already assigned by the time
        // onCreate runs.
        boxPager.addOnPageChangeListener(pageChangeListener);

        goldView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Map<String, String> logMap = new HashMap<>();
                logMap.put("panel", "2");
                logMap.put("room_id", String.valueOf(modeView.roomBean.id));
                Analytics.onEvent("live_room_click_gold_charge", logMap);

                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("from", "直播间_福袋金币充值连接");
                stringMap.put("room_id", "" + modeView.roomBean.id);
                // The event is logged first; if the login handler consumes the click, the recharge
                // page is not opened.
                if (((BaseActivity) mActivity).handleLoginPageClick(v, null, null, stringMap)) {
                    return;
                }

                LivePageNavigator.startRecharge(mActivity, "直播间_福袋面板金币充值链接");
            }
        });

        openButton.setOnClickListener(v -> onOpenClick(v));

        activeImage.setOnClickListener(v -> shareOrOpenWeb(v));

        detailView = findViewById(R.id.tv_box_detail);
        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // descUrl is empty until a box has been bound, and resetBox clears it again, so
                // the click does nothing in those states.
                if (TextUtils.isEmpty(descUrl) || !(mActivity instanceof LiveRoomActivity)) {
                    return;
                }

                Analytics.onEventWithParam("live_room_click_box_panel_h5", "room_id", String.valueOf(modeView.roomBean.id));

                final LiveRoomActivity liveRoomActivity = (LiveRoomActivity) mActivity;
                LiveWebDialogManager.getInstance().showWebNormalDialog(liveRoomActivity, descUrl, "查看详情");
            }
        });
    }

    public void loadBoxInfo() {
        new AsyncLoadTask((LiveRoomActivity) mActivity, false) {
            @Override
            public Object loadData() {
                // Fetches the page data keyed by the room owner's uid.
                return LiveRoomRepository.getInstance().getPageBoxes(modeView.roomBean.uid);
            }

            @Override
            public void loadOK(View view, Object o) {
                // If modeView.canSendMsg() is false, the result is dropped and the dialog is never
                // shown.
                if (!modeView.canSendMsg()) {
                    return;
                }
                LivePageBoxBean pageBoxBean = (LivePageBoxBean) o;
                webBean = pageBoxBean.charge_h5;

                // The dialog is shown before its views are filled with the loaded data.
                LiveBoxDialog.this.show();

                // 设置头部图片
                if (!TextUtils.isEmpty(headUrl)) {
                    // headUrl comes from the box last bound by bindBox, so a refresh keeps that
                    // box's header image.
                    ImageUtils.displayDefault(headImage, headUrl);
                } else {
                    headImage.setImageResource(R.drawable.live_dialog_box_head);
                }

                // 金币钻石
                goldView.setText(String.valueOf(pageBoxBean.gold));
                diamondView.setText(String.valueOf(pageBoxBean.diamond));

                // 更新自己的金币，钻石
                UserManager.updateGold(pageBoxBean.gold);
                UserManager.updateDiamond(pageBoxBean.diamond);

                // 活动图片
                if (webBean != null) {
                    if (!TextUtils.isEmpty(webBean.img_url)) {
                        activeImage.setVisibility(View.VISIBLE);
                        ImageUtils.displayDefault(activeImage, webBean.img_url);
                    } else {
                        activeImage.setVisibility(View.GONE);
                    }
                } else {
                    activeImage.setVisibility(View.GONE);
                }

                // 设置盒子信息
                if (TextUtils.isEmpty(dataStr)) {
                    // On the first load the fingerprint is stored and the pages are built from the
                    // list.
                    dataStr = pageBoxBean.getDataStr();
                    setupPages(pageBoxBean.list);
                } else {
                    if (!TextUtils.equals(dataStr, pageBoxBean.getDataStr())) {
                        // When the data changed, resetBox first clears the selection and header,
                        // and then the pages are rebuilt from scratch.
                        resetBox();
                        setupPages(pageBoxBean.list);
                    } else {
                        // Refreshes the selected cell on whichever page holds the selection.
                        for (LiveBoxAdapter adapter : boxAdapters) {
                            if (adapter.getIndex() >= 0) {
                                adapter.notifyItemChanged(adapter.getIndex());
                            }
                        }
                    }
                }
            }
        };
    }

    private void onOpenClick(View v) {
        // Nothing happens when no box has been tapped yet.
        if (selectedBox != null) {
            // A locked box only shows its lock_des text, if there is any, and is not opened.
            if (selectedBox.lock) {
                if (!TextUtils.isEmpty(selectedBox.lock_des)) {
                    ToastUtil.showToast(selectedBox.lock_des);
                }
                return;
            }

            // The analytics call is wrapped so that a failure there cannot stop the box from
            // opening.
            try {
                Map<String, String> map = new HashMap<>();
                map.put("box_id", String.valueOf(selectedBox.id));
                map.put("box_num", String.valueOf(selectedBox.count));
                map.put("lines", String.valueOf(selectedIndex % 4 + 1));
                map.put("rows", String.valueOf(selectedIndex / 4 + 1));
                map.put("room_id", String.valueOf(modeView.roomBean.id));
                Analytics.onEvent("live_room_click_box_open", map);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Map<String, String> stringMap = new HashMap<>();
            stringMap.put("from", "直播间_福袋打开");
            stringMap.put("room_id", "" + modeView.roomBean.id);
            if (((BaseActivity) mActivity).handleLoginPageClick(v, null, null, stringMap)) {
                return;
            }

            // Opens the box with the count chosen by tapping, which is 1 or 10.
            modeView.openBox(selectedBox, selectedBox.count, 0, null);
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            indicatorLayout.getChildAt(selectedPage).setBackgroundResource(R.drawable.live_shape_gift_point_n);
            indicatorLayout.getChildAt(position).setBackgroundResource(R.drawable.live_shape_gift_point_s);
            selectedPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * loadOK makes activeImage visible only when webBean has a non-empty img_url. That is the view
     * whose click leads here, and webBean is dereferenced directly.
     */
    private void shareOrOpenWeb(View v) {
        if (webBean.share != null) {
            ShareBean shareBean = webBean.share;
            LivePageNavigator.openWebWithShare(mActivity, -1, webBean.web_url, webBean.web_title, 0, 0, 0L, shareBean.title, shareBean.content, shareBean.image_url, shareBean.web_url);
        } else {
            LivePageNavigator.openWeb(mActivity, webBean.web_url, webBean.web_title);
        }
    }

    /**
     * Lists the gift icon URLs of the bound box, one row per URL.
     */
    public class GiftAdapter extends RecyclerViewAdapter<String> {

        public GiftAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemViewLayoutId(int position, String item) {
            return R.layout.live_item_dialog_box_gift;
        }

        @Override
        public void convert(RecyclerViewHolder holder, String item, int position) {
            holder.setImageUrl(R.id.iv_gift, item);
            // Only the last row shows the v_space view. The else branch is needed because recycled
            // rows may still show it from an earlier position.
            if (position == getCount() - 1) {
                holder.getView(R.id.v_space).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.v_space).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the selection state before the pages are rebuilt. It also disables the open button
     * and empties descUrl, which turns the detail click into a no-op.
     */
    public final void resetBox() {
        selectedBox = null;
        boxNameView.setText("");
        boxDesView.setText("");
        openButton.setEnabled(false);
        descUrl = "";
        giftAdapter.loadData(new ArrayList<>());
        headView.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    public final void setupPages(List<LiveBoxBean> data) {
        selectedPage = 0;
        // Computes ceil(n / 8); for example, 17 boxes give 3 pages and the last page holds one
        // box. An empty list yields zero pages and no adapters.
        int pageCount = (int) Math.ceil(data.size() * 1.0 / 8.0);
        boxAdapters = new LiveBoxAdapter[pageCount];
        List<View> pages = new ArrayList<>();

        indicatorLayout.removeAllViews();

        for (int i = 0; i < pageCount; i++) {
            List<LiveBoxBean> subList = null;
            // Every page but the last takes exactly eight boxes, and the last page takes the
            // remainder. subList returns views backed by data.
            if (i + 1 < pageCount) {
                subList = data.subList(i * 8, i * 8 + 8);
            } else {
                subList = data.subList(i * 8, data.size());
            }

            LiveBoxAdapter adapter = new LiveBoxAdapter((BaseActivity) mActivity);
            adapter.addData(subList);
            boxAdapters[i] = adapter;

            RelativeLayout pageLayout = new LiveGiftDialogLineRelativeLayout(mActivity, 0);

            RecyclerView rv = new RecyclerView(mActivity);
            ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
            rv.getItemAnimator().setChangeDuration(0);
            rv.setAdapter(adapter);
            // Four columns per row, which matches the % 4 and / 4 used for the analytics rows and
            // columns.
            LayoutManagers.setupLayoutManager(rv, true, 4);

            pageLayout.addView(rv);

            int pointSize = DensityUtil.dpToPx(6.0F);
            View pointView = new View(mActivity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            // The first dot starts as selected, matching selectedPage = 0. Every later dot gets a
            // 6dp left gap.
            if (i == 0) {
                pointView.setBackgroundResource(R.drawable.live_shape_gift_point_s);
            } else {
                pointView.setBackgroundResource(R.drawable.live_shape_gift_point_n);
                params.leftMargin = DensityUtil.dpToPx(6.0F);
            }
            // Dots start hidden and are shown below only when there is more than one page.
            pointView.setVisibility(View.GONE);
            indicatorLayout.addView(pointView, params);

            pages.add(pageLayout);

            // Copies the loop index so the lambda can capture which page an item click came from.
            int index = i;
            boxAdapters[i].setOnItemClickListener((view, item, position) -> onBoxSelected(index, view, item, position));
        }

        MyPagerAdapter pagerAdapter = new MyPagerAdapter(pages);
        boxPager.setAdapter(pagerAdapter);

        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                indicatorLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * index is the page and position is the cell within that page.
     */
    private void onBoxSelected(int index, View view, Object itemClicked, int position) {
        if (itemClicked == null) {
            return;
        }

        selectedBox = (LiveBoxBean) itemClicked;
        bindBox(selectedBox);

        openButton.setEnabled(true);

        // 其他的重置
        if (boxAdapters[index].getIndex() != position) {
            for (int i = 0; i < boxAdapters.length; i++) {
                if (i != index) {
                    boxAdapters[i].setIndex(-1);
                }
            }
            selectedBox.count = 1;
            boxAdapters[index].setIndex(position);
        } else {
            // Tapping the same cell again switches its count between 1 and 10; successive taps
            // give 1, 10, 1 and so on.
            LiveBoxBean boxBean = boxAdapters[index].getItem(position);
            if (boxBean.count == 10) {
                selectedBox.count = 1;
            } else {
                selectedBox.count = 10;
            }
            // Redraws the cell so the new count is shown.
            boxAdapters[index].notifyItemChanged(position);
        }
        selectedIndex = position;

        try {
            Map<String, String> map = new HashMap<>();
            map.put("box_id", String.valueOf(selectedBox.id));
            map.put("box_num", String.valueOf(selectedBox.count));
            map.put("lines", String.valueOf(selectedIndex % 4 + 1));
            map.put("rows", String.valueOf(selectedIndex / 4 + 1));
            map.put("room_id", String.valueOf(modeView.roomBean.id));
            Analytics.onEvent("live_room_click_box_panel_box", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindBox(LiveBoxBean boxBean) {
        headView.setVisibility(View.VISIBLE);
        // The name and description are shown only when des is non-empty; otherwise both fields are
        // cleared.
        if (!TextUtils.isEmpty(boxBean.des)) {
            this.boxNameView.setText("【" + boxBean.name + "】：");
            this.boxDesView.setText(boxBean.des);
        } else {
            this.boxNameView.setText("");
            this.boxDesView.setText("");
        }

        // Stored so that a later loadBoxInfo can redisplay this header without a new selection.
        headUrl = boxBean.title_bg_url;

        // 设置礼物
        if (boxBean.gift_list != null) {
            List<String> gifts = new ArrayList<>();
            for (int i = 0; i < boxBean.gift_list.size(); i++) {
                gifts.add(boxBean.gift_list.get(i).icon);
            }
            giftAdapter.loadData(gifts);
            if (gifts.size() > 0) {
                // Scrolls back to the top so a new box's gift list starts at its first icon.
                giftList.scrollToPosition(0);
            }
        }

        descUrl = boxBean.des_url;

        LogUtil.e(TAG, "mHeadUrl " + headUrl);
        // 设置头部图片
        if (!TextUtils.isEmpty(headUrl)) {
            ImageUtils.displayDefault(headImage, headUrl);
        } else {
            headImage.setImageResource(R.drawable.live_dialog_box_head);
        }
    }
}
