/*
 * Lets the user pick an avatar frame and preview it over their own avatar, with an optional skin
 * image and logo chosen from the launching intent. initData calls load(null), and fetchData and
 * onDataLoaded are the overrides that supply and receive the frame data. onDataLoaded puts a local
 * default frame with id 0 in front of the fetched items and calls buildPages, which splits the
 * list into three-column grid pages of six, each with its own adapter and click listener, plus
 * page dots. The listener objects receive this activity, and the static helpers at the end read or
 * write its selection, frames and adapters or rebuild the pages.
 */
package com.qk.freshsound.module.live;

import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeadFrameAdapter;
import unnamed.HeadFrameResponse;
import unnamed.HeadFrameSaveListener;
import unnamed.FrameItemClickListener;
import unnamed.FramePageChangeListener;
import unnamed.PlaybackService;
import unnamed.StatusBarUtil;
import unnamed.UserSession;
import unnamed.ViewPageAdapter;
import unnamed.ScreenUtil;
import unnamed.ImageLoader;

public class LiveHeadFrameChangeActivity extends MyActivity {
    public ViewPager viewPager;
    public LinearLayout dotsContainer;
    /**
     * Built in onDataLoaded: index 0 is always the local default frame, followed by the fetched
     * items; null until data arrives.
     */
    public List<HeadFrameResponse.Item> frames;
    /**
     * Passed unchanged to every page adapter's setSelected; set from the response in onDataLoaded,
     * or through setSelectedIndex and setupPages.
     */
    public int selectedIndex;
    /**
     * One adapter per grid page, in page order; replaced by a fresh list on each buildPages call.
     */
    public List<HeadFrameAdapter> adapters;
    public SimpleDraweeView frameImage;
    public SimpleDraweeView avatarView;
    public SimpleDraweeView skinImage;
    public TextView titleText;
    public String skinUrl;
    public boolean isQk;
    /**
     * Set only by showFrame, so it stays null until a frame has been shown.
     */
    public HeadFrameResponse.Item selectedFrame;
    public HeadFrameResponse.Item defaultFrame;

    @Override
    public void initView() {
        setTopTitle("头像装饰");
        setupTopBar();
        viewPager = findViewById(R.id.viewpage);
        titleText = findViewById(R.id.tv_title);
        avatarView = findViewById(R.id.iv_head);
        frameImage = findViewById(R.id.iv_head_frame);
        skinImage = findViewById(R.id.iv_skin);
        dotsContainer = findViewById(R.id.layout_dots);
        ImageLoader.loadAvatar(avatarView, UserSession.getInstance().avatar);
        // skinUrl comes from the intent's "skin" extra in parseIntent; when it is null or empty
        // the skin view is left as the layout defines it.
        if (!TextUtils.isEmpty(skinUrl)) {
            ImageLoader.load(skinImage, skinUrl);
        }
        if (isQk) {
            ((ImageView) findViewById(R.id.iv_logo)).setImageResource(R.drawable.ic_qk_logo);
        }
        findViewById(R.id.tv_save).setOnClickListener(new HeadFrameSaveListener(this));
    }

    @Override
    public void initData() {
        load(null);
    }

    @Override
    public Object fetchData() {
        return PlaybackService.getInstance().getHeadFrames();
    }

    public final void buildPages(int selected) {
        selectedIndex = selected;
        // More than three frames needs a second grid row at three columns, so the pager gets 260dp
        // instead of the single-row 140dp.
        if (frames.size() > 3) {
            viewPager.getLayoutParams().height = ScreenUtil.dp2px(260f);
        } else {
            viewPager.getLayoutParams().height = ScreenUtil.dp2px(140f);
        }
        // Six frames per page, shown in a 3-column grid
        int pageCount = frames.size() / 6;
        // Rounds the page count up, e.g. 13 frames give 13 / 6 = 2 plus one page for the
        // remainder, 3 pages.
        if (frames.size() % 6 > 0) {
            pageCount++;
        }
        List<View> pages = new ArrayList<>();
        adapters = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            GridView gridView = new GridView(activity);
            gridView.setNumColumns(3);
            gridView.setSelector(R.color.transparent);
            HeadFrameAdapter adapter = new HeadFrameAdapter(activity);
            gridView.setAdapter(adapter);
            adapters.add(adapter);
            // Full pages take six items; the last takes whatever remains. With 13 frames page 2
            // gets subList(12, 13); with exactly 12, page 1 falls to the else branch but still
            // gets subList(6, 12).
            if (frames.size() - (page + 1) * 6 > 0) {
                adapter.setData(frames.subList(page * 6, (page + 1) * 6));
            } else {
                adapter.setData(frames.subList(page * 6, frames.size()));
            }
            adapter.setSelected(selectedIndex);
            gridView.setOnItemClickListener(new FrameItemClickListener(this, page, adapter));
            pages.add(gridView);
        }
        List<View> dots = new ArrayList<>();
        // Dots are only drawn for more than one page, so the dots list handed to the page listener
        // is empty for a single page.
        if (pageCount > 1) {
            dotsContainer.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                View view = new View(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(6f), ScreenUtil.dp2px(6f));
                // The first dot starts as the checked one to match page 0; the others get a 7dp
                // gap on their left.
                if (i == 0) {
                    view.setBackgroundResource(R.drawable.shape_dot_check);
                } else {
                    params.leftMargin = ScreenUtil.dp2px(7f);
                    view.setBackgroundResource(R.drawable.shape_dot_normal);
                }
                dotsContainer.addView(view, params);
                dots.add(view);
            }
        }
        ViewPageAdapter pageAdapter = new ViewPageAdapter(pages);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new FramePageChangeListener(this, dots));
    }

    public void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setImmersive(this);
        setContentLayout(R.layout.activity_head_frame_change);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        skinUrl = intent.getStringExtra("skin");
        isQk = intent.getBooleanExtra("is_qk", false);
        return true;
    }

    @Override
    public void onDataLoaded(Object obj) {
        frames = new ArrayList<>();
        // Id 0 marks the "no frame" entry: showFrame shows the no-headwear title for it instead of
        // its name.
        defaultFrame = new HeadFrameResponse.Item();
        defaultFrame.id = 0;
        defaultFrame.name = "默认";
        frames.add(defaultFrame);
        HeadFrameResponse frameResponse = (HeadFrameResponse) obj;
        frames.addAll(frameResponse.items);
        // The response's selected index decides which entry each page adapter marks as selected.
        buildPages(frameResponse.selectedIndex);
    }

    /**
     * Stores the frame as the current choice, loads its image over the avatar, and shows its name,
     * or the no-headwear text when the id is 0.
     */
    public void showFrame(HeadFrameResponse.Item item) {
        selectedFrame = item;
        ImageLoader.load(frameImage, item.url);
        if (item.id == 0) {
            titleText.setText("不使用头饰");
        } else {
            titleText.setText(item.name);
        }
    }

    /**
     * Static helpers that read or write this activity's fields for code holding an instance;
     * setSelectedIndex returns the value it stored, and setupPages rebuilds all pages.
     */
    public static MyActivity getActivity(LiveHeadFrameChangeActivity activity) {
        return activity.activity;
    }

    public static int setSelectedIndex(LiveHeadFrameChangeActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }

    public static int getSelectedIndex(LiveHeadFrameChangeActivity activity) {
        return activity.selectedIndex;
    }

    public static void setupPages(LiveHeadFrameChangeActivity activity, int index) {
        activity.buildPages(index);
    }

    public static HeadFrameResponse.Item getSelectedFrame(LiveHeadFrameChangeActivity activity) {
        return activity.selectedFrame;
    }

    public static List getFrames(LiveHeadFrameChangeActivity activity) {
        return activity.frames;
    }

    public static MyActivity getHostActivity(LiveHeadFrameChangeActivity activity) {
        return activity.activity;
    }

    public static List getAdapters(LiveHeadFrameChangeActivity activity) {
        return activity.adapters;
    }
}
