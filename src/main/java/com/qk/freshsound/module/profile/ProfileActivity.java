/*
 * Shows one user's profile page: a collapsing header with head image, cover, name, id, follow and
 * fan counts and badges, above a ViewPager of tabs. isIntentValid reads the target uid and entry
 * options, onInitData wires the header's click handlers and calls setupTabs, and profile data then
 * arrives through the ProfileFragment listener or through loadProfile (cache first, then a
 * background fetch). Both paths end in showProfileState, which hides the content of unregistered
 * or banned accounts and otherwise calls bindProfileData. The shared profileInfo field is replaced
 * by the cache, the fetch, the fragment callback and the cover result, and its flwState is kept in
 * step with the follow button by toggleFollow, onResume and onVisitorModeExit.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.qk.freshsound.R;
import com.qk.freshsound.databinding.ActivityProfileBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyActivity;
import com.qk.freshsound.module.chat.ChatActivity;
import com.qk.freshsound.module.contact.ContactActivity;
import com.qk.freshsound.module.me.MyFansActivity;
import com.qk.freshsound.module.me.MyLikeFragment;
import com.qk.freshsound.module.me.MyWorksFragment;
import com.qk.lib.common.adapter.MyFragmentPagerAdapter;
import com.qk.lib.common.base.BaseFragment;
import com.qk.lib.common.view.CommonViewHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import unnamed.ActionDialogs;
import unnamed.ActionManager;
import unnamed.Analytics;
import unnamed.AsyncLoadTask;
import unnamed.CopyHelper;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.FeatureConfig;
import unnamed.TimeUtil;
import unnamed.FollowStateEvent;
import unnamed.ImageUtils;
import unnamed.LiveRoomRepository;
import unnamed.LiveBadgeBinder;
import unnamed.ListDialog;
import unnamed.OnOptionSelectListener;
import unnamed.ProfileManager;
import unnamed.ProfileShareHelper;
import unnamed.ProgressListener;
import unnamed.PageEntrySource;
import unnamed.StatusBarHelper;
import unnamed.TaskExecutor;
import unnamed.ThrottleClickListener;
import unnamed.ToastUtil;
import unnamed.YoungModeManager;

public class ProfileActivity extends MyActivity {

    private ActivityProfileBinding binding;
    /**
     * Starts as an empty object so that onResume and the click handlers can read its fields before
     * any load finishes; loadProfile, the fragment listener and onActivityResult replace it later.
     */
    private ProfileInfo profileInfo = new ProfileInfo();
    /**
     * The profile owner's uid, read in isIntentValid; when the "uid" extra is missing it defaults
     * to the signed-in user's uid.
     */
    private long pageUid;
    /**
     * Recomputed in onVisitorModeExit, because the signed-in uid can change while the page is
     * open.
     */
    private boolean isSelfPage;
    private View shareView;

    private int tabIndex;
    private String pageName;
    /**
     * Text from LiveRoomRepository.getCurrentName; when it is non-empty, chat and the jump to
     * another user's live room are blocked and the text is shown as a toast instead. It is
     * refreshed in onResume.
     */
    private String chatBlockMessage;
    /**
     * Set from the "is_follow_page" extra; it makes onCleanUp broadcast the final follow state.
     */
    private boolean isFollowPage;
    private View medal2View;
    private View medal1View;
    private View anchorLevelView;
    private View signTypeView;
    private View vipBadgeView;
    private View levelView;
    /**
     * Kept so that onActivityResult can update this fragment's renew text for request code 3.
     */
    private ProfileFragment profileFragment;
    /**
     * From the "is_from_live" extra; when true, bindProfileData hides the live button on other
     * users' pages.
     */
    private boolean isFromLive;

    @Override
    public void onCleanUp() {
        // Posts a FollowStateEvent carrying the latest flwState, but only when the page was opened
        // as a follow page.
        if(isFollowPage){
            EventBus.getDefault().post(new FollowStateEvent(profileInfo.flwState));
        }
    }

    @Override
    public boolean isIntentValid(Intent intent) {
        // A missing "uid" extra makes the page the user's own profile. If the resulting uid is
        // zero, the page shows a toast, closes itself, and reports the intent as invalid.
        pageUid = intent.getLongExtra("uid" ,MyInfo.getUid());
        if(pageUid == 0){
            ToastUtil.show("uid不存在");
            finish();
            return false;
        }

        tabIndex = intent.getIntExtra("tabIndex", 0);
        // tabIndex 3 sets PageEntrySource.pageSource to "13" and every other tab sets it to "8".
        if(tabIndex == 3){
            PageEntrySource.pageSource = "13";
        }else{
            PageEntrySource.pageSource = "8";
        }
        isFromLive = intent.getBooleanExtra("is_from_live", false);
        isSelfPage = pageUid == MyInfo.getUid();
        // On the user's own page the name comes from the locally stored profile; on other pages it
        // comes from the "name" extra. A null name becomes "" so the title bar always gets a
        // string.
        pageName = isSelfPage ? MyInfo.getProfile().name : intent.getStringExtra("name");
        if(pageName == null){
            pageName = "";
        }

        // A snapshot taken at open time; onResume takes it again.
        chatBlockMessage = LiveRoomRepository.getInstance().getCurrentName();

        isFollowPage = intent.getBooleanExtra("is_follow_page", false);

        return true;
    }

    @Override
    public void onInitListener() {

    }

    @Override
    public void onInitData() {

        // Shows pageName with a more icon on the right; tapping that icon reaches onClickTopRight,
        // which opens the share dialog.
        setTitleBarAction(pageName, R.drawable.menu_more_icon);
        shareView = findViewById(R.id.share);
        // Stays hidden until bindProfileData finds a share payload on the user's own page.
        shareView.setVisibility(View.GONE);

        // A long press on the name offers two admin options, and only to super users looking at
        // someone else's page. Option 0 opens the report flow with type 4. Option 1 asks for
        // confirmation, then calls submitVote(pageUid, 4, 2, ...) in the background to lift the
        // platform-wide mute. The success toast appears only when submitVote returns true, and the
        // loading dialog is dismissed in both cases.
        binding.fifthText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(MyInfo.checkSuper() && !isSelfPage){
                    List<String> optionItems = new ArrayList<>();
                    optionItems.add("超管处理");
                    optionItems.add("解除全平台禁言");

                    ListDialog.create(self, true, 0, optionItems, new OnOptionSelectListener() {
                        @Override
                        public void onOptionSelected(int option, int which) {
                            if(which == 0){
                                CopyHelper.openReport(self, pageUid, 4, pageName, "", pageUid, true, -1);
                            }else if(which == 1){
                                new ConfirmDialog(self, true, null, "确定解除禁言？", "取消",
                                        "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showLoadingDialogWithText("正在解除禁言...");
                                        TaskExecutor.executeTimed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(ActionManager.getInstance().submitVote(pageUid, 4, 2,
                                                        null, 0, 0L)){
                                                    ToastUtil.show("已解除禁言");
                                                }
                                                dismissLoadingDialog();
                                            }
                                        });
                                    }
                                }, true).show();
                            }
                        }
                    }).show();
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        // First binding, using the name from the intent; bindProfileData and onActivityResult
        // rebind it with the loaded name.
        ProfileManager.getInstance().setDeviceInfoOnLongClick(this, binding.backgroundImage, pageUid, pageName);

        medal2View = findViewById(R.id.medal2);
        medal1View = findViewById(R.id.medal1);
        anchorLevelView = findViewById(R.id.anchor_level_view);
        signTypeView = findViewById(R.id.sign_type_view);
        vipBadgeView = findViewById(R.id.vip_badge_view);
        levelView = findViewById(R.id.level_view);

        // Stays hidden until bindProfileData finds an anchor auth description.
        binding.firstText.setVisibility(View.GONE);
        // These handlers read profileInfo.uid at click time, so they always use whichever profile
        // object is current.
        binding.containerThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("profile_click_follows");
                startActivity(new Intent(self, ContactActivity.class).putExtra("type",
                        2).putExtra("uid", profileInfo.uid));
            }
        });

        binding.containerFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.track("profile_click_fans_num");
                startActivity(new Intent(self, MyFansActivity.class).
                        putExtra("desUid", profileInfo.uid).
                        putExtra("type", 2));
            }
        });

        // Shows pageUid until bindProfileData replaces it with suid or the profile uid. The long
        // press copies whatever text is on screen at that moment.
        binding.sixthText.setText(Long.toString(pageUid));
        binding.sixthText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Analytics.track("profile_click_copy_id");
                ProfileShareHelper.copyText(self, binding.sixthText.getText().toString(), true);
                return false;
            }
        });

        // Follow button. After the login check, blackState 1 blocks the action. A flwState of 0 or
        // 1 counts as not followed and follows at once. Any higher value, such as 2 or 3 set by
        // toggleFollow, asks for confirmation before unfollowing.
        binding.thirdText.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                Analytics.track("profile_click_follow");
                Map<String, String> data = new HashMap<String, String>();
                data.put("from", "个人资料页_关注");
                // A true result means the login handling took over the click, so nothing else
                // runs.
                if(handleLoginPageClick(v, null, null, data)){
                    return;
                }
                if(profileInfo.blackState == 1){
                    ToastUtil.show("你已被对方拉黑");
                }else{
                    final boolean toFollow = profileInfo.flwState <= 1;
                    if(toFollow){
                        toggleFollow(true);
                    }else{
                        new ConfirmDialog(self, true, null, "取消关注，你将收不到TA的动态",
                                "我点错了", "忍痛取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toggleFollow(false);
                            }
                        }, true).show();
                    }
                }
            }
        });

        binding.containerFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLive(v);
            }
        });
        binding.avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCover(v);
            }
        });
        binding.backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickHead(v);
            }
        });
        binding.secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickChat(v);
            }
        });

        // Young mode, detected by a stored password, hides both the live/edit container and the
        // chat container. Outside young mode, chat is hidden only on the user's own page.
        if(YoungModeManager.hasPassword()){
            binding.containerFourth.setVisibility(View.GONE);
            binding.containerSecond.setVisibility(View.GONE);
        }else{
            binding.containerSecond.setVisibility(isSelfPage ? View.GONE : View.VISIBLE);
        }

        // Fades the header as the app bar collapses. percent = (range - |offset|) * 100 / range.
        // For example, with a range of 800 px and an offset of -200, percent is 75 and the header
        // alpha is 0.75. The title stays invisible while percent is above 0 and appears only once
        // the bar is fully collapsed.
        binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            private int totalScrollRange = 0;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is worked out once, as 322 dp minus the toolbar height. The
                // zero-height guard skips early callbacks that come before layout, which would
                // otherwise give a wrong range or a division by zero.
                if (totalScrollRange == 0) {
                    if (binding.toolbar.getHeight() <= 0) {
                        return;
                    }
                    totalScrollRange = DensityUtil.dp2px(322.0F)
                            - binding.toolbar.getHeight();
                }
                int percent = ((totalScrollRange - Math.abs(verticalOffset))
                        * 100) / totalScrollRange;
                binding.relativeContainer.setAlpha(percent * 0.01f);
                getTitleView().setAlpha(percent > 0 ? 0 : 1);
            }
        });

        setupTabs();
    }

    /**
     * Runs the follow or unfollow request after the handleClick guard. The first callback shows
     * the followed state and sets flwState to 3 when ActionManager.bothSides is true, or 2
     * otherwise. The second callback shows the unfollowed state with flwState 1. TimeUtil.follow
     * decides which callback runs.
     */
    private void toggleFollow(final boolean toFollow){
        Analytics.track("profile_click_follow");
        if(handleClick(null, null)){
            return;
        }
        TimeUtil.follow(self, profileInfo.uid, toFollow,
                0, new Runnable() {
                    @Override
                    public void run() {
                        profileInfo.flwState = ActionManager.getInstance().bothSides ? 3 : 2;
                        binding.thirdText.setBackgroundResource(R.drawable.account_follow_already_bg);
                        binding.thirdText.setText("已关注");
                        binding.thirdText.setTextColor(0xff999999);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        profileInfo.flwState = 1;
                        binding.thirdText.setBackgroundResource(R.drawable.account_follow_bg);
                        binding.thirdText.setText("关注");
                        binding.thirdText.setTextColor(0xff222222);
                    }
                }, false);
    }

    /**
     * A cached profile is shown at once with success=false, which binds only the basic fields;
     * with no cache, an empty ProfileInfo is used instead. The background fetch is then given that
     * same object, and on a true result the page rebinds from it with success=true.
     */
    private void loadProfile(){
        profileInfo = ProfileManager.getInstance().getProfileInfo(pageUid);
        if(profileInfo == null){
            profileInfo = new ProfileInfo();
        }else{
            showProfileState(false);
        }

        TaskExecutor.executeTimed(new Runnable() {
            @Override
            public void run() {
                if(ProfileManager.getInstance().fetchProfile(pageUid, profileInfo)){
                    // Checked before posting so that a page which is closing is not rebound.
                    if(self.isFinishing()){
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // On the user's own page the locally stored city is kept, and the
                                // fetched profile becomes the stored profile and is saved.
                                if(isSelfPage){
                                    profileInfo.city = MyInfo.getProfile().city;
                                    MyInfo.setProfile(profileInfo);
                                    profileInfo.saveProfile();
                                }
                                showProfileState(true);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the tabs, with ProfileFragment always at index 0. Its listener replaces profileInfo
     * with the fragment's result and applies the same own-page save as loadProfile. In young mode,
     * or when FeatureConfig is off, only that fragment is added, but four titles are still set,
     * three of them blank. Otherwise a works list, an album list (the second MyWorksFragment,
     * created with true) and a likes list follow.
     */
    private void setupTabs(){
        List<BaseFragment> fragments = new ArrayList<>();
        profileFragment = ProfileFragment.newInstance(pageUid);
        profileFragment.setListener(new ProfileFragment.ProfileUpdateListener() {
            @Override
            public void onProfileUpdated(ProfileInfo info, boolean result) {
                profileInfo = info;
                if(result && isSelfPage){
                    profileInfo.city = MyInfo.getProfile().city;
                    MyInfo.setProfile(profileInfo);
                    profileInfo.saveProfile();
                }
                showProfileState(result);
            }
        });

        fragments.add(profileFragment);
        if(YoungModeManager.hasPassword() || !FeatureConfig.isEnabled()){
            binding.menuView.setTitles(Arrays.asList("资料", "", "", ""));
        }else{
            MyWorksFragment worksFragment = MyWorksFragment.newInstance(pageUid, false, 1,
                    false, true, 1);
            MyWorksFragment voiceFragment = MyWorksFragment.newInstance(pageUid, true, 1,
                    false, true, 1);
            MyLikeFragment likeFragment = MyLikeFragment.newInstance(pageUid, 2);

            fragments.add(worksFragment);
            fragments.add(voiceFragment);
            fragments.add(likeFragment);

            binding.menuView.setTitles(Arrays.asList("资料", "作品", "专辑", "喜欢"));
        }

        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only tabs after the first are tracked, with type i + 1; the album tab at index
                // 2, for example, sends "3".
                if (i != 0) {
                    Analytics.trackWithParam("profile_click_profile_panel", "type", String.valueOf(i + 1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.menuView.setViewPager(binding.viewPager);

        // Selects the start tab. When it is not the first tab, the profile is loaded here; when it
        // is the first, the header is filled by the ProfileFragment listener instead.
        binding.menuView.setSelectPosition(tabIndex);
        if(tabIndex != 0){
            loadProfile();
        }
    }

    /**
     * Unregistered is checked before banned. Both states hide the tabs, the pager, gender and
     * chat, and show only the head and a status text. containerFifth becomes INVISIBLE rather than
     * GONE, so it keeps its space in the layout. Only the normal branch passes success on to
     * bindProfileData.
     */
    private void showProfileState(boolean success){
        if(profileInfo.isUnregister){
            //注销
            binding.containerFifth.setVisibility(View.INVISIBLE);
            binding.menuView.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.fifthText.setText("账号已注销");
            ImageUtils.displayHeadPlaceholder(binding.backgroundImage, profileInfo.head);
            binding.plainViewSecond.setVisibility(View.GONE);
            binding.containerSecond.setVisibility(View.GONE);
        }else if(profileInfo.isBan) {
            //封禁
            binding.containerFifth.setVisibility(View.INVISIBLE);
            binding.menuView.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            ImageUtils.displayHeadPlaceholder(binding.backgroundImage, profileInfo.head);
            binding.fifthText.setText("账号已封禁");
            binding.plainViewSecond.setVisibility(View.GONE);
            binding.containerSecond.setVisibility(View.GONE);
        }else{
            binding.containerFifth.setVisibility(View.VISIBLE);
            binding.menuView.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.plainViewSecond.setVisibility(View.VISIBLE);
            bindProfileData(success);
        }
    }

    /**
     * The name, title, gender, head, decorations, cover and id are bound on every call. The follow
     * button, live/edit button, share view, badges, auth text and counts are bound only when
     * success is true, that is, after a fetch rather than from the cache.
     */
    private void bindProfileData(boolean success){
        binding.fifthText.setText(profileInfo.name);
        setTitleText(profileInfo.name);
        CommonViewHelper.showSex(profileInfo.sex, binding.plainViewSecond);

        ProfileManager.getInstance().setDeviceInfoOnLongClick(this, binding.backgroundImage, pageUid, profileInfo.name);

        ImageUtils.displayHeadPlaceholder(binding.backgroundImage, profileInfo.head);

        // Both animations load only when their URL is non-empty; an empty URL leaves the view
        // untouched.
        if(!TextUtils.isEmpty(profileInfo.headDecorate)){
            binding.svgaEffectFirst.load(profileInfo.headDecorate,ImageView.ScaleType.FIT_CENTER);
        }

        if(!TextUtils.isEmpty(profileInfo.headFrame)){
            binding.svgaEffectSecond.load(profileInfo.headFrame,ImageView.ScaleType.FIT_CENTER);
        }

        if(!TextUtils.isEmpty(profileInfo.coverUrl)){
            ImageUtils.displayCenterCrop(binding.avatarImage, profileInfo.coverUrl);
        }else{
            ImageUtils.displayResourceCenterCrop(binding.avatarImage, R.drawable.img_personal_bg);
        }
        // The cover is clickable only on the user's own page, so onClickCover can be reached only
        // there.
        binding.avatarImage.setEnabled(isSelfPage);

        //原鲜声号 或普通id
        if(profileInfo.suid > 0){
            binding.sixthText.setText(Long.toString(profileInfo.suid));
            // three clicks within a second show the original uid
            binding.sixthText.setOnClickListener(new View.OnClickListener() {
                private long firstClickTime;
                private int clickCount;
                @Override
                public void onClick(View v) {
                    clickCount++;
                    if(clickCount == 1){
                        firstClickTime = System.currentTimeMillis();
                    }else if(clickCount == 3){
                        long secondClickTime = System.currentTimeMillis();
                        if(secondClickTime - firstClickTime < 1000){
                            new ConfirmDialog(self, true, "原鲜声号", Long.toString(pageUid), null).show();
                        }
                        clickCount = 0;
                    }
                }
            });
            binding.iconFourth.setImageResource(R.drawable.personal_number_icon);
        }else{
            // Without an suid, the profile uid is shown in white.
            binding.sixthText.setText(String.valueOf(profileInfo.uid));
            binding.sixthText.setTextColor(Color.WHITE);
            binding.iconFourth.setImageResource(R.drawable.personal_userid_icon);
        }

        if(success){
            if(!isSelfPage){
                // Never shown on the user's own page. A flwState of 0 or 1 gets the unfollowed
                // style; anything higher gets the followed style.
                if(profileInfo.flwState <= 1){
                    binding.thirdText.setBackgroundResource(R.drawable.account_follow_bg);
                    binding.thirdText.setText("关注");
                    binding.thirdText.setTextColor(0xff222222);
                }else{
                    binding.thirdText.setBackgroundResource(R.drawable.account_follow_already_bg);
                    binding.thirdText.setText("已关注");
                    binding.thirdText.setTextColor(0xff999999);
                }
            }

            // Applies only to accounts that are neither unregistered nor banned, and not in young
            // mode. The own page shows an edit button. Other pages hide the button when opened
            // from live; otherwise liveState 1 shows an animated "live" button, 2 shows a
            // "watching" button, and any other value hides it.
            if(!profileInfo.isUnregister && !profileInfo.isBan && !YoungModeManager.hasPassword()){
                if(isSelfPage){
                    binding.iconFirst.setImageResource(R.drawable.edit_icon);
                    binding.fourthText.setText("编辑");
                    binding.containerFourth.setVisibility(View.VISIBLE);
                }else{
                    if(isFromLive){
                        binding.containerFourth.setVisibility(View.GONE);
                    }else{
                        if(profileInfo.liveState == 1){
                            binding.iconFirst.setImageResource(R.drawable.follow_living_icon);
                            ((AnimationDrawable)binding.iconFirst.getDrawable()).start();
                            binding.fourthText.setText("直播中");
                            binding.containerFourth.setVisibility(View.VISIBLE);
                        }else if(profileInfo.liveState == 2){
                            binding.iconFirst.setImageResource(R.drawable.action_living_icon);
                            binding.fourthText.setText("围观中");
                            binding.containerFourth.setVisibility(View.VISIBLE);
                        }else{
                            binding.containerFourth.setVisibility(View.GONE);
                        }
                    }
                }

                // Made visible only on the user's own page and only when a share payload exists.
                if(profileInfo.share != null){
                    shareView.setVisibility(isSelfPage ? View.VISIBLE : View.GONE);
                }
            }

            LiveBadgeBinder.bindUserLevel(profileInfo.level, levelView);
            LiveBadgeBinder.bindAnchorLevel(profileInfo.anchorLevel, anchorLevelView);
            LiveBadgeBinder.bindVipType(profileInfo.svipType, profileInfo.vipType, vipBadgeView);
            LiveBadgeBinder.bindSignType(profileInfo.signTypeUrl, signTypeView);
            LiveBadgeBinder.bindMedal(profileInfo.activityMedal1, medal1View);
            LiveBadgeBinder.bindMedal(profileInfo.activityMedal2, medal2View);

            // An anchor with auth text shows both icons and the text; an anchor without it hides
            // the icons. Non-anchors are left unchanged.
            if(profileInfo.isAnchor){
                if(!TextUtils.isEmpty(profileInfo.qkAuthDes)){
                    binding.iconSecond.setVisibility(View.VISIBLE);
                    binding.iconThird.setVisibility(View.VISIBLE);
                    binding.firstText.setText(profileInfo.qkAuthDes);
                    binding.firstText.setVisibility(View.VISIBLE);
                }else {
                    binding.iconSecond.setVisibility(View.GONE);
                    binding.iconThird.setVisibility(View.GONE);
                }
            }

            binding.secondFrontText.setText(ProfileShareHelper.formatCount(profileInfo.myFollowNum, null));

            // The two checks together reduce to a non-empty fansName or a positive followMeNum.
            // For example, fansName "", followMeNum 0 and isOpenDHFan true give true for the first
            // check and false for the second, so the fan count is not set.
            boolean show = !TextUtils.isEmpty(profileInfo.fansName)
                    || profileInfo.followMeNum > 0
                    || profileInfo.isOpenDHFan;
            show = show && ((!TextUtils.isEmpty(profileInfo.fansName))
                    || profileInfo.followMeNum > 0);

            if(show){
                binding.firstFrontText.setText(ProfileShareHelper.formatCount(profileInfo.followMeNum, null));
            }
        }

        compareAndSetExit(false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK is ignored.
        if(resultCode != RESULT_OK){
            return;
        }

        // Request 1 comes back from ProfileCoverActivity: profileInfo is replaced with the stored
        // profile and the cover is redrawn. Request 2 comes back from ProfileEditActivity and
        // rebinds the name, title, head and long-click from the current profileInfo.
        if (requestCode == 1) {
            profileInfo = MyInfo.getProfile();
            if(!TextUtils.isEmpty(profileInfo.coverUrl)){
                ImageUtils.displayCenterCrop(binding.avatarImage, profileInfo.coverUrl);
            }else{
                ImageUtils.displayResourceCenterCrop(binding.avatarImage, R.drawable.img_personal_bg);
            }
        }else if(requestCode == 2) {
            binding.fifthText.setText(profileInfo.name);
            setTitleText(profileInfo.name);
            ImageUtils.displayHeadPlaceholder(binding.backgroundImage, profileInfo.head);
            ProfileManager.getInstance().setDeviceInfoOnLongClick(this, binding.backgroundImage,
                    pageUid, profileInfo.name);
        }else if(requestCode == 3){
            // Request 3 reads the uid from data, so data must be non-null here. It updates the
            // fragment's renew text only when that uid matches this page.
            long uid = data.getLongExtra("uid", 0);
            if(uid == pageUid && profileFragment != null){
                profileFragment.binding.renewText.setText("续费铁杆粉丝");
            }
        }
    }

    /**
     * The checks run in this order: login, the live-room block text, blackState, then chat
     * permission. Chat opens when the target allows chat, or the viewer has level 10 or more, or
     * the viewer's vipType or svipType is at least 2. For example, level 9, vipType 1, svipType 0
     * and isCanChat false lead to the noChatDes toast.
     */
    public void onClickChat(View v) {
        Analytics.track("profile_click_chat");
        Map<String, String> data = new HashMap<String, String>();
        data.put("from", "个人资料页_聊天");
        if(handleLoginPageClick(v, null, null, data)){
            return;
        }
        if(!TextUtils.isEmpty(chatBlockMessage)){
            ToastUtil.show(chatBlockMessage);
            return;
        }
        if(profileInfo.blackState == 1){
            ToastUtil.show("你已被对方拉黑");
        }else if(profileInfo.isCanChat
                || MyInfo.level >= 10
                || MyInfo.getProfile().vipType >= 2
                || MyInfo.getProfile().svipType >= 2){
            startActivity(new Intent(this, ChatActivity.class).putExtra(
                    "uid", pageUid).putExtra("name", profileInfo.name).
                    putExtra("head", profileInfo.head));
        }else{
            ToastUtil.show(profileInfo.noChatDes);
        }
    }

    /**
     * Option 0 changes the cover: a non-empty violation text is shown in a dialog instead, and
     * ProfileCoverActivity opens with request 1 only on the user's own page. Option 1 does
     * nothing.
     */
    public void onClickCover(View v) {
        Analytics.track("profile_click_cover");
        List<String> optionItems=new ArrayList<String>();
        optionItems.add("更换封面");
        optionItems.add("取消");
        ListDialog.create(self, true, 0, optionItems, new OnOptionSelectListener() {
            @Override
            public void onOptionSelected(int option, int which) {
                if(which == 0){
                    Analytics.track("profile_click_cover");
                    if(TextUtils.isEmpty(profileInfo.violation)){
                        if(isSelfPage){
                            startActivityForResult(new Intent(self, ProfileCoverActivity.class),1);
                        }
                    }else{
                        new ConfirmDialog(self, true, null, profileInfo.violation, "确认").show();
                    }
                }
            }
        }).show();
    }

    /**
     * Needs a non-null picUrlList. The head thumbnail always comes first, so two pictures give
     * [thumb, p0, p1] and an empty list gives [thumb]. The transition name is set to the thumb
     * URL, and the browser opens at index 0.
     */
    public void onClickHead(View v) {
        Analytics.track("profile_click_head");
        if(profileInfo == null || profileInfo.picUrlList == null){
            return;
        }
        try {
            String thumb = TimeUtil.buildShareUrl(profileInfo.head);
            int count = profileInfo.picUrlList.size();
            String[] images;
            if(count > 0){
                images = new String[count + 1];
                images[0] = thumb;
                for (int i = 0; i < count; i++) {
                    images[i+1] = profileInfo.picUrlList.get(i);
                }
            }else{
                images = new String[] { thumb };
            }
            binding.backgroundImage.setTransitionName(thumb);
            ImageUtils.showImageBrowse(self, 0, images, binding.backgroundImage);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * On the user's own page this button is the edit entry (request 2), blocked by a non-empty
     * violation text. On other pages it jumps to the target's live room. When LiveRoomRepository
     * reports liveMode 3 with a live uid, a matching liveUid only warns and any other room asks
     * for confirmation first. Otherwise the block text is checked, and the jump happens only for a
     * positive liveUid.
     */
    public void onClickLive(View v) {
        if(isSelfPage){
            if(TextUtils.isEmpty(profileInfo.violation)){
                Analytics.track("profile_click_edit_btn");
                startActivityForResult(new Intent(self, ProfileEditActivity.class), 2);
            }else{
                new ConfirmDialog(self, true, null, profileInfo.violation, "确认").show();
            }
        }else{
            Analytics.track("profile_click_live");
            if (LiveRoomRepository.getInstance().liveMode == 3 && LiveRoomRepository.getInstance().hasLiveUid()) {
                if (profileInfo.liveUid > 0 && LiveRoomRepository.getInstance().liveUid == profileInfo.liveUid){
                    ToastUtil.showWarning("你已在当前房间");
                } else {
                    new ConfirmDialog(self, true, "提示", "您即将离开房间?",
                            "取消", "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(profileInfo.liveUid > 0){
                                CopyHelper.jumpToLive(self,profileInfo.liveUid, null, "6");
                            }
                        }
                    }, true).show();
                }
            }else{
                if(!TextUtils.isEmpty(chatBlockMessage)){
                    ToastUtil.show(chatBlockMessage);
                    return;
                }
                if(profileInfo.liveUid > 0){
                    CopyHelper.jumpToLive(self,profileInfo.liveUid, null, "6");
                }
            }
        }
    }

    /**
     * Opens the share dialog with type 9, the profile uid and its share payload; progress updates
     * are ignored.
     */
    @Override
    public void onClickTopRight(View v) {
        Analytics.track("profile_click_share");
        ActionDialogs.createShareMoreDialog(self, null, new ProgressListener() {
            @Override
            public void onProgressChanged(int progress, int max) {

            }
        }, 9, profileInfo.uid, profileInfo.share).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is inflated and handed to initBindingView before the status bar is styled.
        ensureEventBus();
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        initBindingView(binding);
        StatusBarHelper.apply(this);
        setupStatusBar();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unregistered or banned profiles skip all refreshing.
        if(profileInfo.isUnregister || profileInfo.isBan){
            return;
        }

        refreshVisitorMode();

        // Taken again on every resume so that the chat and live checks see the current value.
        chatBlockMessage = LiveRoomRepository.getInstance().getCurrentName();

        // refresh the follow state
        if(!isSelfPage && pageUid > 0){
            binding.containerSecond.setVisibility(YoungModeManager.hasPassword() ? View.GONE : View.VISIBLE);
            TaskExecutor.executeTimed(new Runnable() {
                @Override
                public void run() {
                    final int followState = ProfileManager.getInstance().getFollowState(pageUid);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(profileInfo != null){
                                if(followState <= 1){
                                    binding.thirdText.setBackgroundResource(R.drawable.account_follow_bg);
                                    binding.thirdText.setText("关注");
                                    binding.thirdText.setTextColor(0xff222222);
                                }else{
                                    binding.thirdText.setBackgroundResource(R.drawable.account_follow_already_bg);
                                    binding.thirdText.setText("已关注");
                                    binding.thirdText.setTextColor(0xff999999);
                                }
                                profileInfo.flwState = followState;
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onVisitorModeExit() {
        // The signed-in uid may now equal pageUid, so own-page status is worked out again before
        // reloading.
        isSelfPage = pageUid == MyInfo.getUid();

        loadProfile();

        // loadData returns the follow state for pageUid, and loadOK unboxes it to an int and
        // applies it to both the button and flwState.
        new AsyncLoadTask(self, false) {
            @Override
            public Object loadData() {
                return ProfileManager.getInstance().getFollowState(pageUid);
            }

            @Override
            public void loadOK(View view, Object result) {
                int followState = (int)result;
                if(profileInfo != null){
                    if(followState <= 1){
                        binding.thirdText.setBackgroundResource(R.drawable.account_follow_bg);
                        binding.thirdText.setText("关注");
                        binding.thirdText.setTextColor(0xff222222);
                    }else{
                        binding.thirdText.setBackgroundResource(R.drawable.account_follow_already_bg);
                        binding.thirdText.setText("已关注");
                        binding.thirdText.setTextColor(0xff999999);
                    }
                    profileInfo.flwState = followState;
                }
            }
        };

        // Chat stays hidden on the user's own page and in young mode.
        binding.containerSecond.setVisibility(isSelfPage || YoungModeManager.hasPassword() ? View.GONE : View.VISIBLE);
    }
}
