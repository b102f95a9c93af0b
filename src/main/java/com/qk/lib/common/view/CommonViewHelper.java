package com.qk.lib.common.view;

import android.app.Activity;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qk.lib.common.R;
import com.qk.lib.common.base.BaseActivity;
import com.qk.lib.common.bean.ContentLinkBean;

import java.util.List;

/**
 * Small view helpers the screens share: coloured and linked text, and the sex mark.
 */
public class CommonViewHelper {

    // ---- sex mark: 1 male, 2 female, anything else hides the mark

    public static void setSex(int sex, View view) {
        if (view == null) {
            return;
        }
        if (sex != 1 && sex != 2) {
            view.setVisibility(View.GONE);
            return;
        }
        int res = sex == 1 ? R.drawable.icon_sex_male : R.drawable.icon_sex_female;
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(res);
        } else {
            view.setBackgroundResource(res);
        }
        view.setVisibility(View.VISIBLE);
    }

    public static void showSex(int sex, View view) {
        setSex(sex, view);
    }

    public static void setGender(int sex, View view) {
        setSex(sex, view);
    }

    public static void setSexIcon(int sex, View view) {
        setSex(sex, view);
    }

    public static void setGenderIcon(int sex, View view) {
        setSex(sex, view);
    }

    // ---- coloured text

    /**
     * before + colored + after, with the middle part in color; a null part counts as empty.
     */
    public static SpannableString buildColorText(String before, String colored, int color, String after) {
        String a = before == null ? "" : before;
        String b = colored == null ? "" : colored;
        String c = after == null ? "" : after;
        SpannableString span = new SpannableString(a + b + c);
        span.setSpan(new ForegroundColorSpan(color), a.length(), a.length() + b.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString buildColoredSpannable(String before, String colored, int color, String after) {
        return buildColorText(before, colored, color, after);
    }

    public static SpannableString buildColorSpan(String before, String colored, int color, String after) {
        return buildColorText(before, colored, color, after);
    }

    public static SpannableString getColorText(String before, String colored, int color, String after) {
        return buildColorText(before, colored, color, after);
    }

    public static SpannableString buildSpannable(String before, String colored, int color, String after) {
        return buildColorText(before, colored, color, after);
    }

    public static SpannableString buildHighlightText(String before, String colored, int color, String after) {
        return buildColorText(before, colored, color, after);
    }

    public static SpannableString buildHighlightSpan(String before, String colored, int color, String after) {
        return buildColorText(before, colored, color, after);
    }

    /**
     * Shows the text with each part between two markers in color, the markers left out; e.g.
     * "送出#火箭#一个" shows "送出火箭一个" with "火箭" coloured.
     */
    public static void setHighlightText(TextView textView, String text, int color, String marker) {
        setHighlightText(textView, text, color, 0, marker);
    }

    /**
     * As above; a size above 0 also sets the marked parts to that size in dp.
     */
    public static void setHighlightText(TextView textView, String text, int color, int size, String marker) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            textView.setText("");
            return;
        }
        String[] parts = text.split(java.util.regex.Pattern.quote(marker), -1);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            // Odd parts stand between an opening and a closing marker.
            if (i % 2 == 1 && i < parts.length - 1) {
                builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (size > 0) {
                    builder.setSpan(new AbsoluteSizeSpan(size, true), start, builder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (i % 2 == 1) {
                // An unclosed marker stays as written.
                builder.insert(start, marker);
            }
        }
        textView.setText(builder);
    }

    /**
     * Shows the text with each part between two '#' marks as a link: the n-th part takes the n-th
     * link's colour and opens it when tapped; parts without a link stay plain.
     */
    public static void setContentLinkText(final Activity activity, TextView textView, String text, List<ContentLinkBean> links) {
        if (textView == null || text == null) {
            return;
        }
        String[] parts = text.split("#", -1);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int link = 0;
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            if (i % 2 == 1 && links != null && link < links.size()) {
                final ContentLinkBean bean = links.get(link++);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (activity instanceof BaseActivity) {
                            bean.jump((BaseActivity) activity);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(bean.color);
                        ds.setUnderlineText(false);
                    }
                }, start, builder.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setVisibility(View.VISIBLE);
    }

    // ---- views and windows

    /**
     * Makes a text look like a link (underlined); a given text replaces the current one.
     */
    public static void applyStyle(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        if (text != null) {
            textView.setText(text);
        }
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * A live room keeps the screen on and lets the keyboard push its content up.
     */
    public static void applyWindowStyle(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
