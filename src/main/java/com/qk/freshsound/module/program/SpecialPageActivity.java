/*
 * Shows one album page, identified by the "id" extra of the launching intent, and keeps it in step
 * with purchases, playback and comments. onDataLoaded relies on the views that onInitData finds,
 * including a bottom sheet that holds a two-page pager: page 0 is the program list and page 1 is
 * the comments. onInitListener starts the load with loadDataWithParams. loadDataInBackground
 * fetches the SpecialPageInfo and tints the header from the cover, and onDataLoaded then binds
 * every section from that shared pageInfo. The program order follows the descending flag, which
 * loadPlayRecord restores from local play history before the list, its 30-episode ranges and the
 * sort icon are set up. Resume, player callbacks and the purchase listener fetch the page again
 * through the same repository and copy only price and bought flags back into pageInfo before
 * redrawing.
 */
package com.qk.freshsound.module.program;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.qk.freshsound.R;
import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.bean.MainCommentBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.databinding.ActivitySpecialPageBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.SvipCenterActivity;
import com.qk.freshsound.view.ViewHelper;
import com.qk.lib.common.adapter.MyPagerAdapter;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.view.HorizontalMenuView;
import com.qk.lib.common.view.MyViewPager;
import com.qk.lib.common.view.rv.XRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionManager;
import unnamed.AsyncLoadTask;
import unnamed.CommentApi;
import unnamed.CommentInputController;
import unnamed.CommentPostedListener;
import unnamed.DensityUtil;
import unnamed.EventMessage;
import unnamed.EventTracker;
import unnamed.ExposureManager;
import unnamed.TimeUtil;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.LayoutManagers;
import unnamed.LocalDbManager;
import unnamed.ProgramDownloader;
import unnamed.ProgramPlayer;
import unnamed.ProgramRepository;
import unnamed.ProgressListener;
import unnamed.PurchaseDialogHelper;
import unnamed.SpecialPlayHistoryInfo;
import unnamed.StatusBarHelper;
import unnamed.TaskExecutor;
import unnamed.ToastUtil;
import unnamed.WorksSelectDialog;
import unnamed.YoungModeManager;

/**
 * As a ProgramPlayer.ProgramPlayListener it receives onSpecialChanged and onProgramBoughtCallback.
 * It is added to the player in onInitListener and removed in onCleanUp.
 */
public class SpecialPageActivity extends MyActivity implements ProgramPlayer.ProgramPlayListener {

    /**
     * Inflated in onCreate, so every binding view is available from then on, including in
     * onInitData and onDataLoaded.
     */
    ActivitySpecialPageBinding binding;
    /**
     * The single source for the page data. It is used by the first load, by onReload, by
     * reloadPurchase and by the bought-program refresh in the adapter listener.
     */
    private ProgramRepository repository = ProgramRepository.getInstance();
    /**
     * Assigned from inside loadDataInBackground and from onReload's loadData. The click handlers
     * and callbacks read it later, which is why onPageSelected checks it for null.
     */
    private SpecialPageInfo pageInfo;
    /**
     * Read from the "is_comment" extra and passed to commentHelper.bindView when the comment
     * controller is first created.
     */
    private boolean showComment;
    /**
     * Album id from the intent. isIntentValid refuses 0, so every fetch in this class uses a
     * non-zero id.
     */
    private long contentId;
    /**
     * True when the list shows the album in reverse order. loadPlayRecord sets it from the saved
     * sort type, or from pageInfo.order == 1 when there is no history, and the sort button toggles
     * it and saves the new value.
     */
    public boolean descending = false;
    /**
     * Created at most once, in onDataLoaded, and only when young mode has no password. Otherwise
     * it stays null, so every use of it is null-checked.
     */
    private CommentInputController commentHelper;

    /**
     * 1-based inclusive episode ranges of up to 30 items, fed to the selection dialog. The list is
     * reversed together with the program data whenever the sort changes.
     */
    private List<SelectWorksBean> worksRanges = new ArrayList<>();
    private View programPage;
    private SpecialProgramAdapter programAdapter;
    private XRecyclerView programList;

    public MyBottomSheetBehavior bottomSheet;
    public ImageView backIcon;
    private WorksSelectDialog selectDialog;
    public ImageView sortIcon;
    private HorizontalMenuView tabMenu;
    private MyViewPager viewPager;

    public View titleBackground, sheetContainer, buyBar, commentMask, payLayout, commentView;
    /**
     * Adapter position the list was last scrolled to. It starts at the index found in play
     * history, is reset to 0 by the sort button, and is moved by the range selection dialog.
     */
    private int playPosition;
    public TextView priceText, oldPriceText, priceUnitText, buyButton;
    /**
     * Set by the scroll listener when the content passes 30dp. While it is true, the bottom
     * sheet's onSlide leaves the title bar alone.
     */
    public boolean headerCollapsed;
    /**
     * Screen height minus the 44dp title bar and the status bar, minus the real navigation bar
     * height when one is shown. It caps the bottom sheet's height and sets its snap thresholds.
     */
    private int maxSheetHeight;

    private SpecialPlayHistoryInfo playRecord;
    /**
     * Keeps reloadPurchase from starting a second fetch while one is pending. It is set before the
     * task and cleared in that task's loadEnd.
     */
    private boolean loading;

    /**
     * Pairs with onInitListener, which adds the player listener, and onCreate, which registers for
     * events, so both registrations end with the activity.
     */
    @Override
    public void onCleanUp() {
        ProgramPlayer.getInstance().removeProgressListener(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds every part of the page from pageInfo: header, author and follow button, intro, tags,
     * tab counts, prices, play history, sort and range controls, the program adapter and the
     * comment area. onReload calls it again, so each step must tolerate running a second time over
     * the same views.
     */
    @Override
    public void onDataLoaded(Object data) {
        // A page that reports isNoDate closes the activity with a toast before any view is bound.
        if (pageInfo.isNoDate()) {
            ToastUtil.show("该专辑不存在");
            finish();
            return;
        }

        // Puts the title bar back into its expanded look (transparent background, white title),
        // which matters when onReload runs this again after the user has scrolled.
        titleBackground.setAlpha(0);
        backIcon.setImageResource(R.drawable.page_header_back_icon);
        setTitleColor(Color.WHITE);

        // draweeView4 is the small cover that the scroll listener and onSlide show only while the
        // header is collapsed.
        ImageUtils.displayPlaceholderRounded(binding.draweeView4,pageInfo.info.cover);//封面
        ImageUtils.displayPlaceholderRounded(binding.draweeView2,pageInfo.info.cover);
        binding.textView11.setText(pageInfo.info.title);//标题
        binding.textView3.setText(pageInfo.info.des);//简介
        //是否显示专辑SVIP折扣标识
        refreshSvipDiscount();

        ImageUtils.displayHeadPlaceholder(binding.draweeView1, pageInfo.info.head);//头像
        binding.draweeView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.toUserPage(self, pageInfo.info.uid);
            }
        });
        // The pinned collect icon just forwards to imageView2, so both icons share one
        // CollectClickListener and its in-flight guard.
        binding.imageView1.setOnClickListener(new View.OnClickListener() {//吸顶收藏点击响应
            @Override
            public void onClick(View v) {
                binding.imageView2.performClick();
            }
        });

        binding.textView4.setText("收藏："+ProgramDownloader.formatCount(pageInfo.info.collectNum));
        binding.textView6.setText("播放: "+ProgramDownloader.formatCount(pageInfo.info.playNum));
        binding.imageView2.setSelected(pageInfo.info.isCollect);//收藏
        binding.imageView1.setSelected(pageInfo.info.isCollect);//吸顶收藏
        // A new listener is attached on every load, so its collecting flag starts false after each
        // onReload.
        binding.imageView2.setOnClickListener(new CollectClickListener());

        // The follow button is hidden on the user's own album. Otherwise a followState of 2 or
        // more is drawn as already followed.
        if (pageInfo.info.uid == MyInfo.getUid()) {//关注按钮
            binding.textView1.setVisibility(View.GONE);
        } else {
            binding.textView1.setVisibility(View.VISIBLE);
            ViewHelper.updateFollowButton(binding.textView1, pageInfo.info.followState >= 2);
        }
        binding.textView2.setText(pageInfo.info.name);//昵称

        binding.textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (pageInfo.info.type == 0) {
                    //上报 事件
                    EventTracker.onEvent("radio_album_click_follow");
                }else if(pageInfo.info.type == 1){
                    //上报 事件
                    EventTracker.onEvent("book_album_click_follow");
                }else if(pageInfo.info.type == 2){
                    //上报 事件
                    EventTracker.onEvent("course_album_click_follow");
                }

                // This map goes to handleLoginPageClick. When that call returns true, the click
                // ends there and no follow request is sent.
                Map<String, String> map = new HashMap<>();
                map.put("from", "专辑页_关注");
                try {
                    map.put("content_id", pageInfo.info.id + "");
                } catch (Exception e) {
                }
                if (handleLoginPageClick(v, null, null, map)) {
                    return;
                }
                // The third argument is true when followState is 0 or 1, meaning not yet followed.
                // The first runnable records state 2 and draws the button as followed, and the
                // second records state 1 and draws it as not followed.
                TimeUtil.toggleFollow(self, pageInfo.info.uid, pageInfo.info.followState <= 1, 0, new Runnable() {
                    @Override
                    public void run() {//成功
                        pageInfo.info.followState = 2;
                        ViewHelper.updateFollowButton(binding.textView1, true);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {//失败
                        pageInfo.info.followState = 1;
                        ViewHelper.updateFollowButton(binding.textView1, false);
                    }
                }, true);
            }
        });

        if (!TextUtils.isEmpty(pageInfo.info.payIntro)) {//专辑价引导
            binding.textView5.setText(pageInfo.info.payIntro);
            binding.linearLayout1.setVisibility(View.VISIBLE);
        } else {
            binding.linearLayout1.setVisibility(View.GONE);
        }

        // The intro container linearLayout3 is made visible by either a text intro or an image
        // intro. The text view and the image view are shown or hidden separately.
        if (!TextUtils.isEmpty(pageInfo.info.intro)) {//简介文字
            binding.textView9.setText(pageInfo.info.intro);
            binding.textView9.setVisibility(View.VISIBLE);
            binding.linearLayout3.setVisibility(View.VISIBLE);
        } else {
            binding.textView9.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(pageInfo.info.imageIntro)) {//简介图片
            binding.linearLayout3.setVisibility(View.VISIBLE);
            // The image size is read inside TaskExecutor.executeTimed, and the view is updated
            // through runOnUiThread. The aspect ratio is width over height, so an image 750 wide
            // and 1500 high gives 0.5. A null size leaves draweeView3 untouched.
            TaskExecutor.executeTimed(new Runnable() {

                @Override
                public void run() {
                    final int[] size = ImageUtils.getImageSize(pageInfo.info.imageIntro);
                    if (size != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                float ratio = (float)size[0] / (float)size[1];
                                binding.draweeView3.setAspectRatio(ratio);
                                ImageUtils.displayPlaceholderRounded(binding.draweeView3, pageInfo.info.imageIntro);
                                binding.draweeView3.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            });
        } else {
            binding.draweeView3.setVisibility(View.GONE);
        }

        if (pageInfo.info.typeList.isEmpty()) {
            binding.linearLayout2.setVisibility(View.GONE);
        } else {
            View tags = findViewById(R.id.tags);
            ViewHelper.bindTags(pageInfo.info.typeList, tags);
            binding.linearLayout2.setVisibility(View.VISIBLE);
        }

        // The program tab keeps its plain title when the count is 0. The comment tab is retitled
        // for any count from 0 up, for example "评论（0）".
        if (pageInfo.info.programNum > 0) {
            tabMenu.setTabTitle(0, "节目（" + pageInfo.info.programNum + "）");
        }
        if (pageInfo.info.commentNum >= 0) {
            tabMenu.setTabTitle(1, "评论（" + pageInfo.info.commentNum + "）");
        }

        refreshPriceView();//更新付费信息
        loadPlayRecord();//加载播放记录
        // The play-all handler uses programAdapter, which is assigned further down this method, so
        // it depends on the click arriving after binding has finished.
        programPage.findViewById(R.id.play_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageInfo.info.type == 0) {
                    //上报 事件
                    EventTracker.onEvent("radio_album_click_play_all");
                }else if(pageInfo.info.type == 1){
                    //上报 事件
                    EventTracker.onEvent("course_album_click_paly_all");
                }else if(pageInfo.info.type == 2){
                    //上报 事件
                    EventTracker.onEvent("book_album_click_paly_all");
                }

                // When the first item needs buying, the purchase dialog opens and nothing plays.
                // Otherwise the earliest episode plays: the last adapter item when the list is
                // reversed, and the first item when it is not.
                if (programAdapter.getCount() > 0) {
                    //popup buy dialog
                    if (PurchaseDialogHelper.checkNeedsPurchase(pageInfo.info, programAdapter.getItem(0))) {
                        try {
                            programAdapter.buyHelper.showPurchase(self, programAdapter.getItem(0),pageInfo.vip.isSvip());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                    ProgramBean program = descending ? programAdapter.getItem(programAdapter.getCount() - 1) : programAdapter.getItem(0);
                    JumpUtil.toProgramPlay(self, pageInfo.info.id, program, null, 0, false);
                    programAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show("暂无节目");
                }
            }
        });

        sortIcon = programPage.findViewById(R.id.sort_icon);
        programPage.findViewById(R.id.sort_lay).setOnClickListener(new View.OnClickListener() {//正序倒序
            @Override
            public void onClick(View v) {
                if (pageInfo.info.type == 0) {
                    //上报 事件
                    EventTracker.onEvent("radio_album_click_sort");
                }else if(pageInfo.info.type == 1){
                    //上报 事件
                    EventTracker.onEvent("course_album_click_sort");
                }else if(pageInfo.info.type == 2){
                    //上报 事件
                    EventTracker.onEvent("book_album_click_sort");
                }

                // Each toggle flips descending and saves sort type 1 (reversed) or 0 for this
                // album. It then reverses the adapter data and the ranges in place and returns to
                // the top.
                if (descending) {
                    sortIcon.setImageResource(R.drawable.zhengxu_icon);
                    descending = false;
                    LocalDbManager.updateSpecialPlayHistorySortType(pageInfo.info.id, 0);
                } else {
                    sortIcon.setImageResource(R.drawable.daoxu_icon);
                    descending = true;
                    LocalDbManager.updateSpecialPlayHistorySortType(pageInfo.info.id, 1);
                }
                Collections.reverse(programAdapter.mData); // 反转
                programAdapter.notifyDataSetChanged();
                programList.scrollToPosition(0);
                playPosition = 0;
                Collections.reverse(worksRanges);
                // Dropping the dialog makes the next tap build a new one from the ranges just
                // reversed.
                selectDialog = null;
            }
        });
        // Splits the list into blocks of 30. With 65 items, i = 1 gives [1,30] because 31 ≤ 66, i
        // = 31 gives [31,60], and i = 61 fails the test because 91 > 66, so it gives [61,65]. With
        // exactly 60 items the loop ends after [31,60]. An empty list yields no ranges.
        worksRanges.clear();
        for (int i = 1; i < pageInfo.list.size() + 1; ) {
            // Ranges are rebuilt from an empty list, so each call of this method yields one set.
            if ((i + 30) <= pageInfo.list.size() + 1) {
                // 小于等于
                worksRanges.add(new SelectWorksBean(i, i + 30 - 1));
            } else {
                // 大于
                worksRanges.add(new SelectWorksBean(i, pageInfo.list.size()));
            }
            i += 30;
        }
        // descending was set by loadPlayRecord just above, so this block must come after that
        // call. A list whose order is 1 is treated as arriving reversed, so afterwards
        // pageInfo.list runs backwards exactly when descending is true.
        if (descending) {
            Collections.reverse(worksRanges);
            if (pageInfo.order != 1)
                Collections.reverse(pageInfo.list);
            sortIcon.setImageResource(R.drawable.daoxu_icon);
        } else {
            if (pageInfo.order == 1)
                Collections.reverse(pageInfo.list);
            sortIcon.setImageResource(R.drawable.zhengxu_icon);
        }
        // The dialog is built from worksRanges on the first tap and reshown on later taps. Its
        // select listener is replaced on every tap.
        programPage.findViewById(R.id.selected_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageInfo.info.type == 0) {
                    //上报 事件
                    EventTracker.onEvent("radio_album_click_selected");
                }else if(pageInfo.info.type == 1){
                    //上报 事件
                    EventTracker.onEvent("course_album_click_selected");
                }else if(pageInfo.info.type == 2){
                    //上报 事件
                    EventTracker.onEvent("book_album_click_selected");
                }
                if (selectDialog == null) {
                    selectDialog = new WorksSelectDialog(SpecialPageActivity.this,true);
                    selectDialog.setWorks(worksRanges);
                } else {
                    selectDialog.show();
                }
                selectDialog.setSelectListener(new WorksSelectDialog.SelectListener() {
                    @Override
                    public void onSelect(int i, int position) {
                        if (descending) {
                            // worksRanges.get(0) is the last block once the ranges are reversed.
                            // With 65 items it is [61,65], so size = 30 - 65 % 30 = 25. When the
                            // count is a multiple of 30, such as 60, size is 30.
                            int size = 30 - worksRanges.get(0).endWorks % 30;
                            if (position == 0) {//第一集
                                programList.scrollToPosition(0);
                                playPosition = 0;
                            } else {
                                // Continuing the 65-item example, choosing position 1 scrolls to
                                // 1*30+6-25 = 11 when playPosition is at or before 31, and to
                                // 1*30+1-25 = 6 otherwise. playPosition becomes that target.
                                if (playPosition <= position * 30 + 1) {//往下
                                    programList.scrollToPosition(position * 30 + 6 - size);
                                    playPosition = position * 30 + 6 - size;
                                } else {//往上
                                    programList.scrollToPosition(position * 30 + 1 - size);
                                    playPosition = position * 30 + 1 - size;
                                }
                            }
                        } else {
                            if (position == 0) {//第一集
                                programList.scrollToPosition(0);
                                playPosition = 0;
                            } else {
                                // In ascending order, position 2 scrolls to 66 when moving down or
                                // 61 when moving up, but playPosition is always set to 61.
                                if (playPosition <= position * 30 + 1) {//往下
                                    programList.scrollToPosition(position * 30 + 6);
                                } else {//往上
                                    programList.scrollToPosition(position * 30 + 1);
                                }
                                playPosition = position * 30 + 1;
                            }
                        }
                    }
                });
            }
        });


        // Purchase results arrive here. pos 1 redraws the album price. Any pos other than 0 and 1
        // fetches the page again to refresh per-program bought flags. pos 0 and pos 1 also just
        // refresh the list.
        programAdapter = new SpecialProgramAdapter(self, pageInfo.info, pageInfo.vip.isSvip(), new PurchaseDialogHelper.BuyResultListener() {
            @Override
            public void onBought(int pos) {
                if (pos == 1) {
                    refreshPriceView();
                }
                if (pos != 0 && pos != 1) {
                    //刷新为已购状态
                    new AsyncLoadTask(self, false) {

                        @Override
                        public Object loadData() {
                            return repository.getSpecialPage(contentId);
                        }

                        @Override
                        public void loadOK(View v, Object data) {
                            try {
                                SpecialPageInfo temp = (SpecialPageInfo) data;
                                // Flags are matched by program id and the inner loop stops at the
                                // first match. Programs missing from the fresh list keep their old
                                // flags.
                                for (ProgramBean bean : pageInfo.list) {
                                    for (ProgramBean curBean : temp.list) {
                                        if (bean.id == curBean.id) {
                                            bean.isPay = curBean.isPay;
                                            bean.isBuy = curBean.isBuy;
                                            break;
                                        }
                                    }
                                }
                                programAdapter.notifyDataSetChanged();
                                // The player's own playList is updated the same way, when it
                                // exists, so the player sees the new bought state of programs it
                                // already holds.
                                List<ProgramBean> playingList = ProgramPlayer.getInstance().playList;
                                if (playingList != null) {
                                    for (ProgramBean bean : playingList) {
                                        for (ProgramBean curBean : temp.list) {
                                            if (bean.id == curBean.id) {
                                                bean.isPay = curBean.isPay;
                                                bean.isBuy = curBean.isBuy;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    };
                } else {
                    programAdapter.notifyDataSetChanged();
                }
            }
        });

        // The adapter is rebuilt on every load and then scrolled to the position restored from
        // play history.
        programList.setAdapter(programAdapter);
        programAdapter.loadData(pageInfo.list);
        programList.scrollToPosition(playPosition);

        // With a young-mode password set, the first-comment view is hidden and no comment
        // controller is made. That is the case the null checks in onFinishRequest,
        // dispatchTouchEvent and onEvent allow for.
        if (!YoungModeManager.hasPassword()) {
            if (commentHelper == null) {
                commentHelper = new CommentInputController();
                // Posting and deleting a comment both end in refreshComments, so the first-comment
                // block is fetched again after either. Posting also logs an event for album types
                // 1 and 2.
                commentHelper.bindView(self, null, showComment, new CommentPostedListener() {
                    @Override
                    public void onCommentPosted(CommentBean bean) {
                        onComment(bean);
                    }

                    public void onComment(CommentBean bean) {
                        if (pageInfo.info.type == 1) {
                            //上报 事件
                            EventTracker.onEvent("course_album_click_comment");
                        }else if(pageInfo.info.type == 2){
                            //上报 事件
                            EventTracker.onEvent("book_album_click_comment");
                        }
                        refreshComments();
                    }

                    @Override
                    public void onCommentDeleted(CommentBean bean) {
                        onReply(bean);
                    }

                    public void onReply(CommentBean bean) {
                        refreshComments();
                    }
                }, pageInfo.info.uid, 3,
                        pageInfo.info.type, pageInfo.info.id, 0L,
                        pageInfo.info.praiseNum, pageInfo.info.isPraise,
                        pageInfo.info.collectNum, pageInfo.info.isCollect);

                // Each progress callback logs the share event. Only status 1 also reports the
                // share result, passing contentId and the progress value.
                commentHelper.bindShare(self, new ProgressListener() {
                    @Override
                    public void onProgressChanged(final int progress, int status) {//上报 事件
                        EventTracker.onEvent("radio_album_click_share");
                        if (status == 1) {
                            TaskExecutor.executeTimed(new Runnable() {
                                @Override
                                public void run() {
                                    ExposureManager.getInstance().getShareResult(
                                            4,contentId, progress);
                                }
                            });
                        }
                    }
                }, pageInfo.shareInfo, 3,
                        pageInfo.info.id);
            } else {//已创建过，刷新收藏状态
                // On a reload the existing controller is kept, and only its like count and state
                // are reset from the fresh collectNum and isCollect.
                commentHelper.setLikeCount(pageInfo.info.collectNum, pageInfo.info.isCollect);
            }


            // Fills the "first" view in the comment page from pageInfo.commentInfo.
            // refreshComments repeats this after fetching new comments.
            ViewHelper.bindMainComment(self, 1, commentView.findViewById(R.id.first),
                    commentHelper, pageInfo.commentInfo, 3,
                    pageInfo.info.type, contentId);
        } else {
            findViewById(R.id.first).setVisibility(View.GONE);
        }

        // Called only once binding has finished. onSpecialChanged, onProgramBoughtCallback and
        // onResume all go through tryAcquireExit before touching programAdapter or pageInfo.
        compareAndSetExit(false, true);
    }

    /**
     * A missing or zero "id" extra shows a toast and returns false. "is_comment" defaults to
     * false.
     */
    @Override
    public boolean isIntentValid(Intent intent) {
        contentId = intent.getLongExtra("id", 0);
        if(contentId ==0){
            ToastUtil.show("未获取专辑id");
            return false;
        }
        showComment = intent.getBooleanExtra("is_comment", false);
        return true;
    }

    /**
     * Runs before any data exists. It only finds views, wires the scroll listener, the bottom
     * sheet and the two-page pager; onDataLoaded fills them later.
     */
    @Override
    public void onInitData() {
        setTitleBarText("专辑");
        sheetContainer = findViewById(R.id.sheet_container);

        // Title changes happen only when the scroll crosses 30dp, one way or the other, so
        // scrolling within one side does not lay the title out again. The background alpha follows
        // every scroll: 15dp of a 30dp threshold gives 0.5.
        binding.scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int maxY = DensityUtil.dp(30);

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int endY = maxY;
                if (oldScrollY < endY && scrollY>=endY) {
                    setTitleText(pageInfo.info.title);//向上滑动
                    //系统title吸顶
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.textView10.getLayoutParams();
                    params.setMargins(DensityUtil.dp(78),0, DensityUtil.dp(53),0);
                    binding.textView10.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    binding.textView10.setLayoutParams(params);
                    //封面和吸顶收藏情况
                    binding.draweeView4.setVisibility(View.VISIBLE);
                    binding.imageView1.setVisibility(View.VISIBLE);
                    headerCollapsed = true;
                } else if (oldScrollY >= endY && scrollY<endY) {
                    //系统title
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.textView10.getLayoutParams();
                    params.setMargins(DensityUtil.dp(53),0, DensityUtil.dp(53),0);
                    binding.textView10.setGravity(Gravity.CENTER);
                    binding.textView10.setLayoutParams(params);
                    //原始状态
                    backIcon.setImageResource(R.drawable.page_header_back_icon);
                    setTitleText("专辑");
                    setTitleColor(Color.WHITE);
                    //封面和吸顶收藏情况
                    binding.draweeView4.setVisibility(View.INVISIBLE);
                    binding.imageView1.setVisibility(View.INVISIBLE);
                    headerCollapsed = false;
                }
                titleBackground.setAlpha((float)scrollY / maxY);
            }
        });

        // sheetContainer must already be assigned (above) before setupBottomSheet wraps it in the
        // behavior.
        titleBackground = findViewById(R.id.title_bg);
        backIcon = (ImageView) findViewById(R.id.back);
        setupBottomSheet();

        tabMenu = (HorizontalMenuView) findViewById(R.id.tab_menu);
        buyBar = findViewById(R.id.buy);
        viewPager = (MyViewPager) findViewById(R.id.view_pager);

        List<View> pageList = new ArrayList<>();
        programPage = View.inflate(self, R.layout.program_buy_page, null);
        payLayout = programPage.findViewById(R.id.layout);

        priceText = (TextView) programPage.findViewById(R.id.price);
        priceUnitText = (TextView) programPage.findViewById(R.id.price_unit);
        oldPriceText = (TextView) programPage.findViewById(R.id.old_price);
        // setFlags replaces all paint flags, so the old price is drawn anti-aliased with a
        // strike-through and nothing else.
        oldPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        buyButton = (TextView) programPage.findViewById(R.id.button);

        programList = (XRecyclerView) programPage.findViewById(R.id.list);
        LayoutManagers.createHorizontalLayoutManager(programList, true);
        programList.setPullRefreshEnabled(false);

        commentView = View.inflate(self, R.layout.program_comment_page, null);
        // Visible exactly while the comment tab is selected. onFinishRequest uses that to collapse
        // the comment input instead of closing the page.
        commentMask = findViewById(R.id.comment_mask);

        pageList.add(programPage);
        pageList.add(commentView);
        // The page order, programs then comments, matches the two tab titles and the tab indexes 0
        // and 1 used by setTabTitle in onDataLoaded.
        viewPager.setAdapter(new MyPagerAdapter(pageList));
        tabMenu.setTabs(Arrays.asList("节目", "评论"));//TabBar两个按钮
        tabMenu.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {//节目-评论选择
            @Override
            public void onPageSelected(int position) {
                final View page = viewPager.getChildAt(position);
                // Posting defers the sheet's scroll target switch until the pager has handled the
                // page change.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        bottomSheet.scrollToChild(page);
                    }
                });

                // A tab can be selected before the page has loaded, so events are logged only once
                // pageInfo.info exists. The mask is changed only inside this check.
                if(pageInfo!=null && pageInfo.info!=null){
                    if (position == 0) {
                        if (pageInfo.info.type == 0) {
                            //上报 事件
                            EventTracker.onEvent("radio_album_click_introduction_list");
                        }else if(pageInfo.info.type == 1){
                            //上报 事件
                            EventTracker.onEvent("book_album_click_introduction_list");
                        }else if(pageInfo.info.type == 2){
                            //上报 事件
                            EventTracker.onEvent("course_album_click_introduction_list");
                        }

                        commentMask.setVisibility(View.GONE);
                    } else {
                        commentMask.setVisibility(View.VISIBLE);

                        if (pageInfo.info.type == 0) {
                            //上报 事件
                            EventTracker.onEvent("radio_album_click_program_list");
                        }else if(pageInfo.info.type == 1){
                            //上报 事件
                            EventTracker.onEvent("book_album_click_program_list");
                        }else if(pageInfo.info.type == 2){
                            //上报 事件
                            EventTracker.onEvent("course_album_click_program_list");
                        }
                    }
                }
            }
        });
    }

    /**
     * A back or finish request while the comment tab is showing collapses the comment input
     * instead. Without a comment controller it behaves as the base class does.
     */
    @Override
    public void onFinishRequest(boolean finish) {
        if (commentMask.getVisibility() == View.VISIBLE && commentHelper != null) {
            commentHelper.tryCollapse(self, true);
        } else {
            super.onFinishRequest(finish);
        }
    }

    /**
     * Every touch reaches the comment controller first and is then dispatched normally, so views
     * still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (commentHelper != null) {
            commentHelper.onTouchOutside(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Adds the player listener that onCleanUp removes and starts the page load. The string is the
     * message passed along for a load that fails.
     */
    @Override
    public void onInitListener() {
        ProgramPlayer.getInstance().addProgressListener(this);
        loadDataWithParams(null, false, 0, "内容已被删除");
    }

    /**
     * A null or failed page is returned as is, without the cover work. The palette color arrives
     * in a callback, so it is applied through runOnUiThread to the scroll view and the title bar
     * background.
     */
    @Override
    public Object loadDataInBackground() {

        pageInfo = repository.getSpecialPage(contentId);

        if (pageInfo == null || !pageInfo.isOK()) {
            return pageInfo;
        }

        //获取专辑封面的颜色
        Bitmap bitmap = ImageUtils.getBitmapScaled(pageInfo.info.cover);
        if (bitmap != null) {
            ImageUtils.extractPaletteColor(bitmap, new ImageUtils.ColorCallback() {
                @Override
                public void onColor(final int color) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.scrollView.setBackgroundColor(color);
                            titleBackground.setBackgroundColor(color);
                        }
                    });
                }
            });
        }
        return pageInfo;
    }

    /**
     * Fetches the first comments for this album, replaces pageInfo.commentInfo and binds the
     * first-comment view again.
     */
    private void refreshComments() {
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                return CommentApi.getInstance().fetchMainComment(3, contentId);
            }

            @Override
            public void loadOK(View v, Object data) {
                pageInfo.commentInfo = (MainCommentBean) data;
                ViewHelper.bindMainComment(self, 1, findViewById(R.id.first),
                        commentHelper, pageInfo.commentInfo, 3,
                        pageInfo.info.type, contentId);
            }
        };
    }

    /**
     * An album of type 2 with payType 0 never shows the discount bar. Otherwise the bar appears
     * only when svipDiscount is non-empty. SVIP members see "已享优惠" with no icon, and everyone else
     * sees "成为SVIP" with an icon that opens the SVIP center.
     */
    private void refreshSvipDiscount() {
        if(pageInfo.info.type == 2 &&
                pageInfo.info.payType == 0){
            binding.relativeLayout.setVisibility(View.GONE);
        }else if (!TextUtils.isEmpty(pageInfo.info.svipDiscount)) {
            binding.textView8.setText(pageInfo.info.svipDiscount);

            //成为SVIP
            if (pageInfo.vip.isSvip()) {
                binding.textView7.setText("已享优惠");
                binding.textView7.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                binding.textView7.setText("成为SVIP");
                binding.textView7.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.v_icon, 0);
                binding.textView7.setVisibility(View.VISIBLE);
                binding.textView7.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EventTracker.onEvent("enter_svip_center_page", "from", "购买专辑");
                        self.startActivity(new Intent(self, SvipCenterActivity.class));
                    }

                });
            }

            binding.relativeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.relativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * && binds tighter than ||, so the pay area is shown for payType 1 when the album is not yet
     * bought, and for payType 2 always. svipDisplay is 1 only when there is discount text and the
     * user is SVIP.
     */
    private void refreshPriceView() {
        if (pageInfo.info.payType == 1 && !pageInfo.info.isBuy ||
                pageInfo.info.payType == 2) {
            int svipDisplay = (!TextUtils.isEmpty(pageInfo.info.svipDiscount) && pageInfo.vip.isSvip())?1:0;

            if(pageInfo.info.payType == 1){
                payLayout.setVisibility(View.VISIBLE);
                buyBar.setVisibility(View.GONE);
                if (pageInfo.info.isTimeFree) {//若限时免费
                    priceText.setText("0");
                    priceUnitText.setText("限时免费");
                    priceUnitText.setVisibility(View.VISIBLE);
                    buyButton.setVisibility(View.GONE);
                } else {
                    //加载 VIP/非VIP 总价格信息数据
                    buyButton.setVisibility(View.GONE);
                    if(svipDisplay != 0){
                        priceText.setText(pageInfo.info.priceSvip);
                    }else{
                        priceText.setText(pageInfo.info.price);
                    }
                    buyButton.setVisibility(View.VISIBLE);
                    // The listener is attached on every refresh, replacing the previous one. It
                    // runs the same login check as follow and collect before opening the purchase
                    // for the first program.
                    buyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (pageInfo.info.type == 0) {
                                //上报 事件
                                EventTracker.onEvent("radio_album_click_buy_all");
                            }else if(pageInfo.info.type == 1){
                                //上报 事件
                                EventTracker.onEvent("course_album_click_buy");
                            }else if(pageInfo.info.type == 2){
                                //上报 事件
                                EventTracker.onEvent("book_album_click_buy");
                            }
                            // 上报行为记录
                            Map<String, String> map = new HashMap<>();
                            map.put("from", "专辑页_购买");
                            try {
                                map.put("content_id", pageInfo.info.id + "");
                            } catch (Exception e) {
                            }
                            if (handleLoginPageClick(v, null, null, map)) {
                                return;
                            }

                            try {
                                programAdapter.buyHelper.showPurchase(self, programAdapter.getItem(0),pageInfo.vip.isSvip());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                // The struck-through price falls back to the normal price when priceOld is empty.
                // So a SVIP user with no priceOld sees priceSvip as the price and the normal price
                // struck through.
                if(!TextUtils.isEmpty(pageInfo.info.priceOld) || svipDisplay != 0) {//不为空 或者 svip优惠
                    //加载 划线价
                    oldPriceText.setText(!TextUtils.isEmpty(pageInfo.info.priceOld)?pageInfo.info.priceOld:pageInfo.info.price);
                    oldPriceText.setVisibility(View.VISIBLE);
                }else{
                    oldPriceText.setVisibility(View.GONE);
                }
            }else{//单买
                // payType 2 prices each episode: the SVIP per-episode price when svipDisplay is 1,
                // otherwise priceSingle, followed by "金币/节".
                priceUnitText.setVisibility(View.VISIBLE);

                if (pageInfo.info.isTimeFree) {//若限时免费
                    priceText.setText("0");
                    priceUnitText.setText("限时免费");
                    buyButton.setVisibility(View.GONE);
                }else if(svipDisplay != 0){
                    //加载 SVIP - 分集
                    priceUnitText.setText(pageInfo.info.priceSingleSvip+"金币/节");
                }else{
                    //加载 - 原价 分集
                    priceUnitText.setText(pageInfo.info.priceSingle+"金币/节");
                }
            }
        }
        else {
            //隐藏购买层
            payLayout.setVisibility(View.GONE);
            // Albums that need no purchase get the bottom buy bar instead of the pay area. Only an
            // unbought album of type 2 shows the "免费" label.
            buyBar.setVisibility(View.VISIBLE);

            if(pageInfo.info.type == 2
                    && !pageInfo.info.isBuy){
                priceUnitText.setText("免费");
                priceUnitText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Albums whose payType is neither 1 nor 2 never fetch anything here. While a fetch is pending,
     * further calls return at once until loadEnd clears loading.
     */
    private synchronized void reloadPurchase() {
        if (pageInfo.info.payType != 1 && pageInfo.info.payType != 2
                || loading)
            return;
        loading = true;
        new AsyncLoadTask(self, false) {

            @Override
            public Object loadData() {
                return repository.getSpecialPage(contentId);
            }

            @Override
            public void loadEnd(View v, Object data) {
                loading = false;
            }

            @Override
            public void loadOK(View v, Object data) {
                SpecialPageInfo temp = (SpecialPageInfo) data;
                pageInfo.info.isTimeFree = temp.info.isTimeFree;
                pageInfo.info.svipDiscount = temp.info.svipDiscount;

                // Only fields of the album's payType are copied: album-level bought state and
                // prices for payType 1, and per-episode prices plus per-program bought flags for
                // payType 2. The rest of pageInfo stays as loaded.
                if(pageInfo.info.payType == 1){//单笔
                    pageInfo.info.isBuy = temp.info.isBuy;
                    // 划线价
                    pageInfo.info.priceOld = temp.info.priceOld;
                    pageInfo.info.price = temp.info.price;
                    pageInfo.info.priceSvip = temp.info.priceSvip;
                }else if(pageInfo.info.payType == 2){
                    pageInfo.info.priceSingleOld = temp.info.priceSingleOld;
                    pageInfo.info.priceSingle = temp.info.priceSingle;
                    pageInfo.info.priceSingleSvip = temp.info.priceSingleSvip;

                    for (ProgramBean bean : pageInfo.list) {
                        for (ProgramBean curBean : temp.list) {
                            if (bean.id == curBean.id) {
                                bean.isPay = curBean.isPay;
                                bean.isBuy = curBean.isBuy;
                                break;
                            }
                        }
                    }
                }

                // The SVIP state is pushed to pageInfo, to the shared player and, once the adapter
                // exists, to the adapter, so all three draw the same prices.
                pageInfo.vip.svipType = temp.vip.svipType;
                ProgramPlayer.getInstance().isSvip = temp.vip.isSvip();
                refreshPriceView();
                refreshSvipDiscount();
                if (programAdapter != null) {
                    // 更新到adapter
                    programAdapter.setSvip(pageInfo.vip.isSvip());
                }
            }

        };
    }

    /**
     * Only changes to this album count, and only after binding has finished. runOnUiThread makes
     * the adapter refresh run on the main thread whatever thread the player calls from.
     */
    @Override
    public void onSpecialChanged(long id, long playingProgramId) {
        if (id != contentId || !tryAcquireExit()) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                programAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Only SVIP purchases within this album trigger a refresh of prices and bought flags. Any
     * other purchase is ignored here.
     */
    @Override
    public void onProgramBoughtCallback(long specialId, long programId, boolean svip) {
        if (specialId != contentId)
            return;

        if (!svip) {
            return;
        }

        if (tryAcquireExit()) {
            reloadPurchase();
        }
    }

    /**
     * Cancelled results are ignored. Request code 1 is the comment screen, and a successful result
     * fetches the comments again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case 1://comment
                refreshComments();
                break;

        }
    }

    /**
     * Must run before the sort setup in onDataLoaded, because it decides descending. Without a
     * saved record, a new one is stored using the server order. With one, the matching program is
     * flagged as last played and its list index becomes playPosition. If ids repeat, the last
     * match wins.
     */
    private void loadPlayRecord() {
        if (pageInfo.list.isNoDate())
            return;

        playRecord = LocalDbManager.getSpecialPlayHistory(pageInfo.info.id);

        if (playRecord == null) {
            playRecord = new SpecialPlayHistoryInfo();
            playRecord.specialId = pageInfo.info.id;
            playRecord.sortType = pageInfo.order;
            playRecord.programId = 0;
            playRecord.playTms = 0;
            descending = pageInfo.order == 1;
            LocalDbManager.saveSpecialPlayHistory(playRecord);
        } else {
            for (int i = 0; i < pageInfo.list.size(); i++) {
                if (playRecord.programId == pageInfo.list.get(i).id) {
                    pageInfo.list.get(i).isLastPlay = true;
                    playPosition = i;
                }
            }
            descending = playRecord.sortType == 1;
        }

    }

    /**
     * With a 2000px screen, 3x density (44dp = 132px), a 60px status bar and a 120px navigation
     * bar, maxSheetHeight is 2000 - 132 - 60 - 120 = 1688.
     */
    private void setupBottomSheet() {
        bottomSheet = MyBottomSheetBehavior.from(sheetContainer);
        int navBarHeight = DensityUtil.getNavBarHeight(self);
        maxSheetHeight = DensityUtil.getScreenHeight(self) - DensityUtil.dp(44) - DensityUtil.statusBarHeight;
        if (navBarHeight > 0 && DensityUtil.hasNavBar(self))
            maxSheetHeight -= DensityUtil.getRealNavBarHeight(self);

        bottomSheet.addBottomSheetCallback(new MyBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The peek height is forced to 150dp on the first slide and stays there
                // afterwards.
                if (SpecialPageActivity.this.bottomSheet.getPeekHeight() != DensityUtil.dp(150)) {
                    SpecialPageActivity.this.bottomSheet.setPeekHeight(DensityUtil.dp(150));
                }

                if(!headerCollapsed){
                    // The threshold uses integer division: with 1688 it is 422 + 211 = 633. At or
                    // below it the title bar takes its collapsed look, and above it the expanded
                    // look returns.
                    if(slideOffset <= maxSheetHeight/4+maxSheetHeight/8){
                        setTitleText(pageInfo.info.title);//向上滑动
                        //系统title吸顶
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.textView10.getLayoutParams();
                        params.setMargins(DensityUtil.dp(78),0, DensityUtil.dp(53),0);
                        binding.textView10.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        binding.textView10.setLayoutParams(params);
                        //封面和吸顶收藏情况
                        binding.draweeView4.setVisibility(View.VISIBLE);
                        binding.imageView1.setVisibility(View.VISIBLE);
                    }else{
                        //系统title
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.textView10.getLayoutParams();
                        params.setMargins(DensityUtil.dp(53),0, DensityUtil.dp(53),0);
                        binding.textView10.setGravity(Gravity.CENTER);
                        binding.textView10.setLayoutParams(params);
                        //原始状态
                        backIcon.setImageResource(R.drawable.page_header_back_icon);
                        setTitleText("专辑");
                        setTitleColor(Color.WHITE);
                        //封面和吸顶收藏情况
                        binding.draweeView4.setVisibility(View.INVISIBLE);
                        binding.imageView1.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @SuppressLint("WrongConstant")
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState, int top) {
                // Outside state 1 (dragging, per the note), a sheet at least maxSheetHeight tall
                // is clamped to that height.
                if(newState != 1) {//非拖动状态,避免冲突
                    int maxSheetHeight = SpecialPageActivity.this.maxSheetHeight;
                    ViewGroup.LayoutParams parentLayoutParams = bottomSheet.getLayoutParams();
                    // 根据情况调整bottomSheet高度
                    if (bottomSheet.getHeight() >= maxSheetHeight) {
                        parentLayoutParams.height = maxSheetHeight;
                        bottomSheet.setLayoutParams(parentLayoutParams);
                    }
                }

                // In state 2, with 1688, a top in (1266, 1688] settles with setState(4), and a top
                // of 633 or less settles with setState(3). A top in between is left alone.
                if(newState == 2){//飞舞状态
                    if(top <= maxSheetHeight && top>maxSheetHeight/4*3){
                        SpecialPageActivity.this.bottomSheet.setState(4);
                    }else if(top <= maxSheetHeight/4+maxSheetHeight/8){
                        SpecialPageActivity.this.bottomSheet.setState(3);
                    }
                }
            }
        });
    }

    /**
     * Collect taps go through the login check first. They are then ignored while a request is in
     * flight, and the request asks for the opposite of the current state.
     */
    class CollectClickListener implements View.OnClickListener {

        private boolean collecting;

        @Override
        public void onClick(View view) {
            Map<String, String> map = new HashMap<>();
            map.put("from", "专辑页_喜欢");
            try {
                map.put("content_id", pageInfo.info.id + "");
            } catch (Exception e) {
            }
            if (handleLoginPageClick(view, null, null, map)) {
                return;
            }
            if (collecting) {
                return;
            }
            collecting = true;

            final long id = pageInfo.info.id;
            final boolean collect = !pageInfo.info.isCollect;
            new CollectTask(this, self,false, collect, id);
        }
    }

    /**
     * Carries the requested state and album id, and clears the listener's flag in loadEnd, so the
     * next tap is accepted whatever the outcome.
     */
    class CollectTask extends AsyncLoadTask {
        private final CollectClickListener listener;
        private final boolean collect;
        private final long id;

        CollectTask(CollectClickListener listener, BaseActivity activity, boolean showWaiting, boolean collect, long id) {
            super(activity, showWaiting);
            this.listener = listener;
            this.collect = collect;
            this.id = id;
        }

        @Override
        public Object loadData() {
            return ActionManager.getInstance().submitCheckIn(collect, 3, id);

        }

        @Override
        public void loadEnd(View v, Object data) {
            listener.collecting = false;
        }

        @Override
        public void loadOK(View v, Object data) {
            // Only a true result changes anything: both icons, isCollect and the count, which goes
            // up or down by one (99 becomes 100 on collecting). A false result leaves the page as
            // it was.
            boolean isCollected = (Boolean) data;

            if (isCollected) {
                pageInfo.info.isCollect = collect;
                binding.imageView2.setSelected((collect));
                binding.imageView1.setSelected(collect);
                if(collect){
                    pageInfo.info.collectNum +=1;
                }else{
                    pageInfo.info.collectNum -=1;
                }
                binding.textView4.setText("收藏："+ProgramDownloader.formatCount(pageInfo.info.collectNum));
            }
        }
    }

    /**
     * Assumes an earlier load built programAdapter, whose purchase helper is reset first. The
     * fresh page replaces pageInfo, and onDataLoaded is posted to the decor view to rebind
     * everything.
     */
    @Override
    public void onReload() {
        super.onReload();
        programAdapter.buyHelper.reset();
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                pageInfo = repository.getSpecialPage(contentId);
                return pageInfo;
            }

            @Override
            public void loadOK(View v, final Object data) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        onDataLoaded(data);
                    }
                });
            }
        };
    }

    /**
     * Each resume after binding refreshes the list and fetches prices and bought flags again
     * through reloadPurchase.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (tryAcquireExit()) {
            if(programAdapter!=null){
                programAdapter.notifyDataSetChanged();
            }
            reloadPurchase();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onCleanUp.
        EventBus.getDefault().register(this);
        ensureEventBus();

        // The binding must be inflated and handed to initBindingView before onInitData or
        // onDataLoaded touch binding views.
        binding = ActivitySpecialPageBinding.inflate(getLayoutInflater());
        initBindingView(binding);

        StatusBarHelper.setup(this);
        setupStatusBar();
    }

    /**
     * Runs on the main thread. An "is_like" message carries a Boolean value, which sets the liked
     * state in the comment controller when one exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        if (eventMessage.key.equals("is_like") && commentHelper != null) {
            boolean isOpen = (boolean) eventMessage.value;
            commentHelper.setLiked(isOpen);
        }
    }
}
