/*
 * Shows one anchor's fans-club page. The anchor uid comes from the intent, the page bean is loaded
 * in the background through the repository, and onDataLoaded fills the header, fan list, both
 * privilege lists, the sweetness progress bar and the iron-fan button from it. A reload starts
 * from onInitListener, which runs on resume when tryAcquireExit returns true and after visitor
 * mode exits. onDataLoaded relies on the three adapters created in onInitData. A successful join
 * response is passed back through onDataLoaded to redraw the whole page.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityProfileFansClubBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.lib.common.view.CommonViewHelper;
import com.qk.lib.common.view.rv.recycleradapter.RecyclerViewAdapter;
import com.qk.live.bean.LiveFansClubPageBean;
import com.qk.live.fansclub.LiveFansClubDhfanPrivilegeAdapter;
import com.qk.live.fansclub.LiveFansClubPrivilegeAdapter;
import com.qk.live.fansclub.LiveFansClubUserAdapter;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseResponse;
import unnamed.AsyncLoadTask;
import unnamed.Analytics;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.LayoutManagers;
import unnamed.LiveBadgeBinder;
import unnamed.LiveRoomRepository;
import unnamed.ApiConnection;
import unnamed.WebNavigator;

public class ProfileFansClubActivity extends MyActivity {

    /**
     * Defaults to 0 when the intent lacks "anchor_uid"; since isIntentValid returns true
     * regardless, the page still opens and requests uid 0.
     */
    public long anchorUid;
    public ActivityProfileFansClubBinding binding;
    public LiveFansClubPageBean pageBean;
    public LiveFansClubUserAdapter fansAdapter;
    public LiveFansClubPrivilegeAdapter privilegeAdapter;
    public LiveFansClubDhfanPrivilegeAdapter dhfanPrivilegeAdapter;

    @Override
    public boolean isIntentValid(Intent intent) {
        anchorUid = intent.getLongExtra("anchor_uid", 0L);
        return true;
    }

    @Override
    public void onDataLoaded(Object data) {
        // The anchor's name goes to descriptionView, while levelView shows the signed-in user's
        // own profile name rather than anything from the bean.
        pageBean = (LiveFansClubPageBean) data;
        binding.descriptionView.setText(pageBean.anchor_name);
        binding.levelView.setText(MyInfo.getProfile().name);
        ImageUtils.displayHeadPlaceholder(binding.avatarView, pageBean.anchor_head);
        LiveBadgeBinder.bindFansClub(pageBean.fans_club_level, pageBean.dhfan_level, pageBean.fans_name, binding.bottomLayout);

        // The member count shown is just the size of the returned list; a null or empty list shows
        // 0 and hides the list view entirely.
        if (pageBean.fans_list != null && pageBean.fans_list.size() > 0) {
            binding.nameView.setText(Integer.toString(pageBean.fans_list.size()));
            fansAdapter.loadData(pageBean.fans_list);
            binding.thirdList.setVisibility(View.VISIBLE);
        } else {
            binding.nameView.setText(Integer.toString(0));
            binding.thirdList.setVisibility(View.GONE);
        }

        // A null list skips loadData, so the adapter is not touched on this load.
        if (pageBean.privilege_list != null)
            privilegeAdapter.loadData(pageBean.privilege_list);
        if (pageBean.dhfan_privilege_list != null)
            dhfanPrivilegeAdapter.loadData(pageBean.dhfan_privilege_list);

        binding.countView.setText(pageBean.join_fans_club_des);

        // A positive fans-club level means the user has joined: the join footer is hidden and the
        // sweetness progress section is shown instead.
        if (pageBean.fans_club_level > 0) {
            binding.footerLayout.setVisibility(View.GONE);
            binding.leftLayout.setVisibility(View.VISIBLE);
            binding.timeView.setVisibility(View.GONE);

            binding.statusView.setText(Integer.toString(pageBean.sweet.cur));
            binding.actionView.setText(Integer.toString(pageBean.sweet.total));

            final int w = 208;
            // Maps progress onto a 208dp track with integer math, multiplying before dividing so
            // small ratios are not truncated to zero; cur 30 of total 100 gives 6240/100 = 62dp.
            int ow = w * pageBean.sweet.cur / pageBean.sweet.total;
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) binding.dividerView.getLayoutParams();
            LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(binding.statusView.getLayoutParams());
            // Below half the track the count label is pushed right by the progress width; with
            // 62dp it gets a 62dp left margin and the bar is 68dp wide, the extra 6dp running past
            // the label.
            if (ow < w / 2) {
                binding.spacerView.setVisibility(View.GONE);
                slp.setMargins(DensityUtil.dp2px(ow), 0, 0, 0);
                llp.width = DensityUtil.dp2px(ow + 6);
                binding.dividerView.setLayoutParams(llp);
            } else {
                // The progress width is capped at the 208dp track, for when cur exceeds total.
                if (ow > w) ow = w;
                // the right margin uses the clamped progress width
                int rightMargin = DensityUtil.dp2px(w - ow);
                binding.spacerView.setVisibility(View.VISIBLE);
                slp.setMargins(0, 0, rightMargin, 0);
                llp.width = DensityUtil.dp2px(ow);
                binding.dividerView.setLayoutParams(llp);
            }
            binding.statusView.setLayoutParams(slp);
            // Shows today's growth as current over daily limit, separate from the overall
            // sweetness totals above.
            binding.tipView.setText("今日成长 " + pageBean.sweet.today_cur + "/" + pageBean.sweet.today_total);
        } else {
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.leftLayout.setVisibility(View.GONE);
            binding.timeView.setVisibility(View.VISIBLE);
        }

        // A positive iron-fan level switches the button to the renew label; otherwise it offers
        // opening iron-fan status with the description shown as plain text.
        if (pageBean.dhfan_level > 0) {
            binding.titleView.setText("续费铁粉");
            String dhfanDes = pageBean.dhfan_des;
            if (!TextUtils.isEmpty(dhfanDes)) {
                //从“20”开始的日期部分换色显示
                int index = dhfanDes.indexOf("20");
                // Only the first "20" anywhere in the text splits it; text before it stays default
                // and the rest takes the color_0093 color, and without a match the whole string is
                // shown unstyled.
                if (index >= 0) {
                    SpannableString spannableString = CommonViewHelper.buildColoredSpannable(dhfanDes.substring(0, index), dhfanDes.substring(index), getResources().getColor(R.color.color_0093), "");
                    binding.subtitleView.setText(spannableString);
                } else {
                    binding.subtitleView.setText(dhfanDes);
                }
            } else {
                binding.subtitleView.setText("");
            }
        } else {
            binding.titleView.setText("开通铁粉");
            binding.subtitleView.setText(pageBean.dhfan_des);
        }

        notifyLoadDataOK(false, true);
    }

    @Override
    public void onInitData() {
        setTitleBarText("加入的粉丝团");

        // Each adapter is assigned to its field inline so onDataLoaded can feed it later; the fan
        // list gets true for the layout-manager flag and the two privilege lists false.
        LayoutManagers.createVerticalLayoutManager(binding.thirdList, true);
        binding.thirdList.setAdapter(fansAdapter = new LiveFansClubUserAdapter(this));
        fansAdapter.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                LiveFansClubPageBean.FansBean item = (LiveFansClubPageBean.FansBean) data;
                // Tapping a fan opens that fan's profile by uid.
                JumpUtil.toUserProfile(ProfileFansClubActivity.this.self, item.uid);
            }
        });

        LayoutManagers.createVerticalLayoutManager(binding.secondList, false);
        binding.secondList.setAdapter(privilegeAdapter = new LiveFansClubPrivilegeAdapter(this));

        LayoutManagers.createVerticalLayoutManager(binding.firstList, false);
        binding.firstList.setAdapter(dhfanPrivilegeAdapter = new LiveFansClubDhfanPrivilegeAdapter(this));

        // Click wiring: the image opens help, the right layout the sweetness rank, the content
        // layout fan-club privileges, the header layout iron-fan privileges, the footer joins, and
        // the title buys iron-fan status.
        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHelp(v);
            }
        });
        binding.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSweetRank(v);
            }
        });
        binding.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickPrivilegeTotal(v);
            }
        });
        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDhfanPrivilegeTotal(v);
            }
        });
        binding.footerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickFansClubJoin(v);
            }
        });
        binding.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDhfanBuy(v);
            }
        });
    }

    @Override
    public void onInitListener() {
        // Passes no arguments; the background step below uses only anchorUid, fixed when the
        // intent was read.
        loadDataAsync(null);
    }

    @Override
    public Object loadDataInBackground() {
        // Returns the page bean that onDataLoaded casts to LiveFansClubPageBean.
        return LiveRoomRepository.getInstance().getFansClubPage(anchorUid);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureEventBus();

        // The binding field is set here, before any handler touches views, and the inflated layout
        // is handed to the base class.
        initBindingView(binding = ActivityProfileFansClubBinding.inflate(getLayoutInflater()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when tryAcquireExit returns true, so ordinary resumes do not
        // refetch.
        if (tryAcquireExit()) {
            onInitListener();
        }
    }

    @Override
    public void onVisitorModeExit() {
        super.onVisitorModeExit();
        // Refetches after leaving visitor mode so the page reflects the logged-in user's
        // membership.
        onInitListener();
    }

    public void onClickHelp(View v) {
        new ConfirmDialog(this.self, true, "帮助", "（1）粉丝团是主播在平台的核心粉丝组织，同时也是主播在平台的人气象征，包含普通粉丝（简称“粉丝”）、尊贵的铁杆粉丝（简称“铁粉”）两种。（2）加入粉丝团，点亮粉丝铭牌，每日通过在直播间送指定免费礼物“天使心”、送任意金币礼物等行为提升与主播之间的甜蜜度。（3）甜蜜度越高，等级越高，解锁的特权越多。（4）开通铁粉，升级特殊粉丝铭牌，加速甜蜜度增长，还有更多豪华特权立即享有。（5）每次使用金币开通或续费铁粉，主播可获得相应额度的积分收益。\n" +
                "").show();
    }

    public void onClickFansClubJoin(View v) {
        Analytics.onEvent("click_homepage_fans_join");
        Map<String, String> map = new HashMap<>();
        map.put("from", "加入粉丝团页_加入粉丝团");
        // When the login check returns true the click stops here; the map labels which entry point
        // triggered it.
        if (handleLoginPageClick(null, null, null, map)) {
            return;
        }

        // Construction of the task runs loadData off the UI thread and delivers its result to
        // loadOK.
        new AsyncLoadTask(this) {
            @Override
            public Object loadData() {
                return LiveRoomRepository.getInstance().joinFansClub(ProfileFansClubActivity.this.anchorUid);
            }

            @Override
            public void loadOK(View v, Object data) {
                // The join call returns a full page bean, so on success it redraws the page
                // directly without another fetch.
                BaseResponse apiData = (LiveFansClubPageBean) data;
                if (apiData.isOK()) {
                    ProfileFansClubActivity.this.onDataLoaded(apiData);
                } else if (apiData.getRC() == -7) {
                    JumpUtil.handleJoinFansClubError(ProfileFansClubActivity.this.self, "加入粉丝团页_加入粉丝团");
                }
            }
        };
    }

    public void onClickDhfanPrivilegeTotal(View v) {
        // Both privilege pages use the same web page and differ only in the "from" parameter,
        // intro here and privilege below.
        WebNavigator.getInstance().openWebPage(self, ApiConnection.buildUrl("app/fan/privilege_and_intro.html") + "?anchor_uid=" + anchorUid + "&from=intro", "铁粉特权");
    }

    public void onClickPrivilegeTotal(View v) {
        WebNavigator.getInstance().openWebPage(self, ApiConnection.buildUrl("app/fan/privilege_and_intro.html") + "?anchor_uid=" + anchorUid + "&from=privilege", "粉丝团特权");
    }

    public void onClickDhfanBuy(View v) {
        Analytics.onEvent("click_homepage_fans_open");
        Map<String, String> map = new HashMap<>();
        map.put("from", "加入粉丝团页_开通铁粉");
        if (handleLoginPageClick(null, null, null, map)) {
            return;
        }
        // Runs only after the login check passes; 0L is passed as the third argument.
        JumpUtil.openDhfanBuy(self, anchorUid, 0L);
    }

    public void onClickSweetRank(View v) {
        // Opens the intimacy ranking web page for this anchor, keyed only by anchor uid.
        WebNavigator.getInstance().openWebPage(self, ApiConnection.buildUrl("app/fan/fan_intimacy_rank.html") + "?anchor_uid=" + anchorUid, "粉丝亲密度排行");
    }

}
