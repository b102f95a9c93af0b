/*
 * Shows a ranking screen of five tabbed pages, each an XListView with its own RankAdapter and a
 * header built on first use, all filled from the shared rankData object. d(Intent) reads the start
 * index and live flag, I() builds the tabs, pages, lists and adapters, and K() picks the opening
 * page. selectTab pushes data already held in rankData into a tab's header and list the first time
 * that tab is chosen, and triggers one pull-to-refresh per tab. Row and gift taps arrive through
 * onItemAction, which on the second to fourth pages either starts a rank request for the tapped
 * user or sends a gift, opening ChargeActivity when UserSession.d is below the gift's e.
 */
package com.qk.freshsound.module.rank;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.R;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.pay.ChargeActivity;
import com.qk.freshsound.view.HorizontalMenuView;
import com.qk.freshsound.view.xlist.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CustomDialog;
import unnamed.FifthHeaderItemListener;
import unnamed.FourthHeaderItemListener;
import unnamed.GiftAdapter;
import unnamed.GiftAvatarClickListener;
import unnamed.GiftItem;
import unnamed.GiftSendTaskTab1;
import unnamed.GiftSendTaskTab2;
import unnamed.GiftSendTaskTab3;
import unnamed.HeaderActionClickListener;
import unnamed.HeaderHelper;
import unnamed.MessageCallback;
import unnamed.PageChangeListener;
import unnamed.PrefsUtil;
import unnamed.RankAdapter;
import unnamed.RankData;
import unnamed.RankUser;
import unnamed.RequestRankTask;
import unnamed.ScreenUtil;
import unnamed.SecondHeaderItemListener;
import unnamed.TabLongClickListener;
import unnamed.Tab0RefreshListener;
import unnamed.Tab1RefreshListener;
import unnamed.Tab2RefreshListener;
import unnamed.Tab3RefreshListener;
import unnamed.Tab4RefreshListener;
import unnamed.ThirdHeaderItemListener;
import unnamed.ToastUtil;
import unnamed.TaskRunner;
import unnamed.UserSession;
import unnamed.ViewPageAdapter;
import unnamed.ImageLoader;
import unnamed.ImageUtils;
import unnamed.Analytics;
import unnamed.UrlHelper;
import unnamed.WebDialogManager;

/**
 * 排行榜
 */
public class RankAnchorActivity extends MyActivity implements MessageCallback {

    /**
     * Shared data source for all five tabs: header binders and selectTab read each tab's fields
     * from it, for example n and o for the second page, s and t for the third, x and y for the
     * fourth, and C and D for the fifth.
     */
    public RankData rankData = RankData.c();
    public ViewPager pager;
    /**
     * Read from the "live" extra and passed by value to every RankAdapter in I(), so it has to be
     * set before I() runs to reach the adapters.
     */
    public boolean liveMode;

    /**
     * Parallel lists indexed by page: pageViews.get(i) is the inflated page and listViews.get(i)
     * the XListView inside it, five entries each after I().
     */
    public List<View> pageViews;
    public List<XListView> listViews;
    public HorizontalMenuView tabMenu;

    /**
     * Page indexes in title order, 0 to 4. They are constant variables, which lets selectTab use
     * them as switch labels.
     */
    public final int tabFirst = 0;
    public final int tabSecond = 1;
    public final int tabThird = 2;
    public final int tabFourth = 3;
    public final int tabFifth = 4;

    /**
     * Set by selectTab the first time a tab is chosen, even when nothing was bound, so rankData is
     * offered to each tab only once.
     */
    public boolean[] tabLoaded;
    /**
     * Limits autoRefresh() on a tab's list to that tab's first selection.
     */
    public boolean[] tabRefreshed;
    /**
     * Starts as the "index" extra, default 1, and is then overwritten by selectTab with the last
     * selected index.
     */
    public int initialTab;

    public RankAdapter firstAdapter;
    public View firstHeader;
    public HeaderHelper firstHeaderHelper;
    public SimpleDraweeView firstAvatar;
    public TextView firstNameText;
    public TextView firstDescText;
    public SimpleDraweeView firstBadgeImage;


    public View secondHeader;
    public HeaderHelper secondHeaderHelper;
    /**
     * Top-three avatar views of the second page's header, in the order one, two, three, matching
     * rankData.n indexes 0 to 2.
     */
    public SimpleDraweeView[] secondImages;
    public RankAdapter secondAdapter;
    public View secondEmptyView;
    public TextView secondNameText;
    public TextView secondCoinText;
    public SimpleDraweeView secondAvatar;
    public View secondActionView;
    /**
     * onResume rewrites the txt_gold_value text of whichever of firstDialog, secondDialog and
     * thirdDialog is showing.
     */
    public CustomDialog firstDialog;
    public GiftAdapter secondGiftAdapter;

    public View thirdHeader;
    public HeaderHelper thirdHeaderHelper;
    public SimpleDraweeView[] thirdImages;
    public RankAdapter thirdAdapter;
    public View thirdEmptyView;
    public TextView thirdNameText;
    public TextView thirdCoinText;
    public SimpleDraweeView thirdAvatar;
    public View thirdActionView;
    public CustomDialog secondDialog;
    public GiftAdapter thirdGiftAdapter;

    public View fourthHeader;
    public HeaderHelper fourthHeaderHelper;
    public SimpleDraweeView[] fourthImages;
    public RankAdapter fourthAdapter;
    public View fourthEmptyView;
    public TextView fourthNameText;
    public TextView fourthCoinText;
    public SimpleDraweeView fourthAvatar;
    public View fourthActionView;
    public CustomDialog thirdDialog;
    public GiftAdapter fourthGiftAdapter;

    public View fifthHeader;
    public HeaderHelper fifthHeaderHelper;
    public SimpleDraweeView[] fifthImages;
    public RankAdapter fifthAdapter;

    /**
     * Assigned from the tapped row just before requestRank, so it holds the user of the latest
     * type 0 action on pages 1 to 3.
     */
    public RankUser selectedUser;

    @Override
    public void onClickTopRight(View v) {
        // The event is logged first, then a web dialog opens on the page that UrlHelper.buildUrl
        // builds from the relative path.
        Analytics.onEventWithParams("rank_click_qmark");
        WebDialogManager.c().a(e, UrlHelper.buildUrl("app/qk_fresh/rank_shuo.html"), "排行榜说明");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i(R.layout.activity_rank);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The checks are chained with else-if. Only the first dialog found showing, in the order
        // first, second, third, gets UserSession.d plus the coin suffix.
        if(firstDialog != null && firstDialog.isShowing()) {
            ((TextView)firstDialog.findViewById(R.id.txt_gold_value)).setText(UserSession.d + "金币");
        } else if(secondDialog != null && secondDialog.isShowing()) {
            ((TextView)secondDialog.findViewById(R.id.txt_gold_value)).setText(UserSession.d + "金币");
        } else if(thirdDialog != null && thirdDialog.isShowing()) {
            ((TextView)thirdDialog.findViewById(R.id.txt_gold_value)).setText(UserSession.d + "金币");
        }
    }

    @Override
    public boolean d(Intent intent) {
        // A missing "index" gives 1. K() only tells 0 apart from any other value.
        initialTab = intent.getIntExtra("index", 1);
        liveMode = intent.getBooleanExtra("live", false);
        return true;
    }

    @Override
    public void I() {
        a("排行榜", R.drawable.chat_room_rank);

        // TextUtils.isEmpty catches both null and "", so the fixed fallback title is used in
        // either case.
        String firstTabTitle = PrefsUtil.K();
        if(TextUtils.isEmpty(firstTabTitle)){
            firstTabTitle = "月光宝盒";
        }

        // The title order fixes the page order, matching tabFirst to tabFifth: the first tab, then
        // the daily, weekly, newcomer and PK lists.
        List<String> titles = Arrays.asList(firstTabTitle, "日榜", "周榜", "新秀榜", "PK獠牙榜");

        // Both flag arrays are sized from the title list, so a new title also needs a page setup
        // block below and a case in selectTab.
        tabLoaded = new boolean[titles.size()];
        tabRefreshed = new boolean[titles.size()];

        tabMenu = (HorizontalMenuView) findViewById(R.id.rank_header);
        tabMenu.setTabs(titles);
        pager = (ViewPager) findViewById(R.id.vp_menu);

        pageViews = new ArrayList<>();
        listViews = new ArrayList<>();

        // One page per title, inflated from layout_notice_list with no parent. Its lv_notice list
        // is kept at the same index in listViews.
        for(int i = 0; i< titles.size(); ++i) {
            View pageView = View.inflate(e, R.layout.layout_notice_list, null);
            pageViews.add(pageView);
            listViews.add((XListView)pageView.findViewById(R.id.lv_notice));
        }

        ViewPageAdapter viewPageAdapter = new ViewPageAdapter(pageViews);
        pager.setAdapter(viewPageAdapter);
        tabMenu.setViewPager(pager);

        // The long-click listener is attached only when UserSession.b() is true. Otherwise the
        // tabs have no long-click handler.
        if(UserSession.b()) {
            tabMenu.setOnTabLongClickListener(new TabLongClickListener(RankAnchorActivity.this));
        }
        pager.addOnPageChangeListener(new PageChangeListener(RankAnchorActivity.this));


        // Every list gets pull-to-refresh on, load-more off and its own refresh listener bound to
        // this activity.
        listViews.get(tabFirst).setPullRefreshEnable(true);
        listViews.get(tabFirst).setPullLoadEnable(false);
        listViews.get(tabFirst).setXListViewListener(new Tab0RefreshListener(RankAnchorActivity.this));
        // The third RankAdapter argument is a type code that differs from the page index: page 0
        // uses 2, page 1 uses 0, page 2 uses 1, page 3 uses 4 and page 4 uses 3. The same code is
        // passed to rankData.a in selectTab and to requestRank in onItemAction.
        firstAdapter = new RankAdapter(this, RankAnchorActivity.this, 2, liveMode);
        listViews.get(tabFirst).setAdapter(firstAdapter);
        // Pages 0 and 4 hide their empty layout without keeping it. Pages 1 to 3 keep it in a
        // field, along with their self row views.
        pageViews.get(tabFirst).findViewById(R.id.lay_empty).setVisibility(View.GONE);

        //日榜页
        listViews.get(tabSecond).setPullRefreshEnable(true);
        listViews.get(tabSecond).setPullLoadEnable(false);
        listViews.get(tabSecond).setXListViewListener(new Tab1RefreshListener(RankAnchorActivity.this));
        secondAdapter = new RankAdapter(this, RankAnchorActivity.this, 0, liveMode);
        listViews.get(tabSecond).setAdapter(secondAdapter);
        secondEmptyView = pageViews.get(tabSecond).findViewById(R.id.lay_empty);
        secondEmptyView.setVisibility(View.GONE);
        // This page's self row views (name, coin count, avatar and action) are looked up once here
        // and held in fields.
        secondNameText = (TextView) pageViews.get(tabSecond).findViewById(R.id.tv_self_name);
        secondCoinText = (TextView) pageViews.get(tabSecond).findViewById(R.id.tv_self_coin_count);
        secondAvatar = (SimpleDraweeView) pageViews.get(tabSecond).findViewById(R.id.iv_self_avatar);
        secondActionView = pageViews.get(tabSecond).findViewById(R.id.self_action);

        //周榜页
        listViews.get(tabThird).setPullRefreshEnable(true);
        listViews.get(tabThird).setPullLoadEnable(false);
        listViews.get(tabThird).setXListViewListener(new Tab2RefreshListener(RankAnchorActivity.this));
        thirdAdapter = new RankAdapter(this, RankAnchorActivity.this, 1, liveMode);
        listViews.get(tabThird).setAdapter(thirdAdapter);
        thirdEmptyView = pageViews.get(tabThird).findViewById(R.id.lay_empty);
        thirdEmptyView.setVisibility(View.GONE);
        thirdNameText = (TextView) pageViews.get(tabThird).findViewById(R.id.tv_self_name);
        thirdCoinText = (TextView) pageViews.get(tabThird).findViewById(R.id.tv_self_coin_count);
        thirdAvatar = (SimpleDraweeView) pageViews.get(tabThird).findViewById(R.id.iv_self_avatar);
        thirdActionView = pageViews.get(tabThird).findViewById(R.id.self_action);

        //新秀榜
        listViews.get(tabFourth).setPullRefreshEnable(true);
        listViews.get(tabFourth).setPullLoadEnable(false);
        listViews.get(tabFourth).setXListViewListener(new Tab3RefreshListener(RankAnchorActivity.this));
        fourthAdapter = new RankAdapter(this, RankAnchorActivity.this, 4, liveMode);
        listViews.get(tabFourth).setAdapter(fourthAdapter);
        fourthEmptyView = pageViews.get(tabFourth).findViewById(R.id.lay_empty);
        fourthEmptyView.setVisibility(View.GONE);
        fourthNameText = (TextView) pageViews.get(tabFourth).findViewById(R.id.tv_self_name);
        fourthCoinText = (TextView) pageViews.get(tabFourth).findViewById(R.id.tv_self_coin_count);
        fourthAvatar = (SimpleDraweeView) pageViews.get(tabFourth).findViewById(R.id.iv_self_avatar);
        fourthActionView = pageViews.get(tabFourth).findViewById(R.id.self_action);

        listViews.get(tabFifth).setPullRefreshEnable(true);
        listViews.get(tabFifth).setPullLoadEnable(false);
        listViews.get(tabFifth).setXListViewListener(new Tab4RefreshListener(RankAnchorActivity.this));
        fifthAdapter = new RankAdapter(this, RankAnchorActivity.this, 3, liveMode);
        listViews.get(tabFifth).setAdapter(fifthAdapter);
        pageViews.get(tabFifth).findViewById(R.id.lay_empty).setVisibility(View.GONE);
    }

    @Override
    public void K() {
        // Index 0 is selected directly. Any other value, including 2 to 4, opens page 1 through
        // the pager.
        if(initialTab == 0) {
            selectTab(0);
        } else {
            // The pager starts on item 0, so moving to 1 is a real page change and the pager
            // notifies its page-change listeners.
            pager.setCurrentItem(1);
        }
    }

    public final void bindFirstHeader() {
        // The header is inflated and added to the list only on the first call. Later calls go
        // straight to rebinding data, so the header is never added twice.
        if(firstHeader == null){
            firstHeader = View.inflate(e, R.layout.layout_first_header,null);

            firstAvatar = (SimpleDraweeView) firstHeader.findViewById(R.id.iv_avatar);
            firstNameText = (TextView) firstHeader.findViewById(R.id.tv_name);
            firstBadgeImage = (SimpleDraweeView) firstHeader.findViewById(R.id.iv_badge);
            firstDescText = (TextView) firstHeader.findViewById(R.id.tv_desc);

            firstHeader.findViewById(R.id.btn_rank).setOnClickListener(new HeaderActionClickListener(RankAnchorActivity.this));

            // A view inflated with a null parent has no layout params, so list-compatible params
            // are set before it becomes a header.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            firstHeader.setLayoutParams(layoutParams);
            firstHeaderHelper = new HeaderHelper(e, (RelativeLayout) firstHeader.findViewById(R.id.lay_root),
                    null, ScreenUtil.dp(375f), ScreenUtil.dp(60f), new Rect(0, 0, 0, 0),
                    4, 4, 4);

            listViews.get(tabFirst).addHeaderView(firstHeader);
        }

        // Runs on every call, so a repeat bind pushes the current rankData.i into the existing
        // helper.
        firstHeaderHelper.a(rankData.i);
        // Without rankData.k, the tab label, avatar and name keep what they showed before.
        if(rankData.k != null) {
            tabMenu.b(tabFirst, rankData.k.a);
            ImageLoader.loadAvatar(firstAvatar, rankData.k.d);
            firstNameText.setText(rankData.k.b);
        }
        // When l is present, it supplies the description and badge image, and the badge gets a
        // GiftAvatarClickListener.
        if(rankData.l != null && rankData.l != null) {
            firstDescText.setText(rankData.l.c);
            ImageUtils.displayFitCenter(firstBadgeImage, rankData.l.e);
            firstBadgeImage.setOnClickListener(new GiftAvatarClickListener(RankAnchorActivity.this));
        } else {
            // Without l, the description is cleared and the badge falls back to k's image c. If k
            // is also absent, the badge is left as it was.
            firstDescText.setText("");
            if(rankData.k != null) {
                ImageUtils.displayFitCenter(firstBadgeImage, rankData.k.c);
            }
        }
    }

    public final void bindSecondHeader() {
        // Same build-once pattern as bindFirstHeader. The second to fifth headers all inflate
        // layout_second_header and differ only in background and data fields.
        if(secondHeader == null){
            secondHeader = View.inflate(e, R.layout.layout_second_header,null);

            secondHeaderHelper = new HeaderHelper(e, (RelativeLayout) secondHeader.findViewById(R.id.lay_root),
                    null, ScreenUtil.dp(375f), ScreenUtil.dp(60f), new Rect(0, 0, 0, 0),
                    4, 4, 4);

            View headerBgFrame = secondHeader.findViewById(R.id.lay_bg);
            // The third and fourth headers share third_header_bg, and the fifth uses
            // fifth_header_bg.
            headerBgFrame.setBackgroundResource(R.drawable.second_header_bg);

            secondImages = new SimpleDraweeView[3];
            secondImages[0] = (SimpleDraweeView) secondHeader.findViewById(R.id.iv_avatar_one);
            secondImages[1] = (SimpleDraweeView) secondHeader.findViewById(R.id.iv_avatar_two);
            secondImages[2] = (SimpleDraweeView) secondHeader.findViewById(R.id.iv_avatar_three);

            listViews.get(tabSecond).addHeaderView(secondHeader);
        }

        secondHeaderHelper.a(rankData.m);
        // The top-three block is filled only when n holds exactly three users. With null or any
        // other size, lay_rank_three's visibility is not changed here and no images are set.
        if(rankData.n != null && rankData.n.size() == 3) {
            secondHeader.findViewById(R.id.lay_rank_three).setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; ++i) {
                RankUser user = rankData.n.get(i);
                ImageUtils.displayFitCenter(secondImages[i], rankData.n.get(i).e);
                // The user is captured in a local on each pass, so each avatar's listener holds
                // its own RankUser; for example, the second avatar gets n.get(1).
                secondImages[i].setOnClickListener(new SecondHeaderItemListener(RankAnchorActivity.this, user));
            }
        }
    }

    public final void bindThirdHeader() {
        if(thirdHeader == null){
            // Third page header: the same flow as bindSecondHeader, reading rankData.r for the
            // helper and rankData.s for the top three.
            thirdHeader = View.inflate(e, R.layout.layout_second_header,null);

            thirdHeaderHelper = new HeaderHelper(e, (RelativeLayout) thirdHeader.findViewById(R.id.lay_root),
                    null, ScreenUtil.dp(375f), ScreenUtil.dp(60f), new Rect(0, 0, 0, 0),
                    4, 4, 4);

            View headerBgFrame = thirdHeader.findViewById(R.id.lay_bg);
            headerBgFrame.setBackgroundResource(R.drawable.third_header_bg);

            thirdImages = new SimpleDraweeView[3];
            thirdImages[0] = (SimpleDraweeView) thirdHeader.findViewById(R.id.iv_avatar_one);
            thirdImages[1] = (SimpleDraweeView) thirdHeader.findViewById(R.id.iv_avatar_two);
            thirdImages[2] = (SimpleDraweeView) thirdHeader.findViewById(R.id.iv_avatar_three);

            listViews.get(tabThird).addHeaderView(thirdHeader);
        }

        thirdHeaderHelper.a(rankData.r);
        if(rankData.s != null && rankData.s.size() == 3) {
            thirdHeader.findViewById(R.id.lay_rank_three).setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; ++i) {
                RankUser user = rankData.s.get(i);
                ImageUtils.displayFitCenter(thirdImages[i], rankData.s.get(i).e);
                thirdImages[i].setOnClickListener(new ThirdHeaderItemListener(RankAnchorActivity.this, user));
            }
        }
    }

    public final void bindFourthHeader() {
        // Fourth page header, reading rankData.w and rankData.x. It reuses the third page's
        // background.
        if(fourthHeader == null){
            fourthHeader = View.inflate(e, R.layout.layout_second_header,null);

            fourthHeaderHelper = new HeaderHelper(e, (RelativeLayout) fourthHeader.findViewById(R.id.lay_root),
                    null, ScreenUtil.dp(375f), ScreenUtil.dp(60f), new Rect(0, 0, 0, 0),
                    4, 4, 4);

            View headerBgFrame = fourthHeader.findViewById(R.id.lay_bg);
            headerBgFrame.setBackgroundResource(R.drawable.third_header_bg);

            fourthImages = new SimpleDraweeView[3];
            fourthImages[0] = (SimpleDraweeView) fourthHeader.findViewById(R.id.iv_avatar_one);
            fourthImages[1] = (SimpleDraweeView) fourthHeader.findViewById(R.id.iv_avatar_two);
            fourthImages[2] = (SimpleDraweeView) fourthHeader.findViewById(R.id.iv_avatar_three);

            listViews.get(tabFourth).addHeaderView(fourthHeader);
        }

        fourthHeaderHelper.a(rankData.w);
        if(rankData.x != null && rankData.x.size() == 3) {
            fourthHeader.findViewById(R.id.lay_rank_three).setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; ++i) {
                RankUser user = rankData.x.get(i);
                ImageUtils.displayFitCenter(fourthImages[i], rankData.x.get(i).e);
                fourthImages[i].setOnClickListener(new FourthHeaderItemListener(RankAnchorActivity.this, user));
            }
        }
    }

    public final void bindFifthHeader() {
        if(fifthHeader == null){
            // Fifth page header, reading rankData.B and rankData.C.
            fifthHeader = View.inflate(e, R.layout.layout_second_header,null);

            fifthHeaderHelper = new HeaderHelper(e, (RelativeLayout) fifthHeader.findViewById(R.id.lay_root),
                    null, ScreenUtil.dp(375f), ScreenUtil.dp(60f), new Rect(0, 0, 0, 0),
                    4, 4, 4);

            View headerBgFrame = fifthHeader.findViewById(R.id.lay_bg);
            headerBgFrame.setBackgroundResource(R.drawable.fifth_header_bg);

            fifthImages = new SimpleDraweeView[3];
            fifthImages[0] = (SimpleDraweeView) fifthHeader.findViewById(R.id.iv_avatar_one);
            fifthImages[1] = (SimpleDraweeView) fifthHeader.findViewById(R.id.iv_avatar_two);
            fifthImages[2] = (SimpleDraweeView) fifthHeader.findViewById(R.id.iv_avatar_three);

            listViews.get(tabFifth).addHeaderView(fifthHeader);
        }

        fifthHeaderHelper.a(rankData.B);
        if(rankData.C != null && rankData.C.size() == 3) {
            fifthHeader.findViewById(R.id.lay_rank_three).setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; ++i) {
                RankUser user = rankData.C.get(i);
                ImageUtils.displayFitCenter(fifthImages[i], rankData.C.get(i).e);
                fifthImages[i].setOnClickListener(new FifthHeaderItemListener(RankAnchorActivity.this, user));
            }
        }
    }

    public final void refreshTabCounts() {
        // Each tab's dot follows a different rankData flag, not in field order: tab 0 uses f, tab
        // 1 d, tab 2 e, tab 3 h and tab 4 g.
        tabMenu.setTabPointVisible(tabFirst, rankData.f);
        tabMenu.setTabPointVisible(tabSecond, rankData.d); // 日榜
        tabMenu.setTabPointVisible(tabThird, rankData.e); // 周榜
        tabMenu.setTabPointVisible(tabFourth, rankData.h); // 新秀榜
        tabMenu.setTabPointVisible(tabFifth, rankData.g); // pk獠牙榜
    }

    public final void requestRank(int rankType) {
        // N() runs before the task is handed to TaskRunner. The task receives this activity and
        // the type code, for example 1 for the third page.
        N();
        TaskRunner.run(new RequestRankTask(this, rankType));
    }

    public final void selectTab(int index) {
        // Each call hides the tab's dot and records the index, even when the tab was already
        // loaded.
        tabMenu.setTabPointVisible(index, false);
        initialTab = index;
        // Example: the first selectTab(1), with rankData.a(0) true and five entries in o, binds
        // the header, hands o to secondAdapter and sets tabLoaded[1]. A later selectTab(1) skips
        // this block.
        if (!tabLoaded[index]) {
            switch (index) {
                case tabFirst: {
                    // Page 0 only rebinds its header; firstAdapter is given no list here.
                    if (rankData.a(2)) {
                        bindFirstHeader();
                    }
                }
                break;
                case tabSecond: {
                    // Pages 1 to 4 also need a non-empty list, so an empty one leaves both the
                    // header and the rows unbound.
                    if (rankData.a(0) && rankData.o.size() > 0) {
                        bindSecondHeader();
                        secondAdapter.a(rankData.o);
                        secondAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case tabThird: {
                    if (rankData.a(1) && rankData.t.size() > 0) {
                        bindThirdHeader();
                        thirdAdapter.a(rankData.t);
                        thirdAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case tabFourth: {
                    if (rankData.a(4) && rankData.y.size() > 0) {
                        bindFourthHeader();
                        fourthAdapter.a(rankData.y);
                        fourthAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case tabFifth: {
                    if (rankData.a(3) && rankData.D.size() > 0) {
                        bindFifthHeader();
                        fifthAdapter.a(rankData.D);
                        fifthAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            tabLoaded[index] = true;
        }
        // Separate from tabLoaded: the list's autoRefresh() runs at most once per tab for the life of the
        // activity.
        if (!tabRefreshed[index]) {
            // The flag is set before autoRefresh(), so each tab's list refreshes only on its first
            // selection.
            tabRefreshed[index] = true;
            listViews.get(index).autoRefresh();
        }
    }

    @Override
    public void onItemAction(int position, int type) {
        try {
            // Actions are routed by the page currently shown. On pages 0 and 4, no branch matches
            // and the action is ignored.
            if (pager.getCurrentItem() == tabSecond) {
                if (type == 0) {
                    // Type 0: the row's user comes from this page's RankAdapter at position and is
                    // kept in selectedUser for the request.
                    selectedUser = (RankUser) secondAdapter.getItem(position);
                    // When the user's b equals UserSession.e(), the toast is shown and no request
                    // is sent.
                    if (selectedUser.b == UserSession.e()) {
                        ToastUtil.show("不能给自己打榜噢~");
                        return;
                    }
                    requestRank(0);
                } else if (type == 1) {
                    // Type 1: the item comes from this page's GiftAdapter at the same position.
                    GiftItem info = (GiftItem) secondGiftAdapter.getItem(position);
                    // Example: with UserSession.d at 50 and info.e at 100, the event is logged and
                    // ChargeActivity opens. At 100 or more, the gift task runs instead.
                    if (UserSession.d < info.e) {
                        Analytics.onEventWithParams("enter_gold_recharge_page", "from", "榜单打榜送礼");
                        a(ChargeActivity.class);
                    } else {
                        // d receives the wait text before the task is queued. GiftSendTaskTab1
                        // gets this activity and the chosen item.
                        d("请稍候");
                        TaskRunner.run(new GiftSendTaskTab1(this, info));
                    }
                }
            } else if (pager.getCurrentItem() == tabThird) {
                if (type == 0) {
                    selectedUser = (RankUser) thirdAdapter.getItem(position);
                    if (selectedUser.b == UserSession.e()) {
                        ToastUtil.show("不能给自己打榜噢~");
                        return;
                    }
                    requestRank(1);
                } else if (type == 1) {
                    GiftItem info = (GiftItem) thirdGiftAdapter.getItem(position);
                    if (UserSession.d < info.e) {
                        Analytics.onEventWithParams("enter_gold_recharge_page", "from", "榜单打榜送礼");
                        a(ChargeActivity.class);
                    } else {
                        d("请稍候");
                        TaskRunner.run(new GiftSendTaskTab2(this, info));
                    }
                }
            } else if (pager.getCurrentItem() == tabFourth) {
                // Page 3 follows the same pattern, with type code 4, fourthAdapter,
                // fourthGiftAdapter and GiftSendTaskTab3.
                if (type == 0) {
                    selectedUser = (RankUser) fourthAdapter.getItem(position);
                    if (selectedUser.b == UserSession.e()) {
                        ToastUtil.show("不能给自己打榜噢~");
                        return;
                    }
                    requestRank(4);
                } else if (type == 1) {
                    GiftItem info = (GiftItem) fourthGiftAdapter.getItem(position);
                    if (UserSession.d < info.e) {
                        Analytics.onEventWithParams("enter_gold_recharge_page", "from", "榜单打榜送礼");
                        a(ChargeActivity.class);
                    } else {
                        d("请稍候");
                        TaskRunner.run(new GiftSendTaskTab3(this, info));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the branches above, such as a failed cast of an adapter item, is
            // printed, and the action ends with no message to the user.
            e.printStackTrace();
        }
    }
}
