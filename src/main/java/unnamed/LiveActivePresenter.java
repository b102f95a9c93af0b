/*
 * Drives the activity banner in a live room view. Activity snapshots arrive through update, either
 * from an initial request or from pushed messages, and a snapshot with a lower tms than the stored
 * one is dropped. The first accepted initial snapshot builds the BannerController and calls
 * openPool when its pool value is positive. After that, each accepted snapshot rebuilds the banner
 * items when the pool or mouse flags change, or otherwise only refreshes the mouse remaining-count
 * text. Tapping a banner opens a web page for anchors; for viewers it calls openPool or opens a
 * reward box dialog that pauses rotation while shown.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.qk.lib.common.base.BaseBannerBean;
import com.qk.lib.common.base.BaseList;
import com.qk.live.R;
import com.qk.live.bean.LiveBoxBean;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.active.LiveActiveBannerBean;
import com.qk.live.room.active.LiveActiveBean;
import com.qk.live.room.active.LivePoolBean;
import com.qk.live.room.box.LiveBoxResultBean;

import java.util.ArrayList;
import java.util.List;

public class LiveActivePresenter {
    public static final String TAG = "bl0";
    public LiveModeView liveModeView;
    public View activeView;
    public BannerController bannerPresenter;
    public LiveActiveBean activeBean;

    /**
     * Looks up the activity container and hides it until a snapshot with at least one banner item
     * arrives.
     */
    public LiveActivePresenter(LiveModeView liveBaseView) {
        liveModeView = liveBaseView;
        activeView = liveModeView.findViewById(R.id.v_active_120);
        activeView.setVisibility(View.GONE);
    }

    /**
     * Needs initBanner to have run first, because bannerPresenter is created only there; true
     * stops page changes and false resumes them.
     */
    public void setAutoPlay(boolean needStop) {
        bannerPresenter.setChangeEnabled(!needStop);
    }

    /**
     * Acts only while a snapshot is stored and the container is visible, and empties the banner
     * data as well as hiding the container; any exception is printed and swallowed.
     */
    public void hideBanner() {
        try {
            if (activeBean != null && activeView != null && activeView.getVisibility() == View.VISIBLE) {
                activeView.setVisibility(View.GONE);
                bannerPresenter.setData(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative counts are clamped to zero, so -3 produces the same text as 0.
     */
    public final String formatRemainingText(int num) {
        if (num < 0) {
            num = 0;
        }
        return "剩余零食数量:" + num;
    }

    public final void initBanner() {
        bannerPresenter =
                new BannerController(liveModeView.activity,
                        liveModeView.findViewById(R.id.v_active_120_banner),
                        liveModeView.findViewById(R.id.v_active_120_banner_point),
                        R.drawable.live_shape_banner_point_n, R.drawable.live_shape_banner_point_s);
        bannerPresenter.setTextStyle(8, 9, -1, 1);
        bannerPresenter.setClickListener(new BannerController.BannerClickListener() {
            @Override
            public void onBannerClick(int position, BaseBannerBean data) {
                // The cast holds because updateBanner only binds LiveActiveBannerBean items.
                LiveActiveBannerBean bean = (LiveActiveBannerBean) data;
                // Anchors only get the web page; for viewers the tapped item's isPool flag picks
                // between the pool and the reward box.
                if (liveModeView.isAnchor) {
                    if (!TextUtils.isEmpty(bean.web_url)) {
                        LivePageNavigator.openWeb(liveModeView.activity, bean.web_url);
                    }
                } else {
                    if (bean.isPool) {
                        LiveActivePresenter.this.openPool(null);
                    } else {
                        showRewardDialog(bean.web_url);
                    }
                }
            }
        });
    }

    /**
     * Opens a box with fixed id 101 and the activity reward layout; the callback pauses banner
     * rotation while the dialog is visible and resumes it on dismiss.
     */
    public final void showRewardDialog(String url) {
        LiveBoxBean liveBoxBean = new LiveBoxBean();
        liveBoxBean.id = 101;
        liveModeView.openBox(liveBoxBean, 1, R.layout.live_dialog_box_reward_active_120
                , new BoxResultCallback() {
                    @Override
                    public void onShow() {
                        setAutoPlay(true);
                    }

                    @Override
                    public void onDismiss() {
                        setAutoPlay(false);
                    }

                    @Override
                    public void onResult(BaseList<LiveBoxResultBean> result) {
                        // Response code -1001 opens the activity page when a url is present, -1002
                        // shows a toast, and any other code does nothing here.
                        if (result.getResponseCode() == -1001) {
                            if (!TextUtils.isEmpty(url)) {
                                LivePageNavigator.openWeb(bannerPresenter.activity, url);
                            }
                        } else if (result.getResponseCode() == -1002) {
                            ToastUtil.showToast("活动已结束");
                        }
                    }
                });
    }

    public final void openPool(LivePoolBean poolBean) {
        if (!liveModeView.canSendMsg()) {
            return;
        }
    }

    /**
     * 1为true,其他为false
     */
    public static boolean isOne(int value) {
        return value == 1;
    }

    public final void updateBanner(LiveActiveBean active) {
        // A rebuild happens on the first snapshot or when either flag flips; for example, stored
        // pool=true, mouse=true followed by new true, true skips the rebuild and only updates the
        // text.
        boolean bannerChanged = activeBean == null
                || activeBean.show_pool != active.show_pool
                || activeBean.show_mouse != active.show_mouse;
        if (!bannerChanged) {
            // The mouse item is at index 1 when the pool item comes before it and at index 0
            // otherwise, matching the order the list is built in below.
            if (active.show_mouse && !liveModeView.isAnchor) {
                bannerPresenter.setDescText(active.show_pool ? 1 : 0,
                        formatRemainingText(active.mouse_num));
            }
            return;
        }
        List<BaseBannerBean> list = new ArrayList<>();
        if (active.show_pool) {
            LiveActiveBannerBean bannerBean = new LiveActiveBannerBean(true);
            bannerBean.bannerImageRes = R.drawable.live_anim_active_120_pool;
            bannerBean.web_url = active.pool_url;
            // Pool items, and mouse items shown to anchors, carry a blank description; only
            // viewers see the remaining count.
            bannerBean.bannerDes = " ";
            list.add(bannerBean);
        }
        if (active.show_mouse) {
            LiveActiveBannerBean bannerBean = new LiveActiveBannerBean(false);
            bannerBean.bannerImageRes = R.drawable.live_anim_active_120_mouse;
            bannerBean.web_url = active.mouse_url;
            if (liveModeView.isAnchor) {
                bannerBean.bannerDes = " ";
            } else {
                bannerBean.bannerDes = formatRemainingText(active.mouse_num);
            }
            list.add(bannerBean);
        }
        // With neither flag set, the banner is emptied and the container hidden.
        if (list.size() > 0) {
            bannerPresenter.bindBanners(list, false,
                    2 * 7500, 2);
            activeView.setVisibility(View.VISIBLE);
        } else {
            bannerPresenter.setData(null);
            activeView.setVisibility(View.GONE);
        }
    }

    /**
     * Synchronized so initial and pushed snapshots are applied one at a time. A snapshot with a
     * lower tms is ignored, but an equal tms is accepted. Pushed snapshots are dropped until an
     * initial one has been stored.
     */
    public synchronized void update(LiveActiveBean liveActiveBean, boolean isMsg) {
        if (liveActiveBean == null) {
            return;
        }
        if (activeBean != null && liveActiveBean.tms < activeBean.tms) {
            return;
        }

        if (isMsg) {
            if (activeBean == null) {
                return;
            }
            updateMsg(liveActiveBean);
        } else {
            updateInit(liveActiveBean);
        }
        // The snapshot is stored only after the banner update, so updateBanner can compare the new
        // flags against the previous snapshot.
        activeBean = liveActiveBean;
    }

    /**
     * The first call, with no stored snapshot, creates the banner controller before updateBanner
     * needs it.
     */
    public final void updateInit(LiveActiveBean liveActiveBean) {
        if (BuildFlags.DEBUG) LogUtil.e(TAG, "updateInit http: " + liveActiveBean.toString());
        if (activeBean == null) {
            initBanner();
            LivePoolBean poolBean = liveActiveBean.pool;
            if (poolBean != null && poolBean.value > 0) {
                openPool(poolBean);
            }
        } else {
            if (liveActiveBean.tms < activeBean.tms) {
                return;
            }
        }

        updateBanner(liveActiveBean);
    }

    /**
     * Repeats the guards of update, so a direct call also ignores stale messages or messages that
     * arrive before initialization.
     */
    public final void updateMsg(LiveActiveBean liveActiveBean) {
        if (activeBean == null) return;

        if (liveActiveBean.tms < activeBean.tms) {
            return;
        }
        if (BuildFlags.DEBUG) LogUtil.e(TAG, "updateMsg msg: " + liveActiveBean.toString());
        updateBanner(liveActiveBean);
    }
}
