/*
 * Drives a small floating follow widget with a cycling head image and a count label. The
 * constructor binds the views, sets up the click handler and two slide animators, then calls
 * show(). show() loads the follow list and starts a 5 s timer that rotates the head on the main
 * thread; hide() stops that timer. The list loads at most once per 60 s and never in visitor mode.
 * followLiveBean and imageIndex are shared by the loader, resetHead() and updateHead().
 */
package unnamed;

import com.qk.freshsound.R;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.freshsound.main.account.MyInfo;
import com.qk.freshsound.module.home.FollowLiveBean;
import com.qk.freshsound.module.home.FollowLiveListActivity;
import com.qk.lib.common.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 关注管理类
 * 关注的小窗口
 */
public class FollowWindowManager {

    public static final String LOG_TAG = LiveRoomPage.class.getSimpleName();
    public BaseActivity activity;
    public View rootView;
    public View slideView;
    public ImageView headImage;
    public TextView countText;
    public TextView badgeText;
    public FollowLiveBean followLiveBean;
    /**
     * One timer serves the whole instance at a time. hide() cancels it and puts a fresh Timer in
     * its place, so show() can schedule again after hide().
     */
    public Timer timer = new Timer();
    /**
     * Index of the next head to display; updateHead() shows it, then advances it.
     */
    public int imageIndex;
    /**
     * Starts at 0, so the first loadFollowList() call always passes the 60 s check.
     */
    public long lastRefreshTime;

    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    /**
     * 0 lets a pending scheduleShowBadge() task show the badge; hideBadge() sets 1 so that task
     * does nothing.
     */
    public int showState = 0;
    public FollowWindowManager(BaseActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        rootView.setVisibility(View.GONE);
        slideView = rootView.findViewById(R.id.ll_all);
        headImage = rootView.findViewById(R.id.iv_list_head);
        countText = rootView.findViewById(R.id.number);
        badgeText = rootView.findViewById(R.id.tv_badge);

        followLiveBean = new FollowLiveBean();
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                EventTracker.track("live_page_click_follow_btn");
                Map<String, String> params = new HashMap<>();
                params.put("from", "直播页_关注浮窗");
                // When this returns true the list page is not opened.
                if (activity.handleLoginPageClick(v, null, null, params)) return;
                activity.openActivity(FollowLiveListActivity.class);
            }
        });
        new ObjectAnimator();
        // Slides slideView from 34 dp offset back to 0 over 400 ms and plays once; hideAnimator
        // does the reverse.
        showAnimator = ObjectAnimator.ofFloat(slideView, "translationX", DensityUtil.dpToPx(34), 0);
        showAnimator.setDuration(400);
        showAnimator.setRepeatCount(0);
        showAnimator.setRepeatMode(ObjectAnimator.RESTART);
        new ObjectAnimator();
        hideAnimator = ObjectAnimator.ofFloat(slideView, "translationX", 0, DensityUtil.dpToPx(34));
        hideAnimator.setDuration(400);
        hideAnimator.setRepeatCount(0);
        hideAnimator.setRepeatMode(ObjectAnimator.RESTART);
        // The widget is visible and its timer is running as soon as construction ends.
        show();
        LogUtil.e(LOG_TAG, "FollowWindowManager init");
    }

    // 0 显示关注角标，1 隐藏关注角标
    public final void setBadgeVisibility(int state) {
        switch (state) {
            case 0:
                // The slide plays only when visibility actually changes, so repeating the same
                // state does not replay it.
                if (badgeText.getVisibility() != View.VISIBLE) {
                    showAnimator.start();
                }
                badgeText.setVisibility(View.VISIBLE);
                break;
            case 1:
                // INVISIBLE keeps the badge's layout space, unlike GONE.
                if (badgeText.getVisibility() != View.INVISIBLE) {
                    hideAnimator.start();
                }
                badgeText.setVisibility(View.INVISIBLE);
                break;
        }
    }

    // 仅隐藏动画和状态，无需更新数据
    public void hideBadge() {
        showState = 1;
        setBadgeVisibility(1);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        loadFollowList();
        // 每5秒在主线程切换一次头像
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                TimeUtil.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        updateHead();
                    }
                });
            }
        }, 0, 5000);
    }

    // 3秒后显示角标，期间若已被隐藏则不显示
    public void scheduleShowBadge() {
        showState = 0;
        TimeUtil.runDelayed(new Runnable() {
            @Override
            public void run() {
                if (showState == 0) {
                    setBadgeVisibility(0);
                }
            }
        }, 3000);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
        // A cancelled Timer cannot schedule again, hence the fresh instance.
        timer.cancel();
        timer = new Timer();
    }

    public final synchronized void resetHead() {
        imageIndex = 0;
        updateHead();
    }

    public void loadFollowList() {
        //游客模式
        if (MyInfo.isVisitorMode()) {
            return;
        }
        //关注列表60s刷新一次。
        long t = System.currentTimeMillis();
        // With a refresh at t=100000, a call at 150000 is skipped and one at 160001 loads. The
        // time is stored before the load finishes, so a failed load also waits 60 s.
        if (t - lastRefreshTime > 60 * 1000) {
            lastRefreshTime = t;
            new AsyncLoadTask(activity, false) {

                @Override
                public Object loadData() {
                    return FindRepository.getInstance().loadFollowLive();
                }

                @Override
                public void loadOK(View rootView, Object object) {
                    // The bean is replaced even when isOK() is false; updateHead() then reads that
                    // bean's list.
                    followLiveBean = (FollowLiveBean) object;
                    if (followLiveBean.isOK()) {
                        if (followLiveBean.list != null) {
                            String s;
                            // 150 entries show "99+"; 7 show "7".
                            if (followLiveBean.list.size() > 99) {
                                s = "99+";
                            } else {
                                s = "" + followLiveBean.list.size();
                            }
                            countText.setText(s);
                        } else {
                            countText.setText("0");
                        }
                        // 重置头像索引
                        resetHead();
                    }
                }
            };
        }
    }

    public final synchronized void updateHead() {
        // A null or empty list shows the placeholder and keeps the index at 0.
        if (followLiveBean.list == null || followLiveBean.list.size() <= 0) {
            imageIndex = 0;
            ImageUtils.displayHeadPlaceholder(headImage, null);
        } else {
            // The index can exceed a list that shrank after a refresh; with size 3 and index 3 it
            // wraps to 0.
            if (imageIndex >= followLiveBean.list.size()) {
                imageIndex = 0;
            }
            ImageUtils.displayHeadPlaceholder(headImage, followLiveBean.list.get(imageIndex).head);
            imageIndex++;
        }
    }

}
