/*
 * Builds the guild and live-room watchword dialogs for one activity and schedules the clipboard
 * check that may lead to them. showWithDelay posts a WatchwordTask, which loads details and then
 * calls back into createLiveDialog or createGuildDialog. Every button reports "1" to the callback,
 * sends a tracking event and closes the dialog.
 */
package unnamed;

import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.freshsound.bean.WatchwordDetailBean;
import com.qk.freshsound.databinding.DialogGuildWatchwordBinding;
import com.qk.freshsound.databinding.DialogUserWatchwordBinding;
import com.qk.lib.common.base.BaseActivity;

import java.util.List;

/**
 * 口令弹窗
 */
public class WatchwordPopup {
    public BaseActivity activity;

    public WatchwordPopup(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Static accessor used by the task and loader to reach this popup's activity.
     */
    public static BaseActivity getActivity(WatchwordPopup popup) {
        return popup.activity;
    }

    //缓存口令
    public static String cachedWatchword;

    public static void readWatchword() {
        cachedWatchword = ProfileShareHelper.readClipboard();
    }

    //延迟检测口令弹窗
    public void showWithDelay(StringCallback callback) {
        // The check runs 200 ms later on the activity's handler, not right away.
        activity.handler.postDelayed(new WatchwordTask(this, callback), 200);
    }

    //公会口令弹窗
    public CommonDialog createGuildDialog(final StringCallback callback, final WatchwordDetailBean.GuildUserBean guildUser) {
        final DialogGuildWatchwordBinding binding = DialogGuildWatchwordBinding.inflate(activity.getLayoutInflater());
        final CommonDialog dialog = new CommonDialog(activity, false, binding.getRoot());
        // Six avatar views are filled from the list in order.
        SimpleDraweeView[] imageViews = new SimpleDraweeView[]{binding.avatar1, binding.avatar2, binding.avatar3, binding.avatar4, binding.avatar5, binding.avatar6};
        List<String> list = guildUser.list;
        // The avatars are filled only when the list has at least six entries; a shorter or null
        // list leaves all six empty, and extra entries are ignored.
        if (list != null && list.size() >= 6) {
            for (int i = 0; i < imageViews.length; i++) {
                ImageUtils.displayCenterCropNoPlaceholder(imageViews[i], guildUser.list.get(i));
            }
        }
        binding.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点：点击公会口令弹窗链接分享按钮
                EventTracker.track("click_chairman_copy_link_popup_btn", "type", "1");
                // The callback gets "1" before the link is copied and the dialog closed.
                callback.onResult("1");
                CopyHelper.copyLink(activity, guildUser.uid, null, 0, "20", ShareDispatcher.buildShareKey("口令", "链接分享"));
                dialog.cancel();
            }
        });
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点：点击公会口令弹窗取消按钮
                EventTracker.track("click_chairman_copy_link_popup_btn", "type", "0");
                dialog.cancel();
                // Here the dialog is closed before the callback runs.
                callback.onResult("1");
            }
        });
        return dialog;
    }

    //直播间口令弹窗
    public CommonDialog createLiveDialog(final StringCallback callback, final WatchwordDetailBean.LiveUserBean liveUser) {
        final DialogUserWatchwordBinding binding = DialogUserWatchwordBinding.inflate(activity.getLayoutInflater());
        final CommonDialog dialog = new CommonDialog(activity, false, binding.getRoot());
        ImageUtils.displayWithRadius(binding.avatar, liveUser.cover, DensityUtil.dpToPx(8.0f));
        binding.actionText.setText(liveUser.title);
        binding.nameText.setText(liveUser.anchor_name);
        binding.contentText.setText(liveUser.share_user_name);
        // A live room wins over mode; mode 3 is checked only when not live, and any other mode
        // gets the profile text.
        if (liveUser.is_living) {
            binding.titleText.setText("立即收听");
        } else if (liveUser.mode == 3) {
            binding.titleText.setText("房间已关播，前往推荐");
        } else {
            binding.titleText.setText("前往资料页");
        }
        binding.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResult("1");
                // The branches mirror the title text: live and mode 3 both copy the link with
                // "19", and other modes copy the anchor link by name.
                if (liveUser.is_living) {
                    // 埋点：点击直播间口令弹窗跳转按钮
                    EventTracker.track("click_live_room_copy_link_popup_btn", "type", "1");
                    // Type "1" is tracked for a live room; any room not live gets type "2".
                    CopyHelper.copyLink(activity, liveUser.uid, null, 0, "19", ShareDispatcher.buildShareKey("口令", "链接分享"));
                } else {
                    // 埋点：点击直播间口令弹窗跳转按钮
                    EventTracker.track("click_live_room_copy_link_popup_btn", "type", "2");
                    if (liveUser.mode == 3) {
                        CopyHelper.copyLink(activity, liveUser.uid, null, 0, "19", ShareDispatcher.buildShareKey("口令", "链接分享"));
                    } else {
                        CopyHelper.copyLiveAnchorLink(activity, liveUser.uid, liveUser.anchor_name);
                    }
                }
                dialog.cancel();
            }
        });
        binding.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 埋点：点击直播间口令弹窗关闭按钮
                EventTracker.track("click_live_room_copy_link_popup_btn", "type", "0");
                dialog.cancel();
                callback.onResult("1");
            }
        });
        return dialog;
    }
}
