/*
 * Lets the user pick a chat bubble style and preview it on three sample texts, with an optional
 * skin image and logo chosen from the launching intent. initData calls load(null); fetchData and
 * onDataLoaded are the overrides that supply and receive the bubble data. onDataLoaded puts a
 * local entry with id 0 in front of the fetched list and calls buildPages, which splits it into
 * two-column grid pages of four with page dots. showPop previews a bubble through applyPopStyle,
 * which draws nine-patch backgrounds from bitmapCache or starts a PopLoadTask to fetch them. The
 * listener objects and tasks receive this activity, and the static helpers at the end expose its
 * fields.
 */
package com.qk.freshsound.module.live;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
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
import com.qk.live.room.chatpop.LiveChatPopBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.StatusBarHelper;
import unnamed.LiveRoomRepository;
import unnamed.LogUtil;
import unnamed.ChatPopGridAdapter;
import unnamed.PopSaveListener;
import unnamed.PopItemClickListener;
import unnamed.PopPageChangeListener;
import unnamed.PopLoadTask;
import unnamed.ViewPageAdapter;
import unnamed.TaskRunner;
import unnamed.ScreenUtil;
import unnamed.ImageLoader;

public class LivePopChangeActivity extends MyActivity {
    public ViewPager pager;
    public LinearLayout dotsContainer;
    public List<ChatPopGridAdapter> adapters;
    /**
     * Index 0 is always the local id-0 entry from onDataLoaded; null until data arrives.
     */
    public List<LiveChatPopBean.ChatPopBean> popList;
    public int selectedIndex;
    public SimpleDraweeView skinImage;
    public TextView titleText;
    public TextView pinkText;
    public TextView greenText;
    /**
     * Set only by showPop; null until a bubble has been previewed.
     */
    public LiveChatPopBean.ChatPopBean selectedPop;
    public String skinUrl;
    public boolean isQk;
    /**
     * Bubble bitmaps keyed by their url string, created on first use; a key whose value is null
     * means the entry exists but holds no bitmap.
     */
    public Map<String, Bitmap> bitmapCache;

    @Override
    public void initView() {
        setTopTitle("聊天气泡");
        setupTopBar();
        titleText = findViewById(R.id.id_03c4);
        pinkText = findViewById(R.id.tv_pink);
        greenText = findViewById(R.id.tv_green);
        skinImage = findViewById(R.id.iv_skin);
        dotsContainer = findViewById(R.id.layout_dots);
        pager = findViewById(R.id.viewpage);
        if (!TextUtils.isEmpty(skinUrl)) {
            ImageLoader.load(skinImage, skinUrl);
        }
        if (isQk) {
            ((ImageView) findViewById(R.id.iv_logo)).setImageResource(R.drawable.ic_qk_logo);
        }
        findViewById(R.id.tv_save).setOnClickListener(new PopSaveListener(this));
    }

    @Override
    public void initData() {
        load(null);
    }

    @Override
    public Object fetchData() {
        return LiveRoomRepository.getInstance().getChatPop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTranslucent(this);
        setContentLayout(R.layout.activity_live_pop_change);
    }

    @Override
    public boolean parseIntent(Intent intent) {
        skinUrl = intent.getStringExtra("skin");
        isQk = intent.getBooleanExtra("is_qk", false);
        return true;
    }

    public final void buildPages(int selected) {
        selectedIndex = selected;
        // More than two bubbles needs a second row at two columns, so the pager gets 184dp instead
        // of 92dp.
        if (popList.size() > 2) {
            pager.getLayoutParams().height = ScreenUtil.dp2px(184f);
        } else {
            pager.getLayoutParams().height = ScreenUtil.dp2px(92f);
        }
        // Four bubbles per page, shown in a 2-column grid
        int pageCount = popList.size() / 4;
        // Rounds up, e.g. 9 bubbles give 9 / 4 = 2 plus one page for the remainder, 3 pages.
        if (popList.size() % 4 > 0) {
            pageCount++;
        }
        List<View> pages = new ArrayList();
        adapters = new ArrayList();
        for (int page = 0; page < pageCount; page++) {
            GridView gridView = new GridView(activity);
            gridView.setNumColumns(2);
            gridView.setSelector(R.color.transparent);
            ChatPopGridAdapter adapter = new ChatPopGridAdapter(activity);
            adapter.setSelected(selectedIndex);
            gridView.setAdapter(adapter);
            adapters.add(adapter);
            // Full pages take four items and the last takes the rest; with 9 bubbles page 2 gets
            // subList(8, 9).
            if (popList.size() - (page + 1) * 4 > 0) {
                adapter.setData(popList.subList(page * 4, (page + 1) * 4));
            } else {
                adapter.setData(popList.subList(page * 4, popList.size()));
            }
            gridView.setOnItemClickListener(new PopItemClickListener(this, page, adapter));
            pages.add(gridView);
        }
        List<View> dots = new ArrayList();
        // The container is cleared on every call, so a single page leaves no dots at all.
        dotsContainer.removeAllViews();
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                View view = new View(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.dp2px(6f), ScreenUtil.dp2px(6f));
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
        pager.setAdapter(pageAdapter);
        pager.addOnPageChangeListener(new PopPageChangeListener(this, dots));
    }

    @Override
    public void onDataLoaded(Object obj) {
        // The id-0 entry is inserted before the fetched bubbles; its url is never set here.
        LiveChatPopBean.ChatPopBean head = new LiveChatPopBean.ChatPopBean();
        head.id = 0;
        popList = new ArrayList();
        popList.add(head);
        LiveChatPopBean popResponse = (LiveChatPopBean) obj;
        popList.addAll(popResponse.list);
        // The response's id is passed as the selection that every page adapter is given.
        buildPages(popResponse.id);
    }

    /**
     * Previews the bubble on three sample texts, whose fallback text colours are white, pink and
     * green, and records it as the current choice.
     */
    public void showPop(LiveChatPopBean.ChatPopBean pop) {
        selectedPop = pop;
        applyPopStyle(titleText, pop.url, Color.WHITE, pop.colorChat);
        applyPopStyle(pinkText, pop.url, Color.parseColor("#FF9F9F"), pop.colorChat);
        applyPopStyle(greenText, pop.url, Color.parseColor("#8FDED0"), pop.colorChat);
    }

    // Uses the cached nine-patch bubble if present, otherwise shows the default bubble and loads it in the background
    public void applyPopStyle(TextView textView, String name, int defaultColor, int popColor) {
        // A popColor of 0 means the bubble has no text colour of its own, so the sample keeps its
        // fallback colour.
        boolean hasPopColor = popColor != 0;
        if (!hasPopColor) {
            textView.setTextColor(defaultColor);
        }
        try {
            // The tag records which bubble url this view was last asked to show.
            textView.setTag(name);
            // No url means the default white bubble, with the bubble's own colour applied when it
            // has one.
            if (TextUtils.isEmpty(name)) {
                textView.setBackgroundResource(R.drawable.ic_bubble_white);
                if (hasPopColor) {
                    textView.setTextColor(popColor);
                    return;
                }
                return;
            }
            if (bitmapCache == null) {
                bitmapCache = new HashMap();
            }
            // containsKey separates a cached entry with a null bitmap, which is logged and falls
            // back to the white bubble, from an entry never loaded.
            if (bitmapCache.containsKey(name)) {
                Bitmap bitmap = bitmapCache.get(name);
                if (bitmap != null) {
                    // The nine-patch chunk stored in the bitmap lets the bubble stretch around the
                    // text; the empty Rect gives no extra padding.
                    textView.setBackground(new NinePatchDrawable(activity.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null));
                    if (hasPopColor) {
                        textView.setTextColor(popColor);
                    }
                } else {
                    LogUtil.warn(TAG, "setPop exist no 9");
                    textView.setBackgroundResource(R.drawable.ic_bubble_white);
                    if (hasPopColor) {
                        textView.setTextColor(defaultColor);
                    }
                }
            } else {
                // Not cached yet: the white bubble and fallback colour show at once, and
                // PopLoadTask gets the view, url and bubble colour to apply later.
                textView.setBackgroundResource(R.drawable.ic_bubble_white);
                if (hasPopColor) {
                    textView.setTextColor(defaultColor);
                }
                TaskRunner.execute(new PopLoadTask(this, name, textView, hasPopColor, popColor));
            }
        } catch (Exception e1) {
            // Any exception is only logged, so the view keeps whatever tag, background or colour
            // had been set before it was thrown.
            e1.printStackTrace();
            LogUtil.error(TAG, "setPop e1:" + e1.getMessage());
        }
    }

    /**
     * Static helpers returning this activity's fields; several return the same host activity or
     * TAG under different names, and setupPages rebuilds every page.
     */
    public static MyActivity getActivity(LivePopChangeActivity activity) {
        return activity.activity;
    }

    public static int setSelectedIndex(LivePopChangeActivity activity, int index) {
        activity.selectedIndex = index;
        return index;
    }

    public static int getSelectedIndex(LivePopChangeActivity activity) {
        return activity.selectedIndex;
    }

    public static void setupPages(LivePopChangeActivity activity, int index) {
        activity.buildPages(index);
    }

    public static MyActivity getHostActivity(LivePopChangeActivity activity) {
        return activity.activity;
    }

    public static String getTag(LivePopChangeActivity activity) {
        return activity.TAG;
    }

    public static String getLogTag(LivePopChangeActivity activity) {
        return activity.TAG;
    }

    public static String getTagName(LivePopChangeActivity activity) {
        return activity.TAG;
    }

    public static LiveChatPopBean.ChatPopBean getSelectedPop(LivePopChangeActivity activity) {
        return activity.selectedPop;
    }

    public static List getPopList(LivePopChangeActivity activity) {
        return activity.popList;
    }

    public static MyActivity getContext(LivePopChangeActivity activity) {
        return activity.activity;
    }

    public static List getAdapters(LivePopChangeActivity activity) {
        return activity.adapters;
    }

    public static Map getBitmapCache(LivePopChangeActivity activity) {
        return activity.bitmapCache;
    }

    public static MyActivity getActivityContext(LivePopChangeActivity activity) {
        return activity.activity;
    }

    public static String getTagValue(LivePopChangeActivity activity) {
        return activity.TAG;
    }
}
