/*
 * Bottom-sheet profile card for a user in a live room. showUser checks whether the card may open.
 * If the name, head or anchor flag is missing, it fetches them and calls itself again. It then
 * resets the layout through refreshProfile and hands the remaining loading to a new UserCardLoader
 * before showing. currentUid tracks the user on screen and is cleared on cancel; loadedUid and
 * reloadedUid keep the same uid from being fetched or redrawn again.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.qk.live.R;
import com.qk.live.bean.LiveUserBean;
import com.qk.live.databinding.LiveDialogUserBinding;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.LiveRoomActivity;

import java.util.Arrays;

public class UserProfileDialog extends CommonDialog {

    public View menuList;
    public LiveRoomActivity activity;
    public LiveModeView liveModeView;
    public LiveDialogUserBinding binding;
    public long currentUid;//显示用户id
    /**
     * A match with the uid passed to showUser skips both the fetch for missing data and
     * refreshProfile.
     */
    public long loadedUid;//最后加载用户id
    /**
     * Non-zero only during the nested showUser call made with fetched data, so that call does not
     * fetch again.
     */
    private long reloadedUid;//正在用服务器资料重新显示的用户id

    public UserProfileDialog(LiveRoomActivity activity) {
        super(activity, true);
        this.activity = activity;
        liveModeView = activity.modeView;
        // The binding is inflated and set as content before initViews, which looks up views by id.
        binding = LiveDialogUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setBottom(true, true);
        initViews();
    }

    public static View getMenuList(UserProfileDialog dialog) {
        return dialog.menuList;
    }

    public static long getCurrentUid(UserProfileDialog dialog) {
        return dialog.currentUid;
    }

    /**
     * Returns the stored uid so a caller can assign and use it in one expression.
     */
    public static long setCurrentUid(UserProfileDialog dialog, long uid) {
        dialog.currentUid = uid;
        return uid;
    }

    public static LiveModeView getLiveModeView(UserProfileDialog dialog) {
        return dialog.liveModeView;
    }

    public static long setLoadedUid(UserProfileDialog dialog, long uid) {
        dialog.loadedUid = uid;
        return uid;
    }

    public static LiveDialogUserBinding getBinding(UserProfileDialog dialog) {
        return dialog.binding;
    }

    public static LiveRoomActivity getActivity(UserProfileDialog dialog) {
        return dialog.activity;
    }

    //初始化视图
    public void initViews() {
        menuList = findViewById(R.id.v_menu_list);
        // A tap outside first hides an open menu; only a tap made while the menu is hidden cancels
        // the dialog.
        findViewById(R.id.v_out).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuList.getVisibility() == View.VISIBLE) {
                    menuList.setVisibility(View.GONE);
                } else {
                    cancel();
                }
            }
        });
        setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Only currentUid is cleared; loadedUid is kept, so reopening the same uid skips
                // refreshProfile.
                currentUid = 0;
            }
        });
    }

    public final boolean needsVerification(long uid, int vip, int overseer) {
        // showUser passes its role argument as vip, so for example role 2 makes this true even for
        // a non-owner.
        return liveModeView.isOwner(uid) || vip == 2 || overseer == 1;
    }

    /**
     * Resets the card to a placeholder state with the given name and head, clearing images and
     * frame decorations, before UserCardLoader fills it.
     */
    public final void refreshProfile(boolean self, String name, String headUrl, boolean needsVerification) {
        LiveDialogUserBinding b = binding;
        ImageUtils.clearViews(b.ivBgFrame, b.ivBg, b.ivWealthFrame);
        b.ivHeadFrame.releaseResources();
        b.ivHeadDecorate.releaseResources();
        b.tvProfile.setVisibility(View.GONE);
        b.ivMore.setVisibility(View.GONE);
        b.tvGold.setText(name);
        b.tvGold.setTextColor(0xff222222);
        ImageUtils.displayHeadPlaceholder(b.ivHead, headUrl);
        b.vOut.setVisibility(View.VISIBLE);
        b.vContribution.setVisibility(View.INVISIBLE);
        b.llSuid.setVisibility(View.INVISIBLE);

        // With verification the header is 376dp and the rank and work areas lose their click
        // handlers; without it the header is 316dp and the suid text is gone.
        if (needsVerification) {
            b.tvSuid.setVisibility(View.INVISIBLE);
            b.vUser.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(376f)));
            b.llRank.setOnClickListener(null);
            b.vWork.setOnClickListener(null);
        } else {
            b.vUser.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(316f)));
            b.tvSuid.setVisibility(View.GONE);
        }

        b.vAnchor.setVisibility(View.INVISIBLE);
        b.ivPoints.setVisibility(View.GONE);
        b.tvName.setVisibility(View.GONE);
        // On one's own card the profile link, divider and bottom bar are hidden. For others the
        // bar is INVISIBLE so it keeps its space, and the follow, fans, head and points handlers
        // are cleared until set again.
        if (self) {
            b.tvProfile.setVisibility(View.GONE);
            b.vLine.setVisibility(View.GONE);
            b.llUserBottom.setVisibility(View.GONE);
        } else {
            b.tvProfile.setVisibility(View.VISIBLE);
            b.tvProfile.setTextColor(0xff999999);
            b.vLine.setVisibility(View.VISIBLE);
            b.vLine.setBackgroundColor(liveModeView.getResources().getColor(R.color.common_line));
            b.llUserBottom.setVisibility(View.INVISIBLE);
            b.tvFans.setOnClickListener(null);
            b.headLayout.setOnClickListener(null);
            b.tvPoints.setOnClickListener(null);
            b.tvFollow.setOnClickListener(null);
        }
    }

    //显示用户
    public synchronized void showUser(long uid, String name, String headUrl, int role, int overseer, StringCallback callback) {
        // Nothing opens while the live view reports that messages cannot be sent.
        if (!liveModeView.canSendMsg()) {
            return;
        }
        if (uid <= 0) {
            ToastUtil.show("uid不存在");
            return;
        }
        boolean self = uid == UserManager.getUid();
        // showNone is true only when the viewer has no banner, is not the anchor, the room role is
        // not 5 and the user has permission.
        boolean showNone = !(liveModeView.hasBanner || liveModeView.isAnchor || liveModeView.roomBean.role == 5 || !UserManager.hasPermission());
        final boolean liveClosed = liveModeView.roomBean.role == 5;
        final boolean isOffPlatformContribute = liveModeView.roomBean.role == 8;
        // Targets with role 1 or 5 are skipped only when showNone is false and the room role is
        // not 5. Example: viewer is anchor, so showNone is false; target role 1 with room role 0
        // returns here without showing.
        if ((role == 1 || role == 5) && !showNone && !liveClosed) {
            return;
        }
        // 资料不全时先加载用户信息，再重新显示
        if (uid != loadedUid && uid != reloadedUid && (TextUtils.isEmpty(name) || TextUtils.isEmpty(headUrl) || overseer == -1 && !needsVerification(uid, role, overseer))) {
            new AsyncLoadTask(activity, false) {
                @Override
                public Object loadData() {
                    return LiveRoomRepository.getInstance().getUserInfo(uid, Arrays.asList("name", "head", "is_anchor"), true);
                }

                @Override
                public void loadOK(View view, Object o) {
                    LiveUserBean u = (LiveUserBean) o;
                    reloadedUid = uid;
                    try {
                        // is_anchor becomes the overseer argument as 1 or 0, so the nested call no
                        // longer sees -1.
                        showUser(uid, u.name, u.head, role, u.is_anchor ? 1 : 0, callback);
                    } finally {
                        // The finally block resets reloadedUid even if showUser throws, so a later
                        // call for this uid can fetch again.
                        reloadedUid = 0;
                    }
                }
            };
            return;
        }
        synchronized (this) {
            // currentUid is set and the menu collapsed on every call that passes the checks, even
            // when the same user is shown again.
            currentUid = uid;
            menuList.setVisibility(View.GONE);
            // For a new uid, loadedUid is zeroed and the card reset. For the last loaded uid the
            // current contents stay and only the loader runs again.
            if (loadedUid != uid) {
                loadedUid = 0;
                refreshProfile(self, name, headUrl, needsVerification(uid, role, overseer));
            }
        }
        // Each call that reaches here creates a new UserCardLoader with the permission and room
        // flags computed above, then shows the dialog.
        new UserCardLoader(this, activity, false, uid, callback, showNone, isOffPlatformContribute, liveClosed, self);
        show();
    }
}
