/*
 * Runs the fan club dialog of a live room: it loads a fan club page through LiveRoomRepository,
 * keeps it in fansClubPage, and draws it into views found in onCreate. bindPage is the single
 * place that maps fansClubPage onto the views. The fetch callbacks (join, sign-in, collect ball,
 * claim task) each store a fresh page and call bindPage again. While the dialog is showing, a
 * one-second handler tick counts up the local timer of the first unstarted companion task and
 * turns it claimable when it reaches its total. The views are looked up in onCreate, so bindPage
 * can only draw once onCreate has run; the initialized flag tracks this.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.R;
import com.qk.live.bean.LiveFansClubPageBean;
import com.qk.live.fansclub.LiveFansClubDhfanPrivilegeAdapter;
import com.qk.live.fansclub.LiveFansClubPrivilegeAdapter;
import com.qk.live.fansclub.LiveFansClubUserAdapter;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveRoomActivity;
import com.qk.live.view.FansClubCircleProgressBar;

import java.util.HashMap;
import java.util.Map;

/**
 * View references are public and stay null until onCreate looks them up, and room data is read
 * through modeView, taken from the activity passed to the constructor.
 */
public class FansClubDialog extends CommonDialog implements View.OnClickListener {
    public ImageView helpIcon;
    public TextView fansClubNameText;
    public TextView sweetDesText;
    public View sweetRankView;
    public LiveFansClubUserAdapter fansUserAdapter;
    public LiveFansClubPrivilegeAdapter privilegeAdapter;
    public LiveFansClubDhfanPrivilegeAdapter dhfanPrivilegeAdapter;
    public RecyclerView fansUserRecycler;
    public RecyclerView privilegeRecycler;
    public RecyclerView dhfanPrivilegeRecycler;
    public View bottomView;
    public LiveRoomActivity activity;
    public LiveModeView modeView;
    public LiveFansClubPageBean fansClubPage;
    public SimpleDraweeView anchorHeadView2;
    public View ballTotalView;
    public View ballProgressView;
    public TextView ballTotalText;
    public TextView nameText;
    public View levelView;
    public View sweetValueCurView;
    public View sweetValueWeightView;
    public TextView sweetValueCurText;
    public TextView sweetValueTotalText;
    public TextView sweetValueTodayText;
    public TextView fansClubTotalText;
    public View sweetView;
    public TextView sweetEmptyText;
    public ImageView sweetHelpIcon;
    public View fansClubJoinView;
    public View checkPrivilegeView;
    public View checkDhfanPrivilegeView;
    public TextView fansClubJoinText;
    public TextView fansClubJoinDesText;
    public TextView dhfanBuyText;
    public TextView dhfanBuyDesText;
    public View sweetTaskAllView;
    public View sweetTaskView;
    public TextView ballTensDigitText;
    public TextView ballUnitsDigitText;
    public TextView getBallText;
    public TextView signText;
    /**
     * The seven sign-in day slots; each array below is index-aligned with its id array, so slot i
     * is built from element i of every id array.
     */
    public View[] signViews = new View[7];
    public ImageView[] signIcons = new ImageView[7];
    public TextView[] signNameTexts = new TextView[7];
    public ImageView[] signCurrentIcons = new ImageView[7];
    public View[] signStateViews = new View[7];
    public ImageView[] signStateIcons = new ImageView[7];
    /**
     * Layout ids for the seven day cells, read in onCreate in the same order as signViews.
     */
    public final int[] signViewIds = new int[]{R.id.v_sign_1, R.id.v_sign_2, R.id.v_sign_3, R.id.v_sign_4,
            R.id.v_sign_5, R.id.v_sign_6, R.id.v_sign_7};
    public final int[] signIconIds = new int[]{R.id.iv_sign_icon_1, R.id.iv_sign_icon_2, R.id.iv_sign_icon_3,
            R.id.iv_sign_icon_4, R.id.iv_sign_icon_5, R.id.iv_sign_icon_6, R.id.iv_sign_icon_7};
    public final int[] signNameIds = new int[]{R.id.tv_sign_name_1, R.id.tv_sign_name_2, R.id.tv_sign_name_3, R.id.tv_sign_name_4,
            R.id.tv_sign_name_5, R.id.tv_sign_name_6, R.id.tv_sign_name_7};
    public final int[] signCurrentIds = new int[]{R.id.iv_sign_current_1, R.id.iv_sign_current_2, R.id.iv_sign_current_3,
            R.id.iv_sign_current_4, R.id.iv_sign_current_5, R.id.iv_sign_current_6, R.id.iv_sign_current_7};
    public final int[] signStateViewIds = new int[]{R.id.v_state_1, R.id.v_state_2, R.id.v_state_3, R.id.v_state_4,
            R.id.v_state_5, R.id.v_state_6, R.id.v_state_7};
    public final int[] signStateIconIds = new int[]{R.id.iv_sign_state_1, R.id.iv_sign_state_2, R.id.iv_sign_state_3,
            R.id.iv_sign_state_4, R.id.iv_sign_state_5, R.id.iv_sign_state_6, R.id.iv_sign_state_7};
    /**
     * Set at the end of onCreate; loadPageAndShow uses it to know whether the views exist yet and
     * bindPage can draw into them.
     */
    public boolean initialized;
    /**
     * The four companion task slots, index-aligned with the four task id arrays; slot i matches
     * reward type i + 1 in requestListenReward.
     */
    public FansClubCircleProgressBar[] taskProgressBars = new FansClubCircleProgressBar[4];
    public ImageView[] taskIcons = new ImageView[4];
    public TextView[] taskNumTexts = new TextView[4];
    public TextView[] taskTimeTexts = new TextView[4];
    public final int[] taskProgressIds = new int[]{R.id.pb_sweet_task_0, R.id.pb_sweet_task_1, R.id.pb_sweet_task_2,
            R.id.pb_sweet_task_3};
    public final int[] taskIconIds = new int[]{R.id.iv_sweet_task_icon_0, R.id.iv_sweet_task_icon_1, R.id.iv_sweet_task_icon_2,
            R.id.iv_sweet_task_icon_3};
    public final int[] taskNumIds = new int[]{R.id.tv_sweet_task_num_0, R.id.tv_sweet_task_num_1, R.id.tv_sweet_task_num_2,
            R.id.tv_sweet_task_num_3};
    public final int[] taskTimeIds = new int[]{R.id.tv_sweet_task_time_0, R.id.tv_sweet_task_time_1, R.id.tv_sweet_task_time_2,
            R.id.tv_sweet_task_time_3};

    /**
     * modeView is read once here, so the dialog keeps using the activity's modeView as it was at
     * construction.
     */
    public FansClubDialog(LiveRoomActivity activity, boolean cancelable, int themResId) {
        super(activity, cancelable, themResId);
        this.activity = activity;
        this.modeView = activity.modeView;
    }

    /**
     * Claims the companion task reward of the given type (1 to 4, one per task slot). It logs the
     * click, then sends the repository request with that type.
     */
    public final void requestListenReward(final int type) {
        final Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("room_id", String.valueOf(modeView.roomBean.id));
        Analytics.trackEvent("live_room_click_fans_listen_reward_btn", map);
        new AsyncLoadTask(activity) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getRoomPreview(0, type);
            }

            @Override
            public void loadOK(View view, Object result) {
                // On success, only the tapped slot is marked as received locally; the page is not
                // fetched again.
                if (((BaseResponse) result).isOK()) {
                    setTaskRewardReceived(type);
                } else {
                    // On failure, a full page fetch runs and the result replaces fansClubPage, so
                    // the slot shows the server state again.
                    new AsyncLoadTask(FansClubDialog.this.activity) {
                        @Override
                        public Object loadData() {
                            return LiveRoomRepository.getInstance().getFansClubPage(0);
                        }

                        @Override
                        public void loadOK(View view, Object result) {
                            fansClubPage = (LiveFansClubPageBean) result;
                            bindPage();
                        }
                    };
                }
            }
        };
    }

    /**
     * Fetches the page and either refreshes the open dialog or shows it. This is the entry point
     * for both the first show and later updates.
     */
    public void loadPageAndShow() {
        new AsyncLoadTask(activity, !isShowing(), false) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getFansClubPage(0);
            }

            @Override
            public void loadOK(View view, Object result) {
                // If modeView reports that messages can't be sent, the fetched page is dropped:
                // fansClubPage is not changed and the dialog is not shown.
                if (!modeView.canSendMsg()) {
                    return;
                }
                fansClubPage = (LiveFansClubPageBean) result;
                // Already showing means onCreate has run, so the views exist and bindPage can draw
                // at once.
                if (FansClubDialog.this.isShowing()) {
                    //更新用的，必须刷新
                    bindPage();
                } else {
                    // On the first show the views don't exist yet; show() then triggers onCreate,
                    // which calls bindPage itself. Later shows reuse the views, so they must be
                    // rebound here before show.
                    if (initialized) {
                        bindPage();
                    }
                    FansClubDialog.this.show();
                }
            }
        };
    }

    /**
     * Joins the fan club after a login check.
     */
    public void onClickFansClubJoin(final View viewClicked) {
        Map<String, String> paramsExt = new HashMap<>();
        paramsExt.put("from", "直播间_加入粉丝团");
        paramsExt.put("room_id", "" + modeView.roomBean.id);
        // When the login handler returns true, the join request is not sent.
        if (activity.handleLoginPageClick(viewClicked, null, null, paramsExt)) {
            return;
        }

        new AsyncLoadTask(activity) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getFansClubInfo(0);
            }

            @Override
            public void loadOK(View view, Object result) {
                LiveFansClubPageBean resultRet = (LiveFansClubPageBean) result;
                // A successful response carries the new page and is bound straight away; any
                // exception thrown by bindPage is caught and discarded here.
                if (resultRet.isOK()) {
                    //按钮刷新
                    fansClubPage = resultRet;
                    //刷新界面
                    try {
                        bindPage();
                    } catch (Exception e) {
                    }
                } else if (resultRet.getRC() == -7) {
                    // A response code of -7 opens the gold recharge page, after logging where the
                    // user came from. Other failures change nothing.
                    Map<String, String> map = new HashMap<>();
                    map.put("from", "加入粉丝团");
                    map.put("room_id", String.valueOf(modeView.roomBean.id));
                    Analytics.trackEvent("enter_gold_recharge_page", map);
                    LivePageNavigator.openRecharge(FansClubDialog.this.activity, "直播间_加入粉丝团");
                }
            }
        };
    }

    /**
     * Looks up every view, attaches adapters and click listeners, wires the tick handler to show
     * and cancel, then binds any page already loaded. Views with ids handled in onClick must have
     * this dialog as their listener, or their taps are ignored.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpIcon = (ImageView) findViewById(R.id.iv_help);
        fansClubNameText = (TextView) findViewById(R.id.tv_fans_club_name);
        sweetDesText = (TextView) findViewById(R.id.tv_get_sweet_des);
        sweetRankView = findViewById(R.id.v_sweet_rank);
        anchorHeadView2 = (SimpleDraweeView) findViewById(R.id.iv_anchor_head);
        ballTotalView = findViewById(R.id.v_ball_total);
        ballProgressView = findViewById(R.id.v_ball_progress);
        ballTotalText = (TextView) findViewById(R.id.tv_ball_total);
        nameText = (TextView) findViewById(R.id.tv_name);
        levelView = findViewById(R.id.v_level_fans_club);
        sweetValueCurView = findViewById(R.id.v_sweet_value_cur);
        sweetValueWeightView = findViewById(R.id.v_sweet_value_weight);
        sweetValueCurText = (TextView) findViewById(R.id.tv_sweet_value_cur);
        sweetValueTotalText = (TextView) findViewById(R.id.tv_sweet_value_total);
        sweetValueTodayText = (TextView) findViewById(R.id.tv_sweet_value_today);
        fansClubTotalText = (TextView) findViewById(R.id.tv_fans_club_total);
        sweetView = findViewById(R.id.v_sweet);
        sweetEmptyText = (TextView) findViewById(R.id.tv_sweet_empty);
        sweetHelpIcon = (ImageView) findViewById(R.id.iv_sweet_help);
        fansClubJoinView = findViewById(R.id.v_fans_club_join);
        fansClubJoinView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
            }
        });
        checkPrivilegeView = findViewById(R.id.v_check_privilege_total);
        checkDhfanPrivilegeView = findViewById(R.id.v_check_dhfan_privilege_total);
        fansClubJoinText = (TextView) findViewById(R.id.tv_fans_club_join);
        fansClubJoinDesText = (TextView) findViewById(R.id.tv_fans_club_join_des);
        dhfanBuyText = (TextView) findViewById(R.id.tv_dhfan_buy);
        dhfanBuyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtil.openDhfanBuy(activity, modeView.roomId, modeView.roomBean.id);
            }
        });
        dhfanBuyDesText = (TextView) findViewById(R.id.tv_dhfan_buy_des);
        sweetTaskAllView = findViewById(R.id.v_sweet_task_all);
        sweetTaskView = findViewById(R.id.v_sweet_task);
        // Fills the seven sign-in slots and the four task slots by index from the id arrays, so
        // every array must keep the same order and length.
        for (int i = 0; i < 7; i++) {
            signViews[i] = findViewById(signViewIds[i]);
            signIcons[i] = (ImageView) findViewById(signIconIds[i]);
            signNameTexts[i] = (TextView) findViewById(signNameIds[i]);
            signCurrentIcons[i] = (ImageView) findViewById(signCurrentIds[i]);
            signStateViews[i] = findViewById(signStateViewIds[i]);
            signStateIcons[i] = (ImageView) findViewById(signStateIconIds[i]);
        }
        for (int i = 0; i < 4; i++) {
            taskProgressBars[i] = (FansClubCircleProgressBar) findViewById(taskProgressIds[i]);
            taskIcons[i] = (ImageView) findViewById(taskIconIds[i]);
            taskNumTexts[i] = (TextView) findViewById(taskNumIds[i]);
            taskTimeTexts[i] = (TextView) findViewById(taskTimeIds[i]);
        }
        ballTensDigitText = (TextView) findViewById(R.id.tv_ball_tens_digit);
        ballUnitsDigitText = (TextView) findViewById(R.id.tv_ball_units_digit);
        getBallText = (TextView) findViewById(R.id.tv_get_ball);
        signText = (TextView) findViewById(R.id.tv_sign);
        fansUserRecycler = (RecyclerView) findViewById(R.id.rv_fans_club_user);
        privilegeRecycler = (RecyclerView) findViewById(R.id.rv_fans_club_privilege);
        dhfanPrivilegeRecycler = (RecyclerView) findViewById(R.id.rv_fans_club_dhfan_privilege);
        bottomView = findViewById(R.id.v_bottom);


        // The fan list recycler gets a different flag from the two privilege lists.
        LayoutManagers.createVerticalLayoutManager(fansUserRecycler, true);
        fansUserAdapter = new LiveFansClubUserAdapter(activity);
        fansUserRecycler.setAdapter(fansUserAdapter);
        fansUserAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, final int positionShown) {
                LiveFansClubPageBean.FansBean userBean = (LiveFansClubPageBean.FansBean) item;
                final Map<String, String> map = new HashMap<>();
                map.put("user_id", String.valueOf(userBean.uid));
                // Positions are zero-based, so the reported rank adds one: the first seat is rank
                // 1.
                map.put("rank", String.valueOf(positionShown + 1));
                map.put("room_id", String.valueOf(modeView.roomBean.id));
                Analytics.trackEvent("live_room_click_fans_seat", map);
                modeView.openUserInfo(userBean.uid, userBean.name);
            }
        });

        LayoutManagers.createVerticalLayoutManager(privilegeRecycler, false);
        privilegeAdapter = new LiveFansClubPrivilegeAdapter(activity);
        privilegeRecycler.setAdapter(privilegeAdapter);

        LayoutManagers.createVerticalLayoutManager(dhfanPrivilegeRecycler, false);
        dhfanPrivilegeAdapter = new LiveFansClubDhfanPrivilegeAdapter(activity);
        dhfanPrivilegeRecycler.setAdapter(dhfanPrivilegeAdapter);

        helpIcon.setOnClickListener(this);
        sweetRankView.setOnClickListener(this);
        getBallText.setOnClickListener(this);
        signText.setOnClickListener(this);
        for (int i = 0; i < taskTimeTexts.length; i++) {
            taskTimeTexts[i].setOnClickListener(this);
        }
        checkPrivilegeView.setOnClickListener(this);
        checkDhfanPrivilegeView.setOnClickListener(this);
        sweetHelpIcon.setOnClickListener(this);
        fansClubJoinText.setOnClickListener(this);
        dhfanBuyText.setOnClickListener(this);
        // Each show starts one tick chain. Removing pending ticks first keeps a second chain from
        // running in parallel, which would make the timers count twice per second.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                handler.removeMessages(0);
                handler.sendEmptyMessage(0);
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clears every pending tick. A dismiss without cancel leaves a tick queued; it
                // stops at the isShowing check, or onShow clears it when the dialog shows again.
                handler.removeCallbacksAndMessages(null);
            }
        });
        // Draws whatever page was fetched before the first show, then marks the views as ready for
        // later rebinds.
        bindPage();
        initialized = true;
    }

    /**
     * Maps fansClubPage onto every view and does nothing when it is null. It also pushes the
     * joined state, fan list and iron fan level to modeView. Joined users (fans_club_level > 0)
     * get the sweetness bar, sign-in row, tasks and ball counter; others get the join prompt. It
     * assumes sweet is present when joined, and it is safe to call repeatedly.
     */
    public final void bindPage() {
        if (fansClubPage != null) {
            // modeView is told the joined state before any view work, so the room's fan club icon
            // follows each rebind.
            modeView.updateFansClubIcon(false, fansClubPage.fans_club_level > 0);
            if (fansClubPage.fans_list != null) {
                modeView.updateFansList(fansClubPage.fans_list);
            }
            this.fansClubNameText.setText(this.fansClubPage.anchor_name);
            this.nameText.setText(UserManager.getUserName());
            this.ballTotalText.setText(fansClubPage.anchor_cur_ball + "/" + fansClubPage.anchor_total_ball);
            // The ball bar is 54 dp at full. For example, 3 of 10 balls gives 3 * 54 / 10 = 16 dp;
            // a value above total is capped at 54 dp.
            int ballDp = fansClubPage.anchor_cur_ball * 54 / fansClubPage.anchor_total_ball;
            FrameLayout.LayoutParams ballParams = (FrameLayout.LayoutParams) ballProgressView.getLayoutParams();
            ballParams.width = DensityUtil.dp2px(ballDp > 54 ? 54 : ballDp);
            ballProgressView.setLayoutParams(ballParams);
            ImageUtils.displayHeadPlaceholder(anchorHeadView2, this.fansClubPage.anchor_head);
            LiveBadgeBinder.bindFansClub(fansClubPage.fans_club_level, fansClubPage.dhfan_level,fansClubPage.fans_name, levelView);
            // The member count shown is the size of the returned fan list; an empty or missing
            // list shows 0 and hides the recycler.
            if (fansClubPage.fans_list != null && fansClubPage.fans_list.size() > 0) {
                this.fansClubTotalText.setText(Integer.toString(fansClubPage.fans_list.size()));
                this.fansUserAdapter.loadData(fansClubPage.fans_list);
                this.fansUserRecycler.setVisibility(View.VISIBLE);
            } else {
                this.fansClubTotalText.setText(Integer.toString(0));
                this.fansUserRecycler.setVisibility(View.GONE);
            }
            this.sweetDesText.setText(fansClubPage.sweet_des);
            //普通粉丝团特权
            if (fansClubPage.privilege_list != null) {
                this.privilegeAdapter.loadData(fansClubPage.privilege_list);
            }
            //铁粉特权
            if (fansClubPage.dhfan_privilege_list != null) {
                this.dhfanPrivilegeAdapter.loadData(fansClubPage.dhfan_privilege_list);
            }
            this.fansClubJoinDesText.setText(fansClubPage.join_fans_club_des);
            // Joined users see the sweetness area in place of the join prompt.
            if (fansClubPage.fans_club_level > 0) {//已加入
                fansClubJoinView.setVisibility(View.GONE);
                sweetView.setVisibility(View.VISIBLE);
                sweetEmptyText.setVisibility(View.GONE);
                sweetTaskView.setVisibility(View.VISIBLE);
                this.sweetValueCurText.setText(Integer.toString(fansClubPage.sweet.cur));
                this.sweetValueTotalText.setText(Integer.toString(fansClubPage.sweet.total));
                // The sweetness bar spans 208 dp. For example, cur 50 of total 200 gives 52 dp,
                // and cur 150 gives 156 dp, which leaves w = 52.
                int valueDp = (fansClubPage.sweet.cur) * 208 / fansClubPage.sweet.total;
                // This is taken before valueDp is capped at 208 below, so it is floored at 0
                // here.
                int w = Math.max(0, 208 - valueDp);
                int w2 = DensityUtil.dp2px(w);
                RelativeLayout.LayoutParams curParams = (RelativeLayout.LayoutParams) sweetValueCurView.getLayoutParams();
                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(sweetValueCurText.getLayoutParams());
                // Below half of the bar (104 dp) the value label follows the bar end from the left
                // (52 dp margin), and the bar is drawn 6 dp wider (58 dp). At or above half, the
                // label is pinned w dp from the right edge and the weight view is shown.
                if (valueDp < 104) {
                    sweetValueWeightView.setVisibility(View.GONE);
                    textLp.setMargins(DensityUtil.dp2px(valueDp), 0, 0, 0);
                    valueDp = 6 + valueDp;
                    curParams.width = DensityUtil.dp2px(valueDp);
                    sweetValueCurView.setLayoutParams(curParams);
                } else {
                    // A current value over total, such as 300 of 200 giving 312, is drawn as a
                    // full 208 dp bar with w = 0.
                    if (valueDp > 208) {
                        valueDp = 208;
                    }
                    sweetValueWeightView.setVisibility(View.VISIBLE);
                    textLp.setMargins(0, 0, w2, 0);
                    curParams.width = DensityUtil.dp2px(valueDp);
                    sweetValueCurView.setLayoutParams(curParams);
                }
                sweetValueCurText.setLayoutParams(textLp);
                this.sweetValueTodayText.setText("今日成长 " + fansClubPage.sweet.today_cur + "/" + fansClubPage.sweet.today_total);
                //签到
                if (fansClubPage.sweet.sign_reward_list != null) {
                    // Slots are filled by list index, so the list may hold at most seven entries;
                    // slots past the list keep their old content.
                    for (int i = 0; i < fansClubPage.sweet.sign_reward_list.size(); i++) {
                        LiveFansClubPageBean.SweetBean.SignRewardBean reward = fansClubPage.sweet.sign_reward_list.get(i);
                        ImageUtils.displayPlaceholderCorners(signIcons[i], reward.reward_url, DensityUtil.dp2px(8), 1);
                        signNameTexts[i].setText(reward.reward_name + "x" + reward.reward_num);
                        // sign_index is 1-based: with sign_index 3, slot 2 gets the current-day
                        // marker and every other slot the plain round marker.
                        signCurrentIcons[i].setImageResource(i == fansClubPage.sweet.sign_index - 1 ? R.drawable.live_bg_fans_club_sweet_current : R.drawable.live_shape_fans_club_sweet_round);
                        //是否显示签到标志
                        signStateViews[i].setVisibility(reward.state > 0 ? View.VISIBLE : View.GONE);
                        // State 1 shows the signed mark and state 2 the make-up mark. Any other
                        // value above 0 shows an empty stamp view, and 0 or below hides it.
                        if (reward.state == 1) {
                            signStateIcons[i].setImageResource(R.drawable.live_bg_fans_club_sweet_signed);
                        } else if (reward.state == 2) {
                            signStateIcons[i].setImageResource(R.drawable.live_bg_fans_club_sweet_signed_supplement);
                        } else {
                            signStateIcons[i].setImageResource(0);
                        }
                    }
                }
                //陪伴任务
                View sweetTaskAccompanyView = findViewById(R.id.v_sweet_task_accompany);
                // The companion task block is hidden when the list is missing. Up to four entries
                // are drawn, one per task slot.
                sweetTaskAccompanyView.setVisibility(fansClubPage.sweet.task_reward_list != null ? View.VISIBLE : View.GONE);
                if (fansClubPage.sweet.task_reward_list != null) {
                    // Each task is drawn from its server state. The handler tick then advances
                    // cur_time of the first state-0 task locally.
                    for (int i = 0; i < fansClubPage.sweet.task_reward_list.size(); i++) {
                        LiveFansClubPageBean.SweetBean.TaskRewardBean reward = fansClubPage.sweet.task_reward_list.get(i);
                        ImageUtils.displayDefault(taskIcons[i], reward.reward_url);
                        taskNumTexts[i].setText("x" + reward.reward_num);
                        // Progress is per mille: cur_time 90 of total_time 360 gives 250 of 1000.
                        int progress = (reward.cur_time) * 1000 /(reward.total_time);
                        taskProgressBars[i].setProgress(progress, 1000);
                        int leftTime = reward.total_time -(reward.cur_time);
                        // Clickable is reset first, so only a claimable task (state 1) ends up
                        // tappable.
                        taskTimeTexts[i].setClickable(false);
                        // Task state 2 means already claimed and 1 means ready to claim. Anything
                        // else is still counting: with cur_time 0 the remaining time is shown
                        // disabled, otherwise enabled.
                        if (reward.state == 2) {//已领取
                            taskTimeTexts[i].setText("已领取");
                            taskTimeTexts[i].setEnabled(false);
                        } else if (reward.state == 1) {//可领取
                            taskTimeTexts[i].setClickable(true);
                            taskTimeTexts[i].setText("领取");
                            taskTimeTexts[i].setEnabled(true);
                        } else {
                            //尚未计时，显示灰色字
                            if (reward.cur_time == 0) {
                                taskTimeTexts[i].setEnabled(false);
                                taskTimeTexts[i].setText(TimeUtils.formatDuration(leftTime));
                            } else {//计时中，正常字体颜色显示
                                taskTimeTexts[i].setEnabled(true);
                                taskTimeTexts[i].setText(TimeUtils.formatDuration(leftTime));
                            }
                        }
                    }
                }
                //球数
                this.ballTensDigitText.setText(Integer.toString(fansClubPage.sweet.cur_ball / 10));
                // The ball count is split into two digits: 37 shows 3 and 7. From 100 upward the
                // tens text holds more than one digit, for example 12 for 123.
                this.ballUnitsDigitText.setText(Integer.toString(fansClubPage.sweet.cur_ball % 10));
                this.getBallText.setEnabled(fansClubPage.sweet.can_get_ball);
                //补签样式
                signText.setBackgroundResource(fansClubPage.sweet.sign_state == 0 || fansClubPage.sweet.sign_state == 2 ? R.drawable.live_bg_fans_club_sign : R.drawable.live_bg_fans_club_sign_supplement);
                //签到
                this.signText.setText(fansClubPage.sweet.sign_state == 0 || fansClubPage.sweet.sign_state == 2 ? "签到" : "补签（" + fansClubPage.sweet.sign_diamond + "钻石）");
                // sign_state 0 or 2 shows the normal sign-in label, and 1 or higher values show
                // the make-up label with its diamond cost. The button is enabled only for 0 and 1,
                // so 2 means signed today.
                this.signText.setEnabled(!(fansClubPage.sweet.sign_state > 1));
            } else {//未加入
                fansClubJoinView.setVisibility(View.VISIBLE);
                sweetView.setVisibility(View.GONE);
                sweetEmptyText.setVisibility(View.VISIBLE);
                sweetTaskView.setVisibility(View.GONE);
            }
            // An active iron fan membership changes the button to renewal and pushes the level to
            // modeView. It is checked apart from fans_club_level, so it applies whether or not the
            // user has joined.
            if (fansClubPage.dhfan_level > 0) {//已开通铁粉
                this.dhfanBuyText.setText("续费铁粉");
                this.modeView.updateDhfanLevel(false, fansClubPage.dhfan_level);
                String des = fansClubPage.dhfan_des;
                if (!TextUtils.isEmpty(des)) {
                    // The text from the first "20" to the end is highlighted. If there is no
                    // match, the plain text is shown.
                    int keyIndex = des.indexOf("20");
                    // For example, "abc20xyz" shows "abc" plain and "20xyz" in the theme colour.
                    if (keyIndex >= 0) {
                        SpannableString span1 = CommonViewHelper.buildHighlightSpan(des.substring(0, keyIndex), des.substring(keyIndex), activity.getResources().getColor(R.color.common_theme), "");
                        dhfanBuyDesText.setText(span1);
                    } else {
                        dhfanBuyDesText.setText(des);
                    }
                } else {
                    dhfanBuyDesText.setText("");
                }
            } else {
                // Without membership the description is shown as plain text, with no highlighting.
                this.dhfanBuyText.setText("开通铁粉");
                this.dhfanBuyDesText.setText(fansClubPage.dhfan_des);
            }
            //铁粉特权按钮底部边距
            LinearLayout.LayoutParams dhfanPrivilegeParams = (LinearLayout.LayoutParams) checkDhfanPrivilegeView.getLayoutParams();
            // With a banner in the room the bottom margin drops to 16 dp, and the task area, empty
            // text and bottom view are hidden. Otherwise the margin is 116 dp and the task area
            // and bottom view show again. The empty text is not restored in this branch; the
            // joined check above sets it.
            if (modeView.hasBanner) {//减小底部边距，隐藏底部视图
                dhfanPrivilegeParams.setMargins(0, 0, 0, DensityUtil.dp2px(16));
                sweetEmptyText.setVisibility(View.GONE);
                sweetTaskAllView.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
            } else {
                dhfanPrivilegeParams.setMargins(0, 0, 0, DensityUtil.dp2px(116));
                sweetTaskAllView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
            }
            checkDhfanPrivilegeView.setLayoutParams(dhfanPrivilegeParams);
        }
    }

    //领取奖励更新界面
    public final void setTaskRewardReceived(int type) {
        // Maps reward type 1 to 4 onto slot 0 to 3 and clamps any other type into that range, for
        // example 0 to slot 0 and 9 to slot 3. It expects fansClubPage with a task list that has
        // an entry at the index.
        int index = type - 1;
        if (index < 0) {
            index = 0;
        } else if (index > 3) {
            index = 3;
        }
        taskTimeTexts[index].setClickable(false);
        taskTimeTexts[index].setEnabled(false);
        taskTimeTexts[index].setText("已领取");
        // Setting state 2 in the cached page keeps the handler tick from counting this task again,
        // since the tick only advances state-0 tasks.
        fansClubPage.sweet.task_reward_list.get(index).state = 2;
    }

    /**
     * Sends each tap to its handler by view id. The join, iron fan and rank taps are logged here
     * with the room id before their handler runs.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_help) {
            onClickHelp(view);
        } else if (id == R.id.v_sweet_rank) {
            Analytics.trackEventWithParam("live_room_click_fans_rank", "room_id", String.valueOf(modeView.roomBean.id));
            onClickSweetRank(view);
        } else if (id == R.id.iv_sweet_help) {
            onClickSweetHelp(view);
        } else if (id == R.id.tv_get_ball) {
            onClickGetBall(view);
        } else if (id == R.id.tv_sign) {
            onClickSign(view);
        } else if (id == R.id.tv_sweet_task_time_0) {
            onClickSweetTaskTime0(view);
        } else if (id == R.id.tv_sweet_task_time_1) {
            onClickSweetTaskTime1(view);
        } else if (id == R.id.tv_sweet_task_time_2) {
            onClickSweetTaskTime2(view);
        } else if (id == R.id.tv_sweet_task_time_3) {
            onClickSweetTaskTime3(view);
        } else if (id == R.id.v_check_privilege_total) {
            onClickPrivilegeTotal(view);
        } else if (id == R.id.v_check_dhfan_privilege_total) {
            onClickDhfanPrivilegeTotal(view);
        } else if (id == R.id.tv_fans_club_join) {
            Analytics.trackEventWithParam("live_room_click_fans_join", "room_id", String.valueOf(modeView.roomBean.id));
            onClickFansClubJoin(view);
        } else if (id == R.id.tv_dhfan_buy) {
            Analytics.trackEventWithParam("live_room_click_fans_dhfans_open", "room_id", String.valueOf(modeView.roomBean.id));
            onClickDhfanBuy(view);
        }
    }

    /**
     * Opens the iron fan purchase page after the same login check used for joining.
     */
    public void onClickDhfanBuy(final View viewClicked) {
        Map<String, String> paramsExt = new HashMap<>();
        paramsExt.put("from", "直播间_开通铁粉");
        paramsExt.put("room_id", "" + modeView.roomBean.id);
        // When the login handler returns true, the purchase page is not opened.
        if (activity.handleLoginPageClick(viewClicked, null, null, paramsExt)) {
            return;
        }
        JumpUtil.openDhfanBuy(activity, modeView.roomId, modeView.roomBean.id);
    }

    public void onClickDhfanPrivilegeTotal(View viewClicked) {
        // The same web page as onClickPrivilegeTotal, opened with from=intro for the iron fan
        // section.
        String url = UrlBuilder.getWebUrl("app/fan/privilege_and_intro.html");
        LivePageNavigator.openWeb(activity, url + "?anchor_uid=" + modeView.roomId + "&from=intro", "铁粉特权");
    }

    public void onClickGetBall(View viewClicked) {
        new AsyncLoadTask(activity) {
            @Override
            public Object loadData() {
                // The ball is collected through this request, and the page is fetched only if it
                // succeeds. On failure the task returns null; that null becomes fansClubPage and
                // bindPage then draws nothing.
                BaseResponse resp = LiveRoomRepository.getInstance().getRoomExtra(0);
                if (resp == null || !resp.isOK()) {
                    return null;
                }
                return LiveRoomRepository.getInstance().getFansClubPage(0);
            }

            @Override
            public void loadOK(View view, Object result) {
                // The refreshed page carries the new ball count and can_get_ball flag.
                fansClubPage = (LiveFansClubPageBean) result;
                bindPage();
            }
        };
    }

    public void onClickHelp(View viewClicked) {
        new ConfirmDialog(activity, true, "帮助", "（1）粉丝团是主播在平台的核心粉丝组织，同时也是主播在平台的人气象征，包含普通粉丝（简称“粉丝”）、尊贵的铁杆粉丝（简称“铁粉”）两种。（2）加入粉丝团，点亮粉丝铭牌，每日通过在直播间送指定免费礼物“天使心”、送任意金币礼物等行为提升与主播之间的甜蜜度。（3）甜蜜度越高，等级越高，解锁的特权越多。（4）开通铁粉，升级特殊粉丝铭牌，加速甜蜜度增长，还有更多豪华特权立即享有。（5）每次使用金币开通或续费铁粉，主播可获得相应额度的积分收益。\n").show();
    }

    public void onClickPrivilegeTotal(View viewClicked) {
        String url = UrlBuilder.getWebUrl("app/fan/privilege_and_intro.html");
        LivePageNavigator.openWeb(activity, url + "?anchor_uid=" + modeView.roomId + "&from=privilege", "粉丝团特权");
    }

    /**
     * Signs in (or makes up a missed day) with the simple page request, then rebinds with the
     * returned page.
     */
    public void onClickSign(final View viewClicked) {
        new AsyncLoadTask(activity) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().getFansClubPageSimple(0);
            }

            @Override
            public void loadOK(View view, Object result) {
                if (fansClubPage != null) {
                    final Map<String, String> map = new HashMap<>();
                    // The event type comes from the page before the request: "2" only when
                    // sign_state was 1 (make-up), "1" for every other state.
                    map.put("type", fansClubPage.sweet.sign_state == 0 || fansClubPage.sweet.sign_state != 1 ? "1" : "2");
                    map.put("room_id", String.valueOf(modeView.roomBean.id));
                    Analytics.trackEvent("live_room_click_fans_sign_in_btn", map);
                }
                // The response replaces the cached page, so the sign row and button show the new
                // state.
                fansClubPage = (LiveFansClubPageBean) result;
                bindPage();
            }
        };
    }

    public void onClickSweetHelp(View viewClicked) {
        String url = UrlBuilder.getWebUrl("app/fan/sweet_intro.html");
        LivePageNavigator.openWeb(activity, url, "甜蜜度任务介绍");
    }

    public void onClickSweetRank(View viewClicked) {
        String url = UrlBuilder.getWebUrl("app/fan/fan_intimacy_rank.html");
        LivePageNavigator.openWeb(activity, url + "?anchor_uid=" + modeView.roomId, "粉丝亲密度排行");
    }

    /**
     * Each of the four task time labels claims the reward type one above its slot index.
     */
    public void onClickSweetTaskTime0(View viewClicked) {
        requestListenReward(1);
    }

    public void onClickSweetTaskTime1(View viewClicked) {
        requestListenReward(2);
    }

    public void onClickSweetTaskTime2(View viewClicked) {
        requestListenReward(3);
    }

    public void onClickSweetTaskTime3(View viewClicked) {
        requestListenReward(4);
    }

    /**
     * The one-second tick for companion task timers. It reschedules itself only while the dialog
     * is showing, so a hidden dialog ends the chain at its next tick. Exceptions such as a missing
     * page or list are caught and printed, and then the chain stops.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (isShowing()) {
                    // The next tick is queued before the checks below, so the early return still
                    // keeps the chain alive.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    // Timers advance only when sign_state is above 0; otherwise the tick changes
                    // no view.
                    if (fansClubPage.sweet == null || fansClubPage.sweet.sign_state <= 0) {
                        return;
                    }
                    // Only the first task still in state 0 advances per tick, because of the break
                    // below. A task that reaches its total becomes state 1, so on the next tick
                    // the count moves on to the next state-0 task.
                    for (int i = 0; i < fansClubPage.sweet.task_reward_list.size(); i++) {
                        LiveFansClubPageBean.SweetBean.TaskRewardBean bean = fansClubPage.sweet.task_reward_list.get(i);
                        if (bean.state == 0) {
                            ++bean.cur_time;
                            int showTime = bean.total_time - bean.cur_time;
                            taskTimeTexts[i].setEnabled(true);
                            // For example, total_time 60 with cur_time 59 ticks to 60: the label
                            // becomes claimable and the ring fills. Before that it shows the
                            // remaining seconds and per-mille progress.
                            if (bean.cur_time >= bean.total_time) {
                                taskTimeTexts[i].setClickable(true);
                                taskTimeTexts[i].setText("领取");
                                bean.state = 1;//可领取
                                taskProgressBars[i].setProgress(1000, 1000);
                            } else {
                                taskTimeTexts[i].setClickable(false);
                                taskTimeTexts[i].setText(TimeUtils.formatDuration(showTime));
                                int progress = (bean.cur_time) * 1000 /(bean.total_time);
                                taskProgressBars[i].setProgress(progress, 1000);
                            }
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Another entry point to the join flow, with the same login check and request as a tap on the
     * join text.
     */
    public void handleResult(View viewClicked) { onClickFansClubJoin(viewClicked); }
}
