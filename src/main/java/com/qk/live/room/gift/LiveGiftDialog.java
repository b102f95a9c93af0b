/*
 * Runs the gift dialog of a live room, which has two panels: gifts for sale grouped into typed
 * tabs, and a backpack split into gift, coupon and prop tabs. loadAndShow fetches one panel's data
 * in the background and shows the dialog. It then either rebuilds every page through initGiftData
 * or initBackpackData, or, through compareGiftData and compareBackpackData, reuses the built pages
 * when the fetched data string is unchanged. Each category is cut into pages of at most eight
 * items, each a RecyclerView grid inside a ViewPager, and the per-tab page counts tie tabs, pages
 * and indicator dots together. Item taps fill shared selection state (bean, page, index, amount),
 * which onGiveClick passes to the room's mode view; in call mode a guest picker adds a
 * comma-joined uid list. On dismiss the listener learns whether a give or use was attempted.
 */
package com.qk.live.room.gift;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.WebBean;
import com.qk.lib.common.view.MarqueeText;
import com.qk.lib.common.view.MyViewPager;
import com.qk.lib.common.view.SlidingTabLayout;
import com.qk.live.R;
import com.qk.live.bean.LiveBackpackBean;
import com.qk.live.bean.LiveBoxBean;
import com.qk.live.bean.LiveGiftBean;
import com.qk.live.bean.LivePageBackpackBean;
import com.qk.live.bean.LivePageGiftBean;
import com.qk.live.bean.LiveRoomSeatBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.view.LiveGiftDialogLineRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LayoutManagers;
import unnamed.AsyncLoadTask;
import unnamed.ToastUtil;
import unnamed.LiveRoomRepository;
import unnamed.DensityUtil;
import unnamed.UserManager;
import unnamed.Analytics;
import unnamed.ImageUtils;
import unnamed.CommonDialog;
import unnamed.ConfirmDialog;
import unnamed.LogUtil;
import unnamed.WebNavigator;
import unnamed.LivePageNavigator;

public class LiveGiftDialog extends CommonDialog {

    public final String TAG = "LiveGiftDialog";

    /**
     * Values for mPanelType. loadAndShow, the give button and the pager listener test for
     * GIFT_PANEL and treat any other value as the backpack.
     */
    public static final int BACKPACK_PANEL = 0;
    public static final int GIFT_PANEL = 1;

    //礼物面板
    private LinearLayout vGiftMenuBg;
    private ImageView ivGiftMenu;
    private TextView tvGiftMenu;

    //面板控制标签
    private TextView tvGiftName, tvGive;//显示礼物描述、礼物按钮
    private MarqueeText tvGiftDes;
    public TextView tvGold, tvDiamond;//个人金额
    private SlidingTabLayout tbLiveGiftMenu, tbLiveBackpackMenu;//礼物类型点击按钮
    private MyViewPager vpGift, vpBackpack;
    private SimpleDraweeView ivActive;
    private LinearLayout llGiftIndicator, llBackpackIndicator;
    /**
     * Page views for the two pagers. GiftPageAdapter keeps these same list objects, so clearing or
     * adding here changes what the pager shows once notifyDataSetChanged runs.
     */
    private List<View> mViewGiftList, mViewBackpackList;
    /**
     * Page count of each tab, in tab order. Summing the counts of earlier tabs gives a tab's first
     * page, which is how tab clicks, page changes and dots are matched to each other.
     */
    private List<Integer> mGiftPageList, mBackpackPageList;
    /**
     * Type list from the last full gift build or in-place refresh. compareGiftData checks it to
     * decide whether the existing pages can be reloaded rather than rebuilt.
     */
    private List<LivePageGiftBean.TypeListBean> mOldTypeList;
    /**
     * mGiftPageCount counts gift pages created since the last reset and gives each new page its
     * index. mPointSize is the side length of every indicator dot.
     */
    private int mGiftPageCount, mPointSize;
    private int mBackpackPageCount;

    /**
     * One adapter per pager page, index-aligned with the page views. A page built from a null list
     * gets a null entry here, which is why lookups check for null.
     */
    private List<LiveGiftAdapter> mLiveGiftAdapters;
    private List<LiveBackpackAdapter> mLiveBackpackAdapters;
    private GiftPageAdapter mPagerAdapterGift, mPagerAdapterBackpack;

    /**
     * A gift selection is the pair of page and index within that page. mGiftId is the gift
     * requested through loadAndShow; it is zeroed once initGiftData or setPageSelect has handled
     * it.
     */
    private int mCurSelectGiftPage, mCurSelectGiftIndex, mCurSelectBackpackPage, mGiftId;
    /**
     * The load flags say whether each panel has received data since the last dismiss. mIsGive
     * records whether the give button got past its checks since the last loadAndShow.
     */
    private boolean mIsLoadPageGift, mIsLoadPageBackpack, mIsGive;

    //数据源
    private WebBean mWebBean;
    private LiveGiftBean mLiveGiftBean;
    private LiveBackpackBean mLiveBackpackBean;
    /**
     * Data strings of the last applied gift and backpack responses. An empty value means nothing
     * has been applied yet, which forces a full build.
     */
    private String mOldGiftStr, mOldBackpackStr;
    /**
     * Holds GIFT_PANEL or BACKPACK_PANEL. Only loadAndShow and the two menu handlers set it; the
     * constructor argument goes to the superclass instead, so the field starts at 0.
     */
    private int mPanelType;
    private int mCurSelectBackpackIndex;

    public LiveGiftOnDismissListener mLiveGiftOnDismissListener;//面板关闭监听

    /**
     * Page and index of the gift matching mGiftId, recorded while pages are created; -1 means not
     * found. On a type 1 page the index counts the two leading empty slots.
     */
    private int mAwardGiftPage = -1;//中奖礼物的位置
    private int mAwardGiftIndex = -1;

    private LinearLayout vBackpackMenuBg;
    private LinearLayout vBackpackMenuBgS;
    private ImageView ivBackpackMenu;
    private TextView tvBackpackMenu;
    private TextView tvUserName;
    private View vUserAll;
    private RecyclerView rvGiftUsers;
    private LiveGiftUserAdapter mUserAdapter;
    private List<LiveRoomSeatBean> mUserList;
    private TextView tvGiftLeft;

    private LiveModeView vMode;
    private View vPartyUser;
    private View vUserDetail;

    /**
     * Checked guests' uids, each followed by a comma, for example "101,205,". An empty buffer
     * means no recipient, and in call mode that blocks giving.
     */
    private StringBuffer mUserUids = new StringBuffer();
    /**
     * The last checked guest found by the latest scan of the list. Its name and profile button are
     * shown when exactly one guest is checked.
     */
    private LiveRoomSeatBean mOnlyUser;

    public LiveGiftDialog(LiveRoomActivity context, boolean cancelable, int mPanelType) {
        super(context, cancelable, mPanelType);

        // vMode has to be assigned before initParty, which reads vMode.hasCall and whose listeners
        // read vMode later.
        vMode = context.modeView;
        initParty();
    }

    /**
     * 作用: 初始化礼物面板
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        vBackpackMenuBg = (LinearLayout) findViewById(R.id.v_backpack_menu_bg);
        ivBackpackMenu = (ImageView) findViewById(R.id.iv_backpack_menu);
        tvBackpackMenu = (TextView) findViewById(R.id.tv_backpack_menu);
        vBackpackMenuBgS = (LinearLayout) findViewById(R.id.v_backpack_menu_bg_s);
        vGiftMenuBg = (LinearLayout) findViewById(R.id.v_gift_menu_bg);
        ivGiftMenu = (ImageView) findViewById(R.id.iv_gift_menu);
        tvGiftMenu = (TextView) findViewById(R.id.tv_gift_menu);
        tvGiftName = (TextView) findViewById(R.id.tv_gift_name);
        tvGiftDes = (MarqueeText) findViewById(R.id.tv_gift_des);
        tbLiveGiftMenu = (SlidingTabLayout) findViewById(R.id.tb_live_gift_menu);
        tbLiveBackpackMenu = (SlidingTabLayout) findViewById(R.id.tb_live_backpack_menu);
        vpGift = (MyViewPager) findViewById(R.id.vp_gift);
        vpBackpack = (MyViewPager) findViewById(R.id.vp_backpack);
        llGiftIndicator = (LinearLayout) findViewById(R.id.ll_gift_indicator);
        llBackpackIndicator = (LinearLayout) findViewById(R.id.ll_backpack_indicator);
        tvGold = (TextView) findViewById(R.id.tv_gold);
        tvDiamond = (TextView) findViewById(R.id.tv_diamond);
        ivActive = (SimpleDraweeView) findViewById(R.id.iv_active);
        tvGive = (TextView) findViewById(R.id.tv_give);

        // The page lists are created here and not at declaration. Every build or compare method
        // depends on them, and loadAndShow calls show() before building any page.
        mGiftPageList = new ArrayList<>();
        mBackpackPageList = new ArrayList<>();
        mViewGiftList = new ArrayList<>();
        mViewBackpackList = new ArrayList<>();
        mLiveGiftAdapters = new ArrayList<>();
        mLiveBackpackAdapters = new ArrayList<>();

        // These three tabs must stay in the same order as the gift, coupon and prop sections built
        // in initBackpackData, because tab i maps to entry i of mBackpackPageList.
        tbLiveBackpackMenu.addTab("礼物");
        tbLiveBackpackMenu.addTab("折扣券");
        tbLiveBackpackMenu.addTab("道具");

        mPointSize = DensityUtil.dp(6);
        setCloseListener();

        // Both pagers share one page-change listener, and both tab strips share one tab listener.
        // Each handler branches on mPanelType, so that field must match the visible pager before a
        // page or tab change happens.
        mPagerAdapterGift = new GiftPageAdapter(mViewGiftList);
        vpGift.setAdapter(mPagerAdapterGift);
        vpGift.addOnPageChangeListener(onPageChangeListener);
        tbLiveGiftMenu.setOnTabSelectListener(onTabSelectListener);

        mPagerAdapterBackpack = new GiftPageAdapter(mViewBackpackList);
        vpBackpack.setAdapter(mPagerAdapterBackpack);
        vpBackpack.addOnPageChangeListener(onPageChangeListener);
        tbLiveBackpackMenu.setOnTabSelectListener(onTabSelectListener);

        // Clicking the gold label logs a charge event. It stops if handleLoginPageClick returns
        // true; otherwise it opens the charge page.
        tvGold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> map = new HashMap<>();
                map.put("panel", "1");
                map.put("room_id", String.valueOf(vMode.roomBean.id));
                Analytics.trackEvent("live_room_click_gold_charge", map);
                Map map1 = new HashMap<>();
                map1.put("from", "直播间_礼物金币充值连接");
                map1.put("room_id", vMode.roomBean.id + "");
                if (((BaseActivity) mActivity).handleLoginPageClick(null, null, null, map1)) {
                    return;
                }
                WebNavigator.openChargeLink(mActivity, "直播间_礼物面板金币充值链接");
            }
        });
        tvGive.setOnClickListener(view -> onGiveClick(view));
        ivActive.setOnClickListener(view -> onH5Click(view));
        vBackpackMenuBg.setOnClickListener(view -> onBackpackMenuClick(view));
        vGiftMenuBg.setOnClickListener(view -> onGiftMenuClick(view));
        setOnDismissListener(dialogInterface -> onPanelDismiss(dialogInterface));
    }

    /**
     * The guest picker is looked up and wired only in call mode. Otherwise its views and
     * mUserAdapter stay null, and setLiveCallUser treats a null adapter as meaning it is not in
     * call mode.
     */
    private void initParty() {
        if (vMode.hasCall) {
            vPartyUser = findViewById(R.id.v_party_user);
            vPartyUser.setVisibility(View.VISIBLE);
            rvGiftUsers = (RecyclerView) findViewById(R.id.rv_gift_users);
            tvUserName = (TextView) findViewById(R.id.tv_user_name);
            vUserAll = findViewById(R.id.v_user_all);
            vUserDetail = findViewById(R.id.v_user_detail);
            tvGiftLeft = (TextView) findViewById(R.id.tv_gift_left);

            LayoutManagers.createVerticalLayoutManager(rvGiftUsers, true);
            // Checkbox callback. count first holds the number of guests checked before this tap.
            // Unchecking the last checked guest is refused, so at least one recipient always
            // remains.
            mUserAdapter = new LiveGiftUserAdapter(mActivity, (isCheck, position) -> {
                int count = 0;
                for (LiveRoomSeatBean itemBean : mUserList) {
                    if (itemBean.isChecked) {
                        count++;
                    }
                }
                if (!isCheck && count <= 1) {
                    ToastUtil.showToast("至少选择一个送礼用户");
                    return;
                }
                // count is moved to the value after the tap. Example: with three guests checked,
                // unchecking one gives 2, and the label reads 2人.
                if (isCheck) {
                    count++;
                } else {
                    count--;
                }
                // Any uncheck turns the select-all toggle off. A check turns it on only when the
                // new count covers the whole list.
                if (!isCheck) {
                    vUserAll.setSelected(false);
                } else if (count == mUserList.size()) {
                    vUserAll.setSelected(true);
                }
                mUserList.get(position).isChecked = isCheck;
                mUserAdapter.notifyDataSetChanged();
                // The uid buffer is rebuilt from scratch. mOnlyUser ends on the last checked guest
                // in list order, and that guest is shown when count is 1.
                mUserUids.setLength(0);
                for (int i = 0; i < mUserList.size(); i++) {
                    if (mUserList.get(i).isChecked) {
                        mOnlyUser = mUserList.get(i);
                        mUserUids.append(mUserList.get(i).uid).append(",");
                    }
                }
                if (count == 1) {
                    tvUserName.setText(mOnlyUser.name);
                    vUserDetail.setVisibility(View.VISIBLE);
                } else if (count > 1) {
                    tvUserName.setText(count + "人");
                    vUserDetail.setVisibility(View.GONE);
                    // A count of exactly 9 is labelled 全麦 instead of a number.
                    if (count == 9) {
                        tvUserName.setText("全麦");
                    }
                } else {
                    tvUserName.setText("");
                    vUserDetail.setVisibility(View.GONE);
                }
            });
            rvGiftUsers.setAdapter(mUserAdapter);

            // Select-all toggle. Turning it on checks every guest and collects every uid. Turning
            // it off leaves only the first guest checked, so the at-least-one rule still holds and
            // mOnlyUser becomes that guest.
            vUserAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserList == null) {
                        return;
                    }
                    // With fewer than two guests the toggle would change nothing, so it is refused
                    // with a toast.
                    if (mUserList.size() < 2) {
                        ToastUtil.showToast("至少有两人才能使用该功能哦~");
                        return;
                    }
                    mUserUids.setLength(0);
                    vUserAll.setSelected(!vUserAll.isSelected());
                    mOnlyUser = null;
                    for (int i = 0; i < mUserList.size(); i++) {
                        if (vUserAll.isSelected()) {
                            mUserList.get(i).isChecked = true;
                            mUserUids.append(mUserList.get(i).uid).append(",");
                        } else if (i == 0) {
                            mOnlyUser = mUserList.get(i);
                            mUserList.get(i).isChecked = true;
                            mUserUids.append(mUserList.get(i).uid).append(",");
                        } else {
                            mUserList.get(i).isChecked = false;
                        }
                    }
                    if (vUserAll.isSelected()) {
                        // Nine guests are labelled 全麦; any other size shows the count, for example
                        // 4人.
                        tvUserName.setText(mUserList.size() == 9 ? "全麦" : mUserList.size() + "人");
                        vUserDetail.setVisibility(View.GONE);
                    } else if (mOnlyUser != null) {
                        tvUserName.setText(mOnlyUser.name);
                        vUserDetail.setVisibility(View.VISIBLE);
                    } else {
                        vUserDetail.setVisibility(View.GONE);
                    }
                    mUserAdapter.notifyDataSetChanged();
                }

            });

            // The profile button closes the panel first, then passes the single selected guest's
            // uid and role to the listener. It does nothing without a listener or without exactly
            // one remembered guest.
            vUserDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent("live_room_click_package_guest_profile", "room_id", String.valueOf(LiveRoomRepository.getInstance().liveId));
                    if (mLiveGiftOnDismissListener != null && mOnlyUser != null) {
                        dismiss();
                        mLiveGiftOnDismissListener.onUserDetail(mOnlyUser.uid, mOnlyUser.role);
                    }
                }
            });
        }
    }

    /**
     * Replaces the guest list and rebuilds mUserUids and mOnlyUser from each guest's isChecked
     * flag, so a selection carried in the beans survives a refresh. Views are changed only when
     * mUserAdapter exists, which happens only in call mode. A null or empty list hides the picker
     * and shows a placeholder text.
     */
    public void setLiveCallUser(List<LiveRoomSeatBean> userList) {
        this.mUserList = userList;
        mOnlyUser = null;
        mUserUids.setLength(0);
        if (mUserAdapter != null) {
            if (mUserList == null || mUserList.size() <= 0) {
                vUserDetail.setVisibility(View.GONE);
                vUserAll.setVisibility(View.GONE);
                tvGiftLeft.setVisibility(View.GONE);
                rvGiftUsers.setVisibility(View.GONE);
                tvUserName.setText("    当前麦上暂无嘉宾");
            } else {
                vUserAll.setVisibility(View.VISIBLE);
                // When several guests are checked, mOnlyUser ends on the last one, and that name
                // is what the label shows.
                for (int i = 0; i < mUserList.size(); i++) {
                    if (mUserList.get(i).isChecked) {
                        mOnlyUser = mUserList.get(i);
                        mUserUids.append(mUserList.get(i).uid).append(",");
                        vUserDetail.setVisibility(View.VISIBLE);
                    }
                }
                tvGiftLeft.setVisibility(View.VISIBLE);
                rvGiftUsers.setVisibility(View.VISIBLE);
            }
            if (mOnlyUser != null) {
                tvUserName.setText(mOnlyUser.name);
            }
            mUserAdapter.loadData(mUserList);
        }
    }

    /*******************************************************************************************************************************************
     * 作用: 礼物点击事件
     ******************************************************************************************************************************************/
    //为最后创建的礼物页设置点击监听
    private void GiftAdapterItemClick() {
        // Binds the newest adapter, so it must be called right after the createGiftPage that made
        // it. index is captured as final, so each lambda keeps its own page number.
        final int index = mGiftPageCount - 1;
        if (mLiveGiftAdapters.get(index) != null) {
            mLiveGiftAdapters.get(index).setOnItemClickListener((view, item, i) -> selectGiftItem(index, view, item, i));
        }
    }

    //选中礼物
    private void selectGiftItem(int selectGiftPage, View view, Object itemData, int i) {
        // Locked gifts (a non-empty lock) are ignored, and the previous selection stays as it was.
        if (itemData != null) {
            final LiveGiftBean giftBean = (LiveGiftBean) itemData;
            if (TextUtils.isEmpty(giftBean.lock)) {
                mLiveGiftBean = giftBean;
                setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                tvGive.setEnabled(true);
                // A second tap on the selected gift steps the amount through num_list and wraps
                // back to 1. Example with num_list [10, 66]: taps give 1, 10, 66, then 1 again,
                // while selectNumIndex goes -1, 0, 1, -1.
                if (mLiveGiftAdapters.get(selectGiftPage).getIndex() == i) {
                    if (mLiveGiftBean.num_list.size() > 0) {
                        if (mLiveGiftBean.selectNumIndex >= mLiveGiftBean.num_list.size() - 1) {
                            mLiveGiftBean.selectNumIndex = -1;
                            mLiveGiftBean.count = 1;
                        } else {
                            mLiveGiftBean.count = mLiveGiftBean.num_list.get(++mLiveGiftBean.selectNumIndex);
                        }
                    }
                    mLiveGiftAdapters.get(selectGiftPage).notifyItemChanged(i);
                } else {
                    mLiveGiftBean.count = 1;
                    mLiveGiftAdapters.get(selectGiftPage).setIndex(i);
                    mLiveGiftBean.selectNumIndex = -1;
                }
                // These two fields are what onGiveClick, the analytics and compareGiftData read
                // back as the current selection.
                mCurSelectGiftPage = selectGiftPage;
                mCurSelectGiftIndex = i;
                try {
                    Map<String, String> map = new HashMap<>();
                    map.put("gift_id", String.valueOf(mLiveGiftBean.id));
                    map.put("gift_num", String.valueOf(mLiveGiftBean.count));
                    map.put("type", tbLiveGiftMenu.getTabTitle(tbLiveGiftMenu.currentTab));
                    map.put("page", String.valueOf(mCurSelectGiftPage));
                    map.put("lines", String.valueOf((mCurSelectGiftIndex % 4) + 1));//横
                    map.put("rows", String.valueOf((mCurSelectGiftIndex / 4) + 1));//下标从0开始
                    map.put("room_id", String.valueOf(vMode.roomBean.id));
                    Analytics.trackEvent("live_room_gift_panel_click_gift", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /*******************************************************************************************************************************************
     * 作用: 设置礼物面板关闭监听
     ******************************************************************************************************************************************/
    private void onPanelDismiss(DialogInterface dialog) {
        // Clearing both load flags makes the next menu switch fetch fresh data instead of reusing
        // the pages.
        mIsLoadPageGift = false;
        mIsLoadPageBackpack = false;

        // inviteType records which panel was open when the dialog closed: 1 for the gift panel, 0
        // for the backpack.
        if (mPanelType == GIFT_PANEL) {
            vMode.inviteType = 1;
        } else {
            vMode.inviteType = 0;
        }
        Analytics.trackEvent("live_room_gift_panel_close", "room_id", String.valueOf(vMode.roomBean.id));
        // The listener receives mIsGive, which is true if a give or use click got past its checks
        // since the last loadAndShow.
        if (mLiveGiftOnDismissListener != null) {
            mLiveGiftOnDismissListener.OnDismissListener(mIsGive);
        }
    }

    /**
     * 作用: 切换礼物、道具栏
     */
    //切换到道具栏
    private void onBackpackMenuClick(View view) {
        // Acts only when the gift panel is current, so a repeated tap on the backpack menu does
        // nothing. The first switch after a dismiss loads data through loadAndShow. Later switches
        // reveal the built pages and restore the label of the remembered backpack item.
        if (mPanelType == GIFT_PANEL) {
            mPanelType = BACKPACK_PANEL;
            if (!mIsLoadPageBackpack) {
                loadAndShow(mPanelType, 0);
            } else {
                setBackPackPanelVisible();
                if (mLiveBackpackBean != null) {
                    if (TextUtils.isEmpty(mLiveBackpackBean.lock)) {
                        setNameAndDes(mLiveBackpackBean.name, mLiveBackpackBean.des);
                        tvGive.setEnabled(true);
                        if (mLiveGiftAdapters.size() > mCurSelectGiftPage && mCurSelectGiftIndex >= 0) {
                            mLiveGiftAdapters.get(mCurSelectGiftPage).setIndex(mCurSelectGiftIndex);
                        }
                    }
                } else {
                    setNameAndDes("", "");
                    tvGive.setEnabled(false);
                }
            }
            // The button reads 赠送 only on backpack page 0; every other page shows 使用.
            // onPageSelected keeps this label in step while the user pages.
            if (mCurSelectBackpackPage == 0) {
                tvGive.setText("赠送");
            } else {
                tvGive.setText("使用");
            }
            // Type 1 marks a switch to the backpack; onGiftMenuClick sends type 2 to the same
            // event.
            Map<String, String> map = new HashMap<>();
            map.put("type", "1");
            map.put("room_id", String.valueOf(vMode.roomBean.id));
            Analytics.trackEvent("live_room_click_gift_panel_top", map);
        }
    }

    //切换到礼物栏目
    private void onGiftMenuClick(View view) {
        // Mirrors onBackpackMenuClick. The visibility changes made inline here equal those of
        // setGiftPanelVisible, and on this panel the button always reads 赠送.
        if (mPanelType == BACKPACK_PANEL) {
            mPanelType = GIFT_PANEL;
            vBackpackMenuBgS.setVisibility(View.GONE);
            ivBackpackMenu.setAlpha(0.6f);
            tvBackpackMenu.setAlpha(0.6f);
            vGiftMenuBg.setBackgroundResource(R.drawable.live_bg_gift_menu_s);
            ivGiftMenu.setAlpha(1f);
            tvGiftMenu.setAlpha(1f);
            tbLiveGiftMenu.setVisibility(View.VISIBLE);
            vpGift.setVisibility(View.VISIBLE);
            llGiftIndicator.setVisibility(View.VISIBLE);
            tbLiveBackpackMenu.setVisibility(View.GONE);
            vpBackpack.setVisibility(View.GONE);
            llBackpackIndicator.setVisibility(View.GONE);
            if (!mIsLoadPageGift) {
                loadAndShow(mPanelType, 0);
            } else {
                // A remembered gift that is locked leaves the label and the button as they were.
                if (mLiveGiftBean != null) {
                    if (TextUtils.isEmpty(mLiveGiftBean.lock)) {
                        setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                        tvGive.setEnabled(true);
                    }
                } else {
                    setNameAndDes("", "");
                    tvGive.setEnabled(false);
                }
            }
            tvGive.setText("赠送");

            Map<String, String> map = new HashMap<>();
            map.put("type", "2");
            map.put("room_id", String.valueOf(vMode.roomBean.id));
            Analytics.trackEvent("live_room_click_gift_panel_top", map);
        }
    }

    //活动礼物H5点击逻辑
    private void onH5Click(View view) {
        // Opens the activity page from the last panel data. A share block picks the sharing web
        // page; otherwise a plain web page opens. Nothing opens without a url.
        Analytics.trackEvent("live_room_click_gift_panel_h5", "room_id", String.valueOf(vMode.roomBean.id));
        if (mWebBean != null && !TextUtils.isEmpty(mWebBean.web_url)) {
            if (mWebBean.share != null) {
                WebNavigator.openShareWeb(mActivity, -1, mWebBean.web_url, mWebBean.web_title, 0, 0, 0, mWebBean.share.title, mWebBean.share.content, mWebBean.share.image_url, mWebBean.share.web_url);
            } else {
                LivePageNavigator.openWeb(mActivity, mWebBean.web_url, mWebBean.web_title);
            }
        }
    }

    //赠送或使用按钮点击
    private void onGiveClick(View view) {
        // map gathers analytics fields for both branches. It is sent only from a branch that has a
        // selected item.
        Map<String, String> map = new HashMap<>();
        if (mPanelType == GIFT_PANEL) {
            if (mLiveGiftBean != null) {
                // In call mode an empty uid string means no guest is checked, so the gift is
                // refused.
                if (vMode.hasCall && (mUserUids == null || TextUtils.isEmpty(mUserUids.toString()))) {
                    ToastUtil.showToast("至少选择一个送礼用户");
                    return;
                }
                // The amount is the count chosen by repeated taps in selectGiftItem. The uid
                // string is passed unchanged; outside call mode it is always empty, because only
                // the picker code fills it.
                LiveGiveBean go = new LiveGiveBean(mCurSelectGiftIndex, mLiveGiftBean, null, mLiveGiftBean.count, mPanelType, mUserUids.toString());
                vMode.sendGift(go, false);
                try {
                    map.put("gift_id", String.valueOf(mLiveGiftBean.id));
                    map.put("gift_num", String.valueOf(mLiveGiftBean.count));
                    map.put("type", tbLiveGiftMenu.getTabTitle(tbLiveGiftMenu.currentTab));
                    map.put("page", String.valueOf(mCurSelectGiftPage));
                    map.put("lines", String.valueOf((mCurSelectGiftIndex % 4) + 1));//横
                    map.put("rows", String.valueOf((mCurSelectGiftIndex / 4) + 1));//下标从0开始
                    map.put("room_id", String.valueOf(vMode.roomBean.id));
                    Analytics.trackEvent("live_room_gift", map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (mLiveBackpackBean != null) {
                try {
                    map.put("gift_id", String.valueOf(mLiveBackpackBean.id));
                    map.put("gift_num", String.valueOf(mLiveBackpackBean.count));
                    map.put("page", String.valueOf(mCurSelectBackpackPage));
                    map.put("lines", String.valueOf((mCurSelectBackpackIndex % 4) + 1));//横
                    map.put("rows", String.valueOf((mCurSelectBackpackIndex / 4) + 1));//下标从0开始
                    map.put("room_id", String.valueOf(vMode.roomBean.id));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Props carry backpackType 2, set in initBackpackData. They are used instead of
                // sent: a PK prop goes straight to a background request, and any other prop asks
                // for confirmation first.
                if (mLiveBackpackBean.backpackType == 2) {
                    if (mLiveBackpackBean.isPkProp()) {
                        // The request passes the room bean's uid, 22 and the prop id. The dialog
                        // is dismissed in loadOK.
                        new AsyncLoadTask((LiveRoomActivity) mActivity, false) {
                            @Override
                            public Object loadData() {
                                return LiveRoomRepository.getInstance().getDiamondRecommend(vMode.roomBean.uid, 22, mLiveBackpackBean.id, null);
                            }

                            @Override
                            public void loadOK(View v, Object d) {
                                dismiss();
                            }
                        };
                    } else {
                        // A prompt supplied in the data takes precedence; otherwise the question
                        // is built from the prop's name.
                        String prompt = TextUtils.isEmpty(mLiveBackpackBean.prompt) ? "确认要使用" + mLiveBackpackBean.name + "?" : mLiveBackpackBean.prompt;
                        new ConfirmDialog(mActivity, true, null, prompt, "否", "是", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //打开福袋
                                if (mLiveBackpackBean.box_id > 0) {
                                    // A positive box_id turns the prop into a box-open request for
                                    // that box. The box counts as locked when the prop's lock
                                    // string is not empty, and the dialog closes afterwards.
                                    LiveBoxBean box = new LiveBoxBean();
                                    box.id = mLiveBackpackBean.box_id;
                                    box.lock = !TextUtils.isEmpty(mLiveBackpackBean.lock);
                                    box.name = "福袋钥匙";
                                    vMode.openBox(box, 1, 0, null);
                                    dismiss();
                                } else {
                                    // Any other prop is sent through sendBackpackGift with the
                                    // chosen amount, and the panel stays open.
                                    vMode.sendBackpackGift(new LiveGiveBean(mLiveBackpackBean, mLiveBackpackBean.count));
                                }
                            }
                        }, true).show();
                        // The type is set just after the confirm dialog is shown, so the event
                        // below is logged before the user answers it.
                        map.put("type", "道具");
                    }
                } else {
                    // Backpack gifts and coupons are sent the same way as bought gifts. The
                    // backpack bean takes the place of the gift bean, and the same recipient check
                    // applies.
                    LogUtil.logInfo("派对送礼用户", mUserUids.toString() + "用户");
                    if (TextUtils.isEmpty(mUserUids.toString()) && vMode.hasCall) {
                        ToastUtil.showToast("至少选择一个送礼用户");
                        return;
                    }
                    LiveGiveBean go = new LiveGiveBean(mCurSelectBackpackIndex, null, mLiveBackpackBean, mLiveBackpackBean.count, mPanelType, mUserUids.toString());
                    vMode.sendGift(go, false);
                    // Only types 0 and 1 reach this branch, and the event type names the matching
                    // tab.
                    if (mLiveBackpackBean.backpackType == 0) {
                        map.put("type", "礼物");
                    } else if (mLiveBackpackBean.backpackType == 1) {
                        map.put("type", "折扣券");
                    }
                }
                Analytics.trackEvent("live_room_click_package_gift", map);
            }
        }


        // Set on every click that passes the recipient checks, whether or not an item was selected
        // or a confirmation was accepted. loadAndShow clears it again.
        mIsGive = true;
    }

    /**
     * 作用: 设置礼物数据
     */
    private void initGiftData(List<LivePageGiftBean.TypeListBean> typeList) {
        //增加数据列的时候先将原有的数据移除
        if (mLiveGiftAdapters != null && mLiveGiftAdapters.size() > 0) {
            // A rebuild starts clean: the page counter, dots, tabs, page counts, page views,
            // adapters and award position are all reset. On the first build the lists are already
            // empty, so this block is skipped.
            mCurSelectGiftPage = 0;
            mGiftPageCount = 0;
            llGiftIndicator.removeAllViews();
            tbLiveGiftMenu.clearTabs();
            mGiftPageList.clear();
            mViewGiftList.clear();
            mLiveGiftAdapters.clear();
            mAwardGiftPage = -1;
            mAwardGiftIndex = -1;
        }

        // Each type becomes one tab. Type 1 gets a single page whose grid starts with two empty
        // slots beside an activity image. Other types are cut into ceil(size / 8) pages, so 17
        // gifts give pages of 8, 8 and 1. An empty type still gets one page with a null adapter,
        // which keeps tabs and page counts aligned.
        for (int i = 0; i < typeList.size(); i++) {
            LivePageGiftBean.TypeListBean typeBean = typeList.get(i);
            tbLiveGiftMenu.addTab(typeBean.title);

            List<LiveGiftBean> giftList = typeBean.gift_list;
            if (giftList.size() > 0) {
                int pageCount = 1;
                if (typeBean.type == 1) {
                    // setGiftPage with type 1 inserts the two null slots into typeBean.gift_list
                    // itself, so the stored list grows by two. compareGiftData later subtracts
                    // those two when it compares sizes.
                    createGiftPage(1, setGiftPage(giftList, 1, 1, 1), typeBean.active_h5);
                    GiftAdapterItemClick();
                } else {
                    pageCount = (int) Math.ceil(giftList.size() * 1.0 / 8);
                    for (int j = 0; j < pageCount; j++) {
                        int pageCurrent = j;
                        List<LiveGiftBean> pageList = setGiftPage(giftList, 0, pageCount, pageCurrent);
                        createGiftPage(0, pageList, null);
                        GiftAdapterItemClick();
                    }
                }
                mGiftPageList.add(pageCount);
            } else {
                mGiftPageList.add(1);
                createGiftPage(0, null, null);
            }
        }
        // Both calls reach the same adapter. Because getItemPosition returns POSITION_NONE, every
        // page is rebuilt from mViewGiftList.
        if (mPagerAdapterGift != null) {
            mPagerAdapterGift.notifyDataSetChanged();
        }
        vpGift.getAdapter().notifyDataSetChanged();

        // 打开面板时指定了礼物
        if (mGiftId > 0 && mLiveGiftAdapters.size() > 0 && mCurSelectGiftPage < mLiveGiftAdapters.size()) {
            if (mAwardGiftPage < 0) {
                setNameAndDes("", "");
                tvGive.setEnabled(false);
                vpGift.setCurrentItem(0);
                tbLiveGiftMenu.setCurrentTab(0);
                mCurSelectGiftPage = 0;
                mCurSelectGiftIndex = mAwardGiftIndex;
            } else {
                // When the gift was found, the pager jumps to its page and it is selected with
                // amount 1. setPageSelect records the tab of a selected gift page in initialTab,
                // which is applied here unless it is negative.
                mCurSelectGiftPage = mAwardGiftPage;
                mCurSelectGiftIndex = mAwardGiftIndex;
                vpGift.setCurrentItem(mAwardGiftPage);
                if (tbLiveGiftMenu.initialTab >= 0) {
                    tbLiveGiftMenu.setCurrentTab(tbLiveGiftMenu.initialTab);
                }
                mLiveGiftBean = mLiveGiftAdapters.get(mCurSelectGiftPage).getItem(mCurSelectGiftIndex);
                mLiveGiftBean.count = 1;
                mLiveGiftAdapters.get(mCurSelectGiftPage).setIndex(mCurSelectGiftIndex);
                setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                tvGive.setEnabled(true);
            }
            // Zeroing mGiftId ends the award handling, so later page changes select a page's first
            // gift instead.
            mGiftId = 0;
        } else {// 未指定礼物时默认选中第一页
            // With no requested gift, page 0 is shown and its first gift is selected if it is
            // unlocked. A null first item means a padded type 1 page, so index 2 is tried instead.
            if (mLiveGiftAdapters.size() > 0 && mLiveGiftAdapters.get(0) != null) {
                vpGift.setCurrentItem(0);
                if (mLiveGiftAdapters.get(0).getItem(0) != null) {
                    if (TextUtils.isEmpty(mLiveGiftAdapters.get(0).getItem(0).lock)) {
                        mLiveGiftBean = mLiveGiftAdapters.get(0).getItem(0);
                        mLiveGiftAdapters.get(0).setIndex(0);
                        mLiveGiftAdapters.get(0).getItem(0).count = 1;
                        setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                        tvGive.setEnabled(true);
                        mCurSelectGiftPage = 0;
                        mCurSelectGiftIndex = 0;
                    } else {
                        setNameAndDes("", "");
                        tvGive.setEnabled(false);
                    }
                } else if (mLiveGiftAdapters.get(0).getItem(2) != null) {
                    if (TextUtils.isEmpty(mLiveGiftAdapters.get(0).getItem(2).lock)) {
                        mLiveGiftBean = mLiveGiftAdapters.get(0).getItem(2);
                        mLiveGiftAdapters.get(0).setIndex(2);
                        mLiveGiftAdapters.get(0).getItem(2).count = 1;
                        setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                        tvGive.setEnabled(true);
                        mCurSelectGiftPage = 0;
                        mCurSelectGiftIndex = 2;
                    } else {
                        setNameAndDes("", "");
                        tvGive.setEnabled(false);
                    }
                }

            } else {
                // An empty first type leaves page 0 without an adapter, so nothing is selected.
                setNameAndDes("", "");
                tvGive.setEnabled(false);
                mLiveGiftBean = null;
            }
        }
        // Dots are created hidden. When the current page is 0 and the first tab has more than one
        // page, that tab's dots are shown; a tab with a single page shows no dots.
        if (mCurSelectGiftPage == 0) {
            if (mGiftPageList.size() > 0 && mGiftPageList.get(0) > 1) {
                for (int i = 0; i < mGiftPageList.get(0); i++) {
                    llGiftIndicator.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
        // Kept for compareGiftData. Its type 1 entries already contain the two null slots.
        mOldTypeList = typeList;
        setStats("1", tbLiveGiftMenu, mCurSelectGiftPage);
    }

    /**
     * 作用: 设置道具数据
     */
    //设置背包页面; 初始化背包数据;
    private void initBackpackData(List<LiveBackpackBean> giftList, List<LiveBackpackBean> couponList, List<LiveBackpackBean> propList) {
        //增加数据列的时候先将原有的数据移除
        if (mLiveBackpackAdapters != null && mLiveBackpackAdapters.size() > 0) {
            // Same reset as initGiftData, except that the three backpack tabs are fixed and are
            // not cleared.
            mCurSelectBackpackPage = 0;
            mBackpackPageCount = 0;
            llBackpackIndicator.removeAllViews();
            mBackpackPageList.clear();
            mViewBackpackList.clear();
            mLiveBackpackAdapters.clear();
        }

        // Sections are built in tab order: gift, coupon, prop, each with ceil(size / 8) pages. An
        // empty section gets one null page and a count of 1, so mBackpackPageList always ends with
        // three entries matching the three tabs.
        if (giftList.size() > 0) {//礼物
            int pageCount = (int) Math.ceil(giftList.size() * 1.0 / 8);
            for (int j = 0; j < pageCount; j++) {
                int pageCurrent = j;
                List<LiveBackpackBean> pageList = setBackpackPage(giftList, pageCurrent, pageCount);
                createBackpackPage(pageList);
            }
            mBackpackPageList.add(pageCount);
            mBackpackPageCount += pageCount;
        } else {
            createBackpackPage(null);
            mBackpackPageList.add(1);
            mBackpackPageCount++;
        }

        if (couponList.size() > 0) {//折扣券
            // Coupons are tagged backpackType 1, and props below are tagged 2. onGiveClick reads
            // this tag to choose between sending an item and using it.
            for (LiveBackpackBean bean : couponList) {
                bean.backpackType = 1;
            }
            int pageCount = (int) Math.ceil(couponList.size() * 1.0 / 8);
            for (int j = 0; j < pageCount; j++) {
                int pageCurrent = j;
                List<LiveBackpackBean> pageList = setBackpackPage(couponList, pageCurrent, pageCount);
                createBackpackPage(pageList);
            }
            mBackpackPageList.add(pageCount);
            mBackpackPageCount += pageCount;
        } else {
            createBackpackPage(null);
            mBackpackPageList.add(1);
            mBackpackPageCount++;
        }

        if (propList.size() > 0) {//道具
            for (LiveBackpackBean bean : propList) {
                bean.backpackType = 2;
            }
            int pageCount = (int) Math.ceil(propList.size() * 1.0 / 8);
            for (int j = 0; j < pageCount; j++) {
                int pageCurrent = j;
                List<LiveBackpackBean> pageList = setBackpackPage(propList, pageCurrent, pageCount);
                createBackpackPage(pageList);
            }
            mBackpackPageList.add(pageCount);
            mBackpackPageCount += pageCount;
        } else {
            createBackpackPage(null);
            mBackpackPageList.add(1);
            mBackpackPageCount++;
        }

        if (mPagerAdapterBackpack != null) {
            mPagerAdapterBackpack.notifyDataSetChanged();
        }
        vpBackpack.getAdapter().notifyDataSetChanged();

        // Dots and click listeners are made after all pages exist. Each page gets one hidden dot,
        // with the first dot selected, and each non-null adapter gets a listener that carries its
        // own page index.
        for (int position = 0; position < mBackpackPageCount; position++) {
            View view = new View(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mPointSize, mPointSize);
            if (position == 0) {
                view.setBackgroundResource(R.drawable.live_shape_gift_point_s);
            } else {
                view.setBackgroundResource(R.drawable.live_shape_gift_point_n);
                layoutParams.leftMargin = DensityUtil.dp(6);
            }
            view.setVisibility(View.GONE);
            llBackpackIndicator.addView(view, layoutParams);
            if (mLiveBackpackAdapters.get(position) != null) {
                final int firstPageCount = position;
                mLiveBackpackAdapters.get(position).setOnItemClickListener((itemView, item, i) -> selectBackpackItem(firstPageCount, itemView, item, i));
            }
        }

        // A rebuild always clears the selection and returns to the first tab and first page.
        setNameAndDes("", "");
        tvGive.setEnabled(false);

        mLiveBackpackBean = null;
        tbLiveBackpackMenu.setCurrentTab(0);
        vpBackpack.setCurrentItem(0);
        // Dots are shown only for the first section, and only when it spans more than one page.
        if (mBackpackPageList.size() > 0 && mBackpackPageList.get(0) > 1) {
            for (int i = 0; i < mBackpackPageList.get(0); i++) {
                llBackpackIndicator.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }

        setStats("2", tbLiveBackpackMenu, mCurSelectBackpackPage);
    }

    //选择按钮
    private void selectBackpackItem(int firstPageCount, View view, Object item, int i) {
        // Works like selectGiftItem, except the next amount must not exceed num, the number owned;
        // if it would, the amount resets to 1. Example with num 20 and num_list [10, 66]: taps
        // give 1, then 10, then 66 is too many so the amount goes back to 1.
        if (item != null) {
            final LiveBackpackBean backpackBean = (LiveBackpackBean) item;
            //未锁定时才可以选中
            if (TextUtils.isEmpty(backpackBean.lock)) {
                mLiveBackpackBean = backpackBean;
                setNameAndDes(mLiveBackpackBean.name, mLiveBackpackBean.des);
                tvGive.setEnabled(true);
                if (mLiveBackpackAdapters.get(firstPageCount).getIndex() == i) {
                    if (mLiveBackpackBean.num_list.size() > 0) {
                        if (mLiveBackpackBean.selectNumIndex >= mLiveBackpackBean.num_list.size() - 1) {
                            mLiveBackpackBean.selectNumIndex = -1;
                            mLiveBackpackBean.count = 1;
                        } else {
                            mLiveBackpackBean.selectNumIndex++;
                            if (mLiveBackpackBean.num >= mLiveBackpackBean.num_list.get(mLiveBackpackBean.selectNumIndex)) {
                                mLiveBackpackBean.count = mLiveBackpackBean.num_list.get(mLiveBackpackBean.selectNumIndex);
                            } else {
                                mLiveBackpackBean.count = 1;
                                mLiveBackpackBean.selectNumIndex = -1;
                            }
                        }
                    }
                    mLiveBackpackAdapters.get(firstPageCount).notifyItemChanged(i);
                } else {
                    mLiveBackpackBean.count = 1;
                    mLiveBackpackAdapters.get(firstPageCount).setIndex(i);
                    mLiveBackpackBean.selectNumIndex = -1;
                }
                mCurSelectBackpackPage = firstPageCount;
                mCurSelectBackpackIndex = i;
            }
        }
    }

    //将数据源添加到页面中
    private void createGiftPage(int type, List<LiveGiftBean> giftList, WebBean webBean) {
        // Builds one pager page from a slice of gifts in a four-column grid. Item animation is
        // off, so notifyItemChanged redraws the item without animating it.
        LiveGiftAdapter giftAdapter = new LiveGiftAdapter((BaseActivity) mActivity);
        giftAdapter.addData(giftList);
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setAdapter(giftAdapter);
        LayoutManagers.setupLayoutManager(recyclerView, true, 4);
        recyclerView.setItemAnimator(null);

        RelativeLayout layout;
        // A type 0 page holds only the grid. A type 1 page also places the activity image at the
        // top left, about half the screen wide and of fixed height, with equal margins on all
        // sides.
        if (type == 0) {
            layout = new LiveGiftDialogLineRelativeLayout(mActivity, type);
            layout.addView(recyclerView);
        } else {
            layout = new LiveGiftDialogLineRelativeLayout(mActivity, type);
            ImageView imageView = new SimpleDraweeView(mActivity);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((DensityUtil.screenWidth - DensityUtil.dp(2)) / 2 - DensityUtil.dp(20), DensityUtil.dp(79));
            layoutParams.setMargins(DensityUtil.dp(10), DensityUtil.dp(10), DensityUtil.dp(10), DensityUtil.dp(10));
            imageView.setLayoutParams(layoutParams);
            if (webBean != null) {
                ImageUtils.displayFitCenter(imageView, webBean.img_url);
            }
            layout.addView(recyclerView);
            layout.addView(imageView, layoutParams);

            // Clicking the image opens webBean's page; openWebPage ignores a null webBean.
            imageView.setOnClickListener(view -> openWebPage(webBean, view));
        }
        // The page view and its adapter, or null for an empty page, are appended together so the
        // two lists stay index-aligned.
        mViewGiftList.add(layout);
        if (giftList != null) {
            mLiveGiftAdapters.add(giftAdapter);
        } else {
            mLiveGiftAdapters.add(null);
        }

        // The counter is incremented before the dot is made. The first page after a reset
        // therefore gets the selected dot, and every later page gets a plain dot with a left gap.
        mGiftPageCount++;
        View view = new View(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mPointSize, mPointSize);
        if (mGiftPageCount == 1) {
            view.setBackgroundResource(R.drawable.live_shape_gift_point_s);
        } else {
            view.setBackgroundResource(R.drawable.live_shape_gift_point_n);
            layoutParams.leftMargin = DensityUtil.dp(6);
        }
        view.setVisibility(View.GONE);
        llGiftIndicator.addView(view, layoutParams);
        // While a gift id is pending, each new page is searched. A match records its index within
        // this page and the page number. Later pages are still searched, so a match on a later
        // page replaces an earlier one.
        if (mGiftId > 0 && giftList != null) {
            for (int i = 0; i < giftList.size(); i++) {
                if (giftList.get(i) != null) {
                    if (mGiftId == giftList.get(i).id) {
                        mAwardGiftIndex = i;
                        mAwardGiftPage = mGiftPageCount - 1;
                        break;
                    }
                }
            }
        }
        // When the requested gift is past page 0, the selected look is taken off the first dot.
        if (mAwardGiftPage > 0) {
            llGiftIndicator.getChildAt(0).setBackgroundResource(R.drawable.live_shape_gift_point_n);
        }
    }

    //打开活动网页
    private void openWebPage(WebBean item, View view) {
        // Same routing as onH5Click, but for the activity image of a type 1 page.
        if (item == null) {
            return;
        }
        if (item.share != null) {
            WebNavigator.openShareWeb(mActivity, -1, item.web_url, item.web_title, 0, 0, 0, item.share.title, item.share.content, item.share.image_url, item.share.web_url);
        } else {
            LivePageNavigator.openWeb(mActivity, item.web_url, item.web_title);
        }
    }

    private void createBackpackPage(List<LiveBackpackBean> rewardList) {
        // Backpack pages are always plain grids, with no activity image and with nested scrolling
        // off. Unlike gift pages, their dots and listeners are added afterwards by
        // initBackpackData.
        LiveBackpackAdapter backpackAdapter = new LiveBackpackAdapter((BaseActivity) mActivity);
        backpackAdapter.addData(rewardList);
        RelativeLayout layout;
        layout = new LiveGiftDialogLineRelativeLayout(mActivity, 0);
        RecyclerView recyclerView = new RecyclerView(mActivity);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(backpackAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        LayoutManagers.setupLayoutManager(recyclerView, true, 4);
        layout.addView(recyclerView);
        if (rewardList != null) {
            mLiveBackpackAdapters.add(backpackAdapter);
        } else {
            mLiveBackpackAdapters.add(null);
        }
        mViewBackpackList.add(layout);
    }

    /**
     * 作用: 加载和展示数据
     *
     * @param type   礼物还是道具
     * @param giftId 打开礼物面板的礼物id
     */
    public void loadAndShow(int type, int giftId) {
        // The panel and gift id are stored before the request, so the callbacks see them. Both
        // requests ask with the room id in call mode and with the room bean's uid otherwise.
        mPanelType = type;
        mGiftId = giftId;
        if (type == GIFT_PANEL) {
            new AsyncLoadTask((LiveRoomActivity) mActivity, false) {
                @Override
                public Object loadData() {
                    return LiveRoomRepository.getInstance().getGiftTypes(vMode.hasCall ? vMode.roomId : vMode.roomBean.uid);
                }

                @Override
                public void loadOK(View loading, Object data) {
                    // If the room can no longer send messages, the result is dropped and the
                    // dialog is not shown.
                    if (!vMode.canSendMsg()) {
                        return;
                    }
                    LivePageGiftBean pageData = (LivePageGiftBean) data;
                    mIsLoadPageGift = true;
                    // show() runs before any page is built. The page lists and views used below
                    // are set up in onCreate.
                    if (!isShowing()) {
                        show();
                    }
                    // A requested gift forces the gift panel visible and a full rebuild, so
                    // createGiftPage can search every page for it. Otherwise compareGiftData may
                    // reuse the pages.
                    if (mGiftId > 0) {
                        setGiftPanelVisible();
                    }
                    updatePanelData(pageData.gold, pageData.diamond, pageData.charge_h5);
                    if (mGiftId > 0) {
                        initGiftData(pageData.type_list);
                    } else {
                        compareGiftData(pageData);
                    }
                }
            };
        } else {
            new AsyncLoadTask((LiveRoomActivity) mActivity, false) {
                @Override
                public Object loadData() {
                    return LiveRoomRepository.getInstance().getBackpackList(vMode.hasCall ? vMode.roomId : vMode.roomBean.uid);
                }

                @Override
                public void loadOK(View loading, Object data) {
                    if (!vMode.canSendMsg()) {
                        return;
                    }
                    LivePageBackpackBean backpackBean = (LivePageBackpackBean) data;
                    mIsLoadPageBackpack = true;
                    if (!isShowing()) {
                        show();
                    }
                    updatePanelData(backpackBean.gold, backpackBean.diamond, backpackBean.charge_h5);
                    compareBackpackData(backpackBean);
                    setBackPackPanelVisible();
                }
            };
        }
        // mIsGive is cleared immediately, before either request finishes.
        mIsGive = false;
    }

    //比较道具的改变
    private void compareBackpackData(LivePageBackpackBean bean) {
        // An empty stored string marks the first load, so every page is built.
        if (TextUtils.isEmpty(mOldBackpackStr)) {
            mOldBackpackStr = bean.getDataStr();
            initBackpackData(bean.gift_list, bean.discount_list, bean.prop_list);
        } else {
            // A changed string rebuilds every page. An equal one keeps the pages and restores the
            // remembered item with amount 1 if it is still in range and unlocked; otherwise it
            // clears the selection.
            if (!TextUtils.equals(mOldBackpackStr, bean.getDataStr())) {
                initBackpackData(bean.gift_list, bean.discount_list, bean.prop_list);
                mOldBackpackStr = bean.getDataStr();
            } else {
                final LiveBackpackAdapter adapter = mLiveBackpackAdapters.get(mCurSelectBackpackPage);
                if (adapter == null || adapter.getCount() <= 0 || mCurSelectBackpackIndex < 0 || adapter.getCount() <= mCurSelectBackpackIndex) {
                    setNameAndDes("", "");
                    tvGive.setEnabled(false);
                    mLiveBackpackBean = null;
                } else {
                    mLiveBackpackBean = adapter.getItem(mCurSelectBackpackIndex);
                    if (!TextUtils.isEmpty(mLiveBackpackBean.lock)) {
                        setNameAndDes("", "");
                        tvGive.setEnabled(false);
                    } else {
                        adapter.setIndex(mCurSelectBackpackIndex);
                        adapter.notifyItemChanged(mCurSelectBackpackIndex);
                        mLiveBackpackBean.count = 1;
                        setNameAndDes(mLiveBackpackBean.name, mLiveBackpackBean.des);
                        tvGive.setEnabled(true);
                    }
                }
                setStats("2", tbLiveBackpackMenu, mCurSelectBackpackPage);
            }
        }
    }

    //比较礼物的改变
    private void compareGiftData(LivePageGiftBean bean) {
        // The first load builds everything and stores the data string.
        if (TextUtils.isEmpty(mOldGiftStr)) {
            initGiftData(bean.type_list);
            mOldGiftStr = bean.getDataStr();
        } else {
            // When the data changed but the number of types did not, each old type is compared by
            // title, type and gift count, and any difference rebuilds everything. For type 1 the
            // old count leaves out the two null slots that setGiftPage inserted.
            if (!TextUtils.equals(mOldGiftStr, bean.getDataStr())) {
                if (mOldTypeList == null || mOldTypeList.size() != bean.type_list.size()) {
                    initGiftData(bean.type_list);
                    mOldGiftStr = bean.getDataStr();
                } else { //遍历不同的项
                    //遍历type_list
                    int tempPosition = -1;
                    // tempPosition walks the pager pages in build order: one step for each type 1
                    // type, and one step for each page of other types. Each adapter gets its new
                    // slice in place and loses its highlight.
                    for (int i = 0; i < mOldTypeList.size(); i++) {
                        int oldItem = 0;
                        if (mOldTypeList.get(i).type == 1) {
                            oldItem = mOldTypeList.get(i).gift_list.size() - 2;
                        } else {
                            oldItem = mOldTypeList.get(i).gift_list.size();
                        }
                        if (!mOldTypeList.get(i).title.equals(bean.type_list.get(i).title) || mOldTypeList.get(i).type != bean.type_list.get(i).type || oldItem != bean.type_list.get(i).gift_list.size()) {
                            initGiftData(bean.type_list);
                            mOldGiftStr = bean.getDataStr();
                            return;
                        }
                        int type = bean.type_list.get(i).type;
                        List<LiveGiftBean> giftList = bean.type_list.get(i).gift_list;
                        if (giftList != null && giftList.size() > 0) {//设置数据
                            if (type == 1) {//走马灯由于自身多了前2个view,刷新时需要减去前两个view
                                tempPosition++;
                                List<LiveGiftBean> pageList = setGiftPage(giftList, 1, 1, 1);
                                if (mLiveGiftAdapters.get(tempPosition) != null) {
                                    mLiveGiftAdapters.get(tempPosition).loadData(pageList);
                                    mLiveGiftAdapters.get(tempPosition).setIndex(-1);
                                }
                                // The image is read back as child 6 of the page layout. This
                                // depends on the children the layout holds ahead of the two views
                                // added in createGiftPage. A new click listener replaces the one
                                // bound to the old webBean.
                                SimpleDraweeView imageView = (SimpleDraweeView) (((LiveGiftDialogLineRelativeLayout) mViewGiftList.get(tempPosition)).getChildAt(6));
                                final WebBean webBean = bean.type_list.get(i).active_h5;
                                if (webBean != null) {
                                    ImageUtils.displayFitCenter(imageView, webBean.img_url);
                                }
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (webBean == null) {
                                            return;
                                        }
                                        if (webBean.share != null) {
                                            WebNavigator.openShareWeb(mActivity, -1, webBean.web_url, webBean.web_title, 0, 0, 0, webBean.share.title, webBean.share.content, webBean.share.image_url, webBean.share.web_url);
                                        } else {
                                            LivePageNavigator.openWeb(mActivity, webBean.web_url, webBean.web_title);
                                        }
                                    }
                                });
                            } else {
                                // oldItem equals the new size at this point, so the page count
                                // matches the pages built before.
                                int pageCount = (int) Math.ceil(oldItem * 1.0 / 8);
                                for (int k = 0; k < pageCount; k++) {
                                    tempPosition++;
                                    List<LiveGiftBean> pageList = setGiftPage(giftList, 0, pageCount, k);
                                    if (mLiveGiftAdapters.get(tempPosition) != null) {
                                        mLiveGiftAdapters.get(tempPosition).loadData(pageList);
                                        mLiveGiftAdapters.get(tempPosition).setIndex(-1);
                                    }
                                }
                            }
                        }
                    }
                    // After an in-place refresh nothing is selected, and the stored list and
                    // string move to the new data.
                    tvGive.setEnabled(false);
                    setNameAndDes("", "");
                    mLiveGiftBean = null;
                    mOldTypeList = bean.type_list;
                    setStats("1", tbLiveGiftMenu, mCurSelectGiftPage);
                    mOldGiftStr = bean.getDataStr();
                }
            } else {
                // With unchanged data, the remembered gift is read back from its page and shown
                // again if it is unlocked; its amount is kept. A negative index clears the
                // selection.
                if (mLiveGiftAdapters != null && mLiveGiftAdapters.size() > 0) {
                    final LiveGiftAdapter adapter = mLiveGiftAdapters.get(mCurSelectGiftPage);
                    if (mCurSelectGiftIndex < 0) {
                        setNameAndDes("", "");
                        tvGive.setEnabled(false);
                        mLiveGiftBean = null;
                    } else {
                        mLiveGiftBean = adapter.getItem(mCurSelectGiftIndex);
                        if (!TextUtils.isEmpty(mLiveGiftBean.lock)) {
                            setNameAndDes("", "");
                            tvGive.setEnabled(false);
                        } else {
                            adapter.notifyItemChanged(mCurSelectGiftIndex);
                            setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                            tvGive.setEnabled(true);
                        }
                    }
                    setStats("1", tbLiveGiftMenu, mCurSelectGiftPage);
                }
            }
        }
    }

    private void setNameAndDes(String name, String des) {
        // An empty description blanks the name as well, so a gift without a description shows
        // nothing. Otherwise the name appears as 【name】： before the description.
        if (!TextUtils.isEmpty(des)) {
            tvGiftName.setText("【" + name + "】：");
            tvGiftDes.setText(des);
        } else {
            tvGiftName.setText("");
            tvGiftDes.setText("");
        }
    }

    private void updatePanelData(int gold, int diamond, WebBean webBean) {
        // Balances from each response go into UserManager as well as the labels. The activity
        // image is shown when the web bean has an image url and hidden when it has none. A null
        // web bean leaves the image's visibility as it was but clears mWebBean, so onH5Click does
        // nothing.
        UserManager.setGold(gold);
        UserManager.setDiamond(diamond);
        tvGold.setText(String.valueOf(gold));
        tvDiamond.setText(String.valueOf(diamond));
        this.mWebBean = webBean;
        if (mWebBean != null) {
            if (!TextUtils.isEmpty(this.mWebBean.img_url)) {
                ivActive.setVisibility(View.VISIBLE);
                ImageUtils.displayFitCenter(ivActive, this.mWebBean.img_url);
            } else {
                ivActive.setVisibility(View.GONE);
            }
        }
    }

    //设置礼物面板可见
    private void setGiftPanelVisible() {
        // Swaps only the views; callers set mPanelType themselves.
        vGiftMenuBg.setBackgroundResource(R.drawable.live_bg_gift_menu_s);
        tbLiveGiftMenu.setVisibility(View.VISIBLE);
        vpGift.setVisibility(View.VISIBLE);
        llGiftIndicator.setVisibility(View.VISIBLE);
        ivGiftMenu.setAlpha(1f);
        tvGiftMenu.setAlpha(1f);
        vBackpackMenuBgS.setVisibility(View.GONE);
        tbLiveBackpackMenu.setVisibility(View.GONE);
        vpBackpack.setVisibility(View.GONE);
        llBackpackIndicator.setVisibility(View.GONE);
        ivBackpackMenu.setAlpha(0.6f);
        tvBackpackMenu.setAlpha(0.6f);
    }

    //设置背包面板可见
    private void setBackPackPanelVisible() {
        // Like setGiftPanelVisible, this swaps only the views and leaves mPanelType to the caller.
        vBackpackMenuBgS.setVisibility(View.VISIBLE);
        vGiftMenuBg.setBackgroundResource(R.drawable.live_bg_gift_menu_n);
        ivGiftMenu.setAlpha(0.6f);
        tvGiftMenu.setAlpha(0.6f);
        tbLiveBackpackMenu.setVisibility(View.VISIBLE);
        vpBackpack.setVisibility(View.VISIBLE);
        llBackpackIndicator.setVisibility(View.VISIBLE);
        tbLiveGiftMenu.setVisibility(View.GONE);
        vpGift.setVisibility(View.GONE);
        llGiftIndicator.setVisibility(View.GONE);
    }

    //给背包设置page
    private List<LiveBackpackBean> setBackpackPage(List<LiveBackpackBean> backpackList, int curPage, int pageCount) {
        // Returns slice curPage of size eight as a subList view of the source list. Every page but
        // the last has eight items, and the last takes the rest. Example: 19 items in 3 pages
        // makes page 2 items 16 to 18.
        List<LiveBackpackBean> data = null;
        if (curPage + 1 < pageCount) {
            data = backpackList.subList(curPage * 8, curPage * 8 + 8);
        } else {
            data = backpackList.subList(curPage * 8, backpackList.size());
        }
        return data;
    }

    //给礼物设置page
    private List<LiveGiftBean> setGiftPage(List<LiveGiftBean> giftList, int type, int pageCount, int curPage) {
        // Type 0 slices the list like setBackpackPage. Type 1 ignores the page arguments and
        // returns up to six gifts preceded by two null slots; because add on the list or on its
        // subList writes into giftList, the caller's list gains the nulls. A null first item means
        // the list was padded earlier, so the first eight entries are returned without adding
        // more.
        List<LiveGiftBean> data = null;
        if (type == 0) {
            if (curPage + 1 < pageCount) {
                data = giftList.subList(curPage * 8, curPage * 8 + 8);
            } else {
                data = giftList.subList(curPage * 8, giftList.size());
            }
        } else {
            if (giftList.size() > 6) {//底部留出线的地方
                if (giftList.get(0) != null) {//第一项为空时说明已补过前两个空位
                    data = giftList.subList(0, 6);
                } else {
                    data = giftList.subList(0, 8);
                }
            } else {
                data = giftList;
            }
            if (data.get(0) != null) {
                data.add(0, null);
                data.add(0, null);
            }
            LogUtil.log("giftList", giftList.toString());
        }
        return data;
    }

    //礼物页的监听
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // mPanelType decides which panel's state changes. The old page index is passed to
            // setPageSelect and its highlight cleared before it is overwritten, so its dot can be
            // reset.
            if (mPanelType == GIFT_PANEL) {
                setPageSelect(llGiftIndicator, tbLiveGiftMenu, mGiftPageList, position, mCurSelectGiftPage, mPanelType);
                if (mLiveGiftAdapters != null && mLiveGiftAdapters.size() > mCurSelectGiftPage && mLiveGiftAdapters.get(mCurSelectGiftPage) != null) {
                    mLiveGiftAdapters.get(mCurSelectGiftPage).setIndex(-1);
                }
                mCurSelectGiftPage = position;
            } else {
                setPageSelect(llBackpackIndicator, tbLiveBackpackMenu, mBackpackPageList, position, mCurSelectBackpackPage, mPanelType);
                if (mLiveBackpackAdapters != null && mLiveBackpackAdapters.size() > mCurSelectBackpackPage && mLiveBackpackAdapters.get(mCurSelectBackpackPage) != null) {
                    mLiveBackpackAdapters.get(mCurSelectBackpackPage).setIndex(-1);
                }
                if (position == 0) {
                    tvGive.setText("赠送");
                } else {
                    tvGive.setText("使用");
                }
                mCurSelectBackpackPage = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private void setStats(String panel, SlidingTabLayout indication, int position) {
        // Logs a panel-open event. panel is "1" for gifts and "2" for the backpack, sent with the
        // current tab title and the page.
        Map<String, String> map = new HashMap<>();
        map.put("panel", panel);
        map.put("type", indication.getTabTitle(indication.currentTab));
        map.put("page", String.valueOf(position));
        map.put("room_id", String.valueOf(vMode.roomBean.id));
        Analytics.trackEvent("live_room_gift_panel_open", map);
    }

    private void setPageSelect(LinearLayout indication, SlidingTabLayout indication1, List<Integer> pageList, int position, int mCurSelectPage, int panelType) {
        // Finds the tab that owns the page using running sums of pageList. Example with [2, 1, 3]
        // and position 3: the sums are 2, 3, 6, so the tab is 2 and its pages are 3 to 5. It then
        // syncs the tab strip, picks a default item, shows that tab's dots if it has several
        // pages, and moves the selected look from mCurSelectPage to position.
        LogUtil.log("position", position + "");
        int page = 0;
        Map<String, String> map = new HashMap<>();
        // Every dot is hidden first, so only the current tab's dots end up visible.
        for (int i = 0; i < indication.getChildCount(); i++) {
            indication.getChildAt(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < pageList.size(); i++) {
            page += pageList.get(i);
            if (position < page) {
                indication1.setCurrentTab(i);
                LogUtil.log("index", i + "");
                map.put("type", indication1.getTabTitle(i));

                map.put("page", String.valueOf(position));
                map.put("room_id", String.valueOf(vMode.roomBean.id));
                if (panelType == GIFT_PANEL) {
                    Analytics.trackEvent("live_room_click_gift_panel", map);
                    // Records the tab; initGiftData applies it after jumping to a requested gift's
                    // page.
                    tbLiveGiftMenu.initialTab = i;
                    // While a gift id is pending, the requested index is selected. The adapter
                    // highlight is posted to run later on vMode's queue, while the label and the
                    // button state are set now. An index that the check below rejects clears the
                    // selection instead, and mGiftId is then zeroed.
                    if (mGiftId > 0) {
                        vMode.post(new Runnable() {
                            @Override
                            public void run() {
                                mLiveGiftAdapters.get(position).setIndex(mAwardGiftIndex);
                            }
                        });
                        if (mAwardGiftIndex < 0 || mAwardGiftIndex >= mLiveGiftAdapters.get(position).mData.size() - 1) {//不存在的礼物
                            mLiveGiftBean = null;
                            setNameAndDes("", "");
                            tvGive.setEnabled(false);
                        } else {
                            mLiveGiftBean = mLiveGiftAdapters.get(position).mData.get(mAwardGiftIndex);
                            mLiveGiftBean.count = 1;
                            setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                            tvGive.setEnabled(true);
                        }
                        mCurSelectGiftPage = position;
                        mCurSelectGiftIndex = mAwardGiftIndex;
                        mGiftId = 0;
                    } else if (mLiveGiftAdapters.get(position) != null && mLiveGiftAdapters.get(position).mData != null && mLiveGiftAdapters.get(position).mData.size() > 0 && mLiveGiftAdapters.get(position).mData.get(0) != null) {
                        if (TextUtils.isEmpty(mLiveGiftAdapters.get(position).mData.get(0).lock)) {
                            mLiveGiftBean = mLiveGiftAdapters.get(position).mData.get(0);
                            mLiveGiftBean.count = 1;
                            mLiveGiftAdapters.get(position).setIndex(0);
                            setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                            tvGive.setEnabled(true);
                            mCurSelectGiftIndex = 0;
                        } else {
                            mLiveGiftBean = null;
                            setNameAndDes("", "");
                            tvGive.setEnabled(false);
                            mCurSelectGiftIndex = -1;
                        }
                    } else if (mLiveGiftAdapters.get(position) != null && mLiveGiftAdapters.get(position).mData != null && mLiveGiftAdapters.get(position).mData.size() > 2 && mLiveGiftAdapters.get(position).mData.get(2) != null && TextUtils.isEmpty(mLiveGiftAdapters.get(position).mData.get(2).lock)) {
                        mLiveGiftBean = mLiveGiftAdapters.get(position).mData.get(2);//前两项为空位
                        mLiveGiftBean.count = 1;
                        mLiveGiftAdapters.get(position).setIndex(2);
                        setNameAndDes(mLiveGiftBean.name, mLiveGiftBean.des);
                        tvGive.setEnabled(true);
                        mCurSelectGiftIndex = 2;
                    } else {
                        mLiveGiftBean = null;
                        setNameAndDes("", "");
                        tvGive.setEnabled(false);
                        mCurSelectGiftIndex = -1;
                    }
                } else {
                    // Paging the backpack only clears the selection; nothing is preselected.
                    Analytics.trackEvent("live_room_click_package_panel", map);
                    mLiveBackpackBean = null;
                    setNameAndDes("", "");
                    tvGive.setEnabled(false);
                    mCurSelectBackpackIndex = -1;
                }
                if (pageList.get(i) > 1) {
                    for (int j = 0; j < pageList.get(i); j++) {
                        // The dots of tab i start at page - pageList.get(i); in the example above
                        // they are 3, 4 and 5. The first of them has its start margin removed.
                        View view = indication.getChildAt(j + page - pageList.get(i));
                        view.setVisibility(View.VISIBLE);
                        if (j == 0) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            layoutParams.setMarginStart(0);
                            view.setLayoutParams(layoutParams);
                        }
                    }
                }
                // The previous and current dots are found by absolute page index. That works
                // because one dot is created per page, in pager order.
                View previousDot = indication.getChildAt(mCurSelectPage);

                if (previousDot != null) {
                    previousDot.setBackgroundResource(R.drawable.live_shape_gift_point_n);
                }
                View currentDot = indication.getChildAt(position);
                if (currentDot != null) {
                    currentDot.setBackgroundResource(R.drawable.live_shape_gift_point_s);
                }
                break;
            }
        }
    }

    public void setLiveGiftOnDismissListener(LiveGiftOnDismissListener mLiveGiftOnDismissListener) {
        this.mLiveGiftOnDismissListener = mLiveGiftOnDismissListener;
    }

    /**
     * After this, dismissing the dialog notifies no one.
     */
    public void unRegisterLiveGiftOnDismissListener() {
        this.mLiveGiftOnDismissListener = null;
    }

    //礼物小类别的监听
    private SlidingTabLayout.OnTabSelectListener onTabSelectListener = new SlidingTabLayout.OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            // Moves the pager to the first page of the chosen tab by adding up the page counts of
            // the tabs before it. With [2, 1, 3], tab 2 goes to page 3. If the page changes,
            // onPageSelected then runs setPageSelect.
            int page = 0;
            try {
                if (mPanelType == GIFT_PANEL) {
                    for (int i = 0; i < position; i++) {
                        page += mGiftPageList.get(i);
                    }
                    vpGift.setCurrentItem(page);
                } else {
                    if (mBackpackPageList.size() <= 0) {
                        return;
                    }
                    page = 0;
                    for (int i = 0; i < position; i++) {
                        page += mBackpackPageList.get(i);
                    }
                    vpBackpack.setCurrentItem(page);
                }
            } catch (Exception e) {//日志分析
                // A failure, such as a tab index beyond the page list, is caught and logged with
                // both list sizes instead of crashing.
                e.printStackTrace();
                LogUtil.log(TAG, "onTabSelectListener onTabSelect panelType=" + mPanelType + ":position = " + position + "; page:" + page + "; mGiftPageList:" + (mGiftPageList == null ? null : mGiftPageList.size()) + "; mBackpackPageList:" + (mBackpackPageList == null ? null : mBackpackPageList.size()));
            }
        }

        @Override
        public void onTabReselect(int position) {

        }
    };

    /**
     * Callbacks to the room. onUserDetail opens a guest profile from the call-mode picker, and
     * OnDismissListener receives mIsGive when the dialog closes.
     */
    public interface LiveGiftOnDismissListener {
        void onUserDetail(long uid, int role);

        void OnDismissListener(boolean isGive);
    }

    /**
     * Pager adapter over a list of prebuilt page views. It shares that list with the dialog by
     * reference, so the dialog's changes show after notifyDataSetChanged. A page is attached when
     * instantiated and detached when destroyed.
     */
    public class GiftPageAdapter extends PagerAdapter {
        private List<View> vList;

        public GiftPageAdapter(List<View> vList) {
            this.vList = vList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return vList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is added and returned, so isViewFromObject compares by
            // identity.
            container.addView(vList.get(position));
            return vList.get(position);
        }

        /**
         * The default result would keep pages that are already attached, so rebuilt views would
         * not replace them.
         */
        @Override
        public int getItemPosition(Object object) {
            //返回POSITION_NONE, notifyDataSetChanged时重建所有页面
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
