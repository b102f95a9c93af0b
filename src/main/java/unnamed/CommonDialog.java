/*
 * Builds the app's standard dialog on CommonDialogTheme and fills a caller's layout by looking up
 * fixed view ids: close view, icon, title, content, description, button row and left and right
 * buttons. A content view must be set before init or any setter runs, because each of them finds
 * its views in that layout. Chainable setters change text, colours and listeners afterwards, and
 * the window helpers place the dialog full screen, at the bottom or at the top. show and dismiss
 * also register and unregister the dialog with a BaseActivity host.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qk.lib.common.R;
import com.qk.lib.common.base.BaseActivity;

/**
 * 对话框
 */
public class CommonDialog extends Dialog {

    /**
     * Holds the runtime simple class name, so a subclass gets its own name here.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * Host activity, kept so show and dismiss can reach it when it is a BaseActivity.
     */
    public Activity mActivity;
    /**
     * Set on the first show, so the root layout is handed the activity at most once per dialog.
     */
    public boolean mIsInitRootLayout;
    /**
     * Caller-owned tag and type; the dialog only stores and returns them.
     */
    public Object mTag;
    public int mType;

    /**
     * Leaves the content view unset, so the caller must set one before using init or the view
     * setters.
     */
    public CommonDialog(Activity activity, boolean cancelable) {
        super(activity, R.style.CommonDialogTheme);
        mActivity = activity;
        setCancelable(cancelable);
    }

    public CommonDialog(Activity activity, boolean cancelable, View view) {
        super(activity, R.style.CommonDialogTheme);
        mActivity = activity;
        setContentView(view);
        setCancelable(cancelable);
    }

    public CommonDialog(Activity activity, boolean cancelable, int layoutResId) {
        super(activity, R.style.CommonDialogTheme);
        mActivity = activity;
        setContentView(layoutResId);
        setCancelable(cancelable);
    }

    public CommonDialog(Activity activity, int theme, boolean cancelable, int layoutResId) {
        // A theme id of zero or below, for example 0, falls back to CommonDialogTheme.
        super(activity, theme <= 0 ? R.style.CommonDialogTheme : theme);
        mActivity = activity;
        setContentView(layoutResId);
        setCancelable(cancelable);
    }

    /**
     * One-step constructor that inflates the layout first and then runs init, so init's lookups
     * find the layout's views.
     */
    public CommonDialog(Activity activity, boolean cancelable, int layoutResId, boolean initRootLayout,
                        int iconId, Object title, Object content, Object des,
                        boolean hideButton, String leftName, View.OnClickListener leftListener, String rightName, View.OnClickListener rightListener,
                        boolean closeOnClick) {
        super(activity, R.style.CommonDialogTheme);
        mActivity = activity;
        setContentView(layoutResId);
        setCancelable(cancelable);
        init(initRootLayout, iconId, title, content, des, hideButton, leftName, leftListener, rightName, rightListener, closeOnClick);
    }

    /**
     * Every view is looked up by id and skipped when the layout lacks it, so one routine serves
     * layouts that have only some of these views. Text arguments may be a SpannableString or a
     * String; any other type, or an empty String, leaves the layout's own text in place.
     */
    public void init(boolean initRootLayout,
                     int iconId, Object title, Object content, Object des,
                     boolean hideButton, String leftName, View.OnClickListener leftListener, String rightName, View.OnClickListener rightListener,
                     boolean closeOnClick) {
        View close = findViewById(R.id.v_close);
        if (close != null) {
            // initRootLayout decides whether the close view is shown and wired; false hides it
            // entirely.
            if (initRootLayout) {
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        cancel();
                    }
                });
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.GONE);
            }
        }
        // Zero or a negative id keeps the icon the layout already has.
        if (iconId > 0) {
            ImageView imageView = (ImageView) findViewById(R.id.iv_icon);
            if (imageView != null) {
                imageView.setImageResource(iconId);
            }
        }
        if (title != null) {
            TextView typeTxt = (TextView) findViewById(R.id.tv_title);
            if (typeTxt != null) {
                if (title instanceof SpannableString) {
                    typeTxt.setText((SpannableString) title);
                } else if (title instanceof String) {
                    String titleStr = (String) title;
                    if (titleStr.length() > 0) {
                        typeTxt.setText(titleStr);
                    }
                }
            }
        }
        if (content != null) {
            TextView infoTxt = (TextView) findViewById(R.id.tv_content);
            if (infoTxt != null) {
                if (content instanceof SpannableString) {
                    infoTxt.setText((SpannableString) content);
                } else if (content instanceof String) {
                    String contentStr = (String) content;
                    if (contentStr.length() > 0) {
                        infoTxt.setText(contentStr);
                    }
                }
                // Content is made visible even when an empty String left its text unchanged,
                // unlike the description below.
                infoTxt.setVisibility(View.VISIBLE);
            }
        }
        if (des != null) {
            TextView desTxt = (TextView) findViewById(R.id.tv_des);
            if (desTxt != null) {
                if (des instanceof SpannableString) {
                    desTxt.setText((SpannableString) des);
                    // The description becomes visible only when text was actually set, so an empty
                    // String keeps it in its layout state.
                    desTxt.setVisibility(View.VISIBLE);
                } else if (des instanceof String) {
                    String desStr = (String) des;
                    if (desStr.length() > 0) {
                        desTxt.setText(desStr);
                        desTxt.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Hiding the button row skips all button wiring, so leftName, rightName and both listeners
        // are then ignored.
        if (hideButton) {
            View buttonLL = findViewById(R.id.v_button);
            if (buttonLL != null) {
                buttonLL.setVisibility(View.GONE);
            }
        } else {
            TextView cancel = (TextView) findViewById(R.id.tv_left);
            if (cancel != null) {
                // An empty or null left label removes the left button, leaving only the right one.
                if (TextUtils.isEmpty(leftName)) {
                    cancel.setVisibility(View.GONE);
                } else {
                    cancel.setText(leftName);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog is cancelled before the caller's listener runs, so that
                            // listener sees an already closing dialog.
                            if (closeOnClick) {
                                cancel();
                            }
                            if (leftListener != null) {
                                leftListener.onClick(v);
                            }
                        }
                    });
                }
            }
            TextView sure = (TextView) findViewById(R.id.tv_ok);
            if (sure != null) {
                // The right button is never hidden here; an empty or null label is replaced by a
                // fixed default label.
                if (TextUtils.isEmpty(rightName)) {
                    rightName = "确定";
                }
                sure.setText(rightName);
                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (closeOnClick) {
                            cancel();
                        }
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    /**
     * A missing title view or one of another type throws inside the try, is printed, and the
     * dialog is returned unchanged so chaining goes on.
     */
    public CommonDialog modifyTitle(Object title) {
        try {
            if (title != null) {
                if (title instanceof SpannableString) {
                    TextView typeTxt = (TextView) findViewById(R.id.tv_title);
                    typeTxt.setText((SpannableString) title);
                } else if (title instanceof String && ((String) title).length() > 0) {
                    TextView typeTxt = (TextView) findViewById(R.id.tv_title);
                    typeTxt.setText((String) title);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Unlike init, this never changes the content view's visibility, so it relies on the view
     * already being visible.
     */
    public CommonDialog setContent(Object content) {
        try {
            if (content != null) {
                if (content instanceof SpannableString) {
                    TextView typeTxt = (TextView) findViewById(R.id.tv_content);
                    typeTxt.setText((SpannableString) content);
                } else if (content instanceof String && ((String) content).length() > 0) {
                    TextView typeTxt = (TextView) findViewById(R.id.tv_content);
                    typeTxt.setText((String) content);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public CommonDialog setContentGravity(int gravity) {
        try {
            TextView typeTxt = (TextView) findViewById(R.id.tv_content);
            typeTxt.setGravity(gravity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public CommonDialog setContentScrollable() {
        try {
            TextView typeTxt = (TextView) findViewById(R.id.tv_content);
            typeTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public CommonDialog setContentTextSize(float textSize) {
        try {
            TextView typeTxt = (TextView) findViewById(R.id.tv_content);
            // Size is taken in scaled pixels, so 16 means 16sp and follows the user's font scale.
            typeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Same rules as the description step of init, without a try, since it null-checks the view
     * instead.
     */
    public CommonDialog setDes(Object des) {
        if (des != null) {
            TextView desTxt = (TextView) findViewById(R.id.tv_des);
            if (desTxt != null) {
                if (des instanceof SpannableString) {
                    desTxt.setText((SpannableString) des);
                    desTxt.setVisibility(View.VISIBLE);
                } else if (des instanceof String) {
                    String desStr = (String) des;
                    if (desStr.length() > 0) {
                        desTxt.setText(desStr);
                        desTxt.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return this;
    }

    /**
     * Puts the image on the layout's icon view; a tint of -1 leaves its colours.
     */
    public void setIcon(int resId, int tint) {
        // The instanceof check also covers a missing view, so a layout without an icon is left
        // alone.
        View view = findViewById(R.id.iv_icon);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
            if (tint != -1) {
                ((ImageView) view).setColorFilter(tint);
            }
        }
    }

    public CommonDialog setIconUrl(String url) {
        try {
            // Loading is handed to ImageUtils with the icon view; any exception it throws is
            // printed and ignored.
            ImageUtils.displayFitCenter(findViewById(R.id.iv_icon), url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * bgId is a drawable resource id, while txtColor is a colour value, not a resource id.
     */
    public CommonDialog setLeftColor(int bgId, int txtColor) {
        try {
            TextView cancel = (TextView) findViewById(R.id.tv_left);
            cancel.setBackgroundResource(bgId);
            cancel.setTextColor(txtColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Replaces any listener init installed, so init's closeOnClick no longer applies to this
     * button.
     */
    public CommonDialog setLeftListener(final View.OnClickListener listener, final boolean closeOnClick) {
        try {
            View cancel = findViewById(R.id.tv_left);
            if (cancel == null) {
                // Layouts whose left control is not tv_left may use v_left; if neither exists the
                // call throws, is printed and nothing is wired.
                cancel = findViewById(R.id.v_left);
            }
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeOnClick) {
                        cancel();
                    }
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public CommonDialog setRightColor(int bgId, int txtColor) {
        try {
            TextView sure = (TextView) findViewById(R.id.tv_ok);
            sure.setBackgroundResource(bgId);
            sure.setTextColor(txtColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Mirrors setLeftListener for the right control, falling back from tv_ok to v_ok.
     */
    public CommonDialog setRightListener(final View.OnClickListener listener, final boolean closeOnClick) {
        try {
            View sure = findViewById(R.id.tv_ok);
            if (sure == null) {
                sure = findViewById(R.id.v_ok);
            }
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeOnClick) {
                        cancel();
                    }
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Wires the close view to cancel without making it visible, unlike init.
     */
    public CommonDialog setCloseListener() {
        try {
            View closeV = findViewById(R.id.v_close);
            closeV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancel();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * With closeOnClick false the close view only runs the listener, so the caller must close the
     * dialog itself.
     */
    public CommonDialog setCloseListener(final View.OnClickListener listener, final boolean closeOnClick) {
        try {
            View closeV = findViewById(R.id.v_close);
            closeV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeOnClick) {
                        cancel();
                    }
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public CommonDialog setAnimation(int animationId) {
        getWindow().setWindowAnimations(animationId);
        return this;
    }

    /**
     * Passing -1 keeps the theme's dim amount, since the range check in the overload rejects it.
     */
    public CommonDialog setMatchParent() {
        return setMatchParentTransparent(-1);
    }

    /**
     * A dim amount of 0 removes the dark backdrop behind the dialog.
     */
    public CommonDialog setMatchParentTransparent() {
        return setMatchParentTransparent(0.0f);
    }

    /**
     * Any amount outside 0 to 1 leaves the dim unchanged; for example 0.5 dims halfway, while -1
     * skips the dim call.
     */
    public CommonDialog setMatchParentTransparent(float amount) {
        Window window = getWindow();
        if (window != null) {
            // Translucent status bar and zero decor padding let the full-size window reach the
            // screen edges.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // From Android P the window may lay out into display cutouts on the short edges, and
            // the layout-stable and layout-fullscreen flags let content draw under the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp = window.getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            // Applies the match-parent width and height on every version, not only on the
            // P-and-later path.
            window.setAttributes(lp);
            if (amount >= 0 && amount <= 1) {
                window.setDimAmount(amount);
            }
        }
        return this;
    }

    /**
     * dimmed true passes 0, which clears the dim; false passes -1, which keeps the theme's dim.
     */
    public CommonDialog setBottom(boolean dimmed, boolean anim) {
        return setBottom(dimmed ? 0.0f : -1, anim);
    }

    public CommonDialog setBottom() {
        return setBottom(0.0f, true);
    }

    /**
     * Full width and content height at the bottom; anim false keeps whatever window animation was
     * set before.
     */
    public CommonDialog setBottom(float amount, boolean anim) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        if (amount >= 0 && amount <= 1) {
            window.setDimAmount(amount);
        }
        if (anim) {
            window.setWindowAnimations(R.style.CommonDialogBottomAnim);
        }
        return this;
    }

    /**
     * Same flag mapping as setBottom: true passes 0 and false passes -1.
     */
    public CommonDialog setTop(boolean dimmed, boolean anim) {
        return setTop(dimmed ? 0.0f : -1, anim);
    }

    public CommonDialog setTop() {
        return setTop(0.0f, true);
    }

    /**
     * Top counterpart of setBottom, using CommonDialogTopAnim when anim is true.
     */
    public CommonDialog setTop(float amount, boolean anim) {
        Window window = getWindow();
        window.setGravity(Gravity.TOP);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        if (amount >= 0 && amount <= 1) {
            window.setDimAmount(amount);
        }
        if (anim) {
            window.setWindowAnimations(R.style.CommonDialogTopAnim);
        }
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    /**
     * Registration happens before super.show(), and any exception from either step is printed and
     * swallowed, so show never throws.
     */
    @Override
    public void show() {
        try {
            // Hosts that are not a BaseActivity skip both root-layout setup and registration.
            if (mActivity != null && mActivity instanceof BaseActivity) {
                initRootLayout((BaseActivity) mActivity);
                ((BaseActivity) mActivity).addDialog(this);
            }
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel() on a Dialog also ends in dismiss, so dialogs closed by the buttons or close view
     * are unregistered here too.
     */
    @Override
    public void dismiss() {
        try {
            if (mActivity != null && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).removeDialog(this);
            }
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the host activity to the first child of the window's content frame when that child
     * implements ActivityAware.
     */
    private void initRootLayout(BaseActivity activity) {
        if (activity == null || mIsInitRootLayout) {
            return;
        }
        // The flag is set before the try, so a failed attempt is not repeated on later shows.
        mIsInitRootLayout = true;
        try {
            Window window = getWindow();
            ViewGroup content = window.getDecorView().findViewById(android.R.id.content);
            // Only the first child is checked; the content view set on the dialog normally sits
            // there.
            View view = content.getChildAt(0);
            if (view instanceof ActivityAware) {
                ((ActivityAware) view).attachActivity(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
