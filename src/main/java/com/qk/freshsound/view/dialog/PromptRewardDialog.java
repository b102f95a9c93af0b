/*
 * Builds a reward prompt dialog whose body lists each reward's name on one line and its
 * description on the next, with a blank line between entries. The constructor first assembles the
 * plain text while recording where each name starts and ends. It then wraps that text in a
 * SpannableString, styles only the recorded name ranges, and hands the result to the dialog as its
 * content.
 */
package com.qk.freshsound.view.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.qk.freshsound.R;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseResponse;
import unnamed.CommonDialog;

public class PromptRewardDialog extends CommonDialog {

    public PromptRewardDialog(Activity activity, Object content, List<PromptRewardInfo> infos, String btnText) {
        // The button label falls back to a fixed default when btnText is null or empty.
        super(activity, false, R.layout.layout_00e1, false, 0, content, null,
                null, false, null, null,
                TextUtils.isEmpty(btnText) ? "知道了" : btnText, null, true);
        StringBuilder sb = new StringBuilder();
        List<Integer> startList = new ArrayList<>();
        List<Integer> endList = new ArrayList<>();
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            PromptRewardInfo info = infos.get(i);
            // Offsets are taken around the name only, so the description never gets styled; e.g.
            // names "A","B" with descriptions "x","y" give "A\nx\n\nB\ny", starts 0 and 5, ends 1
            // and 6.
            startList.add(sb.length());
            sb.append(info.name);
            endList.add(sb.length());
            sb.append("\n" + info.des);
            // The separator is skipped after the last entry, so the text ends with a description
            // and no trailing blank lines.
            if (i < size - 1) {
                sb.append("\n\n");
            }
        }
        SpannableString span = new SpannableString(sb.toString());
        // Highlight each reward name: colored, bold and enlarged
        for (int i = 0; i < size; i++) {
            int start = startList.get(i);
            int end = endList.get(i);
            span.setSpan(new ForegroundColorSpan(0xFFF67B17), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        setContent(span);

    }

    /**
     * One reward entry: a name shown highlighted and a description shown below it.
     */
    public static class PromptRewardInfo extends BaseResponse {
        public String name;
        public String des;

        public PromptRewardInfo(String pName, String pDes) {
            name = pName;
            des = pDes;
        }
    }
}
