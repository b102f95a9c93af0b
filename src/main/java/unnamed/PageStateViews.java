/*
 * Static helpers switch one page-state container among loading, network-error, empty and visitor
 * states, and hide it again. The container holds an iv_loading image plus tv_loading,
 * tv_loading_retry and tv_loading_login text views. Other helpers fill a title bar with a title, a
 * back control and a top-right image or text. Each show method sets the container's children,
 * clears the container's own click listener and makes it visible. setupTitleBar ends by calling
 * setupTopRight. setTopRightVisible only reveals a top-right view that already has content.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.R;

/**
 * loading相关页面及视图
 */
public class PageStateViews {

    /**
     * Hides the container and clears its loading image, either at once or after a fade.
     */
    public static void hideLoadingView(final View v, boolean anim) {
        final ImageView ivLoading = v.findViewById(R.id.iv_loading);
        if (anim) {
            // Fades alpha linearly from 1 to 0 over 300 ms.
            AlphaAnimation aa = new AlphaAnimation(1, 0);
            aa.setDuration(300);
            aa.setInterpolator(new LinearInterpolator());
            aa.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // Clears the loading image only once the fade finishes; any error here is printed
                // and dropped.
                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        v.setVisibility(View.GONE);
                        ImageUtils.clearImageDrawable(ivLoading);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            v.setVisibility(View.GONE);
            v.startAnimation(aa);
        } else {
            // Without animation, the container hides and its loading image is cleared at once.
            v.setVisibility(View.GONE);
            ImageUtils.clearImageDrawable(ivLoading);
        }
    }


    /**
     * A null titleBar returns early, with a toast only when BuildFlags.debug is set. The title is
     * applied only when non-empty. A null backText leaves the back control untouched.
     */
    public static void setupTitleBar(View titleBar, final ActivityCallback callback, String backText, String title, Object obj) {
        if (titleBar == null) {
            if (BuildFlags.debug)
                ToastUtil.show("no view_title");
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = titleBar.findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
        if (backText != null) {
            View backView = null;
            // A non-empty backText is shown in tv_back, while an empty one selects the v_back view
            // instead. A tapped back control calls onClickBack(false).
            if (!TextUtils.isEmpty(backText)) {
                TextView tvBack = titleBar.findViewById(R.id.tv_back);
                if (tvBack != null) {
                    tvBack.setText(backText);
                    backView = tvBack;
                }
            } else {
                backView = titleBar.findViewById(R.id.v_back);
            }
            if (backView != null) {
                backView.setVisibility(View.VISIBLE);
                if (callback != null) {
                    backView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callback.onClickBack(false);
                        }
                    });
                }
            }
        }
        setupTopRight(titleBar, callback, obj);
    }


    /**
     * Top-right content is chosen by obj's type. A positive Integer is used as an image resource
     * for iv_top_right, and a non-empty String as text for tv_top_right. A null obj hides both
     * views. Any other value, such as 0 or "", changes nothing and leaves earlier content showing.
     */
    public static void setupTopRight(View titleBar, final ActivityCallback callback, Object obj) {
        if (obj != null) {
            View v = null;
            if (obj instanceof Integer) {
                int resId = (Integer) obj;
                if (resId > 0) {
                    ImageView iv = titleBar.findViewById(R.id.iv_top_right);
                    if (iv != null) {
                        iv.setImageResource(resId);
                        v = iv;
                    }
                }
            } else if (obj instanceof String) {
                String str = (String) obj;
                if (!TextUtils.isEmpty(str)) {
                    TextView tv = titleBar.findViewById(R.id.tv_top_right);
                    if (tv != null) {
                        tv.setText(str);
                        v = tv;
                    }
                }
            }
            if (v != null) {
                v.setVisibility(View.VISIBLE);
                if (callback != null) {
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clicked view, which here is the top-right view itself, is passed
                            // on.
                            callback.onClickTopRight(v);
                        }
                    });
                }
            }
        } else {
            ImageView iv = titleBar.findViewById(R.id.iv_top_right);
            if (iv != null) {
                iv.setVisibility(View.GONE);
            }
            TextView tv = titleBar.findViewById(R.id.tv_top_right);
            if (tv != null) {
                tv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null views are ignored; false means GONE, not INVISIBLE.
     */
    public static void setViewVisible(View v, boolean isVisible) {
        if (v != null) {
            v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setTopRightTextColor(View titleBar, int color) {
        TextView tv = titleBar.findViewById(R.id.tv_top_right);
        if (tv != null) {
            tv.setTextColor(color);
        }
    }

    /**
     * Hiding is unconditional, but showing needs content: the image must have a drawable, and the
     * text must pass KeyboardUtil.isEmpty as non-empty.
     */
    public static void setTopRightVisible(View titleBar, boolean isVisible) {
        ImageView iv = titleBar.findViewById(R.id.iv_top_right);
        if (iv != null) {
            if (isVisible) {
                if (iv.getDrawable() != null) {
                    iv.setVisibility(View.VISIBLE);
                }
            } else {
                iv.setVisibility(View.GONE);
            }
        }
        TextView tv = titleBar.findViewById(R.id.tv_top_right);
        if (tv != null) {
            if (isVisible) {
                if (!KeyboardUtil.isEmpty(tv)) {
                    tv.setVisibility(View.VISIBLE);
                }
            } else {
                tv.setVisibility(View.GONE);
            }
        }
    }

    //加载中提示
    public static void showLoadingView(View v) {
        // v must contain all four child ids; these lookups, unlike the title-bar ones, are not
        // null-checked.
        ImageView ivLoading = v.findViewById(R.id.iv_loading);
        ImageUtils.setImageResourceAnimated(ivLoading, R.drawable.common_anim_page_loading);
        v.findViewById(R.id.tv_loading).setVisibility(View.GONE);
        v.findViewById(R.id.tv_loading_retry).setVisibility(View.GONE);
        v.findViewById(R.id.tv_loading_login).setVisibility(View.GONE);
        // Drops any click handler a previous state put on the container itself.
        v.setOnClickListener(null);
        v.setVisibility(View.VISIBLE);
    }

    //网络错误提示
    public static void showNetworkError(View v, View.OnClickListener l) {
        // The availability check picks both the icon and the message. With a network, the fail
        // icon and the first text are shown; without one, the net icon and the second text.
        boolean result = KeyboardUtil.isNetworkAvailable(v.getContext(), false);
        //加载失败
        ImageView ivLoading = v.findViewById(R.id.iv_loading);
        ivLoading.setImageResource(result ? R.drawable.common_ic_loading_fail : R.drawable.common_ic_loading_net);
        TextView tvLoading = v.findViewById(R.id.tv_loading);
        tvLoading.setText(result ? "服务器好像在开小差" : "请检查您的手机网络是否正常");
        tvLoading.setVisibility(View.VISIBLE);
        v.findViewById(R.id.tv_loading_login).setVisibility(View.GONE);
        TextView tvRetry = v.findViewById(R.id.tv_loading_retry);
        tvRetry.setText("重新加载");
        // The retry text forwards taps to l; it keeps no listener of its own.
        tvRetry.setOnClickListener(l);
        tvRetry.setVisibility(View.VISIBLE);
        v.setOnClickListener(null);
        v.setVisibility(View.VISIBLE);
    }

    //空页面提示
    public static void showEmptyView(View v, int icon, String text, String btnText, View.OnClickListener l) {
        ImageView ivLoading = v.findViewById(R.id.iv_loading);
        // An icon of 0 or less falls back to the default empty icon, and empty text falls back to
        // the default message.
        ivLoading.setImageResource(icon <= 0 ? R.drawable.common_ic_loading_nothing : icon);
        TextView tvLoading = v.findViewById(R.id.tv_loading);
        tvLoading.setText(TextUtils.isEmpty(text) ? "暂无内容" : text);
        tvLoading.setVisibility(View.VISIBLE);
        v.findViewById(R.id.tv_loading_login).setVisibility(View.GONE);
        TextView tvRetry = v.findViewById(R.id.tv_loading_retry);
        // Retry appears only with a non-empty btnText. When hidden, any listener set on it earlier
        // stays attached.
        if (!TextUtils.isEmpty(btnText)) {
            tvRetry.setText(btnText);
            tvRetry.setOnClickListener(l);
            tvRetry.setVisibility(View.VISIBLE);
        } else {
            tvRetry.setVisibility(View.GONE);
        }
        v.setOnClickListener(null);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * The text is set exactly as given, even when empty. The login view receives l and the retry
     * view is hidden.
     */
    public static void showVisitorMode(View v, int icon, String text, View.OnClickListener l) {
        ImageView ivLoading = v.findViewById(R.id.iv_loading);
        ivLoading.setImageResource(icon <= 0 ? R.drawable.common_ic_visitor_mode : icon);
        TextView tvLoading = v.findViewById(R.id.tv_loading);
        tvLoading.setText(text);
        tvLoading.setVisibility(View.VISIBLE);
        v.findViewById(R.id.tv_loading_retry).setVisibility(View.GONE);
        TextView tvLogin = v.findViewById(R.id.tv_loading_login);
        tvLogin.setVisibility(View.VISIBLE);
        tvLogin.setOnClickListener(l);
        v.setOnClickListener(null);
        v.setVisibility(View.VISIBLE);
    }
}
