/*
 * Queues notice banners built from chat messages and shows them one at a time. addNotice fills two
 * queues under the instance lock and asks the UI thread to run showNextNotice. showNextNotice only
 * starts a notice while the banner is GONE, taking urgent notices first. Each notice slides in,
 * then MarqueeStartListener, MarqueeLoopListener and ResetAfterScrollListener or HideNoticeTask
 * scroll its text and finally call hideNotice. fadeOutNotice sets the banner GONE and retries
 * showNextNotice 500 ms later, so the queues drain one notice after another.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qk.live.R;
import com.qk.live.room.LiveModeView;
import com.qk.live.room.notice.LiveNoticeBean;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeManager {
    public View noticeView;
    public SimpleDraweeView titleImage;
    public TextView contentText, tailText;
    public View clickArea;

    /**
     * Supplies the views, UI-thread posting and room state; the static accessors below expose it
     * to the listener classes.
     */
    public LiveModeView liveModeView;
    /**
     * Holds notices from type 1 messages, shown only when urgentNotices is empty.
     */
    public List<LiveNoticeBean> pendingNotices;
    /**
     * Holds notices from type 5 messages, always taken before pendingNotices.
     */
    public List<LiveNoticeBean> urgentNotices;

    /**
     * Milliseconds for the slide-in and the base for marquee timing. Scroll time is the text width
     * divided by the visible width, times this value.
     */
    public int displayDuration = 5 * 1000;

    public LiveNoticeManager(LiveModeView liveModeView) {
        this.liveModeView = liveModeView;
        this.pendingNotices = new ArrayList<>();
        this.urgentNotices = new ArrayList<>();
    }

    // accessors used by the notice listeners
    public static LiveModeView getLiveModeView(LiveNoticeManager manager) {
        return manager.liveModeView;
    }

    public static TextView getContentText(LiveNoticeManager manager) {
        return manager.contentText;
    }

    public static int getDisplayDuration(LiveNoticeManager manager) {
        return manager.displayDuration;
    }

    public static void hideNotice(LiveNoticeManager manager) {
        manager.fadeOutNotice();
    }

    public static TextView getTailText(LiveNoticeManager manager) {
        return manager.tailText;
    }

    public void addNotice(ChatMessage chatMessage) {
        // Other message types are ignored and trigger no display attempt.
        if (chatMessage.type == 1 || chatMessage.type == 5) {
            LiveNoticeBean noticeBean = new LiveNoticeBean();
            noticeBean.srcUid = chatMessage.srcUid;
            noticeBean.content = chatMessage.content;
            noticeBean.count = chatMessage.count;
            noticeBean.colorLeft = chatMessage.colorLeft;
            noticeBean.colorRight = chatMessage.colorRight;
            noticeBean.titleUrl = chatMessage.titleUrl;
            noticeBean.tail = chatMessage.tail;
            noticeBean.h5 = chatMessage.h5;
            noticeBean.targetUid = chatMessage.targetUid;
            // The queues change under this lock, the same monitor that the synchronized
            // showNextNotice holds while it removes from them.
            synchronized (this) {
                if (chatMessage.type == 1) {
                    pendingNotices.add(noticeBean);
                } else if (chatMessage.type == 5) {
                    urgentNotices.add(noticeBean);
                }
            }
            // The display runs on the UI thread. Exceptions are caught, so a failure while showing
            // is only printed.
            liveModeView.runOnUi(new Runnable() {
                @Override
                public void run() {
                    try {
                        showNextNotice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public final void initViews() {
        // A ViewStub inflates only once, so this must run a single time; showNextNotice guards it
        // with the null check on noticeView.
        noticeView = ((ViewStub) liveModeView.findViewById(R.id.v_notice)).inflate();
        // Returning true consumes touches that reach the banner, so they do not fall through to
        // views behind it.
        noticeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        noticeView.setVisibility(View.GONE);

        titleImage = liveModeView.findViewById(R.id.iv_notice_title);
        contentText = liveModeView.findViewById(R.id.tv_notice_content);
        tailText = liveModeView.findViewById(R.id.tv_notice_tail);
        clickArea = liveModeView.findViewById(R.id.v_notice_click_area);
    }

    public final synchronized void showNextNotice() {
        // Does nothing while the live view cannot send messages. Queued notices then wait for the
        // next addNotice or fade-out callback.
        if (liveModeView == null || !liveModeView.canSendMsg()) {
            return;
        }

        // views
        if (noticeView == null) {
            initViews();
        }
        // Any visibility other than GONE means a notice is on screen, so the queues are left
        // untouched. A fetched notice sets the banner INVISIBLE at once, which makes later calls
        // skip fetching until fadeOutNotice sets GONE again.
        if (noticeView.getVisibility() == View.GONE) {
            // fetch a notice
            final LiveNoticeBean notice;
            if (urgentNotices.size() > 0) {
                notice = urgentNotices.remove(0);
            } else if (pendingNotices.size() > 0) {
                notice = pendingNotices.remove(0);
            } else {
                noticeView.setVisibility(View.GONE);
                return;
            }

            // update views
            noticeView.setVisibility(View.INVISIBLE);

            // The background runs from colorLeft to colorRight, and the tail text reuses
            // colorRight.
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{notice.colorLeft, notice.colorRight});
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(DensityUtil.dp(11));
            noticeView.setBackground(drawable);

            ImageUtils.displayDefault(titleImage, notice.titleUrl);
            contentText.setText(notice.content);
            if (!TextUtils.isEmpty(notice.tail)) {
                tailText.setText(notice.tail);
                tailText.setTextColor(notice.colorRight);
                tailText.setVisibility(View.VISIBLE);
                // The tail carries the jump handler; a notice without a tail offers no jump.
                tailText.setOnClickListener(new JumpClickListener(LiveNoticeManager.this, notice.h5, notice.targetUid));
            } else {
                tailText.setVisibility(View.GONE);
            }

            if (notice.srcUid > 0) {
                // Long-press is bound to the sender only when srcUid is positive; otherwise the
                // previous notice's handler is cleared.
                LiveRoomRepository.getInstance().bindUserLongClick(liveModeView.activity, clickArea, notice.srcUid, null);
            } else {
                clickArea.setOnLongClickListener(null);
            }

            // Slides the banner in from one parent width to the right over displayDuration. Its
            // end starts the text marquee.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(displayDuration);
            animation.setInterpolator(new LinearInterpolator());
            animation.setAnimationListener(new MarqueeStartListener(LiveNoticeManager.this, notice));
            noticeView.startAnimation(animation);
            noticeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fades out over 500 ms, then hides the banner and, 500 ms later, tries the next queued
     * notice.
     */
    public final void fadeOutNotice() {
        // fade out animation
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                noticeView.setVisibility(View.GONE);
                liveModeView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showNextNotice();
                    }
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        noticeView.startAnimation(animation);
    }

}
