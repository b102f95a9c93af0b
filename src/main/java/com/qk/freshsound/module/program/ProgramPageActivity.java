/*
 * Mirrors the program held by the shared ProgramPlayer on one screen. onCreate sets the layout and
 * onInitData binds views and listeners. onInitListener then registers the page as the player's
 * secondary callback and progress listener before applying player.pageInfo, and onCleanUp undoes
 * that registration. applyProgramInfo fills the title, covers, creator, album, intro, suggestions
 * and comments, and runs again whenever the player reports new page info. While the page is
 * resumed, handler message 0 repeats every second to refresh progress and the sleep timer. In
 * young mode the content and comments are removed and the fish entry only shows a notice.
 */
package com.qk.freshsound.module.program;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.bean.CommentBean;
import com.qk.freshsound.bean.MainCommentBean;
import com.qk.freshsound.bean.ProgramBean;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.view.ViewHelper;
import com.qk.lib.common.bean.WebBean;
import com.qk.lib.common.view.MyScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.BooleanCallback;
import unnamed.ClickReporter;
import unnamed.CommentApi;
import unnamed.CommentInputController;
import unnamed.CommentPostedListener;
import unnamed.CommonDialog;
import unnamed.DensityUtil;
import unnamed.GestureHelper;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.LayoutManagers;
import unnamed.LogUtil;
import unnamed.PlayerCallback;
import unnamed.ProfileManager;
import unnamed.ProgramDownloader;
import unnamed.ProgramPlayer;
import unnamed.ProgramRepository;
import unnamed.PurchaseDialogHelper;
import unnamed.StatusBarHelper;
import unnamed.TimeUtils;
import unnamed.ToastUtil;
import unnamed.ApiConnection;
import unnamed.UserDataManager;
import unnamed.WebNavigator;
import unnamed.YoungModeManager;

public class ProgramPageActivity extends MyActivity implements PlayerCallback, ProgramPlayer.ProgramPlayListener {

    public ImageView backButton, fishBadge;
    public SimpleDraweeView fishImage, backgroundCover, coverView, uploaderAvatar, specialCover, introImage;
    public TextView titleText, playNumText, uploaderName, currentTimeText, totalTimeText, specialTitle, specialDesc, collectButton, introText;
    public View playButton, uploaderLayout, specialLayout, introLayout, headerMask;
    // 显示章节的布局
    public RecyclerView playlistView;
    public ProgramPlaylistAdapter playlistAdapter;
    /**
     * openComment comes from the is_comment extra and is passed to commentPanel.bind. seeking is
     * true while the user drags the seek bar and stops the one-second tick from moving the thumb.
     * titleVisible is true once the page has scrolled past the 30 dp threshold, and it selects
     * dark rather than white title-bar icons.
     */
    public boolean openComment, seeking, titleVisible;
    /**
     * coverBitmap holds the blurred background made from coverUrl; applyProgramInfo reuses it when
     * the same cover URL comes back instead of blurring again.
     */
    public Bitmap coverBitmap;
    /**
     * Starts at -1, a value onPlayStateChanged does not draw, so the first reported state of 0, 1
     * or 2 passes its equality check and updates the play button.
     */
    public int playStatus = -1;
    public CommonDialog timerDialog, playlistDialog;
    public GestureHelper gestureDetector;
    public MyScrollView scrollView;
    public SeekBar progressBar;
    public ImageView playlistLoopIcon;
    public TextView playlistLoopText, timerLabel;
    public View[] timerCheckmarks;
    public TextView[] timerOptions;
    /**
     * Target of the fish entry, copied from pageInfo.active_fish in onResume and
     * onProgramInfoUpdated; taps on the fish views do nothing while it is null.
     */
    public WebBean activeFishBean;
    // 购买框管理
    public PurchaseDialogHelper buyManager;
    // 评论框管理
    public CommentInputController commentPanel;
    public RelativeLayout contentContainer;
    public String coverUrl;
    /**
     * Both come from getInstance; the page reads program, album and playlist state from player
     * rather than keeping its own copy.
     */
    public ProgramRepository apiService = ProgramRepository.getInstance();
    public ProgramPlayer player = ProgramPlayer.getInstance();

    /**
     * Static accessor that lets CollectClickListener pass this page's self reference into a new
     * CollectTask.
     */
    public static MyActivity getSelf(ProgramPageActivity activity) {
        return activity.self;
    }

    // ----------------------------------------------------------------
    //  Business helpers
    // ----------------------------------------------------------------

    @Override
    public boolean isIntentValid(Intent intent) {
        // The flag is stored before the base check, so openComment is set whatever the base class
        // decides.
        this.openComment = intent.getBooleanExtra("is_comment", false);
        return super.isIntentValid(intent);
    }

    /**
     * Chooses whether the title bar shows the download icon, both in applyProgramInfo and on
     * scroll. It returns true for a free album (payType 0) unless that album is type 2 without
     * downloadAble 1, and true for a bought type 2 album. It returns false when the player or its
     * album is missing. Example: payType 0, type 2, downloadAble 0 and isBuy true gives true
     * through the second rule; with isBuy false it gives false.
     */
    public final boolean isPlayAllowed() {
        if (player == null || player.special == null) return false;
        // 免费且可下载
        if (player.special.payType == 0
                && (player.special.type != 2 || player.special.downloadAble == 1)) return true;
        // 已购买
        if (player.special.type == 2 && player.special.isBuy) return true;
        return false;
    }

    /**
     * Binds every section of the page to pageInfo, which must have a non-null program. It runs
     * first from onInitListener and then on the UI thread for each onProgramInfoUpdated, so each
     * branch sets visibility and listeners explicitly instead of relying on a fresh layout. Being
     * synchronized, two calls cannot interleave inside it.
     */
    public final synchronized void applyProgramInfo(ProgramPageInfo pageInfo) {
        // 购买框更新
        if (buyManager == null && pageInfo.isUpdateOK) {
            // The purchase helper is created at most once per page: only after pageInfo.isUpdateOK
            // is true, only for a paid album, and only when the player's playMode is not 1. Later
            // calls reuse it.
            if (player.special != null && player.special.isPay() && player.playMode != 1) {
                buyManager = new PurchaseDialogHelper(2, player.special,
                        new PurchaseDialogHelper.BuyResultListener() {
                            @Override
                            public void onBought(int method) {
                                // Purchase methods other than 0 and 1 fetch the program page again
                                // so the playlist's isPay and isBuy flags match the server;
                                // methods 0 and 1 only redraw the list.
                                if (method != 0 && method != 1) {
                                    new AsyncLoadTask(self, false) {
                                        @Override
                                        public Object loadData() {
                                            // 重新拉取新的列表
                                            return apiService.getProgramPage(false, 0, player.specialId, pageInfo.program);
                                        }

                                        @Override
                                        public void loadOK(View currentView, Object newValue) {
                                            try {
                                                List<ProgramBean> list = ((ProgramPageInfo) newValue).list;
                                                // Copies the flags by id: each local entry takes
                                                // isPay and isBuy from the first fetched entry with
                                                // the same id, and entries missing from the fetched
                                                // list keep their old flags. Any failure, such as a
                                                // null list, is caught and only printed.
                                                for (ProgramBean localBean : player.playList) {
                                                    for (ProgramBean remoteBean : list) {
                                                        if (localBean.id == remoteBean.id) {
                                                            // 更新是否购买成功
                                                            localBean.isPay = remoteBean.isPay;
                                                            localBean.isBuy = remoteBean.isBuy;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (playlistAdapter != null) playlistAdapter.notifyDataSetChanged();
                                                LogUtil.debug(tag2, "BuyResultListener update program list");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    };
                                } else {
                                    if (playlistAdapter != null) {
                                        playlistAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                );
                ProgramBean targetProgram = pageInfo.program;
                // There is no purchase prompt for the viewer's own program. Otherwise the prompt
                // opens when the program needs buying and either no user-data refresh is pending
                // or the player's automatic purchase has failed.
                if (MyInfo.getUid() != targetProgram.uid) {
                    if (buyManager.needsPurchase(targetProgram)) {
                        if (!UserDataManager.getInstance().pendingRefresh || player.autoBuyFailed) {
                            buyManager.showPurchase(self, pageInfo.program, pageInfo.vip.isSvip());
                        }
                    }
                }
            }
        }
        // The adapter is null until the playlist dialog has been opened once; after that it is
        // redrawn on every apply so it reflects the new page info.
        if (playlistAdapter != null) playlistAdapter.notifyDataSetChanged();
        // 标题更新
        String titleStr = pageInfo.program.title;
        // An empty title puts the default text in the bar and blanks the header. A real title
        // always goes into the header, but reaches the bar only while titleVisible is true, which
        // matches what the scroll listener sets.
        if (TextUtils.isEmpty(titleStr)) {
            setTitleText("节目");
            titleText.setText("");
        } else {
            setTitleText(titleVisible ? titleStr : "节目");
            titleText.setText(titleStr);
        }
        // In young mode the title bar keeps the help icon set in onInitData. Otherwise the
        // download icon is shown when isPlayAllowed, dark on a scrolled header and white over the
        // cover, and is cleared when not allowed.
        if (!YoungModeManager.hasPassword()) {
            if (isPlayAllowed()) {
                setTitleRight(titleVisible ? R.drawable.purchase : R.drawable.purchase_white);
            } else {
                setTitleRight(null);
            }
        }
        String coverPath = pageInfo.program.cover;
        // The foreground cover is requested even for an empty path; the empty branch below then
        // clears both cover controllers and the blurred background.
        ImageUtils.displayPlaceholderRounded(coverView, coverPath);
        if (TextUtils.isEmpty(coverPath)) {
            backgroundCover.setImageBitmap(null);
            backgroundCover.setController(null);
            coverView.setController(null);
        } else {
            // The cached blur is reused only when it was made from this same URL and is ready.
            // Otherwise coverUrl is updated first and the old bitmap dropped, so a late blur of an
            // earlier cover fails the URL check in loadEnd.
            if (coverUrl != null && coverUrl.equals(coverPath) && coverBitmap != null) {
                backgroundCover.setImageBitmap(coverBitmap);
            } else {
                coverUrl = pageInfo.program.cover;
                coverBitmap = null;
                new AsyncLoadTask(self, false) {
                    @Override
                    public Object loadData() {
                        return ImageUtils.blurBitmap(ImageUtils.getBitmapScaled(coverPath), 25);
                    }

                    @Override
                    public void loadOK(View currentView, Object newValue) {
                    }

                    @Override
                    public void loadEnd(View currentView, Object newValue) {
                        // All handling sits in loadEnd, and loadOK is left empty. A non-null
                        // bitmap is cached and shown, while a null result falls back to loading
                        // the plain cover center-cropped. Nothing happens if coverUrl has since
                        // moved on to another cover.
                        if (coverUrl != null && coverUrl.equals(coverPath)) {
                            if (newValue != null) {
                                coverBitmap = (Bitmap) newValue;
                                backgroundCover.setImageBitmap(coverBitmap);
                            } else {
                                ImageUtils.displayCenterCrop(backgroundCover, coverPath);
                            }
                        }
                    }
                };
            }
        }
        // 创作者更新
        if (pageInfo.program.uid > 0 && !TextUtils.isEmpty(pageInfo.program.name) &&
                !TextUtils.isEmpty(pageInfo.program.head)) {
            // The creator row appears only when uid is positive and both the name and the avatar
            // URL are non-empty; tapping it opens that user's page.
            ImageUtils.displayHeadPlaceholder(uploaderAvatar, pageInfo.program.head);
            uploaderName.setText(pageInfo.program.name);
            uploaderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.jumpToUserPage(self, pageInfo.program.uid);
                }
            });
            uploaderLayout.setVisibility(View.VISIBLE);
        } else {
            uploaderLayout.setVisibility(View.GONE);
        }
        // 播放控制初始化
        onPlayStateChanged(this.player.playState);
        // onPlayStateChanged just above returns early when the state equals playStatus, so
        // repeated applies do not restart the loading spin; the progress labels are redrawn from
        // the current position each time.
        updateProgressLabels(this.player.getCurrentPosition());
        // 播放量
        playNumText.setText("播放: " + ProgramDownloader.formatCount(pageInfo.program.playNum));
        // 专辑信息
        if (pageInfo.special != null) {
            specialLayout.setVisibility(View.VISIBLE);
            specialLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpUtil.jumpToSpecial(self, pageInfo.special.id);
                }
            });
            ImageUtils.displayRoundedCorners(specialCover, pageInfo.special.cover);
            specialTitle.setText(pageInfo.special.title);
            if (!TextUtils.isEmpty(pageInfo.special.des)) {
                specialDesc.setVisibility(View.VISIBLE);
                specialDesc.setText(pageInfo.special.des);
            } else {
                specialDesc.setVisibility(View.GONE);
            }
            if (pageInfo.special.isCollect) {
                collectButton.setSelected(true);
            } else {
                collectButton.setSelected(false);
            }
            // Each apply installs a new CollectClickListener bound to this pageInfo, and its busy
            // flag starts false; CollectTask later updates isCollect and the button selection when
            // the request succeeds.
            collectButton.setOnClickListener(new CollectClickListener(this, pageInfo));
        } else {
            specialLayout.setVisibility(View.GONE);
        }
        // 节目简介
        if (TextUtils.isEmpty(pageInfo.program.imageIntro) && TextUtils.isEmpty(pageInfo.program.intro)) {
            // The intro section is hidden only when both the image and the text are empty;
            // otherwise each part is shown or hidden on its own.
            introLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(pageInfo.program.imageIntro)) {
                ImageUtils.displayCenterCrop(introImage, pageInfo.program.imageIntro);
                introImage.setVisibility(View.VISIBLE);
            } else {
                introImage.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(pageInfo.program.intro)) {
                introText.setText(pageInfo.program.intro);
                introText.setVisibility(View.VISIBLE);
            } else {
                introText.setVisibility(View.GONE);
            }
            introLayout.setVisibility(View.VISIBLE);
        }
        // 猜你喜欢
        ViewHelper.bindGuessViews(self, findViewById(R.id.program_page_guess_layout), pageInfo.guessList);
        // 详细评论
        if (!YoungModeManager.hasPassword()) {
            // The comment area is bound with content type 2 and the program's own id. Both a
            // comment click and a posted comment call loadCommentInfo, so the list is fetched
            // again.
            ViewHelper.bindMainComment(self, 1, findViewById(R.id.program_page_comment_layout), commentPanel, pageInfo.commentInfo, 2, pageInfo.program.type, pageInfo.program.id);
            ProgramBean currentProgram = pageInfo.program;
            long currentId = currentProgram.id;
            commentPanel.bind(this.self, openComment, new CommentPostedListener() {
                        @Override
                        public void onCommentClick(CommentBean comment) {
                            if (player != null && player.pageInfo != null && player.pageInfo.program != null) {
                                if (player.pageInfo.program.type == 1) {
                                    Analytics.trackEvent("course_play_page_click_comment");
                                } else if (player.pageInfo.program.type == 2) {
                                    Analytics.trackEvent("book_play_page_click_comment");
                                }
                            }
                            loadCommentInfo();
                        }

                        @Override
                        public void onCommentPosted(CommentBean bean) {
                            // 更新评论列表
                            loadCommentInfo();
                        }
                    }, currentProgram.uid, 2,
                    currentProgram.type, currentId, 0L, currentProgram.praiseNum, currentProgram.isPraise,
                    currentProgram.collectNum, currentProgram.isCollect
            );
            // Share progress is reported through a ResultCallback that carries this program's id.
            commentPanel.bindShare(self, new ResultCallback(this, currentId), pageInfo.shareInfo, 2, currentId);
            // Keeps the local collect count and flag in step with the panel's like button: true
            // adds one and sets isCollect, false subtracts one and clears it. Example: collectNum
            // 12 becomes 13 on true, then returns to 12 on false.
            commentPanel.setLikeListener(new BooleanCallback<Boolean>() {
                @Override
                public void onResult(Boolean isCollect) {
                    if (isCollect) {
                        pageInfo.program.collectNum++;
                        pageInfo.program.isCollect = true;
                    } else {
                        pageInfo.program.collectNum--;
                        pageInfo.program.isCollect = false;
                    }
                }
            });
        } else {
            // In young mode commentPanel is never created in onInitData, so the comment layout is
            // hidden instead of bound.
            findViewById(R.id.program_page_comment_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Fetches comments again for the program playing when the call starts. The id is captured in
     * idFlag so that a reply arriving after the player has moved on is dropped. Example: a request
     * for id 10 returns while the player is on 11, so loadOK compares 10 with 11 and leaves the
     * view alone.
     */
    public final void loadCommentInfo() {
        final long idFlag = player.programId;
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                return CommentApi.getInstance().fetchComments(2, idFlag);
            }

            @Override
            public void loadOK(View currentView, Object newValue) {
                if (idFlag == player.programId) {
                    player.pageInfo.commentInfo = (MainCommentBean) newValue;
                    ViewHelper.bindMainComment(self, 1, findViewById(R.id.program_page_comment_layout),
                            commentPanel, player.pageInfo.commentInfo, 2, player.pageInfo.program.type, idFlag
                    );
                }
            }
        };
    }


    // ----------------------------------------------------------------
    //  BaseActivity overrides
    // ----------------------------------------------------------------

    // --- Lifecycle ---

    @Override
    public void onInitData() {
        // Looks up every view and wires the scroll, fish and seek-bar listeners. applyProgramInfo
        // writes into the views found here, so they must be set before it runs.
        setTitleBarText("节目");
        setTitleColor(Color.WHITE);
        contentContainer = findViewById(R.id.contentContainer);
        scrollView = findViewById(R.id.program_page_scroll_layout);
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            // The 30 dp scroll threshold, in pixels; the header switches between its light and
            // dark look when the scroll offset crosses it.
            private final int maxHeight = DensityUtil.dpToPx(30.0F);

            @Override
            public void onScrollChanged(MyScrollView scrollViewParam, int x, int y, int oldX, int oldY) {
                // Acts only when the offset crosses the threshold, in either direction, not on
                // every scroll event, so the title text and icons change once per crossing.
                // Crossing downward shows the program title in black with dark icons; crossing
                // back restores the white style and the default text.
                if (oldY < maxHeight && y >= maxHeight) {
                    backButton.setImageResource(R.drawable.back);
                    titleVisible = true;
                    setTitleColor(Color.BLACK);
                    try {
                        if (player != null && player.pageInfo != null && player.pageInfo.program != null
                                && !TextUtils.isEmpty(player.pageInfo.program.title)) {
                            setTitleText(player.pageInfo.program.title);
                        } else {
                            setTitleText("节目");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setTitleText("节目");
                    }
                    if (!YoungModeManager.hasPassword()) {
                        if (isPlayAllowed()) {
                            setTitleRight(R.drawable.purchase);
                        }
                    }
                } else if (oldY >= maxHeight && y < maxHeight) {
                    backButton.setImageResource(R.drawable.back_white);
                    titleVisible = false;
                    setTitleColor(Color.WHITE);
                    setTitleText("节目");
                    if (!YoungModeManager.hasPassword()) {
                        if (isPlayAllowed()) {
                            setTitleRight(R.drawable.purchase_white);
                        }
                    }
                }
                // The mask fades in with scrolling. With a threshold of 90 px, an offset of 45
                // gives alpha 0.5, and offsets beyond the threshold give ratios above 1.
                float alpha = (float) y / (float) maxHeight;
                headerMask.setAlpha(alpha);
            }
        });
        // 标题遮罩
        headerMask = findViewById(R.id.program_page_bg_mask);
        headerMask.setAlpha(0);
        // 后退按钮
        backButton = findViewById(R.id.back_iv);
        backButton.setImageResource(R.drawable.back_white);
        // 抓鱼
        fishImage = findViewById(R.id.program_page_fish);
        fishBadge = findViewById(R.id.fish_badge_iv);
        // In young mode the fish image only shows an unavailable notice; otherwise handleClick can
        // stop the tap before activeFishBean opens.
        fishImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(self);
                    return;
                }
                if (handleClick(null, null)) return;
                if (activeFishBean != null) activeFishBean.jump(self);
            }
        });
        fishBadge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 数据统计
                if (player != null && player.pageInfo != null) {
                    if (player.pageInfo.program.type == 1) {
                        Analytics.trackEventWithParam("course_play_page_click_catch_fish_btn", "content_id", String.valueOf(player.pageInfo.program.id));
                    } else if (player.pageInfo.program.type == 2) {
                        Analytics.trackEventWithParam("book_play_page_click_catch_fish_btn", "content_id", String.valueOf(player.pageInfo.program.id));
                    }
                }
                if (YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(self);
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("from", "单集播放页_摸鱼入口");
                // The try leaves content_id out when player, pageInfo or program is null instead
                // of failing the click; the map then goes to the login check, which can end the
                // tap.
                try {
                    data.put("content_id", String.valueOf(player.pageInfo.program.id));
                } catch (Exception e) {
                    ;
                }
                if (handleLoginPageClick(null, null, null, data)) return;
                if (activeFishBean != null) activeFishBean.jump(self);
            }
        });
        // 标题
        titleVisible = false;
        // 背景图
        backgroundCover = findViewById(R.id.program_cover_bg_sdv);
        // 课程封面
        coverView = findViewById(R.id.program_page_cover_sdv);
        // 标题
        titleText = findViewById(R.id.program_page_title_tv);
        // 播放量
        playNumText = findViewById(R.id.program_page_plays_tv);
        // 主播
        uploaderLayout = findViewById(R.id.program_page_uploader_layout);
        uploaderAvatar = findViewById(R.id.creator_avatar_sdv);
        uploaderName = findViewById(R.id.creator_name_tv);
        // 进度
        currentTimeText = findViewById(R.id.current_time_tv);
        totalTimeText = findViewById(R.id.total_time_tv);
        progressBar = findViewById(R.id.progress_sb);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // While the user drags, only the labels follow the thumb; the player seeks once,
                // on release.
                if (seeking) updateProgressLabels(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the released position, redraws the labels there and clears seeking, so
                // the one-second tick moves the thumb again.
                if (player != null) {
                    player.seekTo(seekBar.getProgress());
                    updateProgressLabels(seekBar.getProgress());
                    seeking = false;
                }
            }
        });
        // 播放按钮动画
        playButton = findViewById(R.id.play_control_iv);
        // 专辑
        specialLayout = findViewById(R.id.special_layout);
        specialCover = findViewById(R.id.program_special_sdv);
        specialTitle = findViewById(R.id.special_title_tv);
        specialDesc = findViewById(R.id.special_desc_tv);
        collectButton = findViewById(R.id.collect_icon_tv);
        // 简介
        introLayout = findViewById(R.id.program_page_intro_layout);
        introImage = findViewById(R.id.program_page_intro_ig);
        introText = findViewById(R.id.program_page_intro_tv);
        // Young mode strips the page content, greys the background and shows a help icon.
        // commentPanel stays null, and onFinishRequest, dispatchTouchEvent and applyProgramInfo
        // each check for that.
        if (YoungModeManager.hasPassword()) {
            contentContainer.removeAllViews();
            contentContainer.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            setTitleRight(R.drawable.homepage_help);
        } else {
            // 评论框信息
            commentPanel = new CommentInputController();
            setTitleRight(titleVisible ? R.drawable.purchase : R.drawable.purchase_white);
        }
        // The gesture helper is given the scroll view and sees every touch in dispatchTouchEvent.
        gestureDetector = new GestureHelper(self, scrollView);
    }

    @Override
    public void onFinishRequest(boolean userClose) {
        // While a comment panel exists, the close request goes to tryCollapse and the base finish
        // is not called here; only young mode, which has no panel, finishes directly.
        if (commentPanel != null) {
            commentPanel.tryCollapse(self, true);
        } else {
            super.onFinishRequest(userClose);
        }
    }


    // --- Touch dispatching ---

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event reaches the gesture helper and the comment panel first. When handleTouch
        // returns true the event is consumed, and the views below never see it.
        boolean isUp = gestureDetector.handleTouch(event);
        if (commentPanel != null) commentPanel.onTouchOutside(event);
        if (isUp) return true;
        return super.dispatchTouchEvent(event);
    }

    // --- Player controls ---

    @Override
    public void onInitListener() {
        // Without page info from the player there is nothing to show, so the page closes before it
        // registers any callbacks.
        if (this.player.pageInfo == null) {
            ToastUtil.show("节目信息丢失");
            finish();
            return;
        }
        // Registers for player callbacks before the first apply, so state changes from this point
        // reach the page; onCleanUp removes both registrations.
        this.player.setSecondaryCallback(this);
        this.player.addProgressListener(this);
        applyProgramInfo(this.player.pageInfo);
    }

    @Override
    public void onCleanUp() {
        // Clears the secondary callback only if it still points to this page, so a newer page that
        // registered in the meantime keeps it.
        if (this.player.getPlayerCallback2() == this) this.player.setSecondaryCallback(null);
        this.player.removeProgressListener(this);
    }


    // --- Activity results ---

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results matter: request 2 reloads the profile's svip data, and request 1
        // reloads the comments.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 2:
                new AsyncLoadTask(self, "正在更新，请稍候..") {
                    @Override
                    public Object loadData() {
                        return ProfileManager.getInstance().loadSvipInfo(MyInfo.getProfile());
                    }

                    @Override
                    public void loadOK(View currentView, Object newValue) {
                        if ((boolean) newValue) {
                            try {
                                // An svipType of 2 or more counts as svip. Once the profile load
                                // reports true, the playlist is redrawn and any purchase dialogs
                                // are closed.
                                player.isSvip = MyInfo.getProfile().svipType >= 2;
                                if (playlistAdapter != null) {
                                    playlistAdapter.notifyDataSetChanged();
                                }
                                if (buyManager != null) {
                                    buyManager.dismissDialogs();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                };
                break;
            case 1:
                // 刷新评论
                loadCommentInfo();
                break;
        }
    }


    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            // Message 0 is a one-second tick. It moves the progress display while audio plays and
            // the user is not dragging, refreshes the sleep-timer label, then schedules itself
            // again. onResume starts it and onPause removes it.
            case 0:
                try {
                    if (player != null) {
                        if (player.isPlaying()) {
                            if (player.pageInfo.program != null && !seeking) {
                                updateProgressLabels(this.player.getCurrentPosition());
                            }
                        }
                        updateTimerLabels(false);
                    }
                    handler.sendEmptyMessageDelayed(0, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        handler.sendEmptyMessageDelayed(0, 1000);
        // When the page info carries a fish activity, the animated badge replaces the plain fish
        // image and the bean becomes the tap target.
        if (player != null && player.pageInfo != null && player.pageInfo.active_fish != null) {
            activeFishBean = player.pageInfo.active_fish;
            ImageUtils.setImageResourceAnimated(fishBadge, R.drawable.fish_badge);
            fishBadge.setVisibility(View.VISIBLE);
            fishImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        // Removing the pending tick stops the one-second loop until onResume starts it again.
        handler.removeMessages(0);
        super.onPause();
    }

    // ----------------------------------------------------------------
    //  XML event handlers
    // ----------------------------------------------------------------

    public void onClickNext(View view) {
        // A null next program leaves playback unchanged; onClickPre treats a null previous program
        // the same way.
        ProgramBean nextProgram = player.getNextProgram();
        if (nextProgram != null) {
            player.setPlayProgram(nextProgram);
        }
    }

    public void onClickPlay(View view) {
        player.togglePlay();
    }

    public void onClickPlaylist(View view) {
        List<ProgramBean> list = player.playList;
        // With no playlist yet, the user gets a toast and no dialog opens.
        if (list == null || list.isEmpty()) {
            ToastUtil.show("暂未获取播放列表");
            return;
        }
        try {
            // The dialog, its loop toggle and the adapter are built on the first open and reused.
            // playlistAdapter stays null until then, which is why other methods check it before
            // redrawing.
            if (playlistDialog == null) {
                playlistDialog = new CommonDialog(self, true, R.layout.layout_00dc);
                playlistDialog.setBottom(0.5F, true);
                playlistDialog.setCloseListener();
                playlistLoopIcon = playlistDialog.findViewById(R.id.loop_type_iv);
                playlistLoopText = playlistDialog.findViewById(R.id.loop_label_tv);
                View loopToggle = playlistDialog.findViewById(R.id.loop_toggle_layout);
                loopToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggleLoopMode returns the new mode: 1 shows the single-track loop label
                        // and any other value shows the loop-all label. The same mapping is
                        // applied below on every open.
                        int mode = player.toggleLoopMode();
                        if (mode == 1) {
                            playlistLoopIcon.setImageResource(R.drawable.loop_single);
                            playlistLoopText.setText("单曲循环");
                        } else {
                            playlistLoopIcon.setImageResource(R.drawable.loop);
                            playlistLoopText.setText("全部循环");
                        }
                    }
                });
                playlistView = playlistDialog.findViewById(R.id.playlist_rv);
                LayoutManagers.createHorizontalLayoutManager(playlistView, true);
                // The adapter receives buyManager as it is at the first open, which is null if no
                // purchase helper exists yet.
                playlistAdapter = new ProgramPlaylistAdapter(self, buyManager);
                playlistView.setAdapter(playlistAdapter);
                playlistAdapter.loadData(list);
            }
            if (player.getLoopMode() == 1) {
                playlistLoopIcon.setImageResource(R.drawable.loop_single);
                playlistLoopText.setText("单曲循环");
            } else {
                playlistLoopIcon.setImageResource(R.drawable.loop);
                playlistLoopText.setText("全部循环");
            }
            // Scrolls to the playing program's index, found by id; if the program is not in the
            // list, the view goes to position 0. Example: ids 5, 8 and 9 with programId 9 give
            // index 2.
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                if (player.programId == list.get(i).id) {
                    index = i;
                    break;
                }
            }
            playlistView.scrollToPosition(index);
            playlistAdapter.notifyDataSetChanged();
            playlistDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickPre(View view) {
        ProgramBean prevProgram = player.getPreviousProgram();
        if (prevProgram != null) {
            player.setPlayProgram(prevProgram);
        }
    }

    public void onClickTimer(View view) {
        // The timer dialog, with six options and their checkmarks, is built once and reused.
        // Tapping an option passes its slot to setSleepTimer and forces a checkmark refresh.
        if (timerDialog == null) {
            timerDialog = new CommonDialog(self, true, R.layout.layout_00dd);
            timerDialog.setBottom(0.5F, true);
            timerLabel = timerDialog.findViewById(R.id.play_timer_tv);
            timerOptions = new TextView[6];
            timerOptions[0] = timerDialog.findViewById(R.id.play_timer_item1);
            timerOptions[1] = timerDialog.findViewById(R.id.play_timer_item2);
            timerOptions[2] = timerDialog.findViewById(R.id.play_timer_item3);
            timerOptions[3] = timerDialog.findViewById(R.id.play_timer_item4);
            timerOptions[4] = timerDialog.findViewById(R.id.play_timer_item5);
            timerOptions[5] = timerDialog.findViewById(R.id.play_timer_item6);
            timerCheckmarks = new View[6];
            timerCheckmarks[0] = timerDialog.findViewById(R.id.play_timer_select1);
            timerCheckmarks[1] = timerDialog.findViewById(R.id.play_timer_select2);
            timerCheckmarks[2] = timerDialog.findViewById(R.id.play_timer_select3);
            timerCheckmarks[3] = timerDialog.findViewById(R.id.play_timer_select4);
            timerCheckmarks[4] = timerDialog.findViewById(R.id.play_timer_select5);
            timerCheckmarks[5] = timerDialog.findViewById(R.id.play_timer_select6);
            // Bind click for each option
            for (int i = 0; i < timerCheckmarks.length; i++) {
                final int slot = i;
                timerOptions[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        player.setSleepTimer(slot);
                        updateTimerLabels(true);
                        if (player != null && player.pageInfo != null && player.pageInfo.program != null) {
                            int _type = 0;
                            // The analytics type comes from the slot: slots 0 to 4 report 1 to 5,
                            // and slot 5 reports 7. Example: slot 2 reports 3.
                            if (slot < 5) {
                                _type = slot + 1;
                            } else {
                                _type = 7;
                            }
                            if (player.pageInfo.program.type == 1) {
                                Analytics.trackEventWithParam("course_play_page_click_timing", "type", "" + _type);
                            } else if (player.pageInfo.program.type == 2) {
                                Analytics.trackEventWithParam("book_play_page_click_timing", "type", "" + _type);
                            }
                        }
                    }
                });
            }
            View cancelBtn = timerDialog.findViewById(R.id.timer_cancel_layout);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    timerDialog.cancel();
                }
            });
        }
        timerDialog.show();
        // The refresh comes after show because updateTimerLabels returns early while the dialog is
        // not showing.
        updateTimerLabels(true);
    }

    @Override
    public void onClickTopRight(View view) {
        // In young mode the top-right icon is the help icon, so tapping it opens the help and
        // feedback page instead of downloading.
        if (YoungModeManager.hasPassword()) {
            WebNavigator.getInstance().openUrl(self, ApiConnection.buildUrl("app/mine/help_feedback.html"));
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("from", "单集播放页_下载");
        try {
            data.put("content_id", player.programId + "");
        } catch (Exception e) {
            ;
        }
        if (self.handleLoginPageClick(null, null, null, data)) return;
        // After the login check, only a free album (payType 0) starts a download; for a paid album
        // the tap has no further effect here.
        if (player.special != null && player.special.payType == 0) {
            ProgramDownloader.downloadWithCheck(self, player.pageInfo.program, null);
        }
    }


    @Override
    public void onProgramInfoUpdated(ProgramPageInfo pageInfo) {
        LogUtil.info("active", "updateProgramInfo");
        // Both view updates are posted rather than run inline: the fish badge through handler and
        // the full apply through runOnUiThread. The badge is swapped in only when the new info
        // carries a fish activity.
        if (pageInfo != null && pageInfo.active_fish != null) {
            activeFishBean = pageInfo.active_fish;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ImageUtils.setImageResourceAnimated(fishBadge, R.drawable.fish_badge);
                    fishBadge.setVisibility(View.VISIBLE);
                    fishImage.setVisibility(View.GONE);
                }
            });
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                applyProgramInfo(pageInfo);
            }
        });
    }

    @Override
    public void onSpecialChanged(long newSpecialId, long oldSpecialId) {

    }

    /**
     * Shows the purchase prompt only when the purchase helper already exists; an exception, such
     * as one from a missing program, is caught and printed.
     */
    @Override
    public void showPurchase() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (buyManager != null) {
                    try {
                        buyManager.showPurchase(self, player.pageInfo.program, player.isSvip);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a new confirmation dialog each time. Confirming sets mobileWarnSkipped on the player
     * and toggles play again.
     */
    @Override
    public void showMobileWarning() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonDialog confirmDialog = new CommonDialog(self, true, R.layout.layout_00d7);
                confirmDialog.setLeftListener(null, true);
                confirmDialog.setRightListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                player.mobileWarnSkipped = true;
                                player.togglePlay();
                            }
                        },
                        true
                );
                confirmDialog.show();
            }
        });
    }

    @Override
    public void onPlayStateChanged(int state) {
        // A repeated state is ignored. playStatus is written before posting, so the runnable draws
        // whichever state is latest when it runs. State 0 spins the loading image once every 1.5 s
        // with no end; states 1 and 2 stop the spin, show the play or pause image, and store that
        // drawable id as the button's tag.
        if (playStatus == state) return;
        playStatus = state;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (playStatus) {
                        case 0:
                            playButton.setBackgroundResource(R.drawable.loading);
                            RotateAnimation rotate = new RotateAnimation(0, 360,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            rotate.setDuration(1500);
                            rotate.setRepeatCount(Animation.INFINITE);
                            rotate.setInterpolator(new LinearInterpolator());
                            playButton.startAnimation(rotate);
                            break;
                        case 1:
                            playButton.setTag(R.drawable.play);
                            playButton.clearAnimation();
                            playButton.setBackgroundResource(R.drawable.play);
                            break;
                        case 2:
                            playButton.setTag(R.drawable.pause);
                            playButton.clearAnimation();
                            playButton.setBackgroundResource(R.drawable.pause);
                            break;
                    }
                    if (playlistAdapter != null) {
                        playlistAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onVisitorModeExit() {
        super.onVisitorModeExit();
        if (buyManager != null) {
            buyManager.dismissDialogs();
        }
        // After visitor mode ends, the purchase dialogs close, isUpdateOK is reset to false, and a
        // programmatic click on the play button follows.
        this.player.pageInfo.isUpdateOK = false;
        playButton.performClick();
    }


    // ----------------------------------------------------------------
    //  Display helpers
    // ----------------------------------------------------------------

    // --- Progress ---

    public final void updateProgressLabels(int position) {
        // Does nothing until the player reports a positive duration. The buffered mark is
        // bufferPercent of the duration: a total of 240000 with bufferPercent 50 gives 120000. A
        // negative position updates only the total and the buffer, and a position past the end is
        // clamped to the duration.
        try {
            int total = player.getAudioDuration();
            if (total > 0) {
                progressBar.setMax(total);
                totalTimeText.setText(TimeUtils.formatMinutesSeconds(total));
                progressBar.setSecondaryProgress(player.bufferPercent * total / 100);
                if (position >= 0) {
                    if (position > total) position = total;
                    progressBar.setProgress(position);
                    currentTimeText.setText(TimeUtils.formatMinutesSeconds(position));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateTimerLabels(boolean forceRefresh) {
        // Acts only while the timer dialog is showing. With time remaining the label shows it;
        // with none the label is cleared and a checkmark refresh is forced, so an expired timer
        // also updates the marks. The visible checkmark is the one whose index equals
        // getSleepModeValue, and a value outside 0 to 5 hides them all.
        if (timerDialog == null || !timerDialog.isShowing()) return;
        int remaining = player.getSleepRemaining();
        if (remaining > 0) {
            timerLabel.setText("（" + TimeUtils.formatMinutesSeconds(remaining) + "）");
        } else {
            timerLabel.setText("");
            forceRefresh = true;
        }
        if (forceRefresh) {
            int mode = player.getSleepModeValue();
            for (int i = 0; i < timerOptions.length; i++) {
                timerCheckmarks[i].setVisibility(i == mode ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void overridePendingExitAnim() {
        overridePendingTransition(0, R.anim.push_no_change);
    }


    @Override
    public void trackPageEnter() {
        String pageName = this.getClass().getSimpleName();
        // Page enter and exit reports use the simple class name and the playing program id, or 0
        // when there is no player.
        long programId = player != null ? player.programId : 0;
        ClickReporter.report("浏览", "进入页面", pageName, programId, "0", ClickReporter.defaultRef);
    }

    @Override
    public void trackPageExit() {
        String pageName = this.getClass().getSimpleName();
        long programId = player != null ? player.programId : 0;
        ClickReporter.report("浏览", "退出页面", pageName, programId, "0", ClickReporter.defaultRef);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // state is set before super.onCreate, so the base class already sees 6 during its own
        // creation.
        state = 6;
        super.onCreate(savedInstanceState);
        ensureEventBus();
        initContentView(R.layout.activity_program_page);
        StatusBarHelper.apply(this);
        setupStatusBar();
    }

    /**
     * Only a successful purchase triggers a playlist redraw, posted to the main thread; failures
     * and both id arguments are ignored.
     */
    @Override
    public void onProgramBoughtCallback(long successId, long flag, boolean isSuccess) {
        // 购买成功成功
        if (isSuccess) {
            // 更新显示播放列表
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (playlistAdapter != null) playlistAdapter.notifyDataSetChanged();
                }
            });
        }
    }

}
