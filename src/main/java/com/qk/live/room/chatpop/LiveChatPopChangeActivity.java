/*
 * Lets the user pick a chat bubble from a paged grid, preview it on a sample chat message and save
 * the choice. The loaded bubble list, with a synthetic id-0 "no bubble" entry put first, is split
 * by buildPages into pages of four items in two-column grids. selectedId is the shared selection:
 * grid taps update it, the page adapters receive it and the save button sends it. A tap also
 * stores selectedBubble and calls applyBubbleBackground, which caches nine-patch bitmaps by URL
 * and loads missing ones through TaskExecutor, posting results back with runOnUiThread.
 */
package com.qk.live.room.chatpop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qk.lib.common.adapter.MyPagerAdapter;
import com.qk.lib.common.base.BaseActivity;
import com.qk.live.R;
import com.qk.live.databinding.LiveActivityPopChangeBinding;
import com.qk.live.room.chatpop.LiveChatPopBean.ChatPopBean;
import com.qk.thirdad.ads.RewardConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdLoadManager;
import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.ChatPopGridAdapter;
import unnamed.CommonOtherManager;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.LiveRoomRepository;
import unnamed.LogUtil;
import unnamed.RewardConfigManager;
import unnamed.StatusBarHelper;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.LivePageNavigator;

public class LiveChatPopChangeActivity extends BaseActivity {

    /**
     * Image URL from the "skin" extra, shown in ivSkin; when it is null or empty, ivSkin is left
     * as inflated.
     */
    public String skin;
    /**
     * From the "is_qk" extra, false when absent; true swaps ivBg to live_bg_qk.
     */
    public boolean isQk;

    public LiveActivityPopChangeBinding binding;
    /**
     * Maps a URL to its nine-patch bitmap; a null value marks an image that loaded but had no
     * nine-patch chunk. Created lazily in applyBubbleBackground.
     */
    public Map<String, Bitmap> bitmapCache;
    /**
     * Id of the chosen bubble, 0 for the no-bubble entry; set by buildPages and by grid taps, and
     * read when saving.
     */
    public int selectedId;
    /**
     * Entry 0 is always the synthetic no-bubble item; the pages hold subList views of this list.
     */
    public List<ChatPopBean> bubbleList;
    /**
     * One adapter per page, in page order; replaced on every buildPages call.
     */
    public List<ChatPopGridAdapter> gridAdapters;
    /**
     * The bubble last previewed; null until a grid item is tapped.
     */
    public ChatPopBean selectedBubble;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated before initBindingView so that call receives the view tree.
        binding = LiveActivityPopChangeBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        StatusBarHelper.init(this);
        setupStatusBar();
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // Always returns true, so a missing extra never rejects the intent; skin simply stays null
        // and isQk false.
        skin = intent.getStringExtra("skin");
        isQk = intent.getBooleanExtra("is_qk", false);
        return true;
    }

    @Override
    public void onInitData() {
        setTitleBarText("聊天气泡");
        if (!TextUtils.isEmpty(skin)) {
            ImageUtils.displayCenterCrop(binding.ivSkin, skin);
        }
        if (isQk) {
            binding.ivBg.setImageResource(R.drawable.live_bg_qk);
        }

        binding.tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task is only constructed here; loadData sends selectedId through
                // getCount(15, ...), and loadOK receives its int result code.
                new AsyncLoadTask(activity, false) {
                    @Override
                    public Object loadData() {
                        return LiveRoomRepository.getInstance().getCount(15, selectedId);
                    }

                    @Override
                    public void loadOK(View view, Object data) {
                        // Result codes: 1 saves and closes the page, -1004 means the chosen bubble
                        // expired, and -1005 calls triggerShare with the SVIP message; any other
                        // value is ignored and the page stays open.
                        switch ((int) data) {
                            case 1:
                                ToastUtil.show("保存成功");
                                LiveChatPopChangeActivity.this.finish();
                                break;
                            case -1004:
                                ToastUtil.show("选择的气泡已过期，请重新选择");
                                // This removes the bubble last passed to showBubblePreview, or the
                                // bubble with selectedId when none was tapped, then rebuilds the
                                // pages with the "no bubble" entry selected.
                                if (selectedBubble == null) {
                                    for (ChatPopBean b : bubbleList) {
                                        if (b.id == selectedId) {
                                            selectedBubble = b;
                                            break;
                                        }
                                    }
                                }
                                // List.remove(Object) drops the first matching element; if no
                                // bubble had id selectedId, selectedBubble is still null and
                                // nothing is removed.
                                bubbleList.remove(selectedBubble);
                                buildPages(0);
                                break;
                            case -1005:
                                CommonOtherManager.triggerShare(LiveChatPopChangeActivity.this.activity, "开通SVIP，尊享会员聊天气泡", "直播间气泡框");
                                break;
                        }
                    }
                };
            }
        });

        // Fills the sample message with fixed sender details so the preview in tvContent looks
        // like a room message; the fans-club level badge and user tags are hidden.
        binding.chat.vMsgHead.ivHead.setImageResource(R.drawable.common_ic_msg_sys_qk);
        binding.chat.vMsgUser.tvName.setText("星光向导");
        binding.chat.vMsgUser.tvRole.setText("超管");
        binding.chat.vMsgUser.tvRole.setBackgroundResource(R.drawable.live_shape_msg_role_super);
        binding.chat.vMsgUser.vLevelFansClub.ivLevelFansClub.setVisibility(View.GONE);
        binding.chat.vMsgUser.vUserTags.setVisibility(View.GONE);
    }


    /**
     * The try keeps a failure while creating the task from breaking loadDataInBackground, which
     * calls this method.
     */
    public final void loadRewardConfig() {
        try {
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    return RewardConfigManager.getInstance().getRewardConfig();
                }

                @Override
                public void loadOK(View view, Object data) {
                    RewardConfigBean bean = (RewardConfigBean) data;
                    // popShow == 1 is the only value that shows the free-get button; any other
                    // value hides both the button and its red dot.
                    if (bean.popShow == 1) {
                        //预加载广告
                        try {
                            // Preload failures are caught here so the button is still shown.
                            AdLoadManager.getInstance(LiveChatPopChangeActivity.this.activity)
                                    .preloadRewardVideos(LiveChatPopChangeActivity.this.activity, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        binding.tvFreeGet.setVisibility(View.VISIBLE);
                        if (bean.popRedPoint) {
                            binding.vPointFreeGet.setVisibility(View.VISIBLE);
                        } else {
                            binding.vPointFreeGet.setVisibility(View.GONE);
                        }
                    } else {
                        binding.tvFreeGet.setVisibility(View.GONE);
                        binding.vPointFreeGet.setVisibility(View.GONE);
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDataLoaded(Object data) {
        //没有气泡是0
        ChatPopBean zeroBean = new ChatPopBean();
        // The no-bubble entry keeps url null and colorChat 0, so previewing it gives the plain
        // live_bg_msg background with white text.
        zeroBean.id = 0;
        bubbleList = new ArrayList<>();
        bubbleList.add(zeroBean);

        LiveChatPopBean bean = (LiveChatPopBean) data;
        bubbleList.addAll(bean.list);

        // bean.id is the user's current bubble and becomes the initial selection; for example, id
        // 5 with six server bubbles gives seven entries, two pages, and 5 passed to every adapter.
        buildPages(bean.id);
    }

    public final void buildPages(int position) {
        // The parameter is a bubble id, not a page index; 0 selects the no-bubble entry.
        selectedId = position;
        //分页
        List<View> viewPagerList = new ArrayList<>();
        // Two columns by two rows fill a page, so more than two entries need the 184dp two-row
        // height, while one or two entries fit in one 92dp row. bubbleList always holds at least
        // the no-bubble entry.
        if (bubbleList.size() > 2) {
            binding.viewpager.getLayoutParams().height = DensityUtil.dp2px(184.0F);
        } else {
            binding.viewpager.getLayoutParams().height = DensityUtil.dp2px(92.0F);
        }
        // The page count is the ceiling of size / 4: 7 entries give 1 + 1 = 2 pages, and 8 entries
        // give exactly 2.
        int nu = bubbleList.size() / 4 + (bubbleList.size() % 4 > 0 ? 1 : 0);

        gridAdapters = new ArrayList<>();

        for (int j = 0; j < nu; j++) {
            GridView gridView = new GridView(activity);
            gridView.setNumColumns(2);
            gridView.setSelector(R.color.transparent);
            final ChatPopGridAdapter gridAdapter = new ChatPopGridAdapter(activity);
            gridAdapter.setSelectedId(selectedId);
            gridView.setAdapter(gridAdapter);
            gridAdapters.add(gridAdapter);
            // Page j covers indices j*4 to (j+1)*4, capped at the list end; with 7 entries page 1
            // gets subList(4, 7). When the list ends exactly on a page boundary, the else branch
            // gives the same range.
            if (bubbleList.size() - (j + 1) * 4 > 0) {
                // subList views stay backed by bubbleList, so after an entry is removed the pages
                // are built again instead of being reused.
                gridAdapter.setData(bubbleList.subList(j * 4, (j + 1) * 4));
            } else {
                gridAdapter.setData(bubbleList.subList(j * 4, bubbleList.size()));
            }

            final int finalJ = j;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only the tapped page keeps a selection: its adapter gets the tapped id and
                    // every other page's adapter gets -1.
                    for (int i = 0; i < gridAdapters.size(); i++) {
                        if (i == finalJ) {
                            gridAdapter.setSelectedId(gridAdapter.data.get(position).id);
                        } else {
                            gridAdapters.get(i).setSelectedId(-1);
                        }
                    }
                    // position indexes the tapped page's own data, which is that page's slice of
                    // bubbleList.
                    selectedId = gridAdapter.data.get(position).id;
                    showBubblePreview(gridAdapter.data.get(position));
                }
            });

            viewPagerList.add(gridView);
        }

        //设置底部点点
        final List<View> dots = new ArrayList<>();
        // Clearing first keeps a rebuild, such as the one after an expired bubble, from adding a
        // second row of dots.
        binding.vPoint.removeAllViews();
        // A single page shows no dots; the first dot starts selected, and only the dots after it
        // get the 7dp left gap.
        if (nu > 1) {
            for (int i = 0; i < nu; i++) {
                View v = new View(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(6.0F), DensityUtil.dp2px(6.0F));
                if (i == 0) {
                    v.setBackgroundResource(R.drawable.live_shape_gift_point_s);
                } else {
                    params.leftMargin = DensityUtil.dp2px(7.0F);
                    v.setBackgroundResource(R.drawable.live_shape_gift_point_n);
                }
                binding.vPoint.addView(v, params);
                dots.add(v);
            }
        }

        MyPagerAdapter adapter = new MyPagerAdapter(viewPagerList);
        binding.viewpager.setAdapter(adapter);

        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks the dot at the new page index and resets the others; with no dots the loop
                // does nothing.
                if (dots != null) {
                    int p = dots.size();
                    for (int i = 0; i < p; i++) {
                        dots.get(i).setBackgroundResource(i == position ? R.drawable.live_shape_gift_point_s : R.drawable.live_shape_gift_point_n);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //免费领取按钮
        binding.tvFreeGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the web page also closes this one, so an unsaved selection is dropped.
                Analytics.onEvent("ad_chat_bubble_free_get_btn");
                LivePageNavigator.openWeb(activity, UrlBuilder.buildUrl("app/jlvideo/talkp.html"));
                finish();
            }
        });
    }

    @Override
    public void onInitListener() {
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        // The reward config task is started alongside the chat-pop request; its result touches
        // only the free-get views, not the bubble list.
        loadRewardConfig();
        return LiveRoomRepository.getInstance().getChatPop();
    }

    public void showBubblePreview(ChatPopBean bubble) {
        selectedBubble = bubble;
        // 0xFFFFFFFF, opaque white, is the text colour used when the bubble has no colour of its
        // own or its image is not ready.
        applyBubbleBackground(binding.chat.tvContent, bubble.url, 0xFFFFFFFF, bubble.colorChat);
    }

    public void applyBubbleBackground(TextView tvContent, String url, int textColorOrigin, int textColor) {
        // A colorChat of 0 means no custom colour, matching the default passed to
        // KeyboardUtil.parseColor.
        final boolean hasTextColor = textColor != 0;
        if (!hasTextColor) {
            tvContent.setTextColor(textColorOrigin);
        }
        try {
            // The tag records the URL requested last, so a slower load for an earlier bubble sees
            // a different tag and leaves the view alone.
            tvContent.setTag(url);
            if (!TextUtils.isEmpty(url)) {
                if (bitmapCache == null) {
                    // Synchronized because the loading runnable writes entries while this method
                    // reads them.
                    bitmapCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
                }
                // containsKey is checked rather than get, so a URL cached as null (an image
                // without a nine-patch chunk) falls back to live_bg_msg without being downloaded
                // again.
                if (bitmapCache.containsKey(url)) {
                    Bitmap bitmap = bitmapCache.get(url);
                    if (bitmap != null) {
                        // The chunk stretches the bubble image around the text, and the empty Rect
                        // adds no padding.
                        tvContent.setBackground(new NinePatchDrawable(activity.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null));
                        if (hasTextColor) {
                            tvContent.setTextColor(textColor);
                        }
                    } else {
                        LogUtil.log(tag, "setPop exist no 9");
                        tvContent.setBackgroundResource(R.drawable.live_bg_msg);
                        if (hasTextColor) {
                            // The custom colour is applied only with the bubble image; over
                            // live_bg_msg the text stays textColorOrigin.
                            tvContent.setTextColor(textColorOrigin);
                        }
                    }
                } else {
                    // The default background shows until the download finishes.
                    tvContent.setBackgroundResource(R.drawable.live_bg_msg);
                    if (hasTextColor) {
                        tvContent.setTextColor(textColorOrigin);
                    }
                    //后台加载
                    TaskExecutor.executeTimed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Bitmap bitmap = ImageUtils.getBitmapScaled(url);
                                if (bitmap != null) {
                                    // Only bitmaps with a valid nine-patch chunk are cached for
                                    // display; others are cached as null so later taps skip the
                                    // download.
                                    if (NinePatch.isNinePatchChunk(bitmap.getNinePatchChunk())) {
                                        bitmapCache.put(url, bitmap);
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    //根据tag判断 是否原来的view
                                                    Object tag = tvContent.getTag();
                                                    if (tag != null && tag.equals(url)) {
                                                        tvContent.setBackground(new NinePatchDrawable(activity.getResources(), bitmap, bitmap.getNinePatchChunk(), new Rect(), null));
                                                        if (hasTextColor) {
                                                            tvContent.setTextColor(textColor);
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    LogUtil.logError(tag, "setPop e3:" + e.getMessage());
                                                }
                                            }
                                        });
                                    } else {
                                        LogUtil.log(tag, "setPop load no 9");
                                        bitmapCache.put(url, null);
                                    }
                                } else {
                                    // A failed load is not cached, so previewing the same bubble
                                    // again retries it.
                                    LogUtil.log(tag, "setPop load fail");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.logError(tag, "setPop e2:" + e.getMessage());
                            }

                        }
                    });
                }
            } else {
                // With no URL the default background is used, but the custom colour, if any, is
                // still applied.
                tvContent.setBackgroundResource(R.drawable.live_bg_msg);
                if (hasTextColor) {
                    tvContent.setTextColor(textColor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(tag, "setPop e1:" + e.getMessage());
        }
    }
}
