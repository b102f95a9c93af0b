/*
 * Shows a user's profile page for the uid passed through newInstance, filling a view binding from
 * one shared ProfileInfo instance. initView wires the click handlers and grid adapters. initData
 * first shows whatever ProfileManager already holds, or an empty ProfileInfo, and then fetches on
 * a TaskExecutor thread. onResume repeats that fetch whenever tryEnterRefresh allows it.
 * Background results reach the views only through handler.post, and every refresh ends in
 * updateProfileViews, which reads profileInfo alone. A ProfileUpdateListener set through
 * setListener hears of the cached data and of each change found by the initData fetch.
 */
package com.qk.freshsound.module.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.qk.freshsound.R;
import com.qk.freshsound.databinding.FragmentProfileBinding;
import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.main.activity.MyFragment;
import com.qk.freshsound.module.me.fansclub.FansClubActivity;

import unnamed.Analytics;
import unnamed.AchievementAdapter;
import unnamed.ImageUtils;
import unnamed.JumpUtil;
import unnamed.PicGridAdapter;
import unnamed.ProfileManager;
import unnamed.TaskExecutor;
import unnamed.ThrottleClickListener;
import unnamed.TimeUtil;
import unnamed.ToastUtil;
import unnamed.UrlBuilder;
import unnamed.LivePageNavigator;
import unnamed.YoungModeManager;

/**
 * 个人主页
 */
public class ProfileFragment extends MyFragment {
    /**
     * Inflated in onCreate rather than in a view callback, so it exists before initView and
     * initData touch it.
     */
    public FragmentProfileBinding binding;
    /**
     * Shared between the UI thread and the fetch threads: the same instance is handed to
     * fetchProfile and later read by updateProfileViews. It is non-null from initData onward.
     */
    public ProfileInfo profileInfo;
    public long uid;
    /**
     * Set only when arguments are present. It picks the fans club screen, blocks buying one's own
     * dfans, and lets a zero fans club count be shown.
     */
    public boolean isSelf;
    public ProfileUpdateListener listener;
    public ProfileManager profileCache = ProfileManager.getInstance();
    public PicGridAdapter picAdapter;
    public AchievementAdapter achvAdapter;

    /**
     * The uid is stored under "uid", the key onCreate reads back.
     */
    public static ProfileFragment newInstance(long uid) {
        ProfileFragment ft = new ProfileFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        ft.setArguments(args);
        return ft;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getLong("uid");
            isSelf = uid == MyInfo.getUid();
        }
        // Uses the fragment's own layout inflater with no parent, and then hands the binding to
        // bindLayout.
        binding = FragmentProfileBinding.inflate(getLayoutInflater());
        bindLayout(binding);
    }

    @Override
    public void initView() {
        binding.dfansLayout.setVisibility(View.GONE);
        binding.rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens two web tabs. Only the contribution URL gets room_id set to this profile's
                // uid; the popularity URL carries no id.
                LivePageNavigator.openWebTabs(activity2,-1, UrlBuilder.buildUrl("app/rank/contribution.html")+"?room_id="+uid,"贡献榜",0,0,0L,0,"人气榜", UrlBuilder.buildUrl("app/rank/popularity.html"),"排行榜",0,0);

            }
        });
        binding.fansClubLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent("profile_click_fans");
                // The own profile opens the current user's fans club screen. Any other profile
                // opens ProfileFansClubActivity with the viewed uid as "anchor_uid".
                if(isSelf) {
                    startActivity(new Intent(activity2, FansClubActivity.class));
                } else {
                    Intent intent = new Intent(activity2, ProfileFansClubActivity.class);
                    intent.putExtra("anchor_uid", uid);
                    startActivity(intent);
                }
            }
        });
        achvAdapter = new AchievementAdapter(activity2);
        binding.achievementGrid.setAdapter(achvAdapter);
        binding.medalLayout.setOnClickListener(new ThrottleClickListener() {
            @Override
            public void onThrottleClick(View v) {
                // While YoungModeManager.hasPassword() is true, the medal page is refused with a
                // notice and no event is tracked.
                if(YoungModeManager.hasPassword()) {
                    YoungModeManager.showUnavailable(activity2);
                    return;
                }
                Analytics.trackEvent("profile_click_achieve_medal");
                // A uid of 0 or less, for example when no arguments were given, falls back to the
                // current user's own medals.
                LivePageNavigator.openWebPage(activity2, UrlBuilder.buildUrl("app/medal/main.html?user_id=" + (uid>0 ? uid : MyInfo.getUid())));
            }
        });
        // Hidden until updateProfileViews finds a non-empty album list.
        binding.albumLayout.setVisibility(View.GONE);
        picAdapter = new PicGridAdapter(activity2);
        binding.albumGrid.setAdapter(picAdapter);
        binding.albumGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(profileInfo == null || profileInfo.picUrlList == null) {
                    return;
                }
                int num = profileInfo.picUrlList.size();
                // The head image takes index 0, so album position p maps to index p+1. For
                // example, 3 album photos give a 4-entry array, and tapping position 1 opens index
                // 2.
                String[] picUrlList = new String[num + 1];
                picUrlList[0] = TimeUtil.toFullUrl(profileInfo.head);
                for (int i = 0; i < num; i++) {
                    picUrlList[i + 1] = TimeUtil.toFullUrl(profileInfo.picUrlList.get(i));
                }
                Analytics.trackEvent("profile_click_album_photo");
                View[] shareViews = null;
                // Builds shared-element views for the browse transition. Any exception, such as a
                // missing head view or an index past the array, leaves shareViews null, and the
                // browser still opens.
                try {
                    int firstVisiblePosition = parent.getFirstVisiblePosition();
                    int lastVisiblePosition = parent.getLastVisiblePosition();
                    // For example, firstVisible 2 and lastVisible 5 give visibleCount 4, so views
                    // is 5: the head plus four grid cells.
                    int visibleCount = lastVisiblePosition + 1 - firstVisiblePosition;
                    int views = visibleCount + 1;
                    shareViews = new View[views];
                    // 头像
                    View headView = activity2.findViewById(R.id.head);
                    shareViews[0] = activity2.findViewById(R.id.head);
                    headView.setTransitionName(picUrlList[0]);
                    for (int i = 1; i < views; ++i) {
                        View groupView = parent.getChildAt(i - 1);
                        shareViews[i] = groupView;
                        if (groupView != null) {
                            // Each visible cell is named with the URL of its adapter position plus
                            // 1, matching its index in picUrlList. With firstVisible 2, child 0
                            // gets picUrlList[3].
                            groupView.setTransitionName(picUrlList[firstVisiblePosition + 1]);
                        }
                        firstVisiblePosition++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shareViews = null;
                }
                ImageUtils.showImageBrowse(activity2, position + 1, picUrlList, shareViews);
            }
        });

        // In young mode, rank and fans club are hidden here, and updateProfileViews never shows
        // them again while that mode holds.
        if(YoungModeManager.hasPassword()) {
            binding.rankLayout.setVisibility(View.GONE);
            binding.fansClubLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // A cache miss gives an empty ProfileInfo, so later code need not null-check it. The views
        // then keep their defaults until the fetch reports a change.
        profileInfo = profileCache.getProfileInfo(uid);
        if (profileInfo == null) {
            profileInfo = new ProfileInfo();
        } else {
            if (listener != null) {
                // false marks data that came from the cache rather than from a fetch.
                listener.onProfileUpdated(profileInfo, false);
            }
            updateProfileViews();
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs off the UI thread and fills the same instance. When it reports no change,
                // nothing is posted and the listener is not called.
                boolean modified = profileCache.fetchProfile(uid, profileInfo);
                if (modified) {
                    // Skips posting once the host activity is finishing.
                    if (activity2.isFinishing()) {
                        return;
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (listener != null) {
                                    listener.onProfileUpdated(profileInfo, true);
                                }
                                updateProfileViews();
                                compareAndSetRefreshing(false, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    public void setListener(ProfileUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Must run on the UI thread; every refresh path calls it through handler.post or directly from
     * initData.
     */
    public final void updateProfileViews() {
        if (TextUtils.isEmpty(profileInfo.note)) {
            // An empty or null note shows the default placeholder text.
            binding.noteText.setText("这个人很懒，什么也没留下");
        } else {
            binding.noteText.setText(profileInfo.note);
        }
        try {
            // A null list leaves the album's visibility as it was, and an empty list hides it. A
            // failure inside is only logged, so the later sections still update.
            if (profileInfo.picUrlList != null) {
                if (profileInfo.picUrlList.size() == 0) {
                    binding.albumLayout.setVisibility(View.GONE);
                } else {
                    picAdapter.setData(profileInfo.picUrlList);
                    binding.albumLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For unregistered, banned or young-mode profiles, rank and fans club keep whatever
        // visibility they already had.
        if (!profileInfo.isUnregister && !profileInfo.isBan && !YoungModeManager.hasPassword()) {
            if (profileInfo.isAnchor) {
                // The count shows for one's own profile even at zero. Another anchor with 0
                // members shows the fans club icon with empty texts instead.
                if(isSelf || profileInfo.fansClubNum > 0) {
                    binding.fansClubUnitText.setBackgroundResource(0);
                    binding.fansClubUnitText.setText("人");
                    binding.fansClubNumText.setText(String.valueOf(profileInfo.fansClubNum));
                } else {
                    binding.fansClubUnitText.setBackgroundResource(R.drawable.me_ic_fans_club);
                    binding.fansClubUnitText.setText("");
                    binding.fansClubNumText.setText("");
                }
                binding.rankLayout.setVisibility(View.VISIBLE);
                binding.fansClubLayout.setVisibility(View.VISIBLE);
                View[] gifts = new View[]{binding.rankHead1, binding.rankHead2, binding.rankHead3};
                // Fills exactly three slots. For example, a rankHeadList of size 1 shows one image
                // in slot 0 and the placeholder in slots 1 and 2.
                for (int i = 0; i < gifts.length; ++i) {
                    if (profileInfo.rankHeadList == null || profileInfo.rankHeadList.size() <= i) {
                        ImageUtils.displayResource(gifts[i], R.drawable.default_profile_ranking_img);
                    } else {
                        ImageUtils.displayWithPlaceholderRes(gifts[i], profileInfo.rankHeadList.get(i), R.drawable.default_profile_ranking_img);
                    }
                }
            } else {
                binding.rankLayout.setVisibility(View.GONE);
                binding.fansClubLayout.setVisibility(View.GONE);
            }
        }

        // The adapter receives the list even when it is null. The count text reads "0枚" for both
        // null and empty lists.
        achvAdapter.setData(profileInfo.achvList);
        if(profileInfo.achvList != null && profileInfo.achvList.size() > 0) {
            binding.achievementCountText.setText(profileInfo.achvList.size() + "枚");
        } else {
            binding.achievementCountText.setText("0" + "枚");
        }
        if (profileInfo.isOpenDHFan) {
            binding.dfansLayout.setVisibility(View.VISIBLE);
            // An empty fansName leaves the previous text in place.
            if(!TextUtils.isEmpty(profileInfo.fansName)) {
                binding.dfansNameText.setText("(" + profileInfo.fansName + ") ");
            }
            // Re-set on every update. It reads profileInfo.uid at click time, so it always uses
            // the latest fetch.
            binding.becomeDfansButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Analytics.trackEvent("profile_click_become_dfans");
                    if (isSelf) {
                        ToastUtil.showToast("对不起，无法购买自己的铁粉");
                    } else {
                        JumpUtil.joinDfanClub(activity2, profileInfo.uid, 3L);
                    }
                }
            });
        } else {
            binding.dfansLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshVisitorMode();
        // 懒刷新
        if (tryEnterRefresh()) {
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    boolean modified = profileCache.fetchProfile(uid, profileInfo);
                    if (modified) {
                        if (activity2.isFinishing()) {
                            return;
                        }
                        try {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // On resume, unregistered or banned profiles skip the view
                                        // update completely, and this path never notifies the
                                        // listener.
                                        if(profileInfo.isUnregister || profileInfo.isBan) return;
                                        updateProfileViews();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * refresh is false for data shown from the cache and true after a fetch reported a change.
     */
    public interface ProfileUpdateListener {
        void onProfileUpdated(ProfileInfo info, boolean refresh);
    }
}
