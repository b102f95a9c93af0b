/*
 * Builds and drives a swipeable image carousel inside a given RelativeLayout. The twelve-argument
 * constructor (which the two shorter forms delegate to) converts dp sizes to pixels through
 * DensityUtil.dp2px and then calls setupLayout, which hides the container, finds the indicator
 * strip by id and sets the container height from width, padding and aspect ratio. bindBanners
 * turns each BaseBannerBean into a vertical page (optional scrolling text above, an image,
 * optional text below) plus one indicator view, wraps them in a BannerViewPage placed beneath the
 * container's other children, and shows the container. Clicks and page changes go to the optional
 * BannerClickListener and BannerPageListener, and currentPosition keeps the last selected index so
 * the page listener also receives the previous one.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.R;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.view.banner.BannerViewPage;
import com.qk.lib.common.view.verticalscrollview.EasyLayoutScroll;

import java.util.ArrayList;
import java.util.List;

public class BannerController {

    public RelativeLayout container;//整体轮播所在容器
    public LinearLayout pointContainer;//轮播点容器
    /**
     * One vertical LinearLayout per banner, in list order, rebuilt by each non-empty bindBanners;
     * getDescScroll and setDescText index into it.
     */
    public List<View> pageViews;
    /**
     * Null until bindBanners receives data, and reset to null whenever a bind removes the old
     * pager; every helper that uses it checks for null first.
     */
    public BannerViewPage bannerViewPage;

    public String exposureTag;//曝光上报Tag
    public String clickTag;//点击上报Tag
    /**
     * Read and written only by updateDataKey.
     */
    public String lastDataKey;//上次数据Key

    //设置Padding值
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    //轮播点大小和间距
    public int pointWidth;
    public int pointHeight;
    public int pointSpacing;

    //轮播点底部间距
    public int pointBottomMargin;

    public BannerClickListener clickListener;//点击事件回调
    public BannerPageListener pageListener;//滑动事件回调
    public BaseActivity activity;

    /**
     * Replaced by DensityUtil.screenWidth when the constructor receives zero or less.
     */
    public int bannerWidth;
    /**
     * bannerWidth minus left and right padding, computed in setupLayout.
     */
    public int contentWidth;
    public int itemHeight;
    /**
     * Width divided by height; 3.45 when the constructor receives zero or less.
     */
    public float aspectRatio;

    /**
     * Zero or less makes bindBanners use the library's default indicator drawables.
     */
    public int pointNormalRes;//轮播点正常分图片
    public int pointSelectedRes;//轮播点选中状态图片

    /**
     * Given in dp; bindBanners converts it with dp2px for the top margin of the image and of the
     * bottom text.
     */
    public int imageMarginTop;//image MarginTop
    /**
     * Passed to TextView.setTextSize, which reads a plain number as sp.
     */
    public int textSize;//文案字号
    public int textColor;//文案颜色
    public int textGravity;//文案居中对齐


    /**
     * @param activity             当前Activity
     * @param container            整个轮播的容器
     * @param bannerWidth          轮播图宽度
     * @param exposureTag          曝光上报标签
     * @param ratio                宽高比例
     * @param padding              距离Contain上下左右的边距
     * @param pointWidth           轮播点宽
     * @param pointHeight          轮播点高
     * @param pointSpacing         轮播点间距
     * @param pointBottomMargin    轮播点到底部的间距
     * @param pointNormalRes       正常状态轮播点图片
     * @param pointSelectedRes     选中状态轮播点图片
     */
    public BannerController(BaseActivity activity, RelativeLayout container, int bannerWidth, String exposureTag, float ratio, Rect padding, int pointWidth, int pointHeight, int pointSpacing, int pointBottomMargin, int pointNormalRes, int pointSelectedRes) {
        this.activity = activity;
        this.container = container;
        setExposureTag(exposureTag);
        // A width of zero or less falls back to the full screen width.
        this.bannerWidth = bannerWidth <= 0 ? DensityUtil.screenWidth : bannerWidth;
        this.aspectRatio = ratio > 0 ? ratio : 3.45f;
        // With null padding, all four padding fields stay 0.
        if (padding != null) {
            this.paddingLeft = DensityUtil.dp2px(padding.left);
            this.paddingTop = DensityUtil.dp2px(padding.top);
            this.paddingRight = DensityUtil.dp2px(padding. right);
            this.paddingBottom = DensityUtil.dp2px(padding.bottom);
        }
        // Sizes arrive in dp and are stored in pixels.
        this.pointWidth = DensityUtil.dp2px(pointWidth);
        this.pointHeight = DensityUtil.dp2px(pointHeight);
        this.pointSpacing = DensityUtil.dp2px(pointSpacing);
        this.pointBottomMargin = DensityUtil.dp2px(pointBottomMargin);

        this.pointNormalRes = pointNormalRes;
        this.pointSelectedRes = pointSelectedRes;
        // setupLayout reads the padding, width, ratio and pointBottomMargin assigned above, so it
        // has to run last.
        setupLayout();
    }


    /**
     * 默认配置
     * @param activity             当前Activity
     * @param container            整个轮播的容器
     * @param exposureTag          曝光上报标签
     */
    public BannerController(BaseActivity activity, RelativeLayout container, String exposureTag) {
        // Width 0 selects the screen width; the padding is 12 dp on the left, top and right with
        // none at the bottom; points are 8x3 dp, 4 dp apart and 4 dp above the bottom; resource 0
        // makes bindBanners pick the default drawables.
        this(activity, container, 0, exposureTag, 3.45f, new Rect(12, 12, 12, 0), 8, 3, 4, 4, 0, 0);
    }

    /**
     * 默认配置
     * @param activity             当前Activity
     * @param container            整个轮播的容器
     * @param bannerWidth          轮播图宽度
     * @param exposureTag          曝光上报标签
     * @param ratio                宽高比例
     * @param padding              距离Contain上下左右的边距
     */
    public BannerController(BaseActivity activity, RelativeLayout container, int bannerWidth, String exposureTag, float ratio, Rect padding) {
        // Uses the same indicator defaults as the three-argument form.
        this(activity, container, bannerWidth, exposureTag, ratio, padding, 8, 3, 4, 4, 0, 0);
    }

    /**
     * 使用外部传入的轮播容器和轮播点容器，不设置边距和高度
     */
    public BannerController(BaseActivity activity, View container, View pointContainer, int pointNormalRes, int pointSelectedRes) {
        this.activity = activity;
        // The casts need the caller to pass a RelativeLayout and a LinearLayout.
        this.container = (RelativeLayout) container;
        // This form does not call setupLayout, so padding, height and the strip's bottom margin
        // come from the supplied layout.
        this.container.setVisibility(View.GONE);//默认隐藏
        this.pointContainer = (LinearLayout) pointContainer;
        //初始化点容器大小和间距
        this.pointWidth = DensityUtil.dp2px(8.0F);
        this.pointHeight = DensityUtil.dp2px(2.0F);
        this.pointSpacing = DensityUtil.dp2px(4.0F);
        this.pointNormalRes = pointNormalRes;
        this.pointSelectedRes = pointSelectedRes;
    }


    /**
     * 记录数据Key，返回是否与上次不同（相同时可不刷新）
     */
    public boolean updateDataKey(String key) {
        // The result is the negation of ProfileShareHelper.isSame. The key is stored either way,
        // so the next call compares against this one.
        boolean isSame = ProfileShareHelper.isSame(key, lastDataKey);
        lastDataKey = key;
        return !isSame;
    }


    /**
     * 对外暴露的上报曝光方法
     */
    public void reportExposure() {
        // Nothing is reported when no exposure tag was given.
        if (!TextUtils.isEmpty(exposureTag)) {
            EventTracker.report(exposureTag);
        }
    }


    /**
     * 点击上报
     */
    public void reportClick() {
        // This class has no setter for clickTag, so a click is reported only if a caller assigns
        // the public field.
        if (!TextUtils.isEmpty(clickTag)) {
            ClickReporter.report("点击", "点击", "banner", null, clickTag);
        }
    }

    /**
     * 获取轮播图数量
     */
    public int getBannerCount() {
        // Returns 0 before any data is bound, or after a bind with an empty list.
        return bannerViewPage != null ? bannerViewPage.getCount() : 0;
    }

    /**
     * 获取当前轮播图索引
     */
    public int getCurrentIndex() {
        return bannerViewPage != null ? bannerViewPage.getCurPosition() : 0;
    }

    /**
     * 获取desScroll
     */
    public EasyLayoutScroll getDescScroll(int index) {
        // Only pages built with descType 1 have the scroll view in addition to the image, so more
        // than one child is needed; for other pages the id lookup returns null.
        if (pageViews != null && pageViews.size() > 0 && pageViews.size() - 1 >= index) {
            ViewGroup easyScrollGroup = (ViewGroup) pageViews.get(index);
            if (easyScrollGroup.getChildCount() > 1) {
                EasyLayoutScroll easyLayoutScroll = easyScrollGroup.findViewById(R.id.v_top_banner_des);//topDes滚动文本
                if (easyLayoutScroll != null) {
                    return easyLayoutScroll;
                }
            }
        }
        return null;
    }

    /**
     * 设置轮播中文本样式
     * @param imageMarginTop image 的marginTop值
     * @param textSize       文字字号
     * @param textColor      文字字体颜色
     * @param textGravity    文字对齐方式
     */
    public void setTextStyle(int imageMarginTop, int textSize, int textColor, int textGravity) {
        this.imageMarginTop = imageMarginTop;
        this.textSize = textSize;
        this.textColor = textColor;
        this.textGravity = textGravity;
    }


    /**
     * 设置是否取消轮播
     */
    public void setChangeEnabled(boolean isCantChang) {
        try {
            if (bannerViewPage != null) {
                // Passes the flag straight to setBanChange; this does nothing before data is
                // bound.
                bannerViewPage.setBanChange(isCantChang);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全部的轮播图是否可以代码调用滑动
     */
    public static void setAllBannerChangeEnabled(boolean isCantChang) {
        // Static, so it goes through BannerViewPage.setAllBanChange instead of changing a single
        // controller.
        BannerViewPage.setAllBanChange(isCantChang);
    }

    /**
     * 设置点击监听器
     * @param clickListener 点击回调监听器
     */
    public void setClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 设置滑动监听器
     * @param pageListener 滑动回调监听器
     */
    public void setPageListener(BannerPageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * 设置自定义曝光Tag
     * @param exposureTag 自定义曝光Tag
     */
    public void setExposureTag(String exposureTag) {
        this.exposureTag = exposureTag;
    }

    //开始自动轮动
    public void startAutoPlay() {
        if (bannerViewPage != null) {
            // Restarts with a fixed 3000 ms interval, whatever duration bindBanners was given.
            bannerViewPage.startAutoPlay(3000);
        }
    }

    //停止自动轮动
    public void stopAutoPlay() {
        if (bannerViewPage != null) {
            bannerViewPage.stopAutoPlay();
        }
    }

    /**
     * 轮播设置数据
     * @param banners 轮播图数据
     */
    public void setData(List<BaseBannerBean> banners) {
        // Binds with the placeholder-with-radius image loader, 3000 ms autoplay and descType 0, so
        // no text views are added.
        bindBanners(banners, true, 3000, 0);
    }


    /**
     * 轮播设置数据
     * @param banners 轮播图数据
     */
    public void bindBanners(final List<BaseBannerBean> banners, boolean isShowCenter, int duration, int descType) {
        // A null list counts as empty.
        int length = banners == null ? 0 : banners.size();
        // The previous pager is removed first, so repeated binds do not stack pagers in the
        // container.
        if (bannerViewPage != null) {
            container.removeView(bannerViewPage);//移除轮播容器
            bannerViewPage = null;
        }
        //移除轮播点容器中所有children View
        if (pointContainer != null) {
            // The old indicators are removed because one new indicator is added per banner below.
            pointContainer.removeAllViews();
        }

        if (length > 0) {
            pageViews = new ArrayList<>();
            View[] pointViews = new View[length];
            for (int i = 0; i < length; i++) {
                BaseBannerBean banner = banners.get(i);
                //每一页的容器
                LinearLayout topBannerContain = new LinearLayout(activity);
                topBannerContain.setOrientation(LinearLayout.VERTICAL);
                EasyLayoutScroll easyLayoutScroll = null;//topDes滚动文本
                // descType 1 puts an EasyLayoutScroll holding one TextView above the image.
                // descType 2 puts a plain TextView below the image, but only when bannerDes is
                // non-empty. Any other value adds no text.
                if (descType == 1) {
                    easyLayoutScroll = new EasyLayoutScroll(activity);
                    // getDescScroll finds the view later by this id.
                    easyLayoutScroll.setId(R.id.v_top_banner_des);
                    TextView topView = new TextView(activity);
                    topView.setText(banner.bannerDes);
                    topView.setTextColor(textColor);
                    topView.setTextSize(textSize);
                    LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    descParams.setMargins(0, 0, 0, 0);
                    topView.setLayoutParams(descParams);
                    topView.setGravity(textGravity);
                    ArrayList<View> dataList = new ArrayList<>();
                    dataList.add(topView);
                    easyLayoutScroll.setEasyViews(dataList);
                    topBannerContain.addView(easyLayoutScroll);
                }

                // Height 0 with weight 1 lets the image fill whatever vertical space the text
                // views leave.
                LinearLayout.LayoutParams bannerImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1.0f);
                // An empty URL shows the local bannerImageRes in a plain ImageView; otherwise a
                // SimpleDraweeView loads the URL.
                if (TextUtils.isEmpty(banner.bannerImageUrl)) {
                    //如果图片地址为空，则显示本地图片资源
                    ImageView imageView = new ImageView(activity);
                    ImageUtils.setImageResourceWithAnim(imageView, banner.bannerImageRes, true);
                    bannerImageParams.setMargins(0, DensityUtil.dp2px(imageMarginTop), 0, 0);
                    imageView.setLayoutParams(bannerImageParams);
                    topBannerContain.addView(imageView);
                } else {
                    SimpleDraweeView imageView = new SimpleDraweeView(activity);
                    // isShowCenter chooses between the placeholder-with-radius loader and the
                    // center-crop loader.
                    if (isShowCenter) {
                        ImageUtils.displayPlaceholderWithRadius(imageView, banner.bannerImageUrl);
                    } else {
                        ImageUtils.displayCenterCrop(imageView, banner.bannerImageUrl);
                    }
                    bannerImageParams.setMargins(0, DensityUtil.dp2px(imageMarginTop), 0, 0);
                    imageView.setLayoutParams(bannerImageParams);
                    topBannerContain.addView(imageView);
                }

                //生成BottomDes
                if (!TextUtils.isEmpty(banner.bannerDes) && descType == 2) {
                    TextView bottomTextView = new TextView(activity);
                    // setDescText finds the text by this id.
                    bottomTextView.setId(R.id.tv_bottom_banner_des);
                    bottomTextView.setText(banner.bannerDes);
                    bottomTextView.setTextColor(textColor);
                    bottomTextView.setTextSize(textSize);
                    LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    descParams.setMargins(0, DensityUtil.dp2px(imageMarginTop), 0, 0);
                    bottomTextView.setLayoutParams(descParams);
                    bottomTextView.setGravity(textGravity);
                    topBannerContain.addView(bottomTextView);
                }

                pageViews.add(topBannerContain);

                //初始轮播点
                pointViews[i] = new View(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointWidth, pointHeight);
                // Every point except the last gets spacing on its right. Three points therefore
                // have two gaps, and the strip is 3 times pointWidth plus 2 times pointSpacing
                // wide.
                if (i < length - 1) {
                    params.rightMargin = pointSpacing;//设置的是点的间隔距离
                }
                pointContainer.addView(pointViews[i], params);
            }
            final View[] points = pointViews;
            // Resource ids of zero or less fall back to the library's default drawables.
            int normalRes = pointNormalRes <= 0 ? R.drawable.common_shape_banner_point_n : pointNormalRes;
            int selectedRes = pointSelectedRes <= 0 ? R.drawable.common_shape_banner_point_s : pointSelectedRes;
            bannerViewPage = new BannerViewPage(activity, new BannerViewPageListener() {

                @Override
                public void onItemClick(int position) {
                    if (clickListener != null) {
                        // position indexes the list given to this bind, which has the same order
                        // as pageViews.
                        clickListener.onBannerClick(position, banners.get(position));
                    }
                }

                @Override
                public void onPageSelected(int i) {
                    if (pageListener != null) {
                        // The listener receives the pager's current index and, through
                        // currentPosition, the index stored at the previous change; the new index
                        // is stored only after the callback. Moving from page 0 to page 1 reports
                        // (1, 0) and then stores 1.
                        pageListener.onBannerChanged(getCurrentIndex(), getCurrentPosition(BannerController.this));
                    }
                    setCurrentPosition(BannerController.this, getCurrentIndex());
                }
            }, pageViews, points, normalRes, selectedRes, false);
            // Index 0 puts the pager beneath the container's existing children, such as the point
            // strip, so the points draw on top of the images.
            container.addView(bannerViewPage, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.setVisibility(View.VISIBLE);
            // Autoplay starts immediately with the duration the caller passed.
            bannerViewPage.startAutoPlay(duration);

            // With one banner, the page view also gets its own click listener that reports
            // position 0.
            if (length == 1) {
                //只有一张时直接给页面设置点击
                View view = pageViews.get(0);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBannerClick(0, banners.get(0));
                        }
                    }
                });
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * 设置底部的文本
     */
    public void setDescText(int index, String text) {
        // Only pages built with descType 2 and a non-empty bannerDes have this text view; other
        // pages are left unchanged.
        if (pageViews != null && pageViews.size() > 0 && pageViews.size() - 1 >= index) {
            ViewGroup easyScrollGroup = (ViewGroup) pageViews.get(index);
            if (easyScrollGroup.getChildCount() > 1) {
                TextView bottomDes = easyScrollGroup.findViewById(R.id.tv_bottom_banner_des);//bottomDes文本
                if (bottomDes != null) {
                    bottomDes.setText(text);
                }
            }
        }
    }

    /**
     * 设置无限轮播的View的frame视图
     */
    public final void setupLayout() {
        // The container stays hidden until bindBanners has data.
        container.setVisibility(View.GONE);//默认隐藏
        // The container layout must already contain a LinearLayout with id v_banner_point, since
        // the next line reads its RelativeLayout params.
        pointContainer = container.findViewById(R.id.v_banner_point);
        RelativeLayout.LayoutParams pointParams = (RelativeLayout.LayoutParams) pointContainer.getLayoutParams();
        pointParams.bottomMargin = pointBottomMargin;//点容器底部间距
        container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);//轮播图在画布内的边距
        // For a 1080 px width with 36 px padding on each side, the content width is 1008 and the
        // item height is (int)(1008 / 3.45) = 292. The container height then adds the top and
        // bottom padding.
        contentWidth = bannerWidth - paddingLeft - paddingRight;//Image显示的内容的宽高
        itemHeight = (int) (contentWidth / aspectRatio);
        container.getLayoutParams().height = itemHeight + paddingTop + paddingBottom;//画布显示高度
    }

    /**
     * 设置默认点击事件
     */
    public void createClickListener() {
        // Replaces any listener that was set earlier.
        clickListener = new BannerClickListener() {
            @Override
            public void onBannerClick(int position, BaseBannerBean banner) {
                //1.先执行上报动作
                reportExposure();
                reportClick();
                //2.执行跳转动作
                banner.jump(activity);
            }
        };
    }

    /**
     * 点击回调 BannerClickListener
     * pageListener 滑动回调 BannerPageListener
     */
    public interface BannerClickListener {
        //点击事件
        void onBannerClick(int position, BaseBannerBean banner);
    }

    /**
     * 滑动回调
     */
    public interface BannerPageListener {
        //滑动回调
        void onBannerChanged(int index, int LastIndex);
    }

    public static BannerClickListener getClickListener(BannerController bannerController) {
        return bannerController.clickListener;
    }


    public static BannerPageListener getPageListener(BannerController bannerController) {
        return bannerController.pageListener;
    }


    public int currentPosition;

    /**
     * The page index stored at the last page change, or 0 before any change.
     */
    public static int getCurrentPosition(BannerController bannerController) {
        return bannerController.currentPosition;
    }

    /**
     * Returns the stored value so the call can be used inline.
     */
    public static int setCurrentPosition(BannerController bannerController, int currentPosition) {
        bannerController.currentPosition = currentPosition;
        return currentPosition;
    }

    /**
     * Installs the default reporting-and-jump click listener.
     */
    public void setup() { createClickListener(); }
}
