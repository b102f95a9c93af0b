/*
 * Binds the home recommendation feed, whose rows are AudioBookBean items of two kinds: type 5 rows
 * show a themed playlist with its own horizontally scrolled inner list, and type 3 rows show a
 * single program card. getItemViewLayoutId picks a layout per row, and that layout id comes back
 * as the viewType in whenCreateViewHolder. That method attaches the matching inner adapter and an
 * idle-scroll analytics listener once per created view, while convert refills the row on every
 * bind. Header taps, the more button and hard flings are passed on through onClickListener with a
 * flag for the hosting fragment. Every row's end-of-list handler shares lastClickTime.
 */
package com.qk.freshsound.module.home;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qk.freshsound.MyApplication;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.AudioBookBean;
import com.qk.freshsound.view.ViewHelper;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewHolder;

import java.util.HashMap;
import java.util.Map;

import unnamed.PageEntrySource;
import unnamed.Analytics;
import unnamed.ExposureTracker;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.KeyboardUtil;
import unnamed.LayoutManagers;
import unnamed.LogUtil;
import unnamed.ThrottleClickListener;

public class HomeRecommendAdapter extends RecyclerViewAdapter<AudioBookBean> {
    /**
     * Kept as a BaseActivity so it can be handed to the inner adapters, to ExposureTracker and to
     * JumpUtil navigation.
     */
    public BaseActivity activity;

    public HomeRecommendAdapter(BaseActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    public void convert(RecyclerViewHolder holder, AudioBookBean item, int position) {
        // A type 5 row is a theme playlist, and everything it needs is read from
        // item.themePlaybill.
        if (item.type == 5) {
            holder.setText(R.id.title, item.themePlaybill.title);
            // With no tag, the whole top strip is hidden, so none of the corner views below are
            // touched.
            if (item.themePlaybill.tag != null) {
                holder.getView(R.id.theme_top_layout).setVisibility(View.VISIBLE);
                holder.setText(R.id.corner_text, item.themePlaybill.tag.text);
                TextView textView = (TextView) holder.getView(R.id.corner_text);
                // A colour of 0 counts as "not supplied", and the text keeps whatever colour it
                // already has.
                if (item.themePlaybill.tag.textColor != 0) {
                    textView.setTextColor(item.themePlaybill.tag.textColor);
                }
                if (item.themePlaybill.tag.bgColor != 0) {
                    textView.setBackgroundColor(item.themePlaybill.tag.bgColor);
                }
                // If the tag has an image, the text background is cleared so the image shows
                // behind it. Otherwise the default tag drawable is put back, which a recycled view
                // that had its background cleared for an earlier row needs.
                if (!TextUtils.isEmpty(item.themePlaybill.tag.image)) {
                    holder.getView(R.id.corner_image).setVisibility(View.VISIBLE);
                    ImageUtils.displayDefault(holder.getView(R.id.corner_image), item.themePlaybill.tag.image);
                    textView.setBackground(null);
                } else {
                    holder.getView(R.id.corner_image).setVisibility(View.GONE);
                    textView.setBackgroundResource(R.drawable.public_content_tag_bg);
                }
            } else {
                holder.getView(R.id.theme_top_layout).setVisibility(View.GONE);
            }

            // The listener is rebuilt on each bind so the position it captures matches the row now
            // shown; flag 2 marks a tap on the top strip.
            holder.setOnClickListener(R.id.theme_top_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener(position, 2);
                }
            });

            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
            // The inner adapter was set in whenCreateViewHolder from the layout, so its class
            // tells which style this row uses, and only setItems is needed here.
            if (recyclerView.getAdapter() instanceof HomeRecommendStyleGridAdapter) {
                HomeRecommendStyleGridAdapter styleOneAdapter = (HomeRecommendStyleGridAdapter) recyclerView.getAdapter();
                // special_list wins whenever it is non-null, even if empty; program_list is used
                // only when special_list is null.
                if (item.themePlaybill.special_list != null) {
                    styleOneAdapter.setItems(item.themePlaybill.id, item.themePlaybill.special_list);
                } else {
                    styleOneAdapter.setItems(item.themePlaybill.id, item.themePlaybill.program_list);
                }
            } else {
                HomeRecommendStyleDefaultAdapter defAdapter = (HomeRecommendStyleDefaultAdapter) recyclerView.getAdapter();
                if (item.themePlaybill.special_list != null) {
                    defAdapter.setItems(item.themePlaybill.id, item.themePlaybill.special_list);
                } else {
                    defAdapter.setItems(item.themePlaybill.id, item.themePlaybill.program_list);
                }
            }

            holder.setOnClickListener(R.id.more_layout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.onEvent("click_home_recommend_more_btn");
                    onClickListener(position, 1);
                }
            });

            // A fling with positive velocityX is a swipe toward the end of the inner list. Grid
            // rows open the detail at 4000 and default rows at 5000, so a fling at 4500 opens the
            // detail only from a grid row. Returning false lets RecyclerView still run its normal
            // fling.
            recyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                // velocityX为滑动速率
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    if (recyclerView.getAdapter() instanceof HomeRecommendStyleGridAdapter) {
                        if (velocityX > 4000) {
                            Analytics.onEvent("skip_home_recommend_list_content_enter_detail");
                            onClickListener(position, 1);
                        }
                    } else {
                        if (velocityX > 5000) {
                            Analytics.onEvent("skip_home_recommend_list_content_enter_detail");
                            onClickListener(position, 1);
                        }
                    }
                    LogUtil.e(TAG, "setOnFlingListener " + velocityX + " " + velocityY);
                    return false;
                }
            });

            // The previous end listener is stored as a tag on the inner RecyclerView. It is
            // removed before a new one is added, so rebinding a recycled view does not pile up
            // listeners.
            Object oldEndListener = recyclerView.getTag(R.id.recyclerView);
            if (oldEndListener instanceof RecyclerView.OnScrollListener) {
                recyclerView.removeOnScrollListener((RecyclerView.OnScrollListener) oldEndListener);
            }
            RecyclerView.OnScrollListener endListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // This acts only on rightward scrolls that reach the end, when
                    // canScrollHorizontally(1) is false. lastClickTime allows one trigger per 1000
                    // ms across all rows. For example, a hit at t=0 schedules a 5 px scroll back
                    // at t=1000, and a second hit at t=600 is ignored.
                    if (dx > 0) {
                        if (!recyclerView.canScrollHorizontally(1)) {
                            long curTime = System.currentTimeMillis();
                            if (curTime - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = curTime;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.scrollBy(-5, 0);
                                }
                            }, 1000); //延迟操作
                        }
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            };
            recyclerView.addOnScrollListener(endListener);
            recyclerView.setTag(R.id.recyclerView, endListener);
        } else if (item.type == 3) {
            // 上报曝光内容
            boolean success = ExposureTracker.addExposure(item.program.id, item.tms);
            // Every bind of a program row offers its id and tms to ExposureTracker, whose result
            // feeds only the debug log. uploadIfFull is then asked to send the batch using the
            // activity.
            ExposureTracker.uploadIfFull(activity);
            if (MyApplication.isDebug() && success) {
                LogUtil.e(TAG, "add to upload list " + "[id] " + item.program.id + " [title] " + item.program.title + " [作者] " + item.program.name);
            }
            holder.getView(R.id.upper_spacing).setVisibility(View.VISIBLE);
            // The upper spacing shows for the first row and for rows directly after a theme
            // playlist, and is hidden otherwise. Position 0 stays visible; position 4 after a type
            // 5 row stays visible; position 4 after a type 3 row is hidden.
            if ((position <= 0 || mData.get(position - 1).type != 5) && position != 0) {
                holder.getView(R.id.upper_spacing).setVisibility(View.GONE);
            }
            // Debug builds prefix the title with the adapter position, to make exposure logs
            // easier to match to rows.
            if (MyApplication.isDebug()) {
                holder.setText(R.id.title, "position:[" + position  + "]  " + item.program.title);
            } else {
                holder.setText(R.id.title, item.program.title);
            }
            holder.setText(R.id.announcer_name_tv, item.program.name);
            ViewHelper.bindTags(item.program.typeList, holder.getView(R.id.flowlayout));
            holder.setText(R.id.play_num_tv, KeyboardUtil.formatNumber(item.program.playNum, "0"));
            holder.setImageUrl(R.id.cover, item.program.cover);
            holder.setHeadImageUrl(R.id.head_img, item.program.head);
            holder.itemView.setOnClickListener(new ThrottleClickListener() {
                @Override
                public void onThrottleClick(View v) {
                    // Analytics errors are caught and printed so the program still opens.
                    try {
                        Map<String, String> params = new HashMap<>();
                        params.put("content_id", item.program.id + "");
                        params.put("from", item.from);
                        params.put("num", (position - 3) + "");
                        Analytics.onEventMap("click_home_recommend_personal_recommend_content", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // enterSource is set before opening the program so the destination can read
                    // where the user came from.
                    PageEntrySource.enterSource = "20";
                    JumpUtil.openProgram(activity, 2, 0L, item.program);
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutId(int position, AudioBookBean item) {
        // Special playlists always use the default layout. Other playlists use the grid layout
        // only when style is 1: is_special false with style 1 gives grid, and is_special true with
        // style 1 gives default. Rows that are neither type 5 nor type 3 get 0.
        if (item.type == 5) {
            return (item.themePlaybill.is_special ? 0 : item.themePlaybill.style) == 1 ? R.layout.recommend_theme_list_grid_style : R.layout.recommend_theme_list_def_style;
        } else if (item.type == 3) {
            return R.layout.adapter_home_personal_recommend;
        }
        return 0;
    }

    @Override
    public void whenCreateViewHolder(View view, int viewType) {
        // This runs once per created view. Type 3 rows have a layout with no R.id.recyclerView, so
        // this lookup can return null for them.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // 检测赋值给哪个Adapter
        if (viewType == R.layout.recommend_theme_list_grid_style) {
            HomeRecommendStyleGridAdapter styleOneAdapter = new HomeRecommendStyleGridAdapter<>(activity);
            LayoutManagers.createVerticalLayoutManager(recyclerView, true);
            recyclerView.setAdapter(styleOneAdapter);
        } else if (viewType == R.layout.recommend_theme_list_def_style) {
            HomeRecommendStyleDefaultAdapter defAdapter = new HomeRecommendStyleDefaultAdapter<>(activity);
            LayoutManagers.createVerticalLayoutManager(recyclerView, true);
            recyclerView.setAdapter(defAdapter);
        }

        // Unlike the listeners added in convert, this one is added once per created view and reads
        // its style from viewType.
        if (recyclerView != null) {
            try {
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                        super.onScrollStateChanged(rv, newState);
                        // When scrolling stops, the last visible inner position is reported. In
                        // the grid style each position is treated as a group of three entries, and
                        // the last existing index in the group is sent. For example, position 2
                        // with 8 entries gives startPos 6, 8 is out of range, so 7 is sent. If the
                        // group lies fully past the data, the raw position is sent.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                            int position = linearLayoutManager.findLastVisibleItemPosition();
                            LogUtil.e(TAG, "jdoe scroll to pos " + position);
                            if (viewType == R.layout.recommend_theme_list_grid_style) {
                                HomeRecommendStyleGridAdapter adapter = (HomeRecommendStyleGridAdapter) rv.getAdapter();
                                int startPos = position * 3;
                                int finalPos;
                                if ((startPos + 2) < adapter.getDataSize()) {
                                    finalPos = startPos + 2;
                                } else if ((startPos + 1) < adapter.getDataSize()) {
                                    finalPos = startPos + 1;
                                } else if (startPos < adapter.getDataSize()) {
                                    finalPos = startPos;
                                } else {
                                    finalPos = position;
                                }
                                Analytics.onEventValue("skip_home_recommend_list_three_content", "num", String.valueOf(finalPos));
                            } else if (viewType == R.layout.recommend_theme_list_def_style) {
                                Analytics.onEventValue("skip_home_recommend_list_content", "num", String.valueOf(position));
                            }
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * One timestamp is shared by every row's end listener, so the one-second throttle covers all
     * theme rows together.
     */
    public long lastClickTime = 0;
}
